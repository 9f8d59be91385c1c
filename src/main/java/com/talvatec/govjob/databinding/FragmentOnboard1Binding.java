/*
 * Binds fragment_onboard_1: a LinearLayout with three SimpleEditBox fields (full_name, location,
 * phone), a SimpleDropDownBox for qualification and a submit Button. bind resolves these five IDs
 * one after another under the root. The first one that finds no view ends the search and becomes a
 * NullPointerException naming it; otherwise every view is passed to the private constructor.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;
import com.talvatec.govjob.ui.elements.SimpleDropDownBox;
import com.talvatec.govjob.ui.elements.SimpleEditBox;

/**
 * Holds typed references to the views of fragment_onboard_1.
 */
public final class FragmentOnboard1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleEditBox fullName;

  @NonNull
  public final SimpleEditBox location;

  @NonNull
  public final SimpleEditBox phone;

  @NonNull
  public final SimpleDropDownBox qualification;

  @NonNull
  public final Button submit;

  /**
   * Reached only from bind, with all five views present.
   */
  private FragmentOnboard1Binding(@NonNull LinearLayout rootView, @NonNull SimpleEditBox fullName,
      @NonNull SimpleEditBox location, @NonNull SimpleEditBox phone,
      @NonNull SimpleDropDownBox qualification, @NonNull Button submit) {
    this.rootView = rootView;
    this.fullName = fullName;
    this.location = location;
    this.phone = phone;
    this.qualification = qualification;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; the root is added to parent separately when
    // the flag is set.
    View root = inflater.inflate(R.layout.fragment_onboard_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboard1Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.full_name;
      // findChildViewById is generic, so a view of another class under this ID fails with a
      // ClassCastException at this assignment rather than yielding null.
      SimpleEditBox fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.location;
      SimpleEditBox location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.phone;
      SimpleEditBox phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qualification;
      SimpleDropDownBox qualification = ViewBindings.findChildViewById(rootView, id);
      if (qualification == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new FragmentOnboard1Binding((LinearLayout) rootView, fullName, location, phone,
          qualification, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
