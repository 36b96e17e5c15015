/*
 * Models a category node in a tree: Gson fills its fields from JSON, and CategChild holds the
 * child nodes. A node can also travel through a Parcel or be deep-copied with clone. writeToParcel
 * and the Parcel constructor handle the same fields in the same order, and the child list is
 * written and read recursively through CREATOR. As a HistorySearch, it supplies categoryName as
 * its query text.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import java.io.Serializable

/**
 * Category Model
 */
open class Category : java.io.Serializable, HistorySearch, Cloneable, Parcelable {
    /**
     * super.clone() copies fields shallowly, so the child list is rebuilt with a clone of each
     * child, recursing down the whole tree; a copy's children can then be changed without touching
     * the original.
     */
    @Override
    @Throws(CloneNotSupportedException::class)
    public final override fun clone(): Any {
        val cat: Category = super.clone() as Category
        if (cat.categChilds != null) {
            val catList = ArrayList<Category>()
            for (item in cat.categChilds!!) {
                val childClone: Category = item.clone() as Category
                catList.add(childClone)
            }
            cat.categChilds = catList
        }
        return cat
    }

    @SerializedName("categ_id")
    var categoryId: Int = 0
    @SerializedName("categ_type")
    private var categoryType: Int = 0
    @SerializedName("categ_name")
    var categoryName: String? = null
        private set
    @SerializedName("item_count")
    var itemCount: Int = 0
        get() = field
        private set
    @SerializedName("IsLeaf")
    var isLeaf: Int = 0
        get() = field
        private set
    @SerializedName("MOTERS")
    private var moters: Int = 0
    @SerializedName("mtbody")
    var mtBody: Int = 0
        get() = field
        private set
    @SerializedName("mtmeigioff")
    private var mtMeigiOff: Int = 0
    @SerializedName("categ_path_org")
    var categPathOrg: String = ""
        get() = field
        private set
    @SerializedName("CategChild")
    var categChilds: ArrayList<Category>? = null
        private set

    /**
     * Throws NullPointerException when categoryName is null, which the two-argument constructor
     * allows.
     */
    final override val query: String
        get() = categoryName!!

    fun updateCategoryName(text: String) {
        categoryName = text
    }

    final override fun describeContents(): Int {
        return 0
    }


    constructor(categoryName: String?, categoryId: Int) {
        this.categoryName = categoryName
        this.categoryId = categoryId
    }

    /**
     * Each read must line up with a write in writeToParcel. A null path string becomes "", and
     * createTypedArrayList returns null for a child list that was written as null.
     */
    constructor(`in`: Parcel) {
        categoryId = `in`.readInt()
        categoryType = `in`.readInt()
        categoryName = `in`.readString()
        itemCount = `in`.readInt()
        isLeaf = `in`.readInt()
        moters = `in`.readInt()
        mtBody = `in`.readInt()
        mtMeigiOff = `in`.readInt()
        categPathOrg = `in`.readString() ?: ""
        categChilds = `in`.createTypedArrayList(CREATOR)
    }


    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)

        dest.writeInt(categoryType)
        dest.writeString(categoryName)
        dest.writeInt(itemCount)
        dest.writeInt(isLeaf)
        dest.writeInt(moters)
        dest.writeInt(mtBody)
        dest.writeInt(mtMeigiOff)
        dest.writeString(categPathOrg)
        dest.writeTypedList(categChilds)
    }

    /**
     * Defaults to the all_items string resource and id 80; DMOApplication.instance must already
     * exist when this runs.
     */
    constructor() {
        categoryName = DMOApplication.instance.getString(R.string.all_items)
        categoryId = 80
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(`in`: Parcel): Category {
                return Category(`in`)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
