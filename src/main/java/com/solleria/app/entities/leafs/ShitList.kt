/*
 * One shipping option parsed by Gson from JSON, holding its type, ship id, name and minimum price.
 * headingStr is the only property that can be changed after parsing.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShitList : Serializable {

    @SerializedName("ship_type")
    val shipType: Int = 0
    /**
     * Has no SerializedName, so Gson matches it to the JSON key "selected" by its field name.
     */
    val selected: Int = 0
    @SerializedName("ship_tokumei_enable")
    val shipTokumeiEnable: Int = 0
    @SerializedName("ship_bit")
    private val shipBit: Int = 0
    @SerializedName("ship_min_price")
    val shipMinPrice: Int = 0
    @SerializedName("ship_id")
    val shipId: String? = null
    @SerializedName("ship_name")
    val shipName: String? = null
    /**
     * Starts as an empty string and is non-null; Gson would fill it only from a "headingStr" key.
     */
    var headingStr: String = ""
        set(headingStr) {
            field = headingStr
        }

    companion object {

        /**
         * + serialVersionUID
         */
        private val serialVersionUID = 6487481078617203125L
    }
}
