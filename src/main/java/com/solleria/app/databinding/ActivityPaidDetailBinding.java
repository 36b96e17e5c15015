/*
 * Inflates the paid detail screen and exposes its payment labels, alert texts, status icons,
 * success layout, loading view and two nested bindings as typed fields. inflate searches beneath
 * the FrameLayout root for each required child in a fixed order. It wraps the actionbar and
 * paidDetailLayout includes with their own bind methods and passes everything by position to the
 * private constructor. Construction happens only after every lookup succeeds; the first missing
 * child ends the sequence with a NullPointerException naming its id. Every looked-up child is
 * required, including alertActionText, leftPaidText, content and paidFailLayout, so removing any
 * of them from the layout makes inflate throw.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ActivityPaidDetailBinding implements ViewBinding {
  /**
   * The inflated root, typed as FrameLayout; getRoot returns it for the caller to attach.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actImg;

  /**
   * Nested binding over the included actionbar view, built by its own bind method during inflate.
   */
  @NonNull
  public final CommonActionbarLayoutBinding actionbar;

  @NonNull
  public final TextView alertContentText;

  @NonNull
  public final ImageView alertIconView;

  @NonNull
  public final TextView alertTitleText;

  @NonNull
  public final LinearLayout bottomPaidType;

  @NonNull
  public final TextView creditType;

  @NonNull
  public final TextView cwshType;

  /**
   * Filled from the child with id headerTitleText_0023. The field name and the id differ, so both
   * must be kept in step when the layout is edited.
   */
  @NonNull
  public final TextView headerTitleText;

  @NonNull
  public final LinearLayout leftPaidBgColor;

  @NonNull
  public final TextView paidBank;

  @NonNull
  public final RelativeLayout paidDetailHeader;

  /**
   * Nested binding over the included paidDetailLayout view; its children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final PaidDetailLayoutBinding paidDetailLayout;

  @NonNull
  public final LinearLayout paidLabel;

  @NonNull
  public final TextView paidMoney;

  @NonNull
  public final TextView paidName;

  @NonNull
  public final LinearLayout paidOptionLayout;

  @NonNull
  public final RelativeLayout paidSuccessLayout;

  @NonNull
  public final LinearLayout paidType;

  @NonNull
  public final TextView phoneType;

  @NonNull
  public final TextView propIcon;

  @NonNull
  public final TextView propOrder;

  @NonNull
  public final LinearLayout rightPaidBgColor;

  @NonNull
  public final TextView rightPaidText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView ttlPrice;

  /**
   * Filled from the child whose id is footerView, not from an id named after this field.
   */
  @NonNull
  public final View viewPaidLoading;

  /**
   * Parameter order follows the lookup order in inflate, not the field declaration order, and the
   * call there passes arguments by position. Many are TextView or LinearLayout, so a transposed
   * pair compiles and silently binds the wrong views.
   */
  private ActivityPaidDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomPaidType, @NonNull LinearLayout leftPaidBgColor,
      @NonNull TextView actImg, @NonNull TextView alertActionText,
      @NonNull TextView alertContentText, @NonNull TextView alertTitleText,
      @NonNull TextView creditType, @NonNull TextView cwshType,
      @NonNull TextView headerTitleText, @NonNull TextView leftPaidText,
      @NonNull TextView paidBank, @NonNull TextView paidMoney, @NonNull ImageView alertIconView,
      @NonNull LinearLayout content, @NonNull LinearLayout paidLabel,
      @NonNull LinearLayout paidType, @NonNull LinearLayout rightPaidBgColor,
      @NonNull LinearLayout paidOptionLayout, @NonNull TextView paidName,
      @NonNull CommonActionbarLayoutBinding actionbar, @NonNull RelativeLayout paidDetailHeader,
      @NonNull TextView phoneType, @NonNull RelativeLayout paidFailLayout,
      @NonNull PaidDetailLayoutBinding paidDetailLayout, @NonNull TextView propIcon,
      @NonNull TextView propOrder, @NonNull TextView rightPaidText,
      @NonNull RelativeLayout paidSuccessLayout, @NonNull ImageView statusIcon,
      @NonNull TextView ttlPrice, @NonNull View viewPaidLoading) {
    this.rootView = rootView;
    this.bottomPaidType = bottomPaidType;
    this.leftPaidBgColor = leftPaidBgColor;
    this.actImg = actImg;
    this.alertContentText = alertContentText;
    this.alertTitleText = alertTitleText;
    this.creditType = creditType;
    this.cwshType = cwshType;
    this.headerTitleText = headerTitleText;
    this.paidBank = paidBank;
    this.paidMoney = paidMoney;
    this.alertIconView = alertIconView;
    this.paidLabel = paidLabel;
    this.paidType = paidType;
    this.rightPaidBgColor = rightPaidBgColor;
    this.paidOptionLayout = paidOptionLayout;
    this.paidName = paidName;
    this.actionbar = actionbar;
    this.paidDetailHeader = paidDetailHeader;
    this.phoneType = phoneType;
    this.paidDetailLayout = paidDetailLayout;
    this.propIcon = propIcon;
    this.propOrder = propOrder;
    this.rightPaidText = rightPaidText;
    this.paidSuccessLayout = paidSuccessLayout;
    this.statusIcon = statusIcon;
    this.ttlPrice = ttlPrice;
    this.viewPaidLoading = viewPaidLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call; all fields are final, so nothing in the binding
    // changes after construction.
    return rootView;
  }

  @NonNull
  public static ActivityPaidDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false yields a detached tree, so layout attributes on the
    // FrameLayout root element take no effect until the caller adds it to a parent.
    View rootView = inflater.inflate(R.layout.activity_paid_detail, null, false);
    // Looks up each required child in turn and reports the id of the first one that is missing.
    int id;
    // Each step assigns id before its lookup so that, at any break, id names exactly the child
    // that was not found.
    missingId: {
      id = R.id.bottomPaidType;
      LinearLayout bottomPaidType = ViewBindings.findChildViewById(rootView, id);
      if (bottomPaidType == null) {
        break missingId;
      }

      id = R.id.leftPaidBgColor;
      LinearLayout leftPaidBgColor = ViewBindings.findChildViewById(rootView, id);
      if (leftPaidBgColor == null) {
        break missingId;
      }

      id = R.id.actImg;
      TextView actImg = ViewBindings.findChildViewById(rootView, id);
      if (actImg == null) {
        break missingId;
      }

      id = R.id.alertActionText;
      TextView alertActionText = ViewBindings.findChildViewById(rootView, id);
      if (alertActionText == null) {
        break missingId;
      }

      id = R.id.alertContentText;
      TextView alertContentText = ViewBindings.findChildViewById(rootView, id);
      if (alertContentText == null) {
        break missingId;
      }

      id = R.id.alertTitleText;
      TextView alertTitleText = ViewBindings.findChildViewById(rootView, id);
      if (alertTitleText == null) {
        break missingId;
      }

      id = R.id.creditType;
      TextView creditType = ViewBindings.findChildViewById(rootView, id);
      if (creditType == null) {
        break missingId;
      }

      id = R.id.cwshType;
      TextView cwshType = ViewBindings.findChildViewById(rootView, id);
      if (cwshType == null) {
        break missingId;
      }

      // If only this child is missing, the eight lookups before it have succeeded and id equals
      // R.id.headerTitleText_0023 at the break. No later child is searched.
      id = R.id.headerTitleText_0023;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.leftPaidText;
      TextView leftPaidText = ViewBindings.findChildViewById(rootView, id);
      if (leftPaidText == null) {
        break missingId;
      }

      id = R.id.paidBank;
      TextView paidBank = ViewBindings.findChildViewById(rootView, id);
      if (paidBank == null) {
        break missingId;
      }

      id = R.id.paidMoney;
      TextView paidMoney = ViewBindings.findChildViewById(rootView, id);
      if (paidMoney == null) {
        break missingId;
      }

      id = R.id.alertIconView;
      ImageView alertIconView = ViewBindings.findChildViewById(rootView, id);
      if (alertIconView == null) {
        break missingId;
      }

      // This lookup expects a LinearLayout. findChildViewById is generic, so a view of another
      // type under this id fails with ClassCastException at this assignment.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.paidLabel;
      LinearLayout paidLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidLabel == null) {
        break missingId;
      }

      id = R.id.paidType;
      LinearLayout paidType = ViewBindings.findChildViewById(rootView, id);
      if (paidType == null) {
        break missingId;
      }

      id = R.id.rightPaidBgColor;
      LinearLayout rightPaidBgColor = ViewBindings.findChildViewById(rootView, id);
      if (rightPaidBgColor == null) {
        break missingId;
      }

      id = R.id.paidOptionLayout;
      LinearLayout paidOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidOptionLayout == null) {
        break missingId;
      }

      id = R.id.paidName;
      TextView paidName = ViewBindings.findChildViewById(rootView, id);
      if (paidName == null) {
        break missingId;
      }

      // The include is found as a plain View because bind accepts a View and then checks that
      // view's own children.
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // CommonActionbarLayoutBinding.bind may itself throw for a child missing inside the
      // actionbar include, before paidDetailHeader is searched.
      CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

      id = R.id.paidDetailHeader;
      RelativeLayout paidDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (paidDetailHeader == null) {
        break missingId;
      }

      id = R.id.phoneType;
      TextView phoneType = ViewBindings.findChildViewById(rootView, id);
      if (phoneType == null) {
        break missingId;
      }

      id = R.id.paidFailLayout;
      RelativeLayout paidFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidFailLayout == null) {
        break missingId;
      }

      id = R.id.paidDetailLayout;
      View paidDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidDetailLayout == null) {
        break missingId;
      }
      // A failure inside this nested bind comes from PaidDetailLayoutBinding itself, not through
      // the missingId label below.
      PaidDetailLayoutBinding binding_paidDetailLayout = PaidDetailLayoutBinding.bind(paidDetailLayout);

      id = R.id.propIcon;
      TextView propIcon = ViewBindings.findChildViewById(rootView, id);
      if (propIcon == null) {
        break missingId;
      }

      id = R.id.propOrder;
      TextView propOrder = ViewBindings.findChildViewById(rootView, id);
      if (propOrder == null) {
        break missingId;
      }

      id = R.id.rightPaidText;
      TextView rightPaidText = ViewBindings.findChildViewById(rootView, id);
      if (rightPaidText == null) {
        break missingId;
      }

      id = R.id.paidSuccessLayout;
      RelativeLayout paidSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidSuccessLayout == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.ttlPrice;
      TextView ttlPrice = ViewBindings.findChildViewById(rootView, id);
      if (ttlPrice == null) {
        break missingId;
      }

      // Last of the lookups. Passing it means every required child and both nested bindings are in
      // place, so the constructor below runs.
      id = R.id.footerView;
      View viewPaidLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewPaidLoading == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so changing the layout's root element type causes a
      // ClassCastException rather than the missing-view error.
      return new ActivityPaidDetailBinding((FrameLayout) rootView, bottomPaidType,
          leftPaidBgColor, actImg, alertActionText, alertContentText, alertTitleText, creditType,
          cwshType, headerTitleText, leftPaidText, paidBank, paidMoney, alertIconView, content,
          paidLabel, paidType, rightPaidBgColor, paidOptionLayout, paidName, binding_actionbar,
          paidDetailHeader, phoneType, paidFailLayout, binding_paidDetailLayout, propIcon,
          propOrder, rightPaidText, paidSuccessLayout, statusIcon, ttlPrice, viewPaidLoading);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message for a
    // missing ttlPrice ends with id/ttlPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
