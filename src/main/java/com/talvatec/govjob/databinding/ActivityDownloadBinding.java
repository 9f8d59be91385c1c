/*
 * Gives typed access to the views of the activity_download layout. inflate builds the layout and
 * passes its root to bind. bind looks up each required view by id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that id's resource. If
 * every view is found, bind returns a binding whose fields are all non-null, and getRoot hands
 * back the top RelativeLayout.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.talvatec.govjob.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adv2;

  @NonNull
  public final LinearLayout banneradlayout;

  @NonNull
  public final ImageView download;

  /**
   * The root view itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout downloadLayout;

  @NonNull
  public final Button fileOpen;

  @NonNull
  public final LinearLayout homeLayout;

  private ActivityDownloadBinding(@NonNull RelativeLayout rootView, @NonNull AdView adv2,
      @NonNull LinearLayout banneradlayout, @NonNull ImageView download,
      @NonNull RelativeLayout downloadLayout, @NonNull Button fileOpen,
      @NonNull LinearLayout homeLayout) {
    this.rootView = rootView;
    this.adv2 = adv2;
    this.banneradlayout = banneradlayout;
    this.download = download;
    this.downloadLayout = downloadLayout;
    this.fileOpen = fileOpen;
    this.homeLayout = homeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so parent only supplies layout parameters; when
   * attachToParent is true the root is added afterwards with addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the missing view for
    // the error message.
    int id;
    missingId: {
      id = R.id.adv2;
      AdView adv2 = ViewBindings.findChildViewById(rootView, id);
      if (adv2 == null) {
        break missingId;
      }

      id = R.id.banneradlayout;
      LinearLayout banneradlayout = ViewBindings.findChildViewById(rootView, id);
      if (banneradlayout == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // No lookup is done here; the root is cast directly, and a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout downloadLayout = (RelativeLayout) rootView;

      id = R.id.file_open;
      Button fileOpen = ViewBindings.findChildViewById(rootView, id);
      if (fileOpen == null) {
        break missingId;
      }

      id = R.id.home_layout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      return new ActivityDownloadBinding((RelativeLayout) rootView, adv2, banneradlayout, download,
          downloadLayout, fileOpen, homeLayout);
    }
    // The full resource name, package, type and entry, makes the message point at the exact view,
    // for example file_open if the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
