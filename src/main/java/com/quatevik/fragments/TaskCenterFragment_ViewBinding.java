/*
 * Binds five views of a TaskCenterFragment to its fields when constructed and nulls them in
 * unbind, which must run once after construction so the fragment no longer references those views.
 */
package com.quatevik.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  private TaskCenterFragment target;

  public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
    this.target = target;

    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // btnNew is fetched with findRequiredView and has no type check, so any View under that id is
    // accepted; the other four must match their declared classes.
    target.btnNew = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    TaskCenterFragment target = this.target;
    // Reading the field into a local before clearing it lets the nulling below go ahead, while a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCalendar = null;
    target.ivFilter = null;
    target.viewPager = null;
    target.btnNew = null;
    target.magicIndicator = null;
  }
}
