/*
 * Loads images into ImageView instances, using Coil for a bundled loading animation and for URLs,
 * and Glide for GIFs. Each Coil method builds its own ImageLoader, picks a GIF-capable decoder by
 * API level, then enqueues one request that targets the view. A null view means the loader is
 * built but nothing is loaded. URL requests carry a Basic Authorization header taken from
 * AuthenticationImageLoader.credentials, and order-feed requests also bypass the disk cache.
 * loadGif hands looping playback to ImageUtilLoadGifGlideClosure.
 */
package com.solleria.app.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.ImageView

import androidx.core.net.toUri

import com.bumptech.glide.Glide
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.solleria.app.R
import com.solleria.app.apis.AuthenticationImageLoader

object ImageUtil {

    // ImageUtil() でも ImageUtil. でも呼べる
    operator fun invoke() = this

    fun loadResourceImage(context: Context, imageView: ImageView?) {

        // The android.resource scheme, with the package name and the raw resource id, lets Coil
        // read the bundled animation file like any other URI.
        val imageUri: Uri = "android.resource://${context.packageName}/${R.raw.loading_animation}".toUri()
        val loader = ImageLoader.Builder(context)
            .components {
                // ImageDecoderDecoder relies on the platform ImageDecoder added in API 28, so
                // older devices fall back to GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        imageView?.let { view ->
            val request = ImageRequest.Builder(view.context)
                .data(imageUri)
                .target(view)
                .build()
            // enqueue runs asynchronously and sets the result on the view when the request
            // finishes.
            loader.enqueue(request)
        }
    }

    fun loadUrlImage(url: String, context: Context, imageView: ImageView?, isOrderFeed: Boolean) {
        val imageUri: Uri = url.toUri()
        val loader = ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        // The two branches differ only in the disk cache: order-feed images are neither read from
        // it nor written to it.
        if (isOrderFeed) {


            imageView?.let { view ->
                val request = ImageRequest.Builder(view.context)
                    .data(imageUri)
                    .target(view)
                    .addHeader(
                        "Authorization",
                        "Basic ${
                            AuthenticationImageLoader.credentials
                        }"
                    )
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .build()
                loader.enqueue(request)
            }
        } else {
            imageView?.let { view ->
                val request = ImageRequest.Builder(view.context)
                    .data(imageUri)
                    .target(view)
                    .addHeader(
                        "Authorization",
                        "Basic ${
                            AuthenticationImageLoader.credentials
                        }"
                    )
                    .build()
                loader.enqueue(request)
            }
        }
    }


    // GIF を読み込む (gifOptions が true ならアニメーションをくり返し再生、false なら静止画)
    fun loadGif(url: String, context: Context, imageView: ImageView?, gifOptions: Boolean) {
        if (imageView == null) return
        if (gifOptions) {
            // asGif makes Glide decode to a GifDrawable, which is the type the closure target
            // expects.
            Glide.with(context).asGif().load(url).into(ImageUtilLoadGifGlideClosure(imageView))
        } else {
            Glide.with(context).load(url).into(imageView)
        }
    }
}
