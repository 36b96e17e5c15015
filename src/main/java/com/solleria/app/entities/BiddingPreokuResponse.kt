/*
 * Gson-mapped reply with a result code, base and bonus coin counts, and stamp counters.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BiddingPreokuResponse : BaseResponse(), Serializable {

    /**
     * This Int result is distinct from the inherited resultCode and is read from the lowercase
     * result key.
     */
    @SerializedName("result")
    val result: Int = 0

    @SerializedName("base_coin_num")
    val baseCoinNum: Int = 0

    @SerializedName("bonus_coin_num")
    val bonusCoinNum: Int = 0

    @SerializedName("get_stamp")
    val getStamp: Int = 0

    @SerializedName("complete_stamp")
    val completeStamp: Int = 0

    @SerializedName("complete_day_stamp")
    val completeDayStamp: Int = 0

}
