/*
 * Hosts a ViewPager of top-category child pages under a scrollable TabLayout whose tabs get custom
 * title-and-icon views, and it also manages a stamp floating button. Call order matters:
 * onCreateView keeps the inflater and container, onViewCreated links the tabs to the pager and
 * reads the tooltip image URL from remote config, and onActivityCreated loads the section
 * response, sets the adapter and inflates one tab view per child category. onPageSelected then
 * restyles those same tab views, notifies watch-list children and records tracking. Public helpers
 * let callers update, slide or open the stamp page.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.solleria.app.R
import com.google.android.material.tabs.TabLayout
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.adapters.TopViewCategChildAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentTopViewCategChildBinding
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import io.repro.android.Repro

@SuppressLint("UseRequireInsteadOfGet")
class TopViewCategChildFragment : DMOBaseFragment(), ViewPager.OnPageChangeListener {
    private var _binding: FragmentTopViewCategChildBinding? = null

    private val binding get() = _binding!!

    /**
     * Comes from the fragment arguments, or from saved state after recreation; every tab, icon and
     * tracking label is read from its topTabCategChildList.
     */
    private var getTopSectionInfoResponse: GetTopSectionInfoResponse? = null
    /**
     * Kept from onCreateView so that onActivityCreated can inflate the tab views later.
     */
    private var inflater: LayoutInflater? = null
    private var container: ViewGroup? = null
    private var tabCnt = 0
    /**
     * Holds one custom tab view per child category, at the same index as the list. It is only set
     * in onActivityCreated, so onPageSelected depends on that having run first.
     */
    private lateinit var topChildTab: Array<View?>
    private var isStampEntry = false
    /**
     * Filled in onViewCreated, which runs before onActivityCreated, so the value is ready when the
     * tabs are built. If it is empty, no tab gets a tooltip image.
     */
    private var tabPopUrl: String? = null
    private var firstPageLoadingCompleted = false
    /**
     * -1 means no page has been requested yet, and onActivityCreated then opens page 0.
     * onPageSelected keeps it in step with the pager afterwards.
     */
    private var pagerPosition = -1
    /**
     * Index of the like-list tab, or -1 if there is none. If several tabs match, the last one
     * wins.
     */
    private var watchTabPosition = -1
    /**
     * Clicked on back press through shouldHandleBackPress when it is set.
     */
    private var watchView: View? = null
    /**
     * Maps isEntry to the button state: -1 shows the plain stamp icon, 1 shows the entry icon and
     * sets isStampEntry, and any other value hides the button. With no context or no response it
     * returns early, so the view and isStampEntry stay as they were.
     */
    fun updateStampFabView(stampFabView: ImageView) {
        val ctx = context ?: return
        if (getTopSectionInfoResponse == null) {
            return
        }

        when (getTopSectionInfoResponse!!.isEntry) {
            -1 -> {
                stampFabView.visibility = View.VISIBLE
                stampFabView.setImageDrawable(ctx.getDrawable(R.drawable.stamp_ic))
                isStampEntry = false
            }
            1 -> {
                stampFabView.visibility = View.VISIBLE
                stampFabView.setImageDrawable(ctx.getDrawable(R.drawable.stamp_entry_ic))
                isStampEntry = true
            }
            else -> {
                stampFabView.visibility = View.GONE
                isStampEntry = false
            }
        }
    }

    // Slides the visible view back in by the configured offset
    fun slideInStampFab(view: ImageView) {
        if (view.visibility == View.VISIBLE) {
            val offset = resources.getDimensionPixelSize(R.dimen.top_category_offset)
            // translationX sets an absolute translation, so calling this more than once does not
            // push the view further.
            view.animate()
                ?.translationX(offset.toFloat())
                ?.setInterpolator(DecelerateInterpolator(2.0f))
                ?.start()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireArguments throws if no arguments were given. The key is the same one that
        // onSaveInstanceState writes.
        getTopSectionInfoResponse = requireArguments().getSerializable("ARG_GET_TOP_SECTION_INFO_RESPONSE") as GetTopSectionInfoResponse?
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("ARG_GET_TOP_SECTION_INFO_RESPONSE")) {
                getTopSectionInfoResponse = savedInstanceState.getSerializable("ARG_GET_TOP_SECTION_INFO_RESPONSE") as GetTopSectionInfoResponse?
                firstPageLoadingCompleted = savedInstanceState.getBoolean(ARG_LOAD_COMPLETED)
            }

            if (savedInstanceState.containsKey("ARG_GET_TOP_SECTION_INFO_RESPONSE")) {
                getTopSectionInfoResponse = savedInstanceState.getSerializable("ARG_GET_TOP_SECTION_INFO_RESPONSE") as GetTopSectionInfoResponse?
            }
        } else if (arguments != null) {
            // Only on first creation: target tab id 19 opens page 2. This overrides any earlier
            // selectSecondPage call.
            if ((arguments
                    ?: return).getInt("TARGET_TAB_ID", -1)
                == 19
            ) {
                pagerPosition = 2
            }
        }
        if (getTopSectionInfoResponse != null) {
            val topCategChildList = getTopSectionInfoResponse!!.topTabCategChildList
            if (topCategChildList != null) {
                // A null child list leaves tabCnt at 0, so no custom tab views are built.
                tabCnt = topCategChildList.size
            }
        }
        if (activity is MainActivity) {
            val mAct = activity as MainActivity?
            mAct!!.resetHeader()
        }
        val mAdapter = TopViewCategChildAdapter(
            childFragmentManager,
            getTopSectionInfoResponse!!
        )
        binding!!.viewPager.adapter = mAdapter
        var position = pagerPosition
        if (position == -1) {
            position = 0
        }
        binding!!.viewPager.currentItem = position
        binding!!.viewPager.addOnPageChangeListener(this)
        // The TabLayout was linked to this pager in onViewCreated. Notifying here lets it rebuild
        // its tabs from the new adapter, so getTabAt(i) finds them in the loop below.
        mAdapter.notifyDataSetChanged()
        topChildTab = arrayOfNulls(tabCnt)
        for (i in 0 until tabCnt) {
            topChildTab[i] = inflater!!.inflate(R.layout.layout_top_tab, container, false)
            val srcLay = topChildTab[i]
            val titleTxt = srcLay!!.findViewById<View>(R.id.title) as TextView
            titleTxt.text = getTopSectionInfoResponse!!.topTabCategChildList!![i].topCategName
            val iconImg = srcLay.findViewById<View>(R.id.categ_ico) as ImageView
            val iconId: Int
            // The initial page is styled here by hand. The listener is added only after
            // currentItem is set, so onPageSelected does not run for the first page.
            if (i == position) {
                titleTxt.setTextColor(ContextCompat.getColor(titleTxt.context, R.color.color_8652C4))
                iconId = CategoryIcon.fromTopCategId(getTopSectionInfoResponse!!.topTabCategChildList!![i].topCategId)
                    .selectedIconResource()
            } else {
                iconId = CategoryIcon.fromTopCategId(getTopSectionInfoResponse!!.topTabCategChildList!![i].topCategId)
                    .iconResource()
            }
            // Both icon variants are checked because the like-list tab may be the selected one or
            // not.
            if (iconId == CategoryIcon.CATEGORY_LIKE_LIST.selectedIconResource() || iconId == CategoryIcon.CATEGORY_LIKE_LIST.iconResource()) {
                watchTabPosition = i
            }
            if (!StringUtil.isEmpty(tabPopUrl)) {
                // The tooltip image goes only on the pickup tab, and only when a remote-config URL
                // exists.
                if (iconId == CategoryIcon.CATEGORY_PICKUP.selectedIconResource() || iconId == CategoryIcon.CATEGORY_PICKUP.iconResource()) {
                    val popImg =
                        topChildTab[i]!!.findViewById<ImageView>(R.id.tooltip_img)
                    ImageLoader.getInstance().displayImage(
                        tabPopUrl,
                        popImg,
                        object : ImageLoadingListener {
                            override fun onLoadingStarted(imageUri: String, view: View) {}
                            override fun onLoadingFailed(
                                imageUri: String,
                                view: View,
                                failReason: FailReason?
                            ) {
                            }

                            override fun onLoadingComplete(
                                imageUri: String,
                                view: View,
                                loadedImage: Bitmap
                            ) {
                                // The load callback can arrive after the fragment is detached. The
                                // guard stops resources and context from being used then.
                                if (!isAdded || activity == null) {
                                    return
                                }

                                // The bitmap size is scaled down and used as a dp size: 1/2 on
                                // tablets, 1/4 otherwise. For example, a 400x200 bitmap becomes
                                // 100x50 on a phone and 200x100 on a tablet before it is passed to
                                // Convert.dpToPx.
                                val width = if (resources.getBoolean(R.bool.isTablet)) {
                                    (loadedImage.width / 2.0f).toDouble()
                                } else {
                                    (loadedImage.width / 4.0f).toDouble()
                                }
                                val height = if (resources.getBoolean(R.bool.isTablet)) {
                                    (loadedImage.height / 2.0f).toDouble()
                                } else {
                                    (loadedImage.height / 4.0f).toDouble()
                                }
                                popImg!!.setImageBitmap(loadedImage)
                                val params =
                                    popImg!!.layoutParams as RelativeLayout.LayoutParams
                                params.width = Convert.dpToPx(
                                    width.toFloat(),
                                    context
                                ).toInt()
                                params.height = Convert.dpToPx(
                                    height.toFloat(),
                                    context
                                ).toInt()
                            }

                            override fun onLoadingCancelled(imageUri: String, view: View) {}
                        })
                }
            }
            iconImg.setImageResource(iconId)
            binding!!.tabLayout.getTabAt(i)!!.setCustomView(topChildTab[i])
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Restyles every tab: the selected one gets the purple text and selected icon, and all others
     * get the grey text and normal icon. It then animates the activity's floating image.
     */
    override fun onPageSelected(position: Int) {
        pagerPosition = position
        for (i in 0 until topChildTab.size) {
            val titleTxt = topChildTab[i]!!.findViewById<View>(R.id.title) as TextView
            val iconImg = topChildTab[i]!!.findViewById<View>(R.id.categ_ico) as ImageView
            var txtColorDef = ContextCompat.getColor(
                titleTxt.context,
                R.color.color_575757
            )
            var iconId = CategoryIcon.fromTopCategId(getTopSectionInfoResponse!!.topTabCategChildList!![i].topCategId)
                .iconResource()
            if (i == position) {
                txtColorDef = ContextCompat.getColor(
                    titleTxt.context,
                    R.color.color_8652C4
                )
                iconId = CategoryIcon.fromTopCategId(getTopSectionInfoResponse!!.topTabCategChildList!![i].topCategId)
                    .selectedIconResource()
            }
            titleTxt.setTextColor(txtColorDef)
            iconImg.setImageResource(iconId)
        }
        val v = activity as MainActivity?
        if (v != null) {
            animateImageViewUp(v.floatingImageView)
        }
        // When the like-list tab is shown, each MainPagerWatchListFragment child is asked to show
        // its stamp and handle the no-entry case.
        if (position == watchTabPosition) {
            val list = childFragmentManager.fragments
            for (f in list) {
                if (f is MainPagerWatchListFragment) {
                    f.dispatchShowStamp()
                    f.handleNoEntryStamp()
                }
            }
        }
        // Any NullPointerException in this block, such as from a null response or list, is caught
        // and dropped. The page change itself is kept, and only the tracking is skipped.
        try {
            var ttlSeg = getTopSectionInfoResponse!!.topTabCategChildList!![position].topCategName
            ttlSeg = resources.getString(R.string.prefix_screen_title) + ttlSeg
            DMOApplication.instance.trackRepro(ttlSeg)
            val label = getTopSectionInfoResponse!!.topTabCategChildList!![pagerPosition].topCategName
            // For example, a tab named Sale gives the screen name A-01-TOP_Sale.
            val screenName = "A-01-TOP_$label"
            DMOApplication.setScreenName(screenName)
            val categ = getTopSectionInfoResponse!!.topTabCategChildList!![pagerPosition].topCategId
            requestItemRecommendQueue(categ, 0, 1)
        } catch (ignored: NullPointerException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTopViewCategChildBinding.inflate(inflater, container)
        this.inflater = inflater
        this.container = container
        return binding!!.root
    }

    /**
     * This runs after onViewCreated, so its header color replaces the orange set there, unless the
     * content fragment is NotificationTabFragment. The floating image is hidden in every case.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let { mAct ->
            if (parentFragmentManager.findFragmentById(R.id.content) !is NotificationTabFragment) {
                mAct.resetHeader()
                val stat = mAct.headerContainer
                stat?.setBackgroundColor(ContextCompat.getColor(mAct, R.color.color_955AF5))
            }
            mAct.floatingImageView?.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the response is null, nothing is saved, so a restore falls back to the response in
        // the arguments.
        if (getTopSectionInfoResponse != null) {
            outState.putSerializable(
                "ARG_GET_TOP_SECTION_INFO_RESPONSE",
                getTopSectionInfoResponse
            )
            outState.putBoolean(ARG_LOAD_COMPLETED, firstPageLoadingCompleted)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabPopUrl = Repro.getRemoteConfig().get(getString(R.string.remote_config_key_08cb)).asString()
        if (activity is MainActivity) {
            val mAct = activity as MainActivity?
            val hdr = mAct!!.headerContainer
            hdr?.setBackgroundColor(ContextCompat.getColor(mAct, R.color.color_orange))
        }
        binding!!.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding!!.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        val viewPager = binding!!.viewPager
        binding!!.tabLayout.setupWithViewPager(viewPager)
        binding!!.tabLayout.elevation = 5f
    }

    /**
     * Starts LoginActivity from the host activity with request code 6000, so the result goes to
     * the activity and not to this fragment.
     */
    override fun onLoginPeriodOver() {
        val logIntent = Intent(activity, LoginActivity::class.java)
        logIntent.putExtra("ARGS_LOGIN_EXPIRE", true)
        requireActivity().startActivityForResult(logIntent, 6000)
        enableHandleLoginExpire()
    }

    /**
     * Clicks the registered watch view, if any, and forwards the back press to each
     * MainPagerTopFragment child, ignoring their answers. It always returns true.
     */
    override fun shouldHandleBackPress(fromBackPress: Boolean): Boolean {
        if (null != watchView) {
            watchView!!.callOnClick()
        }
        val list = childFragmentManager.fragments
        for (fragment in list) {
            if (fragment is MainPagerTopFragment) {
                fragment.shouldHandleBackPress(fromBackPress)
            }
        }
        return true
    }

    val isFirstPageLoadingCompleted: Boolean
        get() = firstPageLoadingCompleted

    fun getPagerPosition(): Int {
        return pagerPosition
    }

    /**
     * Returns null while there is no binding, for example before onCreateView.
     */
    fun getViewPager(): ViewPager? {
        return if (null != _binding) {
            binding!!.viewPager
        } else null
    }

    fun getWatchTabPosition(): Int {
        return watchTabPosition
    }

    /**
     * Opens the stamp book page if the last updateStampFabView call found an entry, and the stamp
     * rally page otherwise.
     */
    fun openStampPage() {
        val webIntent = Intent(activity, WebViewActivity::class.java)
        if (isStampEntry) {
            webIntent.putExtra("ARG_URL", "https://www.shop.example/_cp_stamp_book")
        } else {
            webIntent.putExtra("ARG_URL", "https://www.shop.example/_cp_stamp_rally_main")
        }
        startActivity(webIntent)
    }

    fun markFirstPageLoadingCompleted() {
        firstPageLoadingCompleted = true
    }

    /**
     * This only takes effect if called before onActivityCreated sets up the pager, and the
     * target-tab-id case there overrides it.
     */
    fun selectSecondPage() {
        pagerPosition = 1
    }

    fun setWatchView(watchView: View?) {
        this.watchView = watchView
    }

    companion object {
        private const val ARG_LOAD_COMPLETED = "ARG_LOAD_COMPLETED"
        /**
         * Moves the button left by its own width, with acceleration. slideInStampFab later sets
         * its translation back to the offset. Hidden or gone buttons are left as they are.
         */
        fun slideOutStampFab(stampFabView: ImageView) {
            if (stampFabView.visibility == View.VISIBLE) {
                stampFabView
                    .animate()
                    .translationX(-stampFabView.width.toFloat())
                    .setInterpolator(AccelerateInterpolator(2.0f))
                    .start()
            }
        }
    }
}
