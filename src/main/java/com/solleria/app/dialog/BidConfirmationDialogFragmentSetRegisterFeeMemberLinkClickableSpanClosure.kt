/*
 * A link span that, when tapped while the fragment has a bidding item, the fragment is attached
 * and the item's PC_REG_USER is 1, shows the fragment's progress dialog and sends a
 * CanKakinAndroidApi request that reports to a PaidDetailResponseListener. The link is drawn in
 * blue_color with no underline.
 */
package com.solleria.app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.solleria.app.R
import com.solleria.app.apis.CanKakinAndroidApi
import com.solleria.app.fragment.PaidDetailResponseListener

import app.dispatch2.PaddingInsetsListener

class BidConfirmationDialogFragmentSetRegisterFeeMemberLinkClickableSpanClosure(private val fragment: BidConfirmationDialogFragment, private val mActivity: FragmentActivity) : ClickableSpan() {
    /**
     * An event when user clicks on a View(TextView)
     */
    override fun onClick(widget: View) {
        // Returns early when no bidding item is set, so the !! reads below find an item.
        fragment.biddingItem ?: return
        val pcRegUser = fragment.biddingItem!!.PC_REG_USER
        fragment.biddingItem!!.KAKIN_ST

        if (fragment.isAdded && fragment.activity != null) {
            if (pcRegUser == 1) {
                val activity = fragment.activity
                fragment.showProgressDialog()
                CanKakinAndroidApi().request(PaidDetailResponseListener(activity, fragment, false, false, 1), PaddingInsetsListener(fragment, 3))
            }
        }
    }

    /**
     * Update text view state
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(mActivity, R.color.blue_color)
        ds.isUnderlineText = false
    }
}
