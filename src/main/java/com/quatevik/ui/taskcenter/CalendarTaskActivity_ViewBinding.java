/*
 * Connects the activity's annotated view fields to views in the given layout. The constructor
 * finds each required view by id under source, casts it to the field's type and assigns it. unbind
 * nulls all five fields and then drops its reference to the activity.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.quatevik.R;

public class CalendarTaskActivity_ViewBinding implements Unbinder {
  private CalendarTaskActivity target;

  @UiThread
  public CalendarTaskActivity_ViewBinding(CalendarTaskActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarTaskActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.calendarView = null;
    target.rvList = null;
  }
}
