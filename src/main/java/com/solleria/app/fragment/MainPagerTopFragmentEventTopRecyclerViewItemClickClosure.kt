/*
 * Handles a tap on an entry in MainPagerTopFragment's top list. It looks up the tapped entry in
 * the fragment's adapter. For an entry with no feature, it reports the click, opens a detail
 * screen one level deeper than the fragment, and then sends a tracking tag chosen by the
 * fragment's categId. Entries with a feature set, and positions where getItem returns null, do
 * nothing.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.solleria.app.R
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.adapters.TopItemRecyclerViewAdapter
import com.solleria.app.common.DMOApplication

class MainPagerTopFragmentEventTopRecyclerViewItemClickClosure(val fragment: MainPagerTopFragment) : OnRecyclerViewItemClickedListener {

    override fun onItemClicked(position: Int) {
        // Taps are dropped while DMOApplication.isClickAllowed() is false. This check comes before
        // any fragment state is read.
        if (!DMOApplication.isClickAllowed()) return
        // The fragment's adapter must be a TopItemRecyclerViewAdapter, because the cast throws for
        // any other type and for null.
        val topItemAdapter = fragment.adapter as TopItemRecyclerViewAdapter
        topItemAdapter.getItem(position)?.also {
            if (it.feature == null) {
                // Category 18 skips the recommend notice but still sends its own tracking tag in
                // the when block below.
                if (fragment.categId != 18) {
                    fragment.requestNoticeItemRecommend(it.itemId, fragment.viewModel.responseId)
                }
                val fragmentShow: DMOBaseFragment
                // Only the value 1 opens a web view, whose URL ends with the item id (for example,
                // itemId 42 gives "?i=42"). Any other value, including 0, opens the product detail
                // screen.
                if (it.isBlindAuctionItem == 1) {
                    val bundle = Bundle()
                    bundle.putString("ARG_URL", "https://www.auction.example/_i?i=" + it.itemId)
                    fragmentShow = WebViewFragment.newInstance(bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("ARG_PRODUCT_ID", it.itemId)
                    // Only the product detail path carries the entry's inflow2 along with the
                    // product id.
                    bundle.putString("ARG_INFLOW2", it.inflow2)
                    fragmentShow = ProductDetailFragment.newInstance(bundle)
                }
                // The new screen sits one level below this one, so a fragment at level 2 opens a
                // screen at level 3.
                fragmentShow.setFragmentLevel(fragment.getFragmentLevel() + 1)
                // The activity must be attached at this point, or the !! throws before the screen
                // is shown.
                DMOBaseFragment.showFragment(fragment.activity!!.supportFragmentManager, fragmentShow)
                // Categories not listed here, such as 3, 15 to 17 and 19, send no tag. The
                // requireContext calls keep no result, but they throw if the fragment is no longer
                // attached. The tag is sent after navigation has started.
                when (fragment.categId) {
                    1 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_ques_click))
                    }
                    2 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_rec_click))
                    }
                    18 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_fol_click))
                    }
                    20 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_fol_rec_click))
                    }
                    4 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_enter_click))
                    }
                    5 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_animal_click))
                    }
                    6 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_apair_click))
                    }
                    7 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_band_click))
                    }
                    8 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_book_click))
                    }
                    9 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_cos_click))
                    }
                    10 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_anime_click))
                    }
                    11 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_game_click))
                    }
                    12 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_auction_click))
                    }
                    13 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_hand_click))
                    }
                    14 -> {
                        fragment.requireContext()
                        DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_tag_seiyu_click))
                    }
                }
            }
        }
    }
}
