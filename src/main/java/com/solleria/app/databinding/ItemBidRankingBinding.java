/*
 * Inflates one row of the bid ranking list and binds its views: an icon and rank image, plus name,
 * score, rank and count texts, under a LinearLayout root. inflate builds the view without
 * attaching it, then looks up the six children in order. The first missing id ends the search with
 * a NullPointerException that names it. Once all six are found, the root itself also serves as
 * itemLayout, so both fields refer to one object.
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

public final class ItemBidRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView countText;

  /**
   * Parameters follow inflate's lookup order (icon, rank image, name, score, rank text, count)
   * with itemLayout last. The fields are assigned in a different order.
   */
  private ItemBidRankingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView rankImage, @NonNull TextView nameText, @NonNull TextView scoreText,
      @NonNull TextView rankText, @NonNull TextView countText, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.iconImage = iconImage;
    this.rankText = rankText;
    this.nameText = nameText;
    this.rankImage = rankImage;
    this.scoreText = scoreText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBidRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with false lets the row take the parent's layout params while leaving
    // attachment to the list adapter or caller.
    View rootView = inflater.inflate(R.layout.item_bid_ranking, parent, false);
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iconImage_00bd;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rankImage;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.nameText_00c1;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.countText_00c6;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // itemLayout is not looked up by id; it is the inflated root cast to LinearLayout, so
      // rootView and itemLayout end up as the same object.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // rootView is cast a second time here. If the root is not a LinearLayout, the earlier cast
      // for itemLayout has already thrown.
      return new ItemBidRankingBinding((LinearLayout) rootView, iconImage, rankImage, nameText,
          scoreText, rankText, countText, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
