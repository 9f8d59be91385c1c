/*
 * Gives typed access to the thirteen required views of the activity_job_detail layout: text
 * fields, a card, two ad banners, a download button, a zoomable photo view and a progress bar.
 * inflate builds the layout and passes its root to bind. bind looks up each view by id, stops at
 * the first one absent and throws a NullPointerException naming that resource. Otherwise it
 * constructs the binding with every field non-null and the root RelativeLayout returned by
 * getRoot.
 */
package com.talvatec.govjob.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdView;
import com.talvatec.govjob.R;

public final class ActivityJobDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detail;

  /**
   * detailBottomAd and detailLargeAd are separate AdView instances found under different ids, so
   * each needs its own setup.
   */
  @NonNull
  public final AdView detailBottomAd;

  @NonNull
  public final CardView detailCard;

  @NonNull
  public final AdView detailLargeAd;

  @NonNull
  public final Button download;

  /**
   * A PhotoView from the photoview library, not a plain ImageView, so code using it can rely on
   * that library's zoom API.
   */
  @NonNull
  public final PhotoView jobImg;

  @NonNull
  public final TextView location;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind, which makes a
   * mismatch easy to spot when a view is added.
   */
  private ActivityJobDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomLine, @NonNull LinearLayout container, @NonNull TextView detail,
      @NonNull AdView detailBottomAd, @NonNull CardView detailCard, @NonNull AdView detailLargeAd,
      @NonNull Button download, @NonNull PhotoView jobImg, @NonNull TextView location,
      @NonNull ProgressBar pb, @NonNull TextView source, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.detail = detail;
    this.detailBottomAd = detailBottomAd;
    this.detailCard = detailCard;
    this.detailLargeAd = detailLargeAd;
    this.download = download;
    this.jobImg = jobImg;
    this.location = location;
    this.pb = pb;
    this.source = source;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true the root is added with addView
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static ActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_job_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names exactly the view that was
    // not found.
    int id;
    // Ids are checked in alphabetical order of their names, from bottom_line through title, so
    // when several views are absent the error names the earliest, such as bottom_line before
    // title.
    missingId: {
      id = R.id.bottom_line;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detail_bottom_ad;
      AdView detailBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomAd == null) {
        break missingId;
      }

      id = R.id.detail_card;
      CardView detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = R.id.detail_large_ad;
      AdView detailLargeAd = ViewBindings.findChildViewById(rootView, id);
      if (detailLargeAd == null) {
        break missingId;
      }

      // This id resolves to a Button in this layout, while the download id in activity_download is
      // an ImageView, so each binding declares its own type.
      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.job_img;
      PhotoView jobImg = ViewBindings.findChildViewById(rootView, id);
      if (jobImg == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException even when
      // every child was found.
      return new ActivityJobDetailBinding((RelativeLayout) rootView, bottomLine, container, detail,
          detailBottomAd, detailCard, detailLargeAd, download, jobImg, location, pb, source,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
