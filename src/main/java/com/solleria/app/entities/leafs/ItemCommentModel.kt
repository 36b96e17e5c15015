/*
 * Comment template entry that Gson fills from JSON and that moves between components as a
 * Parcelable. writeToParcel and the private parcel constructor handle msgStr, title and templId
 * strictly in that order. title has no @SerializedName, so Gson matches it by its field name.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ItemCommentModel : Serializable, Parcelable {
    @SerializedName("msg_str")
    val msgStr: String?
    val title: String?
    @SerializedName("templ_id")
    private val templId: String?

    private constructor(parcel: Parcel) {
        // Reads must follow the write order in writeToParcel; swapping two of these lines would,
        // for example, put the title text into msgStr.
        msgStr = parcel.readString()
        title = parcel.readString()
        templId = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msgStr)
        dest.writeString(title)
        dest.writeString(templId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemCommentModel> = object : Parcelable.Creator<ItemCommentModel> {
            override fun createFromParcel(parcel: Parcel): ItemCommentModel {
                return ItemCommentModel(parcel)
            }

            override fun newArray(size: Int): Array<ItemCommentModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
