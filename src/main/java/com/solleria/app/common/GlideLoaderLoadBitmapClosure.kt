/*
 * Glide target that shows a loaded bitmap in the given ImageView and sizes the view from it. The
 * view gets half the bitmap's pixel width and height when is_tablet_layout is true, otherwise a
 * quarter, with both values passed through Convert.dpToPx.
 */
package com.solleria.app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.Nullable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solleria.app.R
import com.solleria.app.utils.Convert

class GlideLoaderLoadBitmapClosure(private val context: Context, private val imageView: ImageView) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        @Nullable transition: Transition<in Bitmap>?
    ) {
        val width = if (context.resources.getBoolean(R.bool.is_tablet_layout)) {
            // Integer division truncates: a bitmap 301 px wide gives 150 on tablets and 75 on
            // phones.
            resource.width / 2
        } else {
            resource.width / 4
        }

        val height = if (context.resources.getBoolean(R.bool.is_tablet_layout)) {
            resource.height / 2
        } else {
            resource.height / 4
        }

        imageView.setBackgroundResource(0)
        imageView.setImageBitmap(resource)
        val mParams = imageView.layoutParams
        mParams.width = Convert.dpToPx(width.toFloat(), context).toInt()
        mParams.height = Convert.dpToPx(height.toFloat(), context).toInt()
    }

    /**
     * Clearing leaves the current bitmap in place.
     */
    override fun onLoadCleared(@Nullable placeholder: Drawable?) {}
}
