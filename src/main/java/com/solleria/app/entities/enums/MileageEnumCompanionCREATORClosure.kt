/*
 * Rebuilds a MileageEnum from a Parcel, reading its ordinal, then an amount, then a label.
 */
package com.solleria.app.entities.enums

import android.os.Parcel
import android.os.Parcelable

/**
 * Enum creation helper.
 */
class MileageEnumCompanionCREATORClosure : Parcelable.Creator<MileageEnum?> {
    override fun createFromParcel(source: Parcel): MileageEnum? {
        // Sets amount and label on the existing constant at that index; an index outside values()
        // throws, and so does a null label at the !! check.
        return MileageEnum.values().get(source.readInt()).apply {
            amount = (source.readInt())
            label = (source.readString()!!)
        }
    }

    override fun newArray(size: Int): Array<MileageEnum?> {
        return arrayOfNulls(size)
    }
}
