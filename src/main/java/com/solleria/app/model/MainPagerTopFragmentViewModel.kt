/*
 * Holds the top page's response id and recommendation data. The response and the list both start
 * null, and the recommend flag starts at 0.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.GetFollowRecomListResponse

class MainPagerTopFragmentViewModel : ViewModel() {
    var responseId: String? = null

    //おすすめリスト
    var recommendListResponse: GetFollowRecomListResponse? = null
    //おすすめリスト
    var isItemRecommend: Int = 0
    //おすすめリスト
    var recommendList: List<GetFollowRecomListResponse.FollowRecoResponse>? = null
}
