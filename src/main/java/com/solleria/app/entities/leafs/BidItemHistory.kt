/*
 * Holds a bidder count and a bid price read by Gson; both fields are private and stay 0 when
 * absent.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BidItemHistory : Serializable {
    @SerializedName("bid_user_num")
    private var bidUserNum:Int = 0
        get()= field

    @SerializedName("bid_price")
    private var bidPrice:Int = 0
        get()= field
}
