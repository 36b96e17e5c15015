/*
 * Describes one user together with that user's items, as Gson reads them from the listed keys.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.TopItem
import java.io.Serializable

/**
 * Unlike the other responses here, it does not extend BaseResponse; exhtAlertFlg is the only
 * property callers can also write.
 */
class UserInfoListResponse : Serializable {
    @SerializedName("exht_alert_flg")
    var exhtAlertFlg: Int = 0
        get() = field
    @SerializedName("item_id")
    private val itemId: Int = 0
        get() = field
    @SerializedName("ItemList")
    val itemList: ArrayList<TopItem>? = null
        get() = field
    @SerializedName("user_id")
    val userId: Int = 0
        get() = field
    @SerializedName("rec_user_id")
    val recUserId: Int = 0
        get() = field
    @SerializedName("prof_img_path")
    val profImgPath: String? = null
        get() = field
    val nickname: String? = null
        get() = field
}
