/*
 * ImageLoader callback for EnlargedPhotoFragment. On completion and on failure alike, it hides the
 * placeholder and shows the photo view, provided the fragment is still added and attached. Start
 * and cancel are ignored.
 */
package com.solleria.app.fragment

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class PhotoLoadingListener(private val fragment: EnlargedPhotoFragment) : ImageLoadingListener {
    override fun onLoadingStarted(imageUri: String, view: View) {}
    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason?) {
        // Loading can finish after the fragment is gone, when binding would throw.
        if (!fragment.isAdded || fragment.activity == null) return


        fragment.binding.photoPlaceholder.visibility = View.GONE
        fragment.binding.photoImage.visibility = View.VISIBLE
    }

    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
        if (!fragment.isAdded || fragment.activity == null) return


        fragment.binding.photoPlaceholder.visibility = View.GONE
        fragment.binding.photoImage.visibility = View.VISIBLE
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
}
