/*
 * Inflates the fragment_my_page_end_exhibited layout and gathers its required views into an
 * immutable holder. The static inflate method looks up eleven ids in a fixed order. It stops at
 * the first missing view and throws a NullPointerException with that id's resource name. When all
 * are found, it passes them to the private constructor, which stores them in public final fields.
 * The caller attaches getRoot() itself, because inflation leaves the root unattached.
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
import com.solleria.app.customviews.EndExhibitedSortView;

public final class FragmentMyPageEndExhibitedBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds the binding built from the view with id endExhibitedActionbar, so the field name and
    * the layout id differ.
    */
   @NonNull
   public final CommonActionbarLayoutBinding actionbar;

   @NonNull
   public final TextView textTitle;

   @NonNull
   public final LinearLayout layoutFilter;

   @NonNull
   public final TextView textCount;

   @NonNull
   public final ListView listView;

   @NonNull
   public final TextView textEmpty;

   @NonNull
   public final Button buttonAction;

   @NonNull
   public final LinearLayout layoutEmpty;

   @NonNull
   public final TextView textStatus;

   @NonNull
   public final EndExhibitedSortView sortView;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   /**
    * Private, so every instance comes from inflate after all eleven lookups succeeded, keeping the
    * NonNull fields true.
    */
   private FragmentMyPageEndExhibitedBinding(@NonNull LinearLayout rootView,
       @NonNull CommonActionbarLayoutBinding actionbar, @NonNull TextView textTitle,
       @NonNull LinearLayout layoutFilter, @NonNull TextView textCount,
       @NonNull LinearLayout layoutView, @NonNull ListView listView, @NonNull TextView textEmpty,
       @NonNull Button buttonAction, @NonNull LinearLayout layoutEmpty,
       @NonNull TextView textStatus, @NonNull EndExhibitedSortView sortView,
       @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.actionbar = actionbar;
      this.textTitle = textTitle;
      this.layoutFilter = layoutFilter;
      this.textCount = textCount;
      this.listView = listView;
      this.textEmpty = textEmpty;
      this.buttonAction = buttonAction;
      this.layoutEmpty = layoutEmpty;
      this.textStatus = textStatus;
      this.sortView = sortView;
      this.swipeRefresh = swipeRefresh;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMyPageEndExhibitedBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      // With attachToRoot false the parent only supplies layout parameters; the root is not added
      // to it.
      View rootView = inflater.inflate(R.layout.fragment_my_page_end_exhibited, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      missingId: {
         // First lookup: a layout lacking endExhibitedActionbar fails here before any other id is
         // checked.
         id = R.id.endExhibitedActionbar;
         View actionbar = ViewBindings.findChildViewById(rootView, id);
         if (actionbar == null) {
            break missingId;
         }
         CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

         id = R.id.endExhibitedTextTitle;
         TextView textTitle = ViewBindings.findChildViewById(rootView, id);
         if (textTitle == null) {
            break missingId;
         }

         // Ids here mix prefixed and unprefixed names, such as layoutFilter and textCount beside
         // endExhibitedTextTitle; each must match the layout exactly as written.
         id = R.id.layoutFilter;
         LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
         if (layoutFilter == null) {
            break missingId;
         }

         id = R.id.textCount;
         TextView textCount = ViewBindings.findChildViewById(rootView, id);
         if (textCount == null) {
            break missingId;
         }

         // The root is cast only after four lookups succeed, so earlier missing views are reported
         // before a non-LinearLayout root throws ClassCastException.
         LinearLayout layoutView = (LinearLayout) rootView;

         id = R.id.endExhibitedListView;
         ListView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         id = R.id.endExhibitedTextEmpty;
         TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
         if (textEmpty == null) {
            break missingId;
         }

         id = R.id.endExhibitedButtonAction;
         Button buttonAction = ViewBindings.findChildViewById(rootView, id);
         if (buttonAction == null) {
            break missingId;
         }

         id = R.id.endExhibitedLayoutEmpty;
         LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
         if (layoutEmpty == null) {
            break missingId;
         }

         id = R.id.textStatus;
         TextView textStatus = ViewBindings.findChildViewById(rootView, id);
         if (textStatus == null) {
            break missingId;
         }

         id = R.id.endExhibitedSortView;
         // The result is cast to EndExhibitedSortView at this assignment, so another view type
         // under this id throws ClassCastException instead of being reported as missing.
         EndExhibitedSortView sortView = ViewBindings.findChildViewById(rootView, id);
         if (sortView == null) {
            break missingId;
         }

         id = R.id.endExhibitedSwipeRefresh;
         SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefresh == null) {
            break missingId;
         }

         // Reached only when all eleven lookups returned non-null. Arguments must follow the
         // constructor's order; several neighbours share a type, like textEmpty and textStatus, so
         // a swap would still compile.
         return new FragmentMyPageEndExhibitedBinding((LinearLayout) rootView, binding_actionbar,
             textTitle, layoutFilter, textCount, layoutView, listView, textEmpty, buttonAction,
             layoutEmpty, textStatus, sortView, swipeRefresh);
      }
      // For example, if textStatus were the first missing view, id equals R.id.textStatus and the
      // message ends in id/textStatus.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
