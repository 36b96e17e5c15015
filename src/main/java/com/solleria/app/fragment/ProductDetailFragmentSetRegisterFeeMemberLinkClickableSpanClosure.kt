/*
 * Clickable span that hands the item's PC_REG_USER value to the fragment's handleKakinResult,
 * drawn red without an underline.
 */
package com.solleria.app.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R

class ProductDetailFragmentSetRegisterFeeMemberLinkClickableSpanClosure(private val fragment: ProductDetailFragment, private val activity: FragmentActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        // With no item detail loaded, a click does nothing.
        if (fragment.viewModel.itemDetailResponse == null)
            return
        val pcRegUser = fragment.viewModel.itemDetailResponse!!.PC_REG_USER
        fragment.viewModel.itemDetailResponse!!.KAKIN_ST
        // The second argument is always 0 from this span.
        fragment.handleKakinResult(pcRegUser, 0)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.DmoColorRed)
        ds.isUnderlineText = false
    }

}
