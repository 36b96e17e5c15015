/*
 * Wraps the product-list fragment layout, whose root element is itself the ListView, so no child
 * lookups are needed.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solleria.app.R;

public final class FragmentProductListBinding implements ViewBinding {
   @NonNull
   private final ListView rootView;

   @NonNull
   public final ListView listView;

   private FragmentProductListBinding(@NonNull final ListView rootView,
         @NonNull final ListView listView) {
      this.rootView = rootView;
      this.listView = listView;
   }

   @NonNull
   public static FragmentProductListBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      final View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
      // The null check comes before the cast; the same ListView then fills both rootView and
      // listView, so getRoot and listView return one object.
      if (root == null) throw new NullPointerException("rootView");
      final ListView listView = (ListView) root;
      return new FragmentProductListBinding(listView, listView);
   }

   @NonNull
   public final ListView getRoot() {
      return rootView;
   }
}
