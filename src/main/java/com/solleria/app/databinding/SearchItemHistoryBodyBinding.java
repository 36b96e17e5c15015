/*
 * Binds an existing view tree whose RelativeLayout root contains one HListView from the
 * it.sephiroth widget library. bind looks that list up by id and either returns a binding holding
 * it or throws a NullPointerException that names history_list.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

import it.sephiroth.android.library.widget.HListView;

public final class SearchItemHistoryBodyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HListView historyList;

  private SearchItemHistoryBodyBinding(@NonNull RelativeLayout rootView,
      @NonNull HListView historyList) {
    this.rootView = rootView;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to RelativeLayout runs only after the list was found, so a missing list is reported
   * before a wrong root type would cause ClassCastException.
   */
  @NonNull
  public static SearchItemHistoryBodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.history_list;
      HListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      return new SearchItemHistoryBodyBinding((RelativeLayout) rootView, historyList);
    }
    // Reached only through break, when history_list was not found; the id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
