/*
 * Binds the list and its refresh container of a TaskCategoryListFragment to its fields, then
 * clears both in unbind; the ids rv_list and swipeLayout must exist in the view passed in.
 */
package com.quatevik.ui.taskcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskCategoryListFragment_ViewBinding implements Unbinder {
  private TaskCategoryListFragment target;

  public TaskCategoryListFragment_ViewBinding(TaskCategoryListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TaskCategoryListFragment target = this.target;
    // Throws on a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeRefreshLayout = null;
  }
}
