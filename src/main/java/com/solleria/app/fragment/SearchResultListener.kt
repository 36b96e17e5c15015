/*
 * Serves as both the success and the error callback of Volley requests made by the search result
 * fragment, with the integer type choosing how each outcome is handled. Errors go to
 * onNetworkError; for types 4 and 6 this happens only while the fragment is attached. Responses of
 * type 3 and 5 are cast to keyword-registration results and handled only while the fragment is
 * attached. Every other type is treated as an item list.
 */
package com.solleria.app.fragment

import android.widget.Toast
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.RegistKeywordAlertResponse
import com.solleria.app.entities.RegistMySearchKeywordResponse

class SearchResultListener<T : Any>(private val fragment: SearchResultFragment, private val type: Int) : Response.Listener<T>, Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // Types 0, 2 and 7 behave exactly like the else branch; only 4 and 6 add the attachment
        // check.
        when (type) {
            0 -> fragment.onNetworkError(error)

            2 -> fragment.onNetworkError(error)

            4 -> {
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.onNetworkError(error)
                }
            }

            6 -> {
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.onNetworkError(error)
                }
            }

            7 -> fragment.onNetworkError(error)
            else -> fragment.onNetworkError(error)
        }
    }

    override fun onResponse(response: T) {
        // The cast must match the request that was issued with this type; a different response
        // class throws ClassCastException.
        when (type) {

            3 -> {
                val alertResponse = response as RegistKeywordAlertResponse
                // When handleResponse returns false, both the stamp dialog and the no-entry dialog
                // are requested, in that order.
                if (fragment.activity != null && fragment.isAdded && !fragment.handleResponse(alertResponse, true)) {
                    fragment.showStampDialog(
                        alertResponse.completeStamp, alertResponse.completeDayStamp,
                        alertResponse.stampGet
                    )
                    fragment.showNoEntryStampDialog(
                        alertResponse.noEntryPopup, alertResponse.cpIdPopup,
                        "KEY_NO_ENTRY_ACTION_REGISTER_KEY_ALERT"
                    )
                }
            }

            5 -> {
                val searchKeywordResponse = response as RegistMySearchKeywordResponse
                // When handleResponse returns false, shows a registration-complete toast and then
                // the saved search condition.
                if (fragment.activity != null && fragment.isAdded && !fragment.handleResponse(searchKeywordResponse, true)) {
                    val messageRegKeyword = fragment.getString(R.string.search_keyword_register_complete)
                    Toast.makeText(fragment.context, messageRegKeyword, Toast.LENGTH_SHORT)
                        .show()
                    fragment.showSaveSearchCondition()
                }
            }

            8 -> fragment.updateItemList(response as GetItemListResponse)

            else -> fragment.updateItemList(response as GetItemListResponse)
        }
    }

}
