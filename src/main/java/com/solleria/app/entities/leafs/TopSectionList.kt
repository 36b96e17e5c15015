/*
 * Describes one section as Gson maps it from JSON: its id, title, comment and campaign URL, the
 * items it lists, and the search conditions that go with it. It extends BaseResponse, so the same
 * object also carries whatever fields that base class declares.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.BaseResponse
import java.io.Serializable

class TopSectionList : BaseResponse(), Serializable {
    @SerializedName("section_id")
    var sectionId: Int = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("campaign_url")
    var campaignURL: String? = null

    /**
     * Stays null when the key is absent from the JSON, so readers must handle a missing list as
     * well as an empty one.
     */
    @SerializedName("SectionItemList")
    var sectionItemList: ArrayList<SectionItemList>? = null
    @SerializedName("search_keyword")
    var searchKeyword: String? = null
    @SerializedName("categ_id")
    var categId: Int = 0
    @SerializedName("max_price")
    var maxPrice: Int = 0
    @SerializedName("min_price")
    var minPrice: Int = 0
    @SerializedName("sort_type")
    var sortType: Int = 0
    /**
     * Property and key names differ here (orderType for auction_type), as they do for
     * shippingFeeFlg and itemState; the annotation string, not the property name, decides what
     * Gson fills.
     */
    @SerializedName("auction_type")
    var orderType: String? = null
    @SerializedName("property")
    var property: Int = 0
    @SerializedName("ship_fee_free_flg")
    var shippingFeeFlg: Int = 0
    @SerializedName("item_target")
    var itemTarget: Int = 0
    @SerializedName("item_condition")
    var itemState: Int = 0
    @SerializedName("section_type")
    var sectionType: Int = 0
    @SerializedName("product_type")
    var productType: Int = 0
    @SerializedName("purchase_type")
    var purchaseType: String? = null
    @SerializedName("search_title_type")
    var searchTitleType: Int = 0
}
