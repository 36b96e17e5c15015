/*
 * Builds the property map for the bid-complete banners and images. It reads six URL fields
 * directly from the fragment and takes the event goal and the customer value as arguments. Each
 * null becomes an empty string. The fragment fields are read once, at construction, so later
 * changes to them do not reach an existing map.
 */
package com.solleria.app.dialog

import com.solleria.app.R

import java.util.LinkedHashMap

// UXO properties of the bid accept dialog; null values are stored as empty strings.
class BidAcceptDialogFragmentGetUXOValuePropertiesClosure(
    fragment: BidAcceptDialogFragment,
    bankEventGoal: String?,
    customerEventValue: String?
) : LinkedHashMap<String, Any>() {
    init {
        // The ordinary banner, link and image URLs are put before the event goal, and the success
        // variants come after it.
        put(
            fragment.getString(R.string.uxo_property_banner_image_url),
            fragment.bidCompleteBannerUrl ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_banner_link_url),
            fragment.bidCompleteBannerLinkUrl ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_image_url),
            fragment.bidCompleteImageUrl ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_bank_event_goal),
            bankEventGoal ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_success_banner_image_url),
            fragment.successfulBidCompleteBannerUrl ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_success_banner_link_url),
            fragment.successfulBidCompleteBannerLinkUrl ?: ""
        )
        put(
            fragment.getString(R.string.uxo_property_success_image_url),
            fragment.successfulBidCompleteImageUrl ?: ""
        )

        // The customer event value is the last entry put, so it is last when the map is iterated.
        put(
            fragment.getString(R.string.uxo_property_customer_event_value),
            customerEventValue ?: ""
        )
    }
}
