/*
 * Inflates the price-input fragment layout and gathers its views into one object whose public
 * final fields give typed access to each of them. The static inflate method is the only way to
 * build an instance. It inflates the layout without attaching it, then looks up each required
 * child by ID in a fixed order, wrapping three included sub-layouts in their own binding classes
 * as it goes. The first lookup that returns null ends the chain and raises an exception naming
 * that ID, so a caller never receives a partly filled binding. After construction the fields never
 * change, and getRoot hands back the top-level LinearLayout for the caller to place in its own
 * hierarchy.
 */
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

import com.solleria.app.R;
import com.solleria.app.customviews.AppendingEditText;

/**
 * Every field is final and set once in the private constructor, so an instance reflects exactly
 * the views found when inflate ran; inflating again yields a new instance rather than updating
 * this one.
 */
public final class FragmentPriceInputBinding implements ViewBinding {
   /**
    * Top-level view of the inflated layout, cast to LinearLayout in inflate only after every child
    * lookup has passed, so the layout's root element must be a LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RelativeLayout bottomLayout;

   @NonNull
   public final RelativeLayout countLayout;

   @NonNull
   public final TextView countText;

   /**
    * Holds the binding built by MaterialHeaderWithCompleteBinding.bind from the view found under
    * R.id.header_0445, not that raw view.
    */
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

   /**
    * Each of the three AppendingEditText fields is looked up separately from the RelativeLayout
    * around it, so the layout must give every edit text and its container distinct IDs for both to
    * be found.
    */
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

   /**
    * Holds a CommonSwitchViewBinding built from the view under R.id.switchView, not the view
    * itself.
    */
   @NonNull
   public final CommonSwitchViewBinding switchView;

   /**
    * Although named like the ID R.id.tabBinding, this field holds the RgTabBinding built from that
    * view.
    */
   @NonNull
   public final RgTabBinding tabBinding;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView unitText;

   /**
    * Private so that instances come only from inflate, which passes a non-null value for every
    * argument. The parameter order follows the lookup order in inflate rather than the field
    * order, so adding a view means inserting it at matching positions in both this signature and
    * the call that ends inflate.
    */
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

