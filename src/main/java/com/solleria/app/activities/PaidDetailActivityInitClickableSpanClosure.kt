/*
 * Clickable text span for PaidDetailActivity that opens a fixed Google Play help page in
 * WebViewActivity through the ARG_URL extra.
 */
package com.solleria.app.activities

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.solleria.app.R

class PaidDetailActivityInitClickableSpanClosure(private val activity: PaidDetailActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(
            "ARG_URL",
            "https://support.google.com/googleplay/answer/7018481?hl=ja&co=GENIE.Platform%3DAndroid"
        )
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link color and underline first, so the two lines after it
        // override both, drawing the text in darkMidGrayColor without underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.darkMidGrayColor)
        ds.isUnderlineText = false
    }
}
