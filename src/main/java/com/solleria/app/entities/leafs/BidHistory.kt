/*
 * One entry of bid history as Gson reads it, with a rank, coin count and bidder details.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BidHistory:Serializable {
    @SerializedName("issue_coins")
    val issueCoins:Int = 0
        get()= field
    /**
     * The string fields start as empty strings, not null, so they stay empty when their keys are
     * missing.
     */
    @SerializedName("b_user_icon")
    val bUserIcon:String = ""
        get()= field
    val rank:Int = 0
        get()= field
    @SerializedName("b_nickname")
    val bNickname:String = ""
        get()= field
    @SerializedName("bid_date")
    val bidDate:String = ""
        get()= field
    @SerializedName("b_user_id")
    val bUserId:Int = 0
        get()= field
}
