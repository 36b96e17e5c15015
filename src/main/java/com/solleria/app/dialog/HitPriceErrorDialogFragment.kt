/*
 * Shows a full-screen error with a message and a single back link. ARGS_DISPLAY_TYPE chooses the
 * link's label and action: 0 opens a web view at a tracking URL and then dismisses, and any other
 * value only dismisses. The views are assigned in onBaseDialogCreated, and both bindData and
 * bindKeyListener dereference them with !!, so that method must have run first.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.solleria.app.R
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.WebViewFragment
import jp.garleno.sdk.Dlpo

//PriceHit Main Error Dialog
@SuppressLint("UseRequireInsteadOfGet")
class HitPriceErrorDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    /**
     * Null until onBaseDialogCreated assigns it.
     */
    private var tvErrorMessage: TextView? = null
    private var tvHitPriceMainBack: TextView? = null
    private var errorMessage: String? = null

    companion object

    /**
     * A value of 0 selects the my-list label and web navigation. Any other value selects the home
     * label and a plain dismiss.
     */
    private var displayType: Int = 0

    override fun bindData(savedInstanceState: Bundle?) {
        super.bindData(savedInstanceState)
        // Missing arguments give an empty message and display type 0.
        errorMessage = if (arguments != null) requireArguments().getString("ARGS_ERROR_MSG", "") else ""
        displayType = if (arguments != null) requireArguments().getInt("ARGS_DISPLAY_TYPE", 0) else 0
        if (displayType == 0) {
            tvHitPriceMainBack!!.text = getString(R.string.hitprice_back_to_my_list)
        } else {
            tvHitPriceMainBack!!.text = getString(R.string.hitprice_back_to_home)
        }
        tvErrorMessage!!.text = errorMessage
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_hit_price_error, R.style.CustomDialogTheme, false)
        baseDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return baseDialog!!
    }

    override fun onBaseDialogCreated() {
        tvErrorMessage = baseDialog!!.findViewById(R.id.tv_error_message)
        tvHitPriceMainBack = baseDialog!!.findViewById(R.id.tv_hitprice_main_back)
    }

    override fun bindKeyListener() {
        super.bindKeyListener()
        tvHitPriceMainBack!!.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_hitprice_main_back) {
            if (displayType == 0) {
                val bundle = Bundle()
                // With a context, the URL is rebuilt through Dlpo's buildTrackingUrl. The literal
                // contains no "_dlxud", so the check passes whenever a context exists. Without a
                // context, the plain URL is used.
                var urlTracking = "https://www.auction.example/_hitprice_top"
                if (!urlTracking.contains("_dlxud") && context != null) {
                    urlTracking = Dlpo.fromContext(context!!).buildTrackingUrl("https://www.auction.example/_hitprice_top")
                }
                bundle.putString("ARG_URL", urlTracking)
                // The web view is shown through fragmentManager before this dialog is dismissed.
                DMOBaseFragment.showFragment(fragmentManager, WebViewFragment.newInstance(bundle))
                dismissBaseDialog()
            } else {
                dismissBaseDialog()
            }
        }
    }
}
