/*
 * Binds four views of TaskListOverdueActivity and routes clicks on the back icon to onViewClicked,
 * then undoes both in unbind. The back icon is also kept in the field view so that unbind can
 * remove its listener.
 */
package com.quatevik.ui.taskcenter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskListOverdueActivity_ViewBinding implements Unbinder {
  private TaskListOverdueActivity target;

  private View view;

  public TaskListOverdueActivity_ViewBinding(final TaskListOverdueActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // Fetched once as a plain View so the same object serves both the click listener and, after
    // the type check below, the ivTopBack field.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskListOverdueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefreshLayout = null;
    target.ivTopBack = null;
    target.tvTopTitle = null;

    // Removing the listener stops the anonymous class, which captured target, from still calling
    // into the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
