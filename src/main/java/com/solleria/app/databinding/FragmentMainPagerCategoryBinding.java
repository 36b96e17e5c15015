/*
 * Inflates the category page layout and collects its list, pull-to-refresh container, empty-state
 * image and stamp button into one holder rooted at a RelativeLayout. The root is cast before any
 * lookup. The four children are then checked in order, and the first missing one aborts inflation
 * with an exception naming its id. stampFab is not a constructor argument, but inflate sets it on
 * the new binding before returning it, so callers receive it already set.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentMainPagerCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final ImageView emptyImage;

  private FragmentMainPagerCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout parent, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh, @NonNull ImageView emptyImage) {
    this.rootView = rootView;
    this.list = list;
    this.refresh = refresh;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPagerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup group) {
    View rootView = inflater.inflate(R.layout.fragment_main_pager_category, group, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs first, so a root of another type throws ClassCastException before any child is
      // searched.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // Required like the others and tried last, so the exception names stampFab only when all
      // earlier views exist.
      id = R.id.stampFab;
      ImageView stampFab = ViewBindings.findChildViewById(rootView, id);
      if (stampFab == null) {
        break missingId;
      }

      FragmentMainPagerCategoryBinding binding = new FragmentMainPagerCategoryBinding((RelativeLayout) rootView, parent, list, refresh,
          emptyImage);
      binding.stampFab = stampFab;
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Non-final because inflate assigns it after construction; inflate is the only place that sets
   * it.
   */
  @NonNull
  public ImageView stampFab;
}
