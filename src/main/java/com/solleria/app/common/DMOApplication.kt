/*
 * Application subclass that holds app-wide state and the analytics entry points. onCreate stores
 * the process-wide instance, then builds the preference helper, Volley queue and local broadcast
 * manager, sets up image loading and Facebook, records the screen width, loads the Repro opt-in
 * flag and creates two notification channels. Repro calls are dropped while isSendReproTrack is
 * false. Every log* helper ends in logEventWithParams, and Adjust events are sent without any flag
 * check. setScreenName, sendGaEvent and enqueueRequest reach state through instance, so they need
 * onCreate to have run.
 */
package com.solleria.app.common

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.facebook.FacebookSdk
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.solleria.app.R
import com.solleria.app.utils.DMOLog
import io.repro.android.Repro

/**
 * アプリ全体の状態（設定、通信キュー、端末情報）と計測の窓口
 */
class DMOApplication : Application() {

    /**
     * Assigned in onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharePreferenceHelper: DMOSharedPreferenceHelper
    lateinit var requestQueue: RequestQueue
    lateinit var localBroadcastManager: LocalBroadcastManager
    val hapticFeedBackTouchListener = HapticTouchListener(0)

    /**
     * Plain mutable values with no logic here; this class fills in only screenWidth, in onCreate,
     * and faqUrl is what getHelpUrl returns.
     */
    var signUpCrumbKey: String? = null
    var deviceUserAgent: String? = null
    var screenWidth = 0
    var exhibitCnt = 0
    var suggestFlg = 0
    var faqUrl = ""
    /**
     * Starts false, and only markPushTokenSent changes it, to true; nothing in this class sets it
     * back.
     */
    var isSentPushToken = false
        private set
    /**
     * Gates trackRepro, trackReproWithProperties and updateUserId. initReproTrackFlag refreshes it
     * from preferences and uses true when nothing is stored.
     */
    var isSendReproTrack = true
        private set

    val crumbKey: String
        get() = sharePreferenceHelper.getString("CRUMB_KEY_PREF", "") ?: ""

    val encodedAndroidId: String
        get() = Base64.encodeToString(androidId.toByteArray(), Base64.NO_WRAP)

    /**
     * A 31-based rolling hash of the Android ID, masked with Long.MAX_VALUE after each step so the
     * result never goes negative. For an ID of "ab" it is 97, then 97*31+98 = 3105, giving "3105";
     * an empty ID gives "0".
     */
    val numericDeviceId: String
        get() = androidId.fold(0L) { acc, c -> (acc * 31 + c.code) and Long.MAX_VALUE }.toString()

