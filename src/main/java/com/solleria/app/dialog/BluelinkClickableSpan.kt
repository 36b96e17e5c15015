/*
 * Styles part of a text as a link with a fixed color and no underline, and opens its URL in
 * WebViewActivity when tapped. The activity is started through the owning dialog fragment, with
 * the URL passed under "ARG_URL".
 */
package com.solleria.app.dialog

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.solleria.app.R
import com.solleria.app.activities.WebViewActivity

class BluelinkClickableSpan(
    private val context: Context,
    private val url: String,
    private val fragment: BidConfirmationDialogFragment
) :
    ClickableSpan() {
    /**
     * Starts the activity from the fragment rather than the stored context.
     */
    override fun onClick(widget: View) {
        Intent(
            context,
            WebViewActivity::class.java
        ).apply {
            putExtra(
                "ARG_URL",
                url
            )
            fragment.startActivity(this)
        }
    }

    /**
     * Keeps the default link styling from the superclass, then overrides the color and removes the
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.blue_a3d4ff)
        ds.isUnderlineText = false
    }
}
