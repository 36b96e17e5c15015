/*
 * Binds the item_top_horizontal_image layout's two images, inner LinearLayout and title to public
 * final fields so callers need no lookups of their own. inflate builds the tree, searches for each
 * child in a fixed order and calls the private constructor only when every search succeeds. The
 * first child not found ends the search and is reported by resource name in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ItemTopHorizontalImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final LinearLayout container;

  public final TextView title;

  private ItemTopHorizontalImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopHorizontalImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so the new tree is not added to parent; parent, which may be null,
    // only shapes the root's layout parameters, and the caller must add getRoot() to a container
    // itself.
    View rootView = inflater.inflate(R.layout.item_top_horizontal_image, parent, false);
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Any failed lookup breaks out of this block straight to the error path below, skipping
    // construction.
    missingId: {
      id = R.id.firstImage_0895;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage_0896;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.container_0897;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's top element to
      // be a LinearLayout, or a ClassCastException is thrown here.
      return new ItemTopHorizontalImageBinding((LinearLayout) rootView, firstImage, secondImage,
          container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
