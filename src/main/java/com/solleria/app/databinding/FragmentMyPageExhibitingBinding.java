/*
 * Inflates the exhibiting page layout and resolves its header, title and count labels, item list,
 * action button, container, sort view and refresh layout into public final fields, so callers
 * reach them without repeated lookups. The static inflate method looks each id up in a fixed
 * order, wraps the header view in its own binding, and calls the private constructor once every
 * lookup has succeeded. The first id that is not found stops construction with a
 * NullPointerException that names it. getRoot returns the inflated LinearLayout for the caller to
 * place on screen.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.ExhibitingSortView;

public final class FragmentMyPageExhibitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderMyPageNormalBinding header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ListView itemList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ExhibitingSortView sortView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Reached through inflate after every lookup has returned non-null, so each stored field meets
   * its NonNull annotation.
   */
  private FragmentMyPageExhibitingBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderMyPageNormalBinding header, @NonNull TextView titleText,
      @NonNull LinearLayout doneView, @NonNull View dividerView, @NonNull ListView itemList,
      @NonNull Button actionButton, @NonNull LinearLayout container, @NonNull TextView countText,
      @NonNull ExhibitingSortView sortView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.itemList = itemList;
    this.actionButton = actionButton;
    this.container = container;
    this.countText = countText;
    this.sortView = sortView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Returns the root that inflate produced; the caller has to attach it because inflate never adds
   * it to the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPageExhibitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the new tree detached: a non-null parent only supplies layout parameters
    // for the root, and a null parent leaves the root without them.
    View rootView = inflater.inflate(R.layout.fragment_my_page_exhibiting, parent, false);
    // A missing required view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so a layout lacking both header
      // and titleText reports header only.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in HeaderMyPageNormalBinding, and that binding is what the
      // header field exposes instead of the raw view.
      HeaderMyPageNormalBinding binding_header = HeaderMyPageNormalBinding.bind(header);

      id = R.id.titleText_04d1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout doneView = (LinearLayout) rootView;

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.itemList;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.sortView;
      ExhibitingSortView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. Arguments are matched by position, so
      // their order must follow the constructor's parameter list.
      return new FragmentMyPageExhibitingBinding((LinearLayout) rootView, binding_header, titleText,
          doneView, dividerView, itemList, actionButton, container, countText, sortView,
          refreshLayout);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.solleria.app:id/sortView, so the message is readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
