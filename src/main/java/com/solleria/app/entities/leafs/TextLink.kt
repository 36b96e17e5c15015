/*
 * Message and URL pair read from JSON that can also be passed as a Parcel. Both setters are
 * private, so other code can read these values but not change them.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TextLink : Serializable, Parcelable {
    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    constructor() {}

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.message)
        parcel.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads message and then url, matching the order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) {
        this.message = parcel.readString()
        this.url = parcel.readString()
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field on TextLink,
     * which is the field Android looks up to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TextLink> {
        override fun createFromParcel(parcel: Parcel): TextLink {
            return TextLink(parcel)
        }

        override fun newArray(size: Int): Array<TextLink?> {
            return arrayOfNulls(size)
        }
    }
}
