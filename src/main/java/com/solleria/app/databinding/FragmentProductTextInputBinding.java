/*
 * Inflates the product text-input fragment layout and exposes its title, input container, edit
 * field, confirm and cancel buttons and an included detail header as typed fields. inflate looks
 * up each child by ID in a fixed order, wraps the header in its own binding, and throws with the
 * first ID it cannot find. A returned binding therefore has every field set, and getRoot gives the
 * caller the top-level LinearLayout.
 */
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
import com.solleria.app.R;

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

   /**
    * Private so that only inflate builds instances; arguments arrive in inflate's lookup order,
    * and extraLayout is the root view passed a second time.
    */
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
      // attachToRoot is false, so parent, which may be null, supplies only layout parameters and
      // the caller adds getRoot to a container.
      final View root = inflater.inflate(R.layout.fragment_product_text_input, parent, false);
      // id is reassigned before each lookup so the exception names the view that was absent; for
      // example, a layout missing R.id.confirmButton stops at the third lookup and reports that
      // name.
      int id = R.id.titleText_02ae;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.titleText_02ae);
      if (titleText != null) {
         id = R.id.inputContainer;
         final RelativeLayout inputContainer = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.inputContainer);
         if (inputContainer != null) {
            id = R.id.confirmButton;
            final Button confirmButton = (Button) ViewBindings.findChildViewById(root, R.id.confirmButton);
            if (confirmButton != null) {
               id = R.id.inputEdit;
               final EditText inputEdit = (EditText) ViewBindings.findChildViewById(root, R.id.inputEdit);
               if (inputEdit != null) {
                  id = R.id.detailHeader;
                  final View detailHeaderBinding = ViewBindings.findChildViewById(root, R.id.detailHeader);
                  if (detailHeaderBinding != null) {
                     // The included header view is wrapped by HeaderExhibitionDetailBinding.bind
                     // before cancelButton is sought.
                     final HeaderExhibitionDetailBinding detailHeader = HeaderExhibitionDetailBinding.bind(detailHeaderBinding);
                     id = R.id.cancelButton;
                     final Button cancelButton = (Button) ViewBindings.findChildViewById(root, R.id.cancelButton);
                     if (cancelButton != null) {
                        // extraLayout is not looked up but is the root cast to LinearLayout, so it
                        // refers to the same view as rootView.
                        final LinearLayout extraLayout = (LinearLayout) root;
                        return new FragmentProductTextInputBinding((LinearLayout) root, titleText, inputContainer, confirmButton, inputEdit, detailHeader, cancelButton, extraLayout);
                     }
                  }
               }
            }
         }
      }
      // Reached when any lookup returned null; the message carries the resource name of whatever
      // id held at that point.
      final String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public final LinearLayout getRoot() {
      return rootView;
   }
}
