/*
 * Gson model of a follow-recommendation reply: a title and a list of recommended users, each with
 * a nickname, a profile image and a list of items carrying an id, status and image.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetFollowRecomListResponse : BaseResponse(), Serializable {
    @SerializedName("FollowRecoList")
    val followRecoList: List<FollowRecoResponse>? = null
    val title: String = ""

    open class ItemListResponse : Serializable {
        @SerializedName("item_id")
        val itemId: Int = 0
        val status: String = ""
        val image: String = ""
    }

    class FollowRecoResponse : Serializable {
        @SerializedName("user_id")
        val userId: Int = 0
        val nickname: String = ""
        @SerializedName("prof_img")
        val profImg: String = ""
        @SerializedName("item_list")
        val itemList: List<ItemListResponse>? = null

        private var exhtAlertFlg: Int = 0

        fun getExhtAlertFlg(): Int {
            return exhtAlertFlg
        }

        fun setExhtAlertFlg(exhtAlertFlg: Int) {
            this.exhtAlertFlg = exhtAlertFlg
        }
    }
}
