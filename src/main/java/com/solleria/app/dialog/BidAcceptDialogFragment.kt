/*
 * Shows a full-screen dialog after a bid is placed, in one of two modes: a successful-bid mode
 * when the bidding item's overUpperPrice equals 1, and a bid-complete mode otherwise. onCreate
 * reads remote-config strings into the banner fields and into visibility flags on the view model.
 * onActivityCreated then reads the arguments, fills the texts, hides sections by flag, builds four
 * horizontal carousels over view-model lists, and fills them from itemDetail or from two list
 * APIs. Each click handler hands navigation to an OnBidAcceptListener, usually dismisses the
 * dialog, and sends a tracking event whose name depends on the mode.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.R
import com.solleria.app.adapters.ItemListCommonCarouselAdapter
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.BiddingApi
import com.solleria.app.apis.GetItemListApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.SortView
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.GetWatchListResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.model.BidAcceptDialogFragmentViewModel
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.ImageUtil
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil

import io.repro.android.Repro

import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * Acts as click listener for its own views and as callback for the three carousel adapters, which
 * are built with `this` as their listener.
 */
@SuppressLint("UseRequireInsteadOfGet")
class BidAcceptDialogFragment : DMOBaseDialogFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ItemListCommonCarouselAdapter.OnItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener {

