/*
 * Assigns MineCreateActivity's header, indicator, pager and root fields from views found by id in
 * the given root, and releases them on unbind.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineCreateActivity_ViewBinding implements Unbinder {
    private MineCreateActivity target;

    @UiThread
    public MineCreateActivity_ViewBinding(MineCreateActivity target, View source) {
        this.target = target;

        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The root is kept as a plain View, so only its presence is checked.
        target.linearRoot = Utils.findRequiredView(source, R.id.linear_root, "field 'linearRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBack = null;
        target.tvTopTitle = null;
        target.tvTopRight = null;
        target.magicIndicator = null;
        target.viewPager = null;
        target.linearRoot = null;
    }
}
