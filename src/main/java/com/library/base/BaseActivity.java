/*
 * Binds ButterKnife views right after setContentView and styles the status bar before initView, so
 * a subclass's initView already sees bound views. One LoadingDialog is created on first use and
 * then reused, and onDestroy dismisses it so no dialog outlives the window. Both picker overloads
 * fix the earliest date at 1 January 1970 and hand off to the static showTimePicker, which
 * BaseFragment also uses.
 */
package com.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import butterknife.ButterKnife;
import com.gyf.immersionbar.ImmersionBar;
import com.library.utils.ActivityCollector;
import com.library.widget.LoadingDialog;

import java.util.Calendar;

/**
 * Every screen: sets its layout, then initView, initData and initListener; keeps itself in
 * ActivityCollector while it lives; offers toasts, the loading dialog, starting other screens and
 * the date/time picker.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity, IView {
    /**
     * Both are set to this in onCreate.
     */
    protected AppCompatActivity mActivity;
    protected Context mContext;
    protected String mImagePath;
    protected String mImageName;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Dark status-bar icons by default; subclasses override this to style the bar another way.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        ActivityCollector.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        initView(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        hideLoadingView();
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void toastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void longToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public <T> void startClass(Class<T> cls) {
        startActivity(new Intent(this, cls));
    }

    public <T> void startClass(Class<T> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public <T> void startClass(Class<T> cls, String key, String value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Does nothing once the screen is finishing, and a second call while the dialog shows is
        // ignored.
        if (!isFinishing() && !loadingDialog.isShowing()) {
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

    /**
     * Showing first also creates the dialog, so setText never meets a null dialog.
     */
    public void setLoadingText(String text) {
        showLoadingView();
        loadingDialog.setText(text);
    }

    /**
     * Opens the date/time picker on the selected moment; type is how many of year, month, day,
     * hour, minute and second it shows (3 = the date, 5 = down to the minute).
     */
    public void showTimePickerViewNewInstance(View view, int type, Calendar selected, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // Calendar months count from 0: (1970, 0, 1) is 1 January 1970 and (2100, 11, 31) below is
        // 31 December 2100. The time of day stays the current one.
        start.set(1970, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(2100, 11, 31);
        showTimePicker(this, type, selected, start, end, listener);
    }

    /**
     * The caller's end date bounds the picker; the start is still 1 January 1970.
     */
    public void showTimePickerViewNewInstance(View view, int type, Calendar selected, Calendar end, OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        start.set(1970, 0, 1);
        showTimePicker(this, type, selected, start, end, listener);
    }

    static void showTimePicker(Context context, int type, Calendar selected, Calendar start, Calendar end,
                               OnTimeSelectListener listener) {
        // Flags for year, month, day, hour, minute and second; the first type entries are true, so
        // type 3 gives true, true, true, false, false, false. A type of 0 or less turns every
        // column off, and 6 or more turns all on.
        boolean[] shown = new boolean[6];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = i < type;
        }
        new TimePickerBuilder(context, listener).setType(shown).setDate(selected).setRangDate(start, end)
                .build().show();
    }
}
