/*
 * Carries a thumbnail string and an item id parsed from JSON. writeToParcel and the Parcel
 * constructor form one round trip for passing it between Android components.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RivalList : Serializable, Parcelable {

    @SerializedName("Thumbnail")
    val thumbnail: String?

    @SerializedName("item_id")
    val itemId: Int

    /**
     * Reads the fields in the same order writeToParcel writes them, thumbnail then itemId;
     * changing the order on either side alone would misread the data.
     */
    constructor(parcel: Parcel) {
        this.thumbnail = parcel.readString()
        this.itemId = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.thumbnail)
        dest.writeInt(this.itemId)
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RivalList> = object : Parcelable.Creator<RivalList> {
            override fun createFromParcel(parcel: Parcel): RivalList {
                return RivalList(parcel)
            }

            override fun newArray(size: Int): Array<RivalList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
