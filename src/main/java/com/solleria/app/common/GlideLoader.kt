/*
 * Loads remote images into ImageViews with Glide, adding an Authorization header of the form
 * "Basic " plus AuthenticationImageLoader.credentials to every request. loadImage hands the result
 * straight to the view. The two bitmap loaders decode to a Bitmap and pass it to a CustomTarget
 * that shows it and resizes the view's layout params from the bitmap's pixel size. The scale
 * factor is chosen by the is_tablet_layout boolean resource. The bitmap loaders do nothing when
 * context is null.
 */
package com.solleria.app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.Nullable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solleria.app.R
import com.solleria.app.apis.AuthenticationImageLoader
import com.solleria.app.utils.Convert

object GlideLoader {

    /**
     * Unlike the bitmap loaders, a null context or imageView throws NullPointerException at the
     * non-null assertions.
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        val userImgPassword = AuthenticationImageLoader.credentials
        val userAgentHeader = LazyHeaders.Builder().addHeader("Authorization", "Basic $userImgPassword").build()
        Glide.with(context!!).load(GlideUrl(url, userAgentHeader)).into(imageView!!)
    }

    /** Loads the image (with the Basic-Auth header) as a bitmap shown at half (tablet) or a quarter of its size */
    fun loadBitmap(context: Context?, url: String?, imageView: ImageView) {
        if (context != null) {
            val authenticationImage = AuthenticationImageLoader.credentials
            val authenticationHeader =
                LazyHeaders.Builder().addHeader("Authorization", "Basic $authenticationImage").build()
            // Each call gets a new target that holds this context and view until Glide delivers
            // the bitmap.
            Glide.with(context).asBitmap().load(GlideUrl(url, authenticationHeader))
                .into(GlideLoaderLoadBitmapClosure(context, imageView))
        }
    }

    fun loadBitmap1p5(context: Context?, url: String, imageView: ImageView) {
        if (context != null) {
            val authenticationImage = AuthenticationImageLoader.credentials
            val authenticationHeader =
                LazyHeaders.Builder().addHeader("Authorization", "Basic $authenticationImage").build()
            Glide.with(context).asBitmap().load(GlideUrl(url, authenticationHeader))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap, @Nullable transition: Transition<in Bitmap>?
                    ) {
                        // On tablets the size is three eighths of the bitmap, truncated at each
                        // integer step: a width of 100 gives 100/4=25, then 75, then 37. On phones
                        // it is a quarter, so 100 gives 25.
                        val width: Int = if (context.resources.getBoolean(R.bool.is_tablet_layout)) {
                            resource.width / 4 * 3 / 2
                        } else {
                            resource.width / 4
                        }

                        val height: Int = if (context.resources.getBoolean(R.bool.is_tablet_layout)) {
                            resource.height / 4 * 3 / 2
                        } else {
                            resource.height / 4
                        }

                        // Resource id 0 removes any background drawable before the bitmap is
                        // shown.
                        imageView.setBackgroundResource(0)
                        imageView.setImageBitmap(resource)
                        val mParams = imageView.layoutParams
                        // The scaled pixel counts are passed to Convert.dpToPx as dp values.
                        mParams.width = Convert.dpToPx(width.toFloat(), context).toInt()
                        mParams.height = Convert.dpToPx(height.toFloat(), context).toInt()
                    }

                    // Nothing is done on clear, so the view keeps showing the last bitmap it was
                    // given.
                    override fun onLoadCleared(@Nullable placeholder: Drawable?) {}
                })
        }
    }
}
