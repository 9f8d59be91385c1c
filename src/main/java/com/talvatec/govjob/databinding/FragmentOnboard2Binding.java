/*
 * Binds fragment_onboard_2: a LinearLayout root holding a RecyclerView and a submit Button. bind
 * finds rv and then submit under the root. It throws a NullPointerException naming the first of
 * them that is missing.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;

/**
 * Holds typed references to the views of fragment_onboard_2.
 */
public final class FragmentOnboard2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * List view found by R.id.rv.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Button submit;

  /**
   * All three arguments come from bind, after each lookup succeeded.
   */
  private FragmentOnboard2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.rv = rv;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached at inflation. When attachToParent is true the next step adds it, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_onboard_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboard2Binding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup's ID for the error message below.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new FragmentOnboard2Binding((LinearLayout) rootView, rv, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
