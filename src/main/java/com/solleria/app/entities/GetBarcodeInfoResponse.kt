/*
 * Gson model of a barcode lookup reply giving an item's title, comment, price, description,
 * release date, category and full category path; it is also Parcelable so it can be handed between
 * components. The private Parcel constructor, reached through CREATOR, reads the seven fields in
 * the order writeToParcel writes them. Price and description have no @SerializedName, so Gson
 * matches them by their own names.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.Category

class GetBarcodeInfoResponse : BaseResponse, Parcelable {
    @SerializedName("ttl")
    val title: String?
    @SerializedName("cmt")
    val comment: String?
    val price: String?
    val description: String?
    @SerializedName("release_date")
    val releaseDate: String?
    @SerializedName("CategInfo")
    val categInfo: Category?
    @SerializedName("all_categ_path")
    val allCategPaths: ArrayList<Category>?

    private constructor(parcel: Parcel) {
        title = parcel.readString()
        comment = parcel.readString()
        price = parcel.readString()
        description = parcel.readString()
        releaseDate = parcel.readString()
        categInfo = parcel.readParcelable(Category::class.java.classLoader)
        // A path list parcelled as null comes back as null, and one of n entries as a new
        // ArrayList of n Category objects.
        allCategPaths = parcel.createTypedArrayList(Category.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(comment)
        dest.writeString(price)
        dest.writeString(description)
        dest.writeString(releaseDate)
        dest.writeParcelable(categInfo, flags)
        dest.writeTypedList(allCategPaths)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes its instance the static CREATOR field Android looks up
     * when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<GetBarcodeInfoResponse> {
        override fun createFromParcel(source: Parcel): GetBarcodeInfoResponse {
            return GetBarcodeInfoResponse(source)
        }

        override fun newArray(size: Int): Array<GetBarcodeInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
