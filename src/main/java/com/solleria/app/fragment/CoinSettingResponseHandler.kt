/*
 * Handles the Volley result of a coin-setting request for a ReserveBidResultFragment, and both
 * success and failure first dismiss that fragment's progress dialog. On a result of 1, each
 * issued-coin entry opens its own CoinDialogFragment with its coin count, issue type and expiry
 * date. A network error makes the fragment show its network error with code 23.
 */
package com.solleria.app.fragment

import android.os.Bundle
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.dialog.CoinDialogFragment
import com.solleria.app.entities.GetCoinSettingPush

class CoinSettingResponseHandler(private val fragment: ReserveBidResultFragment) : Response.Listener<GetCoinSettingPush?>, Response.ErrorListener {
    override fun onResponse(response: GetCoinSettingPush?) {
        fragment.dismissProgressDialog()
        // A null response or any result other than 1 only dismisses the progress dialog.
        if (response != null) {
            if (response.result == 1) {
                val issueCoinsList = response.issueCoinsList
                val size = issueCoinsList.size
                for (i in 0 until size) {
                    val issueCoins = issueCoinsList[i].issueCoins
                    val issueType = issueCoinsList[i].issueType
                    val coinsDateExpired = issueCoinsList[i].dateExpired
                    val bundle = Bundle()
                    bundle.putInt("ARGS_COIN_NUM", issueCoins)
                    bundle.putInt("ARGS_ISSUE_TYPE", issueType)
                    bundle.putString("ARGS_DATE_EXPIRED", coinsDateExpired)
                    val newCoinFragment = CoinDialogFragment()
                    newCoinFragment.arguments = bundle
                    // Checked per entry, so once the fragment is detached the method returns and
                    // no dialog is shown for this entry or any later ones.
                    val hostActivity = fragment.activity ?: return
                    newCoinFragment.show(hostActivity.supportFragmentManager, CoinDialogFragment::class.java.name)
                }
            }
        }
    }

    override fun onErrorResponse(e: VolleyError) {
        fragment.dismissProgressDialog()
        fragment.showErrorForNetwork(23)
    }

}
