/*
 * Inflates the fragment_my_page_bought_item layout and gathers its required child views into an
 * immutable holder. The static inflate method looks up eight ids in a fixed order. It builds the
 * binding through the private constructor only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found. The caller attaches getRoot()
 * itself, since inflation does not attach it.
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
import com.solleria.app.customviews.AcceptBidSortView;

public final class FragmentMyPageBoughtItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Bound from the view with id headerMyPageNormal, so the field name and the layout id differ; a
    * layout change must keep that id.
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
   public final AcceptBidSortView sortView;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   /**
    * Private, so instances exist only after inflate has confirmed every view, which keeps the
    * NonNull fields true.
    */
   private FragmentMyPageBoughtItemBinding(@NonNull LinearLayout rootView,
       @NonNull HeaderMyPageNormalBinding headerMyPage, @NonNull TextView textTitle,
       @NonNull LinearLayout layoutView, @NonNull ListView listView, @NonNull Button buttonAction,
       @NonNull LinearLayout layoutEmpty, @NonNull TextView textEmpty,
       @NonNull AcceptBidSortView sortView, @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.headerMyPage = headerMyPage;
      this.textTitle = textTitle;
      this.listView = listView;
      this.buttonAction = buttonAction;
      this.layoutEmpty = layoutEmpty;
      this.textEmpty = textEmpty;
      this.sortView = sortView;
      this.swipeRefresh = swipeRefresh;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMyPageBoughtItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      // With attachToRoot false the parent only provides layout parameters; the returned root is
      // not added to it.
      View rootView = inflater.inflate(R.layout.fragment_my_page_bought_item, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      missingId: {
         // First lookup: a layout without headerMyPageNormal fails here before any other id is
         // checked.
         id = R.id.headerMyPageNormal;
         View headerMyPage = ViewBindings.findChildViewById(rootView, id);
         if (headerMyPage == null) {
            break missingId;
         }
         HeaderMyPageNormalBinding binding_headerMyPage = HeaderMyPageNormalBinding.bind(headerMyPage);

         id = R.id.boughtItemTextTitle;
         TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         // The root is cast only after two lookups succeed, so a missing header or title is
         // reported before a wrong root type throws ClassCastException.
         LinearLayout layoutView = (LinearLayout) rootView;

         id = R.id.boughtItemListView;
         // The result is cast to ListView at this assignment; a view of another type under this id
         // throws ClassCastException rather than the missing-view error.
         ListView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         id = R.id.boughtItemButtonAction;
         Button buttonAction = ViewBindings.findChildViewById(rootView, id);
         if (buttonAction == null) {
            break missingId;
         }

         id = R.id.boughtItemLayoutEmpty;
         LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
         if (layoutEmpty == null) {
            break missingId;
         }

         id = R.id.boughtItemTextEmpty;
         TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
         if (textEmpty == null) {
            break missingId;
         }

         id = R.id.boughtItemSortView;
         AcceptBidSortView sortView = ViewBindings.findChildViewById(rootView, id);
         if (sortView == null) {
            break missingId;
         }

         id = R.id.boughtItemSwipeRefresh;
         SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefresh == null) {
            break missingId;
         }

         // Reached only when all eight lookups returned non-null; arguments must follow the
         // constructor's order, where same-typed neighbours like textTitle and textEmpty could be
         // swapped without a compile error.
         return new FragmentMyPageBoughtItemBinding((LinearLayout) rootView, binding_headerMyPage,
             textTitle, layoutView, listView, buttonAction, layoutEmpty, textEmpty, sortView,
             swipeRefresh);
      }
      // For example, if boughtItemSortView were absent, id equals R.id.boughtItemSortView and the
      // message ends in id/boughtItemSortView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
