/*
 * Read-only record of one item in a section, filled by Gson from JSON keys such as "BigThumbnail"
 * and "carousel_img_url". Any key missing from the payload leaves that property at its default of
 * null or 0.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SectionItemList : Serializable {

    @SerializedName("BigThumbnail")
    val bigThumbnail: String? = null
    @SerializedName("carousel_img_url")
    val caroucelImgUrl: String? = null
    @SerializedName("carousel_link_url")
    val carouselLinkUrl: String? = null
    @SerializedName("isBlindAuctionItem")
    val isBlindAuctionItem: Int = 0
    @SerializedName("item_id")
    val itemId: Int = 0
    @SerializedName("price")
    val price: Int = 0
    @SerializedName("item_type")
    val itemType: Int = 0
}
