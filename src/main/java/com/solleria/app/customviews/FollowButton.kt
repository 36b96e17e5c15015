/*
 * A switch that follows or unfollows another user through a network request instead of toggling
 * directly on tap. A tap disables it and, when a session cookie exists, sends an add or delete
 * request chosen by the current checked state. The Volley listeners post sticky EventBus events,
 * and the matching onEvent handler receives them on the main thread. Only when the server response
 * has no error does the handler call the base performClick to flip the switch; it then reports
 * through the callback and re-enables the view. bind must run before any tap, because the callback
 * is lateinit.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.entities.AddExbihitorAlertResponse
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.DeleteExhibitorAlertResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowButton : Switch {

    companion object {
        const val NOT_FOLLOWING = 0
        private const val ALREADY_FOLLOWING = 1

        /**
         * True when the response carries a non-empty error list or either flag equals 1; a null
         * error list counts as no errors. Example: an empty error_list, MAINTAIN_FLAG 0 and
         * LOGIN_PERIOD_OVER_FLAG 1 give true.
         */
        fun hasError(response: BaseResponse): Boolean {
            return response.error_list?.let { !it.isEmpty() } ?: false || response.MAINTAIN_FLAG == 1 || response.LOGIN_PERIOD_OVER_FLAG == 1
        }
    }


    private var targetUserId = 0
    private var crumbKey: String? = null
    private lateinit var followButtonCallback: FollowButtonCallback
    /**
     * Row index passed to the callbacks; it stays -1 until setPosition is called.
     */
    private var position = -1

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    interface FollowButtonCallback {
        fun onPreToggle(position: Int)
        fun onToggleSucceeded(checked: Boolean, position: Int, response: BaseResponse)
        fun onRequestRejected(response: BaseResponse)
        fun onLoginRequired(position: Int, switchView: FollowButton)
        fun onNetworkError(error: VolleyError?)
    }

    /**
     * Setting isChecked here changes the state without going through performClick, so no request
     * is sent. Only followStatus 1 checks the switch; 0 or any other value leaves it unchecked.
     * The view is hidden when the target is the logged-in user.
     */
    fun bind(followStatus: Int, targetUserId: Int, crumbKey: String?, followButtonCallback: FollowButtonCallback) {
        this.targetUserId = targetUserId
        this.followButtonCallback = followButtonCallback
        this.crumbKey = crumbKey
        visibility = if (targetUserId == LoginManager.getUserId()) View.GONE else View.VISIBLE
        isChecked = ALREADY_FOLLOWING == followStatus
    }

    /**
     * Registering delivers any sticky event posted while the view was detached, so a response that
     * arrived off-screen is still applied on reattach. Enabling first clears the disabled state
     * that performClick leaves until a response is handled.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isEnabled = true
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    inner class AddExhibitorEvent : ApiEventBase<AddExbihitorAlertResponse> {
        val followButton: FollowButton
        val targetId: Int

        constructor(response: AddExbihitorAlertResponse, followButton: FollowButton, targetId: Int) : super(response) {
            this.followButton = followButton
            this.targetId = targetId
        }

        constructor(error: VolleyError, followButton: FollowButton, targetId: Int) : super(error) {
            this.followButton = followButton
            this.targetId = targetId
        }

    }

    @Suppress("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddExhibitorEvent) {
        // Each event carries the button and the user id captured at tap time. An event from
        // another button, or one whose id no longer matches after a rebind to a different user, is
        // ignored here.
        if (event.followButton != this || event.targetId != targetUserId) return

        // 1: a response arrived, 2: the request failed
        if (event.identifier == 1) {
            val response = event.response!!
            if (!hasError(response)) {
                // The base class performClick flips the checked state, whereas the overridden one
                // would send another request. onToggleSucceeded therefore receives the new state,
                // which is true after a follow.
                super.performClick()
                followButtonCallback.onToggleSucceeded(isChecked, position, response)
            } else {
                followButtonCallback.onRequestRejected(response)
            }
        } else if (event.identifier == 2) {
            followButtonCallback.onNetworkError(event.error!!)
        }
        // Removing the sticky event stops it from being delivered again on the next registration;
        // re-enabling allows the next tap.
        EventBus.getDefault().removeStickyEvent(event)
        isEnabled = true
    }

    inner class DeleteExhibitorEvent : ApiEventBase<DeleteExhibitorAlertResponse> {
        val followButton: FollowButton
        val targetId: Int

        constructor(response: DeleteExhibitorAlertResponse, followButton: FollowButton, targetId: Int) : super(response) {
            this.followButton = followButton
            this.targetId = targetId
        }

        constructor(error: VolleyError, followButton: FollowButton, targetId: Int) : super(error) {
            this.followButton = followButton
            this.targetId = targetId
        }

    }

    @Suppress("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteExhibitorEvent) {
        if (event.followButton != this || event.targetId != targetUserId) return

        // 1: a response arrived, 2: the request failed
        if (event.identifier == 1) {
            val response = event.response!!
            if (!hasError(response)) {
                // Same flow as the add handler: after a successful delete the base click unchecks
                // the switch, so onToggleSucceeded receives false.
                super.performClick()
                followButtonCallback.onToggleSucceeded(isChecked, position, response)
            } else {
                followButtonCallback.onRequestRejected(response)
            }
        } else if (event.identifier == 2) {
            followButtonCallback.onNetworkError(event.error!!)
        }
        EventBus.getDefault().removeStickyEvent(event)
        isEnabled = true
    }


    /**
     * Always returns false and never toggles directly; the switch changes later, in onEvent.
     * Disabling blocks further taps until a handler or the login branch re-enables the view.
     */
    override fun performClick(): Boolean {
        isEnabled = false
        if (LoginManager.hasSessionCookie()) {
            // The id is copied so the events name the user this request was for, even if bind
            // later changes targetUserId.
            val targetId = targetUserId
            // Unchecked means not yet following, so the add request is sent; checked sends the
            // delete request.
            if (!isChecked) {
                val listener1 = Response.Listener<AddExbihitorAlertResponse> { response ->
                    EventBus.getDefault().postSticky(AddExhibitorEvent(response, this, targetId))
                }
                val listener2 = Response.ErrorListener { error ->
                    EventBus.getDefault().postSticky(AddExhibitorEvent(error, this, targetId))
                }
                val request = GsonRequest(Request.Method.POST, "https://api.auction.example/ServiceApi/V2/_addExhtAlert", AddExbihitorAlertResponse::class.java, listener1, listener2, "u=${targetUserId}")
                ViewUtils2.enqueueRequest(DMOApplication.instance, request)
            } else {
                val listener1 = Response.Listener<DeleteExhibitorAlertResponse> { response ->
                    EventBus.getDefault().postSticky(DeleteExhibitorEvent(response, this, targetId))
                }
                val listener2 = Response.ErrorListener { error ->
                    EventBus.getDefault().postSticky(DeleteExhibitorEvent(error, this, targetId))
                }
                // Unlike the add body, the delete body puts the user id into the parameter name
                // and also sends crumbKey.
                val request = GsonRequest(Request.Method.POST, "https://api.auction.example/ServiceApi/V2/_delExhtAlert", DeleteExhibitorAlertResponse::class.java, listener1, listener2, "u_${targetUserId}=1&crumb_key=${crumbKey}")
                ViewUtils2.enqueueRequest(DMOApplication.instance, request)
            }
        } else {
            // Without a session cookie no request is made and the switch stays unchanged; the
            // callback handles login, and the view is re-enabled at once.
            followButtonCallback.onPreToggle(position)
            followButtonCallback.onLoginRequired(position, this)
            isEnabled = true
        }
        return false
    }

    fun setPosition(position: Int) {
        this.position = position
    }
}
