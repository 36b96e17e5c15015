/*
 * Binds a LinearLayout root that holds a RecyclerView list and a title TextView. bind treats the
 * root itself as the container, then requires recommend_list and recommend_title among its
 * children, throwing a NullPointerException naming the first one missing.
 */
package com.solleria.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class ViewFollowRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFollowRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommendContainer, @NonNull RecyclerView recommendList,
      @NonNull TextView recommendTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFollowRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if both children are present.
      LinearLayout recommendContainer = (LinearLayout) rootView;

      // recommend_list is checked first; if both are absent, the message names it.
      id = R.id.recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      return new ViewFollowRecommendBinding((LinearLayout) rootView, recommendContainer,
          recommendList, recommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
