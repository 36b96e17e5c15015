/*
 * Holds typed references to the views of the view_re_exhibition_info layout, whose root is a
 * LinearLayout: four text views plus nested bindings for the car and bike sub-blocks. inflate
 * builds the layout and hands it to bind, and bind is the only route to the private constructor.
 * As a result, an instance exists only when all six children were found.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

// Written for ReExhibitionFragment: vehicle info block
public final class ViewReExhibitionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView vehicleInfoTitle;

  @NonNull
  public final TextView vehicleInfoRequire;

  @NonNull
  public final TextView vehicleInfoBody;

  @NonNull
  public final ViewReExhibitionCarInfoBinding carInfo;

  @NonNull
  public final ViewReExhibitionBikeInfoBinding bikeInfo;

  private ViewReExhibitionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brandText,
      @NonNull TextView vehicleInfoTitle,
      @NonNull TextView vehicleInfoRequire,
      @NonNull TextView vehicleInfoBody,
      @NonNull ViewReExhibitionCarInfoBinding carInfo,
      @NonNull ViewReExhibitionBikeInfoBinding bikeInfo) {
    this.rootView = rootView;
    this.brandText = brandText;
    this.vehicleInfoTitle = vehicleInfoTitle;
    this.vehicleInfoRequire = vehicleInfoRequire;
    this.vehicleInfoBody = vehicleInfoBody;
    this.carInfo = carInfo;
    this.bikeInfo = bikeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReExhibitionInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view, so the add below happens at most once; passing true requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_re_exhibition_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReExhibitionInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up. Breaking out of this labeled block
    // therefore leaves the failure path below knowing which view was absent, while a full pass
    // returns from inside and never reaches it.
    missingId: {
      id = R.id.brand_text;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.vehicle_info_title;
      TextView vehicleInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoTitle == null) {
        break missingId;
      }

      id = R.id.vehicle_info_require;
      TextView vehicleInfoRequire = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoRequire == null) {
        break missingId;
      }

      id = R.id.vehicle_info_body;
      TextView vehicleInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoBody == null) {
        break missingId;
      }

      id = R.id.car_info;
      View carInfo = ViewBindings.findChildViewById(rootView, id);
      if (carInfo == null) {
        break missingId;
      }
      // The car sub-block is bound as soon as it is found, so a view missing inside it raises that
      // binding's own error before bike_info is looked up.
      ViewReExhibitionCarInfoBinding binding_carInfo = ViewReExhibitionCarInfoBinding.bind(carInfo);

      id = R.id.bike_info;
      View bikeInfo = ViewBindings.findChildViewById(rootView, id);
      if (bikeInfo == null) {
        break missingId;
      }
      ViewReExhibitionBikeInfoBinding binding_bikeInfo = ViewReExhibitionBikeInfoBinding.bind(bikeInfo);

      return new ViewReExhibitionInfoBinding((LinearLayout) rootView, brandText, vehicleInfoTitle, vehicleInfoRequire, vehicleInfoBody, binding_carInfo, binding_bikeInfo);
    }
    // For example, if vehicle_info_require is absent, the break happens with id still set to
    // R.id.vehicle_info_require, and getResourceName turns it into the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