    /**
     * Falls back to an empty string when the setting is unavailable, so both derived IDs above
     * still produce a value.
     */
    private val androidId: String
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        sharePreferenceHelper = DMOSharedPreferenceHelper(this)
        requestQueue = Volley.newRequestQueue(this)
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        FacebookSdk.sdkInitialize(this)
        screenWidth = resources.displayMetrics.widthPixels
        // Must run after sharePreferenceHelper is created above, because it reads from it.
        initReproTrackFlag()
        // プッシュ通知のチャンネル (Android 8 以降は、ないチャンネルへの通知が表示されない)
        NotificationManagerCompat.from(this).createNotificationChannelsCompat(listOf(
            NotificationChannelCompat.Builder(getString(R.string.default_notification_channel_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.notification_channel_default_name)).build(),
            NotificationChannelCompat.Builder(getString(R.string.default_notification_channel_id_repro_named), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.notification_channel_repro_name)).build()))
    }

    fun getHelpUrl(): String = faqUrl

    fun markPushTokenSent() {
        isSentPushToken = true
    }

    fun updateUserId(userId: String?) {
        if (isSendReproTrack && !userId.isNullOrEmpty()) Repro.setUserID(userId)
    }

    fun initReproTrackFlag() {
        isSendReproTrack = sharePreferenceHelper.getBoolean("KEY_IS_SEND_REPRO", true)
    }

    /**
     * Gives each of the two test keys a random A or B group, stores it, and builds a summary such
     * as "AB_TEST_TOP=A;AB_TEST_DETAIL=B;". It then marks the keys as created and tracks the
     * summary; when Repro tracking is off, the tracking is skipped but the groups stay stored.
     */
    fun createAbTestKeys() {
        val keys = StringBuilder()
        for (key in listOf("AB_TEST_TOP", "AB_TEST_DETAIL")) {
            val group = if (kotlin.random.Random.nextBoolean()) "A" else "B"
            sharePreferenceHelper.putString(key, group)
            keys.append(key).append('=').append(group).append(';')
        }
        sharePreferenceHelper.putBoolean("IS_CREATE_AB_TEST_KEY", true)
        trackReproWithProperties("AB_TEST_KEY", SendTrackABTestKeyProperties(this, keys))
    }

    fun trackRepro(eventName: String) {
        if (isSendReproTrack) Repro.track(eventName)
    }

    fun trackReproWithProperties(eventName: String, properties: Map<String, Any>) {
        if (isSendReproTrack) Repro.track(eventName, properties)
    }

    fun trackReproItemEvent(eventName: String, itemId: String, amount: String) {
        trackReproWithProperties(eventName, mapOf("item_id" to itemId, "amount" to amount))
    }

    fun logSelectContent(contentType: String) {
        logEventWithParams("select_content", mapOf("content_type" to contentType))
    }

    fun logEvent(eventName: String) {
        logEventWithParams(eventName, emptyMap<String, Any>())
    }

    /**
     * Every log* helper in this class funnels here, and the event name and parameter map are
     * written to the debug log.
     */
    fun logEventWithParams(eventName: String, params: Map<String, *>) {
        DMOLog.logDebug("Analytics", "$eventName $params")
    }

    fun logFirebaseItemCategoryEvent(eventName: String, itemId: String, categoryId: String) {
        logEventWithParams(eventName, mapOf("item_id" to itemId, "item_category" to categoryId))
    }

    fun logExhibitionComplete(eventName: String, params: Map<String, *>) {
        logEventWithParams(eventName, params)
    }

    fun trackAdjustEvent(token: String) {
        Adjust.trackEvent(AdjustEvent(token))
    }

    fun trackAdjustEventWithItem(token: String, itemId: String, price: String) {
        val event = AdjustEvent(token)
        event.addCallbackParameter("item_id", itemId)
        event.addCallbackParameter("price", price)
        Adjust.trackEvent(event)
    }

    /** ストアのレビュー画面を開く */
    fun requestReview(context: Context?, activity: Activity?, trigger: Int) {
        // Does nothing, not even tracking, when activity is null. context only supplies the
        // package name and falls back to the activity. If no app can handle the store intent, the
        // failure is logged and swallowed.
        val host = activity ?: return
        trackRepro("REVIEW_REQUEST_$trigger")
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (context ?: host).packageName)))
        } catch (e: ActivityNotFoundException) {
            DMOLog.logDebug("DMOApplication", "no store to review in")
        }
    }

    companion object {
        /** 定期購読（有料会員）の商品ID */
        const val inAppBillingProductId = "solleria_premium_monthly"
        private const val CLICK_INTERVAL_MS = 500L

        /**
         * Assigned only in onCreate; the companion functions that use it throw if they are called
         * before that.
         */
        @JvmStatic
        lateinit var instance: DMOApplication
            private set

        private var currentScreenName = ""
        private var lastClickTime = 0L

        @JvmStatic
        val screenName: String
            get() = currentScreenName

        @JvmStatic
        fun setScreenName(name: String) {
            currentScreenName = name
            instance.logEventWithParams("screen_view", mapOf("screen_name" to name))
        }

        @JvmStatic
        fun sendGaEvent(eventId: Long, category: String, screen: String, label: String) {
            instance.logEventWithParams(category, mapOf("event_id" to eventId, "screen_name" to screen, "label" to label))
        }

        /** 連打を防ぐ: 前のクリックから間隔が空いていれば true */
        @JvmStatic
        fun isClickAllowed(): Boolean {
            // elapsedRealtime is monotonic, so changing the wall clock cannot reopen the window.
            // Example: after an allowed click at 1000 ms, a click at 1300 ms is refused and leaves
            // lastClickTime at 1000; a click at 1600 ms passes and moves it to 1600.
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime < CLICK_INTERVAL_MS) return false
            lastClickTime = now
            return true
        }

        @JvmStatic
        fun enqueueRequest(request: Request<*>) {
            instance.requestQueue.add(request)
        }
    }
}
