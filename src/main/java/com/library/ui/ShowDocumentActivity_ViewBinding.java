/*
 * Wires a ShowDocumentActivity's views to its fields and clears them again. The constructor looks
 * up six views under the given source by id, checks each one's type and stores it on the target.
 * unbind has to follow the constructor, at most once, and nulls the same six fields.
 */
package com.library.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevik.R;

public class ShowDocumentActivity_ViewBinding implements Unbinder {
  private ShowDocumentActivity target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view has another
   * type, so the layout must hold all six ids.
   */
  public ShowDocumentActivity_ViewBinding(ShowDocumentActivity target, View source) {
    this.target = target;

    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.progressBarDownload = Utils.findRequiredViewAsType(source, R.id.progressBarDownload, "field 'progressBarDownload'", ProgressBar.class);
    target.rlTbsView = Utils.findRequiredViewAsType(source, R.id.rl_tbsView, "field 'rlTbsView'", RelativeLayout.class);
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.btnConfirmfinish = Utils.findRequiredViewAsType(source, R.id.btn_confirmfinish, "field 'btnConfirmfinish'", Button.class);
  }

  @Override
  public void unbind() {
    ShowDocumentActivity target = this.target;
    // The first unbind nulls target, so a second call finds it null and throws; each binding pairs
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownload = null;
    target.progressBarDownload = null;
    target.rlTbsView = null;
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.btnConfirmfinish = null;
  }
}
