/*
 * Holds a category name and id that can travel in a Parcel. The only declared constructor is
 * private and reads from a Parcel, so outside code builds instances through CREATOR rather than by
 * calling a constructor.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Exhibition Categories
 */
class ExhibitionCategory : java.io.Serializable, Parcelable {

    @SerializedName("CategName")
    val categName: String?
    @SerializedName("categ_id")
    val categId: Int

    /**
     * Reads the name then the id, matching the order writeToParcel writes them; categName may come
     * back null.
     */
    private constructor(`in`: Parcel) {
        categName = `in`.readString()
        categId = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categName)
        dest.writeInt(categId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExhibitionCategory> = object : Parcelable.Creator<ExhibitionCategory> {
            override fun createFromParcel(`in`: Parcel): ExhibitionCategory {
                return ExhibitionCategory(`in`)
            }

            override fun newArray(size: Int): Array<ExhibitionCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
