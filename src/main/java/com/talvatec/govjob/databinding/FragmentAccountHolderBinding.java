/*
 * Binds fragment_account_holder, whose LinearLayout root holds one FrameLayout with ID frame. Both
 * inflate overloads end in bind. bind finds the frame under the root and wraps both views in a
 * binding, or throws when the frame is absent.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;

/**
 * Holds typed references to the views of fragment_account_holder.
 */
public final class FragmentAccountHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container view found by R.id.frame; it is never null once bind has returned.
   */
  @NonNull
  public final FrameLayout frame;

  private FragmentAccountHolderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters. The view is
    // added by hand in the next step, and only when asked.
    View root = inflater.inflate(R.layout.fragment_account_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountHolderBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block means the lookup for id failed; id still holds that
    // failing ID for the message below.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentAccountHolderBinding((LinearLayout) rootView, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
