/*
 * Creates a carousel item from R.layout.my_search_carousel_item and binds its poster image and
 * content view. inflate throws a NullPointerException naming the first of the two IDs it cannot
 * find, so callers never get a partial binding.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class MySearchCarouselItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final ImageView posterImage;

  private MySearchCarouselItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout getRoot, @NonNull ImageView posterImage, @NonNull View contentView) {
    this.rootView = rootView;
    this.posterImage = posterImage;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySearchCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned root to a container itself; parent may be null.
    View rootView = inflater.inflate(R.layout.my_search_carousel_item, parent, false);
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // getRoot is the same object as rootView, cast once up front; the constructor receives it
      // but keeps only rootView. The cast fails if the layout's root is not a RelativeLayout.
      RelativeLayout getRoot = (RelativeLayout) rootView;

      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new MySearchCarouselItemBinding((RelativeLayout) rootView, getRoot, posterImage,
          contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
