/*
 * Handles a banner tap in the wide top adapter. A null URL is ignored, and a URL that
 * fragment.openExternalUrl reports as handled stops there. Any other URL opens in a web view one
 * level deeper than the fragment.
 */
package com.solleria.app.fragment

import com.solleria.app.adapters.TopItemRecyclerViewWideAdapter
import com.solleria.app.customviews.ViewUtils2

class MainPagerTopFragmentEventTopRecyclerViewItemClickClosure2(val fragment: MainPagerTopFragment) : TopItemRecyclerViewWideAdapter.OnBannerClickedListener {

    override fun onBannerClicked(url: String?) {
        if (url == null || fragment.openExternalUrl(url)) return
        // The screen is opened only while an activity is attached, because the fragment manager
        // comes from it.
        if (fragment.activity != null) {
            val f = ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
            f.setFragmentLevel(fragment.getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, f)
        }
    }
}
