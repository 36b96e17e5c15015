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

public final class NavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout couponItem;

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

  @NonNull
  public final View footerView;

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

  @NonNull
  public static NavigationDrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = 2131296759;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296760;
      LinearLayout menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = 2131296761;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296762;
      RelativeLayout homeItem = ViewBindings.findChildViewById(rootView, id);
      if (homeItem == null) {
        break missingId;
      }

      id = 2131296763;
      RelativeLayout favoritesItem = ViewBindings.findChildViewById(rootView, id);
      if (favoritesItem == null) {
        break missingId;
      }

      id = 2131296764;
      RelativeLayout ordersItem = ViewBindings.findChildViewById(rootView, id);
      if (ordersItem == null) {
        break missingId;
      }

      id = 2131296765;
      RelativeLayout walletItem = ViewBindings.findChildViewById(rootView, id);
      if (walletItem == null) {
        break missingId;
      }

      id = 2131296766;
      RelativeLayout couponItem = ViewBindings.findChildViewById(rootView, id);
      if (couponItem == null) {
        break missingId;
      }

      id = 2131296767;
      RelativeLayout settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = 2131296768;
      RelativeLayout feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = 2131296769;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131296770;
      RelativeLayout helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = 2131296771;
      RelativeLayout shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = 2131296772;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131296773;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      id = 2131296774;
      TextView spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = 2131296775;
      RelativeLayout extraItem1 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem1 == null) {
        break missingId;
      }

      id = 2131296776;
      RelativeLayout extraItem2 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem2 == null) {
        break missingId;
      }

      id = 2131296777;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131296778;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296779;
      RelativeLayout extraItem3 = ViewBindings.findChildViewById(rootView, id);
      if (extraItem3 == null) {
        break missingId;
      }

      id = 2131297585;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298320;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131298688;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new NavigationDrawerBinding((FrameLayout) rootView, titleText, menuList,
          subtitleText, homeItem, favoritesItem, ordersItem, walletItem, couponItem, settingsItem,
          feedbackItem, bottomDivider, helpItem, shareItem, topDivider, userInfoText, spaceBottom,
          extraItem1, extraItem2, footerText, divider, extraItem3, scrollView, header, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
