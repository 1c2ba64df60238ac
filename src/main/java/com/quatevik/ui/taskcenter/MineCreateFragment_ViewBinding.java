/*
 * Assigns MineCreateFragment's list and refresh-layout fields from views found by id in the given
 * root, and nulls them on unbind.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.quatevik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCreateFragment_ViewBinding implements Unbinder {
    private MineCreateFragment target;

    @UiThread
    public MineCreateFragment_ViewBinding(MineCreateFragment target, View source) {
        this.target = target;

        // Both lookups are required and type-checked, failing with the field's name when the
        // layout lacks them.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", VeilRecyclerFrameView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCreateFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeRefreshLayout = null;
    }
}
