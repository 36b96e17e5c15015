/*
 * Shows the home tab's list of top sections and sends the user on to web, search or product
 * screens when a section or image is tapped. The section response comes first from saved state,
 * then from the fragment arguments, and otherwise from a network request. Request results come
 * back as sticky GetTopSectionInfoApiEvent objects, which are taken only between onResume and
 * onPause, because that is when the fragment is registered on EventBus. bindResponse refills the
 * one sectionList the adapter holds, then updates the header's stamp block and error banner. The
 * tap handlers open the next fragment one level deeper and send Repro and select-content tracking.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.MainSectionAdapter
import com.solleria.app.apis.GetTopSectionInfoApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentMainPagerSectionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse
import com.solleria.app.entities.leafs.SectionItemList
import com.solleria.app.entities.leafs.TopSectionList
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.TextViewHelper
import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class MainPagerSectionFragment : DMOBaseFragment(), View.OnClickListener, MainSectionAdapter.OnMoreBtnClickListener, MainSectionAdapter.OnTopImageListener {
    /**
     * Last section response bound to the list; saved in onSaveInstanceState only when non-null and
     * restored in onViewCreated.
     */
    private var getTopSectionInfoResponse: GetTopSectionInfoResponse? = null
    private var sectionListAdapter: MainSectionAdapter? = null
    /**
     * Base path from the response; relative campaign and carousel links get it as a prefix, and
     * onViewCreated passes it to the adapter with !!.
     */
    private var baseUrl: String? = null
    private var tvTopError: TextView? = null
    /**
     * Exposure image and link URLs are read from Repro remote config once, in onCreate, and decide
     * whether the activity's floating image is shown and where tapping it leads.
     */
    private var exposureUrl: String? = null
    private var exposureLinkUrl: String? = null
    private var headerView: View? = null
    /**
     * The same list instance is handed to the adapter, so bindResponse clears and refills it in
     * place rather than replacing it.
     */
    private var sectionList: ArrayList<TopSectionList>? = ArrayList()
    private var notExistTopErrorView: View? = null
    /**
     * When true, onResume schedules refreshStampFab 500 ms later.
     */
    internal var isStampHideLeft = false
    private var _binding: FragmentMainPagerSectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    internal val binding: FragmentMainPagerSectionBinding
        get() = _binding!!
    internal var mainFabExposure: ImageView? = null
    /**
     * Maps sectionId to section title in insertion order, for tracking names built in
     * onImageClicked.
     */
    private val sectionTitleMap: MutableMap<Int, String> = LinkedHashMap()
    /**
     * With a non-empty link URL this opens it in a web view one level deeper; otherwise, inside
     * MainActivity, it switches to tab 0 and tracks the tap, so the tap event is sent only on that
     * path.
     */
    fun openExposureTarget() {
        if (activity != null && !StringUtil.isEmpty(exposureLinkUrl)) {
            val args = Bundle()
            args.putString("ARG_URL", exposureLinkUrl)
          val fragment =  WebViewFragment.newInstance(args)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, fragment)
        } else if (activity != null && activity is MainActivity) {
            (activity as MainActivity).selectTab(0, "", "")
            // Throws if the fragment is detached, before getString needs a context.
            requireContext()
            DMOApplication.instance.trackRepro(getString(R.string.repro_event_tap_exposure_home))
        }
    }

    /**
     * Reads _binding rather than binding because it also runs from a delayed handler that may fire
     * after the view is destroyed; the parent must be a TopViewCategChildFragment or null for the
     * cast to succeed.
     */
    private fun refreshStampFab() {
        val currentBinding = _binding
        if (currentBinding != null && (parentFragment as TopViewCategChildFragment?) != null) {
            TopViewCategChildFragment.slideOutStampFab(currentBinding.stampFab)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rc: RemoteConfig = Repro.getRemoteConfig()
        exposureUrl = rc[getString(R.string.REMOTE_CONFIG_EXPOSURE_IMAGE)].asString()
        exposureLinkUrl = rc[getString(R.string.REMOTE_CONFIG_EXPOSURE_LINK_URL)].asString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMainPagerSectionBinding.inflate(inflater, container)
        return binding.getRoot()
    }

    /**
     * Drops any pending sticky result first so a stale event is not delivered in place of the new
     * request's result.
     */
    override fun onRefresh() {
        super.onRefresh()
        EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
        val request: GsonRequest<GetTopSectionInfoResponse> = GetTopSectionInfoApi().create(MainPagerSectionVolleyListener(this), MainPagerSectionVolleyListener(this))
        ViewUtils2.enqueueRequest(DMOApplication.Companion, request)
        requestItemRecommendQueue(19, 1, 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        // Unregistering here pairs with the register in onResume; events posted while paused wait
        // as sticky events until the next resume.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registering delivers any pending sticky GetTopSectionInfoApiEvent to onEvent straight
        // away.
        EventBus.getDefault().register(this)
        val f: TopViewCategChildFragment? = parentFragment as TopViewCategChildFragment?
        if (f != null) {
            f.updateStampFabView(binding.stampFab)
        }
        if (isStampHideLeft) {
            // The delayed call can outlive the view; refreshStampFab then finds _binding null and
            // does nothing.
            Handler(Looper.getMainLooper()).postDelayed({ refreshStampFab() }, 500)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (getTopSectionInfoResponse != null) {
            outState.putSerializable(ARG_SAVE_RESPONSE, getTopSectionInfoResponse)
        }
    }

    /**
     * Dialogs are routed to this fragment's child manager; targetFragment is not used.
     */
    override fun showAlertDialogFragment(alertDialogFragment: AlertDialogFragment, targetFragment: DMOBaseFragment?, tag: String?) {
        showChildAlertDialog(alertDialogFragment, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.setHasFixedSize(true)
        // The scroll listener object gets this fragment as its argument.
        binding.list.addOnScrollListener(MainPagerSectionFragmentInitViewsClosure(this))
        binding.stampFab.setOnClickListener { refreshStampFab() }
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        binding.list.setLayoutManager(mLayoutManager)
        // Order of sources: saved state first, then ARG_TOP_SECTION_RESPONSE from arguments, and
        // if both are missing bindResponse starts a network request.
        if (savedInstanceState != null) {
            getTopSectionInfoResponse = savedInstanceState.getSerializable(ARG_SAVE_RESPONSE) as GetTopSectionInfoResponse?
        }
        if (getTopSectionInfoResponse == null) {
            getTopSectionInfoResponse = if (arguments != null) arguments?.getSerializable("ARG_TOP_SECTION_RESPONSE") as GetTopSectionInfoResponse? else null
        }
        if (getTopSectionInfoResponse != null) {
            baseUrl = getTopSectionInfoResponse!!.basePath
        }
        // The base path is stored under KEY_BASE_PATH only when it is non-empty.
        if (!TextUtils.isEmpty(baseUrl)) {
            val sp: DMOSharedPreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
            sp.putString("KEY_BASE_PATH", baseUrl)
        }
        val inflater = LayoutInflater.from(activity)
        // Inflated against the list for layout params but not attached; the adapter receives it to
        // place it.
        headerView = inflater.inflate(R.layout.header_view_section_recycle_view, binding.list, false)
        sectionListAdapter = MainSectionAdapter(sectionList!!, baseUrl!!, headerView!!)
        sectionListAdapter!!.setOnMoreBtnClickListener(this)
        sectionListAdapter?.setOnTopImageListener(this)
        binding.list.setAdapter(sectionListAdapter)
        headerView?.setOnClickListener(this)
        val swipeRefreshLayout: SwipeRefreshLayout? = view.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout?
        setSwipeRefreshLayout(swipeRefreshLayout)
        tvTopError = headerView?.findViewById<View>(R.id.tvTopError) as TextView?
        notExistTopErrorView = headerView?.findViewById<View>(R.id.notExistTopErrorView)
        // The floating image belongs to MainActivity; it is shown and loaded only when exposureUrl
        // is non-empty, else hidden.
        if (activity != null && activity is MainActivity && (activity as MainActivity).floatingImageView != null) {
            mainFabExposure = (activity as MainActivity).floatingImageView
            if (!StringUtil.isEmpty(exposureUrl)) {
                mainFabExposure!!.visibility = View.VISIBLE
                GlideLoader.loadImage(requireContext(), exposureUrl, mainFabExposure)
                mainFabExposure!!.setOnClickListener { openExposureTarget() }
            } else {
                mainFabExposure!!.visibility = View.GONE
            }
        }
        bindResponse(getTopSectionInfoResponse)
        // Built once, right after the first bind, so titles from later refreshes through onEvent
        // are not added here.
        if (sectionList != null) { //save Section Title for tracking
            for (i in sectionList!!.indices) {
                val sectionTitle: String? = sectionList!![i].title
                if (sectionTitle != null) {
                    sectionTitleMap[sectionList!![i].sectionId] = sectionTitle
                }
            }
        }
    }

    /**
     * Header clicks reach this listener but no view id is handled, so they do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            else -> {}
        }
    }

    /**
     * handle Top View link to fragment accordingly
     */
    override fun onMoreBtnClicked(section: TopSectionList) {
        // Chooses the target by sectionType: 0 opens the campaign page, 1 a hot-item search, 2 a
        // search built from the section's fields; any other type opens nothing, but the tracking
        // below still runs.
        val fragment: DMOBaseFragment?
        val args = Bundle()
        when (section.sectionType) {
            0 -> {
                val path: String? = section.campaignURL
                fragment = ViewUtils2.createWebViewFragment("ARG_URL", if (path != null && path.startsWith("http")) section.campaignURL!! else baseUrl + section.campaignURL, WebViewFragment.Companion)
            }
            1 -> {
                fragment = SearchResultFragment()
                val condition = SearchConditionObject()
                condition.enableHotItem()
                args.putString("ARG_SEARCH_NICKNAM", getString(R.string.hot_item))
                args.putBoolean("ARG_HOT_ITEM", true)
                args.putBoolean("ARG_IS_HIDE_BANNER", true)
                args.putSerializable("ARG_SEARCH_CONDITION", condition)
                fragment.setArguments(args)
            }
            2 -> {
                fragment = SearchResultFragment()
                val searchConditionObject = SearchConditionObject()
                // Free shipping is set only when shippingFeeFlg equals 1.
                searchConditionObject.isFreeShip = section.shippingFeeFlg == 1
                // Zero means unset for category, minimum price and maximum price, so those
                // conditions are left at their defaults.
                if (section.categId != 0) {
                    searchConditionObject.category = Category(getString(R.string.l2_category), section.categId)
                }
                if (section.minPrice != 0) {
                    searchConditionObject.priceFrom = section.minPrice
                }
                if (section.maxPrice != 0) {
                    searchConditionObject.priceTo = section.maxPrice
                }
                searchConditionObject.productType = section.productType
                searchConditionObject.purchaseType = section.purchaseType
                if (!TextUtils.isEmpty(section.searchKeyword)) {
                    try {
                        // The keyword is URL-encoded as UTF-8, e.g. "red bag" becomes "red+bag".
                        searchConditionObject.inputSearch = URLEncoder.encode(section.searchKeyword, "UTF-8")
                    } catch (ignored: UnsupportedEncodingException) {
                        //Impossible
                    }
                } else {
                    // With no keyword the search is limited to the chosen category instead.
                    searchConditionObject.enableSearchInThisCategory()
                }
                searchConditionObject.searchTitleType = section.searchTitleType
                searchConditionObject.sortApiId = section.sortType
                args.putSerializable("ARG_SEARCH_CONDITION", searchConditionObject)
                fragment.setArguments(args)
            }
            else -> {
                fragment = null
            }
        }
        if (fragment != null) {
            fragment.setFragmentLevel(this.getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, fragment)
        }
        // Tracking runs whether or not a fragment was shown.
        val properties = MainPagerSectionFragmentOnMoreBtnClickedPropertiesClosure(this, section)
        requireContext()
        DMOApplication.instance.trackReproWithProperties(getString(R.string.repro_event_tap_home_section_more), properties)
        if (section.sectionType == 0) {
            requireContext()
            DMOApplication.instance.logSelectContent(getString(R.string.select_content_home_more))
        } else {
            // A null title gives the text "null" as the prefix of the content name.
            val contentName: String = section.title.toString() + getString(R.string.select_content_section_more)
            requireContext()
            DMOApplication.instance.logSelectContent(contentName)
        }
    }

    /**
     * Carries either a response or a Volley error through the two ApiEventBase constructors.
     */
    inner class GetTopSectionInfoApiEvent : ApiEventBase<GetTopSectionInfoResponse> {
        constructor(response: GetTopSectionInfoResponse?) : super(response) {}
        constructor(error: VolleyError?) : super(error) {}
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTopSectionInfoApiEvent) {
        // Identifier 1 carries a response, which is stored and bound only when handleResponse
        // returns false; identifier 2 shows the network error.
        if (event.identifier == 1) {
            if (!handleResponse(event.response, false)) {
                getTopSectionInfoResponse = event.response as GetTopSectionInfoResponse?
                bindResponse(getTopSectionInfoResponse)
            }
        } else if (event.identifier == 2) {
            showErrorForNetwork(23)
            MainActivity.onNetworkError()
        }
        // Both paths stop the refresh spinner and remove the sticky event so it is not delivered
        // again on the next resume.
        stopRefreshing()
        EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
    }

    fun bindResponse(response: GetTopSectionInfoResponse?) {
        if (sectionList != null) {
            sectionList!!.clear()
        } else {
            sectionList = ArrayList<TopSectionList>()
        }
        // With no response the list stays empty, a fresh request is queued, and the header, banner
        // and exhibit count are left untouched.
        if (response == null) {
            EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
            val request: GsonRequest<GetTopSectionInfoResponse> = GetTopSectionInfoApi().create(MainPagerSectionVolleyListener(this), MainPagerSectionVolleyListener(this))
            ViewUtils2.enqueueRequest(DMOApplication.Companion, request)
            return
        } else {
            // topSectionList must be non-null here.
            sectionList!!.addAll(response.topSectionList!!)
            baseUrl = response.basePath
            sectionListAdapter!!.notifyDataSetChanged()
            if (headerView != null) {
                try {
                    val llHeaderStampInfo = headerView!!.findViewById<View>(R.id.llHeaderStampInfo) as LinearLayout
                    llHeaderStampInfo.visibility = View.GONE
                    // The stamp block stays hidden unless AVAIL_ST is 0 and stampCount is
                    // non-zero.
                    if (response.AVAIL_ST == 0 && response.stampCount != 0) {
                        llHeaderStampInfo.setPadding(0, 0, 0, Convert.dpToPx(3f, activity).toInt())
                        llHeaderStampInfo.visibility = View.VISIBLE
                        val tvStampNo = llHeaderStampInfo.findViewById<View>(R.id.tvStampNo) as TextView
                        val tvStampInfo1 = llHeaderStampInfo.findViewById<View>(R.id.tvStampInfo1) as TextView
                        val tvStampInfo2 = llHeaderStampInfo.findViewById<View>(R.id.tvStampInfo2) as TextView
                        // counts are shown clamped to 0..99
                        tvStampNo.setText(if (response.stampCount < 0) "0" else if (response.stampCount > 99) "99" else response.stampCount.toString() + "")
                        tvStampInfo1.setText((if (response.remainStampCount < 0) "0" else if (response.remainStampCount > 99) "99" else response.remainStampCount.toString() + "") + getString(R.string.more_stamp))
                        val timestamp: Long = response.stampEndDate
                        // The end date is formatted as yyyy/MM/dd, colored red, and placed between
                        // the period text and the closing description.
                        val dateString: CharSequence = DateTimeHelper.formatTimestamp(timestamp, "yyyy/MM/dd")
                        val text: CharSequence = getString(R.string.stamp_period)
                        val spannedDateString: CharSequence = TextViewHelper.buildSpanned(arrayOf(dateString),
                                ForegroundColorSpan(Color.parseColor(getString(R.color.dmo_color_red))))
                        val date: CharSequence = getString(R.string.date_over_description)
                        tvStampInfo2.text = TextViewHelper.buildSpanned(arrayOf(text, spannedDateString, date), StyleSpan(Typeface.NORMAL))
                    }
                } catch (e: NullPointerException) {
                }
            }
        }
        // The banner is shown only when both title and URL are non-empty; it then returns early,
        // so notExistTopErrorView is made visible only when the banner is not shown.
        val errorTitle: String? = response.pcSyougaiText
        val errorUrl: String? = response.pcSyougaiUrl
        if (tvTopError != null) {
            tvTopError!!.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(errorTitle) && !TextUtils.isEmpty(errorUrl)) {
                tvTopError!!.setVisibility(View.VISIBLE)
                tvTopError!!.setText(errorTitle)
                tvTopError!!.setOnClickListener(FragmentClickListener2(this, errorUrl, 2))
                // Set before the early return so both exits record the exhibit count.
                DMOApplication.instance.exhibitCnt = response.userExhibitCnt
                return
            }
        }
        if (notExistTopErrorView != null) {
            notExistTopErrorView!!.setVisibility(View.VISIBLE)
        }
        DMOApplication.instance.exhibitCnt = response.userExhibitCnt
    }

    /**
     * Tracks the tap first, then navigates: a carousel link opens as a web page, itemType 1 opens
     * the shop URL with the item id appended, and any other item type opens product detail.
     */
    override fun onImageClicked(item: SectionItemList, sectionId: Int) {
        val properties = MainPagerSectionFragmentOnImageClickedPropertiesClosure(this, sectionId)
        requireContext()
        DMOApplication.instance.trackReproWithProperties(getString(R.string.Exposure_events), properties)
        if (!TextUtils.isEmpty(item.carouselLinkUrl)) {
            // Same rule as section links: an absolute link is kept, a relative one gets baseUrl as
            // a prefix.
            val imageUrl = if (item.carouselLinkUrl!!.startsWith("http")) item.carouselLinkUrl else baseUrl + item.carouselLinkUrl
            val args = Bundle()
            args.putString("ARG_URL", imageUrl)
            args.putBoolean("TOP_CANPAIGN_SELECT_CONTENT_FLG", true)
            val fragment = WebViewFragment.newInstance(args)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, fragment)
        } else {
            if (item.itemType == 1) {
                val args = Bundle()
                args.putString("ARG_URL", "https://www.shop.example/_i?i=" + item.itemId)
                val fragment = WebViewFragment.newInstance(args)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, fragment)
            } else {
                val args = Bundle()
                args.putInt("ARG_PRODUCT_ID", item.itemId)
                val fragment = ProductDetailFragment.newInstance(args)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, fragment)
                // An id missing from sectionTitleMap gives the text "null" as the prefix of the
                // content name.
                val contentName: String = sectionTitleMap.get(sectionId).toString() + getString(R.string.select_content_item_detail)
                requireContext()
                DMOApplication.instance.logSelectContent(contentName)
            }
        }
    }

    companion object {
        /**
         * Bundle key for the response in saved instance state.
         */
        private const val ARG_SAVE_RESPONSE = "ARG_SAVE_RESPONSE"
    }
}
