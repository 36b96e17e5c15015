/*
 * Inflates the winner row of the bid ranking list and binds an arrow, badge, crown, photo and
 * medal image, plus count, name and score texts, under a LinearLayout root. inflate creates the
 * view without attaching it and looks up the children in order. It casts the root to LinearLayout
 * for itemLayout before the medal lookup. The first missing id is reported in a
 * NullPointerException, and on success the single root object fills both the root and itemLayout
 * fields.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ItemBidRankingWinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView medalImage;

  public final LinearLayout itemLayout;

  /**
   * The constructor receives the same LinearLayout as both rootView and itemLayout. Its parameters
   * are ordered by lookup, with itemLayout just before medalImage.
   */
  private ItemBidRankingWinnerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull TextView countText, @NonNull TextView nameText,
      @NonNull ImageView badgeImage, @NonNull ImageView crownImage, @NonNull TextView scoreText,
      @NonNull ImageView photoImage, @NonNull LinearLayout itemLayout,
      @NonNull ImageView medalImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.badgeImage = badgeImage;
    this.crownImage = crownImage;
    this.countText = countText;
    this.nameText = nameText;
    this.photoImage = photoImage;
    this.scoreText = scoreText;
    this.medalImage = medalImage;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidRankingWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent, when given, only supplies layout params for inflation; the row is not attached to
    // it.
    View rootView = inflater.inflate(R.layout.item_bid_ranking_winner, parent, false);
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.countText_00cb;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.nameText_00cc;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.crownImage;
      ImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.scoreText_00cf;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root is cast before medalImage is looked up. A root that is not a LinearLayout
      // therefore throws ClassCastException here, even when the medal view is also missing.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.medalImage;
      ImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      // itemLayout is passed as the first argument instead of a fresh cast of rootView, so the
      // root and itemLayout fields hold one instance.
      return new ItemBidRankingWinnerBinding(itemLayout, arrowImage, countText, nameText,
          badgeImage, crownImage, scoreText, photoImage, itemLayout, medalImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
