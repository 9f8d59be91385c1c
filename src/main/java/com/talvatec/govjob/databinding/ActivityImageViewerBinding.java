/*
 * Gives typed access to the activity_image_viewer layout, whose only required child is a
 * TouchImageView. inflate builds the layout and passes its root to bind. bind finds the tiv view
 * by id, or throws a NullPointerException naming the missing resource, and wraps it together with
 * the root RelativeLayout.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;
import com.talvatec.govjob.ui.elements.TouchImageView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView tiv;

  private ActivityImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull TouchImageView tiv) {
    this.rootView = rootView;
    this.tiv = tiv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflation, so parent must then be non-null.
   */
  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a failure can only name tiv.
    missingId: {
      id = R.id.tiv;
      TouchImageView tiv = ViewBindings.findChildViewById(rootView, id);
      if (tiv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityImageViewerBinding((RelativeLayout) rootView, tiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
