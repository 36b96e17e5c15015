/*
 * Holds the result of an image upload, filled by Gson; status has no @SerializedName, so its key
 * follows the field name and naming policy.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName

class UploadImageResponse : BaseResponse() {
    val status: Int = 0
        get() = field

    @SerializedName("image_path")
    val imagePath: String? = null
        get() = field

    @SerializedName("image_name")
    val imageName: String? = null
        get() = field

    @SerializedName("img_host")
    val imgHost: String? = null
        get() = field

    @SerializedName("UpImgPath")
    val upImgPath: String? = null
        get() = field
}
