/*
 * Holds the top-screen payload that Gson fills from JSON, binding each private field to a key
 * through @SerializedName. It satisfies ISearchKeyWord by handing back its hisKeyList and
 * hisCategList lists themselves. The nested AppTopCateg and Feature types are both Parcelable and
 * Serializable: each writes its fields to a Parcel in a fixed order, and its CREATOR rebuilds it
 * through a private constructor that reads them back in that same order. List fields stay null and
 * Int fields stay 0 when their keys are missing.
 */
package com.solleria.app.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import com.solleria.app.entities.leafs.TopItem
import java.io.Serializable

class TopGetInfoResponse : BaseResponse(), java.io.Serializable, ISearchKeyWord {
    /**
     * Returns the same list object Gson stored in hisKeyList, so callers get null when the
     * response had no hisKeyList key, and any change they make lands in this response.
     */
    override val searchKeywordList: ArrayList<Keyword>?
        get() = hisKeyList
    @SerializedName("hisKeyList")
    private var hisKeyList: ArrayList<Keyword>? = null
        get() = field
    /**
     * Backed by hisCategLists, the field Gson fills from the hisCategList key; it is null when
     * that key is absent.
     */
    override val searchHistoryList: ArrayList<HistoryCategoryList>?
        get() = hisCategLists

    @SerializedName("AppTopCategList")
    private var appTopCategList: ArrayList<AppTopCateg>? = null
        get() = field

    @SerializedName("iTunesTaikaiAttention")
    private var iTunesTaikaiAttention: Int = 0
        get() = field
    @SerializedName("FeatureList")
    private var featureList: ArrayList<Feature>? = null
        get() = field

    @SerializedName("hisCategList")
    private var hisCategLists: ArrayList<HistoryCategoryList>? = null
        get() = field
    @SerializedName("hisCategInfo")
    private var hisCategInfo: List<HisCateInfo>? = null
        get() = field

    @SerializedName("BannerLinkList")
    private var bannerLinkList: List<BannerLink>? = null
        get() = field


    @SerializedName("TopItemList")
    private var topItemList: List<TopItem>? = null
        get() = field
    private var pcSyougaiUrl: String? = null
        get() = field
    private var pcSyougaiText: String? = null
        get() = field
    @SerializedName("popularKeyList")
    private var mPopularKeyList: ArrayList<Keyword>? = null
        get() = field

    @SerializedName("ticket_usable_num_bid")
    private var ticketUsableNumBid: Int = 0
        get() = field
    @SerializedName("ticket_num_min_expire_bid")
    private var ticketNumMinExpireBid: Int = 0
        get() = field
    @SerializedName("ticket_min_expire_date_bid")
    private var ticketMinExpireDateBid: Int = 0
        get() = field

    /**
     * Declared inner, so each BannerLink keeps a reference to the TopGetInfoResponse that created
     * it; url can only be set from inside the class or by reflection.
     */
    inner class BannerLink : Serializable {

        var url: String? = null
            private set
    }

    class Key {
        private var q: String? = null

    }

    class HisCateInfo {
        private var categ_id: Int = 0
        private var categ_name: String? = null

    }


    class AppTopCateg : Serializable, Parcelable {


        @SerializedName("top_categ_id")
        private var topCategId: Int = 0
        @SerializedName("top_categ_name")
        private var topCategName: String? = null

        /**
         * Reads an int then a string, the order writeToParcel writes them; swapping either side
         * would put the wrong values into the fields.
         */
        private constructor(`in`: Parcel) {
            topCategId = `in`.readInt()
            topCategName = `in`.readString()
        }

        constructor() {}

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(topCategId)
            dest.writeString(topCategName)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AppTopCateg> = object : Parcelable.Creator<AppTopCateg> {
                override fun createFromParcel(`in`: Parcel): AppTopCateg {
                    return AppTopCateg(`in`)
                }

                override fun newArray(size: Int): Array<AppTopCateg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    class Feature : Parcelable, Serializable {
        @SerializedName("feature_img_url")
        private var featureImgUrl: String? = null
        @SerializedName("feature_link_url")
        private var featureLinkUrl: String? = null

        /**
         * Reads the image URL then the link URL, matching writeToParcel; either may come back null
         * because writeString accepts null.
         */
        private constructor(`in`: Parcel) {
            featureImgUrl = `in`.readString()
            featureLinkUrl = `in`.readString()
        }

        constructor() {}

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(featureImgUrl)
            dest.writeString(featureLinkUrl)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Feature> = object : Parcelable.Creator<Feature> {
                override fun createFromParcel(`in`: Parcel): Feature {
                    return Feature(`in`)
                }

                override fun newArray(size: Int): Array<Feature?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
