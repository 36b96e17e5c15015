/*
 * Shows the top screen by requesting the top-section data over Volley, receiving the result as a
 * sticky EventBus event and passing a filtered copy to TopViewCategChildFragment. On a fresh start
 * it makes a one-time permission request and then runs handleStartup, which either reuses the
 * activity's top page or calls fetchTopSectionInfo. After recreation it reuses the response saved
 * in onSaveInstanceState, unless none was saved or MAINTAIN_FLAG is 1. onViewCreated reads
 * remote-config switches into the isTabOff* fields and isShowTutorial, and applyTopSectionInfo
 * uses them to drop tabs, decide on the banner dialog and push user-profile attributes to Repro.
 * The response is shared through getTopSectionInfoResponse, which onEvent sets before
 * applyTopSectionInfo or the update-dialog dismissal reads it. The fragment registers in onResume
 * and unregisters in onStop, so a result posted while stopped stays sticky until the next resume,
 * and every handling path removes it afterwards.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.MainActivity
import com.solleria.app.apis.GetTopSectionInfoApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.BannerDialogFragment
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.entities.leafs.GetTopSectionInfoResponse
import com.solleria.app.utils.PackageInfoHelper
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("UseRequireInsteadOfGet")
class TopViewContainerFragment : DMOBaseFragment() {

    /**
     * Last response received or restored. applyTopSectionInfo replaces its tab list with the
     * filtered one, so the saved state and the child fragment both see only the filtered tabs.
     */
    private var getTopSectionInfoResponse: GetTopSectionInfoResponse? = null
    /**
     * Tab to preselect in the child fragment. It is read from the TARGET_TAB_ID argument in
     * onViewCreated and stays -1 when that argument is absent.
     */
    private var targetTabId: Int = -1
    private val ARG_SAVE_RESPONSE = "ARG_SAVE_RESPONSE"
    private val KEY_INIT_PERMISSION_CHECK = "KEY_INIT_PERMISSION_CHECK"
    /**
     * The comparisons against these values are exact and case-sensitive: only "on" enables the
     * tutorial path, and only "OFF" hides a tab.
     */
    private val UXO_VALUE_ON = "on"
    private val UXO_KEY_OFF = "OFF"
    /**
     * Each isTabOff* flag becomes true only when its remote-config value is exactly "OFF". A flag
     * keeps its earlier value if reading the config throws before reaching it.
     */
    private var isTabOffFollow = false
    private var isTabOffLikeList = false
    private var isTabOffCategory = false
    private var isTabOffBrand = false
    private var isTabOffLadies = false
    private var isTabOffOnCar = false
    private var isTabOffMen = false
    private var isTabOffHandmade = false
    private var isTabOffElectronics = false
    private var isTabOffToy = false
    private var isTabOffInterior = false
    private var isTabOffSport = false
    private var isTabOffKids = false
    private var isTabOffBeauty = false
    private var isTabOffTicket = false
    private var isTabOffOther = false
    /**
     * When true, applyTopSectionInfo may show the banner dialog and onResume retries a banner that
     * failed to show. When false, both only record the open-app event, and only once.
     */
    private var isShowTutorial = false

    /**
     * Shared by both update dialogs shown in onEvent. Its negative action opens the app's store
     * listing, and only if some activity can handle the VIEW intent.
     */
    private val actionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNegative(dialog: AlertDialogFragment) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE")
            PackageInfoHelper.startActivityIfResolvable(intent, activity)
        }

        override fun onNeutral(dialog: AlertDialogFragment) {

        }

        // For the optional update (flag 2), onEvent returned without applying the data, so it is
        // applied here once the dialog closes. After a forced update (flag 1) this condition is
        // false and nothing is applied.
        override fun onDialogDismissed(fragment: AlertDialogFragment) {
            if (getTopSectionInfoResponse?.FORCE_UPDATE_FLAG == 2) {
                applyTopSectionInfo()
            }
        }

        override fun onPositive(dialog: AlertDialogFragment) {

        }
    }

    /**
     * Any response-type selection triggers a fresh fetch. The parameter itself is not used.
     */
    override fun onResponseTypeSelected(responseType: String?) {
        fetchTopSectionInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!

        // A-B test keys are created only while the IS_CREATE_AB_TEST_KEY preference is false or
        // missing.
        if (!sharePreferenceHelper.getBoolean("IS_CREATE_AB_TEST_KEY", false)) {
            DMOApplication.instance.createAbTestKeys()
        }

        // A fresh start goes through the permission check and startup. After recreation the
        // serialized response is shown again without a request, except when none was saved or the
        // saved one had MAINTAIN_FLAG 1, in which case it is fetched anew.
        if (savedInstanceState == null) {
            checkInitPermission()
        } else {
            getTopSectionInfoResponse = savedInstanceState.get(ARG_SAVE_RESPONSE) as GetTopSectionInfoResponse?
            if (getTopSectionInfoResponse == null || getTopSectionInfoResponse?.MAINTAIN_FLAG == 1) {
                fetchTopSectionInfo()
            } else {
                showCategoryChildFragment(getTopSectionInfoResponse)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103 is the request code that checkInitPermission passes to PermissionHelper, so
        // returning from that flow reruns the check. Because the one-time preference is already
        // false by then, the check goes straight to handleStartup.
        if (requestCode == 103) {
            checkInitPermission()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_top_view_container, container, false)
    }

    override fun onStop() {
        // After unregistering, results posted while the fragment is stopped stay sticky until
        // onResume registers it again.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    override fun onResume() {
        super.onResume()
        val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
        // IS_SHOW_BANNER is persistent and shared by both paths: with the tutorial on it records
        // that the banner was shown, and with it off it records that the open-app event was
        // tracked.
        val isShowBanner = sharePreferenceHelper.getBoolean("IS_SHOW_BANNER", false)
        // isShowTutorial is already set here because onViewCreated runs before onResume.
        if (isShowTutorial) {
            if (activity is MainActivity) {
                val urlFailShowBanner = sharePreferenceHelper.getString("IS_SHOW_BANNER_FAIL", null)
                // Retries only while the banner has not been marked shown and applyTopSectionInfo
                // stored a URL after a failed show. The stored URL is never cleared here, but the
                // flag set on success stops later retries.
                if (!isShowBanner && urlFailShowBanner != null) {
                    // retry the banner that could not be shown before
                    Handler().postDelayed({
                        // Runs 500 ms later, so the fragment may be gone by then. activity!! or
                        // show() can throw, and the catch swallows it, leaving the flag false so a
                        // later resume tries again.
                        try {
                            val args = Bundle()
                            args.putBoolean("ARGS_IS_FULL_SCREEN", false)
                            args.putString("ARGS_URL", urlFailShowBanner)
                            args.putBoolean("ARGS_CHANGE_BUTTON", true)
                            val bannerDialogFragment = BannerDialogFragment()
                            bannerDialogFragment.arguments = args
                            bannerDialogFragment.show(activity!!.supportFragmentManager, BannerDialogFragment::class.java.name)
                            sharePreferenceHelper.putBoolean("IS_SHOW_BANNER", true)
                        } catch (ex: Exception) {
                            val errorMsg = ex.message
                        }
                    }, 500)
                }
            }
        } else if (!isShowBanner) {
            // Without the tutorial path, the open-app event is tracked once and the flag then
            // blocks it on every later resume.
            Repro.track(getString(R.string.open_app));
            DMOApplication.instance.sharePreferenceHelper!!.putBoolean("IS_SHOW_BANNER", true)
            sharePreferenceHelper.putBoolean("IS_SHOW_BANNER", true)
        }
        // The check prevents a second registration, which EventBus rejects with an exception.
        // Registering delivers any pending sticky GetTopSectionInfoApiEvent to onEvent right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null response is saved. When the key is absent on recreation, onCreate
        // fetches again.
        if (getTopSectionInfoResponse != null) {
            outState.putSerializable(ARG_SAVE_RESPONSE, getTopSectionInfoResponse)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val remoteConfig = Repro.getRemoteConfig()
        // The try covers only the flag reads. If one read throws, the remaining flags keep their
        // previous values and the tracking below still runs.
        try {
            val followStatus = remoteConfig.get(getString(R.string.rc_follow_key)).asString()
            isTabOffFollow = !TextUtils.isEmpty(followStatus) && followStatus == UXO_KEY_OFF
            val likeListStatus = remoteConfig.get(getString(R.string.rc_like_list_key)).asString()
            isTabOffLikeList = !TextUtils.isEmpty(likeListStatus) && likeListStatus == UXO_KEY_OFF
            val categoryStatus = remoteConfig.get(getString(R.string.rc_category_key)).asString()
            isTabOffCategory = !TextUtils.isEmpty(categoryStatus) && categoryStatus == UXO_KEY_OFF
            val brandStatus = remoteConfig.get(getString(R.string.rc_brand_key)).asString()
            isTabOffBrand = !TextUtils.isEmpty(brandStatus) && brandStatus == UXO_KEY_OFF
            val ladiesStatus = remoteConfig.get(getString(R.string.rc_ladies_key)).asString()
            isTabOffLadies = !TextUtils.isEmpty(ladiesStatus) && ladiesStatus == UXO_KEY_OFF
            val onCarStatus = remoteConfig.get(getString(R.string.rc_on_car_key)).asString()
            isTabOffOnCar = !TextUtils.isEmpty(onCarStatus) && onCarStatus == UXO_KEY_OFF
            val menStatus = remoteConfig.get(getString(R.string.rc_men_key)).asString()
            isTabOffMen = !TextUtils.isEmpty(menStatus) && menStatus == UXO_KEY_OFF
            val handmadeStatus = remoteConfig.get(getString(R.string.rc_handmade_key)).asString()
            isTabOffHandmade = !TextUtils.isEmpty(handmadeStatus) && handmadeStatus == UXO_KEY_OFF
            val electronicsStatus = remoteConfig.get(getString(R.string.rc_electronics_key)).asString()
            isTabOffElectronics = !TextUtils.isEmpty(electronicsStatus) && electronicsStatus == UXO_KEY_OFF
            val toyStatus = remoteConfig.get(getString(R.string.rc_toy_key)).asString()
            isTabOffToy = !TextUtils.isEmpty(toyStatus) && toyStatus == UXO_KEY_OFF
            val interiorStatus = remoteConfig.get(getString(R.string.rc_interior_key)).asString()
            isTabOffInterior = !TextUtils.isEmpty(interiorStatus) && interiorStatus == UXO_KEY_OFF
            val sportStatus = remoteConfig.get(getString(R.string.rc_sport_key)).asString()
            isTabOffSport = !TextUtils.isEmpty(sportStatus) && sportStatus == UXO_KEY_OFF
            val kidsStatus = remoteConfig.get(getString(R.string.rc_kids_key)).asString()
            isTabOffKids = !TextUtils.isEmpty(kidsStatus) && kidsStatus == UXO_KEY_OFF
            val beautyStatus = remoteConfig.get(getString(R.string.rc_beauty_key)).asString()
            isTabOffBeauty = !TextUtils.isEmpty(beautyStatus) && beautyStatus == UXO_KEY_OFF
            val ticketStatus = remoteConfig.get(getString(R.string.rc_ticket_key)).asString()
            isTabOffTicket = !TextUtils.isEmpty(ticketStatus) && ticketStatus == UXO_KEY_OFF
            val otherStatus = remoteConfig.get(getString(R.string.rc_other_key)).asString()
            isTabOffOther = !TextUtils.isEmpty(otherStatus) && otherStatus == UXO_KEY_OFF

            val tutorial = remoteConfig.get(getString(R.string.rc_tutorial)).asString()
            // isShowTutorial needs the exact lowercase value "on", unlike the tab flags, which
            // need "OFF".
            isShowTutorial = !TextUtils.isEmpty(tutorial) && tutorial == UXO_VALUE_ON
        } catch (e: Exception) {

        }

        // Builds a snapshot of the raw config values, with null turned into an empty string, and
        // sends it as one tracking event. It includes the agent and episodes keys, which no tab
        // uses. LinkedHashMap keeps this insertion order.
        val map = LinkedHashMap<String, String>()
        map[getString(R.string.rc_follow_key)] = remoteConfig.get(getString(R.string.rc_follow_key)).asString() ?: ""
        map[getString(R.string.rc_like_list_key)] = remoteConfig.get(getString(R.string.rc_like_list_key)).asString() ?: ""
        map[getString(R.string.rc_category_key)] = remoteConfig.get(getString(R.string.rc_category_key)).asString() ?: ""
        map[getString(R.string.rc_brand_key)] = remoteConfig.get(getString(R.string.rc_brand_key)).asString() ?: ""
        map[getString(R.string.rc_ladies_key)] = remoteConfig.get(getString(R.string.rc_ladies_key)).asString() ?: ""
        map[getString(R.string.rc_on_car_key)] = remoteConfig.get(getString(R.string.rc_on_car_key)).asString() ?: ""
        map[getString(R.string.rc_men_key)] = remoteConfig.get(getString(R.string.rc_men_key)).asString() ?: ""
        map[getString(R.string.rc_handmade_key)] = remoteConfig.get(getString(R.string.rc_handmade_key)).asString() ?: ""
        map[getString(R.string.rc_electronics_key)] = remoteConfig.get(getString(R.string.rc_electronics_key)).asString() ?: ""
        map[getString(R.string.rc_toy_key)] = remoteConfig.get(getString(R.string.rc_toy_key)).asString() ?: ""
        map[getString(R.string.rc_interior_key)] = remoteConfig.get(getString(R.string.rc_interior_key)).asString() ?: ""
        map[getString(R.string.rc_sport_key)] = remoteConfig.get(getString(R.string.rc_sport_key)).asString() ?: ""
        map[getString(R.string.rc_kids_key)] = remoteConfig.get(getString(R.string.rc_kids_key)).asString() ?: ""
        map[getString(R.string.rc_beauty_key)] = remoteConfig.get(getString(R.string.rc_beauty_key)).asString() ?: ""
        map[getString(R.string.rc_ticket_key)] = remoteConfig.get(getString(R.string.rc_ticket_key)).asString() ?: ""
        map[getString(R.string.rc_other_key)] = remoteConfig.get(getString(R.string.rc_other_key)).asString() ?: ""
        map[getString(R.string.rc_agent_key)] = remoteConfig.get(getString(R.string.rc_agent_key)).asString() ?: ""
        map[getString(R.string.rc_episodes_key)] = remoteConfig.get(getString(R.string.rc_episodes_key)).asString() ?: ""
        DMOApplication.instance.trackReproWithProperties(getString(R.string.position_MB), map)
        arguments?.let {
            // Read after the child fragment may already have been shown from onCreate. Only later
            // calls to showCategoryChildFragment use this value.
            targetTabId = it.getInt("TARGET_TAB_ID", -1)
        }
    }


    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        // The login screen is started from the activity, so its result with request code 6000 goes
        // to the activity and not to this fragment.
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }


    /**
     * Sticky and delivered on the main thread: a result that arrives while the fragment is stopped
     * is handled on the next onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetTopSectionInfoApiEvent) {
        // A detached fragment cannot show dialogs or fragments, so the event is dropped here and
        // not left for a later instance.
        if (!isAdded || activity == null) {
            EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
            return
        }
        // Identifier 1 carries the response to apply. Identifier 2 leads to the network error
        // display and a tab refresh, and the response field is left unchanged.
        if (event.identifier == 1) {
            getTopSectionInfoResponse = event.response
            val sharePreferenceHelper = DMOSharedPreferenceHelper(DMOApplication.instance)
            // Defaults to an empty string, so the first optional-update response always differs
            // and shows its dialog.
            val appVer = sharePreferenceHelper.getString("FORCE_UPDATE_FLAG_APP_VER", "")
            val title = getString(R.string.ug_02_t)
            val message = getString(R.string.ug_02_m)
            // FORCE_UPDATE_FLAG 1 shows a dialog the user cannot cancel and returns without
            // applying the data. The top sections are not shown for this response, and the
            // dismissal listener applies nothing either.
            if (getTopSectionInfoResponse != null && getTopSectionInfoResponse?.FORCE_UPDATE_FLAG == 1) {
                val positive = resources.getString(R.string.update_version)
                try {
                    val bundle = Bundle()
                    bundle.putString("ARGS_TITLE", title)
                    bundle.putString("ARGS_MESSAGE", message)
                    bundle.putString("ARGS_POSITIVE", positive)
                    val alertDialogFragment = AlertDialogFragment.newInstance(bundle, actionListener)
                    alertDialogFragment.setTargetFragment(this@TopViewContainerFragment, 1)
                    alertDialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
                    alertDialogFragment.isCancelable = false
                } catch (e: Exception) {
                    val errorMsg = e.message
                }

                EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
                return
            } else if (getTopSectionInfoResponse != null && getTopSectionInfoResponse?.FORCE_UPDATE_FLAG == 2) {
                // The optional update is announced once per version. The announced version is
                // saved after showing, so a later response with the same FORCE_UPDATE_FLAG_APP_VER
                // skips the dialog and applies directly. Example: saved "" against any non-empty
                // version gives a dialog; once that version is saved, the next response goes
                // straight to applyTopSectionInfo.
                if (appVer != getTopSectionInfoResponse?.FORCE_UPDATE_FLAG_APP_VER) {
                    val msgDialog = getString(R.string.ug_02_m_alert)
                    val positive = resources.getString(R.string.update_version_alert)
                    val negative = resources.getString(R.string.mb_003)
                    try {
                        val bundle = Bundle()
                        bundle.putString("ARGS_TITLE", title)
                        bundle.putString("ARGS_MESSAGE", msgDialog)
                        bundle.putString("ARGS_POSITIVE", positive)
                        bundle.putString("ARGS_NEGATIVE", negative)
                        val alertDialogFragment = AlertDialogFragment.newInstance(bundle, actionListener)
                        alertDialogFragment.setTargetFragment(this@TopViewContainerFragment, 1)
                        alertDialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
                        // Saved only when show() did not throw, so a failed show is tried again on
                        // the next response.
                        sharePreferenceHelper.putString("FORCE_UPDATE_FLAG_APP_VER", getTopSectionInfoResponse?.FORCE_UPDATE_FLAG_APP_VER)
                    } catch (e: Exception) {
                        val errorMsg = e.message
                    }

                    EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
                    return
                }
            }
            // Reached when FORCE_UPDATE_FLAG is neither 1 nor 2, or when it is 2 and that version
            // was already announced.
            applyTopSectionInfo()
        } else if (event.identifier == 2) {
            // 23 is passed straight to showErrorForNetwork.
            showErrorForNetwork(23)
            MainActivity.refreshTabs()
        }
        // Removed on every remaining path, so re-registering does not replay this result.
        EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Startup continues whether or not the permissions were granted. The results are not
        // inspected.
        handleStartup()
    }

    private fun checkInitPermission() {
        val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
        // The preference defaults to true, so only the first run makes the request, and the flag
        // is cleared before requesting. handleStartup runs immediately afterwards.
        // onRequestPermissionsResult and onActivityResult with 103 may run it again, so it can
        // execute more than once for one start.
        if (sharePreferenceHelper.getBoolean(KEY_INIT_PERMISSION_CHECK, true)) {
            DMOApplication.instance.sharePreferenceHelper!!.putBoolean(KEY_INIT_PERMISSION_CHECK, false)
            PermissionHelper.requestPermission(this, 103)
        }
        handleStartup()
    }

    private fun handleStartup() {
        // The dialog appears only when the caller set this argument. Its listener is null, so its
        // buttons only close it.
        if (arguments?.getBoolean("ARG_SHOW_DIALOG_0818", false) == true) {
            val title = getString(R.string.dialog_title_0818)
            val msg = getString(R.string.dialog_message_0818)
            val positive = resources.getString(R.string.close)
            try {
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", title)
                bundle.putString("ARGS_MESSAGE", msg)
                bundle.putString("ARGS_POSITIVE", positive)
                val alertDialogFragment = AlertDialogFragment.newInstance(bundle, null)
                alertDialogFragment.setTargetFragment(this@TopViewContainerFragment, 1)
                alertDialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag)
            } catch (e: Exception) {
                val errorMsg = e.message
            }

        }

        // When the activity is already showing its top page, that page is reused and no fetch
        // starts from here.
        if (activity != null && activity is MainActivity) {
            if ((activity as MainActivity).isTopPageShowing) {
                (activity as MainActivity).showTopPage()
            } else {
                fetchTopSectionInfo()
            }
        } else {
            fetchTopSectionInfo()
        }

        // receive reg_id
        val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
        // A stored 0 means no version has been recorded. Registration repeats whenever the stored
        // value is 0 or differs from versionCode, and then only with a session cookie.
        val registeredVersion = sharePreferenceHelper.getInt("KEY_REG_ID_VERSION", 0)
        val currentVersion: Int
        val context = activity
        if (context != null) {
            try {
                currentVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                // A lookup of this app's own package is not expected to fail, and a failure here
                // is rethrown and ends the call.
                throw RuntimeException("Could not get package name: $e")
            }

        } else {
            // Without an activity the current version counts as 0. The condition below still holds
            // when the stored value is 0 or any non-zero version.
            currentVersion = 0
        }

        if (registeredVersion == 0 || registeredVersion != currentVersion) {
            if (LoginManager.hasSessionCookie()) {
                registerTokenReceiver(activity)
            }
        }
    }


    private fun applyTopSectionInfo() {
        // It can be reached after a delay, from a sticky event or from dialog dismissal. It
        // returns early if the fragment is no longer attached.
        if (!isAdded || activity == null) {
            return
        }
        // The view event is tracked only when the caller asked for it through ARG_IS_SEND_TRACK.
        if (arguments?.getBoolean("ARG_IS_SEND_TRACK", false) == true) {
            DMOApplication.instance.trackRepro(getString(R.string.view_mb))
        }
        // The tab filtering, banner handling and child fragment run only when handleResponse
        // returns false. The tail after this block runs in both cases.
        if (!handleResponse(getTopSectionInfoResponse, false)) {
            if (MainActivity.isPayTransitionNeeded()) {
                handlePaymentType(getTopSectionInfoResponse!!.PAY_TRANSITION_FLAG)
            }

            // Filters the tabs in server order by topCategId against the remote-config flags. Any
            // id without a case, including unknown ones, always passes through.
            val newTopTabCategChildList = ArrayList<GetTopSectionInfoResponse.AppTopCateg>()
            for (appTopCateg in getTopSectionInfoResponse!!.topTabCategChildList!!) {
                when (appTopCateg.topCategId) {
                    // Id 16 is gated by the like-list flag and is followed by a built category tab
                    // unless the category flag is off. The two flags are independent, so either
                    // tab can appear alone.
                    16 -> {
                        if (!isTabOffLikeList) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                        if (!isTabOffCategory) {
                            // AppTopCateg is an inner class of the response, so it is created from
                            // the response instance. Its id and category ids are reset to defaults
                            // before it gets the category label.
                            val categoryTabData = getTopSectionInfoResponse!!.AppTopCateg()
                            categoryTabData.let {
                                it.setDefaultTopCategId()
                                it.topCategName = CategoryIcon.CATEGORY_CATEGORY.label
                                it.resetCategIds()

                                newTopTabCategChildList.add(it)
                            }
                        }
                    }

                    18 -> {
                        if (!isTabOffFollow) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }

                    2 -> {
                        if (!isTabOffBrand) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }

                    4 -> {
                        if (!isTabOffLadies) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }

                    7 -> {
                        if (!isTabOffOnCar) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    11 -> {
                        if (!isTabOffMen) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    20 -> {
                        if (!isTabOffHandmade) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    9 -> {
                        if (!isTabOffElectronics) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    5 -> {
                        if (!isTabOffToy) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    8 -> {
                        if (!isTabOffInterior) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    14 -> {
                        if (!isTabOffSport) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    6 -> {
                        if (!isTabOffKids) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    10 -> {
                        if (!isTabOffBeauty) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    12 -> {
                        if (!isTabOffTicket) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }
                    13 -> {
                        if (!isTabOffOther) {
                            newTopTabCategChildList.add(appTopCateg)
                        }
                    }

                    else -> {
                        newTopTabCategChildList.add(appTopCateg)
                    }
                }
            }

            // Replaces the list on the shared response object. Saved state and the child fragment
            // see only the filtered tabs, and a later apply on the same object filters the already
            // filtered list again.
            getTopSectionInfoResponse!!.topTabCategChildList = newTopTabCategChildList

            if (isShowTutorial) {
                // Every condition must hold: a base path, a non-null first banner with a non-empty
                // URL, and an attached MainActivity.
                if (!TextUtils.isEmpty(getTopSectionInfoResponse!!.basePath) && getTopSectionInfoResponse!!.bannerLinkList != null
                        && getTopSectionInfoResponse!!.bannerLinkList!!.size > 0 && getTopSectionInfoResponse!!.bannerLinkList!![0] != null
                        && !TextUtils.isEmpty(getTopSectionInfoResponse!!.bannerLinkList!![0]!!.url)
                        && isAdded && activity != null && activity is MainActivity) {
                    val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
                    val isShowBanner = sharePreferenceHelper.getBoolean("IS_SHOW_BANNER", false)
                    if (!isShowBanner) {
                        // When iTunesTaikaiAttention is 1, a fixed page replaces the banner.
                        // Otherwise basePath and the relative URL are joined as they are, with no
                        // separator added between them.
                        val url = if (getTopSectionInfoResponse!!.iTunesTaikaiAttention == 1) {
                            "https://www.marketplace.example/_pc_kaiyaku"
                        } else {
                            getTopSectionInfoResponse!!.basePath + getTopSectionInfoResponse!!.bannerLinkList!![0]!!.url
                        }
                        try {
                            val args = Bundle()
                            args.putBoolean("ARGS_IS_FULL_SCREEN", false)
                            args.putString("ARGS_URL", url)
                            args.putBoolean("ARGS_CHANGE_BUTTON", true)
                            val bannerDialogFragment = BannerDialogFragment()
                            bannerDialogFragment.arguments = args
                            bannerDialogFragment.show(activity!!.supportFragmentManager, BannerDialogFragment::class.java.name)

                            // Marked shown only after show() returns. On failure the flag is reset
                            // and the URL is stored so that onResume can retry it.
                            DMOApplication.instance.sharePreferenceHelper!!.putBoolean("IS_SHOW_BANNER", true)
                        } catch (ex: Exception) {
                            val errorMsg = ex.message
                            sharePreferenceHelper.putBoolean("IS_SHOW_BANNER", false)
                            sharePreferenceHelper.putString("IS_SHOW_BANNER_FAIL", url)
                        }

                    }
                }

            } else {
                // Without the tutorial path, the flag only ensures that the open-app event is
                // tracked once.
                val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
                val isShowBanner = sharePreferenceHelper.getBoolean("IS_SHOW_BANNER", false)
                if (!isShowBanner) {
                    Repro.track(getString(R.string.open_app));
                    DMOApplication.instance.sharePreferenceHelper!!.putBoolean("IS_SHOW_BANNER", true)
                }
            }

            showCategoryChildFragment(getTopSectionInfoResponse)
            // The exhibit count is copied to the application only on this path.
            DMOApplication.instance.exhibitCnt = getTopSectionInfoResponse!!.userExhibitCnt
        }
        // Runs whether or not handleResponse handled the response. The lines below dereference
        // getTopSectionInfoResponse with !!, so they require a response.
        MainActivity.refreshTabs()
        DMOApplication.instance.suggestFlg = getTopSectionInfoResponse!!.suggestFlg
        DMOApplication.instance.faqUrl = getTopSectionInfoResponse!!.faqUrl ?: ""

        // The sent mark is set even when registration was skipped because canRegisterDevice was
        // false, so this block does not try again once marked.
        if (!DMOApplication.instance.isSentPushToken) {
            val canRegisterDevice = if (LoginManager.hasSessionCookie() && checkGooglePlayServices()) true else false
            if (canRegisterDevice) {
                registerTokenReceiver(activity)
            }
            DMOApplication.instance.markPushTokenSent()
        }

        if (LoginManager.hasSessionCookie()) {
            // The crumb key falls back to an empty string. The second argument is whatever
            // LoginManager.updateReproSend returns for the response's sendRepro value.
            registerDeviceInfo(getTopSectionInfoResponse!!.crumb_key.orEmpty(), LoginManager.updateReproSend(getTopSectionInfoResponse!!.sendRepro))
        }
        if (getTopSectionInfoResponse != null) {
            try {
                // The Repro sending preference defaults to true. A NullPointerException in any
                // step below silently stops the remaining profile updates.
                val isSendRepro = DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_IS_SEND_REPRO", true)
                if (LoginManager.hasSessionCookie()) {
                    if (isSendRepro) {
                        var sexType = getTopSectionInfoResponse!!.userSexType
                        // 性別タイプ
                        if (sexType == null || sexType != "M" && sexType != "F") {
                            sexType = "N"
                        }
                        Repro.setStringUserProfile("SEX_TYPE", sexType)
                        // 年齢
                        val userAge = getTopSectionInfoResponse!!.userAge
                        Repro.setIntUserProfile("AGE", Integer.valueOf(userAge))
                        // The age bucket is sent only for ages 18 to 80, and the sex type is
                        // prefixed directly. Example: sex type "F" and age 27 give "F25_29"; age
                        // 17 or 85 sends only the raw AGE.
                        if (userAge in 18..80) {
                            // 年齢範囲/性別
                            Repro.setStringUserProfile("AGE_SEX_TYPE_RANGE",
                                    sexType + if (userAge <= 17) {
                                        "_17"
                                    } else if (userAge in 18..19) {
                                        "18_19"
                                    } else if (userAge in 20..24) {
                                        "20_24"
                                    } else if (userAge in 25..29) {
                                        "25_29"
                                    } else if (userAge in 30..34) {
                                        "30_34"
                                    } else if (userAge in 35..39) {
                                        "35_39"
                                    } else if (userAge in 40..44) {
                                        "40_44"
                                    } else if (userAge in 45..49) {
                                        "45_49"
                                    } else if (userAge in 50..54) {
                                        "50_54"
                                    } else if (userAge in 55..59) {
                                        "55_59"
                                    } else if (userAge in 60..64) {
                                        "60_64"
                                    } else if (userAge in 65..80) {
                                        "65_80"
                                    } else {
                                        "81_"
                                    })
                        }
                        Repro.setIntUserProfile("AVAIL_ST", getTopSectionInfoResponse!!.AVAIL_ST)
                        // 都道府県
                        Repro.setIntUserProfile("PREF_ID", getTopSectionInfoResponse!!.userPrefId)
                        // 出品数
                        val userExhibitCnt = getTopSectionInfoResponse!!.userExhibitCnt
                        Repro.setIntUserProfile("EXHIBIT_CNT", Integer.valueOf(userExhibitCnt))
                        // The range string is sent only for positive counts, while the raw count
                        // is always sent. The same holds for both transaction counts below.
                        if (userExhibitCnt > 0) {
                            Repro.setStringUserProfile("EXHIBIT_CNT_RANGE", StringUtil.toRange(userExhibitCnt))
                        }
                        // 落札数
                        val userSTranNum = getTopSectionInfoResponse!!.userSTranNum
                        Repro.setIntUserProfile("S_TRAN_NUM", Integer.valueOf(userSTranNum))
                        if (userSTranNum > 0) {
                            Repro.setStringUserProfile("S_TRAN_NUM_RANGE", StringUtil.toRange(userSTranNum))
                        }
                        // 購入数
                        val userBTranNum = getTopSectionInfoResponse!!.userBTranNum
                        Repro.setIntUserProfile("B_TRAN_NUM", Integer.valueOf(userBTranNum))
                        if (userBTranNum > 0) {
                            Repro.setStringUserProfile("B_TRAN_NUM_RANGE", StringUtil.toRange(userBTranNum))
                        }
                        // 保有ポイント
                        val allPt = getTopSectionInfoResponse!!.allPt
                        // Points are bucketed by inclusive ranges. Example: 750 falls in 501..1000
                        // and gives "501_1000"; 0 or a negative value matches no range and gives
                        // "0".
                        val allPtRange: String = if (allPt in 1..50) {
                            "1_50"
                        } else if (allPt in 51..100) {
                            "51_100"
                        } else if (allPt in 101..500) {
                            "101_500"
                        } else if (allPt in 501..1000) {
                            "501_1000"
                        } else if (allPt in 1001..1500) {
                            "1001_1500"
                        } else if (allPt > 1500) {
                            "1501_"
                        } else {
                            "0"
                        }
                        Repro.setStringUserProfile("REST_POINT", allPtRange)
                        Repro.setIntUserProfile("REST_POINT_NUM", Integer.valueOf(allPt))

                        // Logged in and not opted out, so IS_LOGIN is 1 here.
                        Repro.setIntUserProfile("IS_LOGIN", Integer.valueOf(1))

                        val isEntryStampRally = getTopSectionInfoResponse!!.isEntry
                        Repro.setIntUserProfile("IS_STAMPRALLY_ENTRY", Integer.valueOf(isEntryStampRally))

                        Repro.setIntUserProfile("AC_DONE", Integer.valueOf(getTopSectionInfoResponse!!.acDone))
                    } else {
                        // A logged-in user with Repro sending turned off has the profile cleared
                        // and no logged-in attributes sent.
                        clearReproUserProfile()
                    }
                } else {
                    // Without a session cookie, IS_LOGIN 0 is sent whatever the opt-out preference
                    // says.
                    Repro.setIntUserProfile("IS_LOGIN", Integer.valueOf(0))
                }
                // Sent for logged-in and logged-out users alike unless Repro sending is turned
                // off.
                if (isSendRepro) {
                    Repro.setIntUserProfile("TOP_CAROUSEL_NUM", Integer.valueOf(getTopSectionInfoResponse!!.topSectionType))
                    Repro.setStringUserProfile("TRACKING_ID", getTopSectionInfoResponse!!.trackingId)

                    val sharePreferenceHelper1 = DMOApplication.instance.sharePreferenceHelper!!
                    // Each A-B flag is sent as 1 or 0, and a missing key counts as 0.
                    Repro.setIntUserProfile("ABTEST_KEY_1", if (sharePreferenceHelper1.getBoolean("KEY_AB_TEST_1", false)) 1 else 0)

                    val sharePreferenceHelper2 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_2", if (sharePreferenceHelper2.getBoolean("KEY_AB_TEST_2", false)) 1 else 0)

                    val sharePreferenceHelper3 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_3", if (sharePreferenceHelper3.getBoolean("KEY_AB_TEST_3", false)) 1 else 0)

                    val sharePreferenceHelper4 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_4", if (sharePreferenceHelper4.getBoolean("KEY_AB_TEST_4", false)) 1 else 0)

                    val sharePreferenceHelper5 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_5", if (sharePreferenceHelper5.getBoolean("KEY_AB_TEST_5", false)) 1 else 0)

                    val sharePreferenceHelper6 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_6", if (sharePreferenceHelper6.getBoolean("KEY_AB_TEST_6", false)) 1 else 0)

                    val sharePreferenceHelper7 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_7", if (sharePreferenceHelper7.getBoolean("KEY_AB_TEST_7", false)) 1 else 0)

                    val sharePreferenceHelper8 = DMOApplication.instance.sharePreferenceHelper!!
                    Repro.setIntUserProfile("ABTEST_KEY_8", if (sharePreferenceHelper8.getBoolean("KEY_AB_TEST_8", false)) 1 else 0)

                    Repro.setIntUserProfile("OS_VERSION", Build.VERSION.SDK_INT)
                    val sharePreferenceHelper = DMOApplication.instance.sharePreferenceHelper!!
                    // APP_VERSION comes from the stored "appVersion" preference, with 0 when it is
                    // unset, and not from the package info.
                    Repro.setIntUserProfile("APP_VERSION", sharePreferenceHelper.getInt("appVersion", 0))
                }
            } catch (ex: NullPointerException) {
                // ignore
            }

        }
    }

    private fun fetchTopSectionInfo() {
        // PackageInfoHelper.uninstallPayment runs on its own thread, and the request below does
        // not wait for it.
        Thread { PackageInfoHelper.uninstallPayment(DMOApplication.instance) }.start()
        // Clears any earlier result first, so a registration during the request cannot deliver
        // stale data to onEvent.
        EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
        GetTopSectionInfoApi()
        // Both callbacks post sticky events, so the outcome is kept until the fragment is
        // registered. onEvent tells them apart by identifier.
        val request = GsonRequest(1, "https://www.marketplace.example/ServiceApi/V2/_getTopSectionInfo",
                GetTopSectionInfoResponse::class.java,
                { response: GetTopSectionInfoResponse? -> EventBus.getDefault().postSticky(GetTopSectionInfoApiEvent(response)) },
                { error: VolleyError? -> EventBus.getDefault().postSticky(GetTopSectionInfoApiEvent(error)) })
        // Volley runs the request asynchronously and the method returns at once. The result
        // arrives only through the EventBus callbacks.
        ViewUtils2.enqueueRequest(DMOApplication.Companion, request)
    }

    private fun showCategoryChildFragment(getTopSectionInfoResponse: GetTopSectionInfoResponse?) {
        val bundle = Bundle()
        // The response, filtered or just restored, travels to the child as a Serializable
        // argument, together with targetTabId (-1 when no tab was requested).
        bundle.putSerializable("ARG_GET_TOP_SECTION_INFO_RESPONSE", getTopSectionInfoResponse)
        bundle.putInt("TARGET_TAB_ID", targetTabId)
        val fragment = TopViewCategChildFragment()
        fragment.arguments = bundle
        DMOBaseFragment.showFragmentInActivity(activity, fragment)
    }

    /**
     * EventBus matches subscribers by this class, so only onEvent here receives it. One
     * constructor carries the response and the other the Volley error into ApiEventBase.
     */
    inner class GetTopSectionInfoApiEvent : ApiEventBase<GetTopSectionInfoResponse> {
        constructor(response: GetTopSectionInfoResponse?) : super(response)
        constructor(error: VolleyError?) : super(error)
    }

    companion object {
        /**
         * Arguments are attached only when a bundle is given. Any sticky result left from an
         * earlier instance is cleared, so the new fragment does not apply stale data on its first
         * registration.
         */
        fun newInstance(bundle: Bundle?): TopViewContainerFragment {
            val fragment = TopViewContainerFragment()
            bundle?.let { fragment.arguments = it }
            EventBus.getDefault().removeStickyEvent(GetTopSectionInfoApiEvent::class.java)
            return fragment
        }
    }

    // Reloads the top sections (e.g. after login state changed)
    fun reloadTopView() {
        // Uses the same sticky-event path, so the new result is applied only while the fragment is
        // registered, or at its next onResume.
        fetchTopSectionInfo()
    }
}
