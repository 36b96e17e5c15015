/*
 * Holds a watch-list reply parsed by Gson: a page count that is 0 if absent, and the entries,
 * which are null if the key is missing.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class ItemWatchListResponse : BaseResponse() {
    @SerializedName("total_page_count")
    var totalPageCount:Int=0

    @SerializedName("ItemWatchList")
    var itemWatchList: List<UserInfoListResponse>? = null

}
