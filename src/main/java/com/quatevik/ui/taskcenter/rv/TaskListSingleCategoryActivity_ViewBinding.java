/*
 * Binds the activity's view fields to views looked up by id inside a source view, and sends clicks
 * on the filter, calendar and back views to the activity's single onViewClicked method through
 * debouncing click listeners. The constructor does every lookup and wiring step at once. Required
 * lookups fail if an id is missing or the view has the wrong type. unbind reverses this work: it
 * nulls the activity's fields, removes the three click listeners, and may be called only once.
 */
package com.quatevik.ui.taskcenter.rv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.library.widget.FollowFingerView;
import com.quatevik.R;
import com.quatevik.widget.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskListSingleCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the activity's fields; it is set to null after unbinding, which
   * marks the bindings as cleared.
   */
  private TaskListSingleCategoryActivity target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewIvFilter;

  private View viewIvCalendar;

  private View viewIvTopBack;

  @UiThread
  public TaskListSingleCategoryActivity_ViewBinding(final TaskListSingleCategoryActivity target,
      View source) {
    this.target = target;

    // A scratch variable, reused for each view that needs both a field and a click listener.
    View view;
    target.tvTItle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTItle'", TextView.class);
    // The quoted description appears in the error raised when the id is absent from the source
    // view.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    viewIvFilter = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, so onViewClicked must tell the views apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onViewClicked'");
    target.ivCalendar = Utils.castView(view, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    viewIvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", VeilRecyclerFrameView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTaskSearch = Utils.findRequiredViewAsType(source, R.id.ll_task_search, "field 'llTaskSearch'", LinearLayout.class);
    target.cetText = Utils.findRequiredViewAsType(source, R.id.cet_text, "field 'cetText'", ClearEditText.class);
    target.btnOnkeyDone = Utils.findRequiredViewAsType(source, R.id.btn_onkey_done, "field 'btnOnkeyDone'", FollowFingerView.class);
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
    target.btnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btnPass'", Button.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListSingleCategoryActivity target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTItle = null;
    target.ivFilter = null;
    target.ivCalendar = null;
    target.rvList = null;
    target.swipeRefreshLayout = null;
    target.ivTopBack = null;
    target.llTaskSearch = null;
    target.cetText = null;
    target.btnOnkeyDone = null;
    target.llBottomBtns = null;
    target.btnPass = null;
    target.allSelect = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // released activity.
    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;
    viewIvCalendar.setOnClickListener(null);
    viewIvCalendar = null;
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
  }
}
