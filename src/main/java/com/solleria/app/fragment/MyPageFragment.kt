/*
 * Shows the signed-in user's my-page screen and routes its taps to other screens. loadMyPageInfo
 * posts a Volley request, and the result reaches onEvent as a sticky EventBus MyPageInfoEvent:
 * identifier 1 carries a response and 2 carries an error. onEvent fills the views and stores
 * fields such as userId, payTransitionFlag and kaKinST, and it puts destination URLs into view
 * tags; onClick later reads those fields and tags. The subscription lives from onResume to onStop.
 * Each sticky event is removed before a new load and after it is handled, so an old result is not
 * shown again when the fragment re-registers.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.TextLinkListAdapter
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.apis.GetMyPageInfoApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ViewUtils2.createWebViewFragment
import com.solleria.app.databinding.FragmentMyPageBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.LoginResponse
import com.solleria.app.entities.MyPageInfo
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.DateTimeHelper
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.TextViewHelper
import com.solleria.app.utils.UploadImageHelper
import com.nostra13.universalimageloader.core.ImageLoader
import io.repro.android.Repro
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

/**
 * Suppresses the lint hint about activity!! and context!!, which are used throughout instead of
 * requireActivity() or requireContext().
 */
@SuppressLint("UseRequireInsteadOfGet")
class MyPageFragment : DMOBaseFragment(), View.OnClickListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is set to null afterwards
     * so the fragment does not keep the view tree alive.
     */
    private var _binding: FragmentMyPageBinding? = null
    /**
     * Throws if read outside the view lifecycle, so onEvent checks isAdded before it touches any
     * view.
     */
    private val mViewBinding: FragmentMyPageBinding
        get() = _binding!!

    /**
     * Copied from AVAIL_ST in each response; handlePaidDetail passes it to handleKakinResult.
     */
    private var availableStatus = 0
    /**
     * Copied from the response and passed to MyPageSettingsFragment as ARG_BOARD_SETTING_FLG.
     */
    private var boardSetViewFlg = 0
    /**
     * When true, onActivityCreated skips its load and onResume clears the flag and loads once, so
     * a return from exhibiting triggers exactly one refresh; it survives recreation through
     * onSaveInstanceState.
     */
    private var isReturnExhibit = false
    /**
     * Copied from KAKIN_ST and handed to the settings screen as ARG_KAKIN_STATUS.
     */
    private var kaKinST = 0
    /**
     * Taken from PAY_TRANSITION_FLAG and passed to handlePaymentType when a payment-registration
     * link is tapped.
     */
    private var payTransitionFlag = 0
    /**
     * Taken from PC_REG_USER and read only by handlePaidDetail.
     */
    private var pcRegUser = 0
    /**
     * Stays 0 until a response arrives; the menuLayout tap does nothing while it is 0.
     */
    private var userId = 0

    // repro
    private var exposureImgUrl = ""
    /**
     * When non-empty, the exposure badge opens this URL through openWebPage; it is filled from
     * Repro remote config in onCreate.
     */
    private var exposureLinkUrl = ""
    /**
     * Takes priority over the server's acTitle when showAcType is 1.
     */
    private var acTitle = ""
    private var acMessage = ""
    /**
     * Lowest exhibit count at which the achievement panel can show; it defaults to 1 when the
     * remote value is empty or missing.
     */
    private var acExhibitCount = 1

    // event from api
    inner class MyPageInfoEvent : ApiEventBase<MyPageInfo> {
        /**
         * The two constructors let one event type carry either a parsed MyPageInfo or a
         * VolleyError.
         */
        constructor(response: MyPageInfo?) : super(response)
        constructor(error: VolleyError?) : super(error)
    }

    /**
     * Acts only when login failed: it joins the messages of errors that have a non-empty code, one
     * per line, and shows them in an info dialog.
     */
    override fun onLoginResponse(loginResponse: LoginResponse?, hasError: Boolean) {
        // A successful login needs no action here.
        if (!hasError) return
        if (loginResponse?.error_list != null && loginResponse.error_list!!.isNotEmpty()) {
            var contentMsg = ""
            // A newline goes before every entry except index 0; errors A and B with codes give
            // "A\nB".
            for (i in loginResponse.error_list!!.indices) {
                val error = loginResponse.error_list!![i]
                if (!TextUtils.isEmpty(error.errorCode)) {
                    if (i != 0) {
                        contentMsg += "\n"
                    }
                    contentMsg += error.errorMessage
                }
            }

            // The dialog needs the host's fragment manager, so nothing is shown once the fragment
            // is detached.
            if (activity == null) return
            if (!TextUtils.isEmpty(contentMsg)) {
                val posLabel = getString(R.string.common_ok)
                val titleLabel = getString(R.string.dialog_title_info)
                try {
                    val args = Bundle()
                    args.putString("ARGS_TITLE", titleLabel)
                    args.putString("ARGS_MESSAGE", contentMsg)
                    args.putString("ARGS_POSITIVE", posLabel)
                    // The null second argument leaves the dialog without a result listener.
                    val dialogFragment = AlertDialogFragment.newInstance(args, null)
                    dialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }

    /**
     * Any response-type choice simply reloads the whole page.
     */
    override fun onResponseTypeSelected(responseType: String?) {
        loadMyPageInfo()
    }

    /**
     * Wires every tap target to onClick, then either lets the host run a pending action or starts
     * the first load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tells the host activity the page exists before any loading starts.
        if (activity != null && activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.onMyPageCreated()
        }
        // imageBadge and layoutMenu are left out here; onEvent attaches their listeners only when
        // they have content.
        mViewBinding.headerMyPage.badgeFrame.setOnClickListener(this)
        mViewBinding.headerMyPage.profileLayout.setOnClickListener(this)
        mViewBinding.headerMyPage.menuLayout.setOnClickListener(this)
        mViewBinding.headerMyPage.noticeText.setOnClickListener(this)
        mViewBinding.layoutTicket.setOnClickListener(this)
        mViewBinding.layoutHistory.setOnClickListener(this)
        mViewBinding.groupControl.menuItem1.setOnClickListener(this)
        mViewBinding.groupControl.menuItem2.setOnClickListener(this)
        mViewBinding.groupControl.menuItem3.setOnClickListener(this)
        mViewBinding.groupControl.menuItem4.setOnClickListener(this)
        mViewBinding.groupControl.menuItem5.setOnClickListener(this)
        mViewBinding.groupControl.menuItem6.setOnClickListener(this)
        mViewBinding.groupControl.menuItem7.setOnClickListener(this)
        mViewBinding.groupControl.menuItem8.setOnClickListener(this)
        mViewBinding.groupControl.menuItem9.setOnClickListener(this)
        mViewBinding.groupControl.menuItem10.setOnClickListener(this)
        mViewBinding.groupControl.menuItem11.setOnClickListener(this)
        mViewBinding.groupControl.menuItem12.setOnClickListener(this)
        mViewBinding.groupControl.menuItem13.setOnClickListener(this)
        mViewBinding.groupControl.menuItem14.setOnClickListener(this)
        mViewBinding.imageSettings.setOnClickListener(this)
        mViewBinding.imageAvatar.setOnClickListener(this)

        // A pending host action takes precedence, and the return skips the initial load.
        val hostActivity = activity
        if (hostActivity != null && hostActivity is MainActivity) {
            if (hostActivity.hasPendingAction()) {
                hostActivity.runPendingAction()
                return
            }
        }
        // Skipped when returning from exhibiting, because onResume will perform that load.
        if (!isReturnExhibit) {
            loadMyPageInfo()
        }

    }

    /**
     * Asks the host MainActivity to select bottom tab 5 as soon as the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val hostActivity = activity
        if (hostActivity != null && hostActivity is MainActivity) {
            hostActivity.selectBottomTab(5)
        }
    }

    /**
     * Restores saved state, then reads Repro remote config into the fields that onEvent uses and
     * reports the values as a Repro property event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the three values saved by onSaveInstanceState; on a fresh start they keep their
        // defaults of 0 and false.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt(USER_ID)
            payTransitionFlag = savedInstanceState.getInt(PAY_TRANSITION_FLAG)
            isReturnExhibit = savedInstanceState.getBoolean(IS_RETURN_EXHIBIT)
        }
        val config = Repro.getRemoteConfig()
        exposureImgUrl = config[getString(R.string.repro_exposure_img_url)].asString() ?: ""
        exposureLinkUrl = config[getString(R.string.repro_exposure_link_url)].asString() ?: ""
        acTitle = config[getString(R.string.repro_ac_title)].asString() ?: ""
        acMessage = config[getString(R.string.repro_ac_message)].asString() ?: ""
        val tempStr = config[getString(R.string.repro_ac_exhibit_count)].asString()
        // A null or empty value gives 1; "5" gives 5.
        acExhibitCount = if (!TextUtils.isEmpty(tempStr)) Integer.parseInt(tempStr!!) else 1

        // LinkedHashMap keeps the keys in insertion order for the tracking call; the exhibit count
        // is sent as the raw string, so it can be empty.
        val map = LinkedHashMap<String, String>()
        map[getString(R.string.repro_exposure_img_url)] = exposureImgUrl
        map[getString(R.string.repro_exposure_link_url)] = exposureLinkUrl
        map[getString(R.string.repro_ac_title)] = acTitle
        map[getString(R.string.repro_ac_message)] = acMessage
        map[getString(R.string.repro_ac_exhibit_count)] = config[getString(R.string.repro_ac_exhibit_count)].asString() ?: ""
        DMOApplication.instance.trackReproWithProperties(getString(R.string.repro_mypage_property), map)
    }

    /**
     * Inflates the binding into the container; the base fragment's disableViewSaveState is applied
     * to the root for the NestedScrollView class.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyPageBinding.inflate(inflater, container)
        disableViewSaveState(_binding!!.root, listOf(NestedScrollView::class))
        return mViewBinding.root
    }

    /**
     * Dropping the binding here is what makes mViewBinding throw after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Unregistering stops delivery while stopped; a sticky event posted meanwhile is delivered
     * when onResume registers again.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Registers for push tokens when needed, runs the deferred reload after exhibiting, and
     * subscribes to EventBus.
     */
    override fun onResume() {
        super.onResume()
        val sharedPreferenceHelper = DMOApplication.instance.sharePreferenceHelper
        val token = sharedPreferenceHelper!!.getString("registration_id", "")
        // A session cookie with no stored registration_id means the push token was never saved, so
        // the token receiver is registered.
        if (LoginManager.hasSessionCookie() && TextUtils.isEmpty(token)) {
            registerTokenReceiver(activity)
        }
        // The flag is cleared before loading so a later resume does not reload again.
        if (isReturnExhibit) {
            isReturnExhibit = false
            loadMyPageInfo()
        }
        // EventBus throws if a subscriber registers twice, so the check is required when resume
        // follows resume without a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Keeps the user id, payment transition flag and return-exhibit flag across recreation;
     * onCreate reads them back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(USER_ID, userId)
        outState.putInt(PAY_TRANSITION_FLAG, payTransitionFlag)
        outState.putBoolean(IS_RETURN_EXHIBIT, isReturnExhibit)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets the screen name, sends the page-release Repro event, and makes the name text visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.headerMyPage.nameText.visibility = View.VISIBLE
        DMOApplication.setScreenName("A-05-1-マイページ")
        DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_RELEASE))

        // The ticket card stays hidden until onEvent decides whether the response has usable
        // tickets.
        mViewBinding.commonTicket.root.visibility = View.GONE
    }

    /**
     * Opens LoginActivity with request code 6000 and the expired-login extras, then enables
     * login-expire handling; shouldHandleBackPress returns the state of that handling.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 4)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        // The result is delivered to the activity, not to this fragment, because the activity
        // starts the request.
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    /**
     * Dispatches on the tapped view's id; each branch logs analytics and then opens a fragment one
     * level deeper via setFragmentLevel(getFragmentLevel() + 1), a web view, or a payment flow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The badge frame and the profile layout both open the user's own profile in view
            // mode.
            mViewBinding.headerMyPage.badgeFrame.id, mViewBinding.headerMyPage.profileLayout.id -> {
                DMOApplication.instance.logSelectContent("A-06-3-自己紹介")
                val args = Bundle()
                args.putInt("ARG_USER_ID", userId)
                args.putInt("ARG_SCREEN_TYPE", 1)
                args.putBoolean("ARG_EDIT_MODE", false)
                val profileFragment = ProfileFragment.newInstance(args)
                profileFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(activity!!.supportFragmentManager, profileFragment)
            }
            mViewBinding.headerMyPage.menuLayout.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_12))
                // With no response yet userId is 0, so the tap is ignored.
                if (userId != 0) {
                    val stringBuilder = "https://www.auction-app.example/_el?u=" + userId
                    val arg = Bundle()
                    arg.putString("ARG_URL", stringBuilder)
                    val fragment = WebViewFragment.newInstance(arg)
                    fragment.setFragmentLevel(getFragmentLevel() + 1)
                    showFragment(fragmentManager, fragment)
                }
            }
            mViewBinding.headerMyPage.noticeText.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_14))
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_POINT_RELEASE))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/_pt_detail", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.layoutTicket.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_11))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/_info_n?_SRC=head_infon", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_TICKET_RELEASE))
            }
            mViewBinding.layoutHistory.id -> {
                // The analytics label comes from the status text that onEvent set for the first
                // error code.
                if (mViewBinding.textOrderStatus.text == getString(R.string.common_prior_card_return)) {
                    DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_8))
                } else if (mViewBinding.textOrderStatus.text == getString(R.string.common_personal_input_request)) {
                    DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_7))
                } else if (mViewBinding.textOrderStatus.text == getString(R.string.common_payment_card)) {
                    DMOApplication.instance.logSelectContent("A-00-7-有料会員登録・利用再開")
                }
                // onEvent stores the destination URL for the current error state in this tag;
                // without a String tag the tap does nothing.
                val tag = mViewBinding.layoutHistory.tag
                if (tag != null && tag is String) {
                    val url = tag.toString()
                    // This comparison is case-sensitive. The payment URL first asks the server
                    // through CanKakinAndroidApi, with callback identifiers 2 and 3, and shows
                    // progress until handlePaidDetail dismisses it. Any other URL opens in a web
                    // view.
                    if (url.equals("https://www.auction-app.example/_pc_kakin")) {
                        showProgressDialog()
                        CanKakinAndroidApi()
                        CanKakinAndroidApi.request(MyPageCallback(this, 2), MyPageCallback(this, 3))
                    } else {
                        val arg = Bundle()
                        arg.putString("ARG_URL", tag as String?)
                        val fragment = WebViewFragment.newInstance(arg)
                        fragment.setFragmentLevel(getFragmentLevel() + 1)
                        showFragment(fragmentManager, fragment)
                    }
                }
            }
            // Reached only when onEvent found a non-empty exposure image and link, because only
            // then is the listener attached.
            mViewBinding.imageBadge.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_17))
                openWebPage(exposureLinkUrl)
            }
            mViewBinding.groupControl.menuItem1.id -> {
                DMOApplication.instance.logSelectContent("A-05-4-ウォッチリスト")
                val fragment = MyPageWatchListFragment()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem2.id -> {
                DMOApplication.instance.logSelectContent("A-05-2-入札中")
                val fragment = MyPageCurrentBidFragment()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem3.id -> {
                DMOApplication.instance.logSelectContent("A-05-3-落札した商品")
                val fragment = MyPageBoughtItemFragment()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem4.id -> {
                DMOApplication.instance.logSelectContent("A-05-5-出品中")
                val fragment = MyPageExhibitingFragment()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem5.id -> {
                DMOApplication.instance.logSelectContent("A-05-6-出品終了分")
                val myPageExhibitedEndFragment = MyPageEndExhibitedFragment.newInstance()
                myPageExhibitedEndFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, myPageExhibitedEndFragment)
            }
            mViewBinding.groupControl.menuItem6.id -> {
                DMOApplication.instance.logSelectContent("A-05-7-落札された商品")
                val fragment = MyPageSoldItemFragment()
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem7.id -> {
                DMOApplication.instance.logSelectContent("A-06-9-フォロー中")
                val arg = Bundle()
                arg.putSerializable("ARG_SERIALIZABLE", FollowFragment.FollowType.TYPE_FOLLOWING)
                arg.putInt("ARG_USER_ID", userId)
                val followFragment = FollowFragment.newInstance(arg)
                followFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, followFragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_FOLLOW))
            }
            mViewBinding.groupControl.menuItem8.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_ac_admin_rate))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/_otokui_l?_SRC=my0_otokui_l", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
            }
            mViewBinding.groupControl.menuItem9.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_ac_campaign))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/campaign/list.html?_SRC=myapp_list", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_CAMPAIGN_LIST))
            }
            mViewBinding.groupControl.menuItem10.id -> {
                DMOApplication.instance.logSelectContent("A-05-8-設定画面")
                val arg = Bundle()
                arg.putInt("ARG_KAKIN_STATUS", kaKinST)
                arg.putInt("ARG_BOARD_SETTING_FLG", boardSetViewFlg)
                val fragment = MyPageSettingsFragment()
                fragment.arguments = arg
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_SETTING_RELEASE))
            }
            mViewBinding.groupControl.menuItem11.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_ac_opinion))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/_iken_top", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_OPINION_RELEASE))
            }
            mViewBinding.groupControl.menuItem12.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_ac_help))
                val args = Bundle()
                args.putString("ARG_URL", DMOApplication.instance.getHelpUrl())
                val fragment = WebViewFragment.newInstance(args)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_HELPS_RELEASE))
            }
            mViewBinding.groupControl.menuItem13.id -> {
                DMOApplication.instance.logSelectContent("A-05-11-ガイド・利用規約")
                // Reuses one static guide fragment instance, creating it on first use.
                if (MyPageGuideFragment.thisFragment == null) {
                    MyPageGuideFragment.thisFragment = MyPageGuideFragment()
                }
                val guide = MyPageGuideFragment.thisFragment
                guide!!.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, guide)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_GUIDE_RELEASE))
            }
            mViewBinding.imageSettings.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_A_05_19))
                val tagUrl = mViewBinding.imageSettings.tag
                if (tagUrl != null && tagUrl is String) {
                    // The match ignores case; the payment URL goes to handlePaymentType with the
                    // stored flag, and any other tag opens in a web view.
                    if (tagUrl.equals("https://www.auction-app.example/_pc_kakin", ignoreCase = true)) {
                        handlePaymentType(payTransitionFlag)
                    } else {
                        val fragment = createWebViewFragment("ARG_URL", tagUrl, WebViewFragment.Companion)
                        fragment.setFragmentLevel(getFragmentLevel() + 1)
                        showFragment(fragmentManager, fragment)

                        DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_BANNER_SETTING))
                    }
                }
            }
            mViewBinding.imageAvatar.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_A_05_15))
                val tagUrl = mViewBinding.imageAvatar.tag
                if (tagUrl != null && tagUrl is String) {
                    if (tagUrl.equals("https://www.auction-app.example/_pc_kakin", ignoreCase = true)) {
                        handlePaymentType(payTransitionFlag)
                    } else {
                        val fragment = createWebViewFragment("ARG_URL", tagUrl, WebViewFragment.Companion)
                        fragment.setFragmentLevel(getFragmentLevel() + 1)
                        showFragment(fragmentManager, fragment)

                        DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_BANNER_FRINED))
                    }
                }
            }
            // The listener exists only while onEvent shows the achievement panel.
            mViewBinding.layoutMenu.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_ac_level_infomation))
                openWebPage("https://www.auction-app.example/_ac0")
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_LEVEL_RELEASE))
            }
            mViewBinding.groupControl.menuItem14.id -> {
                DMOApplication.instance.logSelectContent(getString(R.string.ga_a_05_28))
                val fragment = createWebViewFragment("ARG_URL", "https://www.auction-app.example/_analysis?_SRC=my0_analysis", WebViewFragment.Companion)
                fragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(parentFragmentManager, fragment)
                DMOApplication.instance.trackRepro(getString(R.string.REPRO_E_MY_PAGE_ANALYSIS))
            }
        }
    }

    /**
     * Sticky delivery on the main thread means a result posted while the fragment was stopped
     * still arrives on the next register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyPageInfoEvent) {
        // A detached fragment cannot touch views, so the event is dropped to keep it from being
        // replayed later.
        if (activity == null || !isAdded) {
            EventBus.getDefault().removeStickyEvent(MyPageInfoEvent::class.java)
            return
        }
        val identifierEvent = event.identifier
        // Identifier 1 is a response; the code assumes a non-null response on this path.
        if (identifierEvent == 1) {
            val response = event.response
            // An expired login sends the user to log in and skips every view update.
            if (response!!.LOGIN_PERIOD_OVER_FLAG == 1) {
                onLoginPeriodOver()
                EventBus.getDefault().removeStickyEvent(MyPageInfoEvent::class.java)
                return
            } else if (response.MAINTAIN_FLAG == 1) {
                showMaintenanceDialog(response)
            } else if (!showRetryDialogIfNeeded(response)) {
                // Only the first error decides the state. Each known code shows layoutHistory with
                // a status text and puts the URL that onClick will open into its tag.
                if (response.error_list != null && response.error_list!!.isNotEmpty()) {
                    val error = response.error_list!![0]
                    mViewBinding.textOrderCount.visibility = View.GONE
                    if ("ErrSaimu" == error.errorCode) {
                        mViewBinding.layoutHistory.visibility = View.VISIBLE
                        mViewBinding.textOrderStatus.text = getString(R.string.common_prior_card_return)
                        mViewBinding.layoutHistory.tag = "https://www.auction-app.example/_saimu_view"
                    } else if ("ErrTFSaimu" == error.errorCode) {
                        mViewBinding.layoutHistory.visibility = View.VISIBLE
                        mViewBinding.textOrderStatus.text = getString(R.string.common_prior_card_return)
                        mViewBinding.layoutHistory.tag = "https://www.auction-app.example/_tf_paytype_select"
                    } else if ("ErrPersonalDataComp" == error.errorCode) {
                        mViewBinding.layoutHistory.visibility = View.VISIBLE
                        mViewBinding.textOrderStatus.text = getString(R.string.common_personal_input_request)
                        mViewBinding.layoutHistory.tag = "https://www.auction-app.example/_id3n"
                    } else if ("ErrKakin" == error.errorCode || "ErrKakin_iOS" == error.errorCode) {
                        mViewBinding.layoutHistory.visibility = View.VISIBLE
                        mViewBinding.textOrderStatus.text = getString(R.string.common_payment_card)
                        mViewBinding.layoutHistory.tag = "https://www.auction-app.example/_pc_kakin"
                    } else {
                        mViewBinding.layoutHistory.visibility = View.GONE
                        // ErrKakin_FP only hides the history row. Other unknown codes, like the
                        // no-error case, go to the base handleResponse.
                        if ("ErrKakin_FP" != error.errorCode) {
                            handleResponse(response, true)
                        }
                    }
                } else {
                    mViewBinding.layoutHistory.visibility = View.GONE
                    handleResponse(response, true)
                }
            }

            // save data of response
            arguments?.putSerializable("ARG_MY_PAGE_RESPONSE", event.response as Serializable?)
            // From here on every identifier-1 event that passed the early returns updates the
            // cached fields and the header, counts, links, banners, achievement panel and ticket
            // card.
            val info = event.response!!
            pcRegUser = info.PC_REG_USER
            availableStatus = info.AVAIL_ST
            kaKinST = info.KAKIN_ST
            boardSetViewFlg = info.boardSetViewFlg
            if (!TextUtils.isEmpty(info.NICKNAME)) {
                mViewBinding.headerMyPage.nameText.text = info.NICKNAME
            }
            // levelText shows aEvalSum, and pointText shows allPt formatted as a price.
            mViewBinding.headerMyPage.levelText.text = info.aEvalSum.toString()
            mViewBinding.headerMyPage.pointText.text = StringUtil.formatPrice(info.allPt)
            // A positive coupon count shows the count and the matching point label; 0 or less
            // hides it and shows the footnote text.
            if (info.annCount > 0) {
                mViewBinding.textCoupon.visibility = View.VISIBLE
                mViewBinding.textCoupon.text = info.annCount.toString()
                mViewBinding.textPoint.text = getString(R.string.my_page_text_point)
            } else {
                mViewBinding.textCoupon.visibility = View.GONE
                mViewBinding.textPoint.text = getString(R.string.my_page_point_footnote)
            }
            // A non-empty penalty description clears the order tag and shows it in the order row;
            // otherwise the row keeps its previous state.
            if (!TextUtils.isEmpty(info.penaDescription)) {
                mViewBinding.layoutOrder.tag = null
                mViewBinding.textOrderCount.visibility = View.VISIBLE
                mViewBinding.layoutOrder.visibility = View.VISIBLE
                mViewBinding.textTicketCount.text = info.penaDescription
            }
            // A non-empty link list feeds a non-scrolling list; MyPageItemClickListener receives
            // this response to resolve taps.
            if (info.textLinkList != null && info.textLinkList!!.size > 0) {
                val adapter = TextLinkListAdapter(context!!, info.textLinkList!!)
                mViewBinding.listNonScroll.visibility = View.VISIBLE
                mViewBinding.listNonScroll.adapter = adapter
                mViewBinding.listNonScroll.onItemClickListener = MyPageItemClickListener(this, info)
            }
            //Exposure badge
            if (!StringUtil.isEmpty(exposureImgUrl)) {
                // The badge replaces the divider; its tap listener is added only when a link URL
                // also exists.
                mViewBinding.imageBadge.visibility = View.VISIBLE
                mViewBinding.dividerView.visibility = View.GONE
                GlideLoader.loadImage(context, exposureImgUrl, mViewBinding.imageBadge)
                if (!StringUtil.isEmpty(exposureLinkUrl)) {
                    mViewBinding.imageBadge.setOnClickListener(this)
                }
            } else {
                mViewBinding.imageBadge.visibility = View.GONE
                mViewBinding.dividerView.visibility = View.VISIBLE
            }
            mViewBinding.layoutProfile.visibility = View.VISIBLE
            mViewBinding.imageSettings.visibility = View.VISIBLE
            mViewBinding.imageAvatar.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(info.columnWideImgUrl)
                    && !TextUtils.isEmpty(info.columnLinkUrl)) {
                ImageLoader.getInstance().displayImage(info.basePath + info.columnWideImgUrl, mViewBinding.imageSettings)
                // Links that start with "http" (case-sensitive) are kept as they are; others get
                // basePath prepended, so basePath "B/" with link "p" gives "B/p". onClick reads
                // this tag.
                mViewBinding.imageSettings.tag = if (info.columnLinkUrl!!.startsWith("http", false)) {
                    info.columnLinkUrl
                } else {
                    info.basePath + info.columnLinkUrl
                }
            } else {
                mViewBinding.imageSettings.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(info.friendImgUrl)
                    && !TextUtils.isEmpty(info.friendLinkUrl)) {
                ImageLoader.getInstance().displayImage(info.basePath + info.friendImgUrl, mViewBinding.imageAvatar)
                mViewBinding.imageAvatar.tag = if (info.friendLinkUrl!!.startsWith("http", false)) {
                    info.friendLinkUrl
                } else {
                    info.basePath + info.friendLinkUrl
                }
            } else {
                mViewBinding.imageAvatar.visibility = View.GONE
            }
            info.profImgPath?.let {
                UploadImageHelper.loadImage(mViewBinding.headerMyPage.avatarImage, it)
            }
            // The panel shows when acExhibitCount is below 11, exhibitCnt has reached it, the
            // server title is set, and the type's message is present. With count 3 and exhibitCnt
            // 5 it shows; with count 11 it never does.
            if (acExhibitCount < 11 && acExhibitCount <= info.exhibitCnt
                    && !TextUtils.isEmpty(info.acTitle)
                    && (info.showAcType == 1 && !TextUtils.isEmpty(info.acMessage) || info.showAcType == 2 && !TextUtils.isEmpty(info.acMessageApplying))) {
                mViewBinding.layoutMenu.visibility = View.VISIBLE
                mViewBinding.layoutMenu.setOnClickListener(this)
                when (info.showAcType) {
                    1 -> {
                        // For type 1, non-empty remote-config texts override the server's title
                        // and message; type 2 always uses the server's texts.
                        mViewBinding.textLevel.text = if (!TextUtils.isEmpty(acTitle)) acTitle else info.acTitle
                        mViewBinding.textName.text = if (!TextUtils.isEmpty(acMessage)) acMessage else info.acMessage
                    }
                    2 -> {
                        mViewBinding.textLevel.text = info.acTitle
                        mViewBinding.textName.text = info.acMessageApplying
                    }
                    else -> {
                    }
                }
            } else {
                mViewBinding.layoutMenu.visibility = View.GONE
            }
            // Later taps on the profile, follow list and payment links read these values.
            userId = event.response!!.USER_ID
            payTransitionFlag = event.response!!.PAY_TRANSITION_FLAG
            // update ticket common
            val ticketInfo = event.response
            val ticketView = mViewBinding.commonTicket.root
            if (ticketInfo != null && ticketView != null) {
                try {
                    // The card is hidden first, so a response without usable tickets clears a card
                    // shown by an earlier one.
                    ticketView.visibility = View.GONE
                    if (ticketInfo.AVAIL_ST == 0 && ticketInfo.ticketUsableNumBid != 0) {
                        ticketView.visibility = View.VISIBLE
                        // Both counts are clamped to 0..99 for display: 150 shows "99", -2 shows
                        // "0".
                        mViewBinding.commonTicket.ticketTitle.text = (min(max(ticketInfo.ticketUsableNumBid, 0), 99)).toString() + ""
                        mViewBinding.commonTicket.ticketSubtitle.text = getString(R.string.common_ticket_remarks_number, min(max(ticketInfo.ticketNumMinExpireBid, 0), 99).toString())
                        // The expiry timestamp is formatted as yyyy/MM/dd and placed between the
                        // before and after texts in the highlight color.
                        val minExpireDateTicketBid = DateTimeHelper.formatTimestamp(ticketInfo.ticketMinExpireDateBid.toLong(), "yyyy/MM/dd")
                        val periodBefore = getString(R.string.common_period_before)
                        val highlightColor = Color.parseColor(getString(R.color.green_90efa4))
                        mViewBinding.commonTicket.ticketText.text = TextViewHelper.buildSpanned(
                                arrayOf<CharSequence>(periodBefore,
                                        TextViewHelper.buildSpanned(arrayOf<CharSequence>(minExpireDateTicketBid), ForegroundColorSpan(highlightColor)),
                                        getString(R.string.common_period_after)),
                                StyleSpan(Typeface.NORMAL))
                    }
                } catch (e: NullPointerException) {
                    e.message
                }
            }
        } else if (identifierEvent == 2) {
            // Identifier 2 carries a VolleyError, which goes to the base network-error handling.
            onNetworkError(event.error)
        }
        // The event is consumed so it is not redelivered on the next register.
        EventBus.getDefault().removeStickyEvent(MyPageInfoEvent::class.java)
    }

    /**
     * Every back-press check refreshes the page; the return value comes only from the login-expire
     * state.
     */
    override fun shouldHandleBackPress(isBackPressed: Boolean): Boolean {
        loadMyPageInfo()
        return isHandleLoginExpire()
    }

    /**
     * Builds the POST body, clears any stale sticky result, and enqueues the my-page request; the
     * result returns through MyPageCallback with identifier 0 for success and 1 for error.
     */
    fun loadMyPageInfo() {
        var postParams = ""
        var ntType = 0
        // reset extra from notification
        val args = arguments
        if (args != null) {
            ntType = args.getInt("ARG_NT_TYPE", 0)
            // A notification type of 3 sends "nt_flg=3"; it is then reset to 0 so only the first
            // load after the notification carries it.
            if (ntType != 0) {
                postParams = "nt_flg=" + ntType
                arguments!!.putInt("ARG_NT_TYPE", 0)
            }
        }
        // clear sticky
        EventBus.getDefault().removeStickyEvent(MyPageInfoEvent::class.java)
        // Removing the sticky event first keeps an older result from being shown when a subscriber
        // registers before this request finishes.
        GetMyPageInfoApi()
        val request = GsonRequest(Request.Method.POST, "https://www.auction-app.example/AppServiceApi/V2/_getMyPageInfo",
                MyPageInfo::class.java, { response: MyPageInfo -> MyPageCallback(this, 0).onResponse(response) },
                MyPageCallback(this, 1), postParams)
        DMOApplication.enqueueRequest(request)
    }

    /**
     * Called when exhibiting finishes, so that the next onResume reloads instead of
     * onActivityCreated.
     */
    fun markReturnExhibit() {
        isReturnExhibit = true
    }

    /**
     * Tries the base class's external handling first and falls back to an in-app web view one
     * level deeper.
     */
    fun openWebPage(url: String) {
        // A true result means the URL was handled outside the app, so nothing more is done.
        if (openExternalUrl(url)) return
        if (activity != null) {
            val webViewFragment = createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
            webViewFragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(activity!!.supportFragmentManager, webViewFragment)
        }
    }


    companion object {
        // data
        private const val USER_ID = "USER_ID"
        private const val PAY_TRANSITION_FLAG = "PAY_TRANSITION_FLAG"
        private const val IS_RETURN_EXHIBIT = "IS_RETURN_EXHIBIT"

        /**
         * Clears any sticky result from an earlier instance so the new page does not show it; a
         * null bundle leaves arguments unset.
         */
        fun newInstance(bundle: Bundle?): MyPageFragment {
            val fragment = MyPageFragment()
            // clear sticky
            EventBus.getDefault().removeStickyEvent(MyPageInfoEvent::class.java)
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }

        /**
         * Static handler for the paid-detail check started from the history row. It drops the
         * result if the fragment is detached, always dismisses the progress dialog, and for a null
         * response does nothing more.
         */
        @JvmStatic
        fun handlePaidDetail(fragment: MyPageFragment, response: PaidDetailResponse?) {
            // Views and dialogs need an attached fragment, so a late response is ignored.
            if (!fragment.isAdded || fragment.activity == null) return
            fragment.dismissProgressDialog()
            if (response != null) {
                val paidDetailError = fragment.getPurchaseError(response)
                if (paidDetailError != null) {
                    fragment.showTextAlignedErrorDialog(paidDetailError.errorMessage, fragment.getString(R.string.common_ok))
                } else {
                    // With no purchase error, handleKakinResult gets the stored registration and
                    // availability values; when it returns false, the stored transition flag
                    // decides the payment screen.
                    if (!fragment.handleKakinResult(fragment.pcRegUser, fragment.availableStatus)) {
                        fragment.handlePaymentType(fragment.payTransitionFlag)
                    }
                }
            }
        }
    }
}
