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
        if (!(fragment.activity as CameraActivity).isClickAllowed) {
            return
        }
        fragment.binding.priceText.visibility = View.GONE
        fragment.binding.brandContainer.visibility = View.GONE

        val params = fragment.binding.priceText.layoutParams
        params.height = fragment.binding.brandContainer.width
        params.width = fragment.binding.brandContainer.width
        fragment.binding.priceText.layoutParams = params

        val item = fragment.photoList!![i]
        if (item.isCanEdit) {
            val options = DisplayImageOptions.Builder()
                .y()
                .build()

            ImageLoader.getInstance().displayImage(
                "file://" + item.pathResize, fragment.binding.priceText, options
            )
        } else {
            Glide.with(fragment.binding.priceText.context)
                .load(
                    Uri.parse(item.path).buildUpon()
                        .scheme("https").build()
                )
                .into(fragment.binding.priceText)
        }

        if (!fragment.isHandleLoginExpire()) {
            val properties = PhotoClickProperties(fragment)
            val application = DMOApplication.instance
            fragment.t0()
            application.trackReproWithProperties(
                fragment.getString(R.string.photoAction),
                properties
            )
        }
        fragment.currentPhotoIndex = i
        fragment.hideBottomBar()
        fragment.isPhotoActive = true
        fragment.updateCameraState(i, fragment.isHandleLoginExpire())
        val size = fragment.photoList!!.size
        for (j in 0 until size) {
            fragment.photoList!![j].isFocus = j == i
        }
        fragment.cameraAdapter.notifyItemRangeChanged(0, 10)
        fragment.binding.priceText.visibility = View.VISIBLE
        fragment.binding.subtitleText.scrollToPosition(i)
    }

    override fun onItemLongClick(i: Int) {
        if (!fragment.isHandleLoginExpire() || !(fragment.activity as CameraActivity).isClickAllowed) {
            return
        }
        val size = fragment.photoList!!.size
        for (j in 0 until size) {
            fragment.photoList!![j].isFocus = false
        }
        fragment.cameraAdapter.notifyItemRangeChanged(0, 10)
        fragment.configureTransform(
            fragment.binding.brandContainer.width,
            fragment.binding.brandContainer.height
        )
        fragment.isPhotoActive = false
        fragment.updateCameraState(i, fragment.isHandleLoginExpire())
        fragment.binding.subtitleText.scrollToPosition(i)
    }

}
