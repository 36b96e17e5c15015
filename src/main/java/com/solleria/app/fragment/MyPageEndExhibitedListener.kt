/*
 * Handles both outcomes of a Volley request whose answer is a DeleteEndExhtListResponse. Either
 * path dismisses the progress dialog, records any failure in the shared errorFlag, and then calls
 * onAnswered last.
 */
package com.solleria.app.fragment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.entities.DeleteEndExhtListResponse
import kotlin.jvm.internal.Ref

class MyPageEndExhibitedListener(
    private val fragment: MyPageEndExhibitedFragment,
    private val errorFlag: Ref.BooleanRef,
    private val onAnswered: () -> Unit
) :
    Response.Listener<Any?>,
    Response.ErrorListener {

    /**
     * Same as the primary constructor, with the first two arguments in swapped order.
     */
    constructor(errorFlag: Ref.BooleanRef, fragment: MyPageEndExhibitedFragment, onAnswered: () -> Unit) : this(fragment, errorFlag, onAnswered)

    override fun onResponse(response: Any?) {
        // This cast throws if the response is null or of another type.
        val deleteResponse = response as DeleteEndExhtListResponse
        fragment.dismissProgressDialog()
        // A true result from handleResponse is recorded in errorFlag as a failure.
        if (fragment.handleResponse(deleteResponse, true)) {
            errorFlag.element = true
        }
        onAnswered()
    }

    override fun onErrorResponse(error: VolleyError) {
        errorFlag.element = true
        fragment.onNetworkError(error)
        fragment.dismissProgressDialog()
        onAnswered()
    }
}
