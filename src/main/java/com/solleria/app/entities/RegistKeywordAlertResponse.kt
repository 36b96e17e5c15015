/*
 * Holds five Int values from the reply on top of BaseResponse. Any key absent from the JSON leaves
 * its field at 0, and stampGet reads the key get_stamp.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class RegistKeywordAlertResponse : BaseResponse() {

    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0

    @SerializedName("complete_stamp")
    val completeStamp: Int = 0

    @SerializedName("cp_id_popup")
    val cpIdPopup: Int = 0

    @SerializedName("no_entry_popup")
    val noEntryPopup: Int = 0

    @SerializedName("get_stamp")
    val stampGet: Int = 0
}
