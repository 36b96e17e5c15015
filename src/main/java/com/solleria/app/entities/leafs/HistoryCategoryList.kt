/*
 * Parcelable and Serializable wrapper around a list of Category entries parsed from the
 * hisCategInfo key. writeToParcel writes the list, and the private parcel constructor reads it
 * back through Category.CREATOR.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HistoryCategoryList : Serializable, Parcelable {
    @SerializedName("hisCategInfo")
    val hisCategInfos: List<Category>

    /**
     * Private, so outside code gets instances through CREATOR or Gson. The !! turns a null list
     * read from the parcel into an exception instead of a null field.
     */
    private constructor(parcel: Parcel) {
        hisCategInfos = parcel.createTypedArrayList(Category.CREATOR)!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(hisCategInfos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryCategoryList> = object : Parcelable.Creator<HistoryCategoryList> {
            override fun createFromParcel(parcel: Parcel): HistoryCategoryList {
                return HistoryCategoryList(parcel)
            }

            override fun newArray(size: Int): Array<HistoryCategoryList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
