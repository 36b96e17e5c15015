/*
 * Gson target for an image URL and name; both start as empty strings and change only when the JSON
 * carries the ImageUrl or ImageName key.
 */
package com.solleria.app.entities.leafs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageUrlResponse : Serializable {
    @SerializedName("ImageUrl")
    val imageUrl = ""

    //ImageName
    @SerializedName("ImageName")
    val imageName = ""

}
