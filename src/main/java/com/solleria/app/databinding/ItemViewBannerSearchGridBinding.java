/*
 * Binds the item_view_banner_search_grid layout, a LinearLayout root holding one required
 * ImageView. inflate builds the tree detached from parent, finds the image by its own id,
 * different from the one the other banner bindings search for, and returns a binding, or throws a
 * NullPointerException naming that id when it is absent.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemViewBannerSearchGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemViewBannerSearchGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBannerSearchGridBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_view_banner_search_grid, parent, false);
    // Outside the block so its value survives the break and can be turned into a name for the
    // error message.
    int id;
    missingId: {
      id = R.id.image_037f;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Only reached with a non-null image; the cast requires a LinearLayout as the layout's top
      // element, otherwise a ClassCastException is thrown.
      return new ItemViewBannerSearchGridBinding((LinearLayout) rootView, image);
    }
    // The single possible failure here is the image, so the message always names image_037f's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
