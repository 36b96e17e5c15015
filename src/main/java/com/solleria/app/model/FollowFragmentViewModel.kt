/*
 * Holds follow recommendation data. The list can only be reassigned inside this class, so callers
 * change its contents in place.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.entities.GetFollowRecomListResponse

class FollowFragmentViewModel : ViewModel() {
    var followRecomListResponse: GetFollowRecomListResponse? = null

    var followRecomList: MutableList<GetFollowRecomListResponse.FollowRecoResponse> = arrayListOf()
        private set
}
