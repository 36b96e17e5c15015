package com.solleria.app.fragment

import com.android.volley.Response
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.leafs.MySearch
import com.solleria.app.entities.leafs.TopItem

/**
 * Response handlers of the search screens.
 */
object SearchHandlers {

    /**
     * Items of one of the user's saved searches (My Search) for the search top carousels:
     * keeps them in the view model and loads the next saved search.
     */
    class ExhibitTaskHandler(
        private val fragment: SearchTopFragment,
        private val exhibitItemList: ArrayList<MySearch>,
        private val mySearches: ArrayList<MySearch>,
        private val mode: Int
    ) : Response.Listener<GetItemListResponse> {
        override fun onResponse(response: GetItemListResponse) {
            if (!fragment.isAdded) return
            val items = ArrayList<TopItem>()
            if (!fragment.handleResponse(response, false)) {
                response.topItemList?.let { items.addAll(it) }
            }
            fragment.viewModel.mySearchItemList.add(items)
            fragment.loadSearchItems(mySearches, fragment.viewModel.mySearchItemList.size)
        }
    }
}
