/*
 * Inflates a layout whose root is a RelativeLayout and wraps it together with its image and
 * divider views. inflate builds the view tree itself, then checks the two children by ID in order.
 * It either returns the wrapper or throws, naming the first ID that is absent.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ProductDetailCarouselItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View carouselDivider;

  @NonNull
  public final ImageView carouselImage;

  private ProductDetailCarouselItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView carouselImage,
      @NonNull View carouselDivider) {
    this.rootView = rootView;
    this.carouselDivider = carouselDivider;
    this.carouselImage = carouselImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned root itself. parent may be null, in which case the root's layout parameters from
    // the XML are not applied.
    View rootView = inflater.inflate(R.layout.product_detail_carousel_item, parent, false);
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a RelativeLayout fails
      // here with ClassCastException rather than with the missing-view message.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.carouselImage;
      ImageView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      id = R.id.carouselDivider;
      View carouselDivider = ViewBindings.findChildViewById(rootView, id);
      if (carouselDivider == null) {
        break missingId;
      }

      return new ProductDetailCarouselItemBinding((RelativeLayout) rootView, carouselLayout,
          carouselImage, carouselDivider);
    }
    // Reached only through a break, with id holding whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
