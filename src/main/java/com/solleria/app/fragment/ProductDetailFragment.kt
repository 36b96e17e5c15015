/*
 * Shows one marketplace item's detail page and runs its bidding, watch-list, follow and navigation
 * actions. The fragment reads the item id from its arguments and posts a detail request through
 * Volley. The parsed answer comes back as a sticky ProductDetailApiEvent on the EventBus, which
 * the fragment listens to between onStart and onStop. renderItemDetail then spreads that response
 * over several bind helpers, while remote-config values read in onCreate and kept in the ViewModel
 * decide which buttons, colours and link boxes appear. A bid takes two requests: an exec=0 check
 * returns a chk token and opens the confirmation dialog, then an exec=1 request opens the result
 * screen. Before each request the code records an API type, which onLoginPeriodOver and
 * shouldHandleBackPress use to route or replay the interrupted action after login.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response.ErrorListener
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.EnlargedScreenActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.OnClickDispatcher
import com.solleria.app.adapters.ProductDetailPhotoAdapter
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.adapters.UserRecommendAdapter
import com.solleria.app.apis.BiddingItemApi
import com.solleria.app.apis.GetItemDetailApi
import com.solleria.app.apis.GetItemRecommendListApi
import com.solleria.app.apis.GetRecommendItemListApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.WatchListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.CustomScrollView
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.customviews.getProductDetailRemoteString
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.databinding.ProductDetailReasonItemBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.BidConfirmationDialogFragment
import com.solleria.app.dialog.BidErrorDialogFragment
import com.solleria.app.dialog.LottGivenDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.Error
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.entities.enums.BodyTypeEnum
import com.solleria.app.entities.enums.CapacityEnum
import com.solleria.app.entities.enums.DoorNumberEnum
import com.solleria.app.entities.enums.DriveSystemEnum
import com.solleria.app.entities.enums.GuaranteeEnum
import com.solleria.app.entities.enums.HandleEnum
import com.solleria.app.entities.enums.ImportPathEnum
import com.solleria.app.entities.enums.ItemConditionEnum
import com.solleria.app.entities.enums.MaintFlgEnum
import com.solleria.app.entities.enums.MotorTransmissionEnum
import com.solleria.app.entities.enums.PowerTypeEnum
import com.solleria.app.entities.enums.RepairFlgEnum
import com.solleria.app.entities.enums.UsageEnum
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.NumberTextWatcher
import com.solleria.app.utils.RecommendItemOffset
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the carousel, seller-list, follow-button and photo-click callbacks itself, so the
 * adapters, FollowButton and the photo pager call straight back into this instance.
 * UseRequireInsteadOfGet is suppressed because the code reads activity and context directly and
 * checks them for null itself.
 */
