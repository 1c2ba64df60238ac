/*
 * Assigns each view field of the activity from a view found by id under the given root, and fails
 * at once if a view is missing or of the wrong type. The constructor must run before the activity
 * uses those fields. unbind later clears them and drops the activity reference.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.VeilSwipeRecyclerFrameView;
import com.library.widget.FollowFingerView;
import com.quatevik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskCheckActivity_ViewBinding implements Unbinder {
  private TaskCheckActivity target;

  @UiThread
  public TaskCheckActivity_ViewBinding(TaskCheckActivity target, View source) {
    this.target = target;

    // The string passed with each lookup names the field in the error thrown when the view is
    // absent or has another type.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", VeilSwipeRecyclerFrameView.class);
    target.linearSort = Utils.findRequiredView(source, R.id.linear_sort, "field 'linearSort'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.btnOnkeyDone = Utils.findRequiredViewAsType(source, R.id.btnOnkeyDone, "field 'btnOnkeyDone'", FollowFingerView.class);
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
    target.btnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btnPass'", Button.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.allSelect, "field 'allSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
    target.linearSort = null;
    target.swipeRefreshLayout = null;
    target.btnOnkeyDone = null;
    target.llBottomBtns = null;
    target.btnPass = null;
    target.allSelect = null;
  }
}
