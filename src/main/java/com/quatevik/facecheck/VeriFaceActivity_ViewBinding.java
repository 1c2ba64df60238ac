/*
 * Binds views of a VeriFaceActivity layout to the activity's fields with ButterKnife and routes
 * clicks on four of them to the one onViewClicked method. The constructor looks up each view by id
 * in the given root, casts it, stores it on the target, and for clickable views keeps its own
 * reference so unbind can detach the listener later. unbind is to be called once after the
 * constructor; it nulls the target fields and listeners, and a second call throws.
 */
package com.quatevik.facecheck;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.quatevik.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VeriFaceActivity_ViewBinding implements Unbinder {
  private VeriFaceActivity target;

  private View ivTopBackView;

  private View yanzhengView;

  private View cbArgreemnetView;

  private View tvUserAgreementView;

  @UiThread
  public VeriFaceActivity_ViewBinding(final VeriFaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so a
    // layout that drops the id fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // cleared on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTopTitle and tvSkipVerface get no listener and no saved view, which is why unbind only
    // clears their fields.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yanzheng, "field 'yanzheng' and method 'onViewClicked'");
    target.yanzheng = Utils.castView(view, R.id.yanzheng, "field 'yanzheng'", Button.class);
    yanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_argreemnet, "field 'cbArgreemnet' and method 'onViewClicked'");
    target.cbArgreemnet = Utils.castView(view, R.id.cb_argreemnet, "field 'cbArgreemnet'", CheckBox.class);
    cbArgreemnetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSkipVerface = Utils.findRequiredViewAsType(source, R.id.tv_skip_verface, "field 'tvSkipVerface'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VeriFaceActivity target = this.target;
    // target doubles as the bound flag: it is cleared next, so a second unbind call fails here
    // instead of reaching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.yanzheng = null;
    target.cbArgreemnet = null;
    target.tvUserAgreement = null;
    target.tvSkipVerface = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    yanzhengView.setOnClickListener(null);
    yanzhengView = null;
    cbArgreemnetView.setOnClickListener(null);
    cbArgreemnetView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
