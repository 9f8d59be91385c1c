/*
 * Binds layout_rv: a RelativeLayout root containing a Button with ID jobSolutionButton, a
 * ProgressBar pb and a RecyclerView rv. inflate creates the view tree and passes it to bind. bind
 * looks the three views up in that order and either returns a binding holding them or throws a
 * NullPointerException naming the first absent ID.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;

/**
 * Holds typed references to the views of layout_rv.
 */
public final class LayoutRvBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button jobSolutionButton;

  /**
   * Progress indicator found by R.id.pb.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rv;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private LayoutRvBinding(@NonNull RelativeLayout rootView, @NonNull Button jobSolutionButton,
      @NonNull ProgressBar pb, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.jobSolutionButton = jobSolutionButton;
    this.pb = pb;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching the view; the explicit addView below does
    // that only when requested.
    View root = inflater.inflate(R.layout.layout_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is already camel case in the layout, so the field name matches it unchanged.
      id = R.id.jobSolutionButton;
      Button jobSolutionButton = ViewBindings.findChildViewById(rootView, id);
      if (jobSolutionButton == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new LayoutRvBinding((RelativeLayout) rootView, jobSolutionButton, pb, rv);
    }
    // Runs only after a break; id then holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
