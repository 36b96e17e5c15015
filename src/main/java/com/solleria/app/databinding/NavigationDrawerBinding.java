/*
 * Binds a navigation drawer layout rooted in a FrameLayout and gives callers its menu rows,
 * dividers, scroll container, header, footer and info text as final fields. bind resolves
 * twenty-four child IDs in a fixed order within a labelled block. A missing ID breaks out and
 * becomes a NullPointerException naming that ID. On success all twenty-four views go to the
 * private constructor, which keeps twenty of them alongside the root.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

/**
 * Every public field is final and assigned once, and none can be null after a successful bind.
 */
public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout couponItem;

  /**
   * divider is the FrameLayout that bind finds under R.id.divider_020a, whereas bottomDivider is a
   * plain View.
   */
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final RelativeLayout extraItem1;

  @NonNull
  public final RelativeLayout extraItem2;

  @NonNull
  public final RelativeLayout extraItem3;

  @NonNull
  public final RelativeLayout favoritesItem;

  @NonNull
  public final RelativeLayout feedbackItem;

  @NonNull
  public final TextView footerText;

  /**
   * footerView holds the view found under R.id.footerView_0980.
   */
  @NonNull
  public final View footerView;

  /**
   * header holds the view that bind finds under R.id.footerView, so changing that ID changes what
   * header refers to.
   */
  @NonNull
  public final View header;

  @NonNull
  public final RelativeLayout helpItem;

  @NonNull
  public final RelativeLayout homeItem;

  @NonNull
  public final LinearLayout menuList;

  @NonNull
  public final RelativeLayout ordersItem;

  /**
   * scrollView is the ScrollView found under R.id.scrollView_0531.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout settingsItem;

  @NonNull
  public final RelativeLayout shareItem;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final RelativeLayout walletItem;

  /**
   * Parameters follow bind's lookup order. titleText, subtitleText, topDivider and spaceBottom
   * must exist for bind to succeed but are not stored, so callers that need them have to search
   * the root themselves.
   */
  private NavigationDrawerBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout menuList, @NonNull TextView subtitleText,
      @NonNull RelativeLayout homeItem, @NonNull RelativeLayout favoritesItem,
      @NonNull RelativeLayout ordersItem, @NonNull RelativeLayout walletItem,
      @NonNull RelativeLayout couponItem, @NonNull RelativeLayout settingsItem,
      @NonNull RelativeLayout feedbackItem, @NonNull View bottomDivider,
      @NonNull RelativeLayout helpItem, @NonNull RelativeLayout shareItem,
      @NonNull View topDivider, @NonNull TextView userInfoText, @NonNull TextView spaceBottom,
      @NonNull RelativeLayout extraItem1, @NonNull RelativeLayout extraItem2,
      @NonNull TextView footerText, @NonNull FrameLayout divider,
      @NonNull RelativeLayout extraItem3, @NonNull ScrollView scrollView, @NonNull View header,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.couponItem = couponItem;
    this.divider = divider;
    this.extraItem1 = extraItem1;
    this.extraItem2 = extraItem2;
    this.extraItem3 = extraItem3;
    this.favoritesItem = favoritesItem;
    this.feedbackItem = feedbackItem;
    this.footerText = footerText;
    this.footerView = footerView;
    this.header = header;
    this.helpItem = helpItem;
    this.homeItem = homeItem;
    this.menuList = menuList;
    this.ordersItem = ordersItem;
    this.scrollView = scrollView;
    this.settingsItem = settingsItem;
    this.shareItem = shareItem;
    this.userInfoText = userInfoText;
    this.walletItem = walletItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup's result is assigned to a typed local, so a view of the wrong class under a
   * required ID raises a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup so that, after a break, it still names the failing
    // view. For example, if walletItem is absent, the six lookups before it succeed, id becomes
    // R.id.walletItem, the null check breaks out, and the code after the block reports that ID.
    missingId: {
      id = R.id.titleText_01f7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.menuList;
      LinearLayout menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.subtitleText_01f9;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.homeItem;
      RelativeLayout homeItem = ViewBindings.findChildViewById(rootView, id);
      if (homeItem == null) {
        break missingId;
      }

      id = R.id.favoritesItem;
      RelativeLayout favoritesItem = ViewBindings.findChildViewById(rootView, id);
      if (favoritesItem == null) {
        break missingId;
      }

      id = R.id.ordersItem;
      RelativeLayout ordersItem = ViewBindings.findChildViewById(rootView, id);
      if (ordersItem == null) {
        break missingId;
      }

      id = R.id.walletItem;
      RelativeLayout walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = R.id.couponItem;
      RelativeLayout couponItem = ViewBindings.findChildViewById(rootView, id);
      if (couponItem == null) {
        break missingId;
      }

      id = R.id.settingsItem;
      RelativeLayout settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.feedbackItem;
      RelativeLayout feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.helpItem;
      RelativeLayout helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.shareItem;
      RelativeLayout shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.topDivider_0204;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.userInfoText;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      // spaceBottom is typed TextView here, so the layout must use a TextView or a subclass under
      // R.id.spaceBottom.
      id = R.id.spaceBottom;
      TextView spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.extraItem1;
      RelativeLayout extraItem1 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem1 == null) {
        break missingId;
      }

      id = R.id.extraItem2;
      RelativeLayout extraItem2 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem2 == null) {
        break missingId;
      }

      id = R.id.footerText_0209;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.divider_020a;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extraItem3;
      RelativeLayout extraItem3 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem3 == null) {
        break missingId;
      }

      id = R.id.scrollView_0531;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This lookup uses R.id.footerView and the next one uses R.id.footerView_0980. Both IDs must
      // be present, and they feed the header and footerView fields respectively.
      id = R.id.footerView;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.footerView_0980;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order one to one. Several neighbouring
      // parameters share a type, so a swap would compile and bind the wrong view. The cast needs
      // the root itself to be a FrameLayout.
      return new NavigationDrawerBinding((FrameLayout) rootView, titleText, menuList,
          subtitleText, homeItem, favoritesItem, ordersItem, walletItem, couponItem, settingsItem,
          feedbackItem, bottomDivider, helpItem, shareItem, topDivider, userInfoText, spaceBottom,
          extraItem1, extraItem2, footerText, divider, extraItem3, scrollView, header, footerView);
    }
    // This is reached only via a break. getResourceName turns the integer ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
