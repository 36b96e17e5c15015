/*
 * Inflates the fragment_my_page_current_bid layout and gathers its required views, two of them as
 * nested bindings, into an immutable holder. The static inflate method looks up nine ids in a
 * fixed order. It calls the private constructor only when every lookup returns a view. Otherwise
 * it throws a NullPointerException with the resource name of the first missing id. The caller must
 * attach getRoot() itself.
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
import com.solleria.app.customviews.TabSortView;

public final class FragmentMyPageCurrentBidBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Bound from the view with id headerMyPageNormal, so the field name and the layout id differ.
    */
   @NonNull
   public final HeaderMyPageNormalBinding headerMyPage;

   @NonNull
   public final TextView textTitle;

   @NonNull
   public final ListView listView;

   @NonNull
   public final Button buttonAction;

   @NonNull
   public final LinearLayout layoutEmpty;

   @NonNull
   public final TextView textEmpty;

   @NonNull
   public final TabSortView tabSort;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   /**
    * Holds the RgTabBinding built from the view with id tabBinding, not the raw view.
    */
   @NonNull
   public final RgTabBinding tabBinding;

   /**
    * Private, so instances come only from inflate after all nine lookups succeed.
    */
   private FragmentMyPageCurrentBidBinding(@NonNull LinearLayout rootView,
       @NonNull HeaderMyPageNormalBinding headerMyPage, @NonNull TextView textTitle,
       @NonNull LinearLayout layoutView, @NonNull ListView listView, @NonNull Button buttonAction,
       @NonNull LinearLayout layoutEmpty, @NonNull TextView textEmpty,
       @NonNull TabSortView tabSort, @NonNull SwipeRefreshLayout swipeRefresh,
       @NonNull RgTabBinding tabBinding) {
      this.rootView = rootView;
      this.headerMyPage = headerMyPage;
      this.textTitle = textTitle;
      this.listView = listView;
      this.buttonAction = buttonAction;
      this.layoutEmpty = layoutEmpty;
      this.textEmpty = textEmpty;
      this.tabSort = tabSort;
      this.swipeRefresh = swipeRefresh;
      this.tabBinding = tabBinding;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMyPageCurrentBidBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      // With attachToRoot false the parent only supplies layout parameters; the root is not added
      // to it.
      View rootView = inflater.inflate(R.layout.fragment_my_page_current_bid, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      missingId: {
         // First lookup: without headerMyPageNormal the error names it before any other id is
         // checked.
         id = R.id.headerMyPageNormal;
         View headerMyPage = ViewBindings.findChildViewById(rootView, id);
         if (headerMyPage == null) {
            break missingId;
         }
         HeaderMyPageNormalBinding binding_headerMyPage = HeaderMyPageNormalBinding.bind(headerMyPage);

         id = R.id.currentBidTextTitle;
         TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         // The root is cast only after two lookups succeed; a non-LinearLayout root throws
         // ClassCastException here, not the missing-view error.
         LinearLayout layoutView = (LinearLayout) rootView;

         id = R.id.currentBidListView;
         ListView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         id = R.id.currentBidButtonAction;
         Button buttonAction = ViewBindings.findChildViewById(rootView, id);
         if (buttonAction == null) {
            break missingId;
         }

         id = R.id.currentBidLayoutEmpty;
         LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
         if (layoutEmpty == null) {
            break missingId;
         }

         id = R.id.currentBidTextEmpty;
         TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
         if (textEmpty == null) {
            break missingId;
         }

         id = R.id.tabSort;
         // The result is cast to TabSortView at this assignment, so a different view type under
         // tabSort throws ClassCastException.
         TabSortView tabSort = ViewBindings.findChildViewById(rootView, id);
         if (tabSort == null) {
            break missingId;
         }

         id = R.id.currentBidSwipeRefresh;
         SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefresh == null) {
            break missingId;
         }

         id = R.id.tabBinding;
         View tabBinding = ViewBindings.findChildViewById(rootView, id);
         if (tabBinding == null) {
            break missingId;
         }
         // The nested binding is built only after its container was found, so a missing container
         // reports tabBinding itself.
         RgTabBinding binding_tabBinding = RgTabBinding.bind(tabBinding);

         // Reached only when all nine lookups returned non-null; arguments must follow the
         // constructor's order, where same-typed neighbours such as layoutEmpty and the root's
         // layoutView would compile if swapped.
         return new FragmentMyPageCurrentBidBinding((LinearLayout) rootView, binding_headerMyPage,
             textTitle, layoutView, listView, buttonAction, layoutEmpty, textEmpty, tabSort,
             swipeRefresh, binding_tabBinding);
      }
      // For example, if currentBidSwipeRefresh were missing, id equals R.id.currentBidSwipeRefresh
      // and the message ends in id/currentBidSwipeRefresh.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
