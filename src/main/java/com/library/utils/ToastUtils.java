/*
 * Shows toasts from any thread by posting to the main looper, keeping at most one toast in the
 * static toast field: each show cancels the previous one first. Style settings live in static
 * fields whose sentinels, -1 or -0x1000001, mean "not set" and keep the system look. Before R the
 * default toast's text view is restyled with these settings; from R on the toast is shown as made.
 */
package com.library.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.library.ReasonApplication;
import com.library.widget.MyToast;

public final class ToastUtils {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;

    /**
     * Colour fields use -0x1000001 as their "not set" marker, so that exact colour cannot be
     * chosen.
     */
    private static int backgroundColor = -0x1000001;
    private static int backgroundRes = -1; // 背景资源，-1表示未设置
    private static int textColor = -0x1000001;

    static Toast getToast() {
        return toast;
    }

    static void setToast(Toast toast) {
        ToastUtils.toast = toast;
    }

    static int getGravity() {
        return gravity;
    }

    static int getXOffset() {
        return xOffset;
    }

    static int getYOffset() {
        return yOffset;
    }

    static int getTextColor() {
        return textColor;
    }

    static void applyBackgroundTo(final TextView tvMessage) {
        applyBackground(tvMessage);
    }

    /**
     * Cancel the toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void applyBackground(final TextView tvMessage) {
        // Reads the static toast, so it works only after setToast has stored the toast being
        // styled.
        final View view = toast.getView();
        // A background resource wins over a colour; the message's own background is made
        // transparent so it does not draw over the new one.
        if (backgroundRes != -1) {
            // 使用背景资源
            view.setBackgroundResource(backgroundRes);
            tvMessage.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != -0x1000001) {
            final Drawable tvDrawable = view.getBackground();
            final Drawable msgDrawable = tvMessage.getBackground();
            // SRC_IN tints the existing drawable while keeping its shape; plain setBackgroundColor
            // is the fallback only when neither view has a drawable.
            if (tvDrawable != null && msgDrawable != null) {
                tvDrawable.setColorFilter(
                        new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
                tvMessage.setBackgroundColor(Color.TRANSPARENT);
            } else if (tvDrawable != null) {
                tvDrawable.setColorFilter(
                        new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
            } else if (msgDrawable != null) {
                msgDrawable.setColorFilter(
                        new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                );
            } else {
                view.setBackgroundColor(backgroundColor);
            }
        }
    }

    private static void showToast(final CharSequence text, final int duration) {
        handler.post(new Runnable() {


            @Override
            public void run() {

                // Cancelling first means a burst of calls shows only the last text instead of
                // queuing toasts.
                cancelToast();
                setToast(Toast.makeText(ReasonApplication.getApplication(), text, duration));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getToast().show();
                } else {
                    final View view = getToast().getView();
                    final TextView tvMessage = view.findViewById(android.R.id.message);
                    // setTextAppearance resets the colour, so the original is saved to restore
                    // when no textColor is configured.
                    int oldTextColor = tvMessage.getCurrentTextColor();
                    TextViewCompat.setTextAppearance(tvMessage, android.R.style.TextAppearance);
                    if (getTextColor() != -0x1000001) {
                        tvMessage.setTextColor(getTextColor());
                    } else {
                        tvMessage.setTextColor(oldTextColor);
                    }

                    // Gravity and both offsets are applied together once any one of them is set.
                    if (getGravity() != -1 || getXOffset() != -1 || getYOffset() != -1) {
                        getToast().setGravity(getGravity(), getXOffset(), getYOffset());
                    }

                    applyBackgroundTo(tvMessage);
                    getToast().show();
                }
            }
        });
    }

    private static void showFormatted(final String format, final int duration, final Object... args) {
        showToast(String.format(format, args), duration);
    }

    public static void showCustomToast(@NonNull final CharSequence message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                cancelToast();
                // message must be non-null, because toString is called on it inside the posted
                // task.
                setToast(new MyToast(ReasonApplication.getApplication(), message.toString(), Toast.LENGTH_LONG));
                getToast().show();

            }
        });
    }


    /**
     * Show the toast by pattern.
     *
     * @param format The format.
     * @param args   The args.
     */
    public static void show2(final String format, final Object... args) {
        // With an empty args array the text is shown as is, so "50%" displays without
        // String.format rejecting the lone '%'; otherwise "%d left" with 3 shows "3 left".
        if (args != null && args.length == 0) {
            showToast(format, Toast.LENGTH_SHORT);
        } else {
            showFormatted(format, Toast.LENGTH_SHORT, args);
        }
    }

}
