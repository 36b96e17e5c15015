/*
 * Holds the root RelativeLayout of a view hierarchy behind the ViewBinding interface, so generic
 * code can fetch it with getRoot. The private constructor takes the root along with the layout's
 * child views and nested header bindings, and keeps the root in a final field that getRoot returns
 * unchanged on every call.
 */
package com.solleria.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Final, so no subclass can change how the root is held; implementing ViewBinding lets code
 * written for any binding call getRoot on it.
 */
public final class DialogAcceptBidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so only code inside this class can create an instance; every argument is marked
   * non-null, and the root passed here is what getRoot later returns.
   */
  private DialogAcceptBidBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView closeImage, @NonNull MaterialHeaderWithCompleteBinding header,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout priceLayout,
      @NonNull LinearLayout bidLayout, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout actionsLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull Button acceptButton, @NonNull Button rejectButton, @NonNull Button counterButton,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull Button closeButton,
      @NonNull RelativeLayout footerLayout, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull LinearLayout statusLayout, @NonNull LinearLayout noteLayout,
      @NonNull TextView noteText, @NonNull HeaderCompleteDialogBinding headerOne,
      @NonNull HeaderCompleteDialogBinding headerTwo, @NonNull HeaderCompleteDialogBinding headerThree,
      @NonNull HeaderCompleteDialogBinding headerFour, @NonNull HeaderCompleteDialogBinding headerFive,
      @NonNull ImageView iconImage, @NonNull LinearLayout bannerLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView extraText,
      @NonNull TextView summaryText, @NonNull RecyclerView firstList,
      @NonNull LinearLayout firstListLayout, @NonNull RecyclerView secondList,
      @NonNull LinearLayout secondListLayout, @NonNull RecyclerView thirdList,
      @NonNull LinearLayout thirdListLayout, @NonNull LinearLayout sectionLayout,
      @NonNull LinearLayout footerContainer, @NonNull TextView bidText, @NonNull TextView offerText,
      @NonNull TextView priceText, @NonNull TextView feeText, @NonNull TextView totalText,
      @NonNull TextView timeText, @NonNull TextView sellerText, @NonNull TextView buyerText,
      @NonNull RecyclerView lastList, @NonNull LinearLayout lastListLayout) {
    this.rootView = rootView;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the concrete layout
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
