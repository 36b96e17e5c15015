package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProductTextInputBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button cancelButton;

   @NonNull
   public final Button confirmButton;

   @NonNull
   public final EditText inputEdit;

   @NonNull
   public final RelativeLayout inputContainer;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final HeaderExhibitionDetailBinding detailHeader;

   private FragmentProductTextInputBinding(@NonNull final LinearLayout rootView,
         @NonNull final TextView titleText, @NonNull final RelativeLayout inputContainer,
         @NonNull final Button confirmButton, @NonNull final EditText inputEdit,
         @NonNull final HeaderExhibitionDetailBinding detailHeader,
         @NonNull final Button cancelButton, @NonNull final LinearLayout extraLayout) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.inputContainer = inputContainer;
      this.confirmButton = confirmButton;
      this.inputEdit = inputEdit;
      this.detailHeader = detailHeader;
      this.cancelButton = cancelButton;
   }

   @NonNull
   public static FragmentProductTextInputBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      final View root = inflater.inflate(2131492999, parent, false);
      int id = 2131296942;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131296942);
      if (titleText != null) {
         id = 2131296943;
         final RelativeLayout inputContainer = (RelativeLayout) ViewBindings.findChildViewById(root, 2131296943);
         if (inputContainer != null) {
            id = 2131297032;
            final Button confirmButton = (Button) ViewBindings.findChildViewById(root, 2131297032);
            if (confirmButton != null) {
               id = 2131297110;
               final EditText inputEdit = (EditText) ViewBindings.findChildViewById(root, 2131297110);
               if (inputEdit != null) {
                  id = 2131297219;
                  final View detailHeaderBinding = ViewBindings.findChildViewById(root, 2131297219);
                  if (detailHeaderBinding != null) {
                     final HeaderExhibitionDetailBinding detailHeader = HeaderExhibitionDetailBinding.bind(detailHeaderBinding);
                     id = 2131297454;
                     final Button cancelButton = (Button) ViewBindings.findChildViewById(root, 2131297454);
                     if (cancelButton != null) {
                        final LinearLayout extraLayout = (LinearLayout) root;
                        return new FragmentProductTextInputBinding((LinearLayout) root, titleText, inputContainer, confirmButton, inputEdit, detailHeader, cancelButton, extraLayout);
                     }
                  }
               }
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
