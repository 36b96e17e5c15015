/*
 * Holds the result of a watch-list call as Gson-filled counters and flags, all 0 when their keys
 * are absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class WatchListResponse : BaseResponse() {
    @SerializedName("get_stamp")
    val stampGet: Int = 0
        get() = field
    @SerializedName("complete_stamp")
    val completeStamp: Int = 0
        get() = field
    /**
     * itemId, categId and watchCnt have private setters, so outside code can read them, but only
     * this class or Gson's reflection can change them.
     */
    @SerializedName("item_id")
    var itemId: Int = 0
            private set
    @SerializedName("no_entry_popup")
    val noEntryPopup: Int = 0
        get() = field
    @SerializedName("cp_id_popup")
    val cpIdPopup: Int = 0
        get() = field
    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0
        get() = field
    @SerializedName("categ_id")
    var categId: Int = 0
            private set
    @SerializedName("watch_cnt")
    var watchCnt: Int = 0
            private set
}
