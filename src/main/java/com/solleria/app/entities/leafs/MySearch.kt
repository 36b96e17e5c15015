/*
 * Saved search condition that travels between components as a Parcelable and is turned into
 * request parameters by toQueryMap. The parcel constructor and writeToParcel handle seven strings
 * and then fourteen ints in one fixed order, which differs from the declaration order. toQueryMap
 * URL-encodes only q, always sends ss, and leaves out every other int that is 0.
 */
package com.solleria.app.entities.leafs

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

/**
 * Unlike the sibling models it is Parcelable only, so it cannot be passed where
 * java.io.Serializable is required.
 */
class MySearch : Parcelable {

    @SerializedName("my_search_id")
    private val mySearchId: String?

    @SerializedName("categ_name")
    val categName: String?

    @SerializedName("my_search_title")
    private val mySearchTitle: String?

    @SerializedName("CategPathStr")
    val categPathStr: String?

    private val params: String?

    val q: String?
    val at: String?
    val ic: Int
    val sf: Int
    val dt: Int
    val ss: Int
    val cp1: Int
    val cp2: Int
    val y1: Int
    val y2: Int
    val o: Int
    private val c: Int
    private val e1: Int
    private val e2: Int
    private val pf: Int
    private val m: Int


    /**
     * Must read in exactly the order writeToParcel writes: the strings first, then c, ss, cp1,
     * cp2, e1, e2, pf, y1, y2, o, m, ic, sf, dt. One missed or swapped read shifts every later int
     * into the wrong field.
     */
    constructor(parcel: Parcel) {
        mySearchId = parcel.readString()
        categName = parcel.readString()
        mySearchTitle = parcel.readString()
        categPathStr = parcel.readString()
        params = parcel.readString()
        q = parcel.readString()
        at = parcel.readString()
        c = parcel.readInt()
        ss = parcel.readInt()
        cp1 = parcel.readInt()
        cp2 = parcel.readInt()
        e1 = parcel.readInt()
        e2 = parcel.readInt()
        pf = parcel.readInt()
        y1 = parcel.readInt()
        y2 = parcel.readInt()
        o = parcel.readInt()
        m = parcel.readInt()
        ic = parcel.readInt()
        sf = parcel.readInt()
        dt = parcel.readInt()
    }

    /**
     * Adding a field means adding its write here and its read in the constructor at the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mySearchId)
        dest.writeString(categName)
        dest.writeString(mySearchTitle)
        dest.writeString(categPathStr)
        dest.writeString(params)
        dest.writeString(q)
        dest.writeString(at)
        dest.writeInt(c)
        dest.writeInt(ss)
        dest.writeInt(cp1)
        dest.writeInt(cp2)
        dest.writeInt(e1)
        dest.writeInt(e2)
        dest.writeInt(pf)
        dest.writeInt(y1)
        dest.writeInt(y2)
        dest.writeInt(o)
        dest.writeInt(m)
        dest.writeInt(ic)
        dest.writeInt(sf)
        dest.writeInt(dt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MySearch> = object : Parcelable.Creator<MySearch> {
            override fun createFromParcel(parcel: Parcel): MySearch {
                return MySearch(parcel)
            }

            override fun newArray(size: Int): Array<MySearch?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds request parameters from a MySearch. For example, q = "red bag", at empty, ss = 0,
         * cp1 = 1000 and every other int 0 gives {q=red+bag, ss=0, cp1=1000}.
         */
        @JvmStatic
        fun toQueryMap(patternMatchingDetail: MySearch): HashMap<String, String> {
            val keyValues = HashMap<String, String>()

            // Any NullPointerException raised inside is swallowed instead of reaching the caller.
            try {

                // TextUtils.isEmpty is true for null as well as for empty text, so the !! below is
                // reached only when q has text.
                if (!TextUtils.isEmpty(patternMatchingDetail.q)) {
                    keyValues["q"] = URLEncoder.encode(patternMatchingDetail.q!!, "UTF-8")
                }
                // at goes into the map unencoded, unlike q.
                if (!TextUtils.isEmpty(patternMatchingDetail.at)) {
                    keyValues["at"] = patternMatchingDetail.at!!
                }
                // c
                patternMatchingDetail.c.takeIf { it != 0 }?.let {
                    // takeIf returns null for 0, so the let block is skipped and the key is left
                    // out. Every int below except ss follows this pattern, so a real value of 0
                    // cannot be sent for them.
                    keyValues["c"] = it.toString()
                }

                // ss is added unconditionally, so the map always contains it, even as "0".
                keyValues["ss"] = patternMatchingDetail.ss.toString()

                // cp1
                patternMatchingDetail.cp1.takeIf { it != 0 }?.let {
                    keyValues["cp1"] = it.toString()
                }

                // cp2
                patternMatchingDetail.cp2.takeIf { it != 0 }?.let {
                    keyValues["cp2"] = it.toString()
                }

                // e1
                patternMatchingDetail.e1.takeIf { it != 0 }?.let {
                    keyValues["e1"] = it.toString()
                }

                // e2
                patternMatchingDetail.e2.takeIf { it != 0 }?.let {
                    keyValues["e2"] = it.toString()
                }
                // pf
                patternMatchingDetail.pf.takeIf { it != 0 }?.let {
                    keyValues["pf"] = it.toString()
                }
                //y1
                patternMatchingDetail.y1.takeIf { it != 0 }?.let {
                    keyValues["y1"] = it.toString()
                }
                //y2
                patternMatchingDetail.y2.takeIf { it != 0 }?.let {
                    keyValues["y2"] = it.toString()
                }
                //o
                patternMatchingDetail.o.takeIf { it != 0 }?.let {
                    keyValues["o"] = it.toString()
                }
                //m
                patternMatchingDetail.m.takeIf { it != 0 }?.let {
                    keyValues["m"] = it.toString()
                }

                //ic
                patternMatchingDetail.ic.takeIf { it != 0 }?.let {
                    keyValues["ic"] = it.toString()
                }

                //sf
                patternMatchingDetail.sf.takeIf { it != 0 }?.let {
                    keyValues["sf"] = it.toString()
                }

                //dt
                patternMatchingDetail.dt.takeIf { it != 0 }?.let {
                    keyValues["dt"] = it.toString()
                }
            } catch (e: NullPointerException) {
            }

            // If a NullPointerException was caught, the map holds only the entries added before
            // it.
            return keyValues
        }
    }
}
