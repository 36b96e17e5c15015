/*
 * Handles taps on profile list rows by opening a child screen for the tapped record. A record
 * flagged as a blind auction item opens a web view on an auction URL built from its itemId. A
 * record without a feature opens the product detail for its itemId, and any other record is
 * ignored. Both opening paths send the same tracking event.
 */
package com.solleria.app.fragment

import android.content.Context
import android.os.Bundle
import com.solleria.app.R
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.common.DMOApplication

class ProfileFragmentInitLayoutClosure2(private val fragment: ProfileFragment, context: Context?) :
    OnRecyclerViewItemClickedListener {

    override fun onItemClicked(position: Int) {
        // A null adapter, or a null item at the tapped position, means the tap is ignored.
        val adapter = fragment.profileAdapter
        if (adapter != null) {
            val record = adapter.getItem(position)
            if (record != null) {
                if (record.isBlindAuctionItem == 1) {
                    val launchArgs = Bundle()
                    launchArgs.putString(
                        "ARG_URL",
                        "https://www.auction.example/_i?i=" + record.itemId
                    )
                    fragment.showChildFragment(WebViewFragment.newInstance(launchArgs))
                    DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_str13))
                } else if (record.feature == null) {
                    val productDetailArgs = Bundle()
                    productDetailArgs.putInt("ARG_PRODUCT_ID", record.itemId)
                    fragment.showChildFragment(ProductDetailFragment.newInstance(productDetailArgs))
                    DMOApplication.instance.trackRepro(fragment.getString(R.string.repro_str13))
                }
            }
        }
    }

}
