/*
 * Inflates the fragment_camera2_basic layout and binds its preview container, overlay image,
 * thumbnail RecyclerView, capture ImageButton, switch image and AutoFitTextureView. inflate checks
 * each child id in order and throws with the resource name of the first one missing. The root
 * RelativeLayout doubles as mainLayout, so the outermost view is exposed both through getRoot and
 * through that field.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.AutoFitTextureView;

public final class FragmentCamera2BasicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object that getRoot returns, since inflate assigns the root to it without a lookup; it
   * needs no id and can never be reported missing.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final ImageView switchImage;

  /**
   * A custom view class from the app's customviews package; the lookup assignment checks its type,
   * so a plain TextureView under texture_view would throw ClassCastException instead of binding.
   */
  @NonNull
  public final AutoFitTextureView textureView;

  private FragmentCamera2BasicBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout previewLayout,
      @NonNull ImageView overlayImage, @NonNull RecyclerView thumbnailList,
      @NonNull ImageButton captureButton, @NonNull ImageView switchImage,
      @NonNull AutoFitTextureView textureView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.previewLayout = previewLayout;
    this.overlayImage = overlayImage;
    this.thumbnailList = thumbnailList;
    this.captureButton = captureButton;
    this.switchImage = switchImage;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamera2BasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_camera2_basic, parent, false);
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a RelativeLayout fails at
      // this cast, ahead of every missing-view check.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.overlay_image;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_list;
      RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = R.id.capture_button;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.switch_image;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.texture_view;
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new FragmentCamera2BasicBinding((RelativeLayout) rootView, mainLayout, previewLayout,
          overlayImage, thumbnailList, captureButton, switchImage, textureView);
    }
    // Reached only on a break; given the lookup order, a layout lacking both overlay_image and
    // capture_button reports overlay_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
