/*
 * A single-entry map of tracking properties holding the item's sectionId under the more-button key
 * from string resources.
 */
package com.solleria.app.fragment

import com.solleria.app.R
import com.solleria.app.entities.leafs.TopSectionList
import java.util.LinkedHashMap

class MainPagerSectionFragmentOnMoreBtnClickedPropertiesClosure(fragment: MainPagerSectionFragment, item: TopSectionList)
    : LinkedHashMap<String,Any>() {

    init {
        put(fragment.getString(R.string.repro_value_section_id_more),item.sectionId)
    }
}
