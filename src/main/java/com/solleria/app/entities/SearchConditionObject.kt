/*
 * Holds one set of search criteria: keyword, price and deadline ranges, filters, sort id and
 * flags. A new object starts from resetToDefaults, then applyQueryParams overlays any values found
 * in a string map, and the enable methods switch single flags on. The object travels as
 * Serializable or Parcelable. writeToParcel and the Parcel constructor walk the fields in the same
 * fixed order, and CREATOR rebuilds the object through that constructor. clone gives a
 * field-by-field copy.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.solleria.app.customviews.SortView
import com.solleria.app.entities.enums.MileageEnum
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.Select
import java.io.Serializable

/**
 * SearchConditionObject to store value of search condition
 */
class SearchConditionObject : Serializable, Parcelable, Cloneable {

    var inputSearch: String? = null
    var searchTitleType: Int = 0
    var priceFrom: Int = 0
    var priceTo: Int = 0
    var purchaseType: String? = null
    var sortApiId: Int = 0
    var productType: Int = 0
    var isFreeShip: Boolean = false
    var mileage: MileageEnum? = null
    var selectFrom: Select? = null
    var selectTo: Select? = null
    var category: Category? = null
    var mtBody: Int = 0
    var selectY1: ArrayList<Select>? = null
    var selectY2: ArrayList<Select>? = null
    var userId: Int = 0
    /**
     * This and the other private-set fields below change only through applyQueryParams,
     * resetToDefaults, the enable methods and the Parcel constructor. resetToDefaults puts each of
     * them to -1, except voiceFlg, which it puts to 0.
     */
    var minAccessNumber: Int = 0
        private set
    var maxAccessNumber: Int = 0
        private set
    var minImageNumber: Int = 0
        private set
    var maxImageNumber: Int = 0
        private set
    var minEvaluation: Int = 0
        private set
    var maxEvaluation: Int = 0
        private set
    var minExhibitorAlert: Int = 0
        private set
    var maxExhibitorAlert: Int = 0
        private set
    var minWatchCount: Int = 0
        private set
    var maxWatchCount: Int = 0
        private set
    var deadlineFrom: Long = 0
        private set
    var deadlineTo: Long = 0
        private set
    var deadlineCloseFlag: Int = 0
        private set
    var shipOriginalId: Int = 0
        private set
    var itemId: Int = 0
    var searchInThisCategory: Int = 0
        private set
    var isHotItem: Int = 0
        private set
    var voiceFlg: Int = 0
        private set
    var trackId: String? = null
    var trackRange: String? = null
    var srcRivalFrom: String? = null
    var openOnly: Int = 0

    /**
     * Field initializers run first, then resetToDefaults gives each field it covers its default,
     * e.g. searchTitleType 1, purchaseType "all" and userId -1.
     */
    constructor() {
        openOnly = -1
        resetToDefaults()
    }

    /**
     * enable voice flag
     */
    fun enableVoiceFlg() {
        voiceFlg = 1
    }