@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback, ProductDetailPhotoFragment.OnProductDetailPhotoClickedListener {
    /**
     * Holds the view binding only between onCreateView and onDestroyView. Code that can run after
     * the view is gone, such as the companion handlers and posted runnables, reads _binding and
     * checks it for null instead of using binding.
     */
    private var _binding: FragmentProductDetailBinding? = null
    /**
     * Throws a NullPointerException when read outside the view's lifetime, so use it only from
     * code that runs while the view exists.
     */
    val binding get() = _binding!!
    /** 再入札は価格訂正フラグ */
    private var isBackToBidConfirmFromInput = false
    /** 再入札フラグ */
    private var isBackToBidConfirmFromUpper = false
    /**
     * Set by toggleWatchList while a watch-list request is in flight. Taps on every watch button
     * are ignored until a response or error handler in the companion clears it again.
     */
    private var isDoingWatchList = false
    /**
     * Decides in toggleWatchList whether a tap removes the item from the watch list or adds it.
     * bindItemDetail5 sets it from myWatchFlg, and the watch-list result handlers flip it after a
     * successful call.
     */
    private var isInWatchList = false
    /**
     * onResume sets it to true. onItemDetailLoaded scrolls back to the top while it is true and
     * then resets it, so only the first response after resuming can move the page.
     */
    internal var isScrollZero = false
    /**
     * Survives configuration changes, so the last item response, the remote-config values, the
     * recommendation lists and the saved scroll position outlive the fragment's views.
     */
    lateinit var viewModel: ProductDetailFragmentViewModel
    /**
     * Cleared while the share chooser is open so onStop leaves the header's alpha alone. onStart
     * sets it back to true, and it is saved in and restored from the instance state.
     */
    private var isHeaderChange: Boolean = true

    /**
     * Read from ARG_PRODUCT_ID in onAttach and 0 when the argument is missing. Every reload,
     * watch-list toggle, question page and shipping check uses it.
     */
    internal var productId: Int = 0
    /**
     * Last bid price as a plain digit string; onClick strips the commas the input watcher adds.
     * The confirmation dialog, the error dialog and the login replay resend it.
     */
    private var currendBid: String? = null
    /**
     * Kept so a finished watch-list add can close a result screen that is still open, and so
     * onCreate can give a restored result screen this instance's listener.
     */
    private var bidResultFragment: BidResultFragment? = null
    /**
     * Created in bindPriceAndCountdown only while it is null. onResume and onDestroyView cancel
     * and null it, so each resume starts a fresh countdown from the latest remaining time.
     */
    private var countDownTimer : CountDownTimer?= null
    /**
     * Milliseconds left when the countdown timer was created, that is restSecond × 1000.
     */
    internal var countDownTime: Long = 0
    /**
     * Copied from the response's PAY_TRANSITION_FLAG in renderItemDetail and passed to
     * handlePaymentType when the free-member dialog's negative button is pressed.
     */
    private var payTransitionFlag = 0
    /**
     * Scroll position in pixels. onStart restores it from viewModel.pauseScrollY, onStop writes it
     * back there, and onViewCreated enables pull-to-refresh only when it is 0.
     */
    internal var lastPosition = 0
    /**
     * Lock shared by animateFooterUp and downFooter: while it is true, a second slide request is
     * ignored. resetUpDownFooterAnimation and the scroll-jump branch of onClick clear it.
     */
    private var isUpDownFooterAnimation = false
    /**
     * Read from ARG_INFLOW2. loadItemDetail sends it as inflow2 only when it is not empty.
     */
    private var inflow2 = ""
    /**
     * Breadcrumb categories followed by the item's own category. Each category view's tag is its
     * index in this list, which onCategoryClicked reads back to build the search.
     */
    private var categoryList: MutableList<ItemDetailResponse.BreadCategoryResponse> = ArrayList()
    /**
     * Position of the item in the list that opened this screen. -1 means it was not opened from a
     * list, and isFullScreen then reports nothing back.
     */
    private var itemIndex: Int = -1

    // ========== リスナー ==========
    private var onBackProductDetailListener: OnBackProductDetailListener? = null

    /**
     * Recommended-user section views. onViewCreated looks them up, and for sold items
     * setUserRecommendLayout swaps them for other views in the same container.
     */
    private var userRecommendLayout: View? = null
    private var userRecommendRecyclerView: RecyclerView? = null
    /**
     * Shared with the UserRecommendAdapter. renderItemDetail clears and refills it before calling
     * setUserRecommendLayout, so the adapter sees the current response's users.
     */
    private var userRecommendList: MutableList<UserInfoListResponse> = mutableListOf()
    /**
     * Account-state errors (service, charge, corporate and debt codes) that handleResponse keeps
     * without showing a dialog. checkErrors and the bid, buy and question handlers check it before
     * acting, and it is cleared whenever a new detail response arrives.
     */
    private var errorList: MutableList<Error>? = null
    /**
     * Image list shared with ProductDetailPhotoAdapter. renderItemDetail refills it in place and
     * rebuilds the adapter around it, onDestroyView empties it and onDestroy drops it.
     */
    private var imageUrls: MutableList<ImageUrlResponse>? = null
    /**
     * Open confirmation dialog. onCreate finds a restored one by tag and reattaches the listener,
     * and its cancel and close callbacks drop this reference.
     */
    private var bidConformDialog: BidConfirmationDialogFragment? = null
    private var dialogBidError: BidErrorDialogFragment? = null
    /**
     * Result of the last bid call. An exec=1 request needs its crumb key, so sendBidRequest
     * refuses exec=1 while this is null. It is saved in the instance state.
     */
    private var biddingItemResponse: BiddingItemResponse? = null
    /**
     * chk token from the last exec=0 bid response, sent back with the exec=1 request. It survives
     * recreation through the instance state.
     */
    private var bidCheck:String? = ""

    //リモコン設定値
    private var moreVisionRecommendWord:String? = null

    //추천 텍스트 컬러
    private lateinit var moreRecommendColor: String

    /**
     * Together with moreVisionRecommendWord and moreRecommendColor above, these are copies of
     * ViewModel values made at the end of onCreate. For sold items renderItemDetail replaces them
     * with fixed defaults: recommendation title text, colour #23AAD0, and icon and score shown.
     * Call sites catch the IllegalArgumentException that Color.parseColor throws for a malformed
     * colour.
     */
    private var recommendTitle:String? = null
    private var isExhibitorIconOff:Boolean=false
    private var isExhibitorScoreOff:Boolean=false
    /**
     * Photo pager adapter, rebuilt in onResume, onViewCreated and renderItemDetail, each time over
     * the same imageUrls list.
     */
    private var productPhotoAdapter: ProductDetailPhotoAdapter? = null
    /**
     * Both seller adapters read viewModel.historyData. renderItemDetail shows either the sold list
     * or the normal list and notifies only the adapter whose container it shows.
     */
    private var productDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var soldProductDetailSellerAdapter: ProductDetailSellerAdapter? = null
    /**
     * Both carousel adapters read viewModel.recoData. updateRecommendCarousels notifies whichever
     * one belongs to the container it makes visible.
     */
    private var recommendCarouselAdapter1: RecommendCarouselAdapter? = null
    private var soldRecommendCarouselAdapter: RecommendCarouselAdapter? = null
    /**
     * Reset in onResume. updateRecommendCarousels fills recoData only while isHiddenRecoContent is
     * false.
     */
    private var isHiddenRecoContent = false
    private var isHiddenVisionContent = false
    /**
     * NG reasons of the current response. renderItemDetail clears and refills it and inflates one
     * row per entry.
     */
    private var reasonData = ArrayList<ItemDetailResponse.ReasonResponse>()
    /**
     * Edit box background captured in onViewCreated. renderItemDetail puts it back after a locked
     * state removed it with setBackgroundResource(0).
     */
    private var editTextOriginalDrawable: Drawable? = null
    /**
     * Arguments of the last watch-list add, kept so shouldHandleBackPress can call addToWatchList
     * again with them after login.
     */
    private var currentCrumkey = ""
    private var currentID = 0
    private var currentIsShowDialog = false
    /**
     * Login origin code that onLoginPeriodOver sends for API types 3 to 6. The bid button sets it
     * to 11.
     */
    private var currendAuID = 0

    // エラーダイアログボックスのイベント
    private val onAlertDialogErrorActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {

        override fun onPositive(dialog: AlertDialogFragment) {
            dialog.dismissAllowingStateLoss()
            val tag = dialog.tag

            // The tag is the AlertDialogFragment prefix, then ALERT_DIALOG_ERROR, then the item
            // id. A suffix of "42" reloads item 42; "0", used when no item was loaded yet, reloads
            // nothing.
            if (tag!!.startsWith(AlertDialogFragment.tag + ALERT_DIALOG_ERROR)) {
                // toInt throws if anything but digits follows the prefix, so every tag built with
                // this prefix must end in the numeric item id.
                val id = tag.replace(AlertDialogFragment.tag + ALERT_DIALOG_ERROR, "").toInt()
                if (id > 0) {
                    loadItemDetail("", id, true)
                }
            } else {
                if (TextUtils.equals(tag, "ALERT_DIALOG_MAKE_ACCOUNT_NOTHING")) {
                    if (errorList != null) {
                        var bankData: BankData? = null
                        for (error in errorList!!) {
                            if (error.bankData != null) {
                                val data = error.bankData
                                if (data!!.inAccnt > 0) {
                                    bankData = data
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onNeutral(dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(dialog: AlertDialogFragment) {}

        // The negative button retries exactly like the positive one, so either choice reloads the
        // item when the tag carries an id.
        override fun onNegative(dialog: AlertDialogFragment) {
            dialog.dismissAllowingStateLoss()
            var tag = dialog!!.tag
            if (tag!!.startsWith(AlertDialogFragment.tag + ALERT_DIALOG_ERROR)) {
                val id = tag.replace(AlertDialogFragment.tag + ALERT_DIALOG_ERROR, "").toInt()
                if (id > 0) {
                    loadItemDetail("", id, true)
                }
            }
        }
    }

    /**
     * One-shot switch: hideProgress clears it, the next loadItemDetail skips its progress dialog,
     * and loadItemDetail then sets it back to true.
     */
    private var showProgress = true

    /**
     * Static entry points called from listener objects and posted tasks. Each takes the fragment
     * and checks that it is still attached, or that its binding still exists, before touching
     * views.
     */
    companion object {
        /**
         * Builds a detail screen from the caller's bundle. Both sticky event types are removed so
         * that registering the new instance in onStart does not deliver the previous screen's last
         * response.
         */
        fun newInstance(bundle: Bundle?): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = bundle
            // remove sticky event
            EventBus.getDefault().removeStickyEvent(ProductDetailApiEvent::class.java)
            EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)
            return fragment
        }

        /**
         * Repeats whichever button opened the bid flow by calling onClick with it. The buy-now
         * flag wins over the input flag, and nothing happens when neither flag is set or the
         * fragment is detached.
         */
        @JvmStatic
        fun reopenBidConfirm(fragment: ProductDetailFragment) {
            if (fragment.activity != null && fragment.isAdded) {
                if (fragment.isBackToBidConfirmFromUpper) {
                    fragment.onClick(fragment.binding.buyButton)
                } else if (fragment.isBackToBidConfirmFromInput) {
                    fragment.onClick(fragment.binding.bidButton)
                }
            }
        }

        /**
         * Error path of a watch-list call. It clears the in-flight flag even when the fragment is
         * detached, then reports the error and re-enables the watch buttons.
         */
        @JvmStatic
        fun onWatchListError(fragment: ProductDetailFragment, e: VolleyError) {
            fragment.isDoingWatchList = false
            if (fragment.isAdded && fragment.activity != null) {
                fragment.onNetworkError(e)
                // Photo watch buttons exist on screen only for a LEFT or RIGHT layout, so any
                // other remote value leaves them alone.
                val photoPosition = fragment.viewModel.photoLikeBtnType
                if (photoPosition == "LEFT" || photoPosition == "RIGHT") {
                    fragment.binding.photoWatchLeftBtn.isEnabled = true
                    fragment.binding.photoWatchRightBtn.isEnabled = true
                }
                fragment.binding.optionWatchBtn.isEnabled = true
                val footerPosition = fragment.viewModel.singleLikeBtnType
                if (footerPosition == "LEFT" || footerPosition == "RIGHT") {
                    fragment.binding.footerWatchLeftBtn.isEnabled = true
                    fragment.binding.footerWatchRightBtn.isEnabled = true
                }
            }
        }

        /**
         * Success path of a watch-list removal. handleWatchListResponse first shows any server
         * error; when it returns false, the item is marked not watched and every visible counter
         * and button image is set to the new count and the off state.
         */
        @JvmStatic
        fun onWatchListResponse(fragment: ProductDetailFragment, response: WatchListResponse?) {
            fragment.isDoingWatchList = false
            // The binding check matters here because the response can arrive after onDestroyView.
            if (fragment.isAdded && fragment.activity != null && fragment._binding != null) {
                val photoPosition = fragment.viewModel.photoLikeBtnType
                if (photoPosition == "LEFT" || photoPosition == "RIGHT") {
                    fragment.binding.photoWatchLeftBtn.isEnabled = true
                    fragment.binding.photoWatchRightBtn.isEnabled = true
                }
                fragment.binding.optionWatchBtn.isEnabled = true
                val footerPosition = fragment.viewModel.singleLikeBtnType
                if (footerPosition == "LEFT" || footerPosition == "RIGHT") {
                    fragment.binding.footerWatchLeftBtn.isEnabled = true
                    fragment.binding.footerWatchRightBtn.isEnabled = true
                }
                // A null response throws here, so the caller must always pass the parsed body.
                val watchListResponse = response!!
                if (!fragment.handleWatchListResponse(watchListResponse)) {
                    // The item was removed from the watch list: show the "not watched" state.
                    fragment.isInWatchList = false
                    // The cached response is updated too, so isFullScreen later reports the new
                    // flag and count to the list that opened the screen.
                    val itemDetailResponse = fragment.viewModel.itemDetailResponse
                    if (itemDetailResponse != null) {
                        itemDetailResponse.myWatchFlg = 0
                        itemDetailResponse.watchCnt = watchListResponse.watchCnt
                        val photoButtonPosition = fragment.viewModel.photoLikeBtnType
                        if (photoButtonPosition == "LEFT" || photoButtonPosition == "RIGHT") {
                            fragment.binding.photoWatchLeftCount.text = watchListResponse.watchCnt.toString()
                            fragment.binding.photoWatchRightCount.text = watchListResponse.watchCnt.toString()
                            // An empty remote URL selects the bundled drawable; otherwise the
                            // image at that URL replaces the button face.
                            if (StringUtil.isEmpty(fragment.viewModel.photoLikeBtnOffUrl)) {
                                fragment.binding.photoWatchLeftBtn.setBackgroundResource(R.drawable.bg_photo_watch_on)
                                fragment.binding.photoWatchRightBtn.setBackgroundResource(R.drawable.bg_photo_watch_on)
                            } else {
                                GlideLoader.loadImage(fragment.context, fragment.viewModel.photoLikeBtnOffUrl, fragment.binding.photoWatchLeftBtn)
                                GlideLoader.loadImage(fragment.context, fragment.viewModel.photoLikeBtnOffUrl, fragment.binding.photoWatchRightBtn)
                            }
                        }
                        fragment.binding.optionWatchCount.text = watchListResponse.watchCnt.toString()
                        if (StringUtil.isEmpty(fragment.viewModel.likeBtnOffUrl)) {
                            fragment.binding.optionWatchBtn.setBackgroundResource(R.mipmap.bg_watch_btn_on)
                        } else {
                            GlideLoader.loadImage(fragment.context, fragment.viewModel.likeBtnOffUrl, fragment.binding.optionWatchBtn)
                        }
                        val footerButtonPosition = fragment.viewModel.singleLikeBtnType
                        if (footerButtonPosition == "LEFT" || footerButtonPosition == "RIGHT") {
                            fragment.binding.footerWatchLeftCount.text = watchListResponse.watchCnt.toString()
                            fragment.binding.footerWatchRightCount.text = watchListResponse.watchCnt.toString()
                            fragment.binding.footerWatchLeftBtn.setBackgroundResource(R.mipmap.bg_watch_btn_on)
                            fragment.binding.footerWatchRightBtn.setBackgroundResource(R.mipmap.bg_watch_btn_on)
                        }
                    }
                }
            }
        }

        /**
         * Called with a parsed detail response. It sizes the header spacer, pops the screen on a
         * handled error, otherwise positions the footer, reveals the content, and may scroll to
         * the top.
         */
        @JvmStatic
        fun onItemDetailLoaded(fragment: ProductDetailFragment, response: ItemDetailResponse) {
            if (fragment.activity != null && fragment.isAdded) {
                // Gives the spacer under the header the header's measured height, so the content
                // starts just below a header that is shown.
                if (fragment.binding.headerLayout.visibility != View.GONE) {
                    // Keep the header placeholder as tall as the header itself.
                    val layoutParams = fragment.binding.headerSpace.layoutParams
                    layoutParams.height = fragment.binding.headerLayout.height
                    fragment.binding.headerSpace.layoutParams = layoutParams
                }
                // handleResponseError returning true means the response cannot be shown, so the
                // screen is removed from the back stack instead of drawn.
                if (fragment.handleResponseError(response, 0)) {
                    fragment.removeFragmentFromStack()
                } else {
                    fragment.updateFooterPosition(fragment.binding.scrollView.scrollY, response, false)
                }
                // Keeps a true value set by onResume. Otherwise it becomes true only when both the
                // live scroll and the saved pause position are 0.
                if (!fragment.isScrollZero) {
                    fragment.isScrollZero = fragment.binding.scrollView.scrollY == 0 && fragment.viewModel.pauseScrollY == 0
                }
                fragment.binding.contentLayout.visibility = View.VISIBLE
                // The jump is posted 200 ms later so the newly bound content is laid out first.
                // The flag is then cleared so later responses keep the user's position.
                if (fragment.isScrollZero) {
                    val view = fragment.view
                    if (view != null && view.isEnabled) {
                        Handler().postDelayed({ scrollToTop(fragment) }, 200L)
                    }
                }
                fragment.isScrollZero = false
            }
        }

        /** Lets the description block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustDescriptionHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Needed height = lineCount × lineHeight + top and bottom padding + extraHeight. For
            // example, 5 lines of 40 px with 16 px padding on each side need 232 px; on a phone
            // extraHeight becomes (5 − 1) × 10 = 40, so a 250 px block switches to WRAP_CONTENT
            // because 250 < 272.
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.descriptionTextBlock.bodyText.lineHeight
                val textHeight = fragment.binding.descriptionTextBlock.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.descriptionTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.descriptionTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.descriptionTextBlock.textLayout.height
                // On tablets extraHeight keeps the value the caller put in the IntRef. On phones
                // it is overwritten with 10 px per line after the first, and the caller sees the
                // new value through the shared reference.
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.descriptionTextBlock.bodyText.lineCount - 1) * 10
                }
                // When the block is already tall enough its fixed height stays, so a short text
                // never grows the layout.
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.descriptionTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.descriptionTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        /** Lets the notice block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustNoticeHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Same fit test for the notice block. For example, 3 lines of 30 px with 12 px padding
            // on each side need 114 px, plus (3 − 1) × 10 = 20 on a phone, so a 120 px block
            // switches to WRAP_CONTENT because 120 < 134.
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.noticeTextBlock.bodyText.lineHeight
                val textHeight = fragment.binding.noticeTextBlock.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.noticeTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.noticeTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.noticeTextBlock.textLayout.height
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.noticeTextBlock.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.noticeTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.noticeTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        /**
         * Does nothing once the view is destroyed, which matters because onItemDetailLoaded calls
         * it from a delayed post.
         */
        @JvmStatic
        fun scrollToTop(fragment: ProductDetailFragment) {
            val binding = fragment._binding
            if (binding != null) {
                binding.scrollView.scrollTo(0, 0)
            }
        }

        /**
         * Ignored when DMOApplication.isClickAllowed() returns false. The seller's nickname is
         * asserted non-null and passed to the search screen header.
         */
        @JvmStatic
        fun openSellerItems(fragment: ProductDetailFragment) {
            if (DMOApplication.isClickAllowed()) {
                val response = fragment.viewModel.itemDetailResponse
                if (response != null) {
                    fragment.openExhibitorItems(response.userId, response.sNickname!!)
                }
            }
        }

        /** Lets the shipping block wrap its content when the text does not fit. */
        @JvmStatic
        fun adjustShippingHeight(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Same fit test for the shipping block. A single line adds no phone extra, since (1 −
            // 1) × 10 = 0, so only the text height and padding count.
            val binding = fragment._binding
            if (binding != null) {
                val lineHeight = binding.shippingTextBlock.bodyText.lineHeight
                val textHeight = fragment.binding.shippingTextBlock.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.shippingTextBlock.textLayout.paddingBottom
                val padding = fragment.binding.shippingTextBlock.textLayout.paddingTop + paddingBottom
                val height = fragment.binding.shippingTextBlock.textLayout.height
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.shippingTextBlock.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.shippingTextBlock.textLayout.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.shippingTextBlock.textLayout.layoutParams = layoutParams
                }
            }
        }

        /**
         * The overflow item only opens its menu. Share builds a plain-text chooser, report opens
         * the purchase inquiry and my page opens the seller page, each only when isClickAllowed
         * returns true.
         */
        @JvmStatic
        fun onMenuItemClicked(fragment: ProductDetailFragment, item: MenuItemImpl) {
            if (item.itemId != R.id.menu_more_vert) {
                if (DMOApplication.isClickAllowed()) {
                    val itemId = item.itemId
                    if (itemId != R.id.menu_share) {
                        if (itemId != R.id.menu_report) {
                            if (itemId == R.id.menu_mypage) {
                                fragment.openMyPage()
                            }
                        } else {
                            fragment.openPurchaseInquiry()
                        }
                    } else {
                        val activity = fragment.activity
                        if (activity != null) {
                            val application = DMOApplication.instance
                            fragment.context
                            application.trackRepro(fragment.getString(R.string.event_07d1))
                            // Cleared so that onStop, which runs while the chooser covers the
                            // screen, keeps the header's current alpha.
                            fragment.isHeaderChange = false
                            val response = fragment.viewModel.itemDetailResponse
                            if (response != null) {
                                // The share text is built from the title, id and current price of
                                // the cached response. Nothing is shared until a response has
                                // arrived.
                                val shareText = StringUtil.createShareText(response.itemTitle, response.itemId.toString(), response.currentPrice, 1)
                                val builder = ShareCompat.IntentBuilder(activity)
                                builder.setText(shareText)
                                builder.setType("text/plain")
                                builder.startChooser()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Result of the first recommendation request. resultCode 0 chains a second request, whose
         * answer goes to onRecommendItemListLoaded; any other result, including null, is stored as
         * it is and drawn.
         */
        @JvmStatic
        fun onItemListLoaded(event: ProductDetailFragment, getItemListResponse: GetItemListResponse?, itemDetailResponse: ItemDetailResponse) {
            // 画面が無ければ何もしない
            if (!event.isAdded || event.activity == null) return

            if (getItemListResponse?.resultCode == 0) {
                // 成功

                GetRecommendItemListApi().getRecommendItemList(
                    GetRecommendItemListApi
                        .buildQueryString(
                            1,
                            itemDetailResponse.itemId,
                            itemDetailResponse.categId,
                            -1,
                            itemDetailResponse.userId,
                            itemDetailResponse.itemSt,
                            itemDetailResponse.pictureNum,
                            true,
                            "item_detail"
                        ),
                    { response -> onRecommendItemListLoaded(event, response, itemDetailResponse) },
                    { }
                )
            } else {
                // 失敗時は取得結果のままUIを更新
                event.viewModel.recoItemListResponse = getItemListResponse
                // updateRecommendCarousels returns early when the stored response is null, so a
                // null result leaves the carousels hidden.
                event.updateRecommendCarousels(itemDetailResponse)
                // 取得結果は必ず有る前提
                DMOApplication.instance
                getItemListResponse!!
                event.context
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionA(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Same fit test for info section A. For example, 4 lines of 36 px with 8 px padding on
            // each side need 160 px, plus 30 on a phone, so a 180 px container wraps its content
            // because 180 < 190.
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionA.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionA.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionA.container.paddingBottom
                val padding = fragment.binding.infoSectionA.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionA.container.height
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.infoSectionA.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionA.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionA.container.layoutParams = layoutParams
                }
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionC(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Same fit test for info section C. On a tablet, when the caller passes extraHeight 0,
            // 2 lines of 50 px with 10 px padding on each side need 120 px, so a 120 px container
            // keeps its fixed height.
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionC.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionC.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionC.container.paddingBottom
                val padding = fragment.binding.infoSectionC.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionC.container.height
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.infoSectionC.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionC.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionC.container.layoutParams = layoutParams
                }
            }
        }

        /**
         * A null response counts as someone else's item. Otherwise the item's seller id is
         * compared with the logged-in user id from LoginManager.
         */
        @JvmStatic
        fun isOwnItem(itemResponse: ItemDetailResponse?): Boolean {
            if (itemResponse == null) return false

            return itemResponse.userId == LoginManager.getUserId()
        }

        /**
         * Walks the whole view tree depth-first and turns off per-view state saving, so views
         * cannot restore stale text or visibility over freshly bound data. The custom scroll view,
         * horizontal scroll views and RecyclerViews are skipped so they keep their own saved
         * positions.
         */
        @JvmStatic
        fun disableSaveState(v: View?) {

            if (v is ViewGroup) {
                val vg = v
                for (i in 0..vg.childCount) {
                    val child = vg.getChildAt(i)
                    disableSaveState(child)
                }
            }

            if (null != v
                && v !is CustomScrollView
                && v !is HorizontalScrollView
                && v !is RecyclerView
            ) {
                v.isSaveEnabled = false
            }
        }

        /**
         * Same action as openSellerItems: opens the search screen listing this seller's other
         * items.
         */
        @JvmStatic
        fun onExhibitorClicked(fragment: ProductDetailFragment) {
            if (DMOApplication.isClickAllowed()) {
                val response = fragment.viewModel.itemDetailResponse
                if (response != null) {
                    fragment.openExhibitorItems(response.userId, response.sNickname!!)
                }
            }
        }

        // 本文が枠に収まらない場合は高さを内容に合わせる
        @JvmStatic
        fun expandInfoSectionB(fragment: ProductDetailFragment, extraHeight: Ref.IntRef) {
            // Same fit test for info section B. On a tablet the caller's IntRef value is used as
            // it is, because only phones overwrite it.
            val current = fragment._binding
            if (current != null) {
                val lineHeight = current.infoSectionB.bodyText.lineHeight
                val textHeight = fragment.binding.infoSectionB.bodyText.lineCount * lineHeight
                val paddingBottom = fragment.binding.infoSectionB.container.paddingBottom
                val padding = fragment.binding.infoSectionB.container.paddingTop + paddingBottom
                val height = fragment.binding.infoSectionB.container.height
                if (!fragment.resources.getBoolean(R.bool.is_tablet_layout)) {
                    extraHeight.element = (fragment.binding.infoSectionB.bodyText.lineCount - 1) * 10
                }
                if (height < textHeight + padding + extraHeight.element) {
                    val layoutParams = fragment.binding.infoSectionB.container.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.infoSectionB.container.layoutParams = layoutParams
                }
            }
        }

        /**
         * Second stage of the recommendation chain. It stores the list and redraws the carousels
         * unless the fragment has been detached in the meantime.
         */
        @JvmStatic
        fun onRecommendItemListLoaded(fragment: ProductDetailFragment, response: GetItemListResponse?, itemDetailResponse: ItemDetailResponse) {
            if (!fragment.isAdded || fragment.activity == null) return

            fragment.viewModel.recoItemListResponse = response
            fragment.updateRecommendCarousels(itemDetailResponse)
            // 取得結果は必ず有る前提
            DMOApplication.instance
            response!!
            fragment.context
        }

        // パンくずのカテゴリから検索結果画面へ遷移
        @JvmStatic
        fun onCategoryClicked(fragment: ProductDetailFragment, view: View) {
            // The tapped breadcrumb's tag indexes categoryList. For a path A, B plus the item's
            // own category C, the tags are 0, 1 and 2, and tapping tag 1 opens a search limited to
            // B one fragment level deeper.
            val activity: FragmentActivity? = fragment.activity
            if (activity != null) {
                DMOApplication.sendGaEvent(
                    12L,
                    "A-06",
                    "A-06-1-\u5546\u54c1\u8a73\u7d30",
                    "\u30ab\u30c6\u30b4\u30ea\u2192\u5546\u54c1\u30ea\u30b9\u30c8"
                )
                val condition = SearchConditionObject()
                condition.category = fragment.categoryList[view.tag as Int]
                condition.enableSearchInThisCategory()
                val bundle = Bundle()
                bundle.putSerializable("ARG_SEARCH_CONDITION", condition)
                val searchFragment = SearchResultFragment()
                searchFragment.arguments = bundle
                // The search screen sits one level above this one in the host's fragment stack.
                searchFragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                DMOBaseFragment.showFragment(supportFragmentManager, searchFragment)
            }
        }

        /**
         * Success path of a watch-list add. The buttons are re-enabled first and a server error
         * stops here; otherwise the item becomes watched, counters and images update, and the
         * stamp and no-entry dialogs follow.
         */
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun onWatchListResult(fragment: ProductDetailFragment, isAddMode: Boolean, watchListResponse: WatchListResponse?) {
            fragment.isDoingWatchList = false

            if (!fragment.isAdded || fragment.activity == null || fragment._binding == null) return

            val viewModel = fragment.viewModel
            val binding = fragment.binding

            // Re-enables the buttons that toggleWatchList disabled, whether or not the call
            // succeeded.
            if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
                binding.photoWatchLeftBtn.isEnabled = true
                binding.photoWatchRightBtn.isEnabled = true
            }
            binding.optionWatchBtn.isEnabled = true
            if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
                binding.singleWatchLeftBtn.isEnabled = true
                binding.singleWatchRightBtn.isEnabled = true
            }

            // 状態遷移。返信エラー時は何もしない
            if (fragment.handleWatchListResponse(watchListResponse!!)) return

            // ウォッチ中の状態に遷移
            fragment.isInWatchList = true
            val itemDetailResponse = viewModel.itemDetailResponse
            if (itemDetailResponse != null) {

                // The cached response is updated as well, so isFullScreen reports the watched
                // state and new count to the opening list.
                itemDetailResponse.myWatchFlg = 1
                itemDetailResponse.watchCnt = watchListResponse.watchCnt

                if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
                    binding.photoWatchLeftCountText.text = watchListResponse.watchCnt.toString()
                    binding.photoWatchRightCountText.text = watchListResponse.watchCnt.toString()

                    if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                        // URLが無ければ既定の画像を使う
                        binding.photoWatchLeftBtn.setBackgroundResource(R.drawable.bookmark_btn_a_on_red)
                        binding.photoWatchRightBtn.setBackgroundResource(R.drawable.bookmark_btn_a_on_red)
                    } else {
                        GlideLoader.loadBitmap(
                            fragment.context,
                            viewModel.photoLikeBtnOnUrl,
                            binding.photoWatchLeftBtn
                        )
                        GlideLoader.loadBitmap(
                            fragment.context,
                            viewModel.photoLikeBtnOnUrl,
                            binding.photoWatchRightBtn
                        )
                    }
                }

                binding.optionWatchCount.text = watchListResponse.watchCnt.toString()
                if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                    // URLが無ければ既定の画像を使う
                    binding.optionWatchBtn.setBackgroundResource(R.drawable.bookmark)
                } else {
                    GlideLoader.loadBitmap(fragment.context, viewModel.likeBtnOnUrl, binding.optionWatchBtn)
                }

                if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
                    binding.singleLikeCountText01.text = watchListResponse.watchCnt.toString()
                    binding.singleLikeCountText02.text = watchListResponse.watchCnt.toString()

                    binding.singleLikeBtn01.setBackgroundResource(R.drawable.bookmark)
                    binding.singleLikeBtn02.setBackgroundResource(R.drawable.bookmark)
                }
            }

            DMOApplication.sendGaEvent(
                6L,
                "A-06",
                "A-06-1-\u5546\u54c1\u8a73\u7d30",
                "\u30a6\u30a9\u30c3\u30c1"
            )

            // Only an add with isAddMode set shows the confirmation and closes a bid result screen
            // that is still open.
            if (isAddMode) {
                // ウォッチリストに登録しました
                fragment.showSimpleAlertDialog(
                    null,
                    fragment.getString(R.string.register_wish_list_winning_bid),
                    fragment.getString(R.string.register_wish_list)
                )
                fragment.bidResultFragment?.dismissImmediately()
            }

            // ---------- スタンプダイアログ&ノーエントリーダイアログ
            fragment.showStampDialog(
                watchListResponse.completeStamp,
                watchListResponse.completeDayStamp,
                watchListResponse.stampGet
            )
            // Shown after the stamp dialog; the popup flag and campaign id come from the same
            // watch-list response.
            fragment.showWatchNoEntryDialog(watchListResponse.noEntryPopup, watchListResponse.cpIdPopup)

            //FirebaseへaddToWishlistのログ送信
            DMOApplication.instance.logFirebaseItemCategoryEvent(
                "add_to_wishlist", // FirebaseAnalytics.Event.ADD_TO_WISHLIST
                watchListResponse.itemId.toString(),
                watchListResponse.categId.toString()
            )
        }

        // 現在のスクロール位置でフッターを更新
        @JvmStatic
        fun refreshFooter(fragment: ProductDetailFragment) {
            // Runs the footer placement again with the current scroll offset and cached response,
            // without animation.
            val current = fragment._binding
            if (current != null) {
                val scrollY = current.scrollView.scrollY
                fragment.updateFooterPosition(scrollY, fragment.viewModel.itemDetailResponse, false)
            }
        }

        /**
         * Error path shared by watch-list calls. It clears the in-flight flag, reports the error
         * and re-enables the watch buttons of the configured layouts.
         */
        @JvmStatic
        fun enableButtonsOnError(fragment: ProductDetailFragment, error: VolleyError) {
            fragment.isDoingWatchList = false
            if (fragment.isAdded && fragment.activity != null) {
                fragment.onNetworkError(error)
                when (fragment.viewModel.photoLikeBtnType) {
                    "LEFT", "RIGHT" -> {
                        fragment.binding.photoWatchLeftBtn.isEnabled = true
                        fragment.binding.photoWatchRightBtn.isEnabled = true
                    }
                }
                fragment.binding.optionWatchBtn.isEnabled = true
                when (fragment.viewModel.singleLikeBtnType) {
                    "LEFT", "RIGHT" -> {
                        fragment.binding.singleWatchLeftBtn.isEnabled = true
                        fragment.binding.singleWatchRightBtn.isEnabled = true
                    }
                }
            }
        }

        /**
         * Scrolls to scrollY. If the view ends up elsewhere, it tries again every 200 ms with
         * viewModel.pauseScrollY until the position sticks or the view is gone. For example, a
         * target of 1200 with only 800 px of scrollable content keeps retrying; once 1200 is
         * reached, pauseScrollY is cleared.
         */
        @JvmStatic
        fun restoreScroll(context: ProductDetailFragment, scrollY: Int) {
            context._binding?.let {
                it.m1.scrollTo(0, scrollY)
                if (it.m1.scrollY == scrollY) {
                    context.viewModel.pauseScrollY = 0
                } else {
                    val destScrollY = context.viewModel.pauseScrollY
                    // スクロールが反映されるまで再試行
                    Handler().postDelayed({
                        restoreScroll(context, destScrollY)
                    }, 200)
                }
            }
        }

        /**
         * The dialog tags below end with the item id, so a dialog restored after recreation is
         * matched to the item it belongs to.
         */
        private const val SAVE_KEY_FRAGMENT_LEVEL = "SAVE_KEY_FRAGMENT_LEVEL"
        private const val DIALOG_FRAGMENT_FREE_MEMBER_TAG = "ALERT_DIALOG_FREE_MEMBER"
        private const val DIALOG_FRAGMENT_ERROR_TAG = "ALERT_DIALOG_ERROR"
        private const val DIALOG_FRAGMENT_SAIMU_TAG = "ALERT_DIALOG_SAIMU"
        /**
         * Instance-state keys: onSaveInstanceState writes them and onCreate reads them back after
         * recreation.
         */
        const val SAVE_KEY_BID_CHECK = "SAVE_KEY_BID_CHECK"
        const val SAVE_KEY_BID_ITEM_DATA = "SAVE_KEY_BID_ITEM_DATA"
        const val SAVE_KEY_IS_HEADER_CHANGE = "SAVE_KEY_IS_HEADER_CHANGE"
        /**
         * Argument keys read in onCreate on first creation. openRelatedItem sets
         * ARG_FROM_ITEM_RECO_FLG for details opened from a recommendation.
         */
        const val ARG_SRC_RIVAL_FROM = "ARG_SRC_RIVAL_FROM"
        const val ARG_FROM_ITEM_RECO_FLG = "ARG_FROM_ITEM_RECO_FLG"
        /**
         * Action bar mode values, 0 for the normal bar and -1 for the hidden one.
         */
        const val ARGS_ACTION_BAR_MODE_FORMAL = 0
        const val ARGS_ACTION_BAR_MODE_HIDDEN = -1
        const val ALERT_DIALOG_ERROR = "ALERT_DIALOG_ERROR"

        /**
         * True when the new-item label applies (uketsuke6hFlag is 1) or when autoCancelFlag is 1.
         */
        private fun needShowAutoCancelItem(itemDetailResponse: ItemDetailResponse): Boolean {
            return needShowLabelNewItem(itemDetailResponse) ||
                    itemDetailResponse.autoCancelFlag == 1
        }

        private fun needShowLabelNewItem(itemDetailResponse: ItemDetailResponse): Boolean {
            return itemDetailResponse.uketsuke6hFlag == 1
        }
    }

    /**
     * Free-member dialog: only the negative button acts, starting payment with the flag copied
     * from the last response.
     */
    private val onAlertDialogActionListenerFreeMember: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {
            // Nothing to do.
        }

        override fun onNegative(dialog: AlertDialogFragment) {
            handlePaymentType(payTransitionFlag)
        }

        override fun onNeutral(fragment: AlertDialogFragment) {
            // Nothing to do.
        }

        override fun onDialogDismissed(dialog: AlertDialogFragment) {
            // Nothing to do.
        }
    }

    /** Debt (ErrSaimu) error dialog: only informs, the bid stays refused. */
    private val onAlertDialogSaiMuChildActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {}
        override fun onNegative(dialog: AlertDialogFragment) {}
        override fun onNeutral(fragment: AlertDialogFragment) {}
        override fun onDialogDismissed(dialog: AlertDialogFragment) {}
    }

    /** Bid confirmation dialog: confirming sends the bid for real (exec = 1). */
    private val dialogBidConfirmListener = object : BidConfirmationDialogFragment.OnBiddingConfirmListener {
        // Confirms the price that the exec=0 call checked. API type 5 lets a login interruption
        // replay this exact exec=1 request through shouldHandleBackPress.
        override fun onConfirm() {
            setApiType(5)
            sendBidRequest(currendBid, 1, false)
        }

        override fun onCancel() {
            bidConformDialog = null
        }

        // The dialog may return an edited price, which replaces currendBid before the final exec=1
        // request.
        override fun onBid(price: String) {
            currendBid = price
            setApiType(5)
            sendBidRequest(price, 1, false)
        }

        // Dismisses when the close button passes a dialog; when called from onDismiss the dialog
        // is null or already closing. In both cases the reference is dropped.
        override fun onClose(dialog: Dialog?) {
            dialog?.dismiss() // 閉じる (btn_close); from onDismiss the dialog is already closing
            bidConformDialog = null
        }
    }

    /** Bid error dialog: a corrected price is checked again (exec = 0). */
    private val onBidErrorListener = object : BidErrorDialogFragment.OnBidErrorListener {
        // Drops the error dialog reference and reloads the detail so the latest price and bid
        // state are shown.
        override fun onProductDetailClick() {
            dialogBidError = null
            loadItemDetail(inflow2, productId, false)
        }

        // Shows the formatted current price as the message when the entered price is below it.
        override fun onPriceTooLow(current: Long) {
            showErrorDialogWithTag(null, StringUtil.formatPrice(current.toString()), getString(R.string.error_message), "")
        }

        // Checks the corrected price with exec=0 and isFromError=true. The bid event handler then
        // sends exec=1 straight away instead of opening the confirmation dialog.
        override fun onBidPriceValid(price: String?) {
            currendBid = price
            setApiType(3)
            sendBidRequest(price, 0, true)
        }
    }

    /** Bid result screen: back to the refreshed detail. */
    private val onBidResultListener = object : BidResultFragment.OnBidResultListener {
        // Both choices on the result screen drop the reference and reload, so the detail shows the
        // state after the bid.
        override fun onBidResultConfirm() {
            bidResultFragment = null
            loadItemDetail(inflow2, productId, false)
        }

        override fun onBidResultRetry() {
            bidResultFragment = null
            loadItemDetail(inflow2, productId, false)
        }
    }

    /**
     * Implemented by the list that opened the detail, to update that row's watch flag and count;
     * the setter at the end of the class installs it.
     */
    interface OnBackProductDetailListener {
        fun onBackNavigated(itemIndex: Int, userWatchFlg: Int, watchCount: Int)
    }

    /**
     * Always returns false and is called for its side effects. When the screen was opened from a
     * list (ARG_ITEM_INDEX not -1) and a response exists, it reports the watch flag and count
     * back; it then hides the soft keyboard. onDetach calls it.
     */
    override fun isFullScreen(): Boolean {
        if (isAdded && activity != null && onBackProductDetailListener != null) {
            val bundle = arguments
            if (bundle != null) {
                itemIndex = bundle.getInt("ARG_ITEM_INDEX", -1)
                if (itemIndex != -1 && viewModel.itemDetailResponse != null) {
                    onBackProductDetailListener!!.onBackNavigated(
                        itemIndex,
                        viewModel.itemDetailResponse!!.myWatchFlg,
                        viewModel.itemDetailResponse!!.watchCnt
                    )
                }
            }
        }
        if (activity != null && view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        return false
    }

    // ========== バインド・UI ヘルパー ==========

    fun bindItemDetail(bean: ItemDetailResponse) {
        // Sold-item layout, called from renderItemDetail only for itemSt 4. Each block (contract
        // price, start price, bid count and shipping) appears only when its remote flag is ON.
        binding.b1.b.visibility = View.VISIBLE
        if (viewModel.showContractPrice) {
            binding.contractPriceText.text = StringUtil.formatPrice(bean.currentPrice.toString())
            binding.contractPriceLayout.visibility = View.VISIBLE
        }

        if (viewModel.showStartPrice) {
            binding.e2.text = StringUtil.formatPrice(bean.startPrice.toString())
            binding.f2.visibility = View.VISIBLE
        }
        if (viewModel.showBidNum) {
            binding.bidNumText.text = String.format(
                getString(R.string.bid_number),
                bean.bidNum.toString()
            )
            binding.bidNumText.setOnClickListener(this@ProductDetailFragment)
            binding.bidNumLayout.visibility = View.VISIBLE
        }
        if (viewModel.showSipping) {
            // Free and paid shipping use different rows. When mtBody is above 0, the point text
            // replaces the default and the extra row is hidden.
            if (bean.shipFeeFreeFlg == 1) {
                binding.d2.visibility = View.VISIBLE
                binding.a2.setOnClickListener(this@ProductDetailFragment)
                if (bean.mtBody > 0) {
                    binding.shipFeeFreePointText.text = getString(R.string.mbok_point_plus)
                    binding.r1.visibility = View.GONE
                }
            } else {
                binding.c2.visibility = View.VISIBLE
                binding.b2.setOnClickListener(this@ProductDetailFragment)
                if (bean.mtBody > 0) {
                    binding.shipFeePointText.text = getString(R.string.mbok_point_plus)
                    binding.s1.visibility = View.GONE
                }
            }
            binding.shipFeeUnknownLayout.visibility = View.GONE
        }

        // The three exhibition buttons never show on the seller's own item. On other items each
        // one depends on its own remote flag.
        if (!isOwnItem(bean)) {
            if (viewModel.showExhibitionBtnTop) {
                binding.z2.root.visibility = View.VISIBLE
                binding.z2.root.setOnClickListener(this@ProductDetailFragment)
            } else {
                binding.z2.root.visibility = View.GONE
            }
        } else {
            binding.z2.root.visibility = View.GONE
        }

        if (!isOwnItem(bean)) {
            if (viewModel.showExhibitionBtnBottom) {
                binding.t.visibility = View.VISIBLE
                binding.t.setOnClickListener(this@ProductDetailFragment)
            } else {
                binding.t.visibility = View.GONE
            }
        } else {
            binding.t.visibility = View.GONE
        }

        if (!isOwnItem(bean)) {
            // The adulation button replaces a neighbouring block: e0 becomes invisible but keeps
            // its space, while x1 and the divider are removed.
            if (viewModel.showExhibitionBtnAdulation) {
                binding.e0.visibility = View.INVISIBLE
                binding.f0.visibility = View.VISIBLE
                binding.f0.setOnClickListener(this@ProductDetailFragment)
                binding.x1.visibility = View.GONE
                binding.exhibitionAdulationDivider.visibility = View.GONE
            } else {
                binding.f0.visibility = View.GONE
            }
        } else {
            binding.f0.visibility = View.GONE
        }

        // 文字色変更
        try {
            // Resolving the colour needs the views' context. An IllegalArgumentException here is
            // swallowed and the old colour stays.
            binding.j1.apply {
                binding.l1.setTextColor(ContextCompat.getColor(context, R.color.black_333))
            }
            binding.o1.apply {
                binding.q1.setTextColor(ContextCompat.getColor(context, R.color.black_333))
            }
        } catch (e: IllegalArgumentException) {}
    }

    /**
     * Returns at once for the seller's own item. For a sold item with the follow-recommend flag it
     * switches to the sold variant's views and title, then builds a horizontal list over
     * userRecommendList and shows the section only if that list has entries.
     */
    fun setUserRecommendLayout(bean: ItemDetailResponse) {
        val activity = activity ?: return
        if (isOwnItem(bean)) return
        // Hidden first, so an empty list in this response clears a section shown for an earlier
        // one.
        userRecommendLayout?.visibility = View.GONE
        if (viewModel.showFollowRecommendSold && bean.itemSt == 4) {
            userRecommendLayout = binding.userRecommendContainer.findViewById(R.id.userRecommendLayout)
            userRecommendRecyclerView = binding.userRecommendContainer.findViewById(R.id.userRecommendRecyclerView)
            // The sold variant always shows recommendation images, overriding the remote value.
            viewModel.isShowRecommendImage = true
            if (viewModel.followRecommendTitleSold.isNotEmpty()) {
                val txtUserRecommendTitle = binding.userRecommendContainer.findViewById<TextView>(R.id.txtUserRecommendTitle)!!
                txtUserRecommendTitle.text = viewModel.followRecommendTitleSold
            }
        }
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = UserRecommendAdapter(
            activity,
            userRecommendList,
            bean.crumb_key,
            this@ProductDetailFragment,
            viewModel.isShowRecommendImage
        )
        userRecommendRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(RecommendItemOffset(activity))
            recyclerView.adapter = adapter
        }
        // The click closure receives the adapter, this fragment and the activity, so taps on a
        // recommended user reach this screen.
        adapter.setOnItemClickedListener(ProductDetailFragmentSetUserRecommendLayoutClosure2(adapter, this, activity))
        if (userRecommendList.isNotEmpty()) {
            userRecommendLayout?.visibility = View.VISIBLE
        }
    }

    // ========== ダイアログ表示 ==========

    fun showConfirmDialog() {
        // Shown by sendBidRequest when the entered price is below the current price. It targets
        // this fragment with request code 1 and shows the current price in the message, after two
        // leading spaces.
        val dialogTitle = getString(R.string.complete_item_dialog_title)
        val message = "  " + String.format(
            requireContext().getString(R.string.dialog_complete_item_message),
            viewModel.itemDetailResponse!!.currentPrice.toString()
        )
        val positive = getString(R.string.button_sold)
        val args = bundleOf("ARGS_TITLE" to dialogTitle, "ARGS_MESSAGE" to message)
        args.putString("ARGS_POSITIVE", positive)
        val dialog = AlertDialogFragment.newInstance(args, null)
        dialog.setTargetFragment(this@ProductDetailFragment, 1)
        dialog.show(
            activity!!.supportFragmentManager,
            AlertDialogFragment.tag
        )
    }

    // ========== 画面遷移 ==========

    fun openBiddingHistory(itemId: Int) {
        // Opens the bid history for the item one fragment level deeper, from the bid count and
        // seller texts in onClick.
        val args = bundleOf("ARG_ITEM_ID" to itemId)
        val fragment = BiddingHistoryFragment()
        fragment.arguments = args
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentInActivity(activity, fragment)
    }

    // ========== API レスポンス処理 ==========

    fun onResponseError(response: BaseResponse) {
        // Records API type 6 before showing the error, so a login interruption replays the action
        // button click.
        setApiType(6)
        handleResponseError(response, 1)
    }

    /**
     * Opens the shipping check page for the item in an in-app web view, without animation, after
     * an analytics event.
     */
    fun openShippingCheck(itemId: Int) {
        val activity = activity ?: return
        DMOApplication.sendGaEvent(4L, "A-06", "A-06-1-商品詳細", "送料チェック")
        val bundle = Bundle().apply {
            putString("ARG_URL", "https://www.auction.example/_i3?i=" + itemId)
        }
        val fragment = WebViewFragment.newInstance(bundle)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentNoAnimation(activity.supportFragmentManager, fragment)
    }

    /**
     * title_item 1 opens the item's web page. Any other value opens another detail screen flagged
     * as coming from an item recommendation and carrying the inflow code. reproEvent is tracked
     * only when it is not empty.
     */
    fun openRelatedItem(inflow: String?, id: Int, title_item: Int, reproEvent: String?) {
        if (!isAdded && activity == null) {
            return
        }
        val fragment: DMOBaseFragment
        if (title_item == 1) {
            val arguments = Bundle()
            arguments.putString("ARG_URL", "https://www.marketplace.example/_i?i=$id")
            fragment = WebViewFragment.newInstance(arguments)
        } else {
            val arguments = Bundle()
            arguments.putInt("ARG_PRODUCT_ID", id)
            arguments.putString("ARG_INFLOW2", inflow)
            arguments.putBoolean("ARG_FROM_ITEM_RECO_FLG", true)
            fragment = newInstance(arguments)
        }

        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        if (reproEvent != null && reproEvent.length > 0) {
            val application = DMOApplication.instance
            context
            application.trackRepro(reproEvent)
        }
    }

    /**
     * Opens a search limited to the seller's items. The follow header appears unless the viewer is
     * the seller, and the banner is hidden.
     */
    fun openExhibitorItems(userId: Int, nickName: String?) {
        val activity = activity ?: return
        DMOApplication.sendGaEvent(13, "A-06", "A-06-1-商品詳細", "出品者の他の商品→商品リスト")
        val condition = SearchConditionObject()
        condition.userId = userId
        val resultFragment = SearchResultFragment()
        val args = Bundle()
        args.putBoolean("ARG_NORMAL_HEADER", true)
        args.putBoolean("ARG_FAVORITE_EXHIBITOR", true)
        args.putString("ARG_SEARCH_NICKNAM", nickName)
        val sellerId = viewModel.itemDetailResponse
        args.putBoolean("ARG_IS_FOLLOW_HEADER", !isOwnItem(sellerId))
        args.putBoolean("ARG_IS_HIDE_BANNER", true)
        args.putSerializable("ARG_SEARCH_CONDITION", condition)
        resultFragment.arguments = args
        resultFragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity.supportFragmentManager, resultFragment)

        val application = DMOApplication.instance
        context
        application.trackRepro(getString(R.string.repro_event_seller_search))
    }

    /**
     * Needs a session. Without one, the registration dialog opens and API type 11 lets
     * shouldHandleBackPress call this method again after login.
     */
    fun openMyPage() {
        if (!checkLoginOrRegister(1, 11)) {
            return
        }
        val sellerId = viewModel.itemDetailResponse
        if (sellerId != null) {
            if (activity == null) return
            val webViewFragment = "https://www.marketplace.example/_myba?u=${viewModel.itemDetailResponse!!.userId}"
            val args = Bundle()
            args.putString("ARG_URL", webViewFragment)
            val fragment = WebViewFragment.newInstance(args)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        }
    }

    /**
     * Checks run in this order: analytics, login (API type 7 on failure), checkErrors, then the
     * first charge or corporate error in errorList. Only when nothing blocks does the question
     * page open.
     */
    fun openQuestionPage(itemId: Int) {
        DMOApplication.sendGaEvent(5, "A-06", "A-06-1-商品詳細", "出品者に質問")
        if (!checkLoginOrRegister(8, 7) || viewModel.itemDetailResponse == null || activity == null) {
            return
        }
        if (checkErrors()) {
            return
        } else if (!errorList.isNullOrEmpty()) {
            for (error2 in errorList!!) {
                // An old-client charge error or a corporate error shows its message and stops.
                if (error2.errorCode == "ErrKakin_iOS_old" || error2.errorCode == "ErrHojin") {
                    showErrorDialogWithTag(null, error2.errorMessage, getString(R.string.txt_kakin_error_j_more), "")
                    return
                } else if (error2.errorCode == "ErrKakin" || error2.errorCode == "ErrKakin_iOS") {
                    // Other charge errors go to requestCanKakin instead of the question page.
                    val itemDetailResponse = viewModel.itemDetailResponse!!
                    val pcRegUser = itemDetailResponse.PC_REG_USER
                    val itemDetailResponse2 = viewModel.itemDetailResponse!!
                    itemDetailResponse2.KAKIN_ST

                    requestCanKakin(false, activity, false)
                    return
                }
            }
        }
        val args = Bundle()
        args.putString("ARG_URL", "https://www.marketplace.example/_ql?i=${itemId}")
        val fragment = WebViewFragment.newInstance(args)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
    }

    /**
     * Opens the debt page in a web view; checkErrors calls this for ErrSaimu.
     */
    fun openDebtPage() {
        val fragment = ViewUtils2.createWebViewFragment("ARG_URL", "https://www.marketplace.example/_saimu_view", WebViewFragment)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(fragmentManager, fragment)
    }

    /**
     * Needs a session (API type 9 for the replay) and a loaded response, and stops on the errors
     * that checkErrors handles.
     */
    fun openPurchaseInquiry() {
        if (!checkLoginOrRegister(1, 9)) {
            return
        }
        val itemDetailResponse = viewModel.itemDetailResponse
        if (itemDetailResponse != null) {
            if (activity == null) return

            if (checkErrors()) {
                return
            }
            val args = Bundle()
            val formatted = String.format("https://www.marketplace.example/_inq2?typ=ihan2&v_it=%s", viewModel.itemDetailResponse!!.itemId)
            args.putString("ARG_URL", formatted)
            val fragment = WebViewFragment.newInstance(args)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
        }
    }

    /**
     * Taps on the photo pager open the full-screen viewer at the tapped page.
     */
    override fun onPhotoClicked(position: Int) = openEnlargedImage(position)

    /**
     * Passes the tapped index and every image URL in order. When imageUrls is null, only the
     * position is sent.
     */
    fun openEnlargedImage(position: Int) {
        val activity = activity
        if (activity == null) {
        } else {
            val intent = Intent(activity, EnlargedScreenActivity::class.java)
            intent.putExtra("ARGS_ENLARGED_POSITION", position)
            if (imageUrls != null) {
                val array = ArrayList<String?>()
                val imageUrls2 = imageUrls!!
                for (imageUrlResponse in imageUrls2) {
                    array.add(imageUrlResponse.imageUrl)
                }
                intent.putStringArrayListExtra("ARGS_ENLARGED_URLS", array)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Opens a recommendation search seeded with this item's id and category. It does nothing until
     * a response has arrived, and the event is tracked only when it is not empty.
     */
    fun showAlsoViewedItems(nickame: String?, reproEvent: String?) {
        val itemDetails = viewModel.itemDetailResponse
        if (itemDetails != null) {
            DMOApplication.sendGaEvent(16, "A-06", "A-06-1-商品詳細", "この商品を見ている人はこんな商品も見ています")
            val searchObject = SearchConditionObject()
            searchObject.itemId = productId
            searchObject.category = Category(itemDetails.categName, itemDetails.categId)
            val showMoreFragment = SearchResultFragment()
            val args = Bundle()
            args.putBoolean("ARG_NORMAL_HEADER", true)
            args.putString("ARG_SEARCH_NICKNAM", nickame)
            args.putBoolean("ARG_RECOMMEND_ITEM", true)
            args.putBoolean("ARG_HOT_ITEM", true)
            args.putBoolean("ARG_IS_HIDE_BANNER", true)
            args.putBoolean("ARG_IS_ITEM_RECOM", true)
            args.putSerializable("ARG_SEARCH_CONDITION", searchObject)
            args.putString("ARG_FROM", "item_detail")
            showMoreFragment.arguments = args
            showMoreFragment.setFragmentLevel(getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(activity!!.supportFragmentManager, showMoreFragment)
            if (reproEvent != null && reproEvent.isNotEmpty()) {
                val application = DMOApplication.instance
                context
                application.trackRepro(reproEvent)
            }
        }
    }

    /**
     * On a first creation without a cached response, the item loads. Whenever a cached response
     * exists (the ViewModel survived), onVisibilityChanged receives the host's updated mark and
     * chooses how to reload.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val isVisible = if (activity is MainActivity) {
            (activity as MainActivity).isProductDetailUpdated()
        } else if (activity is ExhibitionActivity) {
            (activity as ExhibitionActivity).isProductDetailUpdated
        } else {
            false
        }
        // savedInstanceState null means this instance was not recreated by the system.
        if (savedInstanceState == null) {
            if (viewModel.itemDetailResponse == null) {
                loadItemDetail(inflow2, productId, false)
            } else {
                onVisibilityChanged(isVisible)
            }
        } else if (viewModel.itemDetailResponse != null) {
            onVisibilityChanged(isVisible)
        }
    }

    /**
     * isFullScreen runs before super.onDetach so the opening list hears the final watch state
     * while the host is still attached.
     */
    override fun onDetach() {
        isFullScreen()
        super.onDetach()
    }

    /**
     * Arguments are read here, before onCreate, so productId and inflow2 are set before any load
     * runs. Fresh lists replace any left from an earlier attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            productId = args.getInt("ARG_PRODUCT_ID", 0)
            inflow2 = args.getString("ARG_INFLOW2", "")
        }
        imageUrls = ArrayList()
        errorList = ArrayList()
    }

    /**
     * Reads the remote configuration into the ViewModel, reports the values to analytics, copies a
     * few into fields, and then either reattaches dialog listeners after recreation or reads the
     * first-time arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        // The ViewModel outlives rotation. pauseOrientation is 0 before the first onStart; when it
        // differs from the current orientation, as after a rotation, the remote read below is
        // skipped and the stored values are kept.
        viewModel = ViewModelProvider(this).get(ProductDetailFragmentViewModel::class.java)
        // Remote config values are not reloaded when coming back in another orientation
        if (viewModel.pauseOrientation == 0 || viewModel.pauseOrientation == resources.configuration.orientation) {
            val remoteConfig = Repro.getRemoteConfig()

            // A missing key gives null, so each value falls back to a resource string or a fixed
            // default.
            var value=getProductDetailRemoteString(R.string.pd_recommend_word, remoteConfig)
            viewModel.moreVisionRecommendWord=value?: getString(R.string.pd_default_recommend_word)

            value=getProductDetailRemoteString(R.string.pd_recommend_color, remoteConfig)
            // Stored with a leading # for Color.parseColor; a missing value gives "#23AAD0".
            viewModel.moreRecommendColor="#"+(value ?: "23AAD0")

            value=getProductDetailRemoteString(R.string.pd_recommend_title, remoteConfig)
            viewModel.recommendTitle=value ?: getString(R.string.pd_recommend_title_default)

            value=getProductDetailRemoteString(R.string.pd_exhibitor_icon, remoteConfig)
            // A missing value counts as OFF, so the icon shows only when the key holds something
            // other than OFF. The score switch below follows the same rule.
            viewModel.isExhibitorIconOff= (value ?: "OFF") == "OFF"

            value=getProductDetailRemoteString(R.string.pd_exhibitor_score, remoteConfig)
            viewModel.isExhibitorScoreOff= (value ?: "OFF") == "OFF"

            //商品説明文のボタン
            value=getProductDetailRemoteString(R.string.pd_option_watch_font, remoteConfig)
            // Bold only when the value is exactly ON.
            viewModel.isOptionWatchBold=(value ?: "")=="ON"
            value=getProductDetailRemoteString(R.string.pd_option_watch_color, remoteConfig)
            viewModel.optionWatchColor=value?:""
            // A configured colour gets a leading #. Otherwise the colour resource's string form is
            // used, which Color.parseColor also accepts.
            if(!StringUtil.isEmpty(viewModel.optionWatchColor)){
                viewModel.optionWatchColor="#"+viewModel.optionWatchColor
            }else{
                viewModel.optionWatchColor=getString(R.color.text_bg_blue)
            }

            //出品者への質問
            value=getProductDetailRemoteString(R.string.pd_option_qa_font, remoteConfig)
            viewModel.isOptionQaBold=(value?:"")=="ON"
            value=getProductDetailRemoteString(R.string.pd_option_qa_color, remoteConfig)
            viewModel.optionQaColor=value?:""
            if(!StringUtil.isEmpty(viewModel.optionQaColor)){
                viewModel.optionQaColor="#"+viewModel.optionQaColor
            }else{
                viewModel.optionQaColor=getString(R.color.text_bg_blue)
            }

            //高画質画像で ウォッチとイイネ
            value=getProductDetailRemoteString(R.string.pd_like_btn_type_multiple, remoteConfig)
            viewModel.photoLikeBtnType=value?:""
            value=getProductDetailRemoteString(R.string.pd_like_btn_on_url_multiple, remoteConfig)
            viewModel.photoLikeBtnOnUrl=value?:""
            value=getProductDetailRemoteString(R.string.pd_like_btn_off_url_multiple, remoteConfig)
            viewModel.photoLikeBtnOffUrl=value?:""
            //1枚画像でウォッチボタン
            value=getProductDetailRemoteString(R.string.pd_like_btn_type_single, remoteConfig)
            viewModel.singleLikeBtnType=value?:""

            //出品者への質問ボタンCustom
            value=getProductDetailRemoteString(R.string.pd_qa_btn_word, remoteConfig) //ボタン文
            viewModel.qaBtnWord=value?:""

            value=getProductDetailRemoteString(R.string.pd_qa_btn_position, remoteConfig)//位置
            viewModel.qaBtnPosition=value?:""

            // Height in dp, read straight from the remote config. A tablet doubles it before
            // conversion: "30" becomes 60 dp there and 30 dp on a phone. The result is stored as a
            // pixel string that bindItemDetail3 parses.
            var qaBtnHeight=remoteConfig.get(getString(R.string.pd_qa_btn_height)).asString()?: ""
            if(!StringUtil.isEmpty(qaBtnHeight)) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnHeight =
                        Convert.dpToPx((qaBtnHeight.toInt() * 2).toFloat(), requireContext()).toString()
                } else {
                    viewModel.qaBtnHeight =
                        Convert.dpToPx(qaBtnHeight.toFloat(), requireContext()).toString()
                }
            }else{
                // Without a remote value the buttons keep the default height, in pixels, from
                // resources.
                viewModel.qaBtnHeight =resources.getDimensionPixelSize(R.dimen.detail_option_qa_height_dp).toString()
            }

            // Width has no default: an empty value leaves the buttons' layout width untouched in
            // bindItemDetail3.
            var qaBtnWidth=getProductDetailRemoteString(R.string.pd_qa_btn_width, remoteConfig)?:""
            if(!StringUtil.isEmpty(qaBtnWidth)) {
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnWidth =
                        Convert.dpToPx((qaBtnWidth.toInt() * 2).toFloat(), requireContext()).toString()
                } else {
                    viewModel.qaBtnWidth =
                        Convert.dpToPx((qaBtnWidth.toFloat()), requireContext()).toString()
                }
            }

            // Background, border and text colours follow the same rule: a configured hex value
            // gets a leading #, otherwise a colour resource is used.
            value=getProductDetailRemoteString(R.string.pd_qa_btn_bg_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnBgColor="#"+value
            }else{
                viewModel.qaBtnBgColor=getString(R.color.white)
            }
            value=getProductDetailRemoteString(R.string.pd_qa_btn_border_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnBorderColor="#"+value
            }else{
                viewModel.qaBtnBorderColor=getString(R.color.button_blue_bg)
            }
            value=getProductDetailRemoteString(R.string.pd_qa_btn_text_color, remoteConfig)?:""
            if(!StringUtil.isEmpty(value)){
                viewModel.qaBtnTextColor="#"+value
            }else{
                viewModel.qaBtnTextColor=getString(R.color.button_blue_bg)
            }
            // Corner radius in dp, converted to pixels. Without a remote value the radius
            // dimension resource is used.
            value=getProductDetailRemoteString(R.string.pd_qa_btn_border_radius, remoteConfig)?:""
            if(StringUtil.isEmpty(value)){
                viewModel.qaBtnRadius =resources.getDimensionPixelSize(R.dimen.button_radius).toString()
            }else{
                viewModel.qaBtnRadius= Convert.dpToPx(value.toFloat(),requireContext()).toString()
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.qaBtnRadius =
                        (value.toFloat() * 2).toString()
                }
            }

            //         商品画面ノーリミット紹介リンク枠リモコン値
            val noLimitMap = mutableMapOf<String, Any>()
            // Records the raw remote values under their keys, with an empty string for a missing
            // one, and sends them as one analytics event.
            noLimitMap[getString(R.string.pd_exhibitor_icon)] = getProductDetailRemoteString(R.string.pd_exhibitor_icon, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_exhibitor_score)] = getProductDetailRemoteString(R.string.pd_exhibitor_score, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_option_watch_font)] = getProductDetailRemoteString(R.string.pd_option_watch_font, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_option_watch_color)] = getProductDetailRemoteString(R.string.pd_option_watch_color, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_option_qa_font)] = getProductDetailRemoteString(R.string.pd_option_qa_font, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_option_qa_color)] = getProductDetailRemoteString(R.string.pd_option_qa_color, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_like_btn_type_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_type_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_on_url_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_on_url_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_off_url_multiple)] = getProductDetailRemoteString(R.string.pd_like_btn_off_url_multiple, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_like_btn_type_single)] = getProductDetailRemoteString(R.string.pd_like_btn_type_single, remoteConfig)?:""

            noLimitMap[getString(R.string.pd_qa_btn_word)] = getProductDetailRemoteString(R.string.pd_qa_btn_word, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_position)] = getProductDetailRemoteString(R.string.pd_qa_btn_position, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_height)] = getProductDetailRemoteString(R.string.pd_qa_btn_height, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_width)] = getProductDetailRemoteString(R.string.pd_qa_btn_width, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_bg_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_bg_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_border_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_border_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_text_color)] = getProductDetailRemoteString(R.string.pd_qa_btn_text_color, remoteConfig)?:""
            noLimitMap[getString(R.string.pd_qa_btn_border_radius)] = getProductDetailRemoteString(R.string.pd_qa_btn_border_radius, remoteConfig)?:""

            DMOApplication.instance.trackReproWithProperties(getString(R.string.REPRO_EVENT_ProductDetail_NOLIMIT_LINK), noLimitMap)

            //売り切れ商品一覧枠
            value=getProductDetailRemoteString(R.string.pd_sold_item_url, remoteConfig)?:""
            // URL and text of the sold-items link box. renderItemDetail shows the box only when
            // both are set.
            viewModel.exposureLinkUrl=value
            value=getProductDetailRemoteString(R.string.pd_sold_item_text, remoteConfig)?:""
            viewModel.exposureText=value

            //         商品画面売り切れ商品一覧枠リモコン値
            val sellerItemMap = mutableMapOf<String, Any>()
            sellerItemMap[getString(R.string.pd_sold_item_url)] = viewModel.exposureLinkUrl
            sellerItemMap[getString(R.string.pd_sold_item_text)] = viewModel.exposureText

            // Border colour read directly from the remote config. An empty value falls back to a
            // colour resource; the raw value is recorded either way.
            value=remoteConfig.get(getString(R.string.pd_sold_item_bg_bd_color)).asString()?:""
            sellerItemMap[getString(R.string.pd_sold_item_bg_bd_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureBorderColor ="#"+value
            }else {
                viewModel.exposureBorderColor =
                    getString(R.color.back_white)
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_color, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_item_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureTextColor = "#"+value
            }else { viewModel.exposureTextColor = getString(R.color.back_white)}

            value=getProductDetailRemoteString(R.string.pd_sold_item_arrow, remoteConfig)?:""
            viewModel.exposureArrowImage=value
            sellerItemMap[getString(R.string.pd_sold_item_arrow)] = viewModel.exposureArrowImage

            value=remoteConfig.get(getString(R.string.pd_sold_item_bg_color)).asString()?:""
            sellerItemMap[getString(R.string.pd_sold_item_bg_color)] = value
            if(!StringUtil.isEmpty(value)) {
                viewModel.exposureBgColor = "#" +
                        value
            }else {
                viewModel.exposureBgColor = getString(R.color.white)
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_border_radius, remoteConfig)?:""
            viewModel.exposureBorderRadius=value
            sellerItemMap[getString(R.string.pd_sold_item_border_radius)] = viewModel.exposureBorderRadius
            // An empty radius uses the sold-item radius dimension; a configured one is converted
            // from dp to pixels.
            if(StringUtil.isEmpty(viewModel.exposureBorderRadius)) {
                viewModel.exposureBorderRadius =  resources.getDimensionPixelSize(R.dimen.sold_item_radius).toString()
            }else {
                val it = viewModel.exposureBorderRadius.toFloat()
                viewModel.exposureBorderRadius =
                    Convert.dpToPx(it, requireContext()).toString()
                if (resources.getBoolean(R.bool.isTablet)) {
                    viewModel.exposureBorderRadius =
                        (viewModel.exposureBorderRadius.toFloat() * 2).toString()
                }
            }

            value=getProductDetailRemoteString(R.string.pd_sold_item_category_id, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_item_category_id)] = value
            // Comma-separated category ids, so "100,200" becomes ["100", "200"]. renderItemDetail
            // shows the box only when this list is empty, the breadcrumb is empty, or the top
            // breadcrumb id is in the list.
            if(!StringUtil.isEmpty(value)){
                viewModel.exposureCategoryIds=value.split(",")
            }

            value=getProductDetailRemoteString(R.string.pd_sold_recommend_display, remoteConfig)?:""
            sellerItemMap[getString(R.string.pd_sold_recommend_display)] = value
            // Recommendation images show only when the value is ON. setUserRecommendLayout forces
            // them on for sold items, and renderItemDetail turns them off again for sold items
            // before that.
            viewModel.isShowRecommendImage=value=="ON"

            //         商品画面売り切れ商品一覧枠リモコン値
            DMOApplication.instance.trackReproWithProperties(getString(R.string.REPRO_EVENT_NO_LIMIT_ITEM), sellerItemMap)

            // Button-image URLs for the like, comment, delivery and Q&A buttons. An empty URL
            // later selects the bundled drawable.
            val productDetailImageButtonMap = mutableMapOf<String, Any>()

            value=getProductDetailRemoteString(R.string.pd_like_btn_off_url, remoteConfig)?:""
            viewModel.likeBtnOffUrl=value
            productDetailImageButtonMap[getString(R.string.pd_like_btn_off_url)] = viewModel.likeBtnOffUrl

            value=getProductDetailRemoteString(R.string.pd_like_btn_on_url, remoteConfig)?:""
            viewModel.likeBtnOnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_like_btn_on_url)] = viewModel.likeBtnOnUrl

            value=getProductDetailRemoteString(R.string.pd_comment_btn_url, remoteConfig)?:""
            viewModel.commentBtnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_comment_btn_url)] = viewModel.commentBtnUrl

            value=getProductDetailRemoteString(R.string.pd_dlv_btn_url, remoteConfig)?:""
            viewModel.deliveryBtnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_dlv_btn_url)] = viewModel.deliveryBtnUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_type_multiple, remoteConfig)?:""
            viewModel.photoQaBtnType=value
            productDetailImageButtonMap[ getString(R.string.pd_qa_btn_type_multiple)] = viewModel.photoQaBtnType

            value=getProductDetailRemoteString(R.string.pd_qa_btn_on_url_multiple, remoteConfig)?:""
            viewModel.photoQaBtnOnUrl=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_on_url_multiple)] = viewModel.photoQaBtnOnUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_off_url_multiple, remoteConfig)?:""
            viewModel.photoQaBtnOffUrl=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_off_url_multiple)] = viewModel.photoQaBtnOffUrl

            value=getProductDetailRemoteString(R.string.pd_qa_btn_type_single, remoteConfig)?:""
            viewModel.singleQaBtnType=value
            productDetailImageButtonMap[getString(R.string.pd_qa_btn_type_single)] = viewModel.singleQaBtnType
            
            DMOApplication.instance.trackReproWithProperties(getString(R.string.REPRO_EVENT_PRODUCT_DETAIL_ICON), productDetailImageButtonMap)

            // 入札ボタン下の出品者・他社のバナー画像・URL
            val productDetailBannerMap = mutableMapOf<String, Any>()

            // Text and URL of the two links under the bid button; onClick opens these URLs for k2
            // and n2.
            value=getProductDetailRemoteString(R.string.pd_bid_btn1_text, remoteConfig)?:""
            viewModel.bidBelowLink1Text=value
            productDetailBannerMap[getString(R.string.pd_bid_btn1_text)] = viewModel.bidBelowLink1Text

            value=getProductDetailRemoteString(R.string.pd_bid_btn1_url, remoteConfig)?:""
            viewModel.bidBelowLink1Url=value
            productDetailBannerMap[getString(R.string.pd_bid_btn1_url)] = viewModel.bidBelowLink1Url

            value=getProductDetailRemoteString(R.string.pd_bid_btn2_text, remoteConfig)?:""
            viewModel.bidBelowLink2Text=value
            productDetailBannerMap[getString(R.string.pd_bid_btn2_text)] = viewModel.bidBelowLink2Text

            value=getProductDetailRemoteString(R.string.pd_bid_btn2_url, remoteConfig)?:""
            viewModel.bidBelowLink2Url=value
            productDetailBannerMap[getString(R.string.pd_bid_btn2_url)] = viewModel.bidBelowLink2Url

            DMOApplication.instance.trackReproWithProperties(getString(R.string.REPRO_EVENT_PD_BID_BUTTON_LINK), productDetailBannerMap)

            //** リモコンにより枠表示または非表示
            val addAnalyticsMap = mutableMapOf<String, String>()

            // Each block flag below is true only for the exact value ON, and the raw value is
            // recorded in the analytics map.
            value=getProductDetailRemoteString(R.string.pd21_sy_show_showContractPrice, remoteConfig)?:""
            viewModel.showContractPrice=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_showContractPrice)] = getProductDetailRemoteString(R.string.pd21_sy_show_showContractPrice, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd21_sy_show_startPrice, remoteConfig)?:""
            viewModel.showStartPrice=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_startPrice)] = getProductDetailRemoteString(R.string.pd21_sy_show_startPrice, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd21_sy_show_bidNum, remoteConfig)?:""
            viewModel.showBidNum=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_bidNum)] = getProductDetailRemoteString(R.string.pd21_sy_show_bidNum, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd21_sy_show_shipping, remoteConfig)?:""
            viewModel.showSipping=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd21_sy_show_shipping)] = getProductDetailRemoteString(R.string.pd21_sy_show_shipping, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnTop, remoteConfig)?:""
            viewModel.showExhibitionBtnTop=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnTop)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnTop, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnBottom, remoteConfig)?:""
            viewModel.showExhibitionBtnBottom=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnBottom)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnBottom, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnAdulation, remoteConfig)?:""
            viewModel.showExhibitionBtnAdulation=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_exhibitionBtnAdulation)] = getProductDetailRemoteString(R.string.pd40_sy_show_exhibitionBtnAdulation, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_show_recommendSold, remoteConfig)?:""
            viewModel.showRecommendSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_recommendSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_recommendSold, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_show_followRecommendSold, remoteConfig)?:""
            viewModel.showFollowRecommendSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_followRecommendSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_followRecommendSold, remoteConfig)?:""

            value=getProductDetailRemoteString(R.string.pd40_sy_follow_recommend_title_sold, remoteConfig)?:""
            viewModel.followRecommendTitleSold=value
            addAnalyticsMap[getString(R.string.pd40_sy_follow_recommend_title_sold)] = viewModel.followRecommendTitleSold

            value=getProductDetailRemoteString(R.string.pd40_sy_show_sellerItemSold, remoteConfig)?:""
            viewModel.showSellerItemSold=(value)=="ON"
            addAnalyticsMap[getString(R.string.pd40_sy_show_sellerItemSold)] = getProductDetailRemoteString(R.string.pd40_sy_show_sellerItemSold, remoteConfig)?:""

            DMOApplication.instance.trackReproWithProperties(getString(R.string.REPRO_EVENT_PD_VIEW_V2_1), addAnalyticsMap)

        }

        // Runs on every creation, including after a rotation that skipped the remote read, so
        // these fields always mirror the ViewModel.
        moreVisionRecommendWord=viewModel.moreVisionRecommendWord
        moreRecommendColor=viewModel.moreRecommendColor
        recommendTitle=viewModel.recommendTitle
        isExhibitorIconOff=viewModel.isExhibitorIconOff
        isExhibitorScoreOff=viewModel.isExhibitorScoreOff

        // After recreation the fragment manager restores dialogs, but they hold no listener from
        // this new instance. Each one is found by its tag plus the item id (0 before any response)
        // and given this instance's listener objects.
        if (savedInstanceState != null) {
            biddingItemResponse = savedInstanceState.getSerializable(SAVE_KEY_BID_ITEM_DATA) as? BiddingItemResponse
            bidCheck=savedInstanceState.getString(SAVE_KEY_BID_CHECK)
            isHeaderChange = savedInstanceState.getBoolean(SAVE_KEY_IS_HEADER_CHANGE)

            bidConformDialog = activity.supportFragmentManager.findFragmentByTag(BidConfirmationDialogFragment.TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidConfirmationDialogFragment?
            dialogBidError = activity.supportFragmentManager.findFragmentByTag(BidErrorDialogFragment.TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidErrorDialogFragment?
            bidResultFragment = activity.supportFragmentManager.findFragmentByTag(BidResultFragment.tag + (viewModel.itemDetailResponse?.itemId ?: 0)) as BidResultFragment?

            if (bidConformDialog != null) {
                bidConformDialog!!.setOnBiddingConfirmListener(dialogBidConfirmListener)
            }
            if (dialogBidError != null) {
                dialogBidError!!.setOnBidErrorListener(onBidErrorListener)
            }
            if (bidResultFragment != null) {
                bidResultFragment!!.setOnBidResultListener(onBidResultListener)
            }

            val alertFreeMember = activity.supportFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_FREE_MEMBER_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertFreeMember?.setOnActionListener(onAlertDialogActionListenerFreeMember)

            val alertSaimu = activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + DIALOG_FRAGMENT_SAIMU_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertSaimu?.setOnActionListener(onAlertDialogSaiMuChildActionListener)

            val alertError = activity.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + DIALOG_FRAGMENT_ERROR_TAG + (viewModel.itemDetailResponse?.itemId ?: 0)) as AlertDialogFragment?
            alertError?.setOnActionListener(onAlertDialogErrorActionListener)

            // Restores the fragment level saved in onSaveInstanceState, so screens opened from
            // here stack one level deeper.
            setFragmentLevel(savedInstanceState.getInt(SAVE_KEY_FRAGMENT_LEVEL))
        } else {
            // First creation only: the rival-tracking origin and the item-recommendation flag go
            // out with later detail and bid requests.
            arguments?.let {
                // Rival Tracking出品者フォロー初期遷移元
                viewModel.srcRivalFrom = it.getString(ARG_SRC_RIVAL_FROM, "")
                // アイテムレコメンド経由フラグ
                viewModel.fromItemRecoFlg = it.getBoolean(ARG_FROM_ITEM_RECO_FLG, false)
            }
        }
    }

    /**
     * A follow that returns AddExbihitorAlertResponse can carry stamp and no-entry popups. Other
     * response types show nothing.
     */
    override fun onToggleSucceeded(isFollowed: Boolean, position: Int, response: BaseResponse) {
        if (response is AddExbihitorAlertResponse) {
            showStampDialog(response.completeStamp, response.completeDayStamp, response.stampGet)
            showFollowNoEntryDialog(response.noEntryPopup, response.cpIdPopup)
        }
    }

    /**
     * openExternalUrl returning true means the URL has been handled; anything else opens in an
     * in-app web view one level deeper.
     */
    fun openUrl(url: String) {
        if (openExternalUrl(url)) return
        val fragment = ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)
    }

    /**
     * Slides the sticky footer up once the user scrolls past an anchor, which is the photo block
     * for sold items and the bid info block otherwise, and down before it. Own items, a running
     * animation and a null response return early.
     */
    fun updateFooterPosition(scrollY: Int, item: ItemDetailResponse?, anim: Boolean) {
        if (item == null) {
            dismissProgressDialog()
            return
        }
        if (item.itemSt == 4) {
            // Sold items move the footer only when the adulation button is enabled and the viewer
            // is not the seller.
            if (!viewModel.showExhibitionBtnAdulation || isOwnItem(item) || isUpDownFooterAnimation) {
                dismissProgressDialog()
                return
            }

            // Threshold = anchor top + anchor height − action bar height − 3 × listing margin. For
            // example, 300 + 500 − 150 − 60 = 590 px, so scrollY 600 slides the footer up and
            // scrollY 400 slides it down.
            val bottomValue = _binding!!.photoLayout.root.y + _binding!!.photoLayout.root.height - _binding!!.inputActionBarBinding.root.height - resources.getDimensionPixelSize(R.dimen.product_detail_listing_margin) * 3
            // A negative threshold leaves the footer where it is.
            if (bottomValue < 0f) {
                dismissProgressDialog()
                return
            }
            // In landscape the footer also comes up while getScrollOffsetDp(scrollY) is below 255.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && getScrollOffsetDp(scrollY) < 255) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else if (bottomValue >= 0f && bottomValue < scrollY) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else {
                downFooter(_binding!!.footerLayout, anim)
            }
        } else {
            if (isOwnItem(item) || isUpDownFooterAnimation) {
                return
            }

            val bottomValue = _binding!!.bidInfoLayout.y + _binding!!.bidInfoLayout.height - _binding!!.inputActionBarBinding.root.height - resources.getDimensionPixelSize(R.dimen.product_detail_listing_margin) * 3
            if (bottomValue < 0f) {
                dismissProgressDialog()
                return
            }
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && getScrollOffsetDp(scrollY) < 255) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else if (bottomValue >= 0f && bottomValue < scrollY) {
                animateFooterUp(_binding!!.footerLayout, anim)
            } else {
                downFooter(_binding!!.footerLayout, anim)
            }
        }
    }

    /**
     * State saving is switched off for the new tree before any restore pass can reach it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        disableSaveState(_binding!!.root)
        return _binding!!.root
    }

    /**
     * Slides the footer back to translation 0. AccelerateInterpolator with factor f follows
     * t^(2f): 0.2 gives t^0.4, which moves fast at the start, while 0 gives t^0 = 1, so the footer
     * snaps into place.
     */
    fun animateFooterUp(v: LinearLayout?, anim: Boolean) {
        // 위로 올라가는 경우 입니다.
        if (isUpDownFooterAnimation) return
        v?.run {
            // Locked until the animation listener callback unlocks it, so a second request during
            // the slide is ignored.
            isUpDownFooterAnimation = true

            // An INVISIBLE footer would slide without being seen, so it is made visible first.
            if (visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
            val listener = ProductDetailFragmentUpFooterAnimListenerClosure1x1(this@ProductDetailFragment)
            val accFactor = if (anim) 0.2f else 0.0f
            animate().translationY(0f).setInterpolator(AccelerateInterpolator(accFactor)).setListener(listener).start()
        }
    }

    /**
     * Every resume clears the recommendation state and saved scroll, hides both carousels, reloads
     * the item with isPush true and rebuilds the photo adapter. The timer is cancelled so that the
     * next bindPriceAndCountdown starts a fresh one.
     */
    override fun onResume() {
        super.onResume()

        isScrollZero = true
        viewModel.recoItemListResponse = null
        viewModel.clearVisionItemListResponse()
        isHiddenRecoContent = false
        isHiddenVisionContent = false
        viewModel.recoData.clear()
        viewModel.pauseScrollY = 0

        _binding!!.recoContentLayout.visibility = View.GONE
        _binding!!.visionContentLayout.visibility = View.GONE

        loadItemDetail(inflow2, productId, true)
        productPhotoAdapter = ProductDetailPhotoAdapter(this@ProductDetailFragment.childFragmentManager, imageUrls)
        _binding!!.photoLayout.photoPager.adapter = productPhotoAdapter

        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Resets the host's detail page counter and drops data and bid-flow flags that must not
     * outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        MainActivity.setDetailPageCount(0)
        imageUrls = null
        biddingItemResponse = null
        countDownTimer = null
        isBackToBidConfirmFromInput = false
        isBackToBidConfirmFromUpper = false
    }

    /**
     * visible true means the host marked the detail as updated: the mark is cleared and the item
     * reloads with isPush true. Otherwise a MainActivity that needs a reload shows its own dialog
     * and stops here, and any other case reloads with isPush false.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            (activity as? MainActivity)?.apply {
                setProductDetailUpdated(false)
            } ?: (activity as? ExhibitionActivity)?.apply {
                resetProductDetailUpdated(false)
            }
            loadItemDetail(inflow2, productId, true)
        } else {
            (activity as? MainActivity)?.let {
                if (it.isNeedReloadApi) {
                    it.showReloadDialog()
                    return
                }
            }
            loadItemDetail(inflow2, productId, false)
        }
    }

    /**
     * Cancels the timer and clears the lists and adapters that reference views, detaching the
     * pager adapter before the binding is released. _binding must be nulled last because the steps
     * above still use it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        imageUrls?.clear()
        reasonData.clear()
        categoryList.clear()
        errorList?.clear()
        _binding!!.detailContentContainer.removeAllViews()
        countDownTimer = null
        _binding!!.photoLayout.photoPager.adapter = null
        productPhotoAdapter = null
        productDetailSellerAdapter = null
        soldProductDetailSellerAdapter = null
        recommendCarouselAdapter1 = null
        soldRecommendCarouselAdapter = null
        _binding = null
    }

    /**
     * Unregisters from the EventBus, so responses that arrive while the screen is stopped wait as
     * sticky events. The scroll position is saved for onStart, and the header is made opaque
     * unless sharing is in progress.
     */
    override fun onStop() {
        super.onStop()
        dismissProgressDialog()
        EventBus.getDefault().unregister(this)
        viewModel.pauseScrollY = lastPosition
        if (isHeaderChange) _binding!!.inputActionBarBinding.root.background.alpha = 255
    }

    /**
     * Registering delivers the latest sticky response posted while the screen was stopped. A
     * different orientation than last time discards the saved scroll, and the header's alpha is
     * set from the restored position.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        if (viewModel.pauseOrientation != resources.configuration.orientation) {
            viewModel.pauseScrollY = 0
        }
        // Recorded for onCreate, which skips the remote-config read when the next creation finds a
        // different orientation.
        viewModel.pauseOrientation = resources.configuration.orientation

        lastPosition = viewModel.pauseScrollY
        _binding!!.inputActionBarBinding.root.background.alpha = getScrollOffsetDp(lastPosition)
        _binding!!.inputActionBarBinding.titleView.alpha = getScrollRatio(lastPosition)

        isHeaderChange = true
    }

    /**
     * Writes the keys that onCreate reads back: bid data, chk token, fragment level and the header
     * flag.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("SAVE_KEY_BID_ITEM_DATA", biddingItemResponse)
        outState.putString("SAVE_KEY_BID_CHECK", bidCheck)
        outState.putInt("SAVE_KEY_FRAGMENT_LEVEL", getFragmentLevel())
        outState.putBoolean("SAVE_KEY_IS_HEADER_CHANGE", isHeaderChange)
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the toolbars, lists, photo pager, carousels, bid controls and scroll tracking. The
     * content itself is drawn later by renderItemDetail once a response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshLayout(binding.swipeRefreshLayout)

        with(binding.actionBar) {
            titleView.text = getString(R.string.product_detail_product_title)
            with(toolbar) {
                setNavigationIcon(R.mipmap.ic_chevron_left_gray)
                setNavigationOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        3
                    )
                )
            }
        }

        with(binding.inputActionBarBinding) {
            //init input action bar
            root.background.alpha = getScrollOffsetDp(lastPosition)
            titleView.text = getString(R.string.product_detail_product_title)  //this is the main title
            titleView.alpha = getScrollRatio(lastPosition)
            subtitleView.alpha = getScrollRatio(lastPosition)
            actionView.alpha = getScrollRatio(lastPosition)

            // The input toolbar inflates its own menu and sends menu taps to a
            // ProductDetailListener.
            setHasOptionsMenu(true)
            with(toolbar) {
                setNavigationIcon(R.mipmap.ic_close_white_24dp)
                setNavigationOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        4
                    )
                )

                //inflate menu
                inflateMenu(R.menu.input_action_bar_menu)
                setOnMenuItemClickListener(
                    ProductDetailListener(
                        this@ProductDetailFragment,
                        5
                    )
                )

            }
        }

        with(binding.sellerHeadingBinding) {
            headingText.text = getString(R.string.seller_items)
        }
        with(binding.relatedHeadingBinding) {
            headingText.text = getString(R.string.recommend_for_you_desc)

            with(binding) {
                relatedCountText.visibility = View.VISIBLE
                relatedCountText.text = getString(
                    R.string.see_all_with_title,
                    relatedHeadingBinding.headingText.text
                )
                // A remote colour that does not parse is ignored and the default text colour
                // stays.
                try {
                    relatedCountText.setTextColor(Color.parseColor(moreRecommendColor))
                } catch (e: IllegalArgumentException) {
                    // an invalid color string is ignored
                }
                relatedCountText.setOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        5
                    )
                )
            }
            val recommendLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The sold and normal seller lists share viewModel.historyData; only one of their
            // containers is visible at a time.
            productDetailSellerAdapter = ProductDetailSellerAdapter(
                viewModel.historyData,
                this@ProductDetailFragment,
                context!!
            )
            with(binding.relatedRecyclerView) {
                layoutManager = recommendLayoutManager
                adapter = productDetailSellerAdapter
                setHasFixedSize(true)
            }
        }

        with(binding.sellerHeadingBinding2) {
            headingText.text = getString(R.string.recommend_for_you_desc)

            with(binding) {
                soldCountText.visibility = View.VISIBLE
                soldCountText.text =
                    getString(R.string.see_all_with_title, headingText.text)
                try {
                    soldCountText.setTextColor(
                        ContextCompat.getColor(
                            sellerHeadingBinding2.root.context,
                            R.color.colorEdianText
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // an invalid color is ignored
                }
                soldCountText.setOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment, 0
                    )
                )
            }

            val recommendLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            soldProductDetailSellerAdapter = ProductDetailSellerAdapter(
                viewModel.historyData,
                this@ProductDetailFragment,
                context!!
            )
            with(binding.soldRecyclerView) {
                layoutManager = recommendLayoutManager
                adapter = soldProductDetailSellerAdapter
                setHasFixedSize(true)
            }
        }

        binding.photoHeadingBinding.headingText.text = getString(R.string.photo_title)
        binding.sellerFooterHeading.headingText.text = getString(R.string.home_seller)

        with(binding) {
            reviewCountText.setOnClickListener(this@ProductDetailFragment)
            sellerText.setOnClickListener(this@ProductDetailFragment)
            favoriteButton.setOnClickListener(this@ProductDetailFragment)
        }

        binding.userRecommendHeadingBinding.headingText.text =
            getString(R.string.user_recommend_title)
        // Default views of the recommended-user section; setUserRecommendLayout can replace them
        // for sold items.
        userRecommendLayout = binding.userRecommendContainer.findViewById(R.id.user_recommend_view)
        userRecommendRecyclerView =
            binding.userRecommendContainer.findViewById(R.id.user_recommend_image_list)

        if (!viewModel.isShowRecommendImage) {
            // Without recommendation images the section gets a transparent background.
            userRecommendLayout!!.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.colorTransparent
                )
            )
        }

        // Pull-to-refresh is usable only when the page starts at the top.
        getSwipeRefreshLayout()!!.isEnabled = (lastPosition == 0)
        binding.scrollView.setOnScrollListener(ProductDetailFragmentInitViewsClosure7(this))
        // When the header's height changes, the spacer under it is resized on the next frame,
        // after the layout pass that changed it.
        binding.headerLayout.addOnLayoutChangeListener { header, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom - top != oldBottom - oldTop) header.post { _binding?.headerSpace?.let { it.layoutParams = it.layoutParams.apply { height = header.height } } }
        }
        binding.inputActionBarBinding.backButton.visibility = View.GONE // the toolbar's navigation closes the item

        // The photo pager is made square: full width and a height equal to the screen width.
        val sideLength = DMOApplication.instance.screenWidth
        val photoLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, sideLength
        )
        photoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.photoSection.photoPager.layoutParams = photoLayoutParams

        productPhotoAdapter =
            ProductDetailPhotoAdapter(childFragmentManager, imageUrls)
        with(binding.photoSection) {
            photoPager.adapter = productPhotoAdapter
            photoPager.addOnPageChangeListener(
                ProductDetailFragmentInitViewsClosure9x1(this@ProductDetailFragment)
            )

            //set click listener for buttons
            photoNextButton.setOnClickListener(
                PagerClickListener(
                    photoPager,
                    0
                )
            )
            photoPrevButton.setOnClickListener(
                PagerClickListener(
                    photoPager,
                    1
                )
            )
        }

        with(binding.videoHeadingBinding) {
            headingText.text = getString(R.string.video_recommend)

            with(binding) {
                videoCountText.visibility = View.VISIBLE
                videoCountText.text = getString(
                    R.string.see_all_with_title,
                    getString(R.string.video_recommend)
                )
                try {
                    videoCountText.setTextColor(Color.parseColor(moreRecommendColor))
                } catch (e: IllegalArgumentException) {
                    // an invalid color string is ignored
                }
                videoCountText.setOnClickListener(
                    FragmentClickListener2(
                        this@ProductDetailFragment,
                        videoHeadingBinding, 0
                    )
                )
            }
        }
        // Both carousel adapters wrap viewModel.recoData, so filling that list once feeds
        // whichever carousel is shown.
        recommendCarouselAdapter1 =
            RecommendCarouselAdapter(
                viewModel.recoData,
                this@ProductDetailFragment,
                context,
                "",
                ""
            )

        val videoLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.videoRecyclerView.layoutManager = videoLayoutManager
        binding.videoRecyclerView.adapter = recommendCarouselAdapter1

        with(binding.recommendHeadingBinding) {
            headingText.text = getString(R.string.video_recommend)

            with(binding) {
                recommendCountText.visibility = View.VISIBLE
                recommendCountText.text = getString(
                    R.string.see_all_with_title,
                    getString(R.string.video_recommend)
                )
                try {
                    recommendCountText.setTextColor(
                        ContextCompat.getColor(
                            recommendHeadingBinding.root.context,
                            R.color.colorEdianText
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // an invalid color is ignored
                }
                recommendCountText.setOnClickListener(
                    FragmentClickListener2(
                        this@ProductDetailFragment, recommendHeadingBinding, 1
                    )
                )
            }
        }

        soldRecommendCarouselAdapter =
            RecommendCarouselAdapter(
                viewModel.recoData,
                this@ProductDetailFragment,
                context,
                "",
                ""
            )

        val recommendVideoLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recommendRecyclerView.layoutManager = recommendVideoLayoutManager
        binding.recommendRecyclerView.adapter = soldRecommendCarouselAdapter

        // Saved before any locked state replaces it, so renderItemDetail can restore it.
        editTextOriginalDrawable = binding.topBidBidPriceEdit.background
        // Formats typed digits; onClick strips the commas again before sending the bid.
        binding.topBidBidPriceEdit.addTextChangedListener(NumberTextWatcher(binding.topBidBidPriceEdit))

        binding.inputSubmitButton.setOnClickListener(this)
        binding.inputCancelButton.setOnClickListener(this)
        binding.bidButton.setOnClickListener(this)
        binding.buyButton.setOnClickListener(this)
        binding.w0.setOnClickListener(this)

        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)

        binding.sideBinding.actionView.setOnClickListener(this)

        // The plain action bar and bottom navigation start hidden; the input action bar serves as
        // the header.
        binding.actionBar.root.visibility = View.GONE
        binding.bottomNavBar.visibility = View.INVISIBLE

        DMOApplication.setScreenName("A-06-1-商品詳細")
    }

    override fun onLoginRequired(position: Int, button: FollowButton) {
    }

    /**
     * Check if there is a handled error, then display the error message or open the debt page
     * and return true.
     *
     * @return `true` if a handled error was found, `false` otherwise.
     */
    fun checkErrors(): Boolean {
        // The list is scanned in order and the first service or debt error found wins. Other codes
        // pass here and are left to the callers' own checks.
        if (!errorList.isNullOrEmpty()) {
            for (error in errorList!!) {
                if (error.errorCode == "ErrSv2"
                    || error.errorCode == "ErrSv8_pc"
                    || error.errorCode == "ErrSv8_keitai"
                ) {
                    showErrorDialogWithTag(
                        null,
                        error.errorMessage,
                        getString(R.string.common_ok),
                        ""
                    )
                    return true
                }
                if (error.errorCode == "ErrSaimu") {
                    openDebtPage()
                    return true
                }
            }
        }

        return false
    }

    /**
     * Logged in returns true at once. Otherwise the API type is recorded for the replay after
     * login, MainActivity is told to return to the bid log, a registration dialog opens with
     * requestCode as its origin, and false is returned.
     */
    fun checkLoginOrRegister(requestCode: Int, apiType: Int): Boolean {
        if (LoginManager.hasSessionCookie()) {
            return true // If already logged in, return true and just do what requested
        } else {
            setApiType(apiType)
            if (activity != null && activity is MainActivity) {
                (activity as MainActivity).openNewAfterLoginMyBidLog(6)
            }
            if (activity != null) {
                val fragment =
                    NewRegistrationDialogFragment().also { it.arguments = Bundle().apply {
                        putInt(
                            "ARGS_REGISTRATION_AU_ID",
                            requestCode
                        )
                        putBoolean("ARG_JUST_STAY", true)
                    } }
                fragment.show(
                    activity!!.supportFragmentManager,
                    NewRegistrationDialogFragment::class.java.name
                )
            }
        }
        return false
    }

    /**
     * Opens another detail for the tapped seller item and tracks the screen view. Nothing happens
     * while the list is empty or the fragment is detached.
     */
    override fun onSellerItemClicked(v: View?, index: Int) {
        if (v != null) {

            if (!isAdded) {
                return
            }
            if (activity != null) {
                if (viewModel.historyData.isNotEmpty()) {
                    val args = Bundle()
                    args.putInt(
                        "ARG_PRODUCT_ID",
                        viewModel.historyData[index].itemId
                    )
                    val fragment: DMOBaseFragment = newInstance(args)
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)

                    DMOApplication.instance.trackRepro(getString(R.string.screen_name_product_detail))
                }
            }
        }
    }

    /**
     * Follow was tapped while logged out. A recommended user's row (position not -1) is remembered
     * with API type 10, so that row's follow button is clicked again after login; -1 uses type 6,
     * which replays the action button click.
     */
    override fun onPreToggle(position: Int) {
        val currentActivity = activity ?: return
        if (position != -1) {
            setHandleLoginFollowRecPosition(position)
            setApiType(10)
        } else setApiType(6)

        val newRegistrationDialogFragment =
            NewRegistrationDialogFragment().also { it.arguments = Bundle().apply {
                putBoolean(
                    "ARG_JUST_STAY",
                    true
                )
            } }
        newRegistrationDialogFragment.show(
            currentActivity.supportFragmentManager,
            NewRegistrationDialogFragment::class.java.name
        )
    }

    /**
     * Reloads with isPush true, like onResume.
     */
    fun reloadDetail() {
        loadItemDetail(inflow2, productId, true)
    }

    /**
     * With both flags cleared, reopenBidConfirm does nothing.
     */
    fun resetBidConfirmFlags() {
        isBackToBidConfirmFromUpper = false
        isBackToBidConfirmFromInput = false
    }

    /**
     * レスポンスを処理します。
     *
     * @param response
     * @param errorRaised
     *
     * @return {@code true} 異常あり
     * {@code false} 異常なし
     */

    // 即決価格のエラー (ErrHitPrice) はそのメッセージだけを知らせる
    private fun handleHitPriceError(response: BaseResponse): Boolean {
        // Only ErrHitPrice is handled here: its message is shown and true is returned. Any other
        // error list returns false.
        val error = response.error_list?.firstOrNull { it.errorCode == "ErrHitPrice" } ?: return false
        showErrorDialogWithTag(null, error.errorMessage, getString(android.R.string.ok), "")
        return true
    }

    /**
     * Returns true when the response was handled as an error and must not be drawn. The checks run
     * in order: null (false), expired login only when errorRaised is true, maintenance, then the
     * error list.
     */
    override fun handleResponse(response: BaseResponse?, errorRaised: Boolean): Boolean {
        if (response == null) {
            return false
        }

        // ログイン期限切れ判定
        if (errorRaised && response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
            return true
        }

        // システムメンテナンス判定
        if (response.MAINTAIN_FLAG == 1) {
            showMaintenanceDialog(response)
            return true
        }

        // レスポンスにエラーが含まれているか判定
        if (response.error_list != null && !response.error_list!!.isEmpty()) {
            // A buy-now price error is reported on its own and stops the checks.
            if (handleHitPriceError(response)) {
                // エラー処理実施
                return true
            }

            val message = StringBuilder()
            val size = response.error_list!!.size
            // First pass: a missing item or code 1001 gets a retry dialog tagged with the item id,
            // and later errors are not read.
            outloop@ for (i in 0 until size) {
                val error = response.error_list!![i]
                val code = error.errorCode
                if (!TextUtils.isEmpty(code)) {
                    when (code) {
                        // 該当商品が見つかりません
                        "ItemDataNotFound" -> {
                            message.append(getString(R.string.error_code_ItemDataNotFound))
                            break@outloop
                        }
                        "1001" -> {
                            message.append(error.errorMessage)
                            break@outloop
                        }
                    }
                }
            }
            if (message.isNotEmpty()) {
                showErrorDialogWithTag(
                    onAlertDialogErrorActionListener,
                    message.toString(),
                    getString(R.string.common_dialog_title_error),
                    ALERT_DIALOG_ERROR + (if (viewModel.itemDetailResponse != null) viewModel.itemDetailResponse!!.itemId else 0)
                )
                return true
            }

            // エラーメッセージを保持
            for (i in 0 until size) {
                // Second pass: account-state codes go silently into errorList for later checks,
                // and the rest are joined by newlines. For example, [X "bad", ErrKakin, Y "worse"]
                // shows "bad", a newline, "worse" and keeps ErrKakin.
                val error = response.error_list!![i]
                val code = error.errorCode
                if (!TextUtils.isEmpty(code)) {
                    when (code) {
                        "ErrSv2",
                        "ErrSv4",
                        "ErrSv8_keitai",
                        "ErrSv8_pc",
                        "ErrKakin",
                        "ErrKakin_iOS",
                        "ErrKakin_iOS_old",
                        "ErrHojin",
                        "ErrSv4E",
                        "ErrSaimu"
                        -> errorList!!.add(error)
                        else -> {
                            if (i != 0) {
                                message.append("\n")
                            }
                            // 通常のエラーメッセージを表示
                            message.append(error.errorMessage)
                        }
                    }
                }
            }
            // Only shown messages make the response count as an error. When every error was an
            // account code, the item is still drawn and the buttons check errorList later.
            if (message.isNotEmpty()) {
                showSimpleAlertDialog(
                    null, message.toString(),
                    getString(R.string.common_dialog_title_error)
                )
                return true
            }
        }
        return false
    }

    /**
     * Errors while setting the title are ignored.
     */
    private fun initActionBar() {
        try {
            setActionBarTitle(viewModel.itemDetailResponse?.itemTitle, getString(R.string.homepage_name))
        } catch (ignore: Exception) {
        }
    }

    /**
     * Switches the input action bar to its title and subtitle form. Before Android O the subtitle
     * view takes all remaining width, centred, at the header font size and two lines tall.
     */
    fun setActionBarTitle(title: String?, subtitle: String?) {
        val binding = _binding!!.inputActionBarBinding
        binding.titleView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.subtitleView.text = title ?: ""
        binding.actionView.text = subtitle
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val layoutLeft = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutLeft.weight = 1f
            layoutLeft.gravity = Gravity.CENTER
            binding.actionView.layoutParams = layoutLeft
            binding.actionView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.dmo_common_font_size_header_title3)
            )
            binding.actionView.setLines(2)
        }
    }

    /**
     * Maps the interrupted API type to a login origin: 0 → 8, 1 or 2 → 9, 3 to 6 → the field
     * currendAuID, anything else → 0. It then starts the login screen with request code 6000 and
     * marks the expiry as handled.
     */
    override fun onLoginPeriodOver() {
        var currendAuID = 0

        when (getApiType()) {
            0 -> currendAuID = 8
            1, 2 -> currendAuID = 9
            3, 4, 5, 6 -> currendAuID = this.currendAuID
            else -> currendAuID = 0
        }
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", currendAuID)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    /**
     * Fills the quantity, condition, rating, winner, purchase guide and seller region rows. Rows
     * without data are hidden together with their dividers.
     */
    fun bindItemDetail2(response: ItemDetailResponse) {
        _binding!!.ratingLayout.visibility = View.VISIBLE
        _binding!!.itemNumLayout.visibility = View.GONE

        // The quantity row shows only for more than one unit, although its text is always set.
        if (response.itemNum > 1) {
            _binding!!.itemNumLayout.visibility = View.VISIBLE
        }
        _binding!!.itemNumText.text = String.format(getString(R.string.item_num_desc), response.itemNum.toString())

        if (response.itemCondition == 0) {
            _binding!!.itemConditionLayout.visibility=View.GONE
            _binding!!.itemConditionDivider.visibility=View.GONE
        }

        val condition = response.itemCondition
        // Unknown condition codes fall back to NOT_SPECIFIED; condition 0 also hides the row
        // above.
        var itemCondition = ItemConditionEnum.values().firstOrNull { it.code == condition } ?: ItemConditionEnum.NOT_SPECIFIED
        _binding!!.itemConditionText.text= itemCondition.label

        try {
            _binding!!.reviewCountText.setTextColor(Color.parseColor(moreRecommendColor))
        } catch (e: IllegalArgumentException) {
            // expect not happen
        }
        // Two or more units show the multi-winner texts. A single unit shows the top bidder's
        // nickname and score, and hides the row when there is no bidder.
        if (response.itemNum >= 2) {
            _binding!!.ratingText.text = getString(R.string.sasu_showcase)
            _binding!!.reviewCountText.text = getString(R.string.zen_seller_kudasu_show_kakunin)
        } else {
            _binding!!.ratingText.text = getString(R.string.today_showcase)
            if (!TextUtils.isEmpty(response.bNickname)) {
                _binding!!.reviewCountText.text = getString(R.string.show_kakunin, response.bNickname, response.bEvalSum)
            } else {
                _binding!!.ratingLayout.visibility = View.GONE
                _binding!!.ratingDivider.visibility = View.GONE
            }
        }
        // The bid-count row hides when the buy-now price has been reached on a single unit.
        if (response.sokugai == 1 && response.currentPrice == response.upperPrice && response.itemNum <= 1) {
            _binding!!.sellerLayout.visibility = View.GONE
            _binding!!.sellerDivider.visibility = View.GONE
        } else {
            _binding!!.sellerLayout.visibility = View.VISIBLE
            _binding!!.sellerDivider.visibility =  View.VISIBLE
            _binding!!.sellerText.text = String.format(getString(R.string.post_kakutei2), response.bidNum.toString())
            try {
                _binding!!.sellerText.setTextColor(Color.parseColor(moreRecommendColor))
            } catch (e: IllegalArgumentException) {
                // expect not happen
            }
        }

        // 購入案内を作成
        val description = StringBuilder()
        // The guide joins two parts: one for mobile pay support, and one chosen by
        // cash-on-delivery support and by whether mtBody is above 0.
        if (response.tradeTypeMobapay == 1) {
            description.append(getString(R.string.mba_nj_pi))
        } else {
            description.append(getString(R.string.mba_fuka))
        }
        if (response.tradeTypeDaibiki == 1) {
            if (response.mtBody > 0) {
                description.append(getString(R.string.cac_hog_shi))
            } else {
                description.append(getString(R.string.cac_hog_fuka))
            }
        } else {
            if (response.mtBody > 0) {
                description.append(getString(R.string.cac_tes_shi))
            } else {
                description.append(getString(R.string.cac_tes_fuka))
            }
        }

        _binding!!.purchaseGuideText.text = description.toString()

        // 出品者都道府県名
        val fromPrefName = response.fromPrefName
        // The seller's prefecture row shows only when the response names one.
        if (!TextUtils.isEmpty(fromPrefName)) {
            _binding!!.fromPrefNameText.text =  fromPrefName
            _binding!!.fromPrefLayout.visibility = View.VISIBLE
        } else {
            _binding!!.fromPrefLayout.visibility = View.GONE
            _binding!!.fromPrefDivider.visibility = View.GONE
        }
        _binding!!.reviewReplyCountText.text = response.itemId.toString()
    }


    /**
     * Carries a bid response or a Volley error on the EventBus. fragment points at the screen that
     * sent the request, so another detail's handler ignores the event.
     */
    inner class BiddingItemApiEvent : ApiEventBase<BiddingItemResponse> {
        val fragment get() = this@ProductDetailFragment // the detail that asked
        var exec = 0
            private set
        var isFromError = false
            private set

        /**
         * Success event. exec and isFromError tell the handler which step of the bid flow
         * answered.
         */
        constructor(response: BiddingItemResponse, bid: String, exec: Int, isFromError: Boolean) : super(response) {
            this.exec = exec
            this.isFromError = isFromError
        }

        constructor(error: VolleyError) : super(error)
    }

    /**
     * 入札処理を実行します。
     *
     * @param bidPrice   入札金額
     * @param exec
     * @param isFromError
     */
    fun sendBidRequest(bidPrice: String?, exec: Int, isFromError: Boolean) {
        // Rejects a price below the current price by offering the complete-item dialog, and a
        // price that does not parse with an error dialog. exec=1 also needs a previous bid
        // response. The sticky result is cleared before sending, so the handler sees only this
        // request's answer.
        if (!isAdded || activity == null || view == null) {
            return
        }
        try {
            // bidPrice must be digits only; null or a formatted value such as "1,500" lands in the
            // catch branch.
            val price = bidPrice!!.toLong()
            if (price < viewModel.itemDetailResponse!!.currentPrice) {
                showConfirmDialog()

                return
            }
        } catch (e: Exception) {
            showSimpleAlertDialog(
                null,
                getString(R.string.common_illegal_price_desc),
                getString(R.string.common_dialog_title_error)
            )
            return
        }
        if (viewModel.itemDetailResponse == null || exec == 1 && biddingItemResponse == null) {
            return
        }
        showProgressDialog()
        EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)

        BiddingItemApi()
        val biddingItemResponseListener =
            BiddingItemResponseListener(this, bidPrice, exec, isFromError)
        val productDetailListener = ProductDetailListener(this, 0)
        val itemId = viewModel.itemDetailResponse!!.itemId
        // exec=1 must reuse the crumb key and chk token from the exec=0 answer; exec=0 uses the
        // item's crumb key and sends no token.
        val crumb_key = if (exec == 1) biddingItemResponse!!.crumb_key else viewModel.itemDetailResponse!!.crumb_key
        val chk = if (exec == 1) bidCheck else null
        val _SRC_RIVAL_FROM = viewModel.srcRivalFrom
        val postDatas = StringBuilder()
        // Form body. For example, item 42 at 1500 with exec 0 gives
        // i=42&bp=1500&crumb_key=…&chk=…&exec=0, plus _SRC_RIVAL_FROM when it is set.
        postDatas.append("i=").append(itemId)
        postDatas.append("&").append("bp=").append(bidPrice)
        postDatas.append("&").append("crumb_key=").append(crumb_key)
        postDatas.append("&").append("chk=").append(chk)
        postDatas.append("&").append("exec=").append(exec)
        if (!TextUtils.isEmpty(_SRC_RIVAL_FROM)) {
            postDatas.append("&").append("_SRC_RIVAL_FROM=").append(_SRC_RIVAL_FROM)
        }

        BiddingItemApi.sendBid(
            biddingItemResponseListener,
            productDetailListener,
            postDatas.toString()
        )
    }

    /**
     * お気に入り登録
     *
     * @param currentCrumkey
     * @param currentID
     * @param currentIsShowDialog
     */
    fun addToWatchList(currentCrumkey: String, currentID: Int, currentIsShowDialog: Boolean) {
        // Stores the arguments for a replay after login under API type 1 and posts the add
        // request; the response listener receives the show-dialog flag.
        setApiType(1)
        this.currentCrumkey = currentCrumkey
        this.currentIsShowDialog = currentIsShowDialog
        this.currentID = currentID

        WatchListApi()
        val responseListener = FragmentResponseListener<WatchListResponse>(this, currentIsShowDialog, 1)
        val productDetailListener = ProductDetailListener(this, 4)
        val _SRC_RIVAL_FROM = viewModel.srcRivalFrom
        val params = WatchListApi.buildWatchListParams(currentID, currentCrumkey, _SRC_RIVAL_FROM)
        WatchListApi.registWatchList(params, responseListener, productDetailListener)
    }

    /**
     * w1 scrolls to the u2 block just below the j2 header and hides the e0 footer. Every other
     * view passes through isClickAllowed and maps to an action, and a fragment returned from the
     * when block is pushed one level deeper.
     */
    override fun onClick(v: View?)
    {
        if (v == null) return
        if (!isAdded) return
        if (activity == null) return

        if (v.id == binding.w1.id)
        {
            val top = binding.u2.top
            // Subtracting the header's height keeps the target block from ending up under the
            // header.
            val scrollTo = top - binding.j2.root.height

            binding.m1.smoothScrollTo(0, scrollTo)
            // Unlocks the footer so downFooter is not skipped because of an earlier slide.
            isUpDownFooterAnimation = false

            downFooter(binding.e0, true)
        }
        else
        {
            if (!DMOApplication.isClickAllowed()) return

            val fragment: DMOBaseFragment? = when (v.id)
            {
                binding.exposureLink.id ->
                {
                    openUrl(viewModel.exposureLinkUrl)

                    null
                }

                // Buy now: login (request 10, replay type 8), then checkErrors, then the first
                // blocking account error. If nothing blocks, the buy-now price is checked with
                // exec=0 and the flow is marked to reopen from this button.
                binding.buyButton.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_07b3))

                    if (checkLoginOrRegister(10, 8))
                    {
                        viewModel.itemDetailResponse?.let {
                            var isBlocked = false

                            if (!checkErrors())
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        // Any of these codes shows its message and stops the
                                        // purchase.
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4" || model.errorCode == "ErrSv4E" )
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(R.string.dialog_button_ok), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            // For charge errors, handleKakinResult decides whether
                                            // the purchase is blocked.
                                            val pcRegUser = viewModel.itemDetailResponse!!.PC_REG_USER
                                            viewModel.itemDetailResponse!!.KAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                            else isBlocked = true

                            if (!isBlocked)
                            {
                                currendBid = viewModel.itemDetailResponse!!.upperPrice.toString()
                                sendBidRequest(currendBid, 0, false)
                                isBackToBidConfirmFromUpper = true
                                isBackToBidConfirmFromInput = false
                            }
                        }
                    }

                    null
                }

                // Bid: the same checks as buy now, except that ErrSv4E blocks only when the
                // current price already equals the buy-now price. The typed price is sent without
                // commas.
                binding.bidButton.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_0791))

                    // Origin 11 is what onLoginPeriodOver sends if this bid's request later finds
                    // the login expired.
                    currendAuID = 11
                    if (checkLoginOrRegister(11, 4))
                    {
                        var isBlocked = false

                        if (!checkErrors())
                        {
                            // at the upper price, ErrSv4E blocks the bid as well
                            if (viewModel.itemDetailResponse!!.currentPrice == viewModel.itemDetailResponse!!.upperPrice)
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4" || model.errorCode == "ErrSv4E")
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(R.string.dialog_button_ok), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            val pcRegUser = viewModel.itemDetailResponse!!.PC_REG_USER
                                            viewModel.itemDetailResponse!!.KAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                            else
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4")
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(R.string.dialog_button_ok), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            val pcRegUser = viewModel.itemDetailResponse!!.PC_REG_USER
                                            viewModel.itemDetailResponse!!.KAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        else isBlocked = true

                        if (!isBlocked)
                        {
                            // An empty price box sends nothing, even when no error blocks the bid.
                            if (binding.topBidBidPriceEdit.text.toString().isNotEmpty())
                            {
                                setApiType(4)
                                currendBid = binding.topBidBidPriceEdit.text.toString().replace(",", "")
                                sendBidRequest(currendBid!!, 0, false)
                                isBackToBidConfirmFromInput = true
                                isBackToBidConfirmFromUpper = false
                            }
                        }
                    }
                    else
                    {
                        // When not logged in, the typed price is still kept so the replay after
                        // login can send it.
                        if (binding.topBidBidPriceEdit.text.toString().isNotEmpty())
                            currendBid = binding.topBidBidPriceEdit.text.toString().replace(",", "")
                    }

                    null
                }

                binding.k2.id ->
                {
                    openUrl(viewModel.bidBelowLink1Url)

                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_078f))

                    null
                }

                binding.n2.id ->
                {
                    openUrl(viewModel.bidBelowLink2Url)

                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_0790))

                    null
                }

                binding.sellerText.id,
                binding.bidNumText.id ->
                {
                    openBiddingHistory(productId)

                    null
                }

                // All the shipping-related views open the same shipping check page.
                binding.deliveryLink.id,
                binding.c.id,
                binding.d.id,
                binding.b2.id,
                binding.a2.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_07d2))
                    openShippingCheck(productId)

                    null
                }

                // Taps during a watch call that is still in flight are ignored; toggleWatchList
                // adds or removes depending on isInWatchList.
                binding.photoWatchLeftBtn.id,
                binding.photoWatchRightBtn.id,
                binding.optionWatchBtn.id ->
                {
                    if (!isDoingWatchList)
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_069d))
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_07ce))
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_07ea))
                        toggleWatchList(productId)
                    }

                    null
                }

                // The tracked event differs for the seller's own item, but both cases open the
                // question page.
                binding.s0.id ->
                {
                    if (!isOwnItem(viewModel.itemDetailResponse))
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c5))
                    }
                    else
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_078e))
                    }

                    openQuestionPage(productId)

                    null
                }

                binding.r0.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c0))
                    openShippingCheck(productId)

                    null
                }

                binding.singleWatchLeftBtn.id,
                binding.singleWatchRightBtn.id ->
                {
                    if (!isDoingWatchList)
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_069d))
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_07ce))
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.event_07ea))
                        toggleWatchList(productId)
                    }

                    null
                }

                // Opens the auction management screen for this item.
                binding.w0.id ->
                {
                    val args = Bundle()
                    args.putInt("ARG_ITEM_ID", productId)
                    val tmpFragment = AuctionManagementFragment()
                    tmpFragment.arguments = args
                    tmpFragment.setFragmentLevel(getFragmentLevel() + 1)

                    showFragmentInActivity(activity, tmpFragment)

                    null
                }

                // Seller block: opens the seller's profile, or nothing until a response has
                // arrived.
                binding.containerRight.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        val args = Bundle()
                        args.putInt("ARG_USER_ID", it.userId)
                        args.putInt("ARG_SCREEN_TYPE", 2)
                        args.putBoolean("ARG_EDIT_MODE", false)

                        val profileFragment = ProfileFragment.newInstance(args)

                        context
                        DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c2))

                        profileFragment
                    }
                }

                // With several units the winners list opens. With a single unit the top bidder's
                // profile opens and the bid-confirm flags are cleared.
                binding.reviewCountText.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        if (it.itemNum >= 2)
                        {
                            val args = Bundle()
                            args.putInt("ARG_ITEM_ID", productId)
                            val tmp = RightsHolderListFragment()
                            tmp.arguments = args
                            tmp
                        }
                        else
                        {
                            val args = Bundle()
                            args.putInt("ARG_USER_ID", it.bidUser)
                            args.putInt("ARG_SCREEN_TYPE", 0)
                            args.putBoolean("ARG_EDIT_MODE", false)

                            val profileFragment = ProfileFragment.newInstance(args)

                            isBackToBidConfirmFromUpper = false
                            isBackToBidConfirmFromInput = false

                            profileFragment
                        }
                    }
                }

                binding.photoQaLeftBtn.id,
                binding.photoQaRightBtn.id,
                binding.optionQaBtn.id,
                binding.singleQaLeftBtn.id,
                binding.singleQaRightBtn.id,
                binding.optionBtn.id ->
                {
                    if (!isOwnItem(viewModel.itemDetailResponse))
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c4))
                    }
                    else
                    {
                        context
                        DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_078d))
                    }

                    openQuestionPage(productId)

                    null
                }

                binding.z1.id,
                binding.questionLinkButton.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c7))
                    openQuestionPage(productId)

                    null
                }

                binding.x0.id,
                binding.questionLinkButton2.id ->
                {
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07c6))
                    openQuestionPage(productId)

                    null
                }

                // The exhibition buttons switch MainActivity to its first tab; under another host
                // they only track the event.
                binding.z2.root.id,
                binding.t.id,
                binding.f0.id ->
                {
                    val mainActivity = activity as? MainActivity
                    context
                    DMOApplication.instance.trackRepro(getString(R.string.event_07d4))
                    mainActivity?.selectTab(0, "", "")

                    null
                }

                // The guide page depends on the event flags: free bid fee first, then event seller
                // with the fixed or automatic variant. With neither flag the URL is empty.
                binding.evtTitleLayout.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        val url = if (it.isEvtFreeBidFee == 1) "https://www.auction.example/evt/guide/sports_team.html" else
                        {
                            if (it.isEvtSeller == 1) if (it.isKotei == 1) "https://www.auction.example/evt/guide/jimu_kotei.html" else "https://www.auction.example/evt/guide/jimu_auto.html" else ""
                        }

                        ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
                    }
                }

                binding.l0.id ->
                {
                    ViewUtils2.createWebViewFragment("ARG_URL", "https://www.auction.example/_my8", WebViewFragment.Companion)
                }

                else -> null
            }

            // Only branches that return a fragment reach this step.
            fragment?.let {
                it.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, it)
            }
        }
    }

    /**
     * Carries a detail response or a Volley error. The handler passes isCheckExpired to
     * handleResponse as errorRaised, which turns the login-expiry check on.
     */
    inner class ProductDetailApiEvent : ApiEventBase<ItemDetailResponse> {
        val fragment get() = this@ProductDetailFragment // the detail that asked
        private var isCheckExpired: Boolean = false

        constructor(response: ItemDetailResponse, isCheckExpired: Boolean) : super(response) {
            this.isCheckExpired = isCheckExpired
        }

        fun isCheckExpired(): Boolean {
            return isCheckExpired
        }

        constructor(error: VolleyError) : super(error)
    }

    /**
     * Runs on the main thread. It stores the response and runs handleResponse; if the response is
     * clean, it draws it, tracks analytics and requests or redraws recommendations. Afterwards it
     * stops refreshing, dismisses progress and removes the sticky event so the next onStart does
     * not deliver it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductDetailApiEvent) {
        // Each detail screen on the stack is registered, so an event created by another instance
        // is skipped here.
        if (event.fragment !== this) return // another detail's answer (a detail opened over this one)
        if (isAdded && activity != null) {
            var itemDetailResponse: ItemDetailResponse?
            // identifier 1: the item detail response arrived, 2: the request failed
            if (event.identifier == 1) {
                itemDetailResponse = event.response
                viewModel.itemDetailResponse = itemDetailResponse
                // Account errors from the previous response are cleared before handleResponse
                // records the new ones.
                errorList?.clear()
                if (handleResponse(event.response, event.isCheckExpired())) {
                } else {
                    itemDetailResponse = viewModel.itemDetailResponse!!
                    viewModel.srcRivalFrom = itemDetailResponse.srcRivalFrom
                    MainActivity.setAvlFreeBidItem(viewModel.itemDetailResponse!!.avlFreeBidItem)
                    renderItemDetail(viewModel.itemDetailResponse!!)
                    // Category events are sent only when the breadcrumb is not empty and its top
                    // category id differs from 1600000001.
                    if (!viewModel.itemDetailResponse!!.breadCategPath.isNullOrEmpty() &&
                        viewModel.itemDetailResponse!!.breadCategPath!![0].categoryId != 1600000001
                    ) {
                        DMOApplication.instance.trackRepro(getString(R.string.remote_config_key_07b4) + viewModel.itemDetailResponse!!.breadCategPath!![0].categoryName)
                        DMOApplication.instance.logFirebaseItemCategoryEvent(
                            "view_item",
                            viewModel.itemDetailResponse!!.itemId.toString(),
                            viewModel.itemDetailResponse!!.categId.toString()
                        )
                    }

                    DMOApplication.instance.trackReproWithProperties(
                        getString(R.string.remote_config_key_078c),
                        ProductDetailFragmentPropertyHashClosure(this)
                    )
                    if (isOwnItem(viewModel.itemDetailResponse)) {
                        DMOApplication.instance.trackRepro(getString(R.string.rc_successful_bid_complete_banner_link_url))
                    }

                    // item status 4: the item has been sold
                    if (viewModel.itemDetailResponse!!.itemSt == 4) {
                        var property = LinkedHashMap<String, Any>()
                        property[getString(R.string.param_key_0825)] = productId
                        if (!viewModel.itemDetailResponse!!.breadCategPath.isNullOrEmpty()) {
                            property[getString(R.string.param_key_0824)] =
                                viewModel.itemDetailResponse!!.breadCategPath!![0].categoryName!!
                        } else {
                            property[getString(R.string.param_key_0824)] = ""
                        }
                        DMOApplication.instance.trackReproWithProperties(
                            getString(R.string.event_07d3),
                            property
                        )
                    }

                    // onResume clears the stored list, so the first response after resuming
                    // requests recommendations; later responses reuse the stored list.
                    if (viewModel.recoItemListResponse == null) {
                        val mVenueDetailResponseCopy: ItemDetailResponse
                        mVenueDetailResponseCopy = viewModel.itemDetailResponse!!

                        GetItemRecommendListApi().getItemRecommendList(
                            GetItemRecommendListApi.buildQueryString(
                                "item_detail",
                                1, mVenueDetailResponseCopy.itemId, true
                            ),
                            ProductDetailListener2(
                                this,
                                mVenueDetailResponseCopy, 0
                            ),
                            { }
                        )
                    } else {
                        updateRecommendCarousels(viewModel.itemDetailResponse!!)
                    }

                    DMOApplication.instance.updateUserId(viewModel.itemDetailResponse!!.version)
                }
            } else if (event.identifier == 2) {
                onNetworkError(event.error)
            }
            // Runs for errors as well as successes, so pull-to-refresh always stops.
            stopRefreshing()
            // The seller's own item dismisses progress at once; other items dismiss it 200 ms
            // later.
            if (isOwnItem(viewModel.itemDetailResponse)) {
                dismissProgressDialog()
            } else {
                Handler().postDelayed({
                    dismissProgressDialog()
                }, 200)
            }

        }
        EventBus.getDefault().removeStickyEvent(ProductDetailApiEvent::class.java)
    }

    /**
     * Draws a whole response: banners, title, sold-item defaults, status and reasons. It then
     * shows either the withdrawn view for other users, or the full page of photos, prices, bid
     * controls, seller items, breadcrumb and recommendations.
     */
    fun renderItemDetail(dmoData: ItemDetailResponse) {

        // Blacklisted sellers' items show the banner and colour block instead of the bid banner.
        if (dmoData.isBlacklistUserItem == 1) {
            binding.bannerLayout.show()
            binding.colorContainer.show()
            binding.bidBanner.hide()
            binding.actionButton.background = resources.getDrawable(R.color.selector_red_orange_gradient_button)
            binding.bidButton.setOnClickListener(this)
        }

        this.payTransitionFlag = dmoData.PAY_TRANSITION_FLAG

        if (!TextUtils.isEmpty(dmoData.itemTitle)) {
            binding.itemTitle.text = dmoData.itemTitle
            binding.toolbar.toolbarTitle.text = dmoData.itemTitle
        }

        // Sold items ignore most remote-config styling: texts, colours, button types and link
        // banners are reset to fixed defaults before the bind helpers read them.
        if (dmoData.itemSt == 4) {
            this.moreVisionRecommendWord = ""
            this.moreRecommendColor = "#23AAD0"
            this.recommendTitle = getString(R.string.text_next_transaction_recommend)
            this.isExhibitorIconOff = false
            this.isExhibitorScoreOff = false

            viewModel.isOptionWatchBold = false
            viewModel.optionWatchColor = getString(R.color.color_000000)

            viewModel.isOptionQaBold = false
            viewModel.optionQaColor = getString(R.color.color_000000)

            viewModel.photoLikeBtnType = ""
            binding.extraRowTop.hide()
            binding.extraRowBottom.hide()
            viewModel.photoLikeBtnOnUrl = ""
            viewModel.photoLikeBtnOffUrl = ""

            viewModel.singleLikeBtnType = ""
            binding.extraRowTop.hide()
            binding.extraRowBottom.hide()
            viewModel.likeBtnOffUrl = ""
            viewModel.likeBtnOnUrl = ""

            viewModel.commentBtnUrl = ""
            viewModel.deliveryBtnUrl = ""
            viewModel.qaBtnWord = ""
            viewModel.qaBtnPosition = ""
            viewModel.qaBtnHeight = resources.getDimensionPixelSize(R.dimen.bid_qa_button_height).toString()
            viewModel.qaBtnWidth = ""
            viewModel.qaBtnBgColor = getString(R.color.color_FFFFFF)
            viewModel.qaBtnBorderColor = getString(R.color.bid_qa_button_text)
            viewModel.qaBtnTextColor = getString(R.color.bid_qa_button_text)
            viewModel.qaBtnRadius = resources.getDimensionPixelSize(R.dimen.bid_qa_button_radius).toString()
            viewModel.photoQaBtnType = ""
            viewModel.photoQaBtnOnUrl = ""
            viewModel.photoQaBtnOffUrl = ""

            viewModel.singleQaBtnType = ""
            viewModel.isShowRecommendImage = false
            viewModel.bidBelowLink1Text = ""
            viewModel.bidBelowLink1Url = ""
            viewModel.bidBelowLink2Text = ""
            viewModel.bidBelowLink2Url = ""

        }

        binding.statusContainer.hide()
        binding.priceHint.hide()
        binding.statusText.hide()

        var statusText = ""
        // Compared in milliseconds; startDate is in seconds, hence the × 1000.
        val currentTime = Calendar.getInstance().time.time

        if (currentTime < dmoData.startDate.toLong() * 1000) {
            // Before the start, the login notice shows when there is no session, or when the item
            // is neither available (AVAIL_ST 0) nor a free-bid item.
            if (!LoginManager.hasSessionCookie() || dmoData.AVAIL_ST == 0 && dmoData.avlFreeBidItem == 0) {
                binding.loginNotice.show()
            }
            statusText = getString(R.string.text_item_status_item_before)
        } else {
            // Status priority: waiting for lift, then item states 2, 4 (sold when endSt is 1,
            // finished otherwise), 64 and 128. Any other state shows no status.
            if (dmoData.liftFlg == 1) {
                statusText = getString(R.string.text_item_status_waiting_for_release)
            } else if (dmoData.itemSt == 2) {
                statusText = getString(R.string.text_item_status_under_trading)
            } else if (dmoData.itemSt == 4) {
                statusText = if (dmoData.endSt == 1) {
                    getString(R.string.text_item_status_sold)
                } else {
                    getString(R.string.text_item_status_finished)
                }
            } else if (dmoData.itemSt == 64) {
                statusText = getString(R.string.text_item_status_withdrawn)
            } else if (dmoData.itemSt == 128) {
                statusText = getString(R.string.text_item_status_warning)
            }
        }

        if (statusText.isNotEmpty()) {
            binding.statusContainer.show()
            binding.statusText.show()
            binding.statusText.text = statusText
        }
        // The seller sees the access-count hint on their own item.
        if(isOwnItem(dmoData)){
            binding.priceHint.show()
            val hint = String.format(getString(R.string.text_price_hint),  dmoData.accessCnt)
            binding.priceHint.text = hint
        }

        binding.reasonContainer.hide()
        this.reasonData.clear()

        // NG reasons show for state 64, or for state 2 with opeSt 4, one inflated row per reason.
        if ((dmoData.itemSt == 64) || (dmoData.itemSt == 2 && dmoData.opeSt == 4)) {
            if (dmoData.ngReasonList?.size ?: 0 > 0) {
                binding.reasonContainer.show()
                binding.motoDivider.show()
                reasonData.addAll(dmoData.ngReasonList!!)
                val context = activity
                if (context != null) {
                    binding.reasonContainer.removeAllViews()
                    for (dmoResponse in this.reasonData) {
                        val itemBinding = ProductDetailReasonItemBinding.inflate(
                            LayoutInflater.from(context),
                            binding.reasonContainer
                        )

                        val rootView = itemBinding.root
                        val title = getString(R.string.reasonTitle)
                        itemBinding.reasonTitle.text = title
                        val reason = dmoResponse.ngNameU
                        itemBinding.reasonText.text = reason

                        binding.reasonContainer.addView(rootView)

                        try {
                            itemBinding.reasonText.setTextColor(Color.parseColor(this.moreRecommendColor))
                        }catch (e : IllegalArgumentException) {
                        }

                        // Each reason row gets a dispatcher carrying its reason entry, with code
                        // 2.
                        itemBinding.reasonText.setOnClickListener(
                            OnClickDispatcher(this, context, dmoResponse, 2)
                        )
                    }
                }
            }
        }

        // State 64 seen by someone other than the seller hides the page content and shows only the
        // banner and exhibitor block.
        if (dmoData.itemSt == 64 && dmoData.userId != dmoData.USER_ID) {
            binding.photoSection.root.hide()
            binding.subDivider.hide()
            binding.shippingInfo.hide()
            binding.recommendBox.hide()
            binding.timerBox.hide()
            binding.sellerActionRow.hide()
            binding.itemTitle.hide()
            binding.sellerRow.hide()

            binding.bannerLayout.show()
            binding.toolbar.root.hide()
            binding.exhibitorSection.show()
            binding.followRow.hide()
            binding.infoRow.hide()
            binding.descriptionBlock.hide()
            binding.footerBar.hide()

            if (activity != null && isAdded) {
                dismissProgressDialog()
            }

            context?.let { ctx ->
                binding.bannerLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.color_F5F5F5))
            }
        } else {

            // imageUrls is refilled in place because the adapters hold this list. The adapter is
            // then recreated and the indicator reset to the first image.
            val imageCount = this.imageUrls?.size ?: 0
            if (imageCount != 0) {
                this.imageUrls?.clear()
            }

            // Throws if the response has no image list.
            this.imageUrls?.addAll(dmoData.imageUrlList!!)

            productPhotoAdapter = ProductDetailPhotoAdapter(

                childFragmentManager, imageUrls
            )
            binding.photoSection.photoPager.adapter = productPhotoAdapter
            updatePageIndicator(0)

            binding.ownerTools.hide()
            // The seller gets owner tools and no report item in the menu; everyone else gets buyer
            // tools.
            if (dmoData.userId == dmoData.USER_ID) {
                binding.ownerTools.show()
                binding.inputActionBarBinding.toolbar.menu.findItem(R.id.menu_report).isVisible = false
            } else {
                binding.buyerTools.show()
            }

            if (dmoData.itemSt == 64) {
                binding.inputActionBarBinding.toolbar.menu.findItem(R.id.menu_report).isVisible = false
            }

            bindItemDetail5(dmoData)

            val moreVisionUrl = viewModel.exposureLinkUrl

            // The recommendation box needs a URL, a text and a category match, meaning an empty id
            // list, an empty breadcrumb, or the top category id in the list.
            if (StringUtil.isEmpty(moreVisionUrl)) {
                binding.recommendBox.hide()
            } else if (!StringUtil.isEmpty(viewModel.exposureText) &&
                (viewModel.exposureCategoryIds.isEmpty() ||
                        viewModel.itemDetailResponse!!.breadCategPath!!.isEmpty() ||
                        viewModel.exposureCategoryIds.contains(viewModel.itemDetailResponse!!.breadCategPath!![0].categoryId.toString()))
            ) {
                binding.recommendBox.show()
                binding.recommendLink.setOnClickListener(this)
                binding.recommendText.text = viewModel.exposureText
                // The link's background must be a GradientDrawable, since its stroke, fill and
                // corner radius are set from the remote values.
                val shape = binding.recommendLink.background as GradientDrawable
                shape.setStroke(
                    resources.getDimensionPixelSize(R.dimen.recommend_box_border_width),
                    Color.parseColor(viewModel.exposureBorderColor)
                )
                shape.setColor(Color.parseColor(viewModel.exposureBgColor))
                shape.cornerRadius = viewModel.exposureBorderRadius.toFloat()
                binding.recommendText.setTextColor(Color.parseColor(viewModel.exposureTextColor))
                if (!StringUtil.isEmpty(viewModel.exposureArrowImage)) {
                    GlideLoader.loadBitmap(
                        context,
                        viewModel.exposureArrowImage,
                        binding.exposureLinkArrow
                    )
                }
            } else {
                binding.recommendBox.hide()
            }

            binding.subDivider.hide()
            binding.sellerActionRow.hide()
            binding.currentPrice.text = StringUtil.formatPrice(dmoData.currentPrice.toString())
            // Without buy-now (sokugai 0), or with a buy-now price of 0, the lowest-price row is
            // hidden; otherwise the buy-now price is shown.
            if (dmoData.sokugai == 0 || dmoData.upperPrice == 0) {
                binding.lowestPriceRow.hide()
                binding.lowestPriceLabel.hide()
            } else {
                binding.maxPrice.text = StringUtil.formatPrice(dmoData.upperPrice.toString())
            }

            // Items not in state 1 and not waiting for lift give the seller the seller row. In
            // state 1 or while waiting for lift, other users get the bid controls below and the
            // seller gets the seller row.
            if (dmoData.itemSt != 1 && dmoData.liftFlg != 1) {
                if (dmoData.userId == dmoData.USER_ID) {
                    binding.sellerActionRow.show()
                }
            } else if (dmoData.userId != dmoData.USER_ID) {
                binding.sellerActionRow.invisible()
                (binding.plusButton.background as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.urgencyOddColor)
                    )
                )
                (binding.minusButton.background as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.urgencyOddColor)
                    )
                )
                binding.bidActionButton.setBackgroundResource(R.drawable.selector_blue_orange_gradient_button);
                (binding.bidActionButton.background as GradientDrawable).orientation = GradientDrawable.Orientation.TOP_BOTTOM
                // When buy-now is at its price, the input is locked and shows a dash, plus is
                // disabled and the button offers a buy at the highest price. Otherwise the input
                // holds nextPrice and both steppers work.
                if (dmoData.sokugai == 1) {
                    if (dmoData.currentPrice == dmoData.upperPrice) {
                        binding.subDivider.show()
                        binding.inputErrorText.alpha = 0.2f
                        binding.inputEditText.alpha = 0.2f
                        binding.inputEditText.apply {
                            setBackgroundResource(0)
                            isEnabled = false
                            isFocusable = false
                            setText("　　-")
                        }
                        binding.inputHint.visibility = View.INVISIBLE
                        binding.plusButton.isEnabled = false
                        binding.minusButton.isEnabled = true
                        binding.plusButton.alpha = 0.2f
                        binding.minusButton.alpha = 1.0f
                        (binding.plusButton.background as GradientDrawable).setColor(
                            Color.parseColor(
                                getString(R.color.colorPriceChange)
                            )
                        )
                        binding.priceValueText.text = StringUtil.formatPrice(dmoData.upperPrice.toString())
                        binding.bidActionButton.text = getString(R.string.text_order_high_in_price_button)

                        setActionBarTitle(
                            dmoData.itemTitle,
                            getString(R.string.text_order_in_progress_with_highest_price_indicator,  StringUtil.formatPrice(dmoData.upperPrice.toString()))
                        )
                    } else {
                        binding.subDivider.show()
                        binding.inputEditText.background = editTextOriginalDrawable
                        binding.inputEditText.apply {
                            isEnabled = true
                            isFocusable = true
                            setText(StringUtil.formatPrice(dmoData.nextPrice))
                        }

                        binding.plusButton.isEnabled = true
                        binding.minusButton.isEnabled = true
                        binding.plusButton.alpha = 1.0f
                        binding.minusButton.alpha = 1.0f
                        binding.priceValueText.text = StringUtil.formatPrice(dmoData.upperPrice.toString())

                        binding.bidActionButton.text = getString(R.string.text_bids_in_price_button)

                        setActionBarTitle(
                            dmoData.itemTitle,
                            getString(
                                R.string.text_bids_in_progress_with_current_price_indicator,
                                StringUtil.formatPrice(dmoData.currentPrice.toString()),
                                StringUtil.formatPrice(dmoData.upperPrice.toString())
                            )
                        )
                        // For category 400001 or 500021 the price box is locked to nextPrice; the
                        // bid event handler passes the same rule as DISABLE to the bid error
                        // dialog.
                        if (dmoData.categId == 400001 || dmoData.categId == 500021){
                            binding.inputEditText.apply {
                                setBackgroundResource(0)
                                isEnabled = false
                                isFocusable = false
                                setText(StringUtil.formatPrice(dmoData.nextPrice))
                            }
                        }
                    }
                } else {
                    // Without buy-now, the minus stepper and the upper-price text are dimmed, and
                    // minus is disabled.
                    binding.subDivider.show()
                    binding.inputEditText.background = editTextOriginalDrawable
                    binding.inputEditText.apply {
                        isEnabled = true
                        isFocusable = true
                        setText(StringUtil.formatPrice(dmoData.nextPrice))
                    }
                    binding.priceValueText.text = "-"
                    binding.priceValueText.alpha = 0.2f
                    binding.minusIcon.alpha = 0.2f
                    binding.minusButton.isEnabled = false
                    binding.plusButton.isEnabled = true
                    binding.minusButton.alpha = 0.2f
                    binding.plusButton.alpha = 1.0f
                    (binding.minusButton.background as GradientDrawable).setColor(
                        Color.parseColor(
                            getString(R.color.colorPriceChange)
                        )
                    )

                    binding.bidActionButton.text = getString(R.string.text_got_exhibit_offline_in_price_button)

                    setActionBarTitle(
                        dmoData.itemTitle,
                        getString(R.string.text_not_bids_in_progress_with_current_price_indicator, StringUtil.formatPrice(dmoData.currentPrice.toString()))
                    )
                    if (dmoData.categId == 400001 || dmoData.categId == 500021) {
                        binding.inputEditText.apply {
                            setBackgroundResource(0)
                            isEnabled = false
                            isFocusable = false
                            setText(StringUtil.formatPrice(dmoData.nextPrice))
                        }
                    }
                }

                // The exposure and delivery links appear only when both their text and URL are
                // set.
                if (!TextUtils.isEmpty(viewModel.exposureText)) {
                    if (!TextUtils.isEmpty(viewModel.exposureLinkUrl)) {
                        binding.exposureContainer.show()
                        binding.exposureLink.setOnClickListener(this)
                        binding.exposureLinkText.text = viewModel.exposureText
                    } else {
                        binding.exposureContainer.hide()
                    }
                } else {
                    binding.exposureContainer.hide()
                }

                if (!TextUtils.isEmpty(viewModel.deliveryLinkText)) {
                    if (!TextUtils.isEmpty(viewModel.deliveryLinkUrl)) {
                        binding.deliveryContainer.show()
                        binding.deliveryLink.setOnClickListener(this)
                        binding.deliveryLinkText.text = viewModel.deliveryLinkText
                    }else {
                        binding.deliveryContainer.hide()
                    }
                } else {
                    binding.deliveryContainer.hide()
                }
            } else {
                binding.sellerActionRow.show()
            }

            // Event notices are drawn after the prices, because they recolour the price badges.
            showEventNotices(dmoData)

            binding.recommendListContainer.hide()
            viewModel.historyData.clear()

            // Seller items fill viewModel.historyData once. The sold list is used for sold items
            // when its flag is ON, and the normal list otherwise.
            dmoData.sellerItems?.let {
                if (it.isNotEmpty()) {

                    if (viewModel.showSellerItemSold && dmoData.itemSt == 4){
                        binding.soldListContainer.show()
                        binding.recommendListContainer.hide()
                        viewModel.historyData.addAll(it)
                        soldProductDetailSellerAdapter?.notifyDataSetChanged()
                    } else {
                        binding.recommendListContainer.show()
                        binding.soldListContainer.hide()
                        viewModel.historyData.addAll(it)
                        productDetailSellerAdapter?.notifyDataSetChanged()
                    }

                }
            }

            bindItemDetail4(dmoData)
            bindItemDetail2(dmoData)

            binding.categoryContainer.removeAllViews()
            categoryList.clear()

            // The breadcrumb gets the item's own category appended: a path A, B plus own category
            // C gives A › B › C, with an arrow view between names and none after the last.
            categoryList.addAll(dmoData.breadCategPath!!)
            categoryList.add(ItemDetailResponse.BreadCategoryResponse(dmoData.categName,dmoData.categId))

            for(i in this.categoryList.indices){
                // Each entry is cast to Category for its name. The view tag is the index that
                // onCategoryClicked reads.
                val category = this.categoryList[i] as Category
                val categoryBoxLayoutB = LayoutInflater.from(activity).inflate(R.layout.item_category, null, false)
                categoryBoxLayoutB.findViewById<TextView>(R.id.nameCategory)!!.text = category.categoryName
                categoryBoxLayoutB.tag = i
                categoryBoxLayoutB.setOnClickListener(ProductDetailClickListener(this, 1))
                binding.categoryContainer.addView(categoryBoxLayoutB)
                if (this.categoryList.size != i + 1){
                    val categoryArrowLayoutB = LayoutInflater.from(activity).inflate(R.layout.item_category_arrow, null, false) as LinearLayout
                    binding.categoryContainer.addView(categoryArrowLayoutB)
                }
            }

            // Other users' items show the seller's point total when it is not 0.
            if(dmoData.userId != dmoData.USER_ID && dmoData.allPt != 0){
                binding.sellingRow.show()
                binding.sellingCount.text = StringUtil.formatPrice(dmoData.allPt.toString())
            }else{
                binding.sellingRow.hide()
            }

            binding.descriptionText.text = dmoData.itemCommentAll

            // Binds the countdown, then posts two tasks, at 200 ms and 100 ms, that run after this
            // method returns.
            bindPriceAndCountdown(dmoData)
            Handler().postDelayed(FragmentTask(this, dmoData, 1), 200)
            Handler().postDelayed(ProductDetailRunnable(this, 1), 100)

            bindExhibitorInfo(dmoData)
            bindItemDetail3(dmoData)

            // The recommended-user list is replaced with this response's list before the section
            // is built.
            if(this.userRecommendList.isNotEmpty()){
                this.userRecommendList.clear()
            }
            this.userRecommendList.addAll(dmoData.exhtAlertRecomList!!)
            setUserRecommendLayout(dmoData)

            // Sold items get the sold layout; other items hide the photo header and all five
            // recommendation rows.
            if (dmoData.itemSt == 4){
                bindItemDetail(dmoData)
            }else{
                binding.photoSection.photoHeader.hide()
                binding.recommendRow1.hide()
                binding.recommendRow2.hide()
                binding.recommendRow3.hide()
                binding.recommendRow4.hide()
                binding.recommendRow5.hide()
            }
        }
    }

    /**
     * Shows event notices. An event seller gets the auction fee message with a link span at fixed
     * positions. A free-bid-fee item gets the login-dependent fee notice and its own link. Both
     * cases recolour the price badges.
     */
    fun showEventNotices(itemDetailResponse: ItemDetailResponse) {
        with(binding) {
            // 一旦非表示
            evtNoticeLoginLayout.visibility = View.GONE
        }
        if (itemDetailResponse.isEvtSeller == 1) {
            binding.offerNotExecutedText.text = getString(R.string.event_offer_not_executed)
            binding.advanceCheckText.text = getString(R.string.event_advance_check)
            // The guide link differs by isKotei. For free-bid-fee items this block is skipped, and
            // the second block below shows its own link.
            if (itemDetailResponse.isEvtFreeBidFee != 1) {
                val evtListId = if (itemDetailResponse.isKotei == 1) {
                    "https://www.auction.example/evt/guide/jimu_kotei.html"
                } else {
                    "https://www.auction.example/evt/guide/jimu_auto.html"
                }
                with(binding) {
                    evtAuctionFeeAttentionMessage.visibility = View.VISIBLE
                    evtAuctionFeeAttentionMessage.apply {
                        this@ProductDetailFragment.context?.let { _context ->
                            text = SpannableString(getString(R.string.event_tj_003)).apply {
                                // The span covers characters 31 to 39 of event_tj_003, so the
                                // string resource must keep the link text at those positions.
                                setSpan(
                                    ProductDetailFragmentSetBluelinkClickableSpanClosure(
                                        _context,
                                        evtListId,
                                        this@ProductDetailFragment
                                    ),
                                    31, 39, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                            }
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                }
                binding.evtTitleLayout.visibility = View.VISIBLE
                binding.evtTitleLayout.setOnClickListener(this@ProductDetailFragment)
                binding.evtTitleLayout.setBackgroundResource(R.color.fallback_color)
                binding.evtTitleText.text = getString(R.string.event_title)
                binding.evtTextTitle.visibility = View.GONE
                // The left badge is recoloured only while the buy-now price is not reached, and
                // the right one only when a buy-now price exists.
                if (itemDetailResponse.currentPrice != viewModel.itemDetailResponse!!.upperPrice) {
                    val drawableL = binding.offerNotExecutedText.background
                    (drawableL as GradientDrawable).setColor(Color.parseColor(getString(R.color.fallback_color)))
                }
                //即決価格
                if (viewModel.itemDetailResponse!!.upperPrice != 0) {
                    val drawableR = binding.advanceCheckText.background
                    (drawableR as GradientDrawable).setColor(Color.parseColor(getString(R.color.fallback_color)))
                }

                binding.evtYellowGradationLayout.setBackgroundResource(R.drawable.bg_event_tj_banner_on)
                (binding.evtYellowGradationLayout.background as GradientDrawable).orientation =
                    GradientDrawable.Orientation.TOP_BOTTOM
            }
        }
        if (itemDetailResponse.isEvtFreeBidFee == 1) {
            if (LoginManager.hasSessionCookie()) { // ログイン時
                // For logged-in users, AVAIL_ST 0 shows the not-exempt notice with a registration
                // link, 2 shows the exclusion notice, and any other value shows no notice.
                when (viewModel.itemDetailResponse?.AVAIL_ST) {
                    0 -> {
                        binding.evtNoticeLoginLayout.visibility = View.VISIBLE
                        binding.evtLoginTitleText.text =
                            getString(R.string.event_train_today_not_exempt)
                        binding.evtLoginTitleText.setBackgroundResource(R.drawable.bg_event_fee_free_orange)
                        // 手数料率の桁数に応じてリンク位置をずらす
                        val freeBidHandlingRate =
                            viewModel.itemDetailResponse?.freeBidHandlingRate.toString()
                        // The link starts 49 characters after the rate's length, so a rate of "10"
                        // gives characters 51 to 54 and the link moves with the number of digits.
                        val linkStart = freeBidHandlingRate.length + 49
                        val linkEnd = freeBidHandlingRate.length + 52
                        val messageView = binding.evtAuctionFeeAttentionMessage
                        val message =
                            String.format(getString(R.string.register_fee_free_title), freeBidHandlingRate)
                        activity?.let { _activity ->
                            val clickableSpan =
                                ProductDetailFragmentSetRegisterFeeMemberLinkClickableSpanClosure(this, _activity)
                            // リンクが末尾で終わる場合は空白を付け足す
                            val spanText = if (linkEnd == message.length) message + " " else message
                            // When the link ends exactly at the end of the message, a space is
                            // appended first; a 54-character message with linkEnd 54 becomes 55
                            // characters.
                            messageView.text = SpannableString(spanText).apply {
                                setSpan(clickableSpan, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                            messageView.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                    2 -> {
                        binding.evtNoticeLoginLayout.visibility = View.VISIBLE
                        binding.evtLoginTitleText.text =
                            getString(R.string.event_train_today_exclusion_target)
                        binding.evtLoginTitleText.setBackgroundResource(R.drawable.bg_event_fee_free_gray)
                        binding.evtAuctionFeeAttentionMessage.text =
                            getString(R.string.register_fee_free_gray_title)
                    }
                    else -> {
                        binding.evtNoticeLoginLayout.visibility = View.GONE
                    }
                }
            } else { // 未ログイン時
                binding.evtNoticeLoginLayout.visibility = View.GONE
            }
            with(binding) {
                // Sets the message view to event_tj_002, with a link over characters 44 to 52,
                // replacing any text the switch above put there.
                evtAuctionFeeAttentionMessage.visibility = View.VISIBLE
                evtAuctionFeeAttentionMessage.apply {
                    this@ProductDetailFragment.context?.let { _context ->
                        text = SpannableString(getString(R.string.event_tj_002)).apply {
                            setSpan(
                                ProductDetailFragmentSetBluelinkClickableSpanClosure(
                                    _context,
                                    "https://www.auction.example/evt/guide/sports_team.html",
                                    this@ProductDetailFragment
                                ),
                                44, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
            binding.evtTitleLayout.visibility = View.VISIBLE
            binding.evtTitleLayout.setOnClickListener(this)

            if (itemDetailResponse.currentPrice != viewModel.itemDetailResponse!!.upperPrice) {
                val drawableL = binding.offerNotExecutedText.background
                (drawableL as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.color_bid_fee_free_gradation)
                    )
                )
            }
            //即決価格
            if (viewModel.itemDetailResponse!!.upperPrice != 0) {
                val drawableR = binding.advanceCheckText.background
                (drawableR as GradientDrawable).setColor(
                    Color.parseColor(
                        getString(R.color.color_bid_fee_free_gradation)
                    )
                )
            }

            binding.evtYellowGradationLayout.setBackgroundResource(R.drawable.bg_event_yellow_item_border)
            (binding.evtYellowGradationLayout.background as GradientDrawable).orientation =
                GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    /**
     * Seller block: the icon and score follow the remote OFF switches, the rank image and score
     * come from the response, and the follow button is bound to the seller and the crumb key.
     */
    fun bindExhibitorInfo(itemDetailResponse: ItemDetailResponse) {
        binding.photoImageCl.visibility = if (isExhibitorIconOff) View.GONE else View.VISIBLE
        binding.clRankNumber.visibility = if (isExhibitorScoreOff) View.GONE else View.VISIBLE
        itemDetailResponse.profImgPath?.let {
            val photoImage: ImageView = binding.profileImage
            UploadImageHelper.loadImage(photoImage, it)
        }
        binding.userNameText.text = itemDetailResponse.sNickname
        val evalRank = itemDetailResponse.evalRank
        ViewUtil.setRankImage(evalRank, binding.exhibitorCrownImage, 8)
        val evalSum = getString(R.string.score_unit) + itemDetailResponse.sEvalSum
        binding.rankNumberText.text = evalSum
        binding.containerRight.setOnClickListener(this)
        val exhtAlertFlg = itemDetailResponse.exhtAlertFlg
        with(binding) {
            followButton.bind(exhtAlertFlg, itemDetailResponse.userId,itemDetailResponse.crumb_key ,this@ProductDetailFragment)
            val clickListener = ProductDetailClickListener(this@ProductDetailFragment, 2)
            followButton.setOnClickListener(clickListener)
            followButton.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        }
    }

    /**
     * Vehicle details. Every row starts hidden; mtBody 1 fills the car layout and 2 the
     * alternative layout, and other values leave the summary hidden. The delivery button is then
     * disabled for both vehicle kinds.
     */
    fun bindItemDetail4(ret: ItemDetailResponse) {
        binding.summaryContainer.visibility = View.GONE
        binding.carContentBinding.root.visibility = View.GONE
        binding.altContentBinding.root.visibility = View.GONE
        binding.carContentBinding.expireDateLayout.visibility = View.GONE
        binding.carContentBinding.bodyColorLayout.visibility = View.GONE
        binding.carContentBinding.engineVolLayout.visibility = View.GONE
        (ViewUtils2.getGrandparent(binding.altContentBinding.engineVolText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
        (ViewUtils2.getGrandparent(binding.altContentBinding.expireDateText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE

        if (ret.mtBody == 1) {
            // 車の場合
            binding.summaryContainer.visibility = View.VISIBLE
            binding.carContentBinding.root.visibility = View.VISIBLE
            // 距離
            if (ret.distance < 16777215 && ret.distance >= 0) {
                // Only a distance from 0 up to but not including 16777215 is shown as mileage; any
                // other value shows the unlimited text.
                binding.carContentBinding.distanceText.text =
                    String.format(
                        getString(R.string.mileage),
                        StringUtil.formatPrice(ret.distance)
                    )
            } else {
                binding.carContentBinding.distanceText.text = getString(R.string.unlimited)
            }
            // 年式
            if (ret.modelYear.equals("-1", ignoreCase = true)) {
                // A model year of "-1" shows the unlimited text.
                binding.carContentBinding.modelYearText.text = getString(R.string.unlimited)
            } else {
                binding.carContentBinding.modelYearText.text = ret.modelYear
            }
            // 排気量
            if (!TextUtils.isEmpty(ret.enginevol) &&
                !ret.enginevol.equals("0", ignoreCase = true)) {
                // An empty or "0" engine volume keeps the row hidden; otherwise the value must be
                // digits for parseLong.
                binding.carContentBinding.engineVolLayout.visibility = View.VISIBLE
                binding.carContentBinding.engineVolText.text =
                    String.format(
                        getString(R.string.car_capacity_type),
                        StringUtil.formatPrice(java.lang.Long.parseLong(ret.enginevol!!))
                    )
            }
            // トランスミッションType
            if (ret.transmType != 0) {
                // Codes are mapped to enum labels. An unmatched non-zero code shows UNSELECTED's
                // label, and 0 hides the row.
                binding.carContentBinding.transmTypeText.text =
                    Arrays.stream(MotorTransmissionEnum.entries.toTypedArray())
                        .filter { m: MotorTransmissionEnum -> m.code == ret.transmType }
                        .findFirst().orElse(MotorTransmissionEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.transmTypeLayout.visibility = View.GONE
            }
            // 車体色
            val carBodyColor = StringBuilder()
            if (!TextUtils.isEmpty(ret.colorTypeName)) {
                // Colour type and colour name are joined by a space; the row shows only when
                // either exists.
                carBodyColor.append(ret.colorTypeName + " ")
            }
            if (!TextUtils.isEmpty(ret.colorName)) {
                carBodyColor.append(ret.colorName)
            }
            if (carBodyColor.isNotEmpty()) {
                binding.carContentBinding.bodyColorLayout.visibility = View.VISIBLE
                binding.carContentBinding.bodyColorText.text = carBodyColor.toString()
            }
            // 用途
            if (ret.usageType != 0) {
                binding.carContentBinding.usageTypeText.text = Arrays.stream(UsageEnum.entries.toTypedArray())
                    .filter { u: UsageEnum -> u.code == ret.usageType }.findFirst()
                    .orElse(UsageEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.usageTypeLayout.visibility = View.GONE
            }
            // 車検
            if (!TextUtils.isEmpty(ret.expireDate)) {
                binding.carContentBinding.expireDateLayout.visibility = View.VISIBLE
                // An expiry of "-1" shows the almost-zero text instead of a date.
                if (ret.expireDate == "-1") {
                    binding.carContentBinding.expireDateText.text = getString(R.string.almost_zero)
                } else {
                    binding.carContentBinding.expireDateText.text = ret.expireDate
                }
            }
            // 保証
            if (ret.guarantFlg != 0) {
                binding.carContentBinding.guarantFlgText.text = Arrays.stream(GuaranteeEnum.entries.toTypedArray())
                    .filter { g: GuaranteeEnum -> g.code == ret.guarantFlg }.findFirst()
                    .orElse(GuaranteeEnum.UNSELECTED).label
            } else {
                binding.carContentBinding.guarantFlgLayout.visibility = View.GONE
            }
            // ドア数
            if (ret.doorNum != 0) {
                binding.carContentBinding.doorNumText.text = Arrays.stream(DoorNumberEnum.entries.toTypedArray())
                    .filter { d: DoorNumberEnum -> d.code == ret.doorNum }.findFirst()
                    .orElse(DoorNumberEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.doorNumText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // ボディタイプ
            if (ret.bodyType != 0) {
                binding.carContentBinding.bodyTypeText.text = Arrays.stream(BodyTypeEnum.entries.toTypedArray())
                    .filter { b: BodyTypeEnum -> b.code == ret.bodyType }.findFirst()
                    .orElse(BodyTypeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.bodyTypeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // frame no
            if (TextUtils.isEmpty(ret.underFrameNumber)) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.underFrameNumberText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.underFrameNumberText.text = ret.underFrameNumber
            }
            // 輸入
            if (ret.importPath != 0) {
                binding.carContentBinding.importPathText.text = Arrays.stream(ImportPathEnum.entries.toTypedArray())
                    .filter { i: ImportPathEnum -> i.code == ret.importPath }.findFirst()
                    .orElse(ImportPathEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.importPathText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // ハンドル取得
            if (ret.handle != 0) {
                binding.carContentBinding.handleText.text = Arrays.stream(HandleEnum.entries.toTypedArray())
                    .filter { i: HandleEnum -> i.code == ret.handle }.findFirst()
                    .orElse(HandleEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.handleText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // パワーType
            if (ret.powerType != 0) {
                binding.carContentBinding.powerTypeText.text = Arrays.stream(PowerTypeEnum.entries.toTypedArray())
                    .filter { p: PowerTypeEnum -> p.code == ret.powerType }.findFirst()
                    .orElse(PowerTypeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.powerTypeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // Drive System
            if (ret.driveSystem != 0) {
                binding.carContentBinding.driveSystemText.text = Arrays.stream(DriveSystemEnum.entries.toTypedArray())
                    .filter { p: DriveSystemEnum -> p.code == ret.driveSystem }.findFirst()
                    .orElse(DriveSystemEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.driveSystemText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 保管状態
            if (ret.storageSt == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.storageStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.storageStText.text = getString(R.string.storage_status1)
            }
            // リサイクル料預託取得
            if (ret.recycleDepositCharge == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.recycleDepositChargeText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.recycleDepositChargeText.text = getString(R.string.recycle_dep_charge_2)
            }
            // ワンオーナー
            if (ret.oneOwner == 0) {
                (ViewUtils2.getGrandparent(binding.carContentBinding.oneOwnerText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.carContentBinding.oneOwnerText.text = getString(R.string.first_owner_car)
            }
            // 装備欄はいずれかの装備が表示される場合のみ表示する
            var equipmentVisibility: Int
            // サンルーフ
            if (ret.sunroof == 0) {
                // The first equipment flag sets equipmentVisibility either way, and later flags
                // can only raise it to VISIBLE. So sunroof 0 with abs 1 ends VISIBLE, and all
                // flags 0 end GONE.
                binding.carContentBinding.sunroofView.visibility = View.GONE
                equipmentVisibility = View.GONE
            } else {
                binding.carContentBinding.sunroofView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ABS
            if (ret.abs == 0) {
                binding.carContentBinding.absView.visibility = View.GONE
            } else {
                binding.carContentBinding.absView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // Airbag
            if (ret.airbag == 0) {
                binding.carContentBinding.airbagView.visibility = View.GONE
            } else {
                binding.carContentBinding.airbagView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ETC
            if (ret.etc == 0) {
                binding.carContentBinding.etcView.visibility = View.GONE
            } else {
                binding.carContentBinding.etcView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ESC
            if (ret.esc == 0) {
                binding.carContentBinding.escView.visibility = View.GONE
            } else {
                binding.carContentBinding.escView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // カーデッキ
            if (ret.cdDeck == 0) {
                binding.carContentBinding.cdDeckView.visibility = View.GONE
            } else {
                binding.carContentBinding.cdDeckView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // TV
            if (ret.tv == 0) {
                binding.carContentBinding.tvView.visibility = View.GONE
            } else {
                binding.carContentBinding.tvView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // バックモニター
            if (ret.backMonitor == 0) {
                binding.carContentBinding.backMonitorView.visibility = View.GONE
            } else {
                binding.carContentBinding.backMonitorView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // スーパーチャージャー
            if (ret.superCharger == 0) {
                binding.carContentBinding.superChargerView.visibility = View.GONE
            } else {
                binding.carContentBinding.superChargerView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // パンクリペアキット
            if (ret.tireRepairKit == 0) {
                binding.carContentBinding.tireRepairKitView.visibility = View.GONE
            } else {
                binding.carContentBinding.tireRepairKitView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // スペアタイヤ
            if (ret.spareTire == 0) {
                binding.carContentBinding.spareTireView.visibility = View.GONE
            } else {
                binding.carContentBinding.spareTireView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 乗車定員
            if (ret.capacity != 0) {
                binding.carContentBinding.capacityText.text = Arrays.stream(CapacityEnum.entries.toTypedArray())
                    .filter { g: CapacityEnum -> g.code == ret.capacity }.findFirst()
                    .orElse(CapacityEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.capacityText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // メンテナンスパック対応
            if (ret.maintFlg != 0) {
                binding.carContentBinding.maintFlgText.text = Arrays.stream(MaintFlgEnum.entries.toTypedArray())
                    .filter { m: MaintFlgEnum -> m.code == ret.maintFlg }.findFirst()
                    .orElse(MaintFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.maintFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 修理歴有無
            if (ret.repairFlg != 0) {
                binding.carContentBinding.repairFlgText.text = Arrays.stream(RepairFlgEnum.entries.toTypedArray())
                    .filter { r: RepairFlgEnum -> r.code == ret.repairFlg }.findFirst()
                    .orElse(RepairFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.carContentBinding.repairFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 装備欄
            binding.carContentBinding.equipmentLayout.visibility = equipmentVisibility
        } else if (ret.mtBody == 2) {
            // Alternative vehicle layout. The country row starts hidden and shows only when a
            // country is given.
            binding.summaryContainer.visibility = View.VISIBLE
            binding.altContentBinding.root.visibility = View.VISIBLE
            binding.altContentBinding.countryLayout.visibility = View.GONE
            // 距離
            if (ret.distance < 16777215 && ret.distance >= 0) {
                binding.altContentBinding.distanceText.text =
                    String.format(
                        getString(R.string.mileage),
                        StringUtil.formatPrice(ret.distance)
                    )
            } else {
                binding.altContentBinding.distanceText.text = getString(R.string.unlimited)
            }
            // 年式
            if (ret.modelYear.equals("-1", ignoreCase = true)) {
                binding.altContentBinding.modelYearText.text = getString(R.string.unlimited)
            } else {
                binding.altContentBinding.modelYearText.text = ret.modelYear
            }
            // 排気量
            if (!TextUtils.isEmpty(ret.enginevol)) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.engineVolText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.VISIBLE
                binding.altContentBinding.engineVolText.text =
                    String.format(
                        getString(R.string.car_capacity_type),
                        StringUtil.formatPrice(java.lang.Long.parseLong(ret.enginevol!!))
                    )
            }
            // 車検
            if (!TextUtils.isEmpty(ret.expireDate)) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.expireDateText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.VISIBLE
                if (ret.expireDate == "-1") {
                    binding.altContentBinding.expireDateText.text = getString(R.string.almost_zero)
                } else {
                    binding.altContentBinding.expireDateText.text = ret.expireDate
                }
            }
            // 保証
            if (ret.guarantFlg != 0) {
                binding.altContentBinding.guarantFlgText.text = Arrays.stream(GuaranteeEnum.entries.toTypedArray())
                    .filter { g: GuaranteeEnum -> g.code == ret.guarantFlg }.findFirst()
                    .orElse(GuaranteeEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.guarantFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 外装色
            val bodyColor = StringBuilder()
            // Body colours 1 and 2 are joined with a space; with neither, the row is hidden.
            if (!TextUtils.isEmpty(ret.bodyColorName1)) {
                bodyColor.append(ret.bodyColorName1)
            }
            if (!TextUtils.isEmpty(ret.bodyColorName2)) {
                bodyColor.append(" " + ret.bodyColorName2)
            }
            if (bodyColor.isNotEmpty()) {
                binding.altContentBinding.bodyColorText.text = bodyColor
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.bodyColorText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 保管状態
            if (ret.storageSt == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.storageStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.storageStText.text = getString(R.string.storage_status1)
            }
            // ワンオーナー
            if (ret.oneOwner == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.oneOwnerText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.oneOwnerText.text = getString(R.string.first_owner_car)
            }
            // メンテナンス
            if (ret.maintenanceSt == 0) {
                (ViewUtils2.getGrandparent(binding.altContentBinding.maintenanceStText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            } else {
                binding.altContentBinding.maintenanceStText.text = getString(R.string.maintained)
            }
            // 装備欄はいずれかの装備が表示される場合のみ表示する
            var equipmentVisibility: Int
            // 純正部品
            if (ret.originalParts == 0) {
                // Same rule as the car layout: the first flag assigns, and later flags can only
                // make the equipment block visible.
                binding.altContentBinding.originalPartsView.visibility = View.GONE
                equipmentVisibility = View.GONE
            } else {
                binding.altContentBinding.originalPartsView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 盗難防止装置
            if (ret.immobilizer == 0) {
                binding.altContentBinding.immobilizerView.visibility = View.GONE
            } else {
                binding.altContentBinding.immobilizerView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ABS
            if (ret.abs == 0) {
                binding.altContentBinding.absView.visibility = View.GONE
            } else {
                binding.altContentBinding.absView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // ETC
            if (ret.etc == 0) {
                binding.altContentBinding.etcView.visibility = View.GONE
            } else {
                binding.altContentBinding.etcView.visibility = View.VISIBLE
                equipmentVisibility = View.VISIBLE
            }
            // 国名
            if (!TextUtils.isEmpty(ret.country)) {
                binding.altContentBinding.countryLayout.visibility = View.VISIBLE
                binding.altContentBinding.countryText.text = ret.country
            }
            // 修理歴有無
            if (ret.repairFlg != 0) {
                binding.altContentBinding.repairFlgText.text = Arrays.stream(RepairFlgEnum.entries.toTypedArray())
                    .filter { r: RepairFlgEnum -> r.code == ret.repairFlg }.findFirst()
                    .orElse(RepairFlgEnum.UNSELECTED).label
            } else {
                (ViewUtils2.getGrandparent(binding.altContentBinding.repairFlgText, "null cannot be cast to non-null type android.view.View") as View).visibility = View.GONE
            }
            // 装備欄
            binding.altContentBinding.equipmentLayout.visibility = equipmentVisibility
        }

        // mtBody が 1 か 2 のときは配送ボタンを非活性化する
        if (ret.mtBody == 1 || ret.mtBody == 2) {
            // The disabled button uses the bundled drawable when no remote image exists; otherwise
            // the remote image is loaded at half opacity.
            binding.optionDeliveryBtn.isEnabled = false
            if (StringUtil.isEmpty(viewModel.deliveryBtnUrl)) {
                binding.optionDeliveryBtn.setBackgroundResource(R.drawable.possibility_no_bg)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.deliveryBtnUrl, binding.optionDeliveryBtn)
                binding.optionDeliveryBtn.alpha = 0.5f
            }
        } else {
            if (!StringUtil.isEmpty(viewModel.deliveryBtnUrl)) {
                GlideLoader.loadBitmap(
                    requireContext(), viewModel.deliveryBtnUrl,
                    binding.optionDeliveryBtn
                )
            }
            binding.optionDeliveryBtn.isEnabled = true
        }
    }

    fun setOnBackProductDetailListener(listener: OnBackProductDetailListener) {
        onBackProductDetailListener = listener
    }

    // Shows the current image position and hides the arrows and counters that do not apply.
    fun updatePageIndicator(selectedPosition: Int) {
        // The left arrow hides on the first image and the right arrow on the last. The "n/total"
        // counter ("3/5" for index 2 of 5) goes right or left by the like-button type and, for
        // other users' items, by the Q&A type. A single image hides both counters.
        imageUrls?.let { images ->
            if (selectedPosition == 0) {
                _binding!!.b1.e.visibility = View.GONE
            } else {
                _binding!!.b1.e.visibility = View.VISIBLE
            }

            if (selectedPosition == images.size - 1) {
                _binding!!.b1.a.visibility = View.GONE
            } else {
                _binding!!.b1.a.visibility = View.VISIBLE
            }

            if (images.size > 1) {
                if (viewModel.photoLikeBtnType == "RIGHT") {
                    _binding!!.b1.c.visibility = View.VISIBLE
                    _binding!!.b1.c.text = "${selectedPosition + 1}/${images.size}"
                    _binding!!.b1.d.visibility = View.GONE
                } else {
                    _binding!!.b1.c.visibility = View.GONE
                    _binding!!.b1.d.visibility = View.VISIBLE
                    _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                }

                if (!isOwnItem(viewModel.itemDetailResponse)) {
                    if (viewModel.photoQaBtnType == "RIGHT") {
                        _binding!!.b1.c.visibility = View.VISIBLE
                        _binding!!.b1.c.text = "${selectedPosition + 1}/${images.size}"
                        _binding!!.b1.d.visibility = View.GONE
                    } else {
                        // Keeps a right-side counter already chosen by the like type; only the
                        // left counter's text is updated.
                        if (_binding!!.b1.c.visibility != View.VISIBLE) {
                            _binding!!.b1.c.visibility = View.GONE
                            _binding!!.b1.d.visibility = View.VISIBLE
                        }
                        _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                    }
                } else {
                    _binding!!.b1.c.visibility = View.GONE
                    _binding!!.b1.d.visibility = View.VISIBLE
                    _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                }
            } else {
                _binding!!.b1.c.visibility = View.GONE
                _binding!!.b1.d.visibility = View.GONE
            }
        }
    }

    // Binds an item detail response to the screen: visibility, texts, colours and button images.
    fun bindItemDetail5(response: ItemDetailResponse) {
        // Shipping labels depend on shipFeeFreeFlg and the vehicle kind. The Q&A and watch buttons
        // follow the remote types and positions, and isInWatchList is set here from myWatchFlg,
        // which toggleWatchList relies on.
        binding.headerContainer.visibility = View.VISIBLE
        binding.headerDivider.visibility = View.VISIBLE
        // Free shipping shows the seller-paid text; paid shipping picks the vehicle or ordinary
        // layout and the label button.
        if (response.shipFeeFreeFlg == 1) {
            binding.shipFeeFreeLayout.visibility = View.VISIBLE
            binding.buildBySellerText.visibility = View.VISIBLE
            val buildBySeller = getString(R.string.item_detail_cb_buildby_seller)
            binding.buildBySellerText.text = buildBySeller
            binding.priceContainer.visibility = View.VISIBLE
            binding.buildBySellerButton.setOnClickListener(this)
        } else {
            val isMtBodyItem = response.mtBody == 1 || response.mtBody == 2
            binding.shipFeeFreeLayout.visibility = View.GONE
            binding.shipFeeLayout.visibility = View.VISIBLE
            if (isMtBodyItem) {
                binding.mtBodyLayout.visibility = View.VISIBLE
                binding.nonMtBodyLayout.visibility = View.GONE
            } else {
                binding.mtBodyLayout.visibility = View.GONE
                binding.nonMtBodyLayout.visibility = View.VISIBLE
                binding.nonMtBodyButton.setOnClickListener(this)
            }

            if (isMtBodyItem) {
                val title = getString(R.string.item_cb_label_msg)
                binding.cbLabelText.text = title
                binding.cbLabelButton.visibility = View.GONE
            } else {
                binding.buildBySellerText.visibility = View.GONE
                binding.cbLabelLayout.visibility = View.VISIBLE
                binding.cbLabelButton.setOnClickListener(this)
            }
            binding.cbLabelLayout.visibility = View.VISIBLE
            binding.shipFeeFreeLabel.visibility = View.GONE
        }

        binding.optionWatchBtn.setOnClickListener(this)
        binding.optionQaBtn.setOnClickListener(this)
        binding.optionBtn.setOnClickListener(this)
        binding.optionWatchBtn.isHapticFeedbackEnabled = true
        binding.optionWatchBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)

        val isMtBodyItem = response.mtBody == 1 || response.mtBody == 2
        // The model text shows only for anonymous shipping with pgntOk 1, and never for vehicles.
        if ((response.shipTokumeiEnable == 1) && (response.pgntOk == 1)) {
            if (!isMtBodyItem) {
                binding.modelText.visibility = View.VISIBLE
            }
        }

        // Q&A buttons for items the user does not own
        if (!isOwnItem(response)) {
            // Position A, B or C shows that Q&A layout; D shows the mileage container, E the
            // warranty container and F none of them. Any other value shows the equipment
            // container.
            when (viewModel.qaBtnPosition) {
                "A" -> {
                    binding.qaPositionALayout.visibility = View.VISIBLE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.GONE
                }
                "B" -> {
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.VISIBLE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.GONE
                }
                "C" -> {
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.VISIBLE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.GONE
                }
                "D" -> {
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.VISIBLE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.GONE
                }
                "E" -> {
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.VISIBLE
                    binding.equipmentContainer.visibility = View.GONE
                }
                "F" -> {
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.GONE
                }

                else -> {
                    // Show Default Layout
                    binding.qaPositionALayout.visibility = View.GONE
                    binding.qaPositionBLayout.visibility = View.GONE
                    binding.qaPositionCLayout.visibility = View.GONE
                    binding.mileageContainer.visibility = View.GONE
                    binding.warrantyContainer.visibility = View.GONE
                    binding.equipmentContainer.visibility = View.VISIBLE
                }
            }
            if (viewModel.singleQaBtnType == "LEFT") {
                binding.singleQaLeftLayout.visibility = View.VISIBLE
                binding.singleQaRightLayout.visibility = View.GONE
                binding.singleQaLeftBtn.setOnClickListener(this)
            } else if (viewModel.singleQaBtnType == "RIGHT") {
                binding.singleQaLeftLayout.visibility = View.GONE
                binding.singleQaRightLayout.visibility = View.VISIBLE
                binding.singleQaRightBtn.setOnClickListener(this)
            } else {
                binding.singleQaLeftLayout.visibility = View.GONE
                binding.singleQaRightLayout.visibility = View.GONE
            }
            if (viewModel.photoQaBtnType == "LEFT") {
                binding.photoQaLeftLayout.visibility = View.VISIBLE
                binding.photoQaRightLayout.visibility = View.GONE
                binding.photoQaLeftBtn.setOnClickListener(this)
            } else if (viewModel.photoQaBtnType == "RIGHT") {
                binding.photoQaLeftLayout.visibility = View.GONE
                binding.photoQaRightLayout.visibility = View.VISIBLE
                binding.photoQaRightBtn.setOnClickListener(this)
            } else {
                binding.photoQaLeftLayout.visibility = View.GONE
                binding.photoQaRightLayout.visibility = View.GONE
            }
        } else {
            // Own item: only the default layout, no Q&A buttons
            binding.qaPositionALayout.visibility = View.GONE
            binding.qaPositionBLayout.visibility = View.GONE
            binding.qaPositionCLayout.visibility = View.GONE
            binding.mileageContainer.visibility = View.GONE
            binding.warrantyContainer.visibility = View.GONE
            binding.equipmentContainer.visibility = View.VISIBLE

            binding.singleQaLeftLayout.visibility = View.GONE
            binding.singleQaRightLayout.visibility = View.GONE
            binding.photoQaLeftLayout.visibility = View.GONE
            binding.photoQaRightLayout.visibility = View.GONE
        }

        if (viewModel.photoQaBtnType == "LEFT" || viewModel.photoQaBtnType == "RIGHT") {
            binding.photoQaLeftCount.text = response.qNum.toString()
            binding.photoQaRightCount.text = response.qNum.toString()
            // Other users' items with open questions get the enabled images; the seller, and
            // closed Q&A, get the off images.
            if (!isOwnItem(response) && response.qCloseFlg == 0) {
                if (StringUtil.isEmpty(viewModel.photoQaBtnOnUrl)) {
                    binding.photoQaLeftBtn.setBackgroundResource(R.drawable.qa_on_btn_ic)
                    binding.photoQaRightBtn.setBackgroundResource(R.drawable.qa_on_btn_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOnUrl, binding.photoQaLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOnUrl, binding.photoQaRightBtn)
                }
            } else {
                if (StringUtil.isEmpty(viewModel.photoQaBtnOffUrl)) {
                    binding.photoQaLeftBtn.setBackgroundResource(R.drawable.qa_off_btn_ic)
                    binding.photoQaRightBtn.setBackgroundResource(R.drawable.qa_off_btn_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOffUrl, binding.photoQaLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoQaBtnOffUrl, binding.photoQaRightBtn)
                }
            }
        }
        binding.optionQaCount.text = response.qNum.toString()
        if (viewModel.isOptionQaBold) {
            binding.optionQaCount.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            binding.optionQaCount.setTypeface(Typeface.DEFAULT)
        }
        try {
            binding.optionQaCount.setTextColor(Color.parseColor(viewModel.optionQaColor))
        } catch (ignored: IllegalArgumentException) {
        }

        // The comment button looks enabled for the seller when questions exist, or for other users
        // when questions are open. A remote image is used for both states, at half opacity for the
        // disabled one.
        if (isOwnItem(response) && response.qNum > 0 || !isOwnItem(response) && response.qCloseFlg == 0
        ) {
            if (StringUtil.isEmpty(viewModel.commentBtnUrl)) {
                binding.optionQaBtn.setBackgroundResource(R.drawable.comment_enable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.commentBtnUrl, binding.optionQaBtn)
            }
        } else {
            if (StringUtil.isEmpty(viewModel.commentBtnUrl)) {
                binding.optionQaBtn.setBackgroundResource(R.drawable.comment_disable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.commentBtnUrl, binding.optionQaBtn)
                binding.optionQaBtn.alpha = 0.5f
            }
        }

        if (viewModel.photoLikeBtnType == "LEFT") {
            binding.photoWatchLeftLayout.visibility = View.VISIBLE
            binding.photoWatchRightLayout.visibility = View.GONE
            binding.photoWatchLeftBtn.setOnClickListener(this)
            binding.photoWatchLeftBtn.isHapticFeedbackEnabled = true
            binding.photoWatchLeftBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else if (viewModel.photoLikeBtnType == "RIGHT") {
            binding.photoWatchLeftLayout.visibility = View.GONE
            binding.photoWatchRightLayout.visibility = View.VISIBLE
            binding.photoWatchRightBtn.setOnClickListener(this)
            binding.photoWatchRightBtn.isHapticFeedbackEnabled = true
            binding.photoWatchRightBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else {
            binding.photoWatchLeftLayout.visibility = View.GONE
            binding.photoWatchRightLayout.visibility = View.GONE
        }

        if (viewModel.singleLikeBtnType == "LEFT") {
            binding.singleWatchLeftLayout.visibility = View.VISIBLE
            binding.singleWatchRightLayout.visibility = View.GONE
            binding.singleWatchLeftBtn.setOnClickListener(this)
            binding.singleWatchLeftBtn.isHapticFeedbackEnabled = true
            binding.singleWatchLeftBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else if (viewModel.singleLikeBtnType == "RIGHT") {
            binding.singleWatchLeftLayout.visibility = View.GONE
            binding.singleWatchRightLayout.visibility = View.VISIBLE
            binding.singleWatchRightBtn.setOnClickListener(this)
            binding.singleWatchRightBtn.isHapticFeedbackEnabled = true
            binding.singleWatchRightBtn.setOnTouchListener(DMOApplication.instance.hapticFeedBackTouchListener)
        } else {
            binding.singleWatchLeftLayout.visibility = View.GONE
            binding.singleWatchRightLayout.visibility = View.GONE
        }

        if (viewModel.singleQaBtnType == "LEFT" || viewModel.singleQaBtnType == "RIGHT") {
            binding.singleQaLeftCount.text = response.qNum.toString()
            binding.singleQaRightCount.text = response.qNum.toString()
            if (!isOwnItem(response) && response.qCloseFlg == 0) {
                binding.singleQaLeftBtn.setBackgroundResource(R.drawable.comment_enable_ic)
                binding.singleQaRightBtn.setBackgroundResource(R.drawable.comment_enable_ic)
            } else {
                binding.singleQaLeftBtn.setBackgroundResource(R.drawable.comment_disable_ic)
                binding.singleQaRightBtn.setBackgroundResource(R.drawable.comment_disable_ic)
            }
        }

        // The watch state comes from the response, and toggleWatchList uses it to choose between
        // delete and add.
        isInWatchList = response.myWatchFlg == 1
        if (viewModel.photoLikeBtnType == "LEFT" || viewModel.photoLikeBtnType == "RIGHT") {
            if (isInWatchList) {
                if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                    binding.photoWatchLeftBtn.setBackgroundResource(R.drawable.like_photo_on_ic)
                    binding.photoWatchRightBtn.setBackgroundResource(R.drawable.like_photo_on_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOnUrl, binding.photoWatchLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOnUrl, binding.photoWatchRightBtn)
                }
            } else {
                if (StringUtil.isEmpty(viewModel.photoLikeBtnOffUrl)) {
                    binding.photoWatchLeftBtn.setBackgroundResource(R.drawable.like_photo_off_ic)
                    binding.photoWatchRightBtn.setBackgroundResource(R.drawable.like_photo_off_ic)
                } else {
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOffUrl, binding.photoWatchLeftBtn)
                    GlideLoader.loadBitmap(requireContext(), viewModel.photoLikeBtnOffUrl, binding.photoWatchRightBtn)
                }
            }
            binding.photoWatchLeftCount.text = response.watchCnt.toString()
            binding.photoWatchRightCount.text = response.watchCnt.toString()
        }
        if (isInWatchList) {
            if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                binding.optionWatchBtn.setBackgroundResource(R.drawable.like_enable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.likeBtnOnUrl, binding.optionWatchBtn)
            }
        } else {
            if (StringUtil.isEmpty(viewModel.likeBtnOffUrl)) {
                binding.optionWatchBtn.setBackgroundResource(R.drawable.like_disable_ic)
            } else {
                GlideLoader.loadBitmap(requireContext(), viewModel.likeBtnOffUrl, binding.optionWatchBtn)}
        }
        binding.optionWatchCount.text = response.watchCnt.toString()
        if (viewModel.isOptionWatchBold) {
            binding.optionWatchCount.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            binding.optionWatchCount.setTypeface(Typeface.DEFAULT)
        }
        try {
            binding.optionWatchCount.setTextColor(Color.parseColor(viewModel.optionWatchColor))
        } catch (ignored: IllegalArgumentException) {
        }

        if (viewModel.singleLikeBtnType == "LEFT" || viewModel.singleLikeBtnType == "RIGHT") {
            if (isInWatchList) {
                binding.singleWatchLeftBtn.setBackgroundResource(R.drawable.like_enable_ic)
                binding.singleWatchRightBtn.setBackgroundResource(R.drawable.like_enable_ic)
            } else {
                binding.singleWatchLeftBtn.setBackgroundResource(R.drawable.like_disable_ic)
                binding.singleWatchRightBtn.setBackgroundResource(R.drawable.like_disable_ic)
            }
            binding.singleWatchLeftCount.text = response.watchCnt.toString()
            binding.singleWatchRightCount.text = response.watchCnt.toString()
        }
    }

    /**
     * Handles a bid response. exec 0 stores chk; login expiry and maintenance stop at once; errors
     * pick a dialog; success opens the confirmation (exec 0) or the result screen (exec 1). Stamp
     * and lotto dialogs follow, and the sticky event is removed at the end.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: BiddingItemApiEvent) {
        if (event.fragment !== this) return
        if (isAdded && activity != null) {
            dismissProgressDialog()
            if (event.identifier == 1) {
                biddingItemResponse = event.response
                biddingItemResponse?.let {

                    viewModel.srcRivalFrom = it.srcRivalFrom
                    // Only the check step issues the token that the exec=1 request must send back.
                    if (event.exec == 0) {
                        bidCheck = it.chk
                    }

                    when {
                        it.LOGIN_PERIOD_OVER_FLAG == 1 -> {
                            onLoginPeriodOver()
                            EventBus.getDefault()
                                .removeStickyEvent(BiddingItemApiEvent::class.java)
                            return
                        }

                        it.MAINTAIN_FLAG == 1 -> {
                            showMaintenanceDialog(it)
                            EventBus.getDefault()
                                .removeStickyEvent(BiddingItemApiEvent::class.java)
                            return
                        }
                    }

                    // leaving this block continues with the stamp and lotto dialogs
                    run handleBid@{
                        // Any error resets the reopen flags. Charge and debt errors are looked for
                        // in every entry before the first entry's code decides between the bid
                        // error dialog and a plain message.
                        if (!it.error_list.isNullOrEmpty()) {
                            resetBidConfirmFlags()
                            if (isAdded && activity != null &&
                                it.error_list != null && !it.error_list!!.isEmpty()) {
                                for (error in it.error_list!!) {
                                    if (!error!!.errorCode.isNullOrEmpty()) {
                                        if (error.errorCode.equals("ErrKakin_iOS", ignoreCase = true) ||
                                            error.errorCode.equals("ErrKakin", ignoreCase = true)) {
                                            handleKakinResult(
                                                it.PC_REG_USER,
                                                0
                                            )
                                            return@handleBid
                                        }
                                        if (error.errorCode.equals("ErrSaimu", ignoreCase = true)) {
                                            showErrorDialogWithTag(
                                                listener = onAlertDialogSaiMuChildActionListener,
                                                errMsg = error.errorMessage,
                                                positiveBtnLabel = getString(R.string.error_message),
                                                tag = "ALERT_DIALOG_SAIMU" + (viewModel.itemDetailResponse?.itemId ?: 0)
                                            )
                                            return@handleBid
                                        }
                                    }
                                }
                            }

                            // Price-related codes in the first error open the bid error dialog,
                            // where the user can correct the price; DISABLE locks the price for
                            // categories 400001 and 500021.
                            when (it.error_list!![0].errorCode!!) {
                                "NotNextPrice", "LessThanNextPrice",
                                "TooHighPrice", "Lost", "LowChgPrice"
                                -> {
                                    val context = activity ?: return@handleBid
                                    val disable =
                                        viewModel.itemDetailResponse!!.categId == 400001 || viewModel.itemDetailResponse!!.categId == 500021
                                    val args = Bundle()
                                    args.putSerializable(
                                        "ARG_DATA",
                                        it
                                    )
                                    args.putBoolean(
                                        "DISABLE",
                                        disable
                                    )
                                    dialogBidError = BidErrorDialogFragment()
                                    dialogBidError!!.arguments = args
                                    dialogBidError!!.setOnBidErrorListener(
                                        onBidErrorListener
                                    )
                                    dialogBidError!!.show(
                                        context.supportFragmentManager,
                                        BidErrorDialogFragment.TAG + (viewModel.itemDetailResponse
                                            ?.itemId ?: 0)
                                    )
                                    return@handleBid
                                }
                            }

                            showErrorDialogWithTag(
                                listener = null,
                                errMsg = it.error_list!![0].errorMessage,
                                positiveBtnLabel = getString(R.string.error_message),
                                tag = ""
                            )
                            return@handleBid
                        }

                        // The final step succeeded: an open error dialog is closed and the result
                        // screen gets the response, the watch flag, the first image URL and the
                        // item.
                        if (event.exec == 1) {
                            resetBidConfirmFlags()
                            val context = activity
                            if (context != null) {
                                if (dialogBidError != null) {
                                    dialogBidError?.dismissBaseDialog()
                                    dialogBidError = null
                                }
                                val bidArgument = Bundle()
                                bidArgument.putSerializable(
                                    "ARG_DATA",
                                    it
                                )
                                bidArgument.putBoolean("WATCH_LIST", isInWatchList)
                                bidArgument.putString(
                                    "url",
                                    viewModel.itemDetailResponse!!.imageUrlList!![0].imageUrl
                                )
                                bidArgument.putSerializable(
                                    "PRODUCT_DETAIL_RESPONSE",
                                    viewModel.itemDetailResponse
                                )
                                bidResultFragment = BidResultFragment()
                                bidResultFragment!!.arguments = bidArgument
                                bidResultFragment!!.setOnBidResultListener(
                                    onBidResultListener
                                )
                                bidResultFragment!!.setFragmentLevel(getFragmentLevel() + 1)
                                showFragmentInActivity(
                                    context,
                                    bidResultFragment!!
                                )
                            }
                        } else {
                            // A corrected price already checked from the error dialog skips the
                            // confirmation and is sent with exec 1 straight away.
                            if (event.isFromError) {
                                setApiType(5)
                                currendBid =
                                    viewModel.itemDetailResponse!!
                                        .upperPrice
                                        .toString()
                                sendBidRequest(
                                    it.bidPrice,
                                    1,
                                    false
                                )
                            } else {
                                // Ordinary check: the confirmation dialog opens with the response,
                                // tagged with the item id so onCreate can find it again.
                                if (dialogBidError != null) {
                                    dialogBidError?.dismissBaseDialog()
                                    dialogBidError = null
                                }
                                val bidArgument = Bundle()
                                bidArgument.putSerializable(
                                    "ARG_DATA",
                                    it
                                )
                                bidConformDialog = BidConfirmationDialogFragment()
                                bidConformDialog!!.arguments = bidArgument
                                bidConformDialog!!.fragmentLevel = getFragmentLevel() + 1
                                bidConformDialog!!.setOnBiddingConfirmListener(
                                    dialogBidConfirmListener
                                )
                                bidConformDialog!!.show(
                                    activity!!.supportFragmentManager,
                                    BidConfirmationDialogFragment.TAG + (viewModel.itemDetailResponse
                                        ?.itemId ?: 0)
                                )
                            }
                        }
                    }
                    showStampDialog(
                        it.completeStamp,
                        it.completeDayStamp, it.stamp_get
                    )
                    // display lotto dialog if lottMaxReachedFlg or lottGivenFlg is set
                    if (it.completeStamp == 0
                        && it.completeDayStamp == 0 && it.stamp_get == 0
                    ) {
                        // The lotto dialog shows only when no stamp was due and the lotto
                        // max-reached or given flag is 1.
                        val lottMaxReachedFlg = it.lottMaxReachedFlg
                        val lottGivenFlg = it.lottGivenFlg
                        if (lottMaxReachedFlg == 1
                            || lottGivenFlg == 1
                        ) {
                            val args = Bundle()
                            args.putInt(
                                "ARG_LOTT_COMP",
                                lottMaxReachedFlg
                            )
                            args.putInt("ARG_LOTT_GET", lottGivenFlg)
                            args.putBoolean("ARG_LOTT_BID", true)
                            // open lottDialog
                            val lottDialog = LottGivenDialogFragment()
                            lottDialog.arguments = args
                            lottDialog.show(
                                childFragmentManager,
                                LottGivenDialogFragment.getTag()
                            )
                        }
                    }
                }
            } else if (event.identifier == 2) {
                // A network failure also resets the reopen flags before the error is reported.
                resetBidConfirmFlags()
                onNetworkError(event.error)
            }
        }
        EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)
    }

    //Implement from RecommendCarouselAdapter.OnRecommendItemClickedListener
    override fun onRecommendItemClicked(
        recoId: Int, rowIndex: Int, itemId: String?, reproTrackTab: String, commimage: String?
    ) {
        // rowIndex is passed as title_item, so row 1 opens the web page and other rows open a
        // detail. The tap is then reported with the recommendation response id.
        openRelatedItem(itemId, recoId, rowIndex, "")
        val getItemListResponse = viewModel.recoItemListResponse
        requestNoticeItemRecommend(recoId, getItemListResponse?.responseId)
    }

    /**
     * Needs a session (replay type 1), a response and no blocking error. It then disables every
     * watch button and either posts a delete request with the stored crumb key or calls
     * addToWatchList.
     */
    fun toggleWatchList(id: Int) {
        currentID = id
        if (checkLoginOrRegister(9, 1)) {
            // Only do add watch list if data is available
            val itemDetailResponse = viewModel.itemDetailResponse
            if (itemDetailResponse != null && !checkErrors()) {
                // Set before the request so repeated taps are ignored until a handler clears it.
                isDoingWatchList = true
                // Disable like button handle multiple time click
                if (viewModel.photoLikeBtnType == "LEFT"
                    || viewModel.photoLikeBtnType == "RIGHT"
                ) {
                    _binding!!.photoWatchLeftBtn.isEnabled = false
                    _binding!!.photoWatchRightBtn.isEnabled = false
                }
                _binding!!.optionWatchBtn.isEnabled = false
                if (viewModel.singleLikeBtnType == "LEFT"
                    || viewModel.singleLikeBtnType == "RIGHT"
                ) {
                    _binding!!.singleWatchLeftBtn.isEnabled = false
                    _binding!!.singleWatchRightBtn.isEnabled = false
                }

                // The crumb key comes from shared preferences, not from the item response.
                val dmoApp = DMOApplication.instance
                val helper = DMOSharedPreferenceHelper(dmoApp)
                val currentCrumb =
                    helper.getString("CRUMB_KEY_PREF", "")!!
                val currentCrumKey = currentCrumb
                // Send CRUMKEY to API, and remove item ID from WATCH LIST
                if (isInWatchList) {
                    // API type 2 marks the delete for onLoginPeriodOver, which maps it to origin
                    // 9.
                    setApiType(2)
                    this.currentCrumkey = currentCrumKey
                    currentID = id
                    val watchListApi = WatchListApi()
                    val responseListener = ProductDetailListener(
                        this@ProductDetailFragment, 1
                    )
                    val errorListener: ErrorListener =
                        ProductDetailListener(
                            this@ProductDetailFragment, 2
                        )
                    val responseClass = WatchListResponse::class.java
                    val url = "https://api.market.example/ServiceApi/V2/_deleteWatchList"
                    val params =
                        WatchListApi.buildWatchListParams(id, currentCrumKey, "")
                    val request =
                        GsonRequest(
                            Request.Method.POST,
                            url,
                            responseClass,
                            com.android.volley.Response.Listener<WatchListResponse> { responseListener.onResponse(it) },
                            errorListener,
                            params
                        )
                    ViewUtils2.enqueueRequest(DMOApplication, request)
                } else {
                    addToWatchList(currentCrumKey, id, false)
                }
            }
        }
    }

    /**
     * API type 6 is recorded before the base class reports the error.
     */
    override fun onNetworkError(error: VolleyError?) {
        setApiType(6)
        super.onNetworkError(error)
    }

    /**
     * Rejected requests go through handleResponse with errorRaised true, so the login-expiry check
     * applies.
     */
    override fun onRequestRejected(response: BaseResponse) {
        handleResponse(response, true)
    }

    /**
     * Calling getItemDetail Api
     *
     * @param inflow      inflow2
     * @param itemId      itemId
     */
    fun loadItemDetail(inflow: String, itemId: Int, isPush: Boolean) {
        // Builds the body, for example i=42&inflow2=top&from_item_reco=1 for item 42 opened from a
        // recommendation with inflow "top". isPush goes to the response listener. A stale sticky
        // event is removed before sending.
        setApiType(0)
        // Show progress dialog
        if (!isRefreshing() && showProgress) {
            // Skipped while pull-to-refresh is running, or once after hideProgress.
            showProgressDialog()
        }
        showProgress = true
        EventBus.getDefault().removeStickyEvent(
            ProductDetailApiEvent::class.java
        )
        val itemDetailApi = GetItemDetailApi()
        val responseListener =
            FragmentResponseListener<ItemDetailResponse>(this, isPush, 0)
        val errorListener: ErrorListener =
            ProductDetailListener(this, 3)
        val responseClass = ItemDetailResponse::class.java
        val url = "https://api.market.example/ServiceApi/V2/_getItemDetail"

        val srcRivalFrom = viewModel.srcRivalFrom
        val isFromItemReco = viewModel.fromItemRecoFlg
        val builder = StringBuilder()
        builder.append("i=")
        builder.append(itemId)
        if (!inflow.isEmpty()) {
            builder.append("&inflow2=")
            builder.append(inflow)
        }
        if (!TextUtils.isEmpty(srcRivalFrom)) {
            builder.append("&_SRC_RIVAL_FROM=")
            builder.append(srcRivalFrom)
        }
        if (isFromItemReco) {
            builder.append("&from_item_reco=1")
        }
        val params = builder.toString()
        val request =
            GsonRequest(
                Request.Method.POST,
                url,
                responseClass,
                responseListener,
                errorListener,
                params
            )
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }

    /**
     * Unlocks footer slides, so the next call to animateFooterUp or downFooter can move the footer
     * again.
     */
    fun resetUpDownFooterAnimation() {
        isUpDownFooterAnimation = false
    }

    /**
     * Slides the footer down by its own height; a footer not yet measured (height 0) moves 2 dp.
     * The interpolator factors work as in animateFooterUp.
     */
    fun downFooter(footer: LinearLayout?, useAnimation: Boolean) {
        if (isUpDownFooterAnimation) {
            // Skip while a footer animation is still running
            return
        }
        if (footer != null) {
            isUpDownFooterAnimation = true
            val listener = ProductDetailFragmentDownFooterAnimListenerClosure1x1(this)
            val height: Int = if (footer.height == 0) {
                footer.resources.getDimensionPixelSize(R.dimen.oneDp) * 2
            } else {
                footer.height
            }
            val initVelocity = if (useAnimation) .2f else .0f
            footer.animate()
                .translationY(height.toFloat())
                .setInterpolator(AccelerateInterpolator(initVelocity))
                .setListener(listener).start()
        }
    }

    /**
     * Function handle UI change when watch list call api done
     *
     * @param response the response
     * @return true: have error -> stop handle to another case
     */
    fun handleWatchListResponse(response: WatchListResponse): Boolean {
        // Returns true when the caller must stop. Duplicate and Deleted set the buttons and counts
        // to the server's state, show a dialog titled with that error's message, and return false
        // so the caller goes on. Other errors are joined into one dialog and return true.
        if (!isAdded || activity == null) {
            // Stop handle event when fragment detached.
            return true
        }
        // Case user is expired login period
        if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
            return true
        }

        // Process error handle
        if (response.error_list != null && response.error_list?.isNotEmpty() == true) {
            var errorMsg = ""
            val errorList: List<com.solleria.app.entities.Error> = response.error_list!!
            for (i in errorList.indices) {
                if (i != 0) {
                    errorMsg += "\n"
                }
                if (errorList[i].errorCode == "Duplicate" || errorList[i]
                        .errorCode == "Deleted"
                ) {
                    val message = errorList[i].errorCode!!
                    // The server's count replaces the shown one in both cases, and is written to
                    // the cached response too.
                    val watchCnt = response.watchCnt
                    if (message == "Duplicate") {
                        // Case add to watch list exist
                        if (viewModel.photoLikeBtnType == "LEFT"
                            || viewModel.photoLikeBtnType == "RIGHT"
                        ) {
                            if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                                _binding!!.photoWatchLeftBtn.setBackgroundResource(R.drawable.bg_follow_btn)
                                _binding!!.photoWatchRightBtn.setBackgroundResource(R.drawable.bg_follow_btn)
                            } else {
                                GlideLoader.loadBitmap(
                                    context, viewModel.photoLikeBtnOnUrl, _binding!!.photoWatchLeftBtn
                                )
                                GlideLoader.loadBitmap(
                                    context, viewModel.photoLikeBtnOnUrl, _binding!!.photoWatchRightBtn
                                )
                            }
                            _binding!!.photoWatchLeftCount.text = watchCnt.toString()
                            _binding!!.photoWatchRightCount.text = watchCnt.toString()
                        }

                        // Update option watch button.
                        if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                            _binding!!.optionWatchBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                        } else {
                            GlideLoader.loadBitmap(
                                context, viewModel.likeBtnOnUrl, _binding!!.optionWatchBtn
                            )
                        }
                        _binding!!.optionWatchCount.text = watchCnt.toString()

                        // Update single watch buttons.
                        if (viewModel.singleLikeBtnType == "LEFT"
                            || viewModel.singleLikeBtnType == "RIGHT"
                        ) {
                            _binding!!.singleWatchLeftBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                            _binding!!.singleWatchRightBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                            _binding!!.singleWatchLeftCount.text = watchCnt.toString()
                            _binding!!.singleWatchRightCount.text = watchCnt.toString()
                        }
                        if (viewModel.itemDetailResponse != null) {
                            viewModel.itemDetailResponse?.watchCnt = watchCnt
                        }
                    } else if (message == "Deleted") {
                        // Case not in watch list
                        // Update image left and right
                        if (viewModel.photoLikeBtnType == "LEFT"
                            || viewModel.photoLikeBtnType == "RIGHT"
                        ) {
                            if (StringUtil.isEmpty(viewModel.photoLikeBtnOffUrl)) {
                                _binding!!.photoWatchLeftBtn.setBackgroundResource(R.drawable.shape_border_follow_nor)
                                _binding!!.photoWatchRightBtn.setBackgroundResource(R.drawable.shape_border_follow_nor)
                            } else {
                                GlideLoader.loadBitmap(
                                    context, viewModel.photoLikeBtnOffUrl, _binding!!.photoWatchLeftBtn
                                )
                                GlideLoader.loadBitmap(
                                    context, viewModel.photoLikeBtnOffUrl, _binding!!.photoWatchRightBtn
                                )
                            }
                            _binding!!.photoWatchLeftCount.text = watchCnt.toString()
                            _binding!!.photoWatchRightCount.text = watchCnt.toString()
                        }

                        // Update option watch button
                        if (StringUtil.isEmpty(viewModel.likeBtnOffUrl)) {
                            _binding!!.optionWatchBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                        } else {
                            GlideLoader.loadBitmap(
                                context, viewModel.likeBtnOffUrl, _binding!!.optionWatchBtn
                            )
                        }
                        _binding!!.optionWatchCount.text = watchCnt.toString()

                        // Update single watch buttons
                        if (viewModel.singleLikeBtnType == "LEFT"
                            || viewModel.singleLikeBtnType == "RIGHT"
                        ) {
                            _binding!!.singleWatchLeftBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                            _binding!!.singleWatchRightBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                            _binding!!.singleWatchLeftCount.text = watchCnt.toString()
                            _binding!!.singleWatchRightCount.text = watchCnt.toString()
                        }
                        if (viewModel.itemDetailResponse != null) {
                            viewModel.itemDetailResponse?.watchCnt = watchCnt
                        }
                    }
                    // Show this error's message as the dialog title
                    resources.getString(R.string.error)
                    val positive = resources.getString(R.string.ok)
                    val args = Bundle().apply {
                        putString("ARGS_TITLE", errorList[i].errorMessage)
                        putString("ARGS_MESSAGE", errorMsg)
                        putString("ARGS_POSITIVE", positive)
                    }
                    // The dialog's message holds only the texts of errors listed before this one.
                    val alertDialog = AlertDialogFragment.newInstance(args, null)
                    alertDialog.setTargetFragment(this, 1)
                    alertDialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
                    return false
                }
                errorMsg += errorList[i].errorMessage
            }
            // Display result dialog
            val title = resources.getString(R.string.error)
            val positive = resources.getString(R.string.ok)
            val args = Bundle().apply {
                putString("ARGS_TITLE", title)
                putString("ARGS_MESSAGE", errorMsg)
                putString("ARGS_POSITIVE", positive)
            }
            val alertDialog = AlertDialogFragment.newInstance(args, null)
            alertDialog.setTargetFragment(this, 1)
            alertDialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
            return true
        }
        return false
    }

    /**
     * For the seller, one Q&A row is styled by whether questions exist. For other users, six rows
     * are styled from remote config, "¥n" in the word becomes a line break, sizes are set, the
     * first visible row is measured after layout, and the rows are greyed when questions are
     * closed.
     */
    fun bindItemDetail3(orgData: ItemDetailResponse) {
        if (isOwnItem(orgData)) {
            binding.row1.rowText.setText(getString(R.string.to_question_q_a))
            binding.row1.rowBackground.background.let {
                val backgroundGradient: GradientDrawable = it as GradientDrawable
                backgroundGradient.cornerRadius =
                    resources.getDimensionPixelSize(R.dimen.border_radius).toFloat()
                backgroundGradient.setColor(Color.parseColor(getString(R.color.colorBackWhite)))
                if (orgData.qNum > 0) {
                    backgroundGradient.setStroke(
                        resources.getDimensionPixelSize(R.dimen.border_width_thin),
                        Color.parseColor(getString(R.color.colorMain))
                    )
                    binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_primary_badge)
                    binding.row1.rowText.setTextColor(
                        ContextCompat.getColor(
                            binding.row1.rowText.context,
                            R.color.colorMain
                        )
                    )
                } else {
                    backgroundGradient.setStroke(
                        resources.getDimensionPixelSize(R.dimen.border_width_thin),
                        Color.parseColor(getString(R.color.colorBackGrayDark))
                    )
                    binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                    binding.row1.rowText.setTextColor(
                        ContextCompat.getColor(
                            binding.row1.rowText.context,
                            R.color.colorBackGrayDark
                        )
                    )
                }
            }
        } else {
            if (StringUtil.isEmpty(viewModel.qaBtnWord)) {
                viewModel.qaBtnWord = getString(R.string.product_detail_qa_button)
            } else {
                // The literal ¥n in the remote word becomes a line break.
                val replaceString = viewModel.qaBtnWord.replace("¥n", "\n")
                viewModel.qaBtnWord = replaceString
            }
            binding.row1.rowText.text = viewModel.qaBtnWord
            binding.row2.rowText.text = viewModel.qaBtnWord
            binding.row3.rowText.text = viewModel.qaBtnWord
            binding.row4.rowText.text = viewModel.qaBtnWord
            binding.row5.rowText.text = viewModel.qaBtnWord
            binding.row6.rowText.text = viewModel.qaBtnWord
            binding.row1.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row2.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row3.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row4.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row5.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            binding.row6.rowText.setTextColor(Color.parseColor(viewModel.qaBtnTextColor))
            val row1GroupLP =
                binding.row1.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row2GroupLP =
                binding.row2.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row3GroupLP =
                binding.row3.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row4GroupLP =
                binding.row4.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row5GroupLP =
                binding.row5.rowBackground.layoutParams as LinearLayout.LayoutParams
            val row6GroupLP =
                binding.row6.rowBackground.layoutParams as LinearLayout.LayoutParams
            // The height is a pixel string that may have a decimal part, hence toFloat then toInt,
            // so "90.0" becomes 90.
            row1GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row2GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row3GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row4GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row5GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            row6GroupLP.height = viewModel.qaBtnHeight.toFloat().toInt()
            if (!StringUtil.isEmpty(viewModel.qaBtnWidth)) {
                row1GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row2GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row3GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row4GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row5GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
                row6GroupLP.width = viewModel.qaBtnWidth.toFloat().toInt()
            }
            // The posted measurement uses the first visible row group in this order: 2, 3, 4, 5,
            // 6, then row 1.
            val textHeight = Ref.IntRef()
            if (binding.row2Group.visibility == View.VISIBLE) {
                binding.row2.rowText.post(ProductDetailRunnable2(this, textHeight, 0))
            } else if (binding.row3Group.visibility == View.VISIBLE) {
                binding.row3.rowText.post(ProductDetailRunnable2(this, textHeight, 1))
            } else if (binding.row4Group.visibility == View.VISIBLE) {
                binding.row4.rowText.post(ProductDetailRunnable2(this, textHeight, 2))
            } else if (binding.row5Group.visibility == View.VISIBLE) {
                binding.row5.rowText.post(ProductDetailRunnable2(this, textHeight, 3))
            } else if (binding.row6Group.visibility == View.VISIBLE) {
                binding.row6.rowText.post(ProductDetailRunnable2(this, textHeight, 4))
            } else if (binding.row1.root.visibility == View.VISIBLE) {
                binding.row1.rowText.post(ProductDetailRunnable2(this, textHeight, 5))
            }
            val row1GroupDrawable =
                binding.row1.rowBackground.background as GradientDrawable
            val row2GroupDrawable =
                binding.row2.rowBackground.background as GradientDrawable
            val row3GroupDrawable =
                binding.row3.rowBackground.background as GradientDrawable
            val row4GroupDrawable =
                binding.row4.rowBackground.background as GradientDrawable
            val row5GroupDrawable =
                binding.row5.rowBackground.background as GradientDrawable
            val row6GroupDrawable =
                binding.row6.rowBackground.background as GradientDrawable
            row1GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row2GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row3GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row4GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row5GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row6GroupDrawable.setColor(Color.parseColor(viewModel.qaBtnBgColor))
            row1GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row2GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row3GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row4GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row5GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row6GroupDrawable.setStroke(
                resources.getDimensionPixelSize(R.dimen.border_width_thin),
                Color.parseColor(viewModel.qaBtnBorderColor)
            )
            row1GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row2GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row3GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row4GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row5GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            row6GroupDrawable.cornerRadius = viewModel.qaBtnRadius.toFloat()
            // Closed questions override the remote colours with a white background, grey border,
            // grey text and the plain badge.
            if (orgData.qCloseFlg != 0) {
                row1GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row2GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row3GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row4GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row5GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row6GroupDrawable.setColor(resources.getColor(R.color.colorBackWhite))
                row1GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row2GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row3GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row4GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row5GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                row6GroupDrawable.setStroke(
                    resources.getDimensionPixelSize(R.dimen.border_width_thin),
                    resources.getColor(R.color.colorBackGrayDark)
                )
                binding.row1.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row1.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row2.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row3.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row4.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row5.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row6.rowText.setTextColor(
                    ContextCompat.getColor(
                        binding.row2.rowText.context,
                        R.color.colorBackGrayDark
                    )
                )
                binding.row1.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row2.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row3.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row4.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row5.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
                binding.row6.rowBadge.setBackgroundResource(R.drawable.ic_catalog_badge_11st_badge)
            }
        }
    }

    /**
     * Replays the action that login interrupted, chosen by API type, after refreshing the crumb
     * key from shared preferences. Returns whether the login expiry was handled.
     */
    override fun shouldHandleBackPress(fromHeader: Boolean): Boolean {

        // クレムキーは保管値を利用する形で状態更新する
        currentCrumkey =
            DMOSharedPreferenceHelper(DMOApplication.instance).getString("CRUMB_KEY_PREF", "")!!

        // 種別に応じた処理を実行する
        when (getApiType()) {
            0 -> {
                loadItemDetail(inflow2, productId, false)
            }
            1 -> {
                addToWatchList(currentCrumkey, currentID, currentIsShowDialog)
            }
            3 -> {
                sendBidRequest(currendBid, 0, true)
            }
            4 -> {
                sendBidRequest(currendBid, 0, false)
            }
            5 -> {
                sendBidRequest(currendBid, 1, false)
            }
            6 -> {
                binding.actionButton.performClick()
            }
            7 -> {
                openQuestionPage(productId)
            }
            8 -> {
                val upperPrice = viewModel.itemDetailResponse!!.upperPrice
                sendBidRequest(upperPrice.toString(), 0, false)
            }
            9 -> {
                openPurchaseInquiry()
            }
            // Clicks the follow button of the remembered recommended-user row if that row is still
            // bound.
            10 -> {
                userRecommendRecyclerView?.findViewHolderForAdapterPosition(
                    getHandleLoginFollowRecPosition()
                )?.let { viewHolder ->
                    if (viewHolder is UserRecommendAdapter.ViewHolder) {
                        viewHolder.followButton?.performClick()
                    }
                }
            }
            11 -> {
                openMyPage()
            }
        }
        return isHandleLoginExpire()
    }

    /**
     * Stops while no recommendation response is stored. Otherwise it fills recoData once, shows
     * the sold carousel or the normal one, and restores a saved scroll 200 ms later.
     */
    fun updateRecommendCarousels(res: ItemDetailResponse) {
        if (viewModel.recoItemListResponse == null) {
            return
        }

        // 추천 아이템이 가려진 상태가 아닐때..
        if (!isHiddenRecoContent) {
            // recoData가 비어 있으면 ResponseData의 데이터를 채운다
            if (viewModel.recoItemListResponse != null) {
                if (viewModel.recoData.isEmpty()) {
                    viewModel.recoItemListResponse?.topItemList?.let {
                        viewModel.recoData.addAll(
                            it
                        )
                    }
                }
            }
        }

        // Sold items with the flag ON use the sold carousel and hide the normal one. Each
        // container is shown and notified only the first time it appears with data.
        if (viewModel.showRecommendSold && res.itemSt == 4) {
            binding.photoContainer.visibility = View.GONE
            if (binding.soldRecommendLayout.visibility != View.VISIBLE) {
                if (viewModel.recoData.isNotEmpty()) {
                    binding.soldRecommendLayout.visibility = View.VISIBLE
                    soldRecommendCarouselAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            binding.soldRecommendLayout.visibility = View.GONE
            if (binding.photoContainer.visibility != View.VISIBLE) {
                if (viewModel.recoData.isNotEmpty()) {
                    binding.photoContainer.visibility = View.VISIBLE
                    recommendCarouselAdapter1?.notifyDataSetChanged()
                }
            }
        }

        // Applied after a 200 ms delay and a further post to the scroll view, so it runs after the
        // pending layout.
        if (viewModel.pauseScrollY > 0) {
            val pauseScrollY = viewModel.pauseScrollY
            Handler().postDelayed(Runnable {
                _binding?.scrollView?.post(Runnable {
                    _binding?.scrollView?.scrollTo(0, pauseScrollY)
                })
            }, 200)
        }
    }

    /**
     * Within a day the time turns red: 0 seconds shows the ended text and disables bidding,
     * otherwise a countdown starts. Beyond a day a label and duration show. The end date and
     * remaining-time texts follow.
     */
    fun bindPriceAndCountdown(res: ItemDetailResponse) {
        binding.auctionInfoLayout.setPadding(
            resources.getDimension(R.dimen.photo_thumbnail_width).toInt(),
            resources.getDimension(R.dimen.photo_thumbnail_height).toInt(),
            resources.getDimension(R.dimen.photo_thumbnail_width).toInt(),
            resources.getDimension(R.dimen.photo_thumbnail_height).toInt()
        )
        binding.countdownLayout.visibility = View.VISIBLE
        binding.countText.visibility = View.VISIBLE
        binding.reviewLikeText.visibility = View.VISIBLE
        binding.reviewLikeText.setPadding(0, 0, 0, 0)
        if (res.isAutoExtendItem == 1) {
            binding.autoExtendLabel.visibility = View.VISIBLE
            binding.reviewLikeTextSub.visibility = View.VISIBLE
        }
        this.context?.let {
            // 종료까지 24시간 이내 -> 붉은색
            // 종료까지 24시간 이상 -> 보통색
            if (DateTimeHelper.isWithinOneDay(res.restSecond.toLong())) {
                // within 24 hours
                val countTextColor = ContextCompat.getColor(it, R.color.text_highlight_bright_red)
                binding.countText.setTextColor(countTextColor)
                binding.addDetailTime.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.text_highlight_bright_red
                    )
                )

                if (res.restSecond.toLong() == 0L) {
                    binding.countText.text = getString(R.string.pd_view_5029)
                    binding.mAddDetailTime.text = getString(R.string.pd_view_5029)

                    // Automatically remove seller profile container if it's ended biditem.
                    if (res.userId != res.USER_ID)
                        binding.sellerSubContainer.visibility = View.GONE

                    // 경매가 종료되었으면 버튼을 비활성화한다.
                    binding.tvPlaceBid.alpha = 0.5f
                    binding.btnBuyNow.alpha = 0.2f
                    binding.tvPlaceBid.isEnabled = false
                    binding.btnBuyNow.isEnabled = false
                } else {
                    if (countDownTimer == null) {
                        // UTC keeps the remaining milliseconds from being shifted by the local
                        // time zone when formatted as a time of day: 3661 seconds become 3,661,000
                        // ms, shown as 01:01:01.
                        val dateFormatter = SimpleDateFormat("HH:mm:ss")
                        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
                        countDownTime = 1000 * res.restSecond.toLong()
                        binding.countText.text = dateFormatter.format(Date(countDownTime))
                        countDownTimer = ProductDetailFragmentSetCountDownTimerClosure(this, dateFormatter, countDownTime)
                        countDownTimer!!.start()
                    }
                }
            } else {
                // over 24 hours
                val strDurationFormat = StringBuilder()
                    .append(getString(R.string.komet_auction_left_time_label))
                    .append(DateTimeHelper.formatDuration(res.restSecond.toLong()))
                binding.countText.text = strDurationFormat
                val countTextColor = ContextCompat.getColor(it, R.color.text_dark)
                binding.addDetailTime.setTextColor(countTextColor)
            }

            // set auction period
            try {
                // A missing or unparsable end date leaves both texts empty.
                binding.reviewLikeText.text =
                    StringBuilder()
                        .append(StringUtil.formatDateTime(res.endDate!!.toLong()))
                        .append(getString(R.string.komet_bidding_end_label))
                binding.mAddDetailTime.text = StringUtil.formatDateTime(res.endDate!!.toLong())
            } catch (e: Exception) {
                binding.reviewLikeText.text = ""
                binding.mAddDetailTime.text = ""
            }

            // set remaining time
            if (res.restSecond.toLong() > 0) {
                // Beyond a day the remaining time is wrapped in parentheses; within a day it is
                // not.
                val formatFullText: String
                if (DateTimeHelper.isWithinOneDay(res.restSecond.toLong())) {
                    formatFullText =
                        StringBuilder()
                            .append(getString(R.string.komet_auction_left_time_label))
                            .append(DateTimeHelper.formatDuration(res.restSecond.toLong()))
                            .toString()
                } else {
                    formatFullText =
                        StringBuilder()
                            .append("(")
                            .append(getString(R.string.komet_auction_left_time_label))
                            .append(DateTimeHelper.formatDuration(res.restSecond.toLong()))
                            .append(")")
                            .toString()
                }
                binding.addDetailTime.text = formatFullText
            } else {
                binding.addDetailTime.text = DateTimeHelper.formatDuration(res.restSecond.toLong())
            }
            binding.addDetailTime.visibility = View.VISIBLE
        }
    }

    /**
     * Suppresses the progress dialog for the next loadItemDetail only.
     */
    fun hideProgress() {
        showProgress = false
    }
}

/**
 * Visibility shorthands used by renderItemDetail and its helpers in this file.
 */
private fun View.show() { visibility = View.VISIBLE }
private fun View.hide() { visibility = View.GONE }
private fun View.invisible() { visibility = View.INVISIBLE }
