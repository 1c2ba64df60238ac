/*
 * Click handler that forwards a click to click(v) only when more than 2000 ms of wall-clock time
 * have passed since the last forwarded click; ignored clicks do not restart the wait.
 */
package com.library.utils;

import android.view.View;

import java.util.Calendar;

@SuppressWarnings("unused")
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于2000毫秒
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;


    @Override
    public final void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            click(v);
        }
    }

    protected abstract void click(View v);
}
