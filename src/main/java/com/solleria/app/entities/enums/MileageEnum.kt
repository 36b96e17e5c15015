/*
 * A Parcelable enum whose amount and label are var, so a change to either is seen everywhere that
 * entry is used. fromValue maps an API value back by linear scan: 3 gives M_50000 and 7 gives
 * null.
 */
package com.solleria.app.entities.enums

import android.os.Parcel
import android.os.Parcelable

// 走行距離の絞り込み (apiValue は検索 API の dt、amount はその距離 km)
enum class MileageEnum(val apiValue: Int, var amount: Int, var label: String) : Parcelable {
    M_UNSELECTED(0, 0, "指定なし"),
    M_10000(1, 10000, "10,000 km以下"),
    M_30000(2, 30000, "30,000 km以下"),
    M_50000(3, 50000, "50,000 km以下"),
    M_70000(4, 70000, "70,000 km以下"),
    M_100000(5, 100000, "100,000 km以下"),
    M_150000(6, 150000, "150,000 km以下");

    override fun describeContents(): Int = 0

    /**
     * Writes ordinal, amount and label in that order; CREATOR has to read them back in the same
     * order, since a Parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
        dest.writeInt(amount)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MileageEnum?> = MileageEnumCompanionCREATORClosure()

        // dt の値の絞り込み (知らない値は null)
        @JvmStatic
        fun fromValue(apiValue: Int): MileageEnum? = entries.firstOrNull { it.apiValue == apiValue }
    }
}
