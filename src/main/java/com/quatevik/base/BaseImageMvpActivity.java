/*
 * Adds a second grid that shares the base class's pick and upload flow: its adapter comes from the
 * same imageAdapter, so picks and deletes go to mSecondImages. After the base onCreate,
 * initLisenter and then init run, both empty by default. onDestroy detaches the presenter before
 * the base cleanup.
 */
package com.quatevik.base;

import android.os.Bundle;

import com.library.base.BasePresenter;
import com.library.base.IView;
import com.quatevik.Constant;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.RvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseImageActivity with a presenter (made and given this screen before the layout is built, as in
 * BaseMvpActivity) and a second image list, mSecondImages shown by mSecondImageAdapter.
 */
public abstract class BaseImageMvpActivity<P extends BasePresenter> extends BaseImageActivity {
    protected P mPresenter;
    protected List<ImageInfo> mSecondImages = new ArrayList<>();
    protected RvAdapter mSecondImageAdapter;

    protected abstract P createPresenter();

    protected void init() {
    }

    protected void initLisenter() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter may return null, which leaves the screen without a presenter and skips
        // both attach and detach.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The subclass must implement IView, or this cast throws ClassCastException.
            mPresenter.attachView((IView) this);
        }
        super.onCreate(savedInstanceState);
        initLisenter();
        init();
    }

    @Override
    protected void initData() {
        // made before super.initData() tells the subclass the adapters are ready
        mSecondImageAdapter = imageAdapter(mSecondImages, Constant.INSTANCE.getMAX_IMAGE_SIZE());
        super.initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