    /**
     * apply search conditions from query parameters
     */
    fun applyQueryParams(params: HashMap<String, String>) {
        // A key is applied only when present and non-empty, so absent keys keep the current value:
        // {cp1=500, cp2=""} sets priceFrom to 500 and leaves priceTo as it was. A non-numeric
        // value in a numeric key makes parseInt or parseLong throw NumberFormatException, and keys
        // handled before it stay applied.
        if (!TextUtils.isEmpty(params["q"])) {
            inputSearch = params["q"]
        }

        if (!TextUtils.isEmpty(params["cp1"])) {
            priceFrom = Integer.parseInt(params["cp1"]!!)
        }

        if (!TextUtils.isEmpty(params["cp2"])) {
            priceTo = Integer.parseInt(params["cp2"]!!)
        }

        if (!TextUtils.isEmpty(params["dt"])) {
            // fromValue can return null for a number it does not know, and that case falls back to
            // M_UNSELECTED rather than leaving mileage null.
            val mileageEnum = MileageEnum.fromValue(Integer.parseInt(params["dt"]!!))

            mileage = mileageEnum ?: MileageEnum.M_UNSELECTED
        }

        if (!TextUtils.isEmpty(params["y1"])) {
            // Only the key of the existing selectFrom changes; if selectFrom is null the safe call
            // drops the value without error.
            selectFrom?.key = params["y1"]!!
        }

        if (!TextUtils.isEmpty(params["y2"])) {
            selectTo!!.key = params["y2"]!!
        }

        if (!TextUtils.isEmpty(params["u"])) {
            userId = Integer.parseInt(params["u"]!!)
        }

        if (!TextUtils.isEmpty(params["c"])) {
            // The id goes into the existing Category object and is skipped when category is null.
            category?.categoryId = Integer.parseInt(params["c"]!!)
        }

        if (!TextUtils.isEmpty(params["at"])) {
            purchaseType = params["at"]!!
        }

        if (!TextUtils.isEmpty(params["ss"])) {
            searchTitleType = Integer.parseInt(params["ss"]!!)
        }

        if (!TextUtils.isEmpty(params["sf"])) {
            // Only the number 1 turns free shipping on; 0 or any other number turns it off, e.g.
            // sf=2 gives false.
            isFreeShip = Integer.parseInt(params["sf"]!!) == 1
        }

        if (!TextUtils.isEmpty(params["ic"])) {
            productType = Integer.parseInt(params["ic"]!!)
        }

        if (!TextUtils.isEmpty(params["an1"])) {
            minAccessNumber = Integer.parseInt(params["an1"]!!)
        }

        if (!TextUtils.isEmpty(params["an2"])) {
            maxAccessNumber = Integer.parseInt(params["an2"]!!)
        }

        if (!TextUtils.isEmpty(params["imn1"])) {
            minImageNumber = Integer.parseInt(params["imn1"]!!)
        }

        if (!TextUtils.isEmpty(params["imn2"])) {
            maxImageNumber = Integer.parseInt(params["imn2"]!!)
        }

        if (!TextUtils.isEmpty(params["es1"])) {
            minEvaluation = Integer.parseInt(params["es1"]!!)
        }

        if (!TextUtils.isEmpty(params["es2"])) {
            maxEvaluation = Integer.parseInt(params["es2"]!!)
        }

        if (!TextUtils.isEmpty(params["fvc1"])) {
            minExhibitorAlert = Integer.parseInt(params["fvc1"]!!)
        }

        if (!TextUtils.isEmpty(params["fvc2"])) {
            maxExhibitorAlert = Integer.parseInt(params["fvc2"]!!)
        }

        if (!TextUtils.isEmpty(params["wc1"])) {
            minWatchCount = Integer.parseInt(params["wc1"]!!)
        }

        if (!TextUtils.isEmpty(params["wc2"])) {
            maxWatchCount = Integer.parseInt(params["wc2"]!!)
        }

        if (!TextUtils.isEmpty(params["e1"])) {
            // Deadlines are parsed with parseLong because their fields are Long, unlike the Int
            // keys above.
            deadlineFrom = java.lang.Long.parseLong(params["e1"]!!)
        }

        if (!TextUtils.isEmpty(params["e2"])) {
            deadlineTo = java.lang.Long.parseLong(params["e2"]!!)
        }

        if (!TextUtils.isEmpty(params["e"])) {
            deadlineCloseFlag = Integer.parseInt(params["e"]!!)
        }

        if (!TextUtils.isEmpty(params["pf"])) {
            shipOriginalId = Integer.parseInt(params["pf"]!!)
        }

        if (!TextUtils.isEmpty(params["m"])) {
            searchInThisCategory = Integer.parseInt(params["m"]!!)
        }
    }

    /**
     * reset to default value
     */
    fun resetToDefaults() {
        // Reinitialises every field except itemId, srcRivalFrom and suggestKeyword. selectFrom,
        // selectTo, category and both lists become new objects, so references taken before the
        // reset no longer follow this object.
        inputSearch = ""
        searchTitleType = 1
        priceFrom = 0
        priceTo = 0
        purchaseType = "all"
        // The default sort id comes from SortView's initial sort type, so changing that constant
        // changes this default too.
        sortApiId = SortView.SortType.INIT_TYPE.apiId
        productType = 0
        isFreeShip = false
        mileage = MileageEnum.M_UNSELECTED
        selectFrom = Select()
        // Both select bounds start with key "0" and a reset value, and y1/y2 in applyQueryParams
        // later replace only the key.
        selectFrom!!.key = "0"
        selectFrom!!.resetValue()
        selectTo = Select()
        selectTo!!.key = "0"
        selectTo!!.resetValue()
        category = Category()
        mtBody = 0
        selectY1 = ArrayList<Select>()
        selectY2 = ArrayList<Select>()
        userId = -1
        minAccessNumber = -1
        maxAccessNumber = -1
        minImageNumber = -1
        maxImageNumber = -1
        minEvaluation = -1
        maxEvaluation = -1
        minExhibitorAlert = -1
        maxExhibitorAlert = -1
        minWatchCount = -1
        maxWatchCount = -1
        deadlineFrom = -1
        deadlineTo = -1
        deadlineCloseFlag = -1
        shipOriginalId = -1
        searchInThisCategory = -1
        isHotItem = -1
        trackId = ""
        trackRange = ""
        voiceFlg = 0
        openOnly = -1
    }

