/*
 * Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by any registry here): a popup whose content is this view, shown
 * in a PopupWindow below the view it is attached to (or in the middle of the activity's window
 * when it has none). A touch outside closes it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupView extends FrameLayout {
    private final View atView;
    private PopupWindow window;

    public BasePopupView(Context context, View atView) {
        super(context);
        this.atView = atView;
    }

    public BasePopupView show() {
        if (window != null && window.isShowing()) {
            return this;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (atView != null) {
            window.showAsDropDown(atView);
        } else if (getContext() instanceof Activity) {
            window.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
