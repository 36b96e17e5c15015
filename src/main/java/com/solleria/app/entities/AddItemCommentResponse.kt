/*
 * Gson-mapped reply adding an item id and a comment length, keyed addCommentLength.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class AddItemCommentResponse : BaseResponse() {


    @SerializedName("item_id")
    private val itemId: Int = 0

    val addCommentLength: Int = 0

}
