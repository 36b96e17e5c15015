/*
 * Gson-mapped notification entry. It adds a local deleteFlag and derives isNew from newFlg.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NotificationItem(
    @SerializedName("notice_type")
    val noticeType: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("message")
    val message: String,

    @SerializedName("new_flg")
    var newFlg: Int,

    @SerializedName("url")
    val url: String,

    @SerializedName("Thumbnail")
    val thumbnail: String,

    @SerializedName("elapsedTime")
    val elapsedTime: String,

    @SerializedName("w_nickname")
    val nickname: String,

    @SerializedName("w_user_id")
    val userId: Int,

    @SerializedName("notice_id")
    val noticeItemId: Int

) : Serializable {
    var deleteFlag = false
    /**
     * True only when newFlg is 1, so 0 or any other value reads as not new. Because newFlg is a
     * var, setting it to 0 makes isNew false.
     */
    val isNew: Boolean
        get() = newFlg == 1
}
