/*
 * Builds a second property map for the same dialog. Status, item, purchase, sales, profit, base
 * price, event and supplier values are put in a fixed order, with a null argument stored as an
 * empty string. The class extends LinkedHashMap and does all its work in init, so the entries
 * exist as soon as the constructor returns. Keys are resolved through fragment.getString, so they
 * follow the app's current string resources.
 */
package com.solleria.app.dialog

import com.solleria.app.R

import java.util.LinkedHashMap

// UXO properties of the bid accept dialog; null values are stored as empty strings.
class BidAcceptDialogFragmentGetUXOValueProperties03Closure(
    fragment: BidAcceptDialogFragment,
    status: String?,
    statusMemo: String?,
    bidItem: String?,
    bidRequestName: String?,
    purchasePrice: String?,
    purchaseQty: String?,
    salesPrice: String?,
    salesQty: String?,
    profit: String?,
    profitRate: String?,
    basePriceList: String?,
    basePriceNum: String?,
    bankEventGoal: String?,
    bankEventValue: String?,
    supplierPrice: String?,
    extraValue: String?
) : LinkedHashMap<String, Any>() {
    /**
     * Entries appear during iteration in exactly this order, and a repeated key text keeps its
     * first position but takes the last value.
     */
    init {
        put(
            fragment.getString(R.string.uxo_property_status),
            status ?: ""
        )
        put(fragment.getString(R.string.uxo_property_status_memo), statusMemo ?: "")

        put(
            fragment.getString(R.string.uxo_property_bid_item),
            bidItem ?: ""
        )
        put(fragment.getString(R.string.uxo_property_bid_request_name), bidRequestName ?: "")

        // Prices, quantities, profit and rate are stored as the caller's strings, so no numeric
        // formatting or validation happens here.
        put(
            fragment.getString(R.string.uxo_property_purchase_price),
            purchasePrice ?: ""
        )
        put(fragment.getString(R.string.uxo_property_purchase_qty), purchaseQty ?: "")

        put(fragment.getString(R.string.uxo_property_sales_price), salesPrice ?: "")
        put(fragment.getString(R.string.uxo_property_sales_qty), salesQty ?: "")
        put(fragment.getString(R.string.uxo_property_profit), profit ?: "")
        put(fragment.getString(R.string.uxo_property_profit_rate), profitRate ?: "")
        put(fragment.getString(R.string.uxo_property_base_price_list), basePriceList ?: "")
        put(fragment.getString(R.string.uxo_property_base_price_num), basePriceNum ?: "")
        // This key comes from the result_bank_event_goal resource, not the bank_event_goal
        // resource used by the banner property map.
        put(fragment.getString(R.string.uxo_property_result_bank_event_goal), bankEventGoal ?: "")
        put(fragment.getString(R.string.uxo_property_bank_event_value), bankEventValue ?: "")
        put(fragment.getString(R.string.uxo_property_supplier_price), supplierPrice ?: "")
        put(fragment.getString(R.string.uxo_property_extra_value), extraValue ?: "")
    }
}