   /**
    * Inflates R.layout.fragment_price_input with attachToRoot false, so parent, which may be null,
    * only supplies layout parameters and the caller must add getRoot to a hierarchy itself. Each
    * required view is then fetched in turn; a null result at any step falls through every
    * enclosing block to the throw at the end.
    */
   @NonNull
   public static FragmentPriceInputBinding inflate(@NonNull final LayoutInflater inflater,
         @Nullable final ViewGroup parent) {
      final View root = inflater.inflate(R.layout.fragment_price_input, parent, false);
      // id is reassigned just before every lookup, so when a branch fails it still holds the ID
      // that was being sought. For example, if the layout lacks R.id.titleText_060d, id was set to
      // that value before the failed lookup and the exception names it.
      int id = R.id.header_0445;
      final View headerBinding = ViewBindings.findChildViewById(root, R.id.header_0445);
      if (headerBinding != null) {
         // The included header is wrapped in its binding as soon as it is found, before the next
         // lookup starts.
         final MaterialHeaderWithCompleteBinding header = MaterialHeaderWithCompleteBinding.bind(headerBinding);
         id = R.id.priceLayout;
         // Each cast assumes the view type given in the layout; a view with the right ID but
         // another type raises ClassCastException instead of the missing-view exception.
         final RelativeLayout priceLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.priceLayout);
         if (priceLayout != null) {
            id = R.id.titleText_060d;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.titleText_060d);
            if (titleText != null) {
               id = R.id.countLayout;
               final RelativeLayout countLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.countLayout);
               if (countLayout != null) {
                  id = R.id.countText_060f;
                  final TextView countText = (TextView) ViewBindings.findChildViewById(root, R.id.countText_060f);
                  if (countText != null) {
                     id = R.id.dividerTop;
                     final View dividerTop = ViewBindings.findChildViewById(root, R.id.dividerTop);
                     if (dividerTop != null) {
                        id = R.id.dividerMiddle;
                        final View dividerMiddle = ViewBindings.findChildViewById(root, R.id.dividerMiddle);
                        if (dividerMiddle != null) {
                           id = R.id.extraLayout;
                           // extraLayout is required like any other view: a layout without
                           // R.id.extraLayout ends the chain here and the exception reports that
                           // ID.
                           final LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.extraLayout);
                           if (extraLayout != null) {
                              id = R.id.unitText;
                              final TextView unitText = (TextView) ViewBindings.findChildViewById(root, R.id.unitText);
                              if (unitText != null) {
                                 id = R.id.switchView;
                                 final View switchViewBinding = ViewBindings.findChildViewById(root, R.id.switchView);
                                 if (switchViewBinding != null) {
                                    // The switch include is bound right after it is found, so a
                                    // malformed include surfaces from CommonSwitchViewBinding.bind
                                    // before any later lookup runs.
                                    final CommonSwitchViewBinding switchView = CommonSwitchViewBinding.bind(switchViewBinding);
                                    id = R.id.dividerLower;
                                    final View dividerLower = ViewBindings.findChildViewById(root, R.id.dividerLower);
                                    if (dividerLower != null) {
                                       id = R.id.dividerBottom;
                                       final View dividerBottom = ViewBindings.findChildViewById(root, R.id.dividerBottom);
                                       if (dividerBottom != null) {
                                          id = R.id.labelText;
                                          final TextView labelText = (TextView) ViewBindings.findChildViewById(root, R.id.labelText);
                                          if (labelText != null) {
                                             id = R.id.dividerEnd;
                                             final View dividerEnd = ViewBindings.findChildViewById(root, R.id.dividerEnd);
                                             if (dividerEnd != null) {
                                                id = R.id.inputLayoutOne;
                                                final RelativeLayout inputLayoutOne = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.inputLayoutOne);
                                                if (inputLayoutOne != null) {
                                                   id = R.id.inputEditOne;
                                                   final AppendingEditText inputEditOne = (AppendingEditText) ViewBindings.findChildViewById(root, R.id.inputEditOne);
                                                   if (inputEditOne != null) {
                                                      id = R.id.inputLayoutTwo;
                                                      final RelativeLayout inputLayoutTwo = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.inputLayoutTwo);
                                                      if (inputLayoutTwo != null) {
                                                         id = R.id.inputEditTwo;
                                                         final AppendingEditText inputEditTwo = (AppendingEditText) ViewBindings.findChildViewById(root, R.id.inputEditTwo);
                                                         if (inputEditTwo != null) {
                                                            id = R.id.scrollContent;
                                                            final ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(root, R.id.scrollContent);
                                                            if (scrollContent != null) {
                                                               id = R.id.inputEditThree;
                                                               // The third edit text is sought after scrollContent,
                                                               // matching the order of constructor arguments;
                                                               // swapping steps here changes which missing ID is
                                                               // reported first when several are absent.
                                                               final AppendingEditText inputEditThree = (AppendingEditText) ViewBindings.findChildViewById(root, R.id.inputEditThree);
                                                               if (inputEditThree != null) {
                                                                  id = R.id.hintText;
                                                                  final TextView hintText = (TextView) ViewBindings.findChildViewById(root, R.id.hintText);
                                                                  if (hintText != null) {
                                                                     id = R.id.inputLayoutThree;
                                                                     final RelativeLayout inputLayoutThree = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.inputLayoutThree);
                                                                     if (inputLayoutThree != null) {
                                                                        id = R.id.bottomLayout;
                                                                        final RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.bottomLayout);
                                                                        if (bottomLayout != null) {
                                                                           id = R.id.tabBinding;
                                                                           final View tabBinding = ViewBindings.findChildViewById(root, R.id.tabBinding);
                                                                           if (tabBinding != null) {
                                                                              // The tab include is wrapped in RgTabBinding here;
                                                                              // the result goes into a local named rgTabBinding so
                                                                              // it stays distinct from the raw View held in
                                                                              // tabBinding.
                                                                              final RgTabBinding rgTabBinding = RgTabBinding.bind(tabBinding);
                                                                              id = R.id.extraRelativeLayout;
                                                                              final RelativeLayout extraRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.extraRelativeLayout);
                                                                              if (extraRelativeLayout != null) {
                                                                                 // Reached only when all 25 lookups returned
                                                                                 // non-null; root is cast to LinearLayout only now,
                                                                                 // after every child has been found.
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
      // getResourceName turns the numeric ID into its full resource name, so the message shows
      // "Missing required view with ID: " followed by a readable name instead of a number.
      final String resourceName = root.getResources().getResourceName(id);
      // A layout that does not match this binding is reported with NullPointerException, and no
      // binding object is returned.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public final LinearLayout getRoot() {
      // Returns the LinearLayout passed to the constructor; since inflate never attaches it,
      // callers add this view to their own container.
      return rootView;
   }
}
