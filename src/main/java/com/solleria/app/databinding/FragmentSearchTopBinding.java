/*
 * Inflates fragment_search_top unattached, finds its one required RecyclerView, and returns a
 * binding whose root is the layout's top RelativeLayout. If the list ID matches no view, that ID's
 * resource name is reported in a NullPointerException.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentSearchTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final RecyclerView list;

  /**
   * rootLayout receives the same object as rootView and is not stored.
   */
  private FragmentSearchTopBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public static FragmentSearchTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.fragment_search_top, parent, false);
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout,
      // and it runs only after the list is found.
      RelativeLayout rootView = (RelativeLayout) root;
      return new FragmentSearchTopBinding(rootView, list, rootView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
