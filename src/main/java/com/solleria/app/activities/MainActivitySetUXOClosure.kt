/*
 * Receives image-load results and puts a completed bitmap into the left icon of MainActivity's top
 * toolbar, sizing the icon from the bitmap's own dimensions. Start, failure and cancellation leave
 * the icon unchanged.
 */
package com.solleria.app.activities

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import com.solleria.app.R
import com.solleria.app.utils.Convert
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class MainActivitySetUXOClosure(
    private val activity: MainActivity,
    private val context: Context
) : ImageLoadingListener {


    override fun onLoadingStarted(s: String, view: View) {
        // Do nothing
    }

    override fun onLoadingFailed(s: String, view: View, failReason: FailReason?) {
        // Do nothing
    }

    override fun onLoadingComplete(s: String, view: View, bitmap: Bitmap) {
        // Bitmap pixel sizes are divided by 2 when the is_tablet resource is true and by 4
        // otherwise, then treated as dp: a 200x100 bitmap becomes 100x50 dp on a tablet or 50x25
        // dp otherwise, and Convert.dpToPx turns those into pixels.
        val wid: Float = if (activity.resources.getBoolean(R.bool.is_tablet))
            bitmap.width.toFloat() / 2
        else
            bitmap.width.toFloat() / 4
        val hei: Float = if (activity.resources.getBoolean(R.bool.is_tablet))
            bitmap.height.toFloat() / 2
        else
            bitmap.height.toFloat() / 4
        activity.binding.topToolbar.leftIcon.setImageBitmap(bitmap)
        // The cast assumes the icon's parent is a RelativeLayout; params of any other type would
        // throw ClassCastException.
        val layoutParams = activity.binding.topToolbar.leftIcon.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = Convert.dpToPx(wid, context).toInt()
        layoutParams.height = Convert.dpToPx(hei, context).toInt()
    }

    override fun onLoadingCancelled(s: String, view: View) {
        // Do nothing
    }

}
