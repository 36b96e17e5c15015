/*
 * Routes Volley responses and errors for a DMOBaseFragment hosted in MainActivity, choosing the
 * handler by the code fixed at construction. Codes 0 and 2 pass typed responses to MainActivity,
 * code 4 handles the notification list here, and every other code is treated as a BaseResponse. On
 * error, code 1 goes to MainActivity's network error handler, and all other codes show a network
 * error and schedule a reload.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.activities.MainActivity
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.GetNotificationListResponse
import com.solleria.app.entities.MyPageInfo
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.NotificationTabFragment

class FragmentResponseListener(
    val fragment: DMOBaseFragment,
    val activity: MainActivity,
    val code: Int
) : Response.Listener<Any>, Response.ErrorListener {
    override fun onResponse(response: Any) {
        when (code) {
            0 -> MainActivity.handleMyPage(fragment, activity, response as MyPageInfo)
            2 -> MainActivity.handleExhibit(fragment, activity, response as ExhibitItemResponse)
            4 -> {
                val notificationsResponse = response as GetNotificationListResponse
                // Skips all work when the fragment has been detached, because the steps below
                // touch its views and host activity.
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.dismissProgressDialog()
                    // The checks run in order and the first one that applies wins: an expired
                    // login, then notification errors, then the fragment's generic response
                    // handling. The notification tab opens only when none of them applies.
                    if (notificationsResponse.LOGIN_PERIOD_OVER_FLAG == 1) {
                        activity.handleLoginPeriodOver()
                    } else if (fragment.showNotificationErrors(notificationsResponse)) {
                        fragment.showBottomNavigationState()
                    } else if (fragment.handleResponse(notificationsResponse, true)) {
                        fragment.showBottomNavigationState()
                    } else {
                        // Collects each item's newFlg in list order, nulls included, so items with
                        // newFlg 1, null and 0 give [1, null, 0]. A null item list gives an empty
                        // list.
                        val newFlgList = ArrayList<Int?>()
                        val notificationItems = notificationsResponse.notificationItems
                        if (notificationItems != null) {
                            for (notificationItem in notificationItems) {
                                newFlgList.add(notificationItem.newFlg)
                            }
                        }

                        val bundle = Bundle()
                        bundle.putIntegerArrayList("ARGS_NEW_FLG_LIST", newFlgList)

                        val fragment1 = NotificationTabFragment()
                        fragment1.arguments = bundle
                        fragment1.setFragmentLevel(activity.currentLevel + 1)
                        DMOBaseFragment.showFragmentInActivityNoAnimation(activity, fragment1)
                    }
                }
            }
            else -> MainActivity.handleBaseResponse(fragment, activity, response as BaseResponse)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (code) {
            1 -> MainActivity.handleNetworkError(fragment, activity)
            else -> {
                // MainActivityTask with code 8 calls MainActivity.loadPaidContent one second later
                // on the main thread, while the error is shown at once.
                Handler(Looper.getMainLooper()).postDelayed(
                    MainActivityTask(activity, 8),
                    1000
                )
                fragment.dismissProgressDialog()
                fragment.showErrorForNetwork(23)
            }
        }
    }
}
