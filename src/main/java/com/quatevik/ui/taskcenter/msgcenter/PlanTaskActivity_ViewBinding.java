/*
 * Butter Knife view binding for PlanTaskActivity. The constructor looks up the three required
 * views by id into the activity's fields and routes back-button clicks to onViewClicked. unbind
 * reverses both steps.
 */
package com.quatevik.ui.taskcenter.msgcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevik.R;

public class PlanTaskActivity_ViewBinding implements Unbinder {
  private PlanTaskActivity target;

  private View viewIvTopBack;

  @UiThread
  public PlanTaskActivity_ViewBinding(final PlanTaskActivity target, View source) {
    this.target = target;

    View view;
    // The back view is also kept in viewIvTopBack so that unbind can remove its click listener
    // after the activity's fields are nulled.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanTaskActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.rvList = null;

    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
  }
}
