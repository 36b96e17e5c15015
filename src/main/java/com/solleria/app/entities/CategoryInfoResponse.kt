/*
 * Category page reply that Gson fills from JSON and that can also travel in a Bundle or Intent as
 * a Parcelable. writeToParcel and the private Parcel constructor handle the same fields in the
 * same order, and CREATOR ties them together, so a new field must go at the matching position in
 * both. Inherited BaseResponse fields are not written to the parcel, so they come back at their
 * defaults. The ISearchKeyWord properties expose the keyword and category search histories.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import com.solleria.app.entities.leafs.Select

/**
 * Has only the Parcel constructor, so Gson must build it without running any constructor; fields
 * missing from the JSON are left null or 0.
 */
class CategoryInfoResponse : BaseResponse, ISearchKeyWord, Parcelable {

    @SerializedName("CategInfo")
    val categInfo: Category?

    @SerializedName("CategChild")
    val categChilds: ArrayList<Category>?

    @SerializedName("WaonCategChild")
    val waonCategChilds: ArrayList<Category>?

    @SerializedName("all_categ_path")
    val allCategPaths: ArrayList<Category>?

    @SerializedName("MOTORS")
    private val motors: Int

    @SerializedName("mtbody")
    val mtBody: Int

    @SerializedName("mtmeigioff")
    private val mtMeigiOff: Int

    @SerializedName("popularKeyList")
    private val mPopularKeyList: ArrayList<Keyword>?

    @SerializedName("hisKeyList")
    private val mHisKeyList: ArrayList<Keyword>? //検索履歴

    @SerializedName("hisCategList")
    private val mHisCategLists: ArrayList<HistoryCategoryList>? //検索カテゴリー履歴

    @SerializedName("select_y1")
    val selectY1: ArrayList<Select>?

    @SerializedName("select_y2")
    val selectY2: ArrayList<Select>?

    @SerializedName("search_words")
    private val searchWords: String?

    override val searchKeywordList: ArrayList<Keyword>?
        get() = mHisKeyList

    override val searchHistoryList: ArrayList<HistoryCategoryList>?
        get() = mHisCategLists

    private constructor(parcel: Parcel) : super() {
        // Uses Category's class loader so the class named in the parcel can be found when
        // unparcelling.
        categInfo = parcel.readParcelable(Category::class.java.classLoader)
        // Returns null when writeTypedList was given null, so absent lists survive the round trip
        // as null.
        categChilds = parcel.createTypedArrayList(Category.CREATOR)
        waonCategChilds = parcel.createTypedArrayList(Category.CREATOR)
        allCategPaths = parcel.createTypedArrayList(Category.CREATOR)
        motors = parcel.readInt()
        mtBody = parcel.readInt()
        mtMeigiOff = parcel.readInt()
        mPopularKeyList = parcel.createTypedArrayList(Keyword.CREATOR)
        mHisKeyList = parcel.createTypedArrayList(Keyword.CREATOR)
        mHisCategLists = parcel.createTypedArrayList(HistoryCategoryList.CREATOR)
        selectY1 = parcel.createTypedArrayList(Select.CREATOR)
        selectY2 = parcel.createTypedArrayList(Select.CREATOR)
        // This is the last value read and matches the final writeString; any change in order or
        // count shifts every read after it.
        searchWords = parcel.readString()
    }

    /**
     * No file descriptors are written, so the result is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(categInfo, flags)
        parcel.writeTypedList(categChilds)
        parcel.writeTypedList(waonCategChilds)
        parcel.writeTypedList(allCategPaths)
        parcel.writeInt(motors)
        parcel.writeInt(mtBody)
        parcel.writeInt(mtMeigiOff)
        parcel.writeTypedList(mPopularKeyList)
        parcel.writeTypedList(mHisKeyList)
        parcel.writeTypedList(mHisCategLists)
        parcel.writeTypedList(selectY1)
        parcel.writeTypedList(selectY2)
        parcel.writeString(searchWords)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfoResponse> = object : Parcelable.Creator<CategoryInfoResponse> {
            override fun createFromParcel(parcel: Parcel): CategoryInfoResponse {
                return CategoryInfoResponse(parcel)
            }

            // Returns an array of nulls that the framework fills as it creates each element.
            override fun newArray(size: Int): Array<CategoryInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
