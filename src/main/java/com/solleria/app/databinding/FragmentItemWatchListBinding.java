/*
 * Inflates the watch-list layout and gathers its action bar, labels, list and refresh container
 * behind one holder. Several layout ids differ from the field names: watch_list_actionbar feeds
 * commonActionbar, watch_list_recycler feeds recyclerView and watch_list_refresh feeds
 * swipeRefresh. Renaming one of those ids therefore means editing the matching lookup here. Views
 * are checked in a fixed order, and the first one missing aborts inflation with an exception
 * naming its id.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentItemWatchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the shared action-bar binding type, bound here to the view with id watch_list_actionbar
   * rather than common_actionbar.
   */
  @NonNull
  public final CommonActionbarLayoutBinding commonActionbar;

  @NonNull
  public final TextView fragmentLable;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentItemWatchListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionbarLayoutBinding commonActionbar,
      @NonNull TextView fragmentLable, @NonNull TextView fragmentSecondLable,
      @NonNull LinearLayout parentLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.commonActionbar = commonActionbar;
    this.fragmentLable = fragmentLable;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemWatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The tree is built without being attached; the caller adds getRoot() to its container.
    View rootView = inflater.inflate(R.layout.fragment_item_watch_list, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.watch_list_actionbar;
      View commonActionbar = ViewBindings.findChildViewById(rootView, id);
      if (commonActionbar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_commonActionbar = CommonActionbarLayoutBinding.bind(commonActionbar);

      id = R.id.fragmentLable;
      TextView fragmentLable = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLable == null) {
        break missingId;
      }

      // fragmentSecondLable is required too: if the layout lacks it, inflate throws even when
      // every other view is present.
      id = R.id.fragmentSecondLable;
      TextView fragmentSecondLable = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSecondLable == null) {
        break missingId;
      }

      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.watch_list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.watch_list_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null, so each view argument came from a
      // successful lookup or from the root cast.
      return new FragmentItemWatchListBinding((LinearLayout) rootView, binding_commonActionbar,
          fragmentLable, fragmentSecondLable, parentLayout, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
