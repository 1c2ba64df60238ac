/*
 * Inflates the layout in onCreateView and binds ButterKnife to it, then runs the init steps in
 * onViewCreated, once the view exists. Visibility comes from two sources: onResume and onPause
 * follow the host's lifecycle, and onHiddenChanged follows show and hide transactions; both lead
 * to shown() or onInvisible. lazyLoaded makes the first-visible work run once per view, and it is
 * reset in onDestroyView so a new view loads again.
 */
package com.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.library.widget.LoadingDialog;

import java.util.Calendar;

/**
 * A tab or page: inflates its layout, runs initView, initData and initListener, and loads its data
 * lazily (onLazyAfterView) the first time it is shown; onVisible / onInvisible follow it.
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {
    protected AppCompatActivity mActivity;
    protected View mView;
    protected String mImagePath;
    protected String mImageName;
    /**
     * True once onLazyAfterView has run for the current view.
     */
    private boolean lazyLoaded;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void initData() {
    }

    public void onLazyAfterView() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected boolean immersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs an AppCompatActivity host; any other host throws ClassCastException here.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        mView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        initView(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden, such as a tab not on screen, stays invisible until
        // onHiddenChanged(false).
        if (!isHidden()) {
            shown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even for a hidden fragment that was already told, so onInvisible
        // can come twice in a row.
        onInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            shown();
        }
    }

    private void shown() {
        if (!lazyLoaded) {
            // The flag is set before the callback, so a show triggered from inside onLazyAfterView
            // does not run it again.
            lazyLoaded = true;
            onLazyAfterView();
        }
        onVisible();
    }

    public void toastMsg(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public <T> void startClass(Class<T> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public <T> void startClass(Class<T> cls, Bundle bundle) {
        startActivity(new Intent(mActivity, cls).putExtras(bundle));
    }

    public <T> void startClass(Class<T> cls, String key, String value) {
        startActivity(new Intent(mActivity, cls).putExtra(key, value));
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSubLoading() {
        showLoadingView();
    }

    public void dimissSubLoaing() {
        hideLoadingView();
    }

    public void showTimePickerViewNewInstance(View view, int type, Calendar selected, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        start.set(1970, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(2100, 11, 31);
        // Same 1970 to 2100 range and column rule as the activity's picker.
        BaseActivity.showTimePicker(mActivity, type, selected, start, end, listener);
    }

    @Override
    public void onDestroyView() {
        hideLoadingView();
        // Reset so that the next view made for this fragment, for example on return from the back
        // stack, runs onLazyAfterView again.
        lazyLoaded = false;
        super.onDestroyView();
    }
}
