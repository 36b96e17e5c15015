/*
 * Carries one page of item results plus search history, filled by Gson through the @SerializedName
 * keys. Like TopGetInfoResponse, it satisfies ISearchKeyWord by returning its hisKeyList and
 * hisCategList fields directly, and it reports paging figures in totalCount, totalPageCount and
 * nextOffset, which stay 0 when their keys are absent.
 */
package com.solleria.app.entities

import com.google.gson.annotations.SerializedName
import com.solleria.app.entities.leafs.HistoryCategoryList
import com.solleria.app.entities.leafs.Keyword
import com.solleria.app.entities.leafs.TopItem
import java.io.Serializable

class TopGetItemResponse : BaseResponse(), Serializable, ISearchKeyWord {

    override val searchKeywordList: ArrayList<Keyword>?
        get() = hisKeyList
    @SerializedName("hisKeyList")
    private var hisKeyList: ArrayList<Keyword>? = null
        get() = field
    override val searchHistoryList: ArrayList<HistoryCategoryList>?
        get() = hisCategLists

    @SerializedName("isItemRecommend")
    val isItemRecommend: Int = 0
        get() = field

    @SerializedName("total_count")
    val totalCount: Int = 0
        get() = field

    @SerializedName("response_id")
    val responseId: String? = null
        get() = field

    @SerializedName("total_page_count")
    val totalPageCount: Int = 0
        get() = field

    @SerializedName("TopItemList")
    val topItemList: List<TopItem>? = null
        get() = field

    /**
     * Starts as the empty string and keeps that value when the JSON has no api_type key.
     */
    @SerializedName("api_type")
    private val apiType: String = ""

    @SerializedName("hisCategList")
    private var hisCategLists: ArrayList<HistoryCategoryList>? = null
        get() = field
    /**
     * Reuses the HisCateInfo type nested in TopGetInfoResponse, so both responses parse
     * hisCategInfo the same way.
     */
    @SerializedName("hisCategInfo")
    private var hisCategInfo: List<TopGetInfoResponse.HisCateInfo>? = null
        get() = field
    @SerializedName("popularKeyList")
    private var popularKeyList: ArrayList<Keyword>? = null
        get() = field

    @SerializedName("next_offset")
    val nextOffset: Int = 0
    @SerializedName("tracking_id")
    val trackingId: String? = null
}
