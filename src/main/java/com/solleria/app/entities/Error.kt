package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Error(var error_code: String?, private var error_field: String?,
            var error_message: String?) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error_code)
        parcel.writeString(error_field)
        parcel.writeString(error_message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(parcel)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

}
