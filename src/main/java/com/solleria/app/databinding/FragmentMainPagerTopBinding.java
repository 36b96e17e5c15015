/*
 * Inflates the fragment_main_pager_top layout and gathers its required child views into an
 * immutable holder. Only the static inflate method builds an instance. It inflates without
 * attaching, looks ids up in a fixed order, and either hands every found view to the private
 * constructor or throws a NullPointerException naming the first id it could not find. Callers then
 * read the public final fields and attach getRoot() themselves.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.solleria.app.R;

public final class FragmentMainPagerTopBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final SkeletonLayout skeletonLayout;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final ImageView imageView;

   /**
    * Holds the binding built from the view with id followRecommend, not the raw view.
    */
   @NonNull
   public final ViewFollowRecommendBinding followRecommend;

   @NonNull
   public final RecyclerView recyclerViewSecond;

   /**
    * Private, so every instance comes from inflate after all seven lookups returned non-null,
    * which is what keeps the NonNull fields true.
    */
   private FragmentMainPagerTopBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutTodayBuy,
         @NonNull SkeletonLayout skeletonLayout, @NonNull RecyclerView recyclerView,
         @NonNull ImageView imageView, @NonNull ViewFollowRecommendBinding followRecommend,
         @NonNull RecyclerView recyclerViewSecond, @NonNull ProgressBar progressBar,
         @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.skeletonLayout = skeletonLayout;
      this.recyclerView = recyclerView;
      this.imageView = imageView;
      this.followRecommend = followRecommend;
      this.recyclerViewSecond = recyclerViewSecond;
   }

   @NonNull
   @Override
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMainPagerTopBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent) {
      // With attachToRoot false the parent only supplies layout parameters for the root; the root
      // is not added to it, so the caller must attach it.
      View rootView = inflater.inflate(R.layout.fragment_main_pager_top, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      // Any break jumps past the return to the error path below, where id still holds the id of
      // the lookup that failed.
      missingId: {
         // The root is cast before any lookup, so a root that is not a RelativeLayout throws
         // ClassCastException rather than the missing-view error.
         RelativeLayout layoutTodayBuy = (RelativeLayout) rootView;

         id = R.id.skeletonLayout;
         // findChildViewById searches beneath rootView, not rootView itself, and returns null when
         // no view has the id.
         SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
         if (skeletonLayout == null) {
            break missingId;
         }

         id = R.id.recyclerView;
         RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.imageView;
         ImageView imageView = ViewBindings.findChildViewById(rootView, id);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.followRecommend;
         View followRecommend = ViewBindings.findChildViewById(rootView, id);
         if (followRecommend == null) {
            break missingId;
         }
         ViewFollowRecommendBinding binding_followRecommend = ViewFollowRecommendBinding.bind(followRecommend);

         id = R.id.recyclerViewSecond;
         RecyclerView recyclerViewSecond = ViewBindings.findChildViewById(rootView, id);
         if (recyclerViewSecond == null) {
            break missingId;
         }

         id = R.id.progressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar == null) {
            break missingId;
         }

         id = R.id.swipeRefresh;
         SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefresh == null) {
            break missingId;
         }

         return new FragmentMainPagerTopBinding((RelativeLayout) rootView, layoutTodayBuy,
             skeletonLayout, recyclerView, imageView, binding_followRecommend, recyclerViewSecond,
             progressBar, swipeRefresh);
      }
      // getResourceName gives the full package:type/entry name. For example, if only recyclerView
      // were missing, id equals R.id.recyclerView and the message ends in id/recyclerView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
