/*
 * Butter Knife binding for NewsCenterFragment. The constructor finds each BindView id in the given
 * root view, checks its type and assigns it to the fragment field. unbind clears those fields so
 * the fragment stops holding the views.
 */
package com.quatevik.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewsCenterFragment_ViewBinding implements Unbinder {
  private NewsCenterFragment target;

  @UiThread
  public NewsCenterFragment_ViewBinding(NewsCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of another type; the quoted field name
    // only feeds that error message.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlClearUnreadMsg = Utils.findRequiredViewAsType(source, R.id.rl_clear_unread_msg, "field 'rlClearUnreadMsg'", RelativeLayout.class);
    target.tvUnReadMsg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnReadMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCenterFragment target = this.target;
    // A second unbind fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order mirrors the constructor; a field added there must be cleared here too.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.rlClearUnreadMsg = null;
    target.tvUnReadMsg = null;
  }
}
