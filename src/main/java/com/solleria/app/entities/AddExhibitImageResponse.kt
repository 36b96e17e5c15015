/*
 * Gson-mapped reply with picture counts and an upload image path.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class AddExhibitImageResponse : BaseResponse() {

    @SerializedName("picture_num")
    val pictureNum = 0

    /**
     * Unannotated, so Gson reads the JSON key chk.
     */
    val chk = ""

    @SerializedName("max_pic_num")
    val maxPicNum = 0

    @SerializedName("UpImgPath")
    val upImgPath = ""

    private val modelText = 0

}
