/*
 * Holds a user ID, token ID, email, gender and birthday, and carries them between Android
 * components as a Parcelable.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class GoogleUser() : Parcelable {

    var userID: String? = null
    var tokenID: String? = null
    var email: String? = null
    var gender: Int = 2
    var birthday: String? = null

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        userID = parcel.readString()
        tokenID = parcel.readString()
        email = parcel.readString()
        gender = parcel.readInt()
        birthday = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userID)
        dest.writeString(tokenID)
        dest.writeString(email)
        dest.writeInt(gender)
        dest.writeString(birthday)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleUser> {
            override fun createFromParcel(parcel: Parcel): GoogleUser {
                return GoogleUser(parcel)
            }

            override fun newArray(size: Int): Array<GoogleUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
