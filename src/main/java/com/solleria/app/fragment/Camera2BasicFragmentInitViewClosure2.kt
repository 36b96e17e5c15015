/*
 * Handles taps and long presses on the camera thumbnail strip. A tap hides the preview and shows
 * the chosen photo in the overlay. Editable photos load from local files through Universal Image
 * Loader and others load over https with Glide. The tap then makes that photo the only focused
 * item and records it as the current photo. A long press, honoured only while photos can be added,
 * clears every focus and goes back to the live camera state. Both paths call updateCameraState and
 * scroll the strip to the tapped index.
 */
package com.solleria.app.fragment

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.adapters.ExhibitionCameraAdapter
import com.solleria.app.common.DMOApplication
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class Camera2BasicFragmentInitViewClosure2(private val fragment: Camera2BasicFragment) : ExhibitionCameraAdapter.OnEventListener {

    override fun onItemClick(i: Int) {
        // Clicks are dropped while the activity reports they are not allowed; the cast requires
        // the host to be a CameraActivity.
        if (!(fragment.activity as CameraActivity).isClickAllowed()) {
            return
        }
        fragment.binding.overlayImage.visibility = View.GONE
        fragment.binding.textureView.visibility = View.GONE

        // The overlay becomes a square whose side is the preview width, so a 1080-wide preview
        // gives a 1080 by 1080 overlay.
        val params = fragment.binding.overlayImage.layoutParams
        params.height = fragment.binding.textureView.width
        params.width = fragment.binding.textureView.width
        fragment.binding.overlayImage.layoutParams = params

        val item = fragment.photoList!![i]
        if (item.canEdit) {
            val options = DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build()

            ImageLoader.getInstance().displayImage(
                "file://" + item.pathResize, fragment.binding.overlayImage, options
            )
        } else {
            Glide.with(fragment.binding.overlayImage.context)
                .load(
                    Uri.parse(item.path).buildUpon()
                        .scheme("https").build()
                )
                .into(fragment.binding.overlayImage)
        }

        // The analytics event is sent only when no more photos can be added, labelled by photo
        // mode.
        if (!fragment.canAddPhoto) {
            val properties = PhotoClickProperties(fragment)
            val application = DMOApplication.instance
            application.trackReproWithProperties(
                fragment.getString(R.string.photoAction),
                properties
            )
        }
        fragment.currentPhotoIndex = i
        fragment.hideBottomBar()
        fragment.isPhotoActive = true
        fragment.updateCameraState(i, fragment.canAddPhoto)
        val size = fragment.photoList!!.size
        for (j in 0 until size) {
            fragment.photoList!![j].isFocus = j == i
        }
        // Redraws rows 0 to 9 so their focus flags show.
        fragment.cameraAdapter.notifyItemRangeChanged(0, 10)
        fragment.binding.overlayImage.visibility = View.VISIBLE
        fragment.binding.thumbnailList.scrollToPosition(i)
    }

    override fun onItemLongClick(i: Int) {
        if (!fragment.canAddPhoto || !(fragment.activity as CameraActivity).isClickAllowed()) {
            return
        }
        val size = fragment.photoList!!.size
        for (j in 0 until size) {
            fragment.photoList!![j].isFocus = false
        }
        fragment.cameraAdapter.notifyItemRangeChanged(0, 10)
        fragment.configureTransform(
            fragment.binding.textureView.width,
            fragment.binding.textureView.height
        )
        fragment.isPhotoActive = false
        fragment.updateCameraState(i, fragment.canAddPhoto)
        fragment.binding.thumbnailList.scrollToPosition(i)
    }

}
