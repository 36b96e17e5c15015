/*
 * Layout listener that stores the header divider's measured height in expandbleLayoutHeight, then
 * unregisters itself so it runs once.
 */
package com.solleria.app.fragment

import android.view.ViewTreeObserver

class SearchResultFragmentInitViewsClosure(val fragment: SearchResultFragment): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout(){
        fragment.expandbleLayoutHeight = fragment.binding.headerDivider.height
        fragment.binding.headerDivider.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
