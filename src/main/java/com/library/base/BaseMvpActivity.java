/*
 * Because the presenter is attached before BaseActivity.onCreate, initView, initData and
 * initListener can already call mPresenter; initLisenter and then init run after them. Subclasses
 * must implement IView for the cast, and a null presenter is allowed.
 */
package com.library.base;

import android.os.Bundle;

/**
 * A screen with a presenter: the presenter is made and given this screen before the layout is
 * built, and loses it when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected void init() {
    }

    protected void initLisenter() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((IView) this);
        }
        super.onCreate(savedInstanceState);
        initLisenter();
        init();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
