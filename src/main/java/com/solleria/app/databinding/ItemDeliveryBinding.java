/*
 * Wraps the LinearLayout root of a delivery settings item and exposes it through getRoot. Only the
 * root is held as state.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemDeliveryBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryCost,
      @NonNull LinearLayout deliveryCostCont, @NonNull TextView deliveryCostCurrency,
      @NonNull ImageView deliveryMinusIcon, @NonNull TextView deliveryOptionsTitle,
      @NonNull TextView deliveryPricePrice, @NonNull TextView deliveryPriceTitle,
      @NonNull CommonSwitchViewBinding deliverySwitch,
      @NonNull TextView deliveryWhomDeliverText,
      @NonNull LinearLayout deliveryWhomDeliverTypeContainer,
      @NonNull LinearLayout deliveryWhomForSale, @NonNull TextView discountTitle,
      @NonNull LinearLayout locationContainer, @NonNull TextView locationText,
      @NonNull RelativeLayout pickup, @NonNull TextView pickupAddress,
      @NonNull TextView pickupTitle, @NonNull CommonSwitchViewBinding pickupSwitch) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured by the constructor.
    return rootView;
  }

}
