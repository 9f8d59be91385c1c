/*
 * Gives typed access to the seven required views of the activity_job_list layout: a list, two
 * progress bars, two linear layouts, an ad banner and a sign-in button. inflate builds the layout
 * and passes its root to bind. bind finds each view by id in order, stops at the first one absent
 * and throws a NullPointerException naming that resource. Otherwise it returns a binding whose
 * fields are all non-null, with the root RelativeLayout returned by getRoot.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.talvatec.govjob.R;

public final class ActivityJobListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutLocked;

  @NonNull
  public final AdView listBanner;

  /**
   * pb and pb2 are two distinct progress bars found under their own ids, so showing one does not
   * affect the other.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pb2;

  @NonNull
  public final LinearLayout premiumText;

  @NonNull
  public final RecyclerView rv;

  /**
   * Uses the SignInButton widget from Google Play services, so this layout depends on that library
   * being present.
   */
  @NonNull
  public final SignInButton signInButton;

  private ActivityJobListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutLocked, @NonNull AdView listBanner, @NonNull ProgressBar pb,
      @NonNull ProgressBar pb2, @NonNull LinearLayout premiumText, @NonNull RecyclerView rv,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.layoutLocked = layoutLocked;
    this.listBanner = listBanner;
    this.pb = pb;
    this.pb2 = pb2;
    this.premiumText = premiumText;
    this.rv = rv;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView when attachToParent is true, so parent must
   * be non-null in that case.
   */
  @NonNull
  public static ActivityJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from layout_locked to sign_in_button; when several views are absent, the error
    // names the first one in that order.
    missingId: {
      id = R.id.layout_locked;
      LinearLayout layoutLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocked == null) {
        break missingId;
      }

      id = R.id.list_banner;
      AdView listBanner = ViewBindings.findChildViewById(rootView, id);
      if (listBanner == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb2;
      ProgressBar pb2 = ViewBindings.findChildViewById(rootView, id);
      if (pb2 == null) {
        break missingId;
      }

      id = R.id.premium_text;
      LinearLayout premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top element
      // has another type.
      return new ActivityJobListBinding((RelativeLayout) rootView, layoutLocked, listBanner, pb,
          pb2, premiumText, rv, signInButton);
    }
    // getResourceName gives the full package-qualified name, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
