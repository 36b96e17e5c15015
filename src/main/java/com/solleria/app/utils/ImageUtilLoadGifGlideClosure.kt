/*
 * Glide target for ImageUtil.loadGif: once a GIF is decoded, it sets the loop count to forever,
 * puts the drawable into the wrapped ImageView when that view is not null, and starts the
 * animation.
 */
package com.solleria.app.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageUtilLoadGifGlideClosure(private val imageView: ImageView?) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(
        resource: GifDrawable,
        transition: Transition<in GifDrawable>?
    ) {
        resource.setLoopCount(GifDrawable.LOOP_FOREVER)
        imageView?.setImageDrawable(resource)
        resource.start()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
