/*
 * Binds SafeTeamActivity's seven view fields from a root view and later clears them. The
 * constructor must run before the activity uses the fields, and unbind may be called only once.
 */
package com.quatevik.ui.personwork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class SafeTeamActivity_ViewBinding implements Unbinder {
  private SafeTeamActivity target;

  @UiThread
  public SafeTeamActivity_ViewBinding(SafeTeamActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, naming the field in the message.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_top_title_count, "field 'tvTopTitleCount'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", FrameLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeTeamActivity target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.tvTopTitleCount = null;
    target.tvTopRight = null;
    target.etSearch = null;
    target.btnGroup = null;
    target.rvList = null;
  }
}
