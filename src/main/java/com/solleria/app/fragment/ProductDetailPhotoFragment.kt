/*
 * Shows one product photo in a square container and reports taps on it to a parent fragment.
 * newInstance packs the URL, position and ViewType into the arguments. onViewCreated reads them
 * back, sizes the square from the ViewType and wires the overlay click. onActivityCreated then
 * starts the image load into the bound view. The binding lives from onCreateView to onDestroyView
 * and the listener from onAttach to onDetach, so the asynchronous callbacks check isAdded and
 * activity first.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailPhotoAdapter.ViewType
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.ItemProductDetailPhotoBinding
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.FailReason.FailType
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class ProductDetailPhotoFragment : DMOBaseFragment() {

    private var _binding: ItemProductDetailPhotoBinding? = null

    private var position: Int = 0
    private var imageUrl: String = ""
    private var viewType: ViewType = ViewType.NORMAL
    /**
     * Set only when the parent fragment implements the interface. It stays null for a fragment
     * hosted directly by an activity, and taps are then dropped.
     */
    private var onProductDetailPhotoClickedListener: OnProductDetailPhotoClickedListener? = null

    interface OnProductDetailPhotoClickedListener {
        fun onPhotoClicked(position: Int)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips the load when the fragment is no longer attached to an activity.
        if (!isAdded || activity == null) return
        ImageLoader.getInstance()
            .displayImage(imageUrl, _binding!!.photo, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String, view: View?) {

                }

                override fun onLoadingFailed(imageUri: String, view: View?, failReason: FailReason?) {
                    // The load finishes asynchronously, so the fragment may have been detached by
                    // now; return before touching the binding.
                    if (!isAdded || activity == null) return
                    // True unless the failure is a decoding error on a URL containing
                    // noImgApp.pdf. Example: a decoding failure for that file gives false and
                    // disables the photo, while a network failure on the same URL gives true and
                    // leaves it enabled.
                    val isImageNotFound =
                        !(failReason?.type == FailType.DECODING_ERROR && imageUri.contains("noImgApp.pdf"))
                    _binding!!.photo.isEnabled = isImageNotFound
                }


                override fun onLoadingComplete(
                    imageUri: String,
                    view: View?,
                    loadedImage: Bitmap
                ) {

                }

                override fun onLoadingCancelled(imageUri: String, view: View?) {

                }
            })
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (parentFragment is OnProductDetailPhotoClickedListener) {
            onProductDetailPhotoClickedListener = parentFragment as OnProductDetailPhotoClickedListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ItemProductDetailPhotoBinding.inflate(inflater, parent)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onProductDetailPhotoClickedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.also { args ->
            imageUrl = args.getString(ARGS_IMAGE_URL, "")
            position = args.getInt(ARGS_IMAGE_POSITION, 0)
            // Non-null cast: newInstance always stores a ViewType, but a fragment whose arguments
            // lack it throws here.
            viewType = args.getSerializable(ARGS_VIEW_TYPE) as ViewType
        }

        // Side of the square container in pixels: the full screen width for NORMAL, or a fixed
        // dimension for PREOKU, which also shows the divider.
        val size = when (viewType) {

            ViewType.NORMAL -> {
                _binding!!.overlayDivider.visibility = View.GONE
                DMOApplication.instance.screenWidth
            }
            ViewType.PREOKU -> {
                _binding!!.overlayDivider.visibility = View.VISIBLE
                resources.getDimensionPixelSize(R.dimen.product_detail_preoku_photo_square_size)
            }
        }

        val layoutParams = RelativeLayout.LayoutParams(size, size)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        _binding!!.photoContainer.layoutParams = layoutParams

        // Placeholder URLs containing noImg get a disabled overlay and no click handler, so taps
        // on them never reach the listener.
        if (imageUrl.contains("noImg")) {
            _binding!!.overlay.isEnabled = false
        } else {
            _binding!!.overlay.setOnClickListener { notifyPhotoClicked() }
        }
    }

    private fun notifyPhotoClicked() {
        if (onProductDetailPhotoClickedListener != null) {
            onProductDetailPhotoClickedListener!!.onPhotoClicked(position)
        }
    }

    companion object {

        private val ARGS_IMAGE_URL = "ARGS_IMAGE_URL"
        private val ARGS_IMAGE_POSITION = "ARGS_IMAGE_POSITION"
        private val ARGS_VIEW_TYPE = "ARGS_VIEW_TYPE"

        /**
         * Values go through the arguments bundle rather than fields so that they survive fragment
         * recreation; onViewCreated reads them back.
         */
        fun newInstance(imageUrl: String?, position: Int, viewType: ViewType): ProductDetailPhotoFragment {
            val fragment = ProductDetailPhotoFragment()
            val args = Bundle()
            args.putString(ARGS_IMAGE_URL, imageUrl)
            args.putInt(ARGS_IMAGE_POSITION, position)
            args.putSerializable(ARGS_VIEW_TYPE, viewType)
            fragment.arguments = args
            return fragment
        }
    }
}
