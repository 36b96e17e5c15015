/*
 * Carries a Facebook user's id, email, gender and access token between Android components as a
 * Parcelable. CREATOR calls the Parcel constructor, which reads the four fields in the exact order
 * writeToParcel writes them, so a field added to one must go at the same position in the other.
 * The id has no getter and is only carried through the parcel.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import com.facebook.AccessToken

class FacebookGraphUser : Parcelable {

    private val id: String?
    private val email: String?
    private val gender: String?
    var accessToken: AccessToken? = null

    constructor(parcel: Parcel) {
        id = parcel.readString()
        email = parcel.readString()
        gender = parcel.readString()
        // Passing AccessToken's class loader lets the nested Parcelable be rebuilt; a token
        // written as null reads back as null.
        accessToken = parcel.readParcelable<AccessToken>(AccessToken::class.java.classLoader)
    }

    fun getEmail(): String? {
        return email
    }

    fun getGender(): String? {
        return gender
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeParcelable(accessToken, i)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FacebookGraphUser> = object : Parcelable.Creator<FacebookGraphUser> {
            override fun createFromParcel(parcel: Parcel): FacebookGraphUser {
                return FacebookGraphUser(parcel)
            }

            override fun newArray(i: Int): Array<FacebookGraphUser?> {
                return arrayOfNulls(i)
            }
        }
    }

}
