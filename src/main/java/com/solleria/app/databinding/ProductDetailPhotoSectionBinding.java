/*
 * Wraps the product_detail_photo_section layout and exposes a required photoHeader LinearLayout, a
 * required photoPager ViewPager and two optional ImageView buttons. bind first does the required
 * lookups and builds the binding. It then chains bindMore to fill the button fields on that same
 * instance before returning it, so callers get all four fields set in one call.
 */
package com.solleria.app.databinding;

import android.widget.ImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ProductDetailPhotoSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout photoHeader;

  @NonNull
  public final ViewPager photoPager;

  private ProductDetailPhotoSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout photoHeader, @NonNull ViewPager photoPager) {
    this.rootView = rootView;
    this.photoHeader = photoHeader;
    this.photoPager = photoPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailPhotoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailPhotoSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_photo_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailPhotoSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.photoHeader;
      LinearLayout photoHeader = ViewBindings.findChildViewById(rootView, id);
      if (photoHeader == null) {
        break missingId;
      }

      id = R.id.photoPager;
      ViewPager photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      // bindMore runs only on the success path, after the constructor, because it writes to fields
      // of the new instance rather than taking constructor arguments.
      return new ProductDetailPhotoSectionBinding((LinearLayout) rootView, photoHeader, photoPager).bindMore(rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Unlike the final fields, these are mutable and unchecked: findViewById leaves them null when
   * the layout has no view with that id, so callers must handle null.
   */
  public ImageView photoNextButton;

  public ImageView photoPrevButton;

  // Views the fragment uses beyond the ones above; looked up once bind() has built the binding
  private ProductDetailPhotoSectionBinding bindMore(View rootView) {
    // View.findViewById also matches the root itself, and no missing-id exception is raised here.
    photoNextButton = rootView.findViewById(R.id.photoNextButton);
    photoPrevButton = rootView.findViewById(R.id.photoPrevButton);
    //BINDMORE
    return this;
  }
}
