/*
 * Binds layout_rv_ads_bot, whose RelativeLayout root holds an AdView with ID adv2 and a
 * RecyclerView with ID rv. bind looks them up in that order. It either builds the binding or
 * throws a NullPointerException with the resource name of the first missing view.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.talvatec.govjob.R;

/**
 * Holds typed references to the views of layout_rv_ads_bot: a list above a banner ad.
 */
public final class LayoutRvAdsBotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Mobile Ads banner view, found by R.id.adv2.
   */
  @NonNull
  public final AdView adv2;

  @NonNull
  public final RecyclerView rv;

  private LayoutRvAdsBotBinding(@NonNull RelativeLayout rootView, @NonNull AdView adv2,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.adv2 = adv2;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvAdsBotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvAdsBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so at this step parent only
    // lends its layout parameters.
    View root = inflater.inflate(R.layout.layout_rv_ads_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvAdsBotBinding bind(@NonNull View rootView) {
    int id;
    // Exiting by break skips the return, so the code after the block runs only when a view is
    // missing.
    missingId: {
      id = R.id.adv2;
      AdView adv2 = ViewBindings.findChildViewById(rootView, id);
      if (adv2 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this root is cast to RelativeLayout and fails with
      // ClassCastException for any other root type.
      return new LayoutRvAdsBotBinding((RelativeLayout) rootView, adv2, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
