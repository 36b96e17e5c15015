/*
 * Inflates the image-library layout and binds its two required children, the included header and
 * the list, into a holder whose root is the inflated LinearLayout. The header is looked up before
 * the list, so when both are missing the exception names the header.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentImageLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included header, so the header's own children are reached through this
   * object.
   */
  @NonNull
  public final HeaderImageLibraryBinding headerLibrary;

  @NonNull
  public final ListView listView;

  private FragmentImageLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderImageLibraryBinding headerLibrary, @NonNull LinearLayout parentLayout,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.headerLibrary = headerLibrary;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_image_library, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_library;
      View headerLibrary = ViewBindings.findChildViewById(rootView, id);
      if (headerLibrary == null) {
        break missingId;
      }
      HeaderImageLibraryBinding binding_headerLibrary = HeaderImageLibraryBinding.bind(headerLibrary);

      // The cast succeeds only for a LinearLayout root; any other root type throws
      // ClassCastException before the list is checked.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentImageLibraryBinding((LinearLayout) rootView, binding_headerLibrary,
          parentLayout, listView);
    }
    // Turns the last id tried into its full resource name, so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
