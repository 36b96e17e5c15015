/*
 * Inflates the follow-screen layout and gathers its required child views into one immutable
 * holder, so callers read views from fields instead of searching the tree. The static inflate
 * method builds the view tree without attaching it and looks up each child by id in a fixed order.
 * It wraps the action bar and the two recommendation slots in their own binding objects and only
 * then calls the private constructor. If any required child is absent, it stops at that child and
 * throws instead of returning a partly filled binding.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

/**
 * Instances exist only through inflate, so every field reachable from outside has passed the null
 * checks there.
 */
public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionbarLayoutBinding commonActionbar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Both recommendation slots use the same binding class, but each holds its own instance over a
   * different subtree.
   */
  @NonNull
  public final ViewFollowRecommendBinding recommendOne;

  @NonNull
  public final ViewFollowRecommendBinding recommendTwo;

  private FragmentFollowBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionbarLayoutBinding commonActionbar,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout parentLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewFollowRecommendBinding recommendOne,
      @NonNull ViewFollowRecommendBinding recommendTwo) {
    this.rootView = rootView;
    this.commonActionbar = commonActionbar;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.recommendOne = recommendOne;
    this.recommendTwo = recommendTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false means parent only supplies layout parameters; the caller attaches getRoot()
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_follow, parent, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.common_actionbar;
      View commonActionbar = ViewBindings.findChildViewById(rootView, id);
      if (commonActionbar == null) {
        break missingId;
      }
      CommonActionbarLayoutBinding binding_commonActionbar = CommonActionbarLayoutBinding.bind(commonActionbar);

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; otherwise this cast throws ClassCastException
      // rather than the missing-view exception below.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recommend_one;
      View recommendOne = ViewBindings.findChildViewById(rootView, id);
      if (recommendOne == null) {
        break missingId;
      }
      ViewFollowRecommendBinding binding_recommendOne = ViewFollowRecommendBinding.bind(recommendOne);

      id = R.id.recommend_two;
      View recommendTwo = ViewBindings.findChildViewById(rootView, id);
      if (recommendTwo == null) {
        break missingId;
      }
      ViewFollowRecommendBinding binding_recommendTwo = ViewFollowRecommendBinding.bind(recommendTwo);

      // emptyView is as required as the others, even though it is set on the binding after
      // construction rather than passed to the constructor.
      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      FragmentFollowBinding binding = new FragmentFollowBinding((LinearLayout) rootView, binding_commonActionbar,
          headerLayout, parentLayout, recyclerView, swipeRefresh, binding_recommendOne,
          binding_recommendTwo);
      binding.emptyView = emptyView;
      return binding;
    }
    // id still holds the last value assigned before the break. For example, a layout lacking
    // header_layout yields a name such as com.solleria.app:id/header_layout in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public FrameLayout emptyView;
}
