/*
 * Runnable whose mode is fixed at construction. In MODE_SHOW_API_ALERT it dismisses every
 * DialogFragment in the hosting activity's fragment manager. Any other mode asks
 * AuctionManagementFragment to refresh the auction list for this fragment.
 */
package com.solleria.app.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.solleria.app.utils.DMOLog

class AuctionManagementTask(
    val fragment: AuctionManagementFragment,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            MODE_SHOW_API_ALERT -> {
                // dismiss every dialog fragment currently attached
                try {
                    // The !! throws when the fragment has no activity, and the catch below logs
                    // that instead of letting it propagate.
                    val fragments: List<Fragment>? = fragment.activity!!.supportFragmentManager.fragments
                    if (fragments != null) {
                        for (fr in fragments) {
                            if (fr is DialogFragment) {
                                fr.dismiss()
                            }
                        }
                    }
                } catch (e: Exception) {
                    DMOLog.e(e.message)
                }
            }
            else -> {
                // refresh list
                AuctionManagementFragment.updateAuctionList(fragment)
            }
        }
    }

    companion object {
        const val MODE_SHOW_API_ALERT = 0
    }
}
