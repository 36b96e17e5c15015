/*
 * Key/value pair that can be parceled or serialized. The key can be set freely, but the value can
 * only change inside the class, through resetValue or the Parcel constructor.
 */
package com.solleria.app.entities.leafs

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
class Select : Serializable, Parcelable {

    var key: String? = null
    var value: String? = null
        private set

    constructor() {

    }

    /**
     * Reads key and then value, the same order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) {
        this.key = parcel.readString()
        this.value = parcel.readString()
    }

    /**
     * Replaces value with a fixed Japanese label instead of null, so value is non-null after a
     * reset.
     */
    fun resetValue() {
        this.value = "指定なし"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Select> = object : Parcelable.Creator<Select> {
            override fun createFromParcel(parcel: Parcel): Select {
                return Select(parcel)
            }

            override fun newArray(size: Int): Array<Select?> {
                return arrayOfNulls(size)
            }
        }
    }

}
