/*
 * Gson fills these properties from a JSON response with coin counts, an update amount, amount
 * entries and an item thumbnail and title; keys missing from the JSON keep the initializer values.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetPreokuReservItemResponse : BaseResponse() {
    /** コイン枚数  */
    @SerializedName("base_coin_num")
    val baseCoinNum: Int = 0

    /** ボーナスコイン枚数  */
    @SerializedName("bonus_coin_num")
    val bonusCoinNum: Int = 0

    /** 更新金額  */
    @SerializedName("upd_amo")
    val updAmount: Int = 0

    /**
     * A JSON null here still replaces the empty default, because Gson ignores Kotlin nullability.
     */
    @SerializedName("amoList")
    val amountList: List<AmountList> = emptyList()

    /** Item Image  */
    @SerializedName("Thumbnail")
    val thumbnail: String = ""

    @SerializedName("item_title")
    val itemTitle: String = ""

    class AmountList : Serializable {
        @SerializedName("amount")
        val amount: Int = 0

    }
}
