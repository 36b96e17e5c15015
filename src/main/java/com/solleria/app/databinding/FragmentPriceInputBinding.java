package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.customviews.AppendingEditText;

public final class FragmentPriceInputBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RelativeLayout bottomLayout;

   @NonNull
   public final RelativeLayout countLayout;

   @NonNull
   public final TextView countText;

   @NonNull
   public final MaterialHeaderWithCompleteBinding header;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final RelativeLayout inputLayoutOne;

   @NonNull
   public final RelativeLayout inputLayoutThree;

   @NonNull
   public final RelativeLayout inputLayoutTwo;

   @NonNull
   public final ScrollView scrollContent;

   @NonNull
   public final AppendingEditText inputEditOne;

   @NonNull
   public final AppendingEditText inputEditThree;

   @NonNull
   public final AppendingEditText inputEditTwo;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final View dividerBottom;

   @NonNull
   public final View dividerEnd;

   @NonNull
   public final View dividerLower;

   @NonNull
   public final View dividerMiddle;

   @NonNull
   public final View dividerTop;

   @NonNull
   public final RelativeLayout priceLayout;

   @NonNull
   public final CommonSwitchViewBinding switchView;

   @NonNull
   public final RgTabBinding tabBinding;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView unitText;

   private FragmentPriceInputBinding(@NonNull final LinearLayout rootView,
         @NonNull final MaterialHeaderWithCompleteBinding header,
         @NonNull final RelativeLayout priceLayout, @NonNull final TextView titleText,
         @NonNull final RelativeLayout countLayout, @NonNull final TextView countText,
         @NonNull final View dividerTop, @NonNull final View dividerMiddle,
         @NonNull final LinearLayout extraLayout, @NonNull final TextView unitText,
         @NonNull final CommonSwitchViewBinding switchView, @NonNull final View dividerLower,
         @NonNull final View dividerBottom, @NonNull final TextView labelText,
         @NonNull final View dividerEnd, @NonNull final RelativeLayout inputLayoutOne,
         @NonNull final AppendingEditText inputEditOne,
         @NonNull final RelativeLayout inputLayoutTwo,
         @NonNull final AppendingEditText inputEditTwo, @NonNull final ScrollView scrollContent,
         @NonNull final AppendingEditText inputEditThree, @NonNull final TextView hintText,
         @NonNull final RelativeLayout inputLayoutThree,
         @NonNull final RelativeLayout bottomLayout, @NonNull final RgTabBinding tabBinding,
         @NonNull final RelativeLayout extraRelativeLayout) {
      this.rootView = rootView;
      this.header = header;
      this.priceLayout = priceLayout;
      this.titleText = titleText;
      this.countLayout = countLayout;
      this.countText = countText;
      this.dividerTop = dividerTop;
      this.dividerMiddle = dividerMiddle;
      this.unitText = unitText;
      this.switchView = switchView;
      this.dividerLower = dividerLower;
      this.dividerBottom = dividerBottom;
      this.labelText = labelText;
      this.dividerEnd = dividerEnd;
      this.inputLayoutOne = inputLayoutOne;
      this.inputEditOne = inputEditOne;
      this.inputLayoutTwo = inputLayoutTwo;
      this.inputEditTwo = inputEditTwo;
      this.scrollContent = scrollContent;
      this.inputEditThree = inputEditThree;
      this.hintText = hintText;
      this.inputLayoutThree = inputLayoutThree;
      this.bottomLayout = bottomLayout;
      this.tabBinding = tabBinding;
   }

   @NonNull
   public static FragmentPriceInputBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      final View root = inflater.inflate(2131492996, parent, false);
      int id = 2131297349;
      final View headerBinding = ViewBindings.findChildViewById(root, 2131297349);
      if (headerBinding != null) {
         final MaterialHeaderWithCompleteBinding header = MaterialHeaderWithCompleteBinding.bind(headerBinding);
         id = 2131297804;
         final RelativeLayout priceLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297804);
         if (priceLayout != null) {
            id = 2131297805;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131297805);
            if (titleText != null) {
               id = 2131297806;
               final RelativeLayout countLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297806);
               if (countLayout != null) {
                  id = 2131297807;
                  final TextView countText = (TextView) ViewBindings.findChildViewById(root, 2131297807);
                  if (countText != null) {
                     id = 2131297808;
                     final View dividerTop = ViewBindings.findChildViewById(root, 2131297808);
                     if (dividerTop != null) {
                        id = 2131297809;
                        final View dividerMiddle = ViewBindings.findChildViewById(root, 2131297809);
                        if (dividerMiddle != null) {
                           id = 2131297810;
                           final LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131297810);
                           if (extraLayout != null) {
                              id = 2131297811;
                              final TextView unitText = (TextView) ViewBindings.findChildViewById(root, 2131297811);
                              if (unitText != null) {
                                 id = 2131297812;
                                 final View switchViewBinding = ViewBindings.findChildViewById(root, 2131297812);
                                 if (switchViewBinding != null) {
                                    final CommonSwitchViewBinding switchView = CommonSwitchViewBinding.bind(switchViewBinding);
                                    id = 2131297813;
                                    final View dividerLower = ViewBindings.findChildViewById(root, 2131297813);
                                    if (dividerLower != null) {
                                       id = 2131297814;
                                       final View dividerBottom = ViewBindings.findChildViewById(root, 2131297814);
                                       if (dividerBottom != null) {
                                          id = 2131297815;
                                          final TextView labelText = (TextView) ViewBindings.findChildViewById(root, 2131297815);
                                          if (labelText != null) {
                                             id = 2131297816;
                                             final View dividerEnd = ViewBindings.findChildViewById(root, 2131297816);
                                             if (dividerEnd != null) {
                                                id = 2131297817;
                                                final RelativeLayout inputLayoutOne = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297817);
                                                if (inputLayoutOne != null) {
                                                   id = 2131297818;
                                                   final AppendingEditText inputEditOne = (AppendingEditText) ViewBindings.findChildViewById(root, 2131297818);
                                                   if (inputEditOne != null) {
                                                      id = 2131297819;
                                                      final RelativeLayout inputLayoutTwo = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297819);
                                                      if (inputLayoutTwo != null) {
                                                         id = 2131297820;
                                                         final AppendingEditText inputEditTwo = (AppendingEditText) ViewBindings.findChildViewById(root, 2131297820);
                                                         if (inputEditTwo != null) {
                                                            id = 2131297821;
                                                            final ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(root, 2131297821);
                                                            if (scrollContent != null) {
                                                               id = 2131297822;
                                                               final AppendingEditText inputEditThree = (AppendingEditText) ViewBindings.findChildViewById(root, 2131297822);
                                                               if (inputEditThree != null) {
                                                                  id = 2131297823;
                                                                  final TextView hintText = (TextView) ViewBindings.findChildViewById(root, 2131297823);
                                                                  if (hintText != null) {
                                                                     id = 2131297824;
                                                                     final RelativeLayout inputLayoutThree = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297824);
                                                                     if (inputLayoutThree != null) {
                                                                        id = 2131297825;
                                                                        final RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297825);
                                                                        if (bottomLayout != null) {
                                                                           id = 2131298056;
                                                                           final View tabBinding = ViewBindings.findChildViewById(root, 2131298056);
                                                                           if (tabBinding != null) {
                                                                              final RgTabBinding rgTabBinding = RgTabBinding.bind(tabBinding);
                                                                              id = 2131298080;
                                                                              final RelativeLayout extraRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131298080);
                                                                              if (extraRelativeLayout != null) {
                                                                                 return new FragmentPriceInputBinding((LinearLayout) root, header, priceLayout, titleText, countLayout, countText, dividerTop, dividerMiddle, extraLayout, unitText, switchView, dividerLower, dividerBottom, labelText, dividerEnd, inputLayoutOne, inputEditOne, inputLayoutTwo, inputEditTwo, scrollContent, inputEditThree, hintText, inputLayoutThree, bottomLayout, rgTabBinding, extraRelativeLayout);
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
