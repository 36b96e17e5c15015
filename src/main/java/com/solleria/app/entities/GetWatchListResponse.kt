/*
 * Gson parses a paged watch list into this response: counts, the TopItem list, and stamp and popup
 * flags, each matched to its exact, case-sensitive JSON key.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem

class GetWatchListResponse : BaseResponse() {
    @SerializedName("total_count")
    val totalCount: Int = 0

    @SerializedName("total_page_count")
    val totalPageCount: Int = 0

    /**
     * Stays null, not empty, when the JSON has no ItemList key.
     */
    @SerializedName("ItemList")
    val itemList: ArrayList<TopItem>? = null

    @SerializedName("complete_stamp")
    val completeStamp: Int = 0

    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0

    @SerializedName("get_stamp")
    val stampGet: Int = 0

    @SerializedName("no_entry_popup")
    val noEntryPopup: Int = 0

    @SerializedName("cp_id_popup")
    val cpIdPopup: Int = 0

    @SerializedName("BPicModeUrl")
    private var bPicModelUrl: String? = null
}
