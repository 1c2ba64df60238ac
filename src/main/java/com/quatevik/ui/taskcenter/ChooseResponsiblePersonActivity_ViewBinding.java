/*
 * Connects the activity's view fields to layout views by id and disconnects them again. The
 * constructor finds each required view in the source view and casts it to the field's type. Unbind
 * nulls every field and the stored target.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class ChooseResponsiblePersonActivity_ViewBinding implements Unbinder {
  private ChooseResponsiblePersonActivity target;

  /**
   * Must run on the UI thread; each description string names the field in the error raised when
   * its view is missing or of the wrong type.
   */
  @UiThread
  public ChooseResponsiblePersonActivity_ViewBinding(
      ChooseResponsiblePersonActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llRecentSelect = Utils.findRequiredViewAsType(source, R.id.ll_recent_select, "field 'llRecentSelect'", LinearLayout.class);
    target.rvRecentSelect = Utils.findRequiredViewAsType(source, R.id.rv_recent_select, "field 'rvRecentSelect'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.btnGroup = Utils.findRequiredViewAsType(source, R.id.btn_group, "field 'btnGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseResponsiblePersonActivity target = this.target;
    // The target is nulled before the fields, so any later call fails here instead of clearing an
    // activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
    target.llEmpty = null;
    target.llRecentSelect = null;
    target.rvRecentSelect = null;
    target.ivMore = null;
    target.btnGroup = null;
  }
}
