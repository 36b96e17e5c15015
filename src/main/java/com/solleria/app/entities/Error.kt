/*
 * Describes one API error: a code, a field, a message and optional bank data. It can travel
 * through Gson, Java serialization or an Android Parcel. Writing and reading a Parcel must keep
 * the same order: three strings, then bankData as a generic value.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.solleria.app.fragment.BankData
import java.io.Serializable

class Error(@field:SerializedName("error_code") var errorCode: String?, @field:SerializedName("error_field") private var error_field: String?,
            @field:SerializedName("error_message") var errorMessage: String?) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
        // Runs after the property initializer that sets bankData to null, so the parcelled value
        // is what remains; BankData's class loader lets readValue rebuild it.
        bankData = parcel.readValue(BankData::class.java.classLoader) as BankData?
    }

    // 口座未登録エラーのときの口座情報
    @SerializedName("bank_data")
    var bankData: BankData? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(error_field)
        parcel.writeString(errorMessage)
        // writeValue handles only types Parcel can write, so BankData must be one of them, such as
        // Parcelable or Serializable.
        parcel.writeValue(bankData)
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
