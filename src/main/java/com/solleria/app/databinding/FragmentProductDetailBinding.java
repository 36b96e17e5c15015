/*
 * Binds fragment_product_detail, a large layout with a LinearLayout root, to typed fields. bind
 * walks a fixed list of ids beneath the root. Plain views are stored as found, while each included
 * section is found as a plain View and wrapped by its own binding class's bind. Any absent id
 * stops the walk with a NullPointerException that names it. Only after the constructor has stored
 * every required reference does bindMore fill a second group of public fields with findViewById;
 * those fields may stay null because nothing checks them. Both inflate overloads only build the
 * view tree and always finish in bind.
 */
package com.solleria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solleria.app.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Every final field is assigned once by the private constructor, and bind never passes it a null,
 * so each one holds a view or wrapper for the life of the binding. Only the non-final fields
 * declared after bind can be null or be reassigned by callers.
 */
public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * This is the LinearLayout handed to bind, stored privately and returned by getRoot. Every other
   * required view was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * row1 to row6 are six separate instances of the same binding class, each built from the view
   * found under its own id. The field holds that wrapper, not the view itself.
   */
  @NonNull
  public final ProductDetailRowBinding row1;

  @NonNull
  public final ProductDetailRowBinding row2;

  @NonNull
  public final ProductDetailRowBinding row3;

  @NonNull
  public final ProductDetailRowBinding row4;

  @NonNull
  public final ProductDetailRowBinding row5;

  @NonNull
  public final ProductDetailRowBinding row6;

  /**
   * row2Group to row6Group are plain LinearLayout lookups, separate from the row wrappers above,
   * and bind requires each of them as well.
   */
  @NonNull
  public final LinearLayout row2Group;

  @NonNull
  public final LinearLayout row3Group;

  @NonNull
  public final LinearLayout row4Group;

  @NonNull
  public final LinearLayout row5Group;

  @NonNull
  public final LinearLayout row6Group;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout photoContainer;

  @NonNull
  public final LinearLayout soldRecommendLayout;

  /**
   * This NestedScrollView and the CustomScrollView held in scrollView are distinct required ids,
   * each located by its own lookup.
   */
  @NonNull
  public final NestedScrollView scrollNestedView;

  @NonNull
  public final LinearLayout auctionInfoLayout;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView reviewLikeText;

  @NonNull
  public final TextView autoExtendLabel;

  @NonNull
  public final LinearLayout reviewLikeTextSub;

  /**
   * addDetailTime and mAddDetailTime are looked up under two distinct ids. Both must exist in the
   * layout, even though bind treats them identically.
   */
  @NonNull
  public final TextView addDetailTime;

  @NonNull
  public final TextView mAddDetailTime;

  @NonNull
  public final LinearLayout sellerSubContainer;

  /**
   * tvPlaceBid and btnBuyNow are both typed LinearLayout, so the views behind those ids must be
   * LinearLayouts or subclasses. A plain TextView or Button there would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout tvPlaceBid;

  @NonNull
  public final LinearLayout btnBuyNow;

  /**
   * The count TextViews declared after these five buttons are distinct from the fields ending in
   * CountText further down. For example, photoWatchLeftCount and photoWatchLeftCountText are two
   * ids, and both are required.
   */
  @NonNull
  public final ImageView photoWatchLeftBtn;

  @NonNull
  public final ImageView photoWatchRightBtn;

  @NonNull
  public final ImageView optionWatchBtn;

  @NonNull
  public final ImageView singleWatchLeftBtn;

  @NonNull
  public final ImageView singleWatchRightBtn;

  @NonNull
  public final TextView photoWatchLeftCount;

  @NonNull
  public final TextView photoWatchRightCount;

  @NonNull
  public final TextView optionWatchCount;

  @NonNull
  public final TextView singleWatchLeftCount;

  @NonNull
  public final TextView singleWatchRightCount;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final LinearLayout bidBanner;

  /**
   * bidButton, upperBidButton, inputBidButton and bidActionButton are four separate ids. Only the
   * first three are typed Button; bidActionButton is a TextView.
   */
  @NonNull
  public final Button bidButton;

  @NonNull
  public final TextView itemTitle;

  /**
   * This holds a ProductDetailToolbarBinding rather than a Toolbar view. bind finds the view at
   * R.id.toolbar as a plain View, passes it to that class's bind, and keeps the result here.
   */
  @NonNull
  public final ProductDetailToolbarBinding toolbar;

  @NonNull
  public final LinearLayout extraRowTop;

  @NonNull
  public final LinearLayout extraRowBottom;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout loginNotice;

  @NonNull
  public final LinearLayout reasonContainer;

  /**
   * motoDivider is declared as a plain View, so any view class at this id is accepted without a
   * cast.
   */
  @NonNull
  public final View motoDivider;

  /**
   * photoSection is wrapped the same way as toolbar, through ProductDetailPhotoSectionBinding.bind
   * on the view found under R.id.photoSection.
   */
  @NonNull
  public final ProductDetailPhotoSectionBinding photoSection;

  @NonNull
  public final View subDivider;

  @NonNull
  public final LinearLayout shippingInfo;

  @NonNull
  public final LinearLayout recommendBox;

  @NonNull
  public final LinearLayout timerBox;

  @NonNull
  public final LinearLayout sellerActionRow;

  @NonNull
  public final LinearLayout sellerRow;

  @NonNull
  public final LinearLayout exhibitorSection;

  @NonNull
  public final LinearLayout followRow;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final LinearLayout descriptionBlock;

  @NonNull
  public final LinearLayout footerBar;

  @NonNull
  public final LinearLayout ownerTools;

  @NonNull
  public final LinearLayout buyerTools;

  @NonNull
  public final LinearLayout recommendLink;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final ImageView exposureLinkArrow;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final LinearLayout lowestPriceRow;

  @NonNull
  public final TextView lowestPriceLabel;

  @NonNull
  public final TextView maxPrice;

  /**
   * plusButton and minusButton are Buttons, while minusIcon further down is an ImageView under its
   * own id. All three are required.
   */
  @NonNull
  public final Button plusButton;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final TextView bidActionButton;

  @NonNull
  public final TextView inputErrorText;

  /**
   * This is one of two EditText fields. The other is topBidBidPriceEdit, found under a different
   * id, and bind requires both.
   */
  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final LinearLayout inputHint;

  @NonNull
  public final TextView priceValueText;

  @NonNull
  public final ImageView minusIcon;

  @NonNull
  public final LinearLayout exposureContainer;

  @NonNull
  public final LinearLayout exposureLink;

  @NonNull
  public final TextView exposureLinkText;

  @NonNull
  public final LinearLayout deliveryContainer;

  @NonNull
  public final LinearLayout deliveryLink;

  @NonNull
  public final TextView deliveryLinkText;

  @NonNull
  public final LinearLayout recommendListContainer;

  @NonNull
  public final LinearLayout soldListContainer;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final LinearLayout sellingRow;

  @NonNull
  public final TextView sellingCount;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout recommendRow1;

  @NonNull
  public final LinearLayout recommendRow2;

  @NonNull
  public final LinearLayout recommendRow3;

  @NonNull
  public final LinearLayout recommendRow4;

  @NonNull
  public final LinearLayout recommendRow5;

  @NonNull
  public final TextView offerNotExecutedText;

  @NonNull
  public final TextView advanceCheckText;

  /**
   * evtTitleText and evtTextTitle are different ids with the words in swapped order. bind requires
   * both, so removing either one from the layout makes bind throw with that name in the message.
   */
  @NonNull
  public final LinearLayout evtTitleLayout;

  @NonNull
  public final TextView evtTitleText;

  @NonNull
  public final TextView evtTextTitle;

  @NonNull
  public final LinearLayout evtYellowGradationLayout;

  @NonNull
  public final LinearLayout evtNoticeLoginLayout;

  @NonNull
  public final TextView evtLoginTitleText;

  @NonNull
  public final TextView evtAuctionFeeAttentionMessage;

  @NonNull
  public final LinearLayout photoImageCl;

  @NonNull
  public final LinearLayout clRankNumber;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ImageView exhibitorCrownImage;

  @NonNull
  public final TextView rankNumberText;

  @NonNull
  public final LinearLayout containerRight;

  @NonNull
  public final LinearLayout summaryContainer;

  /**
   * Despite the Binding suffix, R.id.carContentBinding names a view in the layout. bind finds that
   * view and wraps it with ProductDetailCarInfoBinding.bind, and altContentBinding below is
   * handled the same way with its own class.
   */
  @NonNull
  public final ProductDetailCarInfoBinding carContentBinding;

  @NonNull
  public final ProductDetailAltContentBinding altContentBinding;

  @NonNull
  public final ImageView optionDeliveryBtn;

  @NonNull
  public final ProductDetailLabelsBinding b1;

  /**
   * infoSectionA, infoSectionC and infoSectionB share ProductDetailInfoSectionBinding. They are
   * looked up in the order A, C, B, so a layout missing both B and C reports C.
   */
  @NonNull
  public final ProductDetailInfoSectionBinding infoSectionA;

  @NonNull
  public final ProductDetailInfoSectionBinding infoSectionC;

  @NonNull
  public final ProductDetailInfoSectionBinding infoSectionB;

  @NonNull
  public final ImageView singleLikeBtn01;

  @NonNull
  public final ImageView singleLikeBtn02;

  @NonNull
  public final TextView photoWatchLeftCountText;

  @NonNull
  public final TextView photoWatchRightCountText;

  @NonNull
  public final TextView optionWatchCountText;

  @NonNull
  public final TextView singleLikeCountText01;

  @NonNull
  public final TextView singleLikeCountText02;

  @NonNull
  public final TextView e2;

  @NonNull
  public final LinearLayout f2;

  @NonNull
  public final LinearLayout d2;

  @NonNull
  public final LinearLayout a2;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final LinearLayout c2;

  @NonNull
  public final LinearLayout b2;

  @NonNull
  public final LinearLayout s1;

  @NonNull
  public final ProductDetailSingleBinding z2;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final LinearLayout e0;

  @NonNull
  public final LinearLayout f0;

  @NonNull
  public final LinearLayout x1;

  @NonNull
  public final LinearLayout j1;

  @NonNull
  public final TextView l1;

  @NonNull
  public final LinearLayout o1;

  @NonNull
  public final TextView q1;

  @NonNull
  public final LinearLayout u0;

  /**
   * This field is wrapped by ProductPhotoPagerLayoutBinding.bind. bind itself looks at nothing
   * inside that view, so any checking of its children is left to that class.
   */
  @NonNull
  public final ProductPhotoPagerLayoutBinding photoLayout;

  /**
   * inputActionBarBinding and actionBar are two MaterialSimpleHeaderBinding instances over two
   * different views. Changes made through one leave the other's views untouched.
   */
  @NonNull
  public final MaterialSimpleHeaderBinding inputActionBarBinding;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout bidInfoLayout;

  @NonNull
  public final LinearLayout recoContentLayout;

  @NonNull
  public final LinearLayout visionContentLayout;

  @NonNull
  public final LinearLayout detailContentContainer;

  /**
   * The type is written with its full package name because no import for SwipeRefreshLayout is
   * declared here. The CustomScrollView field below is written the same way.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialSimpleHeaderBinding actionBar;

  /**
   * Eight fields share ProductDetailHeadingBinding, from this one down to recommendHeadingBinding.
   * Each wraps a different view found under its own id, so each id must exist in the layout on its
   * own.
   */
  @NonNull
  public final ProductDetailHeadingBinding sellerHeadingBinding;

  @NonNull
  public final ProductDetailHeadingBinding relatedHeadingBinding;

  /**
   * This is one of four RecyclerViews: related, sold, video and recommend. bind only locates them
   * and sets no adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView relatedRecyclerView;

  @NonNull
  public final ProductDetailHeadingBinding sellerHeadingBinding2;

  @NonNull
  public final RecyclerView soldRecyclerView;

  @NonNull
  public final ProductDetailHeadingBinding photoHeadingBinding;

  @NonNull
  public final ProductDetailHeadingBinding sellerFooterHeading;

  @NonNull
  public final ProductDetailHeadingBinding userRecommendHeadingBinding;

  @NonNull
  public final LinearLayout userRecommendContainer;

  /**
   * This is typed with the app's CustomScrollView class, so any other view class at
   * R.id.scrollView fails the cast in bind.
   */
  @NonNull
  public final com.solleria.app.customviews.CustomScrollView scrollView;

  @NonNull
  public final ProductDetailHeadingBinding videoHeadingBinding;

  @NonNull
  public final RecyclerView videoRecyclerView;

  @NonNull
  public final ProductDetailHeadingBinding recommendHeadingBinding;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final EditText topBidBidPriceEdit;

  @NonNull
  public final Button inputSubmitButton;

  @NonNull
  public final Button inputCancelButton;

  @NonNull
  public final Button buyButton;

  /**
   * bottomBinding and sideBinding both use ItemListViewTopBBinding, each over the view found under
   * its own id.
   */
  @NonNull
  public final ItemListViewTopBBinding bottomBinding;

  @NonNull
  public final ItemListViewTopBBinding sideBinding;

  @NonNull
  public final LinearLayout bottomNavBar;

  /**
   * Here titleView is a LinearLayout, whereas the field of the same name in
   * CommonActionbarLayoutBinding is a TextView. The two classes look the id up in different
   * layouts.
   */
  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final LinearLayout itemNumLayout;

  @NonNull
  public final TextView itemNumText;

  @NonNull
  public final LinearLayout itemConditionLayout;

  /**
   * itemConditionDivider, ratingDivider, sellerDivider and fromPrefDivider are typed as plain
   * View, so bind accepts any view class for them.
   */
  @NonNull
  public final View itemConditionDivider;

  @NonNull
  public final TextView itemConditionText;

  @NonNull
  public final TextView reviewCountText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final View ratingDivider;

  @NonNull
  public final LinearLayout sellerLayout;

  @NonNull
  public final View sellerDivider;

  @NonNull
  public final TextView sellerText;

  @NonNull
  public final TextView purchaseGuideText;

  @NonNull
  public final TextView fromPrefNameText;

  @NonNull
  public final LinearLayout fromPrefLayout;

  @NonNull
  public final View fromPrefDivider;

  @NonNull
  public final TextView reviewReplyCountText;

  @NonNull
  public final LinearLayout w1;

  @NonNull
  public final LinearLayout u2;

  @NonNull
  public final ProductDetailSingleBinding j2;

  @NonNull
  public final NestedScrollView m1;

  @NonNull
  public final LinearLayout v2;

  @NonNull
  public final LinearLayout q2;

  @NonNull
  public final TextView r2;

  @NonNull
  public final LinearLayout k2;

  @NonNull
  public final LinearLayout n2;

  @NonNull
  public final LinearLayout r;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final LinearLayout s0;

  @NonNull
  public final LinearLayout r0;

  @NonNull
  public final LinearLayout w0;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final LinearLayout z1;

  @NonNull
  public final LinearLayout x0;

  @NonNull
  public final LinearLayout l0;

  @NonNull
  public final Button upperBidButton;

  @NonNull
  public final Button inputBidButton;

  /**
   * footerWatchLeftBtn, footerWatchRightBtn and their two count TextViews use ids separate from
   * the photo, option and single watch views above, and bind requires all of them.
   */
  @NonNull
  public final ImageView footerWatchLeftBtn;

  @NonNull
  public final ImageView footerWatchRightBtn;

  @NonNull
  public final TextView footerWatchLeftCount;

  @NonNull
  public final TextView footerWatchRightCount;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * headerSpace is typed as a plain View, so any view class works at this id.
   */
  @NonNull
  public final View headerSpace;

  /**
   * descriptionTextBlock, noticeTextBlock and shippingTextBlock are three instances of
   * ProductDetailTextBlockBinding, each wrapped from the view under its own id.
   */
  @NonNull
  public final ProductDetailTextBlockBinding descriptionTextBlock;

  @NonNull
  public final ProductDetailTextBlockBinding noticeTextBlock;

  @NonNull
  public final ProductDetailTextBlockBinding shippingTextBlock;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final LinearLayout reviewFooterContainer;

  @NonNull
  public final TextView inputCounterText;

  @NonNull
  public final TextView inputStatusText;

  /**
   * Stores each argument in the field of the same name and does nothing else. The parameters
   * follow the field order, so adding a required view means adding it in matching positions to the
   * field list, this signature, the assignments, the lookups in bind, and the constructor call at
   * the end of bind.
   */
  private FragmentProductDetailBinding(@NonNull LinearLayout rootView, @NonNull ProductDetailRowBinding row1, @NonNull ProductDetailRowBinding row2, @NonNull ProductDetailRowBinding row3, @NonNull ProductDetailRowBinding row4, @NonNull ProductDetailRowBinding row5, @NonNull ProductDetailRowBinding row6, @NonNull LinearLayout row2Group, @NonNull LinearLayout row3Group, @NonNull LinearLayout row4Group, @NonNull LinearLayout row5Group, @NonNull LinearLayout row6Group, @NonNull Button actionButton, @NonNull LinearLayout photoContainer, @NonNull LinearLayout soldRecommendLayout, @NonNull NestedScrollView scrollNestedView, @NonNull LinearLayout auctionInfoLayout, @NonNull LinearLayout countdownLayout, @NonNull TextView countText, @NonNull TextView reviewLikeText, @NonNull TextView autoExtendLabel, @NonNull LinearLayout reviewLikeTextSub, @NonNull TextView addDetailTime, @NonNull TextView mAddDetailTime, @NonNull LinearLayout sellerSubContainer, @NonNull LinearLayout tvPlaceBid, @NonNull LinearLayout btnBuyNow, @NonNull ImageView photoWatchLeftBtn, @NonNull ImageView photoWatchRightBtn, @NonNull ImageView optionWatchBtn, @NonNull ImageView singleWatchLeftBtn, @NonNull ImageView singleWatchRightBtn, @NonNull TextView photoWatchLeftCount, @NonNull TextView photoWatchRightCount, @NonNull TextView optionWatchCount, @NonNull TextView singleWatchLeftCount, @NonNull TextView singleWatchRightCount, @NonNull LinearLayout bannerLayout, @NonNull LinearLayout colorContainer, @NonNull LinearLayout bidBanner, @NonNull Button bidButton, @NonNull TextView itemTitle, @NonNull ProductDetailToolbarBinding toolbar, @NonNull LinearLayout extraRowTop, @NonNull LinearLayout extraRowBottom, @NonNull LinearLayout statusContainer, @NonNull TextView priceHint, @NonNull TextView statusText, @NonNull LinearLayout loginNotice, @NonNull LinearLayout reasonContainer, @NonNull View motoDivider, @NonNull ProductDetailPhotoSectionBinding photoSection, @NonNull View subDivider, @NonNull LinearLayout shippingInfo, @NonNull LinearLayout recommendBox, @NonNull LinearLayout timerBox, @NonNull LinearLayout sellerActionRow, @NonNull LinearLayout sellerRow, @NonNull LinearLayout exhibitorSection, @NonNull LinearLayout followRow, @NonNull LinearLayout infoRow, @NonNull LinearLayout descriptionBlock, @NonNull LinearLayout footerBar, @NonNull LinearLayout ownerTools, @NonNull LinearLayout buyerTools, @NonNull LinearLayout recommendLink, @NonNull TextView recommendText, @NonNull ImageView exposureLinkArrow, @NonNull TextView currentPrice, @NonNull LinearLayout lowestPriceRow, @NonNull TextView lowestPriceLabel, @NonNull TextView maxPrice, @NonNull Button plusButton, @NonNull Button minusButton, @NonNull TextView bidActionButton, @NonNull TextView inputErrorText, @NonNull EditText inputEditText, @NonNull LinearLayout inputHint, @NonNull TextView priceValueText, @NonNull ImageView minusIcon, @NonNull LinearLayout exposureContainer, @NonNull LinearLayout exposureLink, @NonNull TextView exposureLinkText, @NonNull LinearLayout deliveryContainer, @NonNull LinearLayout deliveryLink, @NonNull TextView deliveryLinkText, @NonNull LinearLayout recommendListContainer, @NonNull LinearLayout soldListContainer, @NonNull LinearLayout categoryContainer, @NonNull LinearLayout sellingRow, @NonNull TextView sellingCount, @NonNull TextView descriptionText, @NonNull LinearLayout recommendRow1, @NonNull LinearLayout recommendRow2, @NonNull LinearLayout recommendRow3, @NonNull LinearLayout recommendRow4, @NonNull LinearLayout recommendRow5, @NonNull TextView offerNotExecutedText, @NonNull TextView advanceCheckText, @NonNull LinearLayout evtTitleLayout, @NonNull TextView evtTitleText, @NonNull TextView evtTextTitle, @NonNull LinearLayout evtYellowGradationLayout, @NonNull LinearLayout evtNoticeLoginLayout, @NonNull TextView evtLoginTitleText, @NonNull TextView evtAuctionFeeAttentionMessage, @NonNull LinearLayout photoImageCl, @NonNull LinearLayout clRankNumber, @NonNull ImageView profileImage, @NonNull TextView userNameText, @NonNull ImageView exhibitorCrownImage, @NonNull TextView rankNumberText, @NonNull LinearLayout containerRight, @NonNull LinearLayout summaryContainer, @NonNull ProductDetailCarInfoBinding carContentBinding, @NonNull ProductDetailAltContentBinding altContentBinding, @NonNull ImageView optionDeliveryBtn, @NonNull ProductDetailLabelsBinding b1, @NonNull ProductDetailInfoSectionBinding infoSectionA, @NonNull ProductDetailInfoSectionBinding infoSectionC, @NonNull ProductDetailInfoSectionBinding infoSectionB, @NonNull ImageView singleLikeBtn01, @NonNull ImageView singleLikeBtn02, @NonNull TextView photoWatchLeftCountText, @NonNull TextView photoWatchRightCountText, @NonNull TextView optionWatchCountText, @NonNull TextView singleLikeCountText01, @NonNull TextView singleLikeCountText02, @NonNull TextView e2, @NonNull LinearLayout f2, @NonNull LinearLayout d2, @NonNull LinearLayout a2, @NonNull LinearLayout r1, @NonNull LinearLayout c2, @NonNull LinearLayout b2, @NonNull LinearLayout s1, @NonNull ProductDetailSingleBinding z2, @NonNull LinearLayout t, @NonNull LinearLayout e0, @NonNull LinearLayout f0, @NonNull LinearLayout x1, @NonNull LinearLayout j1, @NonNull TextView l1, @NonNull LinearLayout o1, @NonNull TextView q1, @NonNull LinearLayout u0, @NonNull ProductPhotoPagerLayoutBinding photoLayout, @NonNull MaterialSimpleHeaderBinding inputActionBarBinding, @NonNull LinearLayout footerLayout, @NonNull LinearLayout bidInfoLayout, @NonNull LinearLayout recoContentLayout, @NonNull LinearLayout visionContentLayout, @NonNull LinearLayout detailContentContainer, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialSimpleHeaderBinding actionBar, @NonNull ProductDetailHeadingBinding sellerHeadingBinding, @NonNull ProductDetailHeadingBinding relatedHeadingBinding, @NonNull RecyclerView relatedRecyclerView, @NonNull ProductDetailHeadingBinding sellerHeadingBinding2, @NonNull RecyclerView soldRecyclerView, @NonNull ProductDetailHeadingBinding photoHeadingBinding, @NonNull ProductDetailHeadingBinding sellerFooterHeading, @NonNull ProductDetailHeadingBinding userRecommendHeadingBinding, @NonNull LinearLayout userRecommendContainer, @NonNull com.solleria.app.customviews.CustomScrollView scrollView, @NonNull ProductDetailHeadingBinding videoHeadingBinding, @NonNull RecyclerView videoRecyclerView, @NonNull ProductDetailHeadingBinding recommendHeadingBinding, @NonNull RecyclerView recommendRecyclerView, @NonNull EditText topBidBidPriceEdit, @NonNull Button inputSubmitButton, @NonNull Button inputCancelButton, @NonNull Button buyButton, @NonNull ItemListViewTopBBinding bottomBinding, @NonNull ItemListViewTopBBinding sideBinding, @NonNull LinearLayout bottomNavBar, @NonNull LinearLayout titleView, @NonNull LinearLayout contentLayout, @NonNull TextView subtitleView, @NonNull TextView actionView, @NonNull LinearLayout ratingLayout, @NonNull LinearLayout itemNumLayout, @NonNull TextView itemNumText, @NonNull LinearLayout itemConditionLayout, @NonNull View itemConditionDivider, @NonNull TextView itemConditionText, @NonNull TextView reviewCountText, @NonNull TextView ratingText, @NonNull View ratingDivider, @NonNull LinearLayout sellerLayout, @NonNull View sellerDivider, @NonNull TextView sellerText, @NonNull TextView purchaseGuideText, @NonNull TextView fromPrefNameText, @NonNull LinearLayout fromPrefLayout, @NonNull View fromPrefDivider, @NonNull TextView reviewReplyCountText, @NonNull LinearLayout w1, @NonNull LinearLayout u2, @NonNull ProductDetailSingleBinding j2, @NonNull NestedScrollView m1, @NonNull LinearLayout v2, @NonNull LinearLayout q2, @NonNull TextView r2, @NonNull LinearLayout k2, @NonNull LinearLayout n2, @NonNull LinearLayout r, @NonNull LinearLayout c, @NonNull LinearLayout d, @NonNull LinearLayout s0, @NonNull LinearLayout r0, @NonNull LinearLayout w0, @NonNull LinearLayout o, @NonNull LinearLayout z1, @NonNull LinearLayout x0, @NonNull LinearLayout l0, @NonNull Button upperBidButton, @NonNull Button inputBidButton, @NonNull ImageView footerWatchLeftBtn, @NonNull ImageView footerWatchRightBtn, @NonNull TextView footerWatchLeftCount, @NonNull TextView footerWatchRightCount, @NonNull LinearLayout headerLayout, @NonNull View headerSpace, @NonNull ProductDetailTextBlockBinding descriptionTextBlock, @NonNull ProductDetailTextBlockBinding noticeTextBlock, @NonNull ProductDetailTextBlockBinding shippingTextBlock, @NonNull TextView inputText, @NonNull LinearLayout reviewFooterContainer, @NonNull TextView inputCounterText, @NonNull TextView inputStatusText) {
    this.rootView = rootView;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row2Group = row2Group;
    this.row3Group = row3Group;
    this.row4Group = row4Group;
    this.row5Group = row5Group;
    this.row6Group = row6Group;
    this.actionButton = actionButton;
    this.photoContainer = photoContainer;
    this.soldRecommendLayout = soldRecommendLayout;
    this.scrollNestedView = scrollNestedView;
    this.auctionInfoLayout = auctionInfoLayout;
    this.countdownLayout = countdownLayout;
    this.countText = countText;
    this.reviewLikeText = reviewLikeText;
    this.autoExtendLabel = autoExtendLabel;
    this.reviewLikeTextSub = reviewLikeTextSub;
    this.addDetailTime = addDetailTime;
    this.mAddDetailTime = mAddDetailTime;
    this.sellerSubContainer = sellerSubContainer;
    this.tvPlaceBid = tvPlaceBid;
    this.btnBuyNow = btnBuyNow;
    this.photoWatchLeftBtn = photoWatchLeftBtn;
    this.photoWatchRightBtn = photoWatchRightBtn;
    this.optionWatchBtn = optionWatchBtn;
    this.singleWatchLeftBtn = singleWatchLeftBtn;
    this.singleWatchRightBtn = singleWatchRightBtn;
    this.photoWatchLeftCount = photoWatchLeftCount;
    this.photoWatchRightCount = photoWatchRightCount;
    this.optionWatchCount = optionWatchCount;
    this.singleWatchLeftCount = singleWatchLeftCount;
    this.singleWatchRightCount = singleWatchRightCount;
    this.bannerLayout = bannerLayout;
    this.colorContainer = colorContainer;
    this.bidBanner = bidBanner;
    this.bidButton = bidButton;
    this.itemTitle = itemTitle;
    this.toolbar = toolbar;
    this.extraRowTop = extraRowTop;
    this.extraRowBottom = extraRowBottom;
    this.statusContainer = statusContainer;
    this.priceHint = priceHint;
    this.statusText = statusText;
    this.loginNotice = loginNotice;
    this.reasonContainer = reasonContainer;
    this.motoDivider = motoDivider;
    this.photoSection = photoSection;
    this.subDivider = subDivider;
    this.shippingInfo = shippingInfo;
    this.recommendBox = recommendBox;
    this.timerBox = timerBox;
    this.sellerActionRow = sellerActionRow;
    this.sellerRow = sellerRow;
    this.exhibitorSection = exhibitorSection;
    this.followRow = followRow;
    this.infoRow = infoRow;
    this.descriptionBlock = descriptionBlock;
    this.footerBar = footerBar;
    this.ownerTools = ownerTools;
    this.buyerTools = buyerTools;
    this.recommendLink = recommendLink;
    this.recommendText = recommendText;
    this.exposureLinkArrow = exposureLinkArrow;
    this.currentPrice = currentPrice;
    this.lowestPriceRow = lowestPriceRow;
    this.lowestPriceLabel = lowestPriceLabel;
    this.maxPrice = maxPrice;
    this.plusButton = plusButton;
    this.minusButton = minusButton;
    this.bidActionButton = bidActionButton;
    this.inputErrorText = inputErrorText;
    this.inputEditText = inputEditText;
    this.inputHint = inputHint;
    this.priceValueText = priceValueText;
    this.minusIcon = minusIcon;
    this.exposureContainer = exposureContainer;
    this.exposureLink = exposureLink;
    this.exposureLinkText = exposureLinkText;
    this.deliveryContainer = deliveryContainer;
    this.deliveryLink = deliveryLink;
    this.deliveryLinkText = deliveryLinkText;
    this.recommendListContainer = recommendListContainer;
    this.soldListContainer = soldListContainer;
    this.categoryContainer = categoryContainer;
    this.sellingRow = sellingRow;
    this.sellingCount = sellingCount;
    this.descriptionText = descriptionText;
    this.recommendRow1 = recommendRow1;
    this.recommendRow2 = recommendRow2;
    this.recommendRow3 = recommendRow3;
    this.recommendRow4 = recommendRow4;
    this.recommendRow5 = recommendRow5;
    this.offerNotExecutedText = offerNotExecutedText;
    this.advanceCheckText = advanceCheckText;
    this.evtTitleLayout = evtTitleLayout;
    this.evtTitleText = evtTitleText;
    this.evtTextTitle = evtTextTitle;
    this.evtYellowGradationLayout = evtYellowGradationLayout;
    this.evtNoticeLoginLayout = evtNoticeLoginLayout;
    this.evtLoginTitleText = evtLoginTitleText;
    this.evtAuctionFeeAttentionMessage = evtAuctionFeeAttentionMessage;
    this.photoImageCl = photoImageCl;
    this.clRankNumber = clRankNumber;
    this.profileImage = profileImage;
    this.userNameText = userNameText;
    this.exhibitorCrownImage = exhibitorCrownImage;
    this.rankNumberText = rankNumberText;
    this.containerRight = containerRight;
    this.summaryContainer = summaryContainer;
    this.carContentBinding = carContentBinding;
    this.altContentBinding = altContentBinding;
    this.optionDeliveryBtn = optionDeliveryBtn;
    this.b1 = b1;
    this.infoSectionA = infoSectionA;
    this.infoSectionC = infoSectionC;
    this.infoSectionB = infoSectionB;
    this.singleLikeBtn01 = singleLikeBtn01;
    this.singleLikeBtn02 = singleLikeBtn02;
    this.photoWatchLeftCountText = photoWatchLeftCountText;
    this.photoWatchRightCountText = photoWatchRightCountText;
    this.optionWatchCountText = optionWatchCountText;
    this.singleLikeCountText01 = singleLikeCountText01;
    this.singleLikeCountText02 = singleLikeCountText02;
    this.e2 = e2;
    this.f2 = f2;
    this.d2 = d2;
    this.a2 = a2;
    this.r1 = r1;
    this.c2 = c2;
    this.b2 = b2;
    this.s1 = s1;
    this.z2 = z2;
    this.t = t;
    this.e0 = e0;
    this.f0 = f0;
    this.x1 = x1;
    this.j1 = j1;
    this.l1 = l1;
    this.o1 = o1;
    this.q1 = q1;
    this.u0 = u0;
    this.photoLayout = photoLayout;
    this.inputActionBarBinding = inputActionBarBinding;
    this.footerLayout = footerLayout;
    this.bidInfoLayout = bidInfoLayout;
    this.recoContentLayout = recoContentLayout;
    this.visionContentLayout = visionContentLayout;
    this.detailContentContainer = detailContentContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.actionBar = actionBar;
    this.sellerHeadingBinding = sellerHeadingBinding;
    this.relatedHeadingBinding = relatedHeadingBinding;
    this.relatedRecyclerView = relatedRecyclerView;
    this.sellerHeadingBinding2 = sellerHeadingBinding2;
    this.soldRecyclerView = soldRecyclerView;
    this.photoHeadingBinding = photoHeadingBinding;
    this.sellerFooterHeading = sellerFooterHeading;
    this.userRecommendHeadingBinding = userRecommendHeadingBinding;
    this.userRecommendContainer = userRecommendContainer;
    this.scrollView = scrollView;
    this.videoHeadingBinding = videoHeadingBinding;
    this.videoRecyclerView = videoRecyclerView;
    this.recommendHeadingBinding = recommendHeadingBinding;
    this.recommendRecyclerView = recommendRecyclerView;
    this.topBidBidPriceEdit = topBidBidPriceEdit;
    this.inputSubmitButton = inputSubmitButton;
    this.inputCancelButton = inputCancelButton;
    this.buyButton = buyButton;
    this.bottomBinding = bottomBinding;
    this.sideBinding = sideBinding;
    this.bottomNavBar = bottomNavBar;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
    this.ratingLayout = ratingLayout;
    this.itemNumLayout = itemNumLayout;
    this.itemNumText = itemNumText;
    this.itemConditionLayout = itemConditionLayout;
    this.itemConditionDivider = itemConditionDivider;
    this.itemConditionText = itemConditionText;
    this.reviewCountText = reviewCountText;
    this.ratingText = ratingText;
    this.ratingDivider = ratingDivider;
    this.sellerLayout = sellerLayout;
    this.sellerDivider = sellerDivider;
    this.sellerText = sellerText;
    this.purchaseGuideText = purchaseGuideText;
    this.fromPrefNameText = fromPrefNameText;
    this.fromPrefLayout = fromPrefLayout;
    this.fromPrefDivider = fromPrefDivider;
    this.reviewReplyCountText = reviewReplyCountText;
    this.w1 = w1;
    this.u2 = u2;
    this.j2 = j2;
    this.m1 = m1;
    this.v2 = v2;
    this.q2 = q2;
    this.r2 = r2;
    this.k2 = k2;
    this.n2 = n2;
    this.r = r;
    this.c = c;
    this.d = d;
    this.s0 = s0;
    this.r0 = r0;
    this.w0 = w0;
    this.o = o;
    this.z1 = z1;
    this.x0 = x0;
    this.l0 = l0;
    this.upperBidButton = upperBidButton;
    this.inputBidButton = inputBidButton;
    this.footerWatchLeftBtn = footerWatchLeftBtn;
    this.footerWatchRightBtn = footerWatchRightBtn;
    this.footerWatchLeftCount = footerWatchLeftCount;
    this.footerWatchRightCount = footerWatchRightCount;
    this.headerLayout = headerLayout;
    this.headerSpace = headerSpace;
    this.descriptionTextBlock = descriptionTextBlock;
    this.noticeTextBlock = noticeTextBlock;
    this.shippingTextBlock = shippingTextBlock;
    this.inputText = inputText;
    this.reviewFooterContainer = reviewFooterContainer;
    this.inputCounterText = inputCounterText;
    this.inputStatusText = inputStatusText;
  }

  /**
   * Returns the LinearLayout root stored by the constructor, narrowing the View return type
   * declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so nothing is attached and the root's layout attributes are
   * not applied as layout parameters until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root itself when asked. attachToParent true
   * requires a non-null parent, because addView is called on it directly, and bind runs only after
   * the view has been attached.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one writes its id to id first. When one fails, break
   * leaves the block and the code after it reports exactly that id. Nothing found up to that point
   * is kept.
   */
  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labelled block lets every failed lookup reach one shared error path with a break instead
    // of repeating the throw.
    missingId: {
      id = R.id.row1;
      View row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      // Included sections are first found as plain Views and only then wrapped, so the null check
      // above covers the section's own view. The wrapping runs before the later lookups, so any
      // exception it raises comes before theirs.
      ProductDetailRowBinding binding_row1 = ProductDetailRowBinding.bind(row1);

      id = R.id.row2;
      View row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      ProductDetailRowBinding binding_row2 = ProductDetailRowBinding.bind(row2);

      id = R.id.row3;
      View row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      ProductDetailRowBinding binding_row3 = ProductDetailRowBinding.bind(row3);

      id = R.id.row4;
      View row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }
      ProductDetailRowBinding binding_row4 = ProductDetailRowBinding.bind(row4);

      id = R.id.row5;
      View row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }
      ProductDetailRowBinding binding_row5 = ProductDetailRowBinding.bind(row5);

      id = R.id.row6;
      View row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }
      ProductDetailRowBinding binding_row6 = ProductDetailRowBinding.bind(row6);

      // If row1 to row6 are found but row2Group is missing, the six row wrappers already built are
      // discarded with the other locals, and the message names row2Group.
      id = R.id.row2Group;
      LinearLayout row2Group = ViewBindings.findChildViewById(rootView, id);
      if (row2Group == null) {
        break missingId;
      }

      id = R.id.row3Group;
      LinearLayout row3Group = ViewBindings.findChildViewById(rootView, id);
      if (row3Group == null) {
        break missingId;
      }

      id = R.id.row4Group;
      LinearLayout row4Group = ViewBindings.findChildViewById(rootView, id);
      if (row4Group == null) {
        break missingId;
      }

      id = R.id.row5Group;
      LinearLayout row5Group = ViewBindings.findChildViewById(rootView, id);
      if (row5Group == null) {
        break missingId;
      }

      id = R.id.row6Group;
      LinearLayout row6Group = ViewBindings.findChildViewById(rootView, id);
      if (row6Group == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // findChildViewById returns a generic type that is cast to Button at this assignment. A view
      // of another class here throws a ClassCastException, which the missing-id path does not
      // handle.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.soldRecommendLayout;
      LinearLayout soldRecommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (soldRecommendLayout == null) {
        break missingId;
      }

      id = R.id.scrollNestedView;
      NestedScrollView scrollNestedView = ViewBindings.findChildViewById(rootView, id);
      if (scrollNestedView == null) {
        break missingId;
      }

      id = R.id.auctionInfoLayout;
      LinearLayout auctionInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (auctionInfoLayout == null) {
        break missingId;
      }

      id = R.id.countdownLayout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      // Each lookup searches again from the root's children, so the cost of bind grows with both
      // the number of ids and the size of the tree. One binding per inflated view is enough.
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.reviewLikeText;
      TextView reviewLikeText = ViewBindings.findChildViewById(rootView, id);
      if (reviewLikeText == null) {
        break missingId;
      }

      id = R.id.autoExtendLabel;
      TextView autoExtendLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoExtendLabel == null) {
        break missingId;
      }

      id = R.id.reviewLikeTextSub;
      LinearLayout reviewLikeTextSub = ViewBindings.findChildViewById(rootView, id);
      if (reviewLikeTextSub == null) {
        break missingId;
      }

      id = R.id.addDetailTime;
      TextView addDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (addDetailTime == null) {
        break missingId;
      }

      id = R.id.mAddDetailTime;
      TextView mAddDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (mAddDetailTime == null) {
        break missingId;
      }

      id = R.id.sellerSubContainer;
      LinearLayout sellerSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellerSubContainer == null) {
        break missingId;
      }

      id = R.id.tvPlaceBid;
      LinearLayout tvPlaceBid = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceBid == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      LinearLayout btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.photoWatchLeftBtn;
      ImageView photoWatchLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchLeftBtn == null) {
        break missingId;
      }

      id = R.id.photoWatchRightBtn;
      ImageView photoWatchRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchRightBtn == null) {
        break missingId;
      }

      id = R.id.optionWatchBtn;
      ImageView optionWatchBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionWatchBtn == null) {
        break missingId;
      }

      id = R.id.singleWatchLeftBtn;
      ImageView singleWatchLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleWatchLeftBtn == null) {
        break missingId;
      }

      id = R.id.singleWatchRightBtn;
      ImageView singleWatchRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleWatchRightBtn == null) {
        break missingId;
      }

      id = R.id.photoWatchLeftCount;
      TextView photoWatchLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchLeftCount == null) {
        break missingId;
      }

      id = R.id.photoWatchRightCount;
      TextView photoWatchRightCount = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchRightCount == null) {
        break missingId;
      }

      id = R.id.optionWatchCount;
      TextView optionWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (optionWatchCount == null) {
        break missingId;
      }

      id = R.id.singleWatchLeftCount;
      TextView singleWatchLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (singleWatchLeftCount == null) {
        break missingId;
      }

      id = R.id.singleWatchRightCount;
      TextView singleWatchRightCount = ViewBindings.findChildViewById(rootView, id);
      if (singleWatchRightCount == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.colorContainer;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.bidBanner;
      LinearLayout bidBanner = ViewBindings.findChildViewById(rootView, id);
      if (bidBanner == null) {
        break missingId;
      }

      id = R.id.bidButton;
      Button bidButton = ViewBindings.findChildViewById(rootView, id);
      if (bidButton == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The toolbar id is shared with CommonActionbarLayoutBinding, where it is bound as a
      // Toolbar. Here the view under that id is instead wrapped by ProductDetailToolbarBinding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ProductDetailToolbarBinding binding_toolbar = ProductDetailToolbarBinding.bind(toolbar);

      id = R.id.extraRowTop;
      LinearLayout extraRowTop = ViewBindings.findChildViewById(rootView, id);
      if (extraRowTop == null) {
        break missingId;
      }

      id = R.id.extraRowBottom;
      LinearLayout extraRowBottom = ViewBindings.findChildViewById(rootView, id);
      if (extraRowBottom == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.priceHint;
      TextView priceHint = ViewBindings.findChildViewById(rootView, id);
      if (priceHint == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.loginNotice;
      LinearLayout loginNotice = ViewBindings.findChildViewById(rootView, id);
      if (loginNotice == null) {
        break missingId;
      }

      id = R.id.reasonContainer;
      LinearLayout reasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonContainer == null) {
        break missingId;
      }

      id = R.id.motoDivider;
      View motoDivider = ViewBindings.findChildViewById(rootView, id);
      if (motoDivider == null) {
        break missingId;
      }

      id = R.id.photoSection;
      View photoSection = ViewBindings.findChildViewById(rootView, id);
      if (photoSection == null) {
        break missingId;
      }
      ProductDetailPhotoSectionBinding binding_photoSection = ProductDetailPhotoSectionBinding.bind(photoSection);

      id = R.id.subDivider;
      View subDivider = ViewBindings.findChildViewById(rootView, id);
      if (subDivider == null) {
        break missingId;
      }

      id = R.id.shippingInfo;
      LinearLayout shippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfo == null) {
        break missingId;
      }

      id = R.id.recommendBox;
      LinearLayout recommendBox = ViewBindings.findChildViewById(rootView, id);
      if (recommendBox == null) {
        break missingId;
      }

      id = R.id.timerBox;
      LinearLayout timerBox = ViewBindings.findChildViewById(rootView, id);
      if (timerBox == null) {
        break missingId;
      }

      id = R.id.sellerActionRow;
      LinearLayout sellerActionRow = ViewBindings.findChildViewById(rootView, id);
      if (sellerActionRow == null) {
        break missingId;
      }

      id = R.id.sellerRow;
      LinearLayout sellerRow = ViewBindings.findChildViewById(rootView, id);
      if (sellerRow == null) {
        break missingId;
      }

      id = R.id.exhibitorSection;
      LinearLayout exhibitorSection = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorSection == null) {
        break missingId;
      }

      id = R.id.followRow;
      LinearLayout followRow = ViewBindings.findChildViewById(rootView, id);
      if (followRow == null) {
        break missingId;
      }

      id = R.id.infoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.descriptionBlock;
      LinearLayout descriptionBlock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlock == null) {
        break missingId;
      }

      id = R.id.footerBar;
      LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = R.id.ownerTools;
      LinearLayout ownerTools = ViewBindings.findChildViewById(rootView, id);
      if (ownerTools == null) {
        break missingId;
      }

      id = R.id.buyerTools;
      LinearLayout buyerTools = ViewBindings.findChildViewById(rootView, id);
      if (buyerTools == null) {
        break missingId;
      }

      id = R.id.recommendLink;
      LinearLayout recommendLink = ViewBindings.findChildViewById(rootView, id);
      if (recommendLink == null) {
        break missingId;
      }

      id = R.id.recommendText;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.exposureLinkArrow;
      ImageView exposureLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (exposureLinkArrow == null) {
        break missingId;
      }

      id = R.id.currentPrice;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.lowestPriceRow;
      LinearLayout lowestPriceRow = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceRow == null) {
        break missingId;
      }

      id = R.id.lowestPriceLabel;
      TextView lowestPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceLabel == null) {
        break missingId;
      }

      id = R.id.maxPrice;
      TextView maxPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxPrice == null) {
        break missingId;
      }

      id = R.id.plusButton;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.minusButton;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      // This view is cast to TextView even though its id ends in Button. A Button here would still
      // pass, because Button extends TextView.
      id = R.id.bidActionButton;
      TextView bidActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bidActionButton == null) {
        break missingId;
      }

      id = R.id.inputErrorText;
      TextView inputErrorText = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorText == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputHint;
      LinearLayout inputHint = ViewBindings.findChildViewById(rootView, id);
      if (inputHint == null) {
        break missingId;
      }

      id = R.id.priceValueText;
      TextView priceValueText = ViewBindings.findChildViewById(rootView, id);
      if (priceValueText == null) {
        break missingId;
      }

      id = R.id.minusIcon;
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.exposureContainer;
      LinearLayout exposureContainer = ViewBindings.findChildViewById(rootView, id);
      if (exposureContainer == null) {
        break missingId;
      }

      id = R.id.exposureLink;
      LinearLayout exposureLink = ViewBindings.findChildViewById(rootView, id);
      if (exposureLink == null) {
        break missingId;
      }

      id = R.id.exposureLinkText;
      TextView exposureLinkText = ViewBindings.findChildViewById(rootView, id);
      if (exposureLinkText == null) {
        break missingId;
      }

      id = R.id.deliveryContainer;
      LinearLayout deliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContainer == null) {
        break missingId;
      }

      id = R.id.deliveryLink;
      LinearLayout deliveryLink = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLink == null) {
        break missingId;
      }

      id = R.id.deliveryLinkText;
      TextView deliveryLinkText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLinkText == null) {
        break missingId;
      }

      id = R.id.recommendListContainer;
      LinearLayout recommendListContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendListContainer == null) {
        break missingId;
      }

      id = R.id.soldListContainer;
      LinearLayout soldListContainer = ViewBindings.findChildViewById(rootView, id);
      if (soldListContainer == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.sellingRow;
      LinearLayout sellingRow = ViewBindings.findChildViewById(rootView, id);
      if (sellingRow == null) {
        break missingId;
      }

      id = R.id.sellingCount;
      TextView sellingCount = ViewBindings.findChildViewById(rootView, id);
      if (sellingCount == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.recommendRow1;
      LinearLayout recommendRow1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow1 == null) {
        break missingId;
      }

      id = R.id.recommendRow2;
      LinearLayout recommendRow2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow2 == null) {
        break missingId;
      }

      id = R.id.recommendRow3;
      LinearLayout recommendRow3 = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow3 == null) {
        break missingId;
      }

      id = R.id.recommendRow4;
      LinearLayout recommendRow4 = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow4 == null) {
        break missingId;
      }

      id = R.id.recommendRow5;
      LinearLayout recommendRow5 = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow5 == null) {
        break missingId;
      }

      // The id constant and the field share a name. If no resource defines offerNotExecutedText
      // any more, this line stops compiling. If another layout still defines it, the code compiles
      // and bind fails here at run time with that name in the message.
      id = R.id.offerNotExecutedText;
      TextView offerNotExecutedText = ViewBindings.findChildViewById(rootView, id);
      if (offerNotExecutedText == null) {
        break missingId;
      }

      id = R.id.advanceCheckText;
      TextView advanceCheckText = ViewBindings.findChildViewById(rootView, id);
      if (advanceCheckText == null) {
        break missingId;
      }

      id = R.id.evtTitleLayout;
      LinearLayout evtTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (evtTitleLayout == null) {
        break missingId;
      }

      id = R.id.evtTitleText;
      TextView evtTitleText = ViewBindings.findChildViewById(rootView, id);
      if (evtTitleText == null) {
        break missingId;
      }

      id = R.id.evtTextTitle;
      TextView evtTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (evtTextTitle == null) {
        break missingId;
      }

      id = R.id.evtYellowGradationLayout;
      LinearLayout evtYellowGradationLayout = ViewBindings.findChildViewById(rootView, id);
      if (evtYellowGradationLayout == null) {
        break missingId;
      }

      id = R.id.evtNoticeLoginLayout;
      LinearLayout evtNoticeLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (evtNoticeLoginLayout == null) {
        break missingId;
      }

      id = R.id.evtLoginTitleText;
      TextView evtLoginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (evtLoginTitleText == null) {
        break missingId;
      }

      id = R.id.evtAuctionFeeAttentionMessage;
      TextView evtAuctionFeeAttentionMessage = ViewBindings.findChildViewById(rootView, id);
      if (evtAuctionFeeAttentionMessage == null) {
        break missingId;
      }

      id = R.id.photoImageCl;
      LinearLayout photoImageCl = ViewBindings.findChildViewById(rootView, id);
      if (photoImageCl == null) {
        break missingId;
      }

      id = R.id.clRankNumber;
      LinearLayout clRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (clRankNumber == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.exhibitorCrownImage;
      ImageView exhibitorCrownImage = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCrownImage == null) {
        break missingId;
      }

      id = R.id.rankNumberText;
      TextView rankNumberText = ViewBindings.findChildViewById(rootView, id);
      if (rankNumberText == null) {
        break missingId;
      }

      id = R.id.containerRight;
      LinearLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      // The local is typed as a plain View because only the wrapper is stored, and the wrapping
      // call just below is its only use.
      id = R.id.carContentBinding;
      View carContentBinding = ViewBindings.findChildViewById(rootView, id);
      if (carContentBinding == null) {
        break missingId;
      }
      ProductDetailCarInfoBinding binding_carContentBinding = ProductDetailCarInfoBinding.bind(carContentBinding);

      id = R.id.altContentBinding;
      View altContentBinding = ViewBindings.findChildViewById(rootView, id);
      if (altContentBinding == null) {
        break missingId;
      }
      ProductDetailAltContentBinding binding_altContentBinding = ProductDetailAltContentBinding.bind(altContentBinding);

      id = R.id.optionDeliveryBtn;
      ImageView optionDeliveryBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionDeliveryBtn == null) {
        break missingId;
      }

      id = R.id.b1;
      View b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }
      ProductDetailLabelsBinding binding_b1 = ProductDetailLabelsBinding.bind(b1);

      id = R.id.infoSectionA;
      View infoSectionA = ViewBindings.findChildViewById(rootView, id);
      if (infoSectionA == null) {
        break missingId;
      }
      ProductDetailInfoSectionBinding binding_infoSectionA = ProductDetailInfoSectionBinding.bind(infoSectionA);

      id = R.id.infoSectionC;
      View infoSectionC = ViewBindings.findChildViewById(rootView, id);
      if (infoSectionC == null) {
        break missingId;
      }
      ProductDetailInfoSectionBinding binding_infoSectionC = ProductDetailInfoSectionBinding.bind(infoSectionC);

      id = R.id.infoSectionB;
      View infoSectionB = ViewBindings.findChildViewById(rootView, id);
      if (infoSectionB == null) {
        break missingId;
      }
      ProductDetailInfoSectionBinding binding_infoSectionB = ProductDetailInfoSectionBinding.bind(infoSectionB);

      id = R.id.singleLikeBtn01;
      ImageView singleLikeBtn01 = ViewBindings.findChildViewById(rootView, id);
      if (singleLikeBtn01 == null) {
        break missingId;
      }

      id = R.id.singleLikeBtn02;
      ImageView singleLikeBtn02 = ViewBindings.findChildViewById(rootView, id);
      if (singleLikeBtn02 == null) {
        break missingId;
      }

      id = R.id.photoWatchLeftCountText;
      TextView photoWatchLeftCountText = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchLeftCountText == null) {
        break missingId;
      }

      id = R.id.photoWatchRightCountText;
      TextView photoWatchRightCountText = ViewBindings.findChildViewById(rootView, id);
      if (photoWatchRightCountText == null) {
        break missingId;
      }

      id = R.id.optionWatchCountText;
      TextView optionWatchCountText = ViewBindings.findChildViewById(rootView, id);
      if (optionWatchCountText == null) {
        break missingId;
      }

      id = R.id.singleLikeCountText01;
      TextView singleLikeCountText01 = ViewBindings.findChildViewById(rootView, id);
      if (singleLikeCountText01 == null) {
        break missingId;
      }

      id = R.id.singleLikeCountText02;
      TextView singleLikeCountText02 = ViewBindings.findChildViewById(rootView, id);
      if (singleLikeCountText02 == null) {
        break missingId;
      }

      id = R.id.e2;
      TextView e2 = ViewBindings.findChildViewById(rootView, id);
      if (e2 == null) {
        break missingId;
      }

      id = R.id.f2;
      LinearLayout f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.d2;
      LinearLayout d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.c2;
      LinearLayout c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.b2;
      LinearLayout b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.s1;
      LinearLayout s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.z2;
      View z2 = ViewBindings.findChildViewById(rootView, id);
      if (z2 == null) {
        break missingId;
      }
      ProductDetailSingleBinding binding_z2 = ProductDetailSingleBinding.bind(z2);

      id = R.id.t;
      LinearLayout t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.e0;
      LinearLayout e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.f0;
      LinearLayout f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = R.id.x1;
      LinearLayout x1 = ViewBindings.findChildViewById(rootView, id);
      if (x1 == null) {
        break missingId;
      }

      id = R.id.j1;
      LinearLayout j1 = ViewBindings.findChildViewById(rootView, id);
      if (j1 == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.o1;
      LinearLayout o1 = ViewBindings.findChildViewById(rootView, id);
      if (o1 == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.u0;
      LinearLayout u0 = ViewBindings.findChildViewById(rootView, id);
      if (u0 == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      View photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }
      ProductPhotoPagerLayoutBinding binding_photoLayout = ProductPhotoPagerLayoutBinding.bind(photoLayout);

      id = R.id.inputActionBarBinding;
      View inputActionBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (inputActionBarBinding == null) {
        break missingId;
      }
      MaterialSimpleHeaderBinding binding_inputActionBarBinding = MaterialSimpleHeaderBinding.bind(inputActionBarBinding);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.bidInfoLayout;
      LinearLayout bidInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bidInfoLayout == null) {
        break missingId;
      }

      id = R.id.recoContentLayout;
      LinearLayout recoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoContentLayout == null) {
        break missingId;
      }

      id = R.id.visionContentLayout;
      LinearLayout visionContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (visionContentLayout == null) {
        break missingId;
      }

      id = R.id.detailContentContainer;
      LinearLayout detailContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContentContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      MaterialSimpleHeaderBinding binding_actionBar = MaterialSimpleHeaderBinding.bind(actionBar);

      id = R.id.sellerHeadingBinding;
      View sellerHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (sellerHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_sellerHeadingBinding = ProductDetailHeadingBinding.bind(sellerHeadingBinding);

      id = R.id.relatedHeadingBinding;
      View relatedHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (relatedHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_relatedHeadingBinding = ProductDetailHeadingBinding.bind(relatedHeadingBinding);

      id = R.id.relatedRecyclerView;
      RecyclerView relatedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedRecyclerView == null) {
        break missingId;
      }

      id = R.id.sellerHeadingBinding2;
      View sellerHeadingBinding2 = ViewBindings.findChildViewById(rootView, id);
      if (sellerHeadingBinding2 == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_sellerHeadingBinding2 = ProductDetailHeadingBinding.bind(sellerHeadingBinding2);

      id = R.id.soldRecyclerView;
      RecyclerView soldRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (soldRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoHeadingBinding;
      View photoHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (photoHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_photoHeadingBinding = ProductDetailHeadingBinding.bind(photoHeadingBinding);

      id = R.id.sellerFooterHeading;
      View sellerFooterHeading = ViewBindings.findChildViewById(rootView, id);
      if (sellerFooterHeading == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_sellerFooterHeading = ProductDetailHeadingBinding.bind(sellerFooterHeading);

      id = R.id.userRecommendHeadingBinding;
      View userRecommendHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (userRecommendHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_userRecommendHeadingBinding = ProductDetailHeadingBinding.bind(userRecommendHeadingBinding);

      id = R.id.userRecommendContainer;
      LinearLayout userRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (userRecommendContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      com.solleria.app.customviews.CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.videoHeadingBinding;
      View videoHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (videoHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_videoHeadingBinding = ProductDetailHeadingBinding.bind(videoHeadingBinding);

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendHeadingBinding;
      View recommendHeadingBinding = ViewBindings.findChildViewById(rootView, id);
      if (recommendHeadingBinding == null) {
        break missingId;
      }
      ProductDetailHeadingBinding binding_recommendHeadingBinding = ProductDetailHeadingBinding.bind(recommendHeadingBinding);

      id = R.id.recommendRecyclerView;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBidBidPriceEdit;
      EditText topBidBidPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (topBidBidPriceEdit == null) {
        break missingId;
      }

      id = R.id.inputSubmitButton;
      Button inputSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (inputSubmitButton == null) {
        break missingId;
      }

      id = R.id.inputCancelButton;
      Button inputCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (inputCancelButton == null) {
        break missingId;
      }

      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.bottomBinding;
      View bottomBinding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBinding == null) {
        break missingId;
      }
      ItemListViewTopBBinding binding_bottomBinding = ItemListViewTopBBinding.bind(bottomBinding);

      id = R.id.sideBinding;
      View sideBinding = ViewBindings.findChildViewById(rootView, id);
      if (sideBinding == null) {
        break missingId;
      }
      ItemListViewTopBBinding binding_sideBinding = ItemListViewTopBBinding.bind(sideBinding);

      id = R.id.bottomNavBar;
      LinearLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.actionView;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.itemNumLayout;
      LinearLayout itemNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNumLayout == null) {
        break missingId;
      }

      id = R.id.itemNumText;
      TextView itemNumText = ViewBindings.findChildViewById(rootView, id);
      if (itemNumText == null) {
        break missingId;
      }

      id = R.id.itemConditionLayout;
      LinearLayout itemConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemConditionLayout == null) {
        break missingId;
      }

      id = R.id.itemConditionDivider;
      View itemConditionDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemConditionDivider == null) {
        break missingId;
      }

      id = R.id.itemConditionText;
      TextView itemConditionText = ViewBindings.findChildViewById(rootView, id);
      if (itemConditionText == null) {
        break missingId;
      }

      id = R.id.reviewCountText;
      TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.ratingDivider;
      View ratingDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratingDivider == null) {
        break missingId;
      }

      id = R.id.sellerLayout;
      LinearLayout sellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellerLayout == null) {
        break missingId;
      }

      id = R.id.sellerDivider;
      View sellerDivider = ViewBindings.findChildViewById(rootView, id);
      if (sellerDivider == null) {
        break missingId;
      }

      id = R.id.sellerText;
      TextView sellerText = ViewBindings.findChildViewById(rootView, id);
      if (sellerText == null) {
        break missingId;
      }

      id = R.id.purchaseGuideText;
      TextView purchaseGuideText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseGuideText == null) {
        break missingId;
      }

      id = R.id.fromPrefNameText;
      TextView fromPrefNameText = ViewBindings.findChildViewById(rootView, id);
      if (fromPrefNameText == null) {
        break missingId;
      }

      id = R.id.fromPrefLayout;
      LinearLayout fromPrefLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromPrefLayout == null) {
        break missingId;
      }

      id = R.id.fromPrefDivider;
      View fromPrefDivider = ViewBindings.findChildViewById(rootView, id);
      if (fromPrefDivider == null) {
        break missingId;
      }

      id = R.id.reviewReplyCountText;
      TextView reviewReplyCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewReplyCountText == null) {
        break missingId;
      }

      id = R.id.w1;
      LinearLayout w1 = ViewBindings.findChildViewById(rootView, id);
      if (w1 == null) {
        break missingId;
      }

      id = R.id.u2;
      LinearLayout u2 = ViewBindings.findChildViewById(rootView, id);
      if (u2 == null) {
        break missingId;
      }

      id = R.id.j2;
      View j2 = ViewBindings.findChildViewById(rootView, id);
      if (j2 == null) {
        break missingId;
      }
      ProductDetailSingleBinding binding_j2 = ProductDetailSingleBinding.bind(j2);

      id = R.id.m1;
      NestedScrollView m1 = ViewBindings.findChildViewById(rootView, id);
      if (m1 == null) {
        break missingId;
      }

      id = R.id.v2;
      LinearLayout v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.q2;
      LinearLayout q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.r2;
      TextView r2 = ViewBindings.findChildViewById(rootView, id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.k2;
      LinearLayout k2 = ViewBindings.findChildViewById(rootView, id);
      if (k2 == null) {
        break missingId;
      }

      id = R.id.n2;
      LinearLayout n2 = ViewBindings.findChildViewById(rootView, id);
      if (n2 == null) {
        break missingId;
      }

      id = R.id.r;
      LinearLayout r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.s0;
      LinearLayout s0 = ViewBindings.findChildViewById(rootView, id);
      if (s0 == null) {
        break missingId;
      }

      id = R.id.r0;
      LinearLayout r0 = ViewBindings.findChildViewById(rootView, id);
      if (r0 == null) {
        break missingId;
      }

      id = R.id.w0;
      LinearLayout w0 = ViewBindings.findChildViewById(rootView, id);
      if (w0 == null) {
        break missingId;
      }

      id = R.id.o;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.z1;
      LinearLayout z1 = ViewBindings.findChildViewById(rootView, id);
      if (z1 == null) {
        break missingId;
      }

      id = R.id.x0;
      LinearLayout x0 = ViewBindings.findChildViewById(rootView, id);
      if (x0 == null) {
        break missingId;
      }

      id = R.id.l0;
      LinearLayout l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = R.id.upperBidButton;
      Button upperBidButton = ViewBindings.findChildViewById(rootView, id);
      if (upperBidButton == null) {
        break missingId;
      }

      id = R.id.inputBidButton;
      Button inputBidButton = ViewBindings.findChildViewById(rootView, id);
      if (inputBidButton == null) {
        break missingId;
      }

      id = R.id.footerWatchLeftBtn;
      ImageView footerWatchLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerWatchLeftBtn == null) {
        break missingId;
      }

      id = R.id.footerWatchRightBtn;
      ImageView footerWatchRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerWatchRightBtn == null) {
        break missingId;
      }

      id = R.id.footerWatchLeftCount;
      TextView footerWatchLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (footerWatchLeftCount == null) {
        break missingId;
      }

      id = R.id.footerWatchRightCount;
      TextView footerWatchRightCount = ViewBindings.findChildViewById(rootView, id);
      if (footerWatchRightCount == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerSpace;
      View headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.descriptionTextBlock;
      View descriptionTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextBlock == null) {
        break missingId;
      }
      ProductDetailTextBlockBinding binding_descriptionTextBlock = ProductDetailTextBlockBinding.bind(descriptionTextBlock);

      id = R.id.noticeTextBlock;
      View noticeTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (noticeTextBlock == null) {
        break missingId;
      }
      ProductDetailTextBlockBinding binding_noticeTextBlock = ProductDetailTextBlockBinding.bind(noticeTextBlock);

      id = R.id.shippingTextBlock;
      View shippingTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (shippingTextBlock == null) {
        break missingId;
      }
      ProductDetailTextBlockBinding binding_shippingTextBlock = ProductDetailTextBlockBinding.bind(shippingTextBlock);

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.reviewFooterContainer;
      LinearLayout reviewFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewFooterContainer == null) {
        break missingId;
      }

      id = R.id.inputCounterText;
      TextView inputCounterText = ViewBindings.findChildViewById(rootView, id);
      if (inputCounterText == null) {
        break missingId;
      }

      // inputStatusText is the last required lookup. Reaching the return below means every id in
      // the list was found and every wrapper was built.
      id = R.id.inputStatusText;
      TextView inputStatusText = ViewBindings.findChildViewById(rootView, id);
      if (inputStatusText == null) {
        break missingId;
      }

      // Builds the binding from the views and wrappers gathered above, then calls bindMore on the
      // new instance with the same root, so its optional fields are filled before bind returns.
      return new FragmentProductDetailBinding((LinearLayout) rootView, binding_row1, binding_row2, binding_row3, binding_row4, binding_row5, binding_row6, row2Group, row3Group, row4Group, row5Group, row6Group, actionButton, photoContainer, soldRecommendLayout, scrollNestedView, auctionInfoLayout, countdownLayout, countText, reviewLikeText, autoExtendLabel, reviewLikeTextSub, addDetailTime, mAddDetailTime, sellerSubContainer, tvPlaceBid, btnBuyNow, photoWatchLeftBtn, photoWatchRightBtn, optionWatchBtn, singleWatchLeftBtn, singleWatchRightBtn, photoWatchLeftCount, photoWatchRightCount, optionWatchCount, singleWatchLeftCount, singleWatchRightCount, bannerLayout, colorContainer, bidBanner, bidButton, itemTitle, binding_toolbar, extraRowTop, extraRowBottom, statusContainer, priceHint, statusText, loginNotice, reasonContainer, motoDivider, binding_photoSection, subDivider, shippingInfo, recommendBox, timerBox, sellerActionRow, sellerRow, exhibitorSection, followRow, infoRow, descriptionBlock, footerBar, ownerTools, buyerTools, recommendLink, recommendText, exposureLinkArrow, currentPrice, lowestPriceRow, lowestPriceLabel, maxPrice, plusButton, minusButton, bidActionButton, inputErrorText, inputEditText, inputHint, priceValueText, minusIcon, exposureContainer, exposureLink, exposureLinkText, deliveryContainer, deliveryLink, deliveryLinkText, recommendListContainer, soldListContainer, categoryContainer, sellingRow, sellingCount, descriptionText, recommendRow1, recommendRow2, recommendRow3, recommendRow4, recommendRow5, offerNotExecutedText, advanceCheckText, evtTitleLayout, evtTitleText, evtTextTitle, evtYellowGradationLayout, evtNoticeLoginLayout, evtLoginTitleText, evtAuctionFeeAttentionMessage, photoImageCl, clRankNumber, profileImage, userNameText, exhibitorCrownImage, rankNumberText, containerRight, summaryContainer, binding_carContentBinding, binding_altContentBinding, optionDeliveryBtn, binding_b1, binding_infoSectionA, binding_infoSectionC, binding_infoSectionB, singleLikeBtn01, singleLikeBtn02, photoWatchLeftCountText, photoWatchRightCountText, optionWatchCountText, singleLikeCountText01, singleLikeCountText02, e2, f2, d2, a2, r1, c2, b2, s1, binding_z2, t, e0, f0, x1, j1, l1, o1, q1, u0, binding_photoLayout, binding_inputActionBarBinding, footerLayout, bidInfoLayout, recoContentLayout, visionContentLayout, detailContentContainer, swipeRefreshLayout, binding_actionBar, binding_sellerHeadingBinding, binding_relatedHeadingBinding, relatedRecyclerView, binding_sellerHeadingBinding2, soldRecyclerView, binding_photoHeadingBinding, binding_sellerFooterHeading, binding_userRecommendHeadingBinding, userRecommendContainer, scrollView, binding_videoHeadingBinding, videoRecyclerView, binding_recommendHeadingBinding, recommendRecyclerView, topBidBidPriceEdit, inputSubmitButton, inputCancelButton, buyButton, binding_bottomBinding, binding_sideBinding, bottomNavBar, titleView, contentLayout, subtitleView, actionView, ratingLayout, itemNumLayout, itemNumText, itemConditionLayout, itemConditionDivider, itemConditionText, reviewCountText, ratingText, ratingDivider, sellerLayout, sellerDivider, sellerText, purchaseGuideText, fromPrefNameText, fromPrefLayout, fromPrefDivider, reviewReplyCountText, w1, u2, binding_j2, m1, v2, q2, r2, k2, n2, r, c, d, s0, r0, w0, o, z1, x0, l0, upperBidButton, inputBidButton, footerWatchLeftBtn, footerWatchRightBtn, footerWatchLeftCount, footerWatchRightCount, headerLayout, headerSpace, binding_descriptionTextBlock, binding_noticeTextBlock, binding_shippingTextBlock, inputText, reviewFooterContainer, inputCounterText, inputStatusText).bindMore(rootView);
    }
    // This is reached only through a break, with id holding the lookup that failed.
    // getResourceName gives the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public LinearLayout warrantyContainer;

  public LinearLayout qaPositionALayout;

  public LinearLayout qaPositionBLayout;

  public LinearLayout qaPositionCLayout;

  public LinearLayout mileageContainer;

  public LinearLayout equipmentContainer;

  public LinearLayout singleQaLeftLayout;

  public LinearLayout singleQaRightLayout;

  public LinearLayout photoQaLeftLayout;

  public LinearLayout photoQaRightLayout;

  public LinearLayout singleWatchLeftLayout;

  public LinearLayout singleWatchRightLayout;

  public LinearLayout photoWatchLeftLayout;

  public LinearLayout photoWatchRightLayout;

  public LinearLayout shipFeeFreeLayout;

  public LinearLayout nonMtBodyLayout;

  public LinearLayout mtBodyLayout;

  public LinearLayout cbLabelLayout;

  public LinearLayout shipFeeLayout;

  public LinearLayout priceContainer;

  public LinearLayout headerContainer;

  public Button cbLabelButton;

  public Button optionBtn;

  public Button nonMtBodyButton;

  public Button buildBySellerButton;

  /**
   * headerDivider is typed as a plain View here, while CommonActionbarLayoutBinding binds a view
   * with the same id name as a Toolbar.
   */
  public View headerDivider;

  public ImageView optionQaBtn;

  public ImageView photoQaLeftBtn;

  public ImageView photoQaRightBtn;

  public ImageView singleQaLeftBtn;

  public ImageView singleQaRightBtn;

  public TextView optionQaCount;

  public TextView singleQaLeftCount;

  public TextView singleQaRightCount;

  public TextView photoQaLeftCount;

  public TextView photoQaRightCount;

  public TextView buildBySellerText;

  public TextView cbLabelText;

  public TextView modelText;

  public TextView shipFeeFreeLabel;

  public TextView contractPriceText;

  public LinearLayout contractPriceLayout;

  public TextView bidNumText;

  public LinearLayout bidNumLayout;

  public TextView shipFeeFreePointText;

  public TextView shipFeePointText;

  public LinearLayout shipFeeUnknownLayout;

  public View exhibitionAdulationDivider;

  /**
   * questionLinkButton and questionLinkButton2 are typed as plain View, so any view class at those
   * ids is accepted.
   */
  public View questionLinkButton;

  public View questionLinkButton2;

  public TextView relatedCountText;

  public TextView soldCountText;

  public TextView videoCountText;

  public TextView recommendCountText;

  public View favoriteButton;

  /**
   * This is typed with the app's FollowButton class, so a view of another class at
   * R.id.followButton fails the cast in bindMore.
   */
  public com.solleria.app.customviews.FollowButton followButton;

  // Views the fragment uses beyond the ones above; looked up once bind() has built the binding
  private FragmentProductDetailBinding bindMore(View rootView) {
    // findViewById on the root checks the root itself as well as its descendants and returns the
    // first match in the tree. A missing id simply leaves the field null instead of stopping the
    // binding.
    warrantyContainer = rootView.findViewById(R.id.warrantyContainer);
    qaPositionALayout = rootView.findViewById(R.id.qaPositionALayout);
    qaPositionBLayout = rootView.findViewById(R.id.qaPositionBLayout);
    qaPositionCLayout = rootView.findViewById(R.id.qaPositionCLayout);
    mileageContainer = rootView.findViewById(R.id.mileageContainer);
    equipmentContainer = rootView.findViewById(R.id.equipmentContainer);
    singleQaLeftLayout = rootView.findViewById(R.id.singleQaLeftLayout);
    singleQaRightLayout = rootView.findViewById(R.id.singleQaRightLayout);
    photoQaLeftLayout = rootView.findViewById(R.id.photoQaLeftLayout);
    photoQaRightLayout = rootView.findViewById(R.id.photoQaRightLayout);
    singleWatchLeftLayout = rootView.findViewById(R.id.singleWatchLeftLayout);
    singleWatchRightLayout = rootView.findViewById(R.id.singleWatchRightLayout);
    photoWatchLeftLayout = rootView.findViewById(R.id.photoWatchLeftLayout);
    photoWatchRightLayout = rootView.findViewById(R.id.photoWatchRightLayout);
    shipFeeFreeLayout = rootView.findViewById(R.id.shipFeeFreeLayout);
    nonMtBodyLayout = rootView.findViewById(R.id.nonMtBodyLayout);
    mtBodyLayout = rootView.findViewById(R.id.mtBodyLayout);
    cbLabelLayout = rootView.findViewById(R.id.cbLabelLayout);
    shipFeeLayout = rootView.findViewById(R.id.shipFeeLayout);
    priceContainer = rootView.findViewById(R.id.priceContainer);
    headerContainer = rootView.findViewById(R.id.headerContainer);
    // findViewById's generic result is cast to Button at this assignment. A missing view is
    // allowed here, but a view of another class at this id throws a ClassCastException.
    cbLabelButton = rootView.findViewById(R.id.cbLabelButton);
    optionBtn = rootView.findViewById(R.id.optionBtn);
    nonMtBodyButton = rootView.findViewById(R.id.nonMtBodyButton);
    buildBySellerButton = rootView.findViewById(R.id.buildBySellerButton);
    headerDivider = rootView.findViewById(R.id.headerDivider);
    optionQaBtn = rootView.findViewById(R.id.optionQaBtn);
    photoQaLeftBtn = rootView.findViewById(R.id.photoQaLeftBtn);
    photoQaRightBtn = rootView.findViewById(R.id.photoQaRightBtn);
    singleQaLeftBtn = rootView.findViewById(R.id.singleQaLeftBtn);
    singleQaRightBtn = rootView.findViewById(R.id.singleQaRightBtn);
    optionQaCount = rootView.findViewById(R.id.optionQaCount);
    singleQaLeftCount = rootView.findViewById(R.id.singleQaLeftCount);
    singleQaRightCount = rootView.findViewById(R.id.singleQaRightCount);
    photoQaLeftCount = rootView.findViewById(R.id.photoQaLeftCount);
    photoQaRightCount = rootView.findViewById(R.id.photoQaRightCount);
    buildBySellerText = rootView.findViewById(R.id.buildBySellerText);
    cbLabelText = rootView.findViewById(R.id.cbLabelText);
    modelText = rootView.findViewById(R.id.modelText);
    shipFeeFreeLabel = rootView.findViewById(R.id.shipFeeFreeLabel);
    contractPriceText = rootView.findViewById(R.id.contractPriceText);
    contractPriceLayout = rootView.findViewById(R.id.contractPriceLayout);
    bidNumText = rootView.findViewById(R.id.bidNumText);
    bidNumLayout = rootView.findViewById(R.id.bidNumLayout);
    shipFeeFreePointText = rootView.findViewById(R.id.shipFeeFreePointText);
    shipFeePointText = rootView.findViewById(R.id.shipFeePointText);
    shipFeeUnknownLayout = rootView.findViewById(R.id.shipFeeUnknownLayout);
    exhibitionAdulationDivider = rootView.findViewById(R.id.exhibitionAdulationDivider);
    questionLinkButton = rootView.findViewById(R.id.questionLinkButton);
    questionLinkButton2 = rootView.findViewById(R.id.questionLinkButton2);
    relatedCountText = rootView.findViewById(R.id.relatedCountText);
    soldCountText = rootView.findViewById(R.id.soldCountText);
    videoCountText = rootView.findViewById(R.id.videoCountText);
    recommendCountText = rootView.findViewById(R.id.recommendCountText);
    favoriteButton = rootView.findViewById(R.id.favoriteButton);
    // These assignments run after the constructor and before bind returns, so a caller holding the
    // binding sees them already set, or null for any absent ids.
    followButton = rootView.findViewById(R.id.followButton);
    //BINDMORE
    return this;
  }
}
