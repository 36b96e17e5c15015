/*
 * Binds fragment_search_main and exposes the LinearLayout root and the search header include
 * through a HeaderSearchBinding. inflate requires both content and searchViewContainer to exist,
 * checking them in that order and reporting the first missing one in a NullPointerException.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentSearchMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final HeaderSearchBinding searchViewContainer;

  /**
   * Called only from inflate; only the root and the header binding are kept in fields.
   */
  private FragmentSearchMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull HeaderSearchBinding searchViewContainer, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.searchViewContainer = searchViewContainer;
  }

  public static FragmentSearchMainBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_search_main, parent, false);
    int id;
    missingId: {
      id = R.id.content;
      // content is required: if it is absent, inflate throws before the header is checked.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.searchViewContainer;
      View searchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchViewContainer == null) {
        break missingId;
      }
      // bind runs only after the null check, so the header binding always wraps a found view.
      HeaderSearchBinding binding_searchViewContainer = HeaderSearchBinding.bind(searchViewContainer);

      LinearLayout root = (LinearLayout) rootView;

      return new FragmentSearchMainBinding(root, content,
          binding_searchViewContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }
}
