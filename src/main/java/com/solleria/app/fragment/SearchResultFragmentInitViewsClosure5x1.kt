/*
 * Passes a list banner's link URL to the fragment's openBannerLink.
 */
package com.solleria.app.fragment

import com.solleria.app.adapters.SearchListResultAdapter

class SearchResultFragmentInitViewsClosure5x1(private val fragment: SearchResultFragment): SearchListResultAdapter.OnListBannerClickedListener {
    override fun onListBannerClicked(linkUrl: String) {
        fragment.openBannerLink(linkUrl)
    }
}
