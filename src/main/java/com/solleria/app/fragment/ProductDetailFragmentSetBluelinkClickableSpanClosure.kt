/*
 * Clickable span that opens its URL in WebViewActivity, drawn in the app's red without an
 * underline.
 */
package com.solleria.app.fragment

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity

class ProductDetailFragmentSetBluelinkClickableSpanClosure(private val context: Context, private val url: String, private val fragment: ProductDetailFragment) : ClickableSpan() {

    /**
     * The URL goes in the "ARG_URL" extra, and the activity is started through the fragment rather
     * than the span's context.
     */
    override fun onClick(view: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("ARG_URL", url)
        fragment.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call applies the default link styling, which the next two lines then override
        // in colour and underline.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.DmoColorRed)
        ds.isUnderlineText = false
    }

}
