/*
 * Inflates the fragment_my_page layout and gathers the views found under twenty-one required ids,
 * three of them wrapped as nested bindings, into an immutable holder. Only the static inflate
 * method builds an instance. It inflates without attaching and looks the ids up in a fixed order.
 * It stops at the first lookup that returns null and throws a NullPointerException carrying that
 * id's resource name. When every lookup succeeds, the private constructor stores the views in
 * public final fields, and the caller attaches getRoot() itself.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solleria.app.R;
import com.solleria.app.customviews.NonScrollListView;

public final class FragmentMyPageBinding implements ViewBinding {
   /**
    * Returned by getRoot(); it is the inflated layout root, cast to LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Holds the binding built from the included view with id headerMyPage, not the raw view.
    */
   @NonNull
   public final HeaderMyPageBinding headerMyPage;

   @NonNull
   public final LinearLayout layoutMenu;

   @NonNull
   public final TextView textName;

   @NonNull
   public final TextView textLevel;

   @NonNull
   public final ImageView imageAvatar;

   @NonNull
   public final ImageView imageSettings;

   @NonNull
   public final LinearLayout layoutProfile;

   @NonNull
   public final ImageView imageBadge;

   /**
    * Nested binding built from the view found under R.id.groupControl.
    */
   @NonNull
   public final MyPageGroupControlBinding groupControl;

   @NonNull
   public final TextView textPoint;

   @NonNull
   public final TextView textCoupon;

   /**
    * Typed as plain View, so a view of any type carrying this id satisfies the lookup.
    */
   @NonNull
   public final View dividerView;

   @NonNull
   public final RelativeLayout layoutTicket;

   @NonNull
   public final TextView textTicketCount;

   @NonNull
   public final LinearLayout layoutOrder;

   /**
    * Nested binding built from the view found under R.id.commonTicket.
    */
   @NonNull
   public final ViewCommonTicketBinding commonTicket;

   @NonNull
   public final TextView textOrderCount;

   @NonNull
   public final TextView textOrderStatus;

   @NonNull
   public final LinearLayout layoutHistory;

   @NonNull
   public final NonScrollListView listNonScroll;

   /**
    * Private: within this class only inflate calls it, and only once every lookup has succeeded,
    * so none of the NonNull fields can end up null.
    */
   private FragmentMyPageBinding(@NonNull LinearLayout rootView,
       @NonNull HeaderMyPageBinding headerMyPage, @NonNull LinearLayout layoutMenu,
       @NonNull TextView textName, @NonNull TextView textLevel, @NonNull ImageView imageAvatar,
       @NonNull ImageView imageSettings, @NonNull LinearLayout layoutProfile,
       @NonNull ImageView imageBadge, @NonNull LinearLayout myPageScrollContent,
       @NonNull MyPageGroupControlBinding groupControl, @NonNull TextView textPoint,
       @NonNull TextView textCoupon, @NonNull View dividerView, @NonNull RelativeLayout layoutTicket,
       @NonNull TextView textTicketCount, @NonNull LinearLayout layoutOrder,
       @NonNull NestedScrollView scrollView, @NonNull ViewCommonTicketBinding commonTicket,
       @NonNull TextView textOrderCount, @NonNull TextView textOrderStatus,
       @NonNull LinearLayout layoutHistory, @NonNull NonScrollListView listNonScroll) {
      this.rootView = rootView;
      this.headerMyPage = headerMyPage;
      this.layoutMenu = layoutMenu;
      this.textName = textName;
      this.textLevel = textLevel;
      this.imageAvatar = imageAvatar;
      this.imageSettings = imageSettings;
      this.layoutProfile = layoutProfile;
      this.imageBadge = imageBadge;
      this.groupControl = groupControl;
      this.textPoint = textPoint;
      this.textCoupon = textCoupon;
      this.dividerView = dividerView;
      this.layoutTicket = layoutTicket;
      this.textTicketCount = textTicketCount;
      this.layoutOrder = layoutOrder;
      this.commonTicket = commonTicket;
      this.textOrderCount = textOrderCount;
      this.textOrderStatus = textOrderStatus;
      this.layoutHistory = layoutHistory;
      this.listNonScroll = listNonScroll;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      // With attachToRoot false the parent only supplies layout parameters; the root is not added
      // to it, so the caller must attach the result.
      View rootView = inflater.inflate(R.layout.fragment_my_page, parent, false);
      // Each lookup records its id so a missing view can be reported by name.
      int id;
      // A break from any lookup leaves this block with id set to the id that failed, skipping the
      // return and reaching the throw below.
      missingId: {
         id = R.id.headerMyPage;
         // findChildViewById searches the views beneath rootView, not rootView itself, and returns
         // null when none has the id.
         View headerMyPage = ViewBindings.findChildViewById(rootView, id);
         if (headerMyPage == null) {
            break missingId;
         }
         // The nested binding is built only after its container was found, so a missing container
         // reports its own id.
         HeaderMyPageBinding binding_headerMyPage = HeaderMyPageBinding.bind(headerMyPage);

         id = R.id.layoutMenu;
         LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
         if (layoutMenu == null) {
            break missingId;
         }

         id = R.id.textName;
         // The generic result is cast to TextView at this assignment, so a view of another type
         // under this id throws ClassCastException instead of being reported as missing.
         TextView textName = ViewBindings.findChildViewById(rootView, id);
         if (textName == null) {
            break missingId;
         }

         id = R.id.textLevel;
         TextView textLevel = ViewBindings.findChildViewById(rootView, id);
         if (textLevel == null) {
            break missingId;
         }

         id = R.id.imageAvatar;
         ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
         if (imageAvatar == null) {
            break missingId;
         }

         id = R.id.imageSettings;
         ImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
         if (imageSettings == null) {
            break missingId;
         }

         id = R.id.layoutProfile;
         LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
         if (layoutProfile == null) {
            break missingId;
         }

         id = R.id.imageBadge;
         ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
         if (imageBadge == null) {
            break missingId;
         }

         // This cast runs only after the first eight lookups succeed, so a missing earlier view is
         // reported before a wrong root type could throw.
         LinearLayout myPageScrollContent = (LinearLayout) rootView;

         id = R.id.groupControl;
         View groupControl = ViewBindings.findChildViewById(rootView, id);
         if (groupControl == null) {
            break missingId;
         }
         MyPageGroupControlBinding binding_groupControl = MyPageGroupControlBinding.bind(groupControl);

         id = R.id.textPoint;
         TextView textPoint = ViewBindings.findChildViewById(rootView, id);
         if (textPoint == null) {
            break missingId;
         }

         id = R.id.textCoupon;
         TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
         if (textCoupon == null) {
            break missingId;
         }

         id = R.id.dividerView;
         View dividerView = ViewBindings.findChildViewById(rootView, id);
         if (dividerView == null) {
            break missingId;
         }

         id = R.id.layoutTicket;
         RelativeLayout layoutTicket = ViewBindings.findChildViewById(rootView, id);
         if (layoutTicket == null) {
            break missingId;
         }

         id = R.id.textTicketCount;
         TextView textTicketCount = ViewBindings.findChildViewById(rootView, id);
         if (textTicketCount == null) {
            break missingId;
         }

         id = R.id.layoutOrder;
         LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
         if (layoutOrder == null) {
            break missingId;
         }

         id = R.id.scrollView;
         // scrollView must be present like every other id, or inflate fails here naming
         // scrollView.
         NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = R.id.commonTicket;
         View commonTicket = ViewBindings.findChildViewById(rootView, id);
         if (commonTicket == null) {
            break missingId;
         }
         ViewCommonTicketBinding binding_commonTicket = ViewCommonTicketBinding.bind(commonTicket);

         id = R.id.textOrderCount;
         TextView textOrderCount = ViewBindings.findChildViewById(rootView, id);
         if (textOrderCount == null) {
            break missingId;
         }

         id = R.id.textOrderStatus;
         TextView textOrderStatus = ViewBindings.findChildViewById(rootView, id);
         if (textOrderStatus == null) {
            break missingId;
         }

         id = R.id.layoutHistory;
         LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
         if (layoutHistory == null) {
            break missingId;
         }

         id = R.id.listNonScroll;
         // Last lookup; if it fails, the error names listNonScroll and every earlier id was
         // already found.
         NonScrollListView listNonScroll = ViewBindings.findChildViewById(rootView, id);
         if (listNonScroll == null) {
            break missingId;
         }

         // Reached only when all twenty-one lookups returned non-null. Arguments must follow the
         // constructor's parameter order; neighbouring parameters such as textName and textLevel
         // share a type, so a swap would still compile.
         return new FragmentMyPageBinding((LinearLayout) rootView, binding_headerMyPage,
             layoutMenu, textName, textLevel, imageAvatar, imageSettings, layoutProfile, imageBadge,
             myPageScrollContent, binding_groupControl, textPoint, textCoupon, dividerView,
             layoutTicket, textTicketCount, layoutOrder, scrollView, binding_commonTicket,
             textOrderCount, textOrderStatus, layoutHistory, listNonScroll);
      }
      // For example, if textPoint were the first missing view, id equals R.id.textPoint and the
      // message ends in id/textPoint.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
