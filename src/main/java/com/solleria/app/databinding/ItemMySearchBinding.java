/*
 * Binds the search list item layout, exposing its list, header, texts, bottom divider and skeleton
 * placeholder as typed fields. inflate creates the view tree unattached, finds each required child
 * by id in a fixed order, and constructs the binding only when all are present; otherwise it
 * throws naming the first missing id. The root itself stands in for one constructor argument
 * rather than being looked up.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.solleria.app.R;

public final class ItemMySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RecyclerView for the result rows; its adapter and layout manager are not set here and must be
   * supplied by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emptyText;

  /**
   * Found under the id skeletonLayout, which is camel case unlike the other ids here; the R
   * constant must match the layout's id exactly.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  /**
   * Positional arguments must line up with the call in inflate. Several neighbours share the
   * TextView or LinearLayout type, so a swap would compile and silently bind the wrong view.
   */
  private ItemMySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dividerTop, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout searchHeader, @NonNull TextView titleText,
      @NonNull LinearLayout divider, @NonNull View dividerBottom, @NonNull TextView countText,
      @NonNull TextView subtitleText, @NonNull TextView emptyText,
      @NonNull LinearLayout emptyContainer, @NonNull SkeletonLayout skeletonLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchHeader = searchHeader;
    this.titleText = titleText;
    this.dividerBottom = dividerBottom;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only supplies layout params, and the
    // caller adds getRoot() to its container.
    View rootView = inflater.inflate(R.layout.item_my_search, parent, false);
    // Required views are looked up in order; the first missing one leaves its id for the error.
    int id;
    missingId: {
      id = R.id.divider_top;
      LinearLayout dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_header;
      RelativeLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // No lookup happens here: the root view itself is used, cast to LinearLayout. This step
      // cannot break to the error, and it needs the layout's root to be a LinearLayout.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      id = R.id.skeletonLayout;
      SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      // Reached only after all ten id lookups succeed.
      return new ItemMySearchBinding((LinearLayout) rootView, dividerTop, recyclerView,
          searchHeader, titleText, divider, dividerBottom, countText, subtitleText, emptyText,
          emptyContainer, skeletonLayout);
    }
    // Example: a layout without title_text passes the first three checks, then breaks with id set
    // to R.id.title_text, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
