/*
 * Inflates the item_follow_recommend_user layout and binds its children to public fields. inflate
 * looks up each required view by ID in a fixed sequence and treats the root LinearLayout itself as
 * one of them. It then passes every view to the private constructor. The field names do not match
 * the layout IDs, so the constructor is the only place that shows which view each field holds. The
 * first null lookup stops the sequence and produces a NullPointerException naming that ID. Later
 * views are never looked up.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.FollowButton;

public final class ItemFollowRecommendUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from avatar_container.
   */
  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ImageView avatar;

  /**
   * Taken from the avatar_title_container view, not from a view whose ID mentions a name.
   */
  @NonNull
  public final LinearLayout nameContainer;

  /**
   * Taken from follow_btn.
   */
  @NonNull
  public final FollowButton followButton;

  /**
   * Taken from img_check.
   */
  @NonNull
  public final ImageView verifiedIcon;

  /**
   * Taken from img_star.
   */
  @NonNull
  public final ImageView starIcon;

  /**
   * Taken from img_three_dots.
   */
  @NonNull
  public final ImageView moreIcon;

  /**
   * Refers to the same object as rootView, because inflate passes the cast root for this argument.
   */
  @NonNull
  public final LinearLayout statsContainer;

  /**
   * Taken from pre_cover_container.
   */
  @NonNull
  public final RelativeLayout bannerContainer;

  /**
   * Taken from pre_cover_img.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * Taken from pre_delete_btn.
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * Taken from pre_has_cover_container.
   */
  @NonNull
  public final RelativeLayout footerContainer;

  /**
   * Despite its ID, pre_more_txt, this view is typed as an ImageView.
   */
  @NonNull
  public final ImageView arrowIcon;

  /**
   * The only TextView field, taken from pre_title.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Parameters follow the order of the ID lookups in inflate. Each one is assigned to a field with
   * a different name, as listed in the assignments below.
   */
  private ItemFollowRecommendUserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarContainer, @NonNull ImageView avatar,
      @NonNull LinearLayout avatarTitleContainer, @NonNull FollowButton btnFollow,
      @NonNull ImageView imgCheck, @NonNull ImageView imgStar, @NonNull ImageView imgThreeDots,
      @NonNull LinearLayout infoContainer, @NonNull RelativeLayout preCoverContainer,
      @NonNull ImageView preCoverImg, @NonNull ImageView preDeleteBtn,
      @NonNull RelativeLayout preHasCoverContainer, @NonNull ImageView preMoreTxt,
      @NonNull TextView preTitle) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatar = avatar;
    this.nameContainer = avatarTitleContainer;
    this.followButton = btnFollow;
    this.verifiedIcon = imgCheck;
    this.starIcon = imgStar;
    this.moreIcon = imgThreeDots;
    this.statsContainer = infoContainer;
    this.bannerContainer = preCoverContainer;
    this.coverImage = preCoverImg;
    this.closeIcon = preDeleteBtn;
    this.footerContainer = preHasCoverContainer;
    this.arrowIcon = preMoreTxt;
    this.nameText = preTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_follow_recommend_user, parent, false);
    // Always holds the ID most recently looked up. For example, if img_star is missing, the break
    // leaves id equal to R.id.img_star, so the message names img_star, and pre_cover_container and
    // the views after it are never looked up.
    int id;
    missingId: {
      RelativeLayout avatarContainer;
      id = R.id.avatar_container;
      avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      ImageView avatar;
      id = R.id.avatar;
      avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      LinearLayout avatarTitleContainer;
      id = R.id.avatar_title_container;
      avatarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarTitleContainer == null) {
        break missingId;
      }

      FollowButton btnFollow;
      id = R.id.follow_btn;
      btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      ImageView imgCheck;
      id = R.id.img_check;
      imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      ImageView imgStar;
      id = R.id.img_star;
      imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      ImageView imgThreeDots;
      id = R.id.img_three_dots;
      imgThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (imgThreeDots == null) {
        break missingId;
      }

      // The root layout itself serves as the info container.
      LinearLayout infoContainer = (LinearLayout) rootView;

      RelativeLayout preCoverContainer;
      id = R.id.pre_cover_container;
      preCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (preCoverContainer == null) {
        break missingId;
      }

      ImageView preCoverImg;
      id = R.id.pre_cover_img;
      preCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (preCoverImg == null) {
        break missingId;
      }

      ImageView preDeleteBtn;
      id = R.id.pre_delete_btn;
      preDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (preDeleteBtn == null) {
        break missingId;
      }

      RelativeLayout preHasCoverContainer;
      id = R.id.pre_has_cover_container;
      preHasCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (preHasCoverContainer == null) {
        break missingId;
      }

      ImageView preMoreTxt;
      id = R.id.pre_more_txt;
      preMoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (preMoreTxt == null) {
        break missingId;
      }

      TextView preTitle;
      id = R.id.pre_title;
      preTitle = ViewBindings.findChildViewById(rootView, id);
      if (preTitle == null) {
        break missingId;
      }

      // Runs only when all twelve lookups return non-null. The cast root is passed both as the
      // root and as infoContainer.
      return new ItemFollowRecommendUserBinding((LinearLayout) rootView, avatarContainer, avatar,
          avatarTitleContainer, btnFollow, imgCheck, imgStar, imgThreeDots, infoContainer,
          preCoverContainer, preCoverImg, preDeleteBtn, preHasCoverContainer, preMoreTxt,
          preTitle);
    }
    // Builds the error from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
