/*
 * A single search keyword carried as the q value. It implements HistorySearch through query and
 * round-trips that one string through a Parcel.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Keyword() : Serializable, HistorySearch, Parcelable {
    @SerializedName("q")
    override var query: String? = null

    /**
     * Chains to the no-arg constructor, which Gson also uses, and then restores query. A null
     * query written by writeToParcel reads back as null.
     */
    private constructor(parcel: Parcel) : this() {
        this.query = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Keyword> = object : Parcelable.Creator<Keyword> {
            override fun createFromParcel(parcel: Parcel): Keyword {
                return Keyword(parcel)
            }

            override fun newArray(size: Int): Array<Keyword?> {
                return arrayOfNulls(size)
            }
        }
    }

}
