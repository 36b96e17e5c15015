/*
 * Gson model of a paged notification reply: a private total count, the total page count and the
 * NotificationItem list, null when absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.NotificationItem

class GetNotificationListResponse : BaseResponse() {
    @SerializedName("total_count")
    private var totalCount: Int = 0
    @SerializedName("total_page_count")
    val totalPageCount: Int = 0
    @SerializedName("NoticeList")
    val notificationItems: ArrayList<NotificationItem>? = null

}
