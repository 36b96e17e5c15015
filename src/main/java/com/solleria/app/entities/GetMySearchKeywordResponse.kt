/*
 * Gson model of the user's saved-search list, also Parcelable: two counts and a list of MySearch
 * entries. The private Parcel constructor, called by CREATOR, reads the two ints and the list in
 * the order writeToParcel writes them.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.MySearch

class GetMySearchKeywordResponse : BaseResponse, Parcelable {
    /**
     * The two counts have no getter; they are only written to and read from the parcel.
     */
    @SerializedName("searchListCnt")
    private var searchListCount: Int = 0
    @SerializedName("searchListCntRest")
    private var searchListCountRest: Int = 0
    @SerializedName("searchList")
    var mySearchList: ArrayList<MySearch> = ArrayList()
        private set

    private constructor(parcel: Parcel) {
        searchListCount = parcel.readInt()
        searchListCountRest = parcel.readInt()
        // writeToParcel always writes this list non-null, so the read returns a list and the !!
        // holds; a parcel carrying a null list here would throw.
        mySearchList = parcel.createTypedArrayList(MySearch.CREATOR)!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(searchListCount)
        dest.writeInt(searchListCountRest)
        dest.writeTypedList(mySearchList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetMySearchKeywordResponse> = object : Parcelable.Creator<GetMySearchKeywordResponse> {
            override fun createFromParcel(parcel: Parcel): GetMySearchKeywordResponse {
                return GetMySearchKeywordResponse(parcel)
            }

            override fun newArray(size: Int): Array<GetMySearchKeywordResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
