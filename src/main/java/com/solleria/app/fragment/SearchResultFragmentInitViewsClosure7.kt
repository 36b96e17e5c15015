/*
 * Passes a grid banner's link URL to the fragment's openBannerLink.
 */
package com.solleria.app.fragment

import com.solleria.app.adapters.SearchGridResultAdapter

class SearchResultFragmentInitViewsClosure7(private val fragment: SearchResultFragment) : SearchGridResultAdapter.OnBannerClickedListener {
    override fun onBannerClicked(linkUrl: String) {
        fragment.openBannerLink(linkUrl)
    }
}
