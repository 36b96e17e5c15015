/*
 * Inflates the re-exhibition fragment layout, a ScrollView whose content includes several
 * sub-layouts, and exposes its views as typed fields and nested bindings. The two-argument inflate
 * finds each required child in a fixed order, wraps included layouts in their own binding classes
 * as it goes, and throws with the first ID it cannot find. The three-argument inflate reuses it
 * and can add the result to the parent. getInfoContainer binds one further sub-layout each time it
 * is asked for rather than at inflate time.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.CountableEditText;

public final class FragmentReExhibitionBinding implements ViewBinding {
   @NonNull
   private final ScrollView rootView;

   /**
    * aboutBinding, saleBinding and vehicleBinding hold nested binding objects built from included
    * views, not the views themselves.
    */
   @NonNull
   public final ViewExhibitionAboutBinding aboutBinding;

   @NonNull
   public final ViewExhibitionAboutSaleBinding saleBinding;

   @NonNull
   public final ViewExhibitionAboutVehicleBinding vehicleBinding;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final CountableEditText countableInputOne;

   @NonNull
   public final CountableEditText countableInputTwo;

   @NonNull
   public final ExhibitionPriceBinding priceBinding;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final LinearLayout linearContainer;

   /**
    * Built by MaterialSimpleHeaderBinding.bind from the view with ID R.id.detailHeader, so the
    * field name and the layout ID differ.
    */
   @NonNull
   public final MaterialSimpleHeaderBinding simpleHeader;

   @NonNull
   public final TextView titleText;

   /**
    * Private so that only inflate builds instances; arguments follow inflate's lookup order, and
    * extraScrollView is the root passed a second time.
    */
   private FragmentReExhibitionBinding(@NonNull final ScrollView rootView,
         @NonNull final ViewExhibitionAboutBinding aboutBinding, @NonNull final Button submitButton,
         @NonNull final ExhibitionPriceBinding priceBinding, @NonNull final TextView titleText,
         @NonNull final MaterialSimpleHeaderBinding simpleHeader,
         @NonNull final CountableEditText countableInputOne,
         @NonNull final CountableEditText countableInputTwo, @NonNull final ImageView imageView,
         @NonNull final LinearLayout linearContainer, @NonNull final ScrollView extraScrollView,
         @NonNull final ViewExhibitionAboutSaleBinding saleBinding,
         @NonNull final ViewExhibitionAboutVehicleBinding vehicleBinding) {
      this.rootView = rootView;
      this.aboutBinding = aboutBinding;
      this.submitButton = submitButton;
      this.priceBinding = priceBinding;
      this.titleText = titleText;
      this.simpleHeader = simpleHeader;
      this.countableInputOne = countableInputOne;
      this.countableInputTwo = countableInputTwo;
      this.imageView = imageView;
      this.linearContainer = linearContainer;
      this.saleBinding = saleBinding;
      this.vehicleBinding = vehicleBinding;
   }

   @NonNull
   public static FragmentReExhibitionBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      // attachToRoot is false here; attaching is left to the caller or to the three-argument
      // overload.
      final View root = inflater.inflate(R.layout.fragment_re_exhibition, parent, false);
      // id is reassigned before every lookup, so the exception names the view that failed; if the
      // sale include is absent, id was last set to R.id.saleBinding and that name is reported.
      int id = R.id.aboutBinding;
      final View aboutBinding = ViewBindings.findChildViewById(root, R.id.aboutBinding);
      if (aboutBinding != null) {
         // Each included view is wrapped in its binding class right after it is found, before the
         // next lookup begins.
         final ViewExhibitionAboutBinding about = ViewExhibitionAboutBinding.bind(aboutBinding);
         id = R.id.submitButton;
         final Button submitButton = (Button) ViewBindings.findChildViewById(root, R.id.submitButton);
         if (submitButton != null) {
            id = R.id.priceBinding;
            final View priceBinding = ViewBindings.findChildViewById(root, R.id.priceBinding);
            if (priceBinding != null) {
               final ExhibitionPriceBinding price = ExhibitionPriceBinding.bind(priceBinding);
               id = R.id.titleText_0339;
               final TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.titleText_0339);
               if (titleText != null) {
                  id = R.id.detailHeader;
                  final View simpleHeader = ViewBindings.findChildViewById(root, R.id.detailHeader);
                  if (simpleHeader != null) {
                     final MaterialSimpleHeaderBinding header = MaterialSimpleHeaderBinding.bind(simpleHeader);
                     id = R.id.countableInputOne;
                     final CountableEditText countableInputOne = (CountableEditText) ViewBindings.findChildViewById(root, R.id.countableInputOne);
                     if (countableInputOne != null) {
                        id = R.id.countableInputTwo;
                        final CountableEditText countableInputTwo = (CountableEditText) ViewBindings.findChildViewById(root, R.id.countableInputTwo);
                        if (countableInputTwo != null) {
                           id = R.id.imageView;
                           final ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.imageView);
                           if (imageView != null) {
                              id = R.id.linearContainer;
                              final LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearContainer);
                              if (linearContainer != null) {
                                 // extraScrollView is not looked up but is the root cast to
                                 // ScrollView, done only after linearContainer is found; a root of
                                 // another type throws ClassCastException at this point.
                                 final ScrollView extraScrollView = (ScrollView) root;
                                 id = R.id.saleBinding;
                                 final View saleBinding = ViewBindings.findChildViewById(root, R.id.saleBinding);
                                 if (saleBinding != null) {
                                    final ViewExhibitionAboutSaleBinding sale = ViewExhibitionAboutSaleBinding.bind(saleBinding);
                                    id = R.id.vehicleBinding;
                                    final View vehicleBinding = ViewBindings.findChildViewById(root, R.id.vehicleBinding);
                                    if (vehicleBinding != null) {
                                       final ViewExhibitionAboutVehicleBinding vehicle = ViewExhibitionAboutVehicleBinding.bind(vehicleBinding);
                                       // Reached only when every lookup succeeded; root and
                                       // extraScrollView are the same ScrollView.
                                       return new FragmentReExhibitionBinding((ScrollView) root, about, submitButton, price, titleText, header, countableInputOne, countableInputTwo, imageView, linearContainer, extraScrollView, sale, vehicle);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached when any lookup returned null; getResourceName turns id into the readable name
      // placed in the message.
      final String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public final ScrollView getRoot() {
      return rootView;
   }

  /**
   * The info container is not resolved in inflate; each call looks up R.id.info_container under
   * the root with findViewById and passes that view to ViewReExhibitionInfoBinding.bind.
   */
  @NonNull
  public ViewReExhibitionInfoBinding getInfoContainer() {
    return ViewReExhibitionInfoBinding.bind(rootView.findViewById(com.solleria.app.R.id.info_container));
  }

   /**
    * Delegates to the two-argument inflate, which never attaches, then adds the root to parent
    * only when attachToParent is true; with false it behaves the same as the two-argument form.
    */
   @NonNull
   public static FragmentReExhibitionBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent, final boolean attachToParent) {
      final FragmentReExhibitionBinding binding = inflate(inflater, parent);
      if (attachToParent) {
         // addView with no index appends the root after any children parent already holds.
         parent.addView(binding.getRoot());
      }
      return binding;
   }
}
