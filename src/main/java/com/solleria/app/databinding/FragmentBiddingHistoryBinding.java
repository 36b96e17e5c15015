/*
 * Inflates the fragment_bidding_history layout and binds a title TextView, a ListView, a
 * SwipeRefreshLayout and an included action bar, checking each in turn and throwing with the
 * resource name of the first one absent. The root LinearLayout is taken directly from the inflated
 * tree with no lookup. The included action bar is wrapped in its own binding before construction.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentBiddingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ListView historyList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Binding of the included action bar, found by R.id.actionbar as a plain View and passed to
   * CommonActionbarLayoutBinding.bind, so its inner views are reached through that object.
   */
  @NonNull
  public final CommonActionbarLayoutBinding actionbar;

  private FragmentBiddingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout spareLayout,
      @NonNull ListView historyList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CommonActionbarLayoutBinding actionbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.historyList = historyList;
    this.refreshLayout = refreshLayout;
    this.actionbar = actionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiddingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_bidding_history, parent, false);
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is cast here with no lookup or null check, so this step can fail only with
      // ClassCastException, when the layout's root is not a LinearLayout.
      LinearLayout spareLayout = (LinearLayout) rootView;

      id = R.id.history_list;
      ListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

      return new FragmentBiddingHistoryBinding((LinearLayout) rootView, titleText, spareLayout,
          historyList, refreshLayout, binding_actionbar);
    }
    // Reached only on a break; the message names the first missing id in the order title_text,
    // history_list, refresh_layout, actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
