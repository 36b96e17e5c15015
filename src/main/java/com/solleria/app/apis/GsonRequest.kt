/*
 * Wraps a Volley request that sends the app's cookies, basic credentials, user agent, crumb key
 * and device ids as headers, posts a string body as UTF-8, and turns the JSON reply into the
 * requested class with Gson. While parsing a reply it also runs side effects. It copies Set-Cookie
 * values into the WebView cookie store, saves user id, nickname and crumb key to preferences,
 * broadcasts the notice count and caches search history. getHeaders locks the current base
 * activity's screen orientation, and deliverResponse or parseNetworkError unlocks it, so each sent
 * request is expected to end in one of those two.
 */
package com.solleria.app.apis

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.text.TextUtils
import android.view.Surface
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.facebook.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.common.SearchHistoryManager
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.ISearchKeyWord
import com.solleria.app.entities.SearchKeyWord
import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.DisplayUtil
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.TreeMap

/**
 * Volley request that parses the JSON response into an object with Gson.
 *
 * @param T JSON type of response expected
 */
class GsonRequest<T>(method: Int, url: String?, private val clazz: Class<T>?,
 private val listener: Listener<T>?, private val eListener: ErrorListener?) : Request<T>(method, url, eListener) {
    private val gson: Gson = Gson()
    /**
     * When false, a successful delivery leaves the orientation locked; a network error still
     * unlocks it through parseNetworkError.
     */
    var enableRotate = true
    /**
     * Form params returned by getParams; init sets an empty map, and only the params constructor
     * replaces it with the caller's own map.
     */
    private var params: MutableMap<String, String>? = null
    /**
     * Defaults to the text of an empty JSON object, so a request built with the primary
     * constructor sends "{}"; the other constructors overwrite it, and null is turned into an
     * empty body by getBody.
     */
    private var body: String? = JSONObject().toString()


    init {
        this.params = HashMap()
        // Caching is off, so every call goes to the server and the parsing side effects run each
        // time.
        setShouldCache(false)

        // 20000 ms timeout, zero retries and no backoff, so a slow or failed call reaches
        // parseNetworkError once instead of being sent again.
        setRetryPolicy(DefaultRetryPolicy(20000, 0, 0.0f))
    }

    constructor(method: Int, url: String?, c: Class<T>?,
                params: MutableMap<String, String>, listener: Listener<T>?,
                listener1: ErrorListener?, body: String?) : this(method, url, c, listener, listener1) {
        this.params = params
        this.body = body
    }

    constructor(method: Int, url: String?, c: Class<T>?,
                listener: Listener<T>?, listener1: ErrorListener?, body: String?) : this(method, url, c, listener, listener1) {
        this.body = body
    }


    /**
     * Unlocks the orientation first, then maps the failure to a GsonVolleyError. With a response
     * body it keeps that text and the real status code. With no body but a message containing
     * "authentication" it uses an empty body and 401. Otherwise it uses an empty body and 500,
     * e.g. for a failure that has no response and no message.
     */
    override fun parseNetworkError(e: VolleyError?): VolleyError {
        resetOrientation()
        var volleyError = GsonVolleyError("", 500)
        if (e?.networkResponse != null && e.networkResponse.data != null) {
            val response = e.networkResponse
            volleyError = GsonVolleyError(String(response.data), response.statusCode)
        } else if (e?.message != null) {
            if (e.message!!.contains("authentication")) {
                volleyError = GsonVolleyError(String("".toByteArray()), 401)
            }
        }
        return volleyError
    }

    /**
     * Decodes the body as UTF-8, parses it into clazz, runs the cookie, preference, broadcast and
     * history side effects, and then returns the object; only encoding and JSON syntax errors are
     * turned into a ParseError here.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        try {
            if (response == null) {
                return Response.success(
                    null, HttpHeaderParser.parseCacheHeaders(response));
            }
            val json = String(
                response.data,
                Charset.forName(GsonRequest.PROTOCOL_CHARSET));

            val result = gson.fromJson(json, clazz)
            // Names are grouped case-insensitively, so "set-cookie" and "Set-Cookie" share one
            // list, and a repeated header keeps all its values in arrival order.
            val headers = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

            for (h in response.allHeaders!!) {
                var valueList = headers[h.name]
                if (valueList == null) {
                    valueList = ArrayList(1)
                    valueList.add(h.value)
                    headers[h.name] = valueList
                } else
                    valueList.add(h.value)
            }

            if (headers["Set-Cookie"] != null) {

                // Each Set-Cookie value is stored for the service host, which is the same URL
                // getHeaders reads cookies from, so WebView pages and later requests send the same
                // cookies.
                val webMgr = CookieManager.getInstance()
                val cookies = headers["Set-Cookie"]!!
                for (i in 0..cookies.size - 1)
                    webMgr.setCookie("https://www.auction.example/", cookies[i])

                for (s in cookies) {
                    // Only the first cookie containing "A=" triggers this block; the cast requires
                    // the parsed object to be a BaseResponse here, otherwise a ClassCastException
                    // escapes the two catches below.
                    if (s.contains("A=")) {
                        val br = result as BaseResponse
                        // User Id
                        val userId = br.USER_ID
                        val sharedPreferenceHelper = DMOApplication.instance.sharePreferenceHelper
                        sharedPreferenceHelper?.putInt(userId, "KEY_USER_ID")

                        // Nick Name
                        if (!TextUtils.isEmpty(br.NICKNAME)) {
                            val nickName = br.NICKNAME
                            val sharedPreferenceHelper2 = DMOApplication.instance.sharePreferenceHelper
                            sharedPreferenceHelper2?.putString("KEY_NICK_NAME", nickName)
                        }

                        // Notice number
                        if (url != "https://www.auction.example/ServiceApi/V2/_getNoticeList") {
                            // For example, NOTICE_NUM 3 and NOTICE_RECEIVE_NUM 2 broadcast 5; the
                            // notice-list call itself never broadcasts.
                            val noticeNumber = br.NOTICE_NUM + br.NOTICE_RECEIVE_NUM
                            broadcastNoticeNumber(noticeNumber)
                        }
                        break
                    }
                }
            }

            // Only the top-info, login and logout endpoints call LoginManager.syncCookies, whether
            // or not a cookie was set.
            if (url == "https://www.auction.example/ServiceApi/V2/_getTopInfo" || url == LoginApi.URL_LOGIN
                || url == "https://www.auction.example/ServiceApi/V2/_logout") {
                LoginManager.syncCookies()
            }

            DMOLog.d("GsonRequest json = $json")
            DMOLog.d("GsonRequest t.class = " + result!!.javaClass)

            // Save crumb key in shared pref
            // for later usages
            try {
                // A response type that is not a BaseResponse throws here and the empty catch
                // swallows it, so such types just skip saving the crumb key.
                val crumbKey = (result as BaseResponse).crumb_key
                if (!TextUtils.isEmpty(crumbKey)) {
                    val sharedPreferenceHelper3 = DMOSharedPreferenceHelper(DMOApplication.instance
                        .applicationContext)
                    sharedPreferenceHelper3.putString("CRUMB_KEY_PREF", crumbKey!!)

                }
            } catch (e: Exception) {
            }

            // Cache the search history
            saveSearchHistory(result)

            // Keep the raw JSON only for re-exhibit responses
            if (url == "https://www.auction.example/ServiceApi/V2/_reExhibitItem" && result is ExhibitItemResponse) {
                result.setJsonString(json)
            }
            // Cache headers are parsed, but because setShouldCache(false) was set in init, the
            // entry is not stored.
            return Response.success(
                result,
                HttpHeaderParser.parseCacheHeaders(response));
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e));
        } catch (e: JsonSyntaxException) {
            return Response.error(ParseError(e));
        }
    }

    /**
     * The enableRotate flag is read after the listener returns, so setting it from inside
     * onResponse still decides whether the unlock happens.
     */
    override fun deliverResponse(response: T?) {
        listener?.onResponse(response)
        if (enableRotate)
            resetOrientation()
    }

    /**
     * A null body is replaced by "" for this and later calls, so an empty byte array is sent
     * rather than null.
     */
    override fun getBody(): ByteArray? {
        try {
            if (body == null)
                body = "";
            return (body as String).toByteArray(Charset.forName("UTF-8"))
        } catch (uee: UnsupportedEncodingException) {
            return null
        }

    }

    /**
     * Builds a fresh map on every call and locks the orientation at the moment Volley asks for
     * headers, which stays until deliverResponse or parseNetworkError.
     */
    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        val mgr = CookieManager.getInstance()
        // Sends an empty Cookie header when the WebView store holds no cookies.
        headers.put("Cookie", if (mgr.hasCookies()) mgr.getCookie("https://www.auction.example/") else "")

        headers.put("Authorization", "Basic " + AuthenticationImageLoader.credentials)

        headers.put("User-agent", DMOApplication.instance.deviceUserAgent!!)

        // For login
        val url = url

        // A saved sign-up crumb key is sent by the next login call only and then cleared; without
        // one, login sends the current crumbKey like every other call.
        if (url == LoginApi.URL_LOGIN && DMOApplication.instance.signUpCrumbKey != null) {
            val prefCrumbKey = DMOApplication.instance.signUpCrumbKey
            headers.put("CRUMB_KEY", prefCrumbKey!!)
            DMOApplication.instance.signUpCrumbKey = null
        } else {
            // Fill in crumb key
            headers.put("CRUMB_KEY", DMOApplication.instance.crumbKey)
            // Registration records the crumb key it sent, so the next login sends that same value
            // even if crumbKey changes in between.
            if (url == "https://www.auction.example/ServiceApi/V2/_registUser") {
                // Store the crumb key value for later usage
                DMOApplication.instance.signUpCrumbKey = DMOApplication.instance.crumbKey
            }
        }

        headers.put("DEVICE_ID", DMOApplication.instance.encodedAndroidId)

        headers.put("iacd", DMOApplication.instance.numericDeviceId)

        lockOrientation()
        return headers
    }

    override fun getParams(): Map<String, String> {
        return params!!
    }

    /**
     * Carries the raw error body text and the HTTP status that parseNetworkError extracted; both
     * are mutable, and the status is 500 when no response or matching message was present.
     */
    class GsonVolleyError(var data: String, var statusCode: Int) : VolleyError() {

        companion object {

            private val serialVersionUID = -2796744972636583137L
        }

    }

    companion object {

        private val PROTOCOL_CHARSET = "UTF-8"
        /**
         * When true, resetOrientation never unlocks, while lockOrientation still locks on each
         * request, so the last lock stays in force.
         */
        @JvmStatic
        var isForceDisableRotate = false

        /**
         * Copies the keyword and category history lists from any ISearchKeyWord response into
         * SearchHistoryManager. If both lists are null nothing is saved, a single null list leaves
         * that field unset, and other types are ignored. The clones give the cache its own list
         * objects, while the elements are shared.
         */
        @JvmStatic
        fun saveSearchHistory(result: Any?) {
            // copy the search history into the search history cache
            if (result is ISearchKeyWord) {
                var searchKeyWord: SearchKeyWord? = null

                if ((result as ISearchKeyWord).searchKeywordList != null || result.searchHistoryList != null) {
                    searchKeyWord = SearchKeyWord()
                    if (result.searchKeywordList != null) {
                        searchKeyWord.hisKeyList = result.searchKeywordList?.clone() as ArrayList<Keyword>
                    }
                    if (result.searchHistoryList != null) {
                        searchKeyWord!!.hisCategLists = result.searchHistoryList?.clone() as ArrayList<HistoryCategoryList>
                    }
                }

                if (searchKeyWord != null) {
                    val application = DMOApplication.instance
                    val manager = SearchHistoryManager.obtain(application)
                    manager!!.save(searchKeyWord)
                }
            }
        }

        /**
         * The count goes out as the NOTICE_NUMBER extra of a NOTICE_NUMBER_SENDER broadcast on the
         * application's LocalBroadcastManager, so only receivers registered there inside this app
         * get it.
         */
        @JvmStatic
        fun broadcastNoticeNumber(noticeNumber: Int) {
            val intent = Intent("NOTICE_NUMBER_SENDER")
            intent.putExtra("NOTICE_NUMBER", noticeNumber)
            DMOApplication.instance.localBroadcastManager!!.sendBroadcast(intent)
        }

        /**
         * Pins the base activity to the orientation it shows now, using the rotation together with
         * whether width or height is larger, since rotation alone doesn't tell a portrait-natural
         * device from a landscape-natural one. For example, ROTATION_90 at 1920x1080 gives
         * LANDSCAPE, and at 1080x1920 gives REVERSE_PORTRAIT. Does nothing when no base activity
         * exists.
         */
        fun lockOrientation() {
            // lock the current orientation
            var orientation: Int
            if (DMOBaseActivity.getInstance() != null) {
                val windowManager = DMOBaseActivity.getInstance()!!.windowManager
                val displaySize = DisplayUtil.getScreenSize(windowManager)

                val rotation = DMOBaseActivity.getInstance()!!.windowManager
                    .defaultDisplay.rotation
                val height = displaySize.y
                val width = displaySize.x
                when (rotation) {
                    Surface.ROTATION_90 ->
                        // width > height
                        if (width > height)
                            orientation = SCREEN_ORIENTATION_LANDSCAPE
                        else
                            orientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    Surface.ROTATION_180 ->
                        if (height > width)
                            orientation = SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        else
                            orientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    Surface.ROTATION_270 ->
                        if (width > height)
                            orientation = SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        else
                            orientation = SCREEN_ORIENTATION_PORTRAIT
                    else ->
                        if (height > width)
                            orientation = SCREEN_ORIENTATION_PORTRAIT
                        else
                            orientation = SCREEN_ORIENTATION_LANDSCAPE
                }
                DMOBaseActivity.getInstance()!!.requestedOrientation = orientation

            }
        }

        /**
         * Returns the base activity to UNSPECIFIED so the system may rotate again. This is skipped
         * when rotation is force-disabled, when there is no base activity, or when the fragment in
         * R.id.content is a WebViewFragment whose isAlwaysLock is true.
         */
        fun resetOrientation() {
            // restore the current orientation
            if (!isForceDisableRotate) {
                if (DMOBaseActivity.getInstance() != null) {
                    var enableRotate = true
                    val fragment = (DMOBaseActivity.getInstance() as FragmentActivity?)!!.supportFragmentManager
                        .findFragmentById(R.id.content) as DMOBaseFragment?
                    if (fragment != null && fragment is WebViewFragment)
                        enableRotate = !(fragment as WebViewFragment).isAlwaysLock()
                    if (enableRotate)
                        DMOBaseActivity.getInstance()!!.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
            // Logs the current base activity on every call, including when nothing was unlocked.
            DMOLog.d(DMOBaseActivity.getInstance().toString())
        }
    }
}
