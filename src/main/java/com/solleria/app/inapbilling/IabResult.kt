package com.solleria.app.inapbilling

import com.android.billingclient.api.BillingClient

/**
 * Represents the result of an in-app billing operation:
 * a response code and a message that also shows the response code.
 */
class IabResult(val response: Int, message: String) {

    /**
     * The code is appended to the text, e.g. IabResult(0, "Setup successful.") gives "Setup
     * successful. (response: 0)".
     */
    var message = "$message (response: $response)"

    fun isSuccess(): Boolean {
        return response == BillingClient.BillingResponseCode.OK
    }

}
