/*
 * Builds the single-entry property map for re-exhibition tracking. The key is always repro_str42.
 * The value is repro_str43 when the item has one or more bids and repro_str44 otherwise; for
 * example, 0 bids gives repro_str44.
 */
package com.solleria.app.fragment

import com.solleria.app.R
import java.util.LinkedHashMap

class ReExhibitionFragmentSendReproPropertyPropertiesClosure(fragment: ReExhibitionFragment) :
    LinkedHashMap<String, Any>() {
    init {
        if (ReExhibitionFragment.getBidNum(fragment) > 0) {
            put(
                fragment.getString(R.string.repro_str42),
                fragment.getString(R.string.repro_str43)
            )
        } else {
            put(
                fragment.getString(R.string.repro_str42),
                fragment.getString(R.string.repro_str44)
            )
        }
    }
}
