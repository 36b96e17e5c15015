/*
 * Builds a map of dialog property values whose keys are string resources looked up through the
 * fragment. The class is itself a LinkedHashMap and is filled once in its init block, so iteration
 * order follows the order of the put calls. Every nullable argument is stored as an empty string
 * when null, so no value in the map is null. Because keys come from fragment.getString, the
 * fragment must be attached to a context when this object is built.
 */
package com.solleria.app.dialog

import com.solleria.app.R

import java.util.LinkedHashMap

// UXO properties of the bid accept dialog; null values are stored as empty strings.
class BidAcceptDialogFragmentGetUXOValueProperties02Closure(
    fragment: BidAcceptDialogFragment,
    displayHeight: String?,
    displayWidth: String?,
    screenID: String?,
    bidAcceptor: String?,
    acceptorMemo: String?,
    bidCategoryID: String?,
    bidDeadline: String?,
    bidDelivery: String?,
    bidForwarder: String?,
    bidPaymentTerms: String?,
    bidProject: String?,
    bidQty: String?,
    bidRequester: String?,
    bidUnit: String?,
    bidPrice: String?,
    bidAccountCode: String?,
    memo: String?,
    name: String?,
    requestDate: String?,
    requestID: String?
) : LinkedHashMap<String, Any>() {
    /**
     * Each put runs in sequence. If two resources resolve to the same text, the later value
     * overwrites the earlier one but keeps the first key's position. With only two keys A and B
     * that are equal, the map ends with one entry at A's slot holding B's value.
     */
    init {
        // The display size and screen id are taken as strings and stored without parsing or
        // checking.
        put(
            fragment.getString(R.string.uxo_property_display_height),
            displayHeight ?: ""
        )
        put(fragment.getString(R.string.uxo_property_display_width),
            displayWidth ?: "")

        put(
            fragment.getString(R.string.uxo_property_screen_id),
            screenID ?: ""
        )
        put(fragment.getString(R.string.uxo_property_bid_acceptor),
            bidAcceptor ?: "")

        put(
            fragment.getString(R.string.uxo_property_acceptor_memo),
            acceptorMemo ?: ""
        )
        put(fragment.getString(R.string.uxo_property_bid_category_id),
            bidCategoryID ?: "")

        // The key comes from the bid_bid_deadline resource, and the value is stored under whatever
        // text that resource holds.
        put(
            fragment.getString(R.string.uxo_property_bid_bid_deadline),
            bidDeadline ?: ""
        )
        put(fragment.getString(R.string.uxo_property_bid_delivery),
            bidDelivery ?: "")

        // The remaining entries follow the same rule: a null argument becomes an empty string, and
        // other text is stored unchanged.
        put(fragment.getString(R.string.uxo_property_bid_forwarder), bidForwarder ?: "")
        put(fragment.getString(R.string.uxo_property_bid_payment_terms), bidPaymentTerms ?: "")
        put(fragment.getString(R.string.uxo_property_bid_project), bidProject ?: "")
        put(fragment.getString(R.string.uxo_property_bid_qty), bidQty ?: "")
        put(fragment.getString(R.string.uxo_property_bid_requester), bidRequester ?: "")
        put(fragment.getString(R.string.uxo_property_bid_unit), bidUnit ?: "")
        put(fragment.getString(R.string.uxo_property_bid_price), bidPrice ?: "")
        put(fragment.getString(R.string.uxo_property_bid_account_code), bidAccountCode ?: "")
        put(fragment.getString(R.string.uxo_property_memo), memo ?: "")
        put(fragment.getString(R.string.uxo_property_name), name ?: "")
        put(fragment.getString(R.string.uxo_property_request_date), requestDate ?: "")
        put(fragment.getString(R.string.uxo_property_request_id), requestID ?: "")

    }
}
