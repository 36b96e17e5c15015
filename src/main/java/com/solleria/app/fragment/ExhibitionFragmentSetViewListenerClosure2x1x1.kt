/*
 * Makes the linked text open a web page through the fragment and draws it in the app's red without
 * an underline.
 */
package com.solleria.app.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.solleria.app.R

// 「出品前の確認事項」: タップで出品ルールのページを開く
class ExhibitionFragmentSetViewListenerClosure2x1x1(private val fragment: ExhibitionFragment) : ClickableSpan() {

    override fun onClick(view: View) {
        fragment.openWebPage("https://www.auction.example/syuppin.html#01")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Without a context, the default span paint set by super is kept.
        val context = fragment.context ?: return
        ds.color = ContextCompat.getColor(context, R.color.DmoColorRed)
        ds.isUnderlineText = false
    }

}
