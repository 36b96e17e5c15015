/*
 * Inflates the fragment_my_page_browser_history layout and gathers its required views into an
 * immutable holder. The static inflate method looks up four ids in a fixed order. When all four
 * are found, it passes them to the private constructor. Otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;

public final class FragmentMyPageBrowserHistoryBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds the binding built from the view with id actionbar, not the raw view.
    */
   @NonNull
   public final CommonActionbarLayoutBinding actionbar;

   @NonNull
   public final TextView textEmpty;

   @NonNull
   public final ListView listView;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   /**
    * Private, so only inflate creates instances, after every lookup has succeeded.
    */
   private FragmentMyPageBrowserHistoryBinding(@NonNull LinearLayout rootView,
       @NonNull CommonActionbarLayoutBinding actionbar, @NonNull TextView textEmpty,
       @NonNull ListView listView, @NonNull LinearLayout layoutView,
       @NonNull SwipeRefreshLayout swipeRefresh) {
      this.rootView = rootView;
      this.actionbar = actionbar;
      this.textEmpty = textEmpty;
      this.listView = listView;
      this.swipeRefresh = swipeRefresh;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMyPageBrowserHistoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      View rootView = inflater.inflate(R.layout.fragment_my_page_browser_history, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      missingId: {
         id = R.id.actionbar;
         // findChildViewById searches beneath rootView but not rootView itself, and returns null
         // when the id is absent.
         View actionbar = ViewBindings.findChildViewById(rootView, id);
         if (actionbar == null) {
            break missingId;
         }
         CommonActionbarLayoutBinding binding_actionbar = CommonActionbarLayoutBinding.bind(actionbar);

         id = R.id.browserHistoryTextEmpty;
         TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
         if (textEmpty == null) {
            break missingId;
         }

         id = R.id.browserHistoryListView;
         ListView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
            break missingId;
         }

         // The root is cast after three lookups succeed, so missing earlier views are reported
         // before a non-LinearLayout root throws ClassCastException.
         LinearLayout layoutView = (LinearLayout) rootView;

         id = R.id.browserHistorySwipeRefresh;
         SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
         if (swipeRefresh == null) {
            break missingId;
         }

         // Reached only when all four lookups returned non-null.
         return new FragmentMyPageBrowserHistoryBinding((LinearLayout) rootView, binding_actionbar,
             textEmpty, listView, layoutView, swipeRefresh);
      }
      // For example, if browserHistoryListView were missing, id equals R.id.browserHistoryListView
      // and the message ends in id/browserHistoryListView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
