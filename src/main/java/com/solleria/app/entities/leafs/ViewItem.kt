/*
 * Gson fills each field from the JSON key in its SerializedName; a key missing from the response
 * leaves the default, 0 or null.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 閲覧履歴の 1 件 (マイページ・検索トップ)
class ViewItem : Serializable {
    @SerializedName("item_id")
    var itemId: Int = 0

    @SerializedName("item_price")
    var itemPrice: Int = 0

    @SerializedName("item_title")
    var itemTitle: String? = null

    @SerializedName("Thumbnail")
    var thumbnail: String? = null

    @SerializedName("isBlindAuctionItem")
    var blindAuction: Int = 0
}
