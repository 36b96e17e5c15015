/*
 * Gson model of a coin-issue reply: a result code plus CoinsList entries, each with an issue type,
 * a coin count and an expiry date string; missing values default to 0, an empty list or an empty
 * string.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetCoinSettingPush : BaseResponse() {
    @SerializedName("result")
    val result: Int = 0

    @SerializedName("issueCoinsList")
    val issueCoinsList: List<CoinsList> = emptyList()

    class CoinsList : Serializable {
        @SerializedName("issue_type")
        val issueType: Int = 0

        @SerializedName("issue_coins")
        val issueCoins: Int = 0

        @SerializedName("date_expired")
        val dateExpired: String = ""
    }
}
