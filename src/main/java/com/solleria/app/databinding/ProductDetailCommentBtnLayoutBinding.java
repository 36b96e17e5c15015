/*
 * Wraps a layout with a LinearLayout root and exposes a container, an icon and a count text found
 * inside it. bind looks up the three children in order, container first. It either builds the
 * wrapper or throws, naming the first absent ID. getRoot returns the root given to bind.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class ProductDetailCommentBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final ImageView commentIcon;

  /**
   * A LinearLayout found beneath the root by ID, distinct from rootView, because findChildViewById
   * searches only the root's descendants and never matches the root itself.
   */
  @NonNull
  public final LinearLayout commentButton;

  private ProductDetailCommentBtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentButton, @NonNull ImageView commentIcon,
      @NonNull TextView commentCountText) {
    this.rootView = rootView;
    this.commentCountText = commentCountText;
    this.commentIcon = commentIcon;
    this.commentButton = commentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailCommentBtnLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.commentButton;
      LinearLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentIcon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.commentCountText;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      // Because the container is checked first, a layout lacking all three children reports
      // commentButton, never commentIcon or commentCountText.
      return new ProductDetailCommentBtnLayoutBinding((LinearLayout) rootView, commentButton,
          commentIcon, commentCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
