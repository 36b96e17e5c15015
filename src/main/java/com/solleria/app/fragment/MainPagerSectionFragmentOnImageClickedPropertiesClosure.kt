/*
 * A single-entry map of tracking properties, holding the section id under a string resource key.
 */
package com.solleria.app.fragment

import com.solleria.app.R
import java.util.LinkedHashMap

class MainPagerSectionFragmentOnImageClickedPropertiesClosure(fragment: MainPagerSectionFragment, sectionId: Int)
    : LinkedHashMap<String,Any>() {

    init{
        put(fragment.getString(R.string.repro_value_section_id), sectionId)
    }
}
