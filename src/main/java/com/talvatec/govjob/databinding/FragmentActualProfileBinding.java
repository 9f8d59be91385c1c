/*
 * Binds fragment_actual_profile: a LinearLayout root with three buttons (bookmarks, files,
 * rewards) and four text views (email, rwd, sub_status, sub_text). inflate creates the layout and
 * hands it to bind. bind resolves all seven IDs in a fixed order and builds the binding only when
 * each one is found. The first ID with no matching view stops the lookup, and its resource name
 * goes into a NullPointerException. When several views are missing, only the earliest in that
 * order is reported.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvatec.govjob.R;

/**
 * Holds typed references to the views of fragment_actual_profile.
 */
public final class FragmentActualProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookmarks;

  @NonNull
  public final TextView email;

  @NonNull
  public final Button files;

  @NonNull
  public final Button rewards;

  @NonNull
  public final TextView rwd;

  @NonNull
  public final TextView subStatus;

  @NonNull
  public final TextView subText;

  /**
   * Only bind calls this, after each of the seven views has been found, so no field is null.
   */
  private FragmentActualProfileBinding(@NonNull LinearLayout rootView, @NonNull Button bookmarks,
      @NonNull TextView email, @NonNull Button files, @NonNull Button rewards,
      @NonNull TextView rwd, @NonNull TextView subStatus, @NonNull TextView subText) {
    this.rootView = rootView;
    this.bookmarks = bookmarks;
    this.email = email;
    this.files = files;
    this.rewards = rewards;
    this.rwd = rwd;
    this.subStatus = subStatus;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActualProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActualProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but left detached, so the parent's layout parameters
    // apply. Attaching happens next, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_actual_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActualProfileBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the view for the current id was not found. Falling off its
    // end never happens, because the block ends in a return.
    missingId: {
      id = R.id.bookmarks;
      Button bookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.files;
      Button files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.rewards;
      Button rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.rwd;
      TextView rwd = ViewBindings.findChildViewById(rootView, id);
      if (rwd == null) {
        break missingId;
      }

      // Field names are camel case forms of the layout IDs, so sub_status becomes subStatus and
      // sub_text below becomes subText.
      id = R.id.sub_status;
      TextView subStatus = ViewBindings.findChildViewById(rootView, id);
      if (subStatus == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      return new FragmentActualProfileBinding((LinearLayout) rootView, bookmarks, email, files,
          rewards, rwd, subStatus, subText);
    }
    // The message carries the full resource name from getResourceName, not the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
