/*
 * Holds one bid record read from JSON, each field keyed by @SerializedName.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BidDelete:Serializable {
    @SerializedName("item_id")
    private val itemId:Int = 0
            get()= field
    @SerializedName("MBOK_HTTP_HOST")
    private val mbokHttpHost:String? = null
        get()= field
    @SerializedName("item_st")
    private val itemSt:Int = 0
        get()= field
    @SerializedName("No")
    private val no:Int = 0
        get()= field
    @SerializedName("right_st")
    private val rightSt:Int = 0
        get()= field
    @SerializedName("LAST")
    private val last:String? = null
        get()= field
    /**
     * Only nickname, bidDate, bidPrice and userId are public vars; every other field is private
     * and visible only inside this class. Here bidDate maps to the bid_date key, while Bid reads
     * BidDate, and bidTime arrives as a separate string.
     */
    var nickname:String? = null
        get()= field
    @SerializedName("bid_date")
    var bidDate:Int = 0
            get()= field
    @SerializedName("bid_price")
    var bidPrice:Int = 0
            get()= field
    @SerializedName("BidTime")
    private val bidTime:String? = null
            get()= field
    @SerializedName("user_id")
    var userId:Int = 0
        get()= field
}