    /**
     * Object.clone copies fields shallowly: the copy shares selectFrom, selectTo, category and
     * both lists with this object, so a change to one of them through either object is seen by
     * both.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SearchConditionObject {
        return super.clone() as SearchConditionObject
    }

    /**
     * enable hot item flag
     */
    fun enableHotItem() {
        isHotItem = 1
    }

    /**
     * enable search in this category
     */
    fun enableSearchInThisCategory() {
        searchInThisCategory = 1
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputSearch)
        dest.writeInt(searchTitleType)
        dest.writeInt(priceFrom)
        dest.writeInt(priceTo)
        dest.writeString(purchaseType)
        dest.writeInt(sortApiId)
        dest.writeInt(productType)
        // The Boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(if (isFreeShip) 1.toByte() else 0.toByte())
        dest.writeParcelable(mileage, flags)
        dest.writeParcelable(selectFrom, flags)
        dest.writeParcelable(selectTo, flags)
        dest.writeParcelable(category, flags)
        dest.writeInt(mtBody)
        // writeTypedList writes the size and then each Select, or -1 for a null list, so
        // createTypedArrayList rebuilds null as null.
        dest.writeTypedList(selectY1)
        dest.writeTypedList(selectY2)
        dest.writeInt(userId)
        dest.writeInt(minAccessNumber)
        dest.writeInt(maxAccessNumber)
        dest.writeInt(minImageNumber)
        dest.writeInt(maxImageNumber)
        dest.writeInt(minEvaluation)
        dest.writeInt(maxEvaluation)
        dest.writeInt(minExhibitorAlert)
        dest.writeInt(maxExhibitorAlert)
        dest.writeInt(minWatchCount)
        dest.writeInt(maxWatchCount)
        dest.writeLong(deadlineFrom)
        dest.writeLong(deadlineTo)
        dest.writeInt(deadlineCloseFlag)
        dest.writeInt(shipOriginalId)
        dest.writeInt(itemId)
        dest.writeInt(searchInThisCategory)
        dest.writeInt(isHotItem)
        dest.writeInt(voiceFlg)
        dest.writeString(srcRivalFrom)
        dest.writeInt(openOnly)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in the order writeToParcel wrote. resetToDefaults is not called here, so fields that
     * were never written, such as trackId, trackRange and suggestKeyword, stay null.
     */
    constructor(parcel: Parcel) {
        openOnly = -1
        inputSearch = parcel.readString()
        searchTitleType = parcel.readInt()
        priceFrom = parcel.readInt()
        priceTo = parcel.readInt()
        purchaseType = parcel.readString()
        sortApiId = parcel.readInt()
        productType = parcel.readInt()
        isFreeShip = parcel.readByte().toInt() != 0
        // Each nested Parcelable is read with its own class's loader so its creator can be found;
        // a null written at that position comes back as null.
        mileage = parcel.readParcelable(MileageEnum::class.java!!.getClassLoader())
        selectFrom = parcel.readParcelable(Select::class.java!!.getClassLoader())
        selectTo = parcel.readParcelable(Select::class.java!!.getClassLoader())
        category = parcel.readParcelable(Category::class.java!!.getClassLoader())
        mtBody = parcel.readInt()
        selectY1 = parcel.createTypedArrayList(Select.CREATOR)
        selectY2 = parcel.createTypedArrayList(Select.CREATOR)
        userId = parcel.readInt()
        minAccessNumber = parcel.readInt()
        maxAccessNumber = parcel.readInt()
        minImageNumber = parcel.readInt()
        maxImageNumber = parcel.readInt()
        minEvaluation = parcel.readInt()
        maxEvaluation = parcel.readInt()
        minExhibitorAlert = parcel.readInt()
        maxExhibitorAlert = parcel.readInt()
        minWatchCount = parcel.readInt()
        maxWatchCount = parcel.readInt()
        deadlineFrom = parcel.readLong()
        deadlineTo = parcel.readLong()
        deadlineCloseFlag = parcel.readInt()
        shipOriginalId = parcel.readInt()
        itemId = parcel.readInt()
        searchInThisCategory = parcel.readInt()
        isHotItem = parcel.readInt()
        voiceFlg = parcel.readInt()
        srcRivalFrom = parcel.readString()
        openOnly = parcel.readInt()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchConditionObject> = object : Parcelable.Creator<SearchConditionObject> {
            override fun createFromParcel(parcel: Parcel): SearchConditionObject {
                return SearchConditionObject(parcel)
            }

            // Only allocates an array of nulls of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<SearchConditionObject?> {
                return arrayOfNulls(size)
            }
        }
    }

    var suggestKeyword: String? = null
}
