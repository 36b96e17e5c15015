/*
 * Inflates fragment_select_image unattached and binds two children: an included header wrapped in
 * HeaderImageLibraryBinding and a CustomGridView. The header is looked up first, so if both views
 * are missing, the exception names the header ID. The root LinearLayout is passed as both rootView
 * and rootLayout, and only rootView is kept.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.CustomGridView;

public final class FragmentSelectImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final HeaderImageLibraryBinding header;

  public final CustomGridView imageGrid;

  /**
   * rootLayout gets the same object as rootView and is dropped.
   */
  private FragmentSelectImageBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderImageLibraryBinding header, @NonNull LinearLayout rootLayout,
      @NonNull CustomGridView imageGrid) {
    this.rootView = rootView;
    this.header = header;
    this.imageGrid = imageGrid;
  }

  @NonNull
  public static FragmentSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_select_image, parent, false);
    int id;
    missingId: {
      id = R.id.header_02b2;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      HeaderImageLibraryBinding binding_header = HeaderImageLibraryBinding.bind(header);

      // The root is cast before imageGrid is searched, so a root that is not a LinearLayout throws
      // ClassCastException even when the grid exists.
      LinearLayout rootView = (LinearLayout) root;
      id = R.id.imageGrid;
      CustomGridView imageGrid = ViewBindings.findChildViewById(root, id);
      if (imageGrid == null) {
        break missingId;
      }

      return new FragmentSelectImageBinding(rootView, binding_header, rootView, imageGrid);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
