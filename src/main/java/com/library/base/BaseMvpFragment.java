/*
 * Creates and attaches the presenter before BaseFragment.onViewCreated, so initView, initData and
 * initListener can use it, and runs init last. onDestroyView detaches it, which clears its
 * requests, and every new view gets a new presenter. Subclasses must implement IView for the cast.
 */
package com.library.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment with a presenter, attached while the fragment's view lives.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected void init() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((IView) this);
        }
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