    /**
     * True in successful-bid mode, false in bid-complete mode; set in onActivityCreated and read
     * afterwards to pick texts, tracking event names, search tags and help pages, so anything that
     * reads it before then sees false.
     */
    private var isAccept: Boolean = false
    /**
     * Comes from saved state or the "WATCH_LIST" argument, both defaulting to true; in
     * bid-complete mode true hides the watch button, and hideWatchButton forces it to true so the
     * saved value matches the screen.
     */
    private var isWatchedList: Boolean = false
    /**
     * Read from the "ARG_DATA" argument; when null, onActivityCreated fills no texts and builds no
     * carousel adapters.
     */
    private var biddingItem: BiddingItemResponse? = null
    /**
     * Read from the "PRODUCT_DETAIL_RESPONSE" argument; supplies seller, category, end time and
     * share data to the other methods.
     */
    private var itemDetail: ItemDetailResponse? = null
    private var onBidAcceptListener: OnBidAcceptListener? = null
    /**
     * True only when its config string is exactly "ON"; passed to showCompleteImage as the pause
     * flag for a GIF bid-complete image.
     */
    private var isStopBidAnimation: Boolean = false
    /**
     * Same rule as isStopBidAnimation, used for the successful-bid image.
     */
    private var isStopSuccessfulBidAnimation: Boolean = false
    /**
     * Created at most once, only in bid-complete mode within the final day before the end time;
     * cancelled and cleared in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Remaining time in milliseconds handed to the timer, e.g. an endTime of 500 seconds becomes
     * 500000.
     */
    internal var countDownTime: Long = 0
    /**
     * Bid-complete banner image, banner link and completion image URLs, read from remote config in
     * onCreate.
     */
    internal var bidCompleteBannerUrl: String? = null
    internal var bidCompleteBannerLinkUrl: String? = null
    internal var bidCompleteImageUrl: String? = null
    /**
     * The four carousel adapters are created only inside the biddingItem block of
     * onActivityCreated, so they stay null without a bidding item and every notify call on them
     * uses a safe call.
     */
    private var recommendCarouselAdapter: RecommendCarouselAdapter? = null
    private var sellerCarouselAdapter: ProductDetailSellerAdapter? = null
    private var sameCategoryCarouselAdapter: ItemListCommonCarouselAdapter? = null
    private var watchCarouselAdapter: ItemListCommonCarouselAdapter? = null
    /**
     * Successful-bid counterparts of the three bid-complete URLs above.
     */
    internal var successfulBidCompleteBannerUrl: String? = null
    internal var successfulBidCompleteBannerLinkUrl: String? = null
    internal var successfulBidCompleteImageUrl: String? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this); holds every section flag and the
     * lists that back the carousels.
     */
    private lateinit var viewModel: BidAcceptDialogFragmentViewModel

    /**
     * Builds the base dialog from the accept-bid layout and theme, then stretches its window to
     * fill the screen in both directions; window is asserted non-null.
     */
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        createBaseDialog(R.layout.dialog_accept_bid, R.style.BidDialogTheme, false)
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return baseDialog
    }

    /**
     * Reads every remote-config value this dialog uses and reports each group of raw values in one
     * of three tracking events; it must finish before onActivityCreated reads the flags it sets.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this).get(BidAcceptDialogFragmentViewModel::class.java)
        val remoteConfig = Repro.getRemoteConfig()
        // Banner and image URLs are stored as returned, including empty strings; showBanner and
        // the image checks treat empty as absent.
        bidCompleteBannerUrl = remoteConfig.get(getString(R.string.rc_bid_complete_banner_url)).asString()
        bidCompleteBannerLinkUrl = remoteConfig.get(getString(R.string.rc_bid_complete_banner_link_url)).asString()
        bidCompleteImageUrl = remoteConfig.get(getString(R.string.rc_bid_complete_image_url)).asString()
        val str = remoteConfig.get(getString(R.string.remote_config_key_0776)).asString()
        // Only the exact string "ON" stops the animation, e.g. "ON" gives true while "on" or ""
        // give false.
        isStopBidAnimation = if (!TextUtils.isEmpty(str)) str == "ON" else false
        successfulBidCompleteBannerUrl = remoteConfig.get(getString(R.string.rc_successful_bid_complete_banner_url)).asString()
        successfulBidCompleteBannerLinkUrl = remoteConfig.get(getString(R.string.rc_successful_bid_complete_banner_link_url)).asString()
        successfulBidCompleteImageUrl = remoteConfig.get(getString(R.string.rc_successful_bid_complete_image_url)).asString()
        val str2 = remoteConfig.get(getString(R.string.remote_config_key_07b5)).asString()
        isStopSuccessfulBidAnimation = if (!TextUtils.isEmpty(str2)) str2 == "ON" else false
        // throws if the fragment is no longer attached
        requireContext()
        // Sends the raw strings, not the parsed booleans, so the event shows exactly what the
        // config returned.
        DMOApplication.instance.trackReproWithProperties(getString(R.string.event_0773), BidAcceptDialogFragmentGetUXOValuePropertiesClosure(this, str, str2))

        val str3 = remoteConfig.get(getString(R.string.event_0782)).asString()
        // Each section flag is false only for the exact string "OFF"; any other value, including
        // an empty one or "off", keeps the section visible.
        viewModel.isBidIntroVisible = str3 != "OFF"
        val str4 = remoteConfig.get(getString(R.string.remote_config_key_0783)).asString()
        viewModel.isBidMessageVisible = str4 != "OFF"
        val str5 = remoteConfig.get(getString(R.string.remote_config_key_077e)).asString()
        viewModel.isBidItemImageVisible = str5 != "OFF"
        val str6 = remoteConfig.get(getString(R.string.remote_config_key_077f)).asString()
        viewModel.isBidItemTitleVisible = str6 != "OFF"
        val str7 = remoteConfig.get(getString(R.string.remote_config_key_077a)).asString()
        viewModel.isBidInfoVisible = str7 != "OFF"
        val str8 = remoteConfig.get(getString(R.string.remote_config_key_077b)).asString()
        viewModel.isBidRemainingTimeVisible = str8 != "OFF"
        val str9 = remoteConfig.get(getString(R.string.remote_config_key_0778)).asString()
        viewModel.isBidCountVisible = str9 != "OFF"
        val str10 = remoteConfig.get(getString(R.string.remote_config_key_078a)).asString()
        viewModel.isBidSellerInfoVisible = str10 != "OFF"
        val str11 = remoteConfig.get(getString(R.string.remote_config_key_0787)).asString()
        viewModel.isBidWatchButtonVisible = str11 != "OFF"
        val str12 = remoteConfig.get(getString(R.string.remote_config_key_078c)).asString()
        viewModel.isBidTransactionButtonVisible = str12 != "OFF"
        val str13 = remoteConfig.get(getString(R.string.remote_config_key_078b)).asString()
        viewModel.isBidGuideButtonVisible = str13 != "OFF"
        val str14 = remoteConfig.get(getString(R.string.remote_config_key_0788)).asString()
        viewModel.isBidDetailVisible = str14 != "OFF"
        val str15 = remoteConfig.get(getString(R.string.remote_config_key_0777)).asString()
        viewModel.isBidFirstHelpLinkVisible = str15 != "OFF"
        val str16 = remoteConfig.get(getString(R.string.remote_config_key_0781)).asString()
        viewModel.isBidSecondHelpLinkVisible = str16 != "OFF"
        val str17 = remoteConfig.get(getString(R.string.remote_config_key_0779)).asString()
        viewModel.isBidThirdHelpLinkVisible = str17 != "OFF"
        val str18 = remoteConfig.get(getString(R.string.remote_config_key_0785)).asString()
        viewModel.isBidHelpCategoryVisible = str18 != "OFF"
        val str19 = remoteConfig.get(getString(R.string.remote_config_key_0784)).asString()
        viewModel.isBidSellerItemsVisible = str19 != "OFF"
        val str20 = remoteConfig.get(getString(R.string.remote_config_key_0789)).asString()
        viewModel.isBidSameCategoryItemsVisible = str20 != "OFF"
        val str21 = remoteConfig.get(getString(R.string.remote_config_key_0786)).asString()
        viewModel.isBidRecommendItemsVisible = str21 != "OFF"
        val str22 = remoteConfig.get(getString(R.string.remote_config_key_078d)).asString()
        viewModel.isBidWatchListItemsVisible = str22 != "OFF"
        requireContext()
        // Passes the twenty bid-complete strings in the same order they were read, str3 through
        // str22.
        DMOApplication.instance.trackReproWithProperties(getString(R.string.event_0774), BidAcceptDialogFragmentGetUXOValueProperties02Closure(this, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, str15, str16, str17, str18, str19, str20, str21, str22))

        val str23 = remoteConfig.get(getString(R.string.event_07be)).asString()
        // The successful-bid flags below are read only when isAccept is true; the bid-complete
        // flags above only when it is false.
        viewModel.isSuccessfulBidIntroVisible = str23 != "OFF"
        val str24 = remoteConfig.get(getString(R.string.remote_config_key_07bf)).asString()
        viewModel.isSuccessfulBidMessageVisible = str24 != "OFF"
        val str25 = remoteConfig.get(getString(R.string.remote_config_key_07ba)).asString()
        viewModel.isSuccessfulBidItemImageVisible = str25 != "OFF"
        val str26 = remoteConfig.get(getString(R.string.remote_config_key_07bc)).asString()
        viewModel.isSuccessfulBidItemTitleVisible = str26 != "OFF"
        val str27 = remoteConfig.get(getString(R.string.remote_config_key_07b7)).asString()
        viewModel.isSuccessfulBidInfoVisible = str27 != "OFF"
        val str28 = remoteConfig.get(getString(R.string.remote_config_key_07c6)).asString()
        viewModel.isSuccessfulBidActionButtonVisible = str28 != "OFF"
        val str29 = remoteConfig.get(getString(R.string.remote_config_key_07c3)).asString()
        viewModel.isSuccessfulBidNoteVisible = str29 != "OFF"
        val str30 = remoteConfig.get(getString(R.string.remote_config_key_07bb)).asString()
        viewModel.isSuccessfulBidShareButtonVisible = str30 != "OFF"
        val str31 = remoteConfig.get(getString(R.string.remote_config_key_07b4)).asString()
        viewModel.isSuccessfulBidFirstHelpLinkVisible = str31 != "OFF"
        val str32 = remoteConfig.get(getString(R.string.remote_config_key_07c5)).asString()
        viewModel.isSuccessfulBidSecondHelpLinkVisible = str32 != "OFF"
        val str33 = remoteConfig.get(getString(R.string.remote_config_key_07b6)).asString()
        viewModel.isSuccessfulBidThirdHelpLinkVisible = str33 != "OFF"
        val str34 = remoteConfig.get(getString(R.string.remote_config_key_07c1)).asString()
        viewModel.isSuccessfulBidHelpCategoryVisible = str34 != "OFF"
        val str35 = remoteConfig.get(getString(R.string.remote_config_key_07c0)).asString()
        viewModel.isSuccessfulBidSellerItemsVisible = str35 != "OFF"
        val str36 = remoteConfig.get(getString(R.string.remote_config_key_07c4)).asString()
        viewModel.isSuccessfulBidSameCategoryItemsVisible = str36 != "OFF"
        val str37 = remoteConfig.get(getString(R.string.remote_config_key_07c2)).asString()
        viewModel.isSuccessfulBidRecommendItemsVisible = str37 != "OFF"
        val str38 = remoteConfig.get(getString(R.string.remote_config_key_07c7)).asString()
        viewModel.isSuccessfulBidWatchListItemsVisible = str38 != "OFF"
        requireContext()
        // Reports the sixteen successful-bid strings, str23 through str38.
        DMOApplication.instance.trackReproWithProperties(getString(R.string.event_0775), BidAcceptDialogFragmentGetUXOValueProperties03Closure(this, str23, str24, str25, str26, str27, str28, str29, str30, str31, str32, str33, str34, str35, str36, str37, str38))
    }

    /**
     * Cancelling the timer here stops its callbacks after the fragment is gone; the listener is
     * dropped so no navigation call reaches the host afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        biddingItem = null
        onBidAcceptListener = null
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /**
     * Only the watch-list state is saved; the bidding item and item detail are read again from the
     * arguments when the dialog is rebuilt.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putBoolean("WATCHED_LIST", isWatchedList)
    }

    /**
     * Wires click handling once the base dialog exists; each lookup asserts non-null, so a layout
     * missing any of these ids throws here.
     */
    override fun onBaseDialogCreated() {
        super.onBaseDialogCreated()
        requireDialog().findViewById<View>(R.id.button)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidTransactionButton)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.helpIcon)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.textView9)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.submitButton_010f)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidActionButton)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidShareButton)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidSellerNameText)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidCountLink)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidFirstHelpLink)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.arrowImage)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.countText_00cb)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(R.id.bidGuideLinkText)!!.setOnClickListener(this)
        // Several included headers reuse the id headerMoreLink, so each lookup is scoped to its
        // container and gets its own lambda instead of going through onClick.
        requireDialog().findViewById<View>(R.id.searchViewContainer)!!.findViewById<View>(R.id.headerMoreLink)!!.setOnClickListener { openSellerSearch() }
        requireDialog().findViewById<View>(R.id.categoryHeader)!!.findViewById<View>(R.id.headerMoreLink)!!.setOnClickListener { openCategorySearch() }
        requireDialog().findViewById<View>(R.id.recommendHeader)!!.findViewById<View>(R.id.headerMoreLink)!!.setOnClickListener { openRecommendSearch() }
        // The "more" link of this header leads to the watch list through onBidCompleteConfirmed.
        requireDialog().findViewById<View>(R.id.titleText_02ef)!!.findViewById<View>(R.id.headerMoreLink)!!.setOnClickListener { onBidCompleteConfirmed() }
        requireContext()
        DMOApplication.setScreenName("A-06-6-入札・落札完了")
    }

    /**
     * Reads the arguments, then fills the screen in two independent blocks: one runs when
     * biddingItem is present (texts, mode, flags, adapters), the other when itemDetail is present
     * (carousel data).
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When saved state exists it wins over the argument, so a value changed by hideWatchButton
        // survives recreation.
        biddingItem = arguments!!.getSerializable("ARG_DATA") as BiddingItemResponse?
        isWatchedList = if (savedInstanceState != null) savedInstanceState.getBoolean("WATCHED_LIST", true) else arguments!!.getBoolean("WATCH_LIST", true)
        // Cast without a null check, so a missing "PRODUCT_DETAIL_RESPONSE" argument throws here.
        itemDetail = arguments!!.getSerializable("PRODUCT_DETAIL_RESPONSE") as ItemDetailResponse
        // Everything up to the end of this block depends on biddingItem, including creation of the
        // carousel adapters that the itemDetail block later notifies.
        biddingItem?.let {
            (requireDialog().findViewById<View>(R.id.textView9)!! as ImageView).setImageResource(R.mipmap.ic_close_bid_dialog)
            // Enlarges the tap area of the close icon by 50 through ViewUtil.
            ViewUtil.expandTouchArea(requireDialog().findViewById<View>(R.id.textView9)!! as ImageView, 50)
            requireDialog().findViewById<View>(R.id.relativeLayout_06e2)!!.visibility = View.GONE
            requireDialog().findViewById<View>(R.id.titleText_02e9)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.bid_item_header)
            requireDialog().findViewById<View>(R.id.titleText_02e9)!!.findViewById<View>(R.id.headerMoreLink)!!.visibility = View.GONE
            // The item thumbnail URL comes from the "url" argument, not from the bidding item.
            if (!TextUtils.isEmpty(arguments!!["url"].toString())) GlideLoader.loadImage(requireContext(), arguments!!["url"].toString(), requireDialog().findViewById<View>(R.id.bidItemImage)!! as ImageView)
            if (!TextUtils.isEmpty(it.itemTitle)) requireDialog().findViewById<TextView>(R.id.thumbView_08b1)!!.text = biddingItem!!.itemTitle
            requireDialog().findViewById<View>(R.id.searchViewContainer)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.bid_seller_items_header)
            requireDialog().findViewById<View>(R.id.titleText_02ef)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.bid_confirm_header)
            // Mode switch: overUpperPrice == 1 selects the successful-bid texts, banner and image;
            // any other value selects the bid-complete ones.
            if (it.overUpperPrice == 1) {
                showBanner(successfulBidCompleteBannerUrl, successfulBidCompleteBannerLinkUrl, requireDialog().findViewById<ImageView>(R.id.bidCompleteBanner)!!)
                // A non-empty remote image URL is shown through showCompleteImage; a null or empty
                // one falls back to the bundled successful-bid drawable.
                if (successfulBidCompleteImageUrl != null && successfulBidCompleteImageUrl!!.isNotEmpty()) showCompleteImage(successfulBidCompleteImageUrl, requireDialog().findViewById<ImageView>(R.id.bidCompleteImage)!!, isStopSuccessfulBidAnimation) else (requireDialog().findViewById<View>(R.id.bidCompleteImage)!! as ImageView).setImageResource(R.mipmap.img_successful_bid_complete)
                requireDialog().findViewById<View>(R.id.bidCompleteHeader)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.successful_bid_header_title)
                requireDialog().findViewById<TextView>(R.id.bidLabelText)!!.text = getString(R.string.successful_bid_label)
                requireDialog().findViewById<TextView>(R.id.textLayout)!!.text = getString(R.string.successful_bid_step_title)
                // The two step lines are cleared because this mode shows only the step title.
                requireDialog().findViewById<TextView>(R.id.textInputLayout)!!.text = ""
                requireDialog().findViewById<TextView>(R.id.textInputEditText)!!.text = ""
                requireDialog().findViewById<TextView>(R.id.bidMessageText)!!.text = getString(R.string.successful_bid_message)
                requireDialog().findViewById<TextView>(R.id.bidCaptionText)!!.text = resources.getString(R.string.successful_bid_caption)
                requireDialog().findViewById<Button>(R.id.helpIcon)!!.text = getString(R.string.successful_bid_button)
                requireDialog().findViewById<TextView>(R.id.bidGuideText1)!!.text = getString(R.string.successful_bid_guide_one)
                requireDialog().findViewById<TextView>(R.id.bidGuideText2)!!.text = getString(R.string.successful_bid_guide_two)
                requireDialog().findViewById<TextView>(R.id.bidGuideText3)!!.text = getString(R.string.successful_bid_guide_three)
                requireDialog().findViewById<TextView>(R.id.bidGuideLinkText)!!.text = getText(R.string.successful_bid_guide_link)
                requireDialog().findViewById<View>(R.id.categoryHeader)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.successful_bid_category_header)
                // Shows the buy-now info block and hides the bid count, remaining time and seller
                // info, which only the bid-complete mode uses.
                requireDialog().findViewById<View>(R.id.buyNowInfoLayout)!!.visibility = View.VISIBLE
                requireDialog().findViewById<View>(R.id.nameText_00cc)!!.visibility = View.GONE
                requireDialog().findViewById<View>(R.id.bidRemainingTimeLayout)!!.visibility = View.GONE
                requireDialog().findViewById<View>(R.id.scoreText_00cf)!!.visibility = View.GONE
                requireDialog().findViewById<View>(R.id.bidSellerInfoLayout)!!.visibility = View.GONE
                // The price shown in this mode is upperPrice, formatted by StringUtil.formatPrice.
                if (!TextUtils.isEmpty(it.upperPrice.toString())) (requireDialog().findViewById<View>(R.id.bidPriceText)!! as TextView).text = StringUtil.formatPrice(biddingItem!!.upperPrice.toString())
                isAccept = true
                // The watch button is hidden here whatever the watch flags say, and isWatchedList
                // becomes true.
                hideWatchButton()
                DMOApplication.instance.logEvent(getString(R.string.event_04d0))
                requireContext()
                DMOApplication.instance.trackRepro(getString(R.string.event_06ab))
                requireContext()
                DMOApplication.instance.trackRepro(getString(R.string.event_0688))
                requireContext()
                // Item event carries the item id and the bid price as strings.
                DMOApplication.instance.trackReproItemEvent(getString(R.string.event_0588), biddingItem!!.itemId.toString(), biddingItem!!.bidPrice.toString())
            } else {
                // Bid-complete mode: texts, banner and image come from the bid-complete config and
                // resources.
                isAccept = false
                showBanner(bidCompleteBannerUrl, bidCompleteBannerLinkUrl, requireDialog().findViewById<ImageView>(R.id.bidCompleteBanner)!!)
                // Same fallback rule as above, with the bid-complete drawable and the bid
                // animation flag.
                if (bidCompleteImageUrl != null && bidCompleteImageUrl!!.isNotEmpty()) showCompleteImage(bidCompleteImageUrl, requireDialog().findViewById<ImageView>(R.id.bidCompleteImage)!!, isStopBidAnimation) else (requireDialog().findViewById<View>(R.id.bidCompleteImage)!! as ImageView).setImageResource(R.mipmap.img_bid_complete)
                requireDialog().findViewById<View>(R.id.bidCompleteHeader)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.bid_complete_header_title)
                requireDialog().findViewById<TextView>(R.id.bidLabelText)!!.text = getString(R.string.bid_complete_label)
                requireDialog().findViewById<TextView>(R.id.textLayout)!!.text = getString(R.string.bid_complete_step_title)
                requireDialog().findViewById<TextView>(R.id.textInputLayout)!!.text = getString(R.string.bid_complete_step_one)
                requireDialog().findViewById<TextView>(R.id.textInputEditText)!!.text = getString(R.string.bid_complete_step_two)
                requireDialog().findViewById<TextView>(R.id.bidMessageText)!!.text = getString(R.string.bid_complete_message)
                requireDialog().findViewById<TextView>(R.id.bidCaptionText)!!.text = resources.getString(R.string.bid_complete_caption)
                requireDialog().findViewById<Button>(R.id.helpIcon)!!.text = getString(R.string.bid_complete_button)
                requireDialog().findViewById<TextView>(R.id.bidGuideText1)!!.text = getString(R.string.bid_complete_guide_one)
                requireDialog().findViewById<TextView>(R.id.bidGuideText2)!!.text = getString(R.string.bid_complete_guide_two)
                requireDialog().findViewById<TextView>(R.id.bidGuideText3)!!.text = getString(R.string.bid_complete_guide_three)
                requireDialog().findViewById<TextView>(R.id.bidGuideLinkText)!!.text = getText(R.string.bid_complete_guide_link)
                requireDialog().findViewById<View>(R.id.categoryHeader)!!.findViewById<TextView>(R.id.headerTitleText)!!.text = getString(R.string.bid_complete_category_header)
                requireDialog().findViewById<View>(R.id.buyNowInfoLayout)!!.visibility = View.GONE
                requireDialog().findViewById<View>(R.id.nameText_00cc)!!.visibility = View.VISIBLE
                // The price shown in this mode is bidPrice.
                if (!TextUtils.isEmpty(it.bidPrice.toString())) (requireDialog().findViewById<View>(R.id.bidPriceText)!! as TextView).text = StringUtil.formatPrice(biddingItem!!.bidPrice.toString())
                // Without item detail there is no end time, bid count or seller, so those three
                // rows are hidden.
                if (itemDetail == null) {
                    requireDialog().findViewById<View>(R.id.bidRemainingTimeLayout)!!.visibility = View.GONE
                    requireDialog().findViewById<View>(R.id.scoreText_00cf)!!.visibility = View.GONE
                    requireDialog().findViewById<View>(R.id.bidSellerInfoLayout)!!.visibility = View.GONE
                } else {
                    (requireDialog().findViewById<View>(R.id.bidCountLink)!! as TextView).text = String.format(getString(R.string.bid_count_link), (itemDetail!!.bidNum + 1).toString())
                    requireDialog().findViewById<TextView>(R.id.bidSellerNameText)!!.text = itemDetail!!.sNickname
                    // endDate is seconds since the epoch, and the current time is converted to
                    // seconds to match, e.g. endDate 1000500 with a current time of 1000000 s
                    // gives an endTime of 500 s; endDate is asserted non-null.
                    val endTime = itemDetail!!.endDate!!.toLong() - System.currentTimeMillis() / 1000
                    // Inside the final day the remaining-time text turns to the near-end color,
                    // and then the item is either marked ended or given a live countdown.
                    if (DateTimeHelper.isWithinOneDay(endTime)) {
                        (requireDialog().findViewById<View>(R.id.firstText_021b)!! as TextView).setTextColor(ContextCompat.getColor(requireDialog().context, R.color.remaining_time_near_end))
                        if (endTime < 0) {
                            (requireDialog().findViewById<View>(R.id.firstText_021b)!! as TextView).text = getString(R.string.bid_time_ended)
                        } else {
                            // The null check keeps a second pass through this method from starting
                            // a second timer.
                            if (countDownTimer == null) {
                                val sdf = SimpleDateFormat("HH:mm:ss")
                                // With the UTC zone, a duration in milliseconds formats as plain
                                // hours, minutes and seconds, e.g. 5400000 ms as 01:30:00, with no
                                // local offset added.
                                sdf.timeZone = TimeZone.getTimeZone("UTC")
                                countDownTime = endTime * 1000
                                countDownTimer = BidAcceptDialogFragmentSetCountDownTimerClosure(this, sdf, countDownTime)
                                countDownTimer?.start()
                            }
                        }
                    }
                    // A non-numeric or null endDate throws here, and the end-date text is left
                    // blank instead of failing the whole setup.
                    try {
                        requireDialog().findViewById<TextView>(R.id.bidEndDateText)!!.text = StringUtil.formatDateTime(itemDetail!!.endDate!!.toLong())
                    } catch (e: Exception) {
                        (requireDialog().findViewById<View>(R.id.bidEndDateText)!! as TextView).text = ""
                    }
                    // A positive endTime shows the remaining-time label plus
                    // DateTimeHelper.formatDuration, in parentheses when more than a day remains;
                    // zero or negative shows only formatDuration(endTime).
                    if (endTime > 0) {
                        if (DateTimeHelper.isWithinOneDay(endTime))
                            (requireDialog().findViewById<View>(R.id.firstText_021b)!! as TextView).text = "${getString(R.string.bid_time_remaining)}${DateTimeHelper.formatDuration(endTime)}"
                        else (requireDialog().findViewById<View>(R.id.firstText_021b)!! as TextView).text = "(${getString(R.string.bid_time_remaining)}${DateTimeHelper.formatDuration(endTime)})"
                    } else {
                        (requireDialog().findViewById<View>(R.id.firstText_021b)!! as TextView).text = DateTimeHelper.formatDuration(endTime)
                    }
                }
                // Same three tracking calls as the successful-bid branch, with the bid-complete
                // event names.
                DMOApplication.instance.logEvent(getString(R.string.event_04cd))
                requireContext()
                DMOApplication.instance.trackRepro(getString(R.string.event_0687))
                requireContext()
                DMOApplication.instance.trackRepro(getString(R.string.event_0688))
                requireContext()
                DMOApplication.instance.trackReproItemEvent(getString(R.string.event_0585), biddingItem!!.itemId.toString(), biddingItem!!.bidPrice.toString())
            }
            // Four horizontal carousels follow, each with its own layout manager, since a
            // RecyclerView cannot share one; every adapter is built over a view-model list that is
            // filled later.
            val horizontalLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            sellerCarouselAdapter = ProductDetailSellerAdapter(viewModel.sellerItems, this, requireDialog().findViewById<View>(R.id.header_0747)!!.context)
            requireDialog().findViewById<RecyclerView>(R.id.header_0747)!!.layoutManager = horizontalLayoutManager
            requireDialog().findViewById<RecyclerView>(R.id.header_0747)!!.adapter = sellerCarouselAdapter
            requireDialog().findViewById<RecyclerView>(R.id.header_0747)!!.setHasFixedSize(true)

            val horizontalLayoutManager2 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The string passed to the adapter is picked by mode; the trailing 1 here and 2 for
            // the watch carousel are passed to ItemListCommonCarouselAdapter as they stand.
            sameCategoryCarouselAdapter = ItemListCommonCarouselAdapter(viewModel.sameCategoryItems, this, getString(if (isAccept) R.string.string_0676 else R.string.string_066a), 1)
            requireDialog().findViewById<RecyclerView>(R.id.sameCategoryRecyclerView)!!.layoutManager = horizontalLayoutManager2
            requireDialog().findViewById<RecyclerView>(R.id.sameCategoryRecyclerView)!!.adapter = sameCategoryCarouselAdapter
            requireDialog().findViewById<RecyclerView>(R.id.sameCategoryRecyclerView)!!.setHasFixedSize(true)

            val horizontalLayoutManager3 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The recommend adapter also gets the view model's recommendLogicId, which
            // onRecommendItemClicked passes on as well.
            recommendCarouselAdapter = RecommendCarouselAdapter(viewModel.recommendItems, this, requireContext(), getString(if (isAccept) R.string.string_0674 else R.string.permission_storage_message), viewModel.recommendLogicId)
            requireDialog().findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.layoutManager = horizontalLayoutManager3
            requireDialog().findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.adapter = recommendCarouselAdapter
            requireDialog().findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.setHasFixedSize(true)

            val horizontalLayoutManager4 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            watchCarouselAdapter = ItemListCommonCarouselAdapter(viewModel.watchListItems, this, getString(if (isAccept) R.string.string_0678 else R.string.string_067a), 2)
            requireDialog().findViewById<RecyclerView>(R.id.watchRecyclerView)!!.layoutManager = horizontalLayoutManager4
            requireDialog().findViewById<RecyclerView>(R.id.watchRecyclerView)!!.adapter = watchCarouselAdapter
            requireDialog().findViewById<RecyclerView>(R.id.watchRecyclerView)!!.setHasFixedSize(true)
            // The flags only hide views (GONE) and never make them visible, so layout defaults and
            // the mode branches above decide the rest.
            if (isAccept) {
                if (!viewModel.isSuccessfulBidIntroVisible) requireDialog().findViewById<View>(R.id.bidIntroLayout)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidMessageVisible) requireDialog().findViewById<View>(R.id.bidMessageText)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidItemImageVisible) requireDialog().findViewById<View>(R.id.bidItemImage)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidItemTitleVisible) requireDialog().findViewById<View>(R.id.thumbView_08b1)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidInfoVisible) requireDialog().findViewById<View>(R.id.bidInfoLayout)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidActionButtonVisible) requireDialog().findViewById<View>(R.id.bidActionButton)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidNoteVisible) requireDialog().findViewById<View>(R.id.successfulBidNoteLayout)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidShareButtonVisible) requireDialog().findViewById<View>(R.id.bidShareButton)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidFirstHelpLinkVisible) requireDialog().findViewById<View>(R.id.bidFirstHelpLink)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidSecondHelpLinkVisible) requireDialog().findViewById<View>(R.id.arrowImage)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidThirdHelpLinkVisible) requireDialog().findViewById<View>(R.id.countText_00cb)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidHelpCategoryVisible) requireDialog().findViewById<View>(R.id.bidGuideLinkText)!!.visibility = View.GONE
                // The help header is hidden only when all four help entries of this mode are off;
                // if any one remains, the header stays.
                if (!viewModel.isSuccessfulBidFirstHelpLinkVisible && !viewModel.isSuccessfulBidSecondHelpLinkVisible && !viewModel.isSuccessfulBidThirdHelpLinkVisible && !viewModel.isSuccessfulBidHelpCategoryVisible) requireDialog().findViewById<View>(R.id.titleText_02e9)!!.visibility = View.GONE
            } else {
                if (!viewModel.isBidIntroVisible) requireDialog().findViewById<View>(R.id.bidIntroLayout)!!.visibility = View.GONE
                if (!viewModel.isBidMessageVisible) requireDialog().findViewById<View>(R.id.bidMessageText)!!.visibility = View.GONE
                if (!viewModel.isBidItemImageVisible) requireDialog().findViewById<View>(R.id.bidItemImage)!!.visibility = View.GONE
                if (!viewModel.isBidItemTitleVisible) requireDialog().findViewById<View>(R.id.thumbView_08b1)!!.visibility = View.GONE
                if (!viewModel.isBidInfoVisible) requireDialog().findViewById<View>(R.id.bidInfoLayout)!!.visibility = View.GONE
                if (!viewModel.isBidRemainingTimeVisible) requireDialog().findViewById<View>(R.id.bidRemainingTimeLayout)!!.visibility = View.GONE
                if (!viewModel.isBidCountVisible) requireDialog().findViewById<View>(R.id.scoreText_00cf)!!.visibility = View.GONE
                if (!viewModel.isBidSellerInfoVisible) requireDialog().findViewById<View>(R.id.bidSellerInfoLayout)!!.visibility = View.GONE
                // The watch button is hidden when its flag is off, or when the item is already on
                // the watch list.
                if (!viewModel.isBidWatchButtonVisible) requireDialog().findViewById<View>(R.id.submitButton_010f)!!.visibility = View.GONE
                else if (isWatchedList) requireDialog().findViewById<View>(R.id.submitButton_010f)!!.visibility = View.GONE
                // The transaction button is hidden when its flag is off or when itemDetail.itemSt
                // is 0; itemDetail is asserted non-null here.
                if (!viewModel.isBidTransactionButtonVisible) requireDialog().findViewById<View>(R.id.bidTransactionButton)!!.visibility = View.GONE
                else if (itemDetail!!.itemSt == 0) requireDialog().findViewById<View>(R.id.bidTransactionButton)!!.visibility = View.GONE
                if (!viewModel.isBidGuideButtonVisible) requireDialog().findViewById<View>(R.id.button)!!.visibility = View.GONE
                if (!viewModel.isBidDetailVisible) requireDialog().findViewById<View>(R.id.bidDetailLayout)!!.visibility = View.GONE
                if (!viewModel.isBidFirstHelpLinkVisible) requireDialog().findViewById<View>(R.id.bidFirstHelpLink)!!.visibility = View.GONE
                if (!viewModel.isBidSecondHelpLinkVisible) requireDialog().findViewById<View>(R.id.arrowImage)!!.visibility = View.GONE
                if (!viewModel.isBidThirdHelpLinkVisible) requireDialog().findViewById<View>(R.id.countText_00cb)!!.visibility = View.GONE
                if (!viewModel.isBidHelpCategoryVisible) requireDialog().findViewById<View>(R.id.bidGuideLinkText)!!.visibility = View.GONE
                if (!viewModel.isBidFirstHelpLinkVisible && !viewModel.isBidSecondHelpLinkVisible && !viewModel.isBidThirdHelpLinkVisible && !viewModel.isBidHelpCategoryVisible) requireDialog().findViewById<View>(R.id.titleText_02e9)!!.visibility = View.GONE
            }
        }


        // Runs even when biddingItem is null; in that case the lists are filled but the null
        // adapters are not notified.
        itemDetail?.let {
            if (isAccept) {
                if (viewModel.isSuccessfulBidSellerItemsVisible) {
                    // Clearing first means a repeat call leaves no duplicates; the seller
                    // carousel's backImage view is made visible only when there are seller items
                    // to show.
                    viewModel.sellerItems.clear()
                    if (itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        requireDialog().findViewById<View>(R.id.backImage)!!.visibility = View.VISIBLE
                        viewModel.sellerItems.addAll(itemDetail!!.sellerItems!!)
                        sellerCarouselAdapter?.notifyDataSetChanged()
                    }
                }
                if (viewModel.isSuccessfulBidSameCategoryItemsVisible) {
                    // A null or empty category name is passed as "" so the Category always gets a
                    // string.
                    loadSameCategoryItems(it.categId, if (!it.categName.isNullOrEmpty()) it.categName.toString() else "")
                }
                if (viewModel.isSuccessfulBidWatchListItemsVisible) {
                    // Fetches the watch list only when its flag allows; results arrive through
                    // onWatchListLoaded.
                    loadWatchList()
                }
            } else {
                // Bid-complete mode uses the same loading steps, gated by the bid-complete flags.
                if (viewModel.isBidSellerItemsVisible) {
                    viewModel.sellerItems.clear()
                    if (itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        requireDialog().findViewById<View>(R.id.backImage)!!.visibility = View.VISIBLE
                        viewModel.sellerItems.addAll(itemDetail!!.sellerItems!!)
                        sellerCarouselAdapter?.notifyDataSetChanged()
                    }
                }
                if (viewModel.isBidSameCategoryItemsVisible) {
                    loadSameCategoryItems(it.categId, if (!it.categName.isNullOrEmpty()) it.categName.toString() else "")
                }
                if (viewModel.isBidWatchListItemsVisible) {
                    loadWatchList()
                }
            }
        }
    }

    /**
     * Requests page 1 of items in the given category sorted by the RECOMMEND sort id and hands the
     * result to onSameCategoryItemsLoaded.
     */
    fun loadSameCategoryItems(categoryId: Int, categoryName: String) {
        val condition = SearchConditionObject()
        condition.category = Category(categoryName, categoryId)
        condition.sortApiId = SortView.SortType.RECOMMEND.apiId
        val api = GetItemListApi()
        // The error callback does nothing, so on failure the same-category section keeps whatever
        // visibility the layout gave it.
        GetItemListApi.getItemList(GetItemListApi.buildQueryString(1, condition), { onSameCategoryItemsLoaded(it) }, { })
    }

    fun loadWatchList() {
        val api = BiddingApi()
        // Requests the watch list with fixed paging and the POST_ORDER_DESC sort id; errors are
        // ignored as above.
        BiddingApi.getWatchList(BiddingApi.watchListParams(0, SortView.SortType.POST_ORDER_DESC.apiId, 1, 1), { onWatchListLoaded(it) }, { })
    }

    /**
     * An empty banner URL hides the view; otherwise the image loads, and the view becomes
     * clickable only if a link URL is also present.
     */
    fun showBanner(url: String?, linkUrl: String?, view: ImageView) {
        if (!StringUtil.isEmpty(url)) {
            view.visibility = View.VISIBLE
            GlideLoader.loadImage(requireContext(), url, view)
            if (!StringUtil.isEmpty(linkUrl)) {
                // Routes banner taps to onClick's bidCompleteBanner branch, so that branch runs
                // only when both URLs were non-empty.
                view.setOnClickListener(this)
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * The URL is asserted non-null; callers pass it only after checking it is non-empty.
     */
    fun showCompleteImage(url: String?, img: ImageView, isPause: Boolean?) {
        val imageUtil = ImageUtil()
        // Any URL containing ".gif", even in its query, goes through ImageUtil.loadGif with the
        // pause flag (null counts as false); other URLs load through GlideLoader.
        if (url!!.contains(".gif")) imageUtil.loadGif(url, img.context, img, isPause == true) else GlideLoader.loadImage(requireContext(), url, img)
    }

    /**
     * INVISIBLE keeps the button's space in the layout, removing the listener stops taps, and
     * isWatchedList is set so the saved state hides it later too.
     */
    fun hideWatchButton() {
        requireDialog().findViewById<View>(R.id.submitButton_010f)!!.visibility = View.INVISIBLE
        requireDialog().findViewById<View>(R.id.submitButton_010f)!!.setOnClickListener(null)
        isWatchedList = true
    }


    /**
     * Ignores the tap unless isValidClick() allows it; otherwise it opens the recommended item
     * through the listener and closes the dialog.
     */
    override fun onRecommendItemClicked(categoryId: Int, linkType: Int, categoryName: String?, reproTrackTab: String, categoryBox: String?) {
        if (isValidClick()) {
            // categoryName is passed in the listener's parameter named url, and the categoryBox
            // argument is replaced by the view model's recommendLogicId.
            onBidAcceptListener?.openRecommendItem(categoryId, categoryName, reproTrackTab, viewModel.recommendLogicId)
            dismiss()
        }
    }

    /**
     * Both the click check and a non-null item are required; the tracking tag may be null and is
     * sent as an empty string.
     */
    override fun onItemClicked(item: TopItem?, reproTrackTag: String?) {
        if (isValidClick() && item != null) {
            if (item.linkType == 1) {
                // A linkType of 1 opens the item as a web page built from its id; any other value
                // opens the in-app item detail.
                onBidAcceptListener?.openUrl("https://www.auction.example/_i?i=" + item.itemId)
            } else {
                onBidAcceptListener?.openItemDetail(item.itemId, reproTrackTag.orEmpty())
            }
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(reproTrackTag.orEmpty())
        }
    }

    /**
     * Once the click check passes, the dialog always dismisses, even when no item could be opened
     * because the view is null, the fragment is detached or there are no seller items.
     */
    override fun onSellerItemClicked(view: View?, position: Int) {
        if (isValidClick()) {
            if (view != null) {
                if (isAdded && activity != null) {
                    if (itemDetail != null && itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        val reproTag = getString(if (isAccept) R.string.dialog_message else R.string.permission_microphone_message)
                        // position indexes itemDetail.sellerItems directly; it lines up with the
                        // carousel because viewModel.sellerItems was filled from that list in the
                        // same order.
                        onBidAcceptListener?.openItemDetail(itemDetail!!.sellerItems!![position].itemId, reproTag)
                        requireContext()
                        DMOApplication.instance.trackRepro(reproTag)
                    }
                }
            }
            dismiss()
        }
    }

    /**
     * Opens a search for items by this seller, carrying the seller's user id in the condition and
     * the nickname for the header; itemDetail is asserted non-null.
     */
    private fun openSellerSearch() {
        if (isValidClick()) {
            val cond = SearchConditionObject()
            cond.userId = itemDetail!!.userId
            val bundle = Bundle()
            bundle.putBoolean("ARG_NORMAL_HEADER", true)
            bundle.putBoolean("ARG_FAVORITE_EXHIBITOR", true)
            bundle.putString("ARG_SEARCH_NICKNAM", itemDetail!!.sNickname)
            bundle.putBoolean("ARG_IS_FOLLOW_HEADER", true)
            bundle.putBoolean("ARG_IS_HIDE_BANNER", true)
            bundle.putSerializable("ARG_SEARCH_CONDITION", cond)
            onBidAcceptListener?.openSearchResult(bundle)
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_0673 else R.string.permission_microphone_title))
        }
    }

    /**
     * Opens a search over the item's category, with the category name as the header text.
     */
    private fun openCategorySearch() {
        if (isValidClick()) {
            val cond = SearchConditionObject()
            cond.category = Category(itemDetail!!.categName, itemDetail!!.categId)
            val bundle = Bundle()
            bundle.putBoolean("ARG_NORMAL_HEADER", true)
            bundle.putString("ARG_SEARCH_NICKNAM", itemDetail!!.categName)
            bundle.putBoolean("ARG_IS_HIDE_BANNER", true)
            bundle.putSerializable("ARG_SEARCH_CONDITION", cond)
            onBidAcceptListener?.openSearchResult(bundle)
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_0677 else R.string.event_066b))
        }
    }

    /**
     * Opens a recommended-items search seeded with this item's id and category; ARG_IS_ITEM_RECOM
     * is true only when isItemRecommend equals 1.
     */
    private fun openRecommendSearch() {
        if (isValidClick()) {
            val cond = SearchConditionObject()
            cond.itemId = itemDetail!!.itemId
            cond.category = Category(itemDetail!!.categName, itemDetail!!.categId)
            val isRecom = itemDetail != null && itemDetail!!.isItemRecommend == 1
            val bundle = Bundle()
            bundle.putBoolean("ARG_NORMAL_HEADER", true)
            bundle.putString("ARG_SEARCH_NICKNAM", getString(R.string.search_nickname_default))
            bundle.putBoolean("ARG_RECOMMEND_ITEM", true)
            bundle.putBoolean("ARG_HOT_ITEM", true)
            bundle.putBoolean("ARG_IS_HIDE_BANNER", true)
            bundle.putBoolean("ARG_IS_ITEM_RECOM", isRecom)
            bundle.putSerializable("ARG_SEARCH_CONDITION", cond)
            bundle.putString("ARG_FROM", "bid")
            onBidAcceptListener?.openSearchResult(bundle)
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_0675 else R.string.permission_storage_title))
        }
    }

    /**
     * A null response or an empty list leaves both the list and the section untouched; otherwise
     * the list is replaced and the section shown.
     */
    private fun onSameCategoryItemsLoaded(itemListResponse: GetItemListResponse?) {
        if (itemListResponse != null) {
            if (!itemListResponse.topItemList.isNullOrEmpty()) {
                viewModel.sameCategoryItems.clear()
                requireDialog().findViewById<View>(R.id.sameCategoryLayout)!!.visibility = View.VISIBLE
                var count = 0
                val items = arrayListOf<TopItem>()
                for (item: TopItem in itemListResponse.topItemList!!) {
                    // At most 12 items reach the carousel, e.g. a response of 30 items shows its
                    // first 12 in response order.
                    if (count == 12) {
                        break
                    }
                    items.add(item)
                    count++
                }
                viewModel.sameCategoryItems.addAll(items)
                sameCategoryCarouselAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same rules as onSameCategoryItemsLoaded, including the limit of 12, applied to the watch
     * list and its section.
     */
    private fun onWatchListLoaded(getWatchListResponse: GetWatchListResponse?) {
        if (getWatchListResponse != null) {
            if (!getWatchListResponse.itemList.isNullOrEmpty()) {
                viewModel.watchListItems.clear()
                requireDialog().findViewById<View>(R.id.watchLayout)!!.visibility = View.VISIBLE
                var count = 0
                val items = arrayListOf<TopItem>()
                for (item: TopItem in getWatchListResponse.itemList!!) {
                    if (count == 12) {
                        break
                    }
                    items.add(item)
                    count++
                }
                viewModel.watchListItems.addAll(items)
                watchCarouselAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Opens the watch list, closes the dialog, and tracks with the event name for the current
     * mode.
     */
    private fun onBidCompleteConfirmed() {
        if (isValidClick()) {
            onBidAcceptListener?.openWatchList()
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_0679 else R.string.event_067b))
        }
    }

    /**
     * Every branch runs only when isValidClick() allows the tap; branches that reach the listener
     * without a null check do nothing when no listener is set.
     */
    override fun onClick(view: View) {
        if (isValidClick()) {
            when (view.id) {
                // In successful-bid mode the bid screen closes and the transaction page for
                // biddingItem.tranId opens; in bid-complete mode only the bid screen closes.
                R.id.helpIcon -> {
                    if (isAccept) {
                        if (onBidAcceptListener != null) {
                            onBidAcceptListener!!.closeBidScreen()
                            onBidAcceptListener!!.openTransaction("https://www.auction.example/_tr1?tr=" + biddingItem!!.tranId)
                        }
                    } else {
                        onBidAcceptListener?.closeBidScreen()
                    }
                    dismiss()
                }
                // Closes the bid screen before opening the guide, then dismisses and tracks.
                R.id.button -> {
                    if (onBidAcceptListener != null) {
                        onBidAcceptListener!!.closeBidScreen()
                        onBidAcceptListener!!.openGuide()
                    }
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.event_0660))
                }
                // Only closes the bid screen and this dialog; no other navigation follows.
                R.id.bidTransactionButton -> {
                    onBidAcceptListener?.closeBidScreen()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.exhibition_exit_title))
                }
                // The dialog stays open here; the listener handles adding the item to the watch
                // list.
                R.id.submitButton_010f -> {
                    onBidAcceptListener?.addToWatchList()
                }
                R.id.bidActionButton -> {
                    onBidAcceptListener?.onActionButtonClicked()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.event_0670))
                }
                R.id.bidShareButton -> {
                    // Without an activity the branch returns early, so neither the share sheet nor
                    // tracking happens.
                    val activity = activity ?: return
                    itemDetail?.let { detail ->
                        val nickName = detail.itemTitle!!
                        val itemId = detail.itemId
                        // The shared text is the item title, a space and the site address, with
                        // the item path added only for a non-zero itemId; itemTitle is asserted
                        // non-null.
                        val url = StringBuilder().append(nickName).append(" https://www.auction.example/").apply {
                            if (itemId != 0) {
                                append("_i?i=")
                                append(itemId)
                            }
                        }.toString()
                        val builder = ShareCompat.IntentBuilder(activity)
                        builder.setText(url)
                        builder.setType("text/plain")
                        builder.startChooser()
                    }
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.permission_notification_message))
                }
                // The close icon only dismisses.
                R.id.textView9 -> {
                    dismiss()
                }
                // Opens the seller profile for itemDetail.userId, which is asserted non-null.
                R.id.bidSellerNameText -> {
                    if (onBidAcceptListener != null) onBidAcceptListener!!.openSellerProfile(itemDetail!!.userId)
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.exhibition_exit_message))
                }
                R.id.bidCountLink -> {
                    onBidAcceptListener?.openBidHistory()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(R.string.event_065e))
                }
                // Picks the banner image and link URLs for the current mode, with null turned into
                // ""; the listener opens the link and a tracking event records both values.
                R.id.bidCompleteBanner -> {
                    val pair = if (isAccept) Pair(successfulBidCompleteBannerUrl, successfulBidCompleteBannerLinkUrl) else Pair(bidCompleteBannerUrl, bidCompleteBannerLinkUrl)
                    val bannerUrl = pair.first ?: ""
                    val url = pair.second ?: ""
                    if (onBidAcceptListener != null) {
                        onBidAcceptListener!!.openUrl(url)
                        // The map keeps insertion order, so the image URL key is added before the
                        // link URL key.
                        val properties = object : LinkedHashMap<String, Any>() {
                            init {
                                if (bidCompleteBannerUrl != null) put(getString(R.string.param_key_0770), bannerUrl)
                                else put(getString(R.string.param_key_0770), "")
                                if (bidCompleteBannerLinkUrl != null) put(getString(R.string.param_key_0771), url)
                                else put(getString(R.string.param_key_0771), "")
                            }
                        }
                        requireContext()
                        DMOApplication.instance.trackReproWithProperties(getString(if (isAccept) R.string.event_07b3 else R.string.event_0772), properties)
                    }
                    dismiss()
                }
                R.id.bidFirstHelpLink -> {
                    // Help links open a different page per mode and track a mode-specific event
                    // before dismissing.
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/900001639606" else "https://help.auction.example/hc/ja/articles/360000754773")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_065d else R.string.permission_camera_message))
                }
                R.id.countText_00cb -> {
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/360000756313" else "https://help.auction.example/hc/ja/articles/360000754793")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.permission_camera_title else R.string.permission_description))
                }
                R.id.arrowImage -> {
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/360000757233" else "https://help.auction.example/hc/ja/articles/900001963603")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_066c else R.string.permission_notification_title))
                }
                // The guide category link opens the same page in both modes; only the tracking
                // event differs.
                R.id.bidGuideLinkText -> {
                    onBidAcceptListener?.openUrl("https://help.auction.example/hc/ja/categories/360000102313")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) R.string.event_0671 else R.string.event_065f))
                }
            }
        }
    }

    /**
     * The listener is not kept across recreation and is cleared in onDestroy, so the host must set
     * it again; until then clicks only dismiss or do nothing.
     */
    fun setOnBidAcceptListener(onBidAcceptListener: OnBidAcceptListener) {
        this.onBidAcceptListener = onBidAcceptListener
    }

    /**
     * Navigation callbacks the host supplies; the dialog calls them and leaves the actual screen
     * changes to the host.
     */
    interface OnBidAcceptListener {
        fun openWatchList()

        fun openBidHistory()

        fun openGuide()

        fun openUrl(url: String)

        fun onActionButtonClicked()

        fun openTransaction(url: String)

        fun addToWatchList()

        fun openItemDetail(itemId: Int, reproTrackTab: String)

        fun openSellerProfile(memberId: Int)

        fun closeBidScreen()

        /**
         * onRecommendItemClicked passes a category name in url and the recommend logic id in
         * categoryBox.
         */
        fun openRecommendItem(categoryId: Int, url: String?, reproTrackTab: String, categoryBox: String?)

        fun openSearchResult(bundle: Bundle)
    }

    companion object {
        /**
         * Fully qualified class name, usable as a fragment tag.
         */
        val TAG: String = BidAcceptDialogFragment::class.java.name
    }
}
