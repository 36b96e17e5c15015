/*
 * Inflates a scrolling layout without attaching it, then binds a header sub-binding and a
 * RecyclerView from it. inflate finds the header's container, hands it to
 * MaterialHeaderWithCompleteBinding.bind, and then requires image_list. A null lookup ends in an
 * exception naming the ID that was being searched.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentAddExhibitionImageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialHeaderWithCompleteBinding header;

  @NonNull
  public final RecyclerView imageList;

  private FragmentAddExhibitionImageBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView rootId, @NonNull MaterialHeaderWithCompleteBinding header,
      @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.header = header;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddExhibitionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, a non-null parent only supplies layout params; the returned root is
    // not added to it.
    View root = inflater.inflate(R.layout.fragment_add_exhibition_image, parent, false);

      ScrollView rootId = (ScrollView) root;
      int id = R.id.header;
      View content = ViewBindings.findChildViewById(root, R.id.header);
      if (content != null) {
        // Only the header container's presence is checked in this method; checks on the header's
        // own children happen inside MaterialHeaderWithCompleteBinding.bind.
        MaterialHeaderWithCompleteBinding contentScrollView = MaterialHeaderWithCompleteBinding.bind(content);

        id = R.id.image_list;
        RecyclerView imageList = ViewBindings.findChildViewById(root, R.id.image_list);
        if (imageList != null) {
          // rootId is the same ScrollView as root and is not stored by the constructor, so the
          // binding's root is simply the inflated view.
          return new FragmentAddExhibitionImageBinding((ScrollView) root, rootId,
              contentScrollView, imageList);
        }
      }
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
