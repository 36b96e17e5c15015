/*
 * Click listener whose mode decides the action. Modes 0 and 1 cast the fragment to
 * ProductDetailFragment and open its also-viewed items, titled from the heading binding passed as
 * extra. Any other mode opens a WebViewFragment for the URL passed as extra and records a
 * button-click tracking event. Because each branch casts both the fragment and extra, their types
 * must fit the mode.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.view.View
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.ProductDetailHeadingLayoutBinding

class FragmentClickListener2(
    val fragment: DMOBaseFragment,
    val extra: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            MODE_ALSO_VIEWED -> {
                // When DMOApplication.isClickAllowed returns false, the click is dropped without
                // any action.
                if (!DMOApplication.isClickAllowed()) return
                (fragment as ProductDetailFragment).showAlsoViewedItems(
                    (extra as ProductDetailHeadingLayoutBinding).titleText.text.toString(),
                    fragment.getString(R.string.new_product_other_items_title)
                )
            }
            MODE_ALSO_VIEWED_2 -> {
                if (!DMOApplication.isClickAllowed()) return
                (fragment as ProductDetailFragment).showAlsoViewedItems(
                    (extra as ProductDetailHeadingLayoutBinding).titleText.text.toString(),
                    fragment.getString(R.string.new_product_other_items_title)
                )
            }
            else -> {
                val args = Bundle()
                // extra may be null here, since it is cast to String? and stored under ARG_URL as
                // given.
                args.putString("ARG_URL", extra as String?)
                val fr = WebViewFragment.newInstance(args)
                // The new page sits one level deeper than the current MainPagerSectionFragment, so
                // opening it from level 1 gives it level 2.
                fr.setFragmentLevel((fragment as MainPagerSectionFragment).getFragmentLevel() + 1)
                DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, fr)
                val application = DMOApplication.instance
                fragment.requireContext()
                application.trackRepro(fragment.getString(R.string.reproTrackingButtonClick))
            }
        }
    }

    companion object {
        const val MODE_ALSO_VIEWED = 0
        const val MODE_ALSO_VIEWED_2 = 1
    }
}
