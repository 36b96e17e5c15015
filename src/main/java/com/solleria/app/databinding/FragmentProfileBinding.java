/*
 * Binds the profile fragment layout, a LinearLayout holding a toolbar, a SwipeRefreshLayout and a
 * RecyclerView, into typed fields. inflate finds the three children in that order and throws with
 * the first missing ID; getRoot returns the top-level layout.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;

public final class FragmentProfileBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final SwipeRefreshLayout refreshLayout;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Private so instances only come from inflate; extraLayout is the same view as rootView.
    */
   private FragmentProfileBinding(@NonNull final LinearLayout rootView,
         @NonNull final LinearLayout extraLayout, @NonNull final RecyclerView recyclerView,
         @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final Toolbar toolbar) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.toolbar = toolbar;
   }

   @NonNull
   public static FragmentProfileBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      final View root = inflater.inflate(R.layout.fragment_profile, parent, false);
      // The root is cast before any lookup, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException rather than the missing-view message.
      final LinearLayout extraLayout = (LinearLayout) root;
      // id tracks the lookup in progress; if R.id.refreshLayout_0654 is absent, the recycler
      // lookup has passed, id already holds the refresh ID, and the exception names it.
      int id = R.id.recyclerView;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
      if (recyclerView != null) {
         id = R.id.refreshLayout_0654;
         final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.refreshLayout_0654);
         if (refreshLayout != null) {
            id = R.id.toolbar_0655;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar_0655);
            if (toolbar != null) {
               return new FragmentProfileBinding((LinearLayout) root, extraLayout, recyclerView, refreshLayout, toolbar);
            }
         }
      }
      final String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public final LinearLayout getRoot() {
      return rootView;
   }
}
