/*
 * Holds tracking properties, with the fragment's current page number stored under the page-number
 * tag at construction.
 */
package com.solleria.app.fragment

import com.solleria.app.R

class MainPagerTopFragmentTopItemListPropertiesClosure1x1(fragment: MainPagerTopFragment) : LinkedHashMap<String, Any>() {

    init {
        this[fragment.getString(R.string.repro_tag_page_num)] = fragment.currentPageNum
    }
}
