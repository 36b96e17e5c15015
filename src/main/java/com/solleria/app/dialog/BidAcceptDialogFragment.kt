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

@SuppressLint("UseRequireInsteadOfGet")
class BidAcceptDialogFragment : DMOBaseDialogFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ItemListCommonCarouselAdapter.OnItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener {

    private var isAccept: Boolean = false
    private var isWatchedList: Boolean = false
    private var biddingItem: BiddingItemResponse? = null
    private var itemDetail: ItemDetailResponse? = null
    private var onBidAcceptListener: OnBidAcceptListener? = null
    private var isStopBidAnimation: Boolean = false
    private var isStopSuccessfulBidAnimation: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    internal var countDownTime: Long = 0
    internal var bidCompleteBannerUrl: String? = null
    internal var bidCompleteBannerLinkUrl: String? = null
    internal var bidCompleteImageUrl: String? = null
    private var recommendCarouselAdapter: RecommendCarouselAdapter? = null
    private var sellerCarouselAdapter: ProductDetailSellerAdapter? = null
    private var sameCategoryCarouselAdapter: ItemListCommonCarouselAdapter? = null
    private var watchCarouselAdapter: ItemListCommonCarouselAdapter? = null
    internal var successfulBidCompleteBannerUrl: String? = null
    internal var successfulBidCompleteBannerLinkUrl: String? = null
    internal var successfulBidCompleteImageUrl: String? = null
    private lateinit var viewModel: BidAcceptDialogFragmentViewModel

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        createBaseDialog(2131492932, 2131951969, false)
        baseDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return baseDialog
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this).get(BidAcceptDialogFragmentViewModel::class.java)
        val remoteConfig = Repro.getRemoteConfig()
        bidCompleteBannerUrl = remoteConfig.get(getString(2131887997)).asString()
        bidCompleteBannerLinkUrl = remoteConfig.get(getString(2131888000)).asString()
        bidCompleteImageUrl = remoteConfig.get(getString(2131887996)).asString()
        val str = remoteConfig.get(getString(2131887990)).asString()
        isStopBidAnimation = if (!TextUtils.isEmpty(str)) str == "ON" else false
        successfulBidCompleteBannerUrl = remoteConfig.get(getString(2131888057)).asString()
        successfulBidCompleteBannerLinkUrl = remoteConfig.get(getString(2131888061)).asString()
        successfulBidCompleteImageUrl = remoteConfig.get(getString(2131888056)).asString()
        val str2 = remoteConfig.get(getString(2131888053)).asString()
        isStopSuccessfulBidAnimation = if (!TextUtils.isEmpty(str2)) str2 == "ON" else false
        // throws if the fragment is no longer attached
        requireContext()
        DMOApplication.instance.trackReproWithProperties(getString(2131887987), BidAcceptDialogFragmentGetUXOValuePropertiesClosure(this, str, str2))

        val str3 = remoteConfig.get(getString(2131888002)).asString()
        viewModel.isBidIntroVisible = str3 != "OFF"
        val str4 = remoteConfig.get(getString(2131888003)).asString()
        viewModel.isBidMessageVisible = str4 != "OFF"
        val str5 = remoteConfig.get(getString(2131887998)).asString()
        viewModel.isBidItemImageVisible = str5 != "OFF"
        val str6 = remoteConfig.get(getString(2131887999)).asString()
        viewModel.isBidItemTitleVisible = str6 != "OFF"
        val str7 = remoteConfig.get(getString(2131887994)).asString()
        viewModel.isBidInfoVisible = str7 != "OFF"
        val str8 = remoteConfig.get(getString(2131887995)).asString()
        viewModel.isBidRemainingTimeVisible = str8 != "OFF"
        val str9 = remoteConfig.get(getString(2131887992)).asString()
        viewModel.isBidCountVisible = str9 != "OFF"
        val str10 = remoteConfig.get(getString(2131888010)).asString()
        viewModel.isBidSellerInfoVisible = str10 != "OFF"
        val str11 = remoteConfig.get(getString(2131888007)).asString()
        viewModel.isBidWatchButtonVisible = str11 != "OFF"
        val str12 = remoteConfig.get(getString(2131888012)).asString()
        viewModel.isBidTransactionButtonVisible = str12 != "OFF"
        val str13 = remoteConfig.get(getString(2131888011)).asString()
        viewModel.isBidGuideButtonVisible = str13 != "OFF"
        val str14 = remoteConfig.get(getString(2131888008)).asString()
        viewModel.isBidDetailVisible = str14 != "OFF"
        val str15 = remoteConfig.get(getString(2131887991)).asString()
        viewModel.isBidFirstHelpLinkVisible = str15 != "OFF"
        val str16 = remoteConfig.get(getString(2131888001)).asString()
        viewModel.isBidSecondHelpLinkVisible = str16 != "OFF"
        val str17 = remoteConfig.get(getString(2131887993)).asString()
        viewModel.isBidThirdHelpLinkVisible = str17 != "OFF"
        val str18 = remoteConfig.get(getString(2131888005)).asString()
        viewModel.isBidHelpCategoryVisible = str18 != "OFF"
        val str19 = remoteConfig.get(getString(2131888004)).asString()
        viewModel.isBidSellerItemsVisible = str19 != "OFF"
        val str20 = remoteConfig.get(getString(2131888009)).asString()
        viewModel.isBidSameCategoryItemsVisible = str20 != "OFF"
        val str21 = remoteConfig.get(getString(2131888006)).asString()
        viewModel.isBidRecommendItemsVisible = str21 != "OFF"
        val str22 = remoteConfig.get(getString(2131888013)).asString()
        viewModel.isBidWatchListItemsVisible = str22 != "OFF"
        requireContext()
        DMOApplication.instance.trackReproWithProperties(getString(2131887988), BidAcceptDialogFragmentGetUXOValueProperties02Closure(this, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, str15, str16, str17, str18, str19, str20, str21, str22))

        val str23 = remoteConfig.get(getString(2131888062)).asString()
        viewModel.isSuccessfulBidIntroVisible = str23 != "OFF"
        val str24 = remoteConfig.get(getString(2131888063)).asString()
        viewModel.isSuccessfulBidMessageVisible = str24 != "OFF"
        val str25 = remoteConfig.get(getString(2131888058)).asString()
        viewModel.isSuccessfulBidItemImageVisible = str25 != "OFF"
        val str26 = remoteConfig.get(getString(2131888060)).asString()
        viewModel.isSuccessfulBidItemTitleVisible = str26 != "OFF"
        val str27 = remoteConfig.get(getString(2131888055)).asString()
        viewModel.isSuccessfulBidInfoVisible = str27 != "OFF"
        val str28 = remoteConfig.get(getString(2131888070)).asString()
        viewModel.isSuccessfulBidActionButtonVisible = str28 != "OFF"
        val str29 = remoteConfig.get(getString(2131888067)).asString()
        viewModel.isSuccessfulBidNoteVisible = str29 != "OFF"
        val str30 = remoteConfig.get(getString(2131888059)).asString()
        viewModel.isSuccessfulBidShareButtonVisible = str30 != "OFF"
        val str31 = remoteConfig.get(getString(2131888052)).asString()
        viewModel.isSuccessfulBidFirstHelpLinkVisible = str31 != "OFF"
        val str32 = remoteConfig.get(getString(2131888069)).asString()
        viewModel.isSuccessfulBidSecondHelpLinkVisible = str32 != "OFF"
        val str33 = remoteConfig.get(getString(2131888054)).asString()
        viewModel.isSuccessfulBidThirdHelpLinkVisible = str33 != "OFF"
        val str34 = remoteConfig.get(getString(2131888065)).asString()
        viewModel.isSuccessfulBidHelpCategoryVisible = str34 != "OFF"
        val str35 = remoteConfig.get(getString(2131888064)).asString()
        viewModel.isSuccessfulBidSellerItemsVisible = str35 != "OFF"
        val str36 = remoteConfig.get(getString(2131888068)).asString()
        viewModel.isSuccessfulBidSameCategoryItemsVisible = str36 != "OFF"
        val str37 = remoteConfig.get(getString(2131888066)).asString()
        viewModel.isSuccessfulBidRecommendItemsVisible = str37 != "OFF"
        val str38 = remoteConfig.get(getString(2131888071)).asString()
        viewModel.isSuccessfulBidWatchListItemsVisible = str38 != "OFF"
        requireContext()
        DMOApplication.instance.trackReproWithProperties(getString(2131887989), BidAcceptDialogFragmentGetUXOValueProperties03Closure(this, str23, str24, str25, str26, str27, str28, str29, str30, str31, str32, str33, str34, str35, str36, str37, str38))
    }

    override fun onDestroy() {
        super.onDestroy()
        biddingItem = null
        onBidAcceptListener = null
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putBoolean("WATCHED_LIST", isWatchedList)
    }

    override fun onBaseDialogCreated() {
        super.onBaseDialogCreated()
        requireDialog().findViewById<View>(2131296525)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296526)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296524)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131297039)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296527)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296542)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296541)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296867)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296464)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296457)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296458)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131296459)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131297880)!!.setOnClickListener(this)
        requireDialog().findViewById<View>(2131297004)!!.findViewById<View>(2131296968)!!.setOnClickListener { openSellerSearch() }
        requireDialog().findViewById<View>(2131297003)!!.findViewById<View>(2131296968)!!.setOnClickListener { openCategorySearch() }
        requireDialog().findViewById<View>(2131297002)!!.findViewById<View>(2131296968)!!.setOnClickListener { openRecommendSearch() }
        requireDialog().findViewById<View>(2131297007)!!.findViewById<View>(2131296968)!!.setOnClickListener { onBidCompleteConfirmed() }
        requireContext()
        DMOApplication.setScreenName("A-06-6-入札・落札完了")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        biddingItem = arguments!!.getSerializable("ARG_DATA") as BiddingItemResponse?
        isWatchedList = if (savedInstanceState != null) savedInstanceState.getBoolean("WATCHED_LIST", true) else arguments!!.getBoolean("WATCH_LIST", true)
        itemDetail = arguments!!.getSerializable("PRODUCT_DETAIL_RESPONSE") as ItemDetailResponse
        biddingItem?.let {
            (requireDialog().findViewById<View>(2131297039)!! as ImageView).setImageResource(2131689480)
            ViewUtil.expandTouchArea(requireDialog().findViewById<View>(2131297039)!! as ImageView, 50)
            requireDialog().findViewById<View>(2131298018)!!.visibility = View.GONE
            requireDialog().findViewById<View>(2131297001)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886230)
            requireDialog().findViewById<View>(2131297001)!!.findViewById<View>(2131296968)!!.visibility = View.GONE
            if (!TextUtils.isEmpty(arguments!!["url"].toString())) GlideLoader.loadImage(requireContext(), arguments!!["url"].toString(), requireDialog().findViewById<View>(2131297067)!! as ImageView)
            if (!TextUtils.isEmpty(it.itemTitle)) requireDialog().findViewById<TextView>(2131298481)!!.text = biddingItem!!.itemTitle
            requireDialog().findViewById<View>(2131297004)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886184)
            requireDialog().findViewById<View>(2131297007)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886186)
            if (it.overUpperPrice == 1) {
                showBanner(successfulBidCompleteBannerUrl, successfulBidCompleteBannerLinkUrl, requireDialog().findViewById<ImageView>(2131296298)!!)
                if (successfulBidCompleteImageUrl != null && successfulBidCompleteImageUrl!!.isNotEmpty()) showCompleteImage(successfulBidCompleteImageUrl, requireDialog().findViewById<ImageView>(2131296299)!!, isStopSuccessfulBidAnimation) else (requireDialog().findViewById<View>(2131296299)!! as ImageView).setImageResource(2131689674)
                requireDialog().findViewById<View>(2131296434)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886175)
                requireDialog().findViewById<TextView>(2131298485)!!.text = getString(2131886199)
                requireDialog().findViewById<TextView>(2131298482)!!.text = getString(2131886196)
                requireDialog().findViewById<TextView>(2131298483)!!.text = ""
                requireDialog().findViewById<TextView>(2131298484)!!.text = ""
                requireDialog().findViewById<TextView>(2131297562)!!.text = getString(2131886176)
                requireDialog().findViewById<TextView>(2131298494)!!.text = resources.getString(2131886203)
                requireDialog().findViewById<Button>(2131296524)!!.text = getString(2131886192)
                requireDialog().findViewById<TextView>(2131297879)!!.text = getString(2131886177)
                requireDialog().findViewById<TextView>(2131297881)!!.text = getString(2131886179)
                requireDialog().findViewById<TextView>(2131297882)!!.text = getString(2131886180)
                requireDialog().findViewById<TextView>(2131297880)!!.text = getText(2131886178)
                requireDialog().findViewById<View>(2131297003)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886183)
                requireDialog().findViewById<View>(2131298289)!!.visibility = View.VISIBLE
                requireDialog().findViewById<View>(2131296460)!!.visibility = View.GONE
                requireDialog().findViewById<View>(2131296800)!!.visibility = View.GONE
                requireDialog().findViewById<View>(2131296463)!!.visibility = View.GONE
                requireDialog().findViewById<View>(2131298121)!!.visibility = View.GONE
                if (!TextUtils.isEmpty(it.upperPrice.toString())) (requireDialog().findViewById<View>(2131298480)!! as TextView).text = StringUtil.formatPrice(biddingItem!!.upperPrice.toString())
                isAccept = true
                hideWatchButton()
                DMOApplication.instance.logEvent(getString(2131887312))
                requireContext()
                DMOApplication.instance.trackRepro(getString(2131887787))
                requireContext()
                DMOApplication.instance.trackRepro(getString(2131887752))
                requireContext()
                DMOApplication.instance.trackReproItemEvent(getString(2131887496), biddingItem!!.itemId.toString(), biddingItem!!.bidPrice.toString())
            } else {
                isAccept = false
                showBanner(bidCompleteBannerUrl, bidCompleteBannerLinkUrl, requireDialog().findViewById<ImageView>(2131296298)!!)
                if (bidCompleteImageUrl != null && bidCompleteImageUrl!!.isNotEmpty()) showCompleteImage(bidCompleteImageUrl, requireDialog().findViewById<ImageView>(2131296299)!!, isStopBidAnimation) else (requireDialog().findViewById<View>(2131296299)!! as ImageView).setImageResource(2131689672)
                requireDialog().findViewById<View>(2131296434)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886185)
                requireDialog().findViewById<TextView>(2131298485)!!.text = getString(2131886198)
                requireDialog().findViewById<TextView>(2131298482)!!.text = getString(2131886194)
                requireDialog().findViewById<TextView>(2131298483)!!.text = getString(2131886195)
                requireDialog().findViewById<TextView>(2131298484)!!.text = getString(2131886197)
                requireDialog().findViewById<TextView>(2131297562)!!.text = getString(2131886187)
                requireDialog().findViewById<TextView>(2131298494)!!.text = resources.getString(2131886240)
                requireDialog().findViewById<Button>(2131296524)!!.text = getString(2131886193)
                requireDialog().findViewById<TextView>(2131297879)!!.text = getString(2131886188)
                requireDialog().findViewById<TextView>(2131297881)!!.text = getString(2131886190)
                requireDialog().findViewById<TextView>(2131297882)!!.text = getString(2131886191)
                requireDialog().findViewById<TextView>(2131297880)!!.text = getText(2131886189)
                requireDialog().findViewById<View>(2131297003)!!.findViewById<TextView>(2131296993)!!.text = getString(2131886182)
                requireDialog().findViewById<View>(2131298289)!!.visibility = View.GONE
                requireDialog().findViewById<View>(2131296460)!!.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(it.bidPrice.toString())) (requireDialog().findViewById<View>(2131298480)!! as TextView).text = StringUtil.formatPrice(biddingItem!!.bidPrice.toString())
                if (itemDetail == null) {
                    requireDialog().findViewById<View>(2131296800)!!.visibility = View.GONE
                    requireDialog().findViewById<View>(2131296463)!!.visibility = View.GONE
                    requireDialog().findViewById<View>(2131298121)!!.visibility = View.GONE
                } else {
                    (requireDialog().findViewById<View>(2131296464)!! as TextView).text = String.format(getString(2131886592), (itemDetail!!.bidNum + 1).toString())
                    requireDialog().findViewById<TextView>(2131296867)!!.text = itemDetail!!.sNickname
                    val endTime = itemDetail!!.endDate!!.toLong() - System.currentTimeMillis() / 1000
                    if (DateTimeHelper.isWithinOneDay(endTime)) {
                        (requireDialog().findViewById<View>(2131296795)!! as TextView).setTextColor(ContextCompat.getColor(requireDialog().context, 2131100660))
                        if (endTime < 0) {
                            (requireDialog().findViewById<View>(2131296795)!! as TextView).text = getString(2131886776)
                        } else {
                            if (countDownTimer == null) {
                                val sdf = SimpleDateFormat("HH:mm:ss")
                                sdf.timeZone = TimeZone.getTimeZone("UTC")
                                countDownTime = endTime * 1000
                                countDownTimer = BidAcceptDialogFragmentSetCountDownTimerClosure(this, sdf, countDownTime)
                                countDownTimer?.start()
                            }
                        }
                    }
                    try {
                        requireDialog().findViewById<TextView>(2131296794)!!.text = StringUtil.formatDateTime(itemDetail!!.endDate!!.toLong())
                    } catch (e: Exception) {
                        (requireDialog().findViewById<View>(2131296794)!! as TextView).text = ""
                    }
                    if (endTime > 0) {
                        if (DateTimeHelper.isWithinOneDay(endTime))
                            (requireDialog().findViewById<View>(2131296795)!! as TextView).text = "${getString(2131886777)}${DateTimeHelper.formatDuration(endTime)}"
                        else (requireDialog().findViewById<View>(2131296795)!! as TextView).text = "(${getString(2131886777)}${DateTimeHelper.formatDuration(endTime)})"
                    } else {
                        (requireDialog().findViewById<View>(2131296795)!! as TextView).text = DateTimeHelper.formatDuration(endTime)
                    }
                }
                DMOApplication.instance.logEvent(getString(2131887309))
                requireContext()
                DMOApplication.instance.trackRepro(getString(2131887751))
                requireContext()
                DMOApplication.instance.trackRepro(getString(2131887752))
                requireContext()
                DMOApplication.instance.trackReproItemEvent(getString(2131887493), biddingItem!!.itemId.toString(), biddingItem!!.bidPrice.toString())
            }
            val horizontalLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            sellerCarouselAdapter = ProductDetailSellerAdapter(viewModel.sellerItems, this, requireDialog().findViewById<View>(2131298119)!!.context)
            requireDialog().findViewById<RecyclerView>(2131298119)!!.layoutManager = horizontalLayoutManager
            requireDialog().findViewById<RecyclerView>(2131298119)!!.adapter = sellerCarouselAdapter
            requireDialog().findViewById<RecyclerView>(2131298119)!!.setHasFixedSize(true)

            val horizontalLayoutManager2 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            sameCategoryCarouselAdapter = ItemListCommonCarouselAdapter(viewModel.sameCategoryItems, this, getString(if (isAccept) 2131887734 else 2131887722), 1)
            requireDialog().findViewById<RecyclerView>(2131298054)!!.layoutManager = horizontalLayoutManager2
            requireDialog().findViewById<RecyclerView>(2131298054)!!.adapter = sameCategoryCarouselAdapter
            requireDialog().findViewById<RecyclerView>(2131298054)!!.setHasFixedSize(true)

            val horizontalLayoutManager3 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recommendCarouselAdapter = RecommendCarouselAdapter(viewModel.recommendItems, this, requireContext(), getString(if (isAccept) 2131887732 else 2131887720), viewModel.recommendLogicId)
            requireDialog().findViewById<RecyclerView>(2131297960)!!.layoutManager = horizontalLayoutManager3
            requireDialog().findViewById<RecyclerView>(2131297960)!!.adapter = recommendCarouselAdapter
            requireDialog().findViewById<RecyclerView>(2131297960)!!.setHasFixedSize(true)

            val horizontalLayoutManager4 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            watchCarouselAdapter = ItemListCommonCarouselAdapter(viewModel.watchListItems, this, getString(if (isAccept) 2131887736 else 2131887738), 2)
            requireDialog().findViewById<RecyclerView>(2131298676)!!.layoutManager = horizontalLayoutManager4
            requireDialog().findViewById<RecyclerView>(2131298676)!!.adapter = watchCarouselAdapter
            requireDialog().findViewById<RecyclerView>(2131298676)!!.setHasFixedSize(true)
            if (isAccept) {
                if (!viewModel.isSuccessfulBidIntroVisible) requireDialog().findViewById<View>(2131297374)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidMessageVisible) requireDialog().findViewById<View>(2131297562)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidItemImageVisible) requireDialog().findViewById<View>(2131297067)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidItemTitleVisible) requireDialog().findViewById<View>(2131298481)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidInfoVisible) requireDialog().findViewById<View>(2131296662)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidActionButtonVisible) requireDialog().findViewById<View>(2131296542)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidNoteVisible) requireDialog().findViewById<View>(2131298290)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidShareButtonVisible) requireDialog().findViewById<View>(2131296541)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidFirstHelpLinkVisible) requireDialog().findViewById<View>(2131296457)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidSecondHelpLinkVisible) requireDialog().findViewById<View>(2131296458)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidThirdHelpLinkVisible) requireDialog().findViewById<View>(2131296459)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidHelpCategoryVisible) requireDialog().findViewById<View>(2131297880)!!.visibility = View.GONE
                if (!viewModel.isSuccessfulBidFirstHelpLinkVisible && !viewModel.isSuccessfulBidSecondHelpLinkVisible && !viewModel.isSuccessfulBidThirdHelpLinkVisible && !viewModel.isSuccessfulBidHelpCategoryVisible) requireDialog().findViewById<View>(2131297001)!!.visibility = View.GONE
            } else {
                if (!viewModel.isBidIntroVisible) requireDialog().findViewById<View>(2131297374)!!.visibility = View.GONE
                if (!viewModel.isBidMessageVisible) requireDialog().findViewById<View>(2131297562)!!.visibility = View.GONE
                if (!viewModel.isBidItemImageVisible) requireDialog().findViewById<View>(2131297067)!!.visibility = View.GONE
                if (!viewModel.isBidItemTitleVisible) requireDialog().findViewById<View>(2131298481)!!.visibility = View.GONE
                if (!viewModel.isBidInfoVisible) requireDialog().findViewById<View>(2131296662)!!.visibility = View.GONE
                if (!viewModel.isBidRemainingTimeVisible) requireDialog().findViewById<View>(2131296800)!!.visibility = View.GONE
                if (!viewModel.isBidCountVisible) requireDialog().findViewById<View>(2131296463)!!.visibility = View.GONE
                if (!viewModel.isBidSellerInfoVisible) requireDialog().findViewById<View>(2131298121)!!.visibility = View.GONE
                if (!viewModel.isBidWatchButtonVisible) requireDialog().findViewById<View>(2131296527)!!.visibility = View.GONE
                else if (isWatchedList) requireDialog().findViewById<View>(2131296527)!!.visibility = View.GONE
                if (!viewModel.isBidTransactionButtonVisible) requireDialog().findViewById<View>(2131296526)!!.visibility = View.GONE
                else if (itemDetail!!.itemSt == 0) requireDialog().findViewById<View>(2131296526)!!.visibility = View.GONE
                if (!viewModel.isBidGuideButtonVisible) requireDialog().findViewById<View>(2131296525)!!.visibility = View.GONE
                if (!viewModel.isBidDetailVisible) requireDialog().findViewById<View>(2131296465)!!.visibility = View.GONE
                if (!viewModel.isBidFirstHelpLinkVisible) requireDialog().findViewById<View>(2131296457)!!.visibility = View.GONE
                if (!viewModel.isBidSecondHelpLinkVisible) requireDialog().findViewById<View>(2131296458)!!.visibility = View.GONE
                if (!viewModel.isBidThirdHelpLinkVisible) requireDialog().findViewById<View>(2131296459)!!.visibility = View.GONE
                if (!viewModel.isBidHelpCategoryVisible) requireDialog().findViewById<View>(2131297880)!!.visibility = View.GONE
                if (!viewModel.isBidFirstHelpLinkVisible && !viewModel.isBidSecondHelpLinkVisible && !viewModel.isBidThirdHelpLinkVisible && !viewModel.isBidHelpCategoryVisible) requireDialog().findViewById<View>(2131297001)!!.visibility = View.GONE
            }
        }


        itemDetail?.let {
            if (isAccept) {
                if (viewModel.isSuccessfulBidSellerItemsVisible) {
                    viewModel.sellerItems.clear()
                    if (itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        requireDialog().findViewById<View>(2131298120)!!.visibility = View.VISIBLE
                        viewModel.sellerItems.addAll(itemDetail!!.sellerItems!!)
                        sellerCarouselAdapter?.notifyDataSetChanged()
                    }
                }
                if (viewModel.isSuccessfulBidSameCategoryItemsVisible) {
                    loadSameCategoryItems(it.categId, if (!it.categName.isNullOrEmpty()) it.categName.toString() else "")
                }
                if (viewModel.isSuccessfulBidWatchListItemsVisible) {
                    loadWatchList()
                }
            } else {
                if (viewModel.isBidSellerItemsVisible) {
                    viewModel.sellerItems.clear()
                    if (itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        requireDialog().findViewById<View>(2131298120)!!.visibility = View.VISIBLE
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

    fun loadSameCategoryItems(categoryId: Int, categoryName: String) {
        val condition = SearchConditionObject()
        condition.category = Category(categoryName, categoryId)
        condition.sortApiId = SortView.SortType.RECOMMEND.apiId
        val api = GetItemListApi()
        GetItemListApi.getItemList(GetItemListApi.buildQueryString(1, condition), { onSameCategoryItemsLoaded(it) }, { })
    }

    fun loadWatchList() {
        val api = BiddingApi()
        BiddingApi.getWatchList(BiddingApi.watchListParams(0, SortView.SortType.POST_ORDER_DESC.apiId, 1, 1), { onWatchListLoaded(it) }, { })
    }

    fun showBanner(url: String?, linkUrl: String?, view: ImageView) {
        if (!StringUtil.isEmpty(url)) {
            view.visibility = View.VISIBLE
            GlideLoader.loadImage(requireContext(), url, view)
            if (!StringUtil.isEmpty(linkUrl)) {
                view.setOnClickListener(this)
            }
        } else {
            view.visibility = View.GONE
        }
    }

    fun showCompleteImage(url: String?, img: ImageView, isPause: Boolean?) {
        val imageUtil = ImageUtil()
        if (url!!.contains(".gif")) imageUtil.loadGif(url, img.context, img, isPause == true) else GlideLoader.loadImage(requireContext(), url, img)
    }

    fun hideWatchButton() {
        requireDialog().findViewById<View>(2131296527)!!.visibility = View.INVISIBLE
        requireDialog().findViewById<View>(2131296527)!!.setOnClickListener(null)
        isWatchedList = true
    }


    override fun onRecommendItemClicked(categoryId: Int, linkType: Int, categoryName: String?, reproTrackTab: String, categoryBox: String?) {
        if (isValidClick()) {
            onBidAcceptListener?.openRecommendItem(categoryId, categoryName, reproTrackTab, viewModel.recommendLogicId)
            dismiss()
        }
    }

    override fun onItemClicked(item: TopItem?, reproTrackTag: String?) {
        if (isValidClick() && item != null) {
            if (item.linkType == 1) {
                onBidAcceptListener?.openUrl("https://www.auction.example/_i?i=" + item.itemId)
            } else {
                onBidAcceptListener?.openItemDetail(item.itemId, reproTrackTag.orEmpty())
            }
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(reproTrackTag.orEmpty())
        }
    }

    override fun onSellerItemClicked(view: View?, position: Int) {
        if (isValidClick()) {
            if (view != null) {
                if (isAdded && activity != null) {
                    if (itemDetail != null && itemDetail!!.sellerItems != null && !itemDetail!!.sellerItems!!.isEmpty()) {
                        val reproTag = getString(if (isAccept) 2131887730 else 2131887718)
                        onBidAcceptListener?.openItemDetail(itemDetail!!.sellerItems!![position].itemId, reproTag)
                        requireContext()
                        DMOApplication.instance.trackRepro(reproTag)
                    }
                }
            }
            dismiss()
        }
    }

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
            DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887731 else 2131887719))
        }
    }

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
            DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887735 else 2131887723))
        }
    }

    private fun openRecommendSearch() {
        if (isValidClick()) {
            val cond = SearchConditionObject()
            cond.itemId = itemDetail!!.itemId
            cond.category = Category(itemDetail!!.categName, itemDetail!!.categId)
            val isRecom = itemDetail != null && itemDetail!!.isItemRecommend == 1
            val bundle = Bundle()
            bundle.putBoolean("ARG_NORMAL_HEADER", true)
            bundle.putString("ARG_SEARCH_NICKNAM", getString(2131886774))
            bundle.putBoolean("ARG_RECOMMEND_ITEM", true)
            bundle.putBoolean("ARG_HOT_ITEM", true)
            bundle.putBoolean("ARG_IS_HIDE_BANNER", true)
            bundle.putBoolean("ARG_IS_ITEM_RECOM", isRecom)
            bundle.putSerializable("ARG_SEARCH_CONDITION", cond)
            bundle.putString("ARG_FROM", "bid")
            onBidAcceptListener?.openSearchResult(bundle)
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887733 else 2131887721))
        }
    }

    private fun onSameCategoryItemsLoaded(itemListResponse: GetItemListResponse?) {
        if (itemListResponse != null) {
            if (!itemListResponse.topItemList.isNullOrEmpty()) {
                viewModel.sameCategoryItems.clear()
                requireDialog().findViewById<View>(2131298055)!!.visibility = View.VISIBLE
                var count = 0
                val items = arrayListOf<TopItem>()
                for (item: TopItem in itemListResponse.topItemList!!) {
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

    private fun onWatchListLoaded(getWatchListResponse: GetWatchListResponse?) {
        if (getWatchListResponse != null) {
            if (!getWatchListResponse.itemList.isNullOrEmpty()) {
                viewModel.watchListItems.clear()
                requireDialog().findViewById<View>(2131298677)!!.visibility = View.VISIBLE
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

    private fun onBidCompleteConfirmed() {
        if (isValidClick()) {
            onBidAcceptListener?.openWatchList()
            dismiss()
            requireContext()
            DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887737 else 2131887739))
        }
    }

    override fun onClick(view: View) {
        if (isValidClick()) {
            when (view.id) {
                2131296524 -> {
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
                2131296525 -> {
                    if (onBidAcceptListener != null) {
                        onBidAcceptListener!!.closeBidScreen()
                        onBidAcceptListener!!.openGuide()
                    }
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(2131887712))
                }
                2131296526 -> {
                    onBidAcceptListener?.closeBidScreen()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(2131887727))
                }
                2131296527 -> {
                    onBidAcceptListener?.addToWatchList()
                }
                2131296542 -> {
                    onBidAcceptListener?.onActionButtonClicked()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(2131887728))
                }
                2131296541 -> {
                    val activity = activity ?: return
                    itemDetail?.let { detail ->
                        val nickName = detail.itemTitle!!
                        val itemId = detail.itemId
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
                    DMOApplication.instance.trackRepro(getString(2131887716))
                }
                2131297039 -> {
                    dismiss()
                }
                2131296867 -> {
                    if (onBidAcceptListener != null) onBidAcceptListener!!.openSellerProfile(itemDetail!!.userId)
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(2131887726))
                }
                2131296464 -> {
                    onBidAcceptListener?.openBidHistory()
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(2131887710))
                }
                2131296298 -> {
                    val pair = if (isAccept) Pair(successfulBidCompleteBannerUrl, successfulBidCompleteBannerLinkUrl) else Pair(bidCompleteBannerUrl, bidCompleteBannerLinkUrl)
                    val bannerUrl = pair.first ?: ""
                    val url = pair.second ?: ""
                    if (onBidAcceptListener != null) {
                        onBidAcceptListener!!.openUrl(url)
                        val properties = object : LinkedHashMap<String, Any>() {
                            init {
                                if (bidCompleteBannerUrl != null) put(getString(2131887984), bannerUrl)
                                else put(getString(2131887984), "")
                                if (bidCompleteBannerLinkUrl != null) put(getString(2131887985), url)
                                else put(getString(2131887985), "")
                            }
                        }
                        requireContext()
                        DMOApplication.instance.trackReproWithProperties(getString(if (isAccept) 2131888051 else 2131887986), properties)
                    }
                    dismiss()
                }
                2131296457 -> {
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/900001639606" else "https://help.auction.example/hc/ja/articles/360000754773")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887709 else 2131887713))
                }
                2131296459 -> {
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/360000756313" else "https://help.auction.example/hc/ja/articles/360000754793")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887714 else 2131887715))
                }
                2131296458 -> {
                    onBidAcceptListener?.openUrl(if (isAccept) "https://help.auction.example/hc/ja/articles/360000757233" else "https://help.auction.example/hc/ja/articles/900001963603")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887724 else 2131887717))
                }
                2131297880 -> {
                    onBidAcceptListener?.openUrl("https://help.auction.example/hc/ja/categories/360000102313")
                    dismiss()
                    requireContext()
                    DMOApplication.instance.trackRepro(getString(if (isAccept) 2131887729 else 2131887711))
                }
            }
        }
    }

    fun setOnBidAcceptListener(onBidAcceptListener: OnBidAcceptListener) {
        this.onBidAcceptListener = onBidAcceptListener
    }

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

        fun openRecommendItem(categoryId: Int, url: String?, reproTrackTab: String, categoryBox: String?)

        fun openSearchResult(bundle: Bundle)
    }

    companion object {
        val TAG: String = BidAcceptDialogFragment::class.java.name
    }
}
