/*
 * A clickable text span used by NewRegistrationDialogFragment. A tap opens a fixed information URL
 * in WebViewActivity, and the link text is drawn in the text_registration_link colour. Taps are
 * ignored while the fragment has no activity.
 */
package com.solleria.app.dialog

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity

class NewRegistrationDialogFragmentInitViewsClosure1x1x1(val fragment: NewRegistrationDialogFragment, val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = fragment.activity ?: return
        val url = "https://www.auction.example/_info?ann_no=2428"
        val intent = Intent(context, WebViewActivity::class.java)
                .apply {
                    putExtra("ARG_URL", url)
                }
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, so this colour replaces the default link colour while the rest of
        // super's link styling stays.
        ds.color = ContextCompat.getColor(textView.context, R.color.text_registration_link)
    }
}
