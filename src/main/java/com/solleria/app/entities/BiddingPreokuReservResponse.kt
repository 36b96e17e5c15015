/*
 * Gson-mapped reply for a reservation bid, with stamp counters, a realtime window, coin use and
 * reservation details.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class BiddingPreokuReservResponse : BaseResponse() {

    @SerializedName("result")
    val result: Int = 0

    @SerializedName("get_stamp")
    val getStamp: Int = 0

    @SerializedName("complete_stamp")
    val completeStamp: Int = 0

    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0

    /**
     * Date fields default to an empty string rather than null, so a missing key yields empty text;
     * the value = form is the same as the positional one.
     */
    @SerializedName(value = "realtime_start_date")
    val realtimeStartDate = ""

    @SerializedName(value = "realtime_end_date")
    val realtimeEndDate = ""

    @SerializedName("use_coin")
    val useCoin: Int = 0

    @SerializedName("reserve_bid_amount")
    val reserveBidAmount: Int = 0

    @SerializedName(value = "reserve_bid_date")
    val reserveBidDate = ""

    @SerializedName("preoku_st")
    val preokuSt: Int = 0

    @SerializedName("total_participation")
    private val totalParticipation: Int = 0

    @SerializedName("next_total_participation")
    private val nextTotalParticipation: Int = 0

}
