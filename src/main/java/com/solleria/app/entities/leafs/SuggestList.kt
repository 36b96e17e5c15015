/*
 * One search suggestion parsed from JSON, with its text, tracking id and category. itemId has no
 * SerializedName, so Gson reads it from an "itemId" key.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SuggestList : Serializable {

    @SerializedName("suggest")
    val suggest: String? = null
    @SerializedName("track_id")
    val trackId: String? = null
    val itemId: Long = 0
    @SerializedName("categ_name")
    val categName: String? = null
    @SerializedName("categ_id")
    val categId: Int = 0
}
