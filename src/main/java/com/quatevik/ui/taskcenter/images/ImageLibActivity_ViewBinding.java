/*
 * Butter Knife view binding for ImageLibActivity: the constructor looks up the back button, title,
 * right-hand action and grid by id and assigns them to the activity's fields. The lookup throws if
 * any view is missing or of the wrong type. unbind clears those fields and can run only once; a
 * second call throws IllegalStateException.
 */
package com.quatevik.ui.taskcenter.images;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class ImageLibActivity_ViewBinding implements Unbinder {
  private ImageLibActivity target;

  @UiThread
  public ImageLibActivity_ViewBinding(ImageLibActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tvTopTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_topRight, "field 'tvTopRight'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageLibActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.rvList = null;
  }
}
