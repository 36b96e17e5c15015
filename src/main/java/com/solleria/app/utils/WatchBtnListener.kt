/*
 * Handles taps on an item's watch (bookmark) button. With a session cookie, it posts either a
 * delete or a register request depending on the item's current watch flag; without one, it opens a
 * registration dialog instead. The tapped view is disabled at once and re-enabled by whichever
 * path finishes. Replies go through the companion's apply functions, which first let
 * handleWatchErrors act on the fragment in the content container. Only on a clean result do they
 * update the item's count and flag, the count label and the icon in place, then animate the icon.
 */
package com.solleria.app.utils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.android.volley.Request
import com.android.volley.Response
import com.facebook.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.WatchListApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.entities.leafs.TopItem
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.ProfileFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.TopViewCategChildFragment

/**
 * imgType picks the plain or shadow icon set and isGrid is passed to the icon animation.
 * srcRivalFrom is sent only with register requests, while both track messages are logged on every
 * tap when non-empty.
 */
class WatchBtnListener
(
        private val mContext: Context,
        private val tvWatchCount: TextView, private val item: TopItem, private val watchStar: ImageView, private val isGrid: Boolean, private val imgType: WatchBtnListener.WatchImgType, private val srcRivalFrom: String?,
private val reproTrackMessage: String, private val reproTrackMessage2: String,
private val watchBtnCallback: WatchBtnListener.WatchBtnCallback) : View.OnClickListener {
    // Read from preferences on first use and then kept for this listener's lifetime, defaulting to
    // an empty string; a later change to the stored value is not seen here, unlike loadCrumbKey.
    private val crumKey: String by lazy { DMOSharedPreferenceHelper(mContext).getString("CRUMB_KEY_PREF", "")!! }

    // Returns true when the response was taken as an error, so the caller skips its normal update.
    // Checks run in order: login period over, maintenance, retry dialog, error list. If no
    // DMOBaseFragment sits in the content container, it returns false whatever the flags say, and
    // the caller treats the result as success.
    fun handleWatchErrors(result: WatchListResponse, item: TopItem, iconImage: ImageView, txtWatchCount: TextView): Boolean {
        val fm = (mContext as FragmentActivity).supportFragmentManager
        val fragment = fm.findFragmentById(R.id.content) as DMOBaseFragment?
        val WATCH_LIST_DELETED = "Deleted"
        val WATCH_LIST_DUPLICATE = "Duplicate"

        if (fragment != null) {
            // Session expiry wins over every other check; a search fragment is first switched to
            // sort mode before it handles the expired login.
            if (result.LOGIN_PERIOD_OVER_FLAG == 1) {
                if (fragment is SearchResultFragment) {
                    fragment.setSearchTypeToSort()
                }
                fragment.onLoginPeriodOver()
                return true
            }
            if (result.MAINTAIN_FLAG == 1) {
                fragment.showMaintenanceDialog(result)
                return true
            }
            fragment.let {
                if (it != null && it.showRetryDialogIfNeeded(result)) {
                    return true
                }
            }
            // Each error gets its own dialog. A duplicate code means the server already has the
            // item watched, so local state becomes watched with the server count. A deleted code
            // means it is already gone, so local state becomes unwatched. Other codes only show
            // the dialog, yet the method still returns true, so no success update follows.
            if (result.error_list != null && result.error_list!!.isNotEmpty()) {
                val errors = result.error_list!!
                val len = errors.size
                for (i in 0 until len) {
                    val entity = errors[i]
                    val positiveBtnStr = "\u9589\u3058\u308b"
                    fragment.showSimpleAlertDialog(null, entity.errorMessage, positiveBtnStr)
                    if (entity.errorCode == WATCH_LIST_DUPLICATE) {
                        val cnt = result.watchCnt
                        item.watchCnt = cnt
                        item.myWatchFlg = 1
                        txtWatchCount.text = cnt.toString()

                        when (imgType) {
                            WatchBtnListener.WatchImgType.STANDARD ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark)
                            WatchBtnListener.WatchImgType.SHADOW ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark_shadow)
                            else ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark)
                        }
                    } else if (entity.errorCode == WATCH_LIST_DELETED) {
                        val cnt = result.watchCnt
                        item.watchCnt = cnt
                        item.myWatchFlg = 0
                        txtWatchCount.text = cnt.toString()
                        when (imgType) {
                            WatchBtnListener.WatchImgType.STANDARD ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty)
                            WatchBtnListener.WatchImgType.SHADOW ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty_shadow)
                            else ->
                                iconImage.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty)
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    // Builds a generic error dialog from string resources. Any exception while building or showing
    // it is caught and discarded, leaving the button re-enabled with no message.
    fun showAlertDialog() {
        try {
            val title = mContext.getString(com.solleria.app.R.string.god_eye_error_dialog_title)
            val msg = mContext.getString(com.solleria.app.R.string.god_eye_error_dialog_message)
            val positiveBtnStr = mContext.getString(com.solleria.app.R.string.alert_btn_close)
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putString("ARGS_MESSAGE", msg)
            args.putString("ARGS_POSITIVE", positiveBtnStr)
            val frag_alert = AlertDialogFragment.newInstance(args, null)
            val activity = mContext as FragmentActivity
            val fm = activity.supportFragmentManager
            frag_alert.show(fm, AlertDialogFragment.tag)
        } catch (ex: Exception) {
        }

    }

    override fun onClick(v: View) {
        // Blocks repeat taps on this view until a reply or error arrives, or until the delayed
        // re-enable on the guest path.
        v.isEnabled = false

        if (LoginManager.hasSessionCookie()) {
            // A flag of 1 means currently watched, so this tap removes it; any other value
            // registers the item.
            if (item.myWatchFlg == 1) {
                WatchListApi()
                val watch = Response.Listener<WatchListResponse> { response ->
                    applyUnwatchResponse(v, this, item, watchStar, tvWatchCount, response)
                }
                // On a network failure the icon, count and flag stay as they were; only the button
                // is re-enabled and the generic alert shown.
                val watchErrorListener = Response.ErrorListener {
                    v.isEnabled = true
                    showAlertDialog()
                }
                // The delete request is built and enqueued here directly, while registration goes
                // through WatchListApi.registWatchList. Delete sends an empty string in the slot
                // where register sends srcRivalFrom.
                val deleteUrl = "https://api.shop.example/ServiceApi/V2/_deleteWatchList"
                val deletePostParams = WatchListApi.buildWatchListParams(item.itemId, crumKey, "")
                val watchDelete = GsonRequest(Request.Method.POST, deleteUrl, WatchListResponse::class.java, watch, watchErrorListener, deletePostParams)
                ViewUtils2.enqueueRequest(DMOApplication, watchDelete)
            } else {
                WatchListApi()
                val registerWatch = Response.Listener<WatchListResponse> { response ->
                    applyWatchResponse(v, this, item, watchStar, tvWatchCount, response)
                }
                val watchErrorListener = Response.ErrorListener {
                    v.isEnabled = true
                    showAlertDialog()
                }
                val postParams = WatchListApi.buildWatchListParams(item.itemId, crumKey, srcRivalFrom)
                WatchListApi.registWatchList(postParams, registerWatch, watchErrorListener)
            }
        } else {
            // Created on the thread running onClick, normally the main thread, so the delayed
            // re-enable runs there too.
            val handler = Handler()
            // re-enable the button once the registration dialog is on its way
            handler.postDelayed({ v.isEnabled = true }, 200)

            val fm = (mContext as FragmentActivity).supportFragmentManager
            val fragment = fm.findFragmentById(R.id.content) as DMOBaseFragment?

            if (fragment != null) {
                if (fragment is TopViewCategChildFragment) {
                    fragment.setWatchView(v)
                } else if (fragment is SearchResultFragment) {
                    fragment.setWatchView(v)
                } else if (fragment is ProfileFragment) {
                    fragment.watchView = v
                }
            }

            val args = Bundle()
            args.putInt("ARGS_REGISTRATION_AU_ID", 5)
            args.putBoolean("ARG_JUST_STAY", true)
            val dialog = NewRegistrationDialogFragment()
            dialog.arguments = args
            // Requires the context to be a MainActivity here, while the other paths only need a
            // FragmentActivity.
            val activity = mContext as MainActivity
            val fm2 = activity.supportFragmentManager
            dialog.show(fm2, NewRegistrationDialogFragment::class.java.name)
        }

        // Tracking happens on every tap, signed in or not, before any reply. The watch-list
        // category event is sent only together with the first message.
        if (!TextUtils.isEmpty(reproTrackMessage)) {
            DMOApplication.instance.trackRepro(mContext.getString(com.solleria.app.R.string.repro_category_watch_list))
            DMOApplication.instance.trackRepro(reproTrackMessage)
        }

        if (!TextUtils.isEmpty(reproTrackMessage2))
            DMOApplication.instance.trackRepro(reproTrackMessage2)
    }

    // Invoked only after a successful add, never on removal or on a handled error.
    interface WatchBtnCallback {
        fun onWatchAdded(result: WatchListResponse)
    }

    enum class WatchImgType {
        STANDARD, SHADOW
    }

    companion object {
        @JvmStatic
        fun applyUnwatchResponse(view: View, listener: WatchBtnListener, item: TopItem, watchStar: ImageView, tvWatchCount: TextView, result: WatchListResponse) {
            view.isEnabled = true

            // On a clean result the server count is trusted over any local arithmetic, e.g.
            // watchCnt 7 shows "7" even if the label read "9" before.
            if (!listener.handleWatchErrors(result, item, watchStar, tvWatchCount)) {
                item.watchCnt = result.watchCnt
                item.myWatchFlg = 0
                tvWatchCount.text = result.watchCnt.toString()
                when (listener.imgType) {
                    WatchBtnListener.WatchImgType.STANDARD ->
                        watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty)
                    WatchBtnListener.WatchImgType.SHADOW ->
                        watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty_shadow)
                    else -> watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark_empty)
                }
                AnimationUtil.startStarAnimation(watchStar, listener.isGrid)
            }
        }

        @JvmStatic
        fun applyWatchResponse(view: View, listener: WatchBtnListener, item: TopItem, watchStar: ImageView, tvWatchCount: TextView, result: WatchListResponse) {
            view.isEnabled = true

            if (!listener.handleWatchErrors(result, item, watchStar, tvWatchCount)) {
                item.watchCnt = result.watchCnt
                item.myWatchFlg = 1
                tvWatchCount.text = result.watchCnt.toString()
                when (listener.imgType) {
                    WatchBtnListener.WatchImgType.STANDARD ->
                        watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark)
                    WatchBtnListener.WatchImgType.SHADOW ->
                        watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark_shadow)
                    else -> watchStar.setImageResource(com.solleria.app.R.drawable.icon_bookmark)
                }
                AnimationUtil.startStarAnimation(watchStar, listener.isGrid)

                // The callback and the analytics event fire only on this success path, after the
                // UI has been updated.
                listener.watchBtnCallback.onWatchAdded(result)

                // Item and category ids from the reply are logged as strings.
                DMOApplication.instance.logFirebaseItemCategoryEvent("add_to_wishlist", result.itemId.toString(), result.categId.toString())
            }
        }
    }

    // Reads the stored crumb on every call, so unlike crumKey it reflects later changes to the
    // preference.
    fun loadCrumbKey(): String {
        return DMOSharedPreferenceHelper(mContext).getString("CRUMB_KEY_PREF", "")!!
    }
}
