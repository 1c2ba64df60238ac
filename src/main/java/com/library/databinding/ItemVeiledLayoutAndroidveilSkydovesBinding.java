/*
 * Binds a layout whose root is itself a VeilLayout, so one object fills both rootView and the
 * public veilLayout field. inflate creates the view unattached, adds it to the parent only on
 * request, then passes it to bind, which rejects null and casts the root.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.library.R;
import com.skydoves.androidveil.VeilLayout;

public final class ItemVeiledLayoutAndroidveilSkydovesBinding implements ViewBinding {
  @NonNull
  private final VeilLayout rootView;

  @NonNull
  public final VeilLayout veilLayout;

  private ItemVeiledLayoutAndroidveilSkydovesBinding(@NonNull VeilLayout rootView,
      @NonNull VeilLayout veilLayout) {
    this.rootView = rootView;
    this.veilLayout = veilLayout;
  }

  @Override
  @NonNull
  public VeilLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVeiledLayoutAndroidveilSkydovesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards makes the inflater return the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_veiled_layout_androidveil_skydoves, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVeiledLayoutAndroidveilSkydovesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a VeilLayout.
    VeilLayout veilLayout = (VeilLayout) rootView;

    return new ItemVeiledLayoutAndroidveilSkydovesBinding((VeilLayout) rootView, veilLayout);
  }
}
