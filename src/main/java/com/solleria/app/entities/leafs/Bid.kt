/*
 * One bid as Gson reads it: date, price, bidder nickname and id, and the No and right_st values,
 * all read-only. The Ints default to 0 and nickname to null when their keys are absent.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Bid:Serializable {
    @SerializedName("BidDate")
    val bidDate:Int = 0
            get()=field
    @SerializedName("bid_price")
    val bidPrice:Int = 0
        get()=field
    val nickname:String? = null
        get()=field
    @SerializedName("No")
    val no:Int = 0
        get()=field
    @SerializedName("right_st")
    val rightSt:Int = 0
        get()=field
    @SerializedName("user_id")
    val userId:Int = 0
            get()=field
}
