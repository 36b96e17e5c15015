/*
 * Wraps a single integer read from the "retry_init" JSON key, so it can be passed between Android
 * components either as a Parcel or as a Java Serializable.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RetryInit : Serializable, Parcelable {

    @SerializedName("retry_init")
    val retryInit: Int

    /**
     * Reachable from outside only through CREATOR; it reads back the one int that writeToParcel
     * writes.
     */
    private constructor(parcel: Parcel) {
        this.retryInit = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.retryInit)
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RetryInit> = object : Parcelable.Creator<RetryInit> {
            override fun createFromParcel(parcel: Parcel): RetryInit {
                return RetryInit(parcel)
            }

            override fun newArray(size: Int): Array<RetryInit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
