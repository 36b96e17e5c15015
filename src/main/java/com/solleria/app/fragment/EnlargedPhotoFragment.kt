/*
 * Full-screen photo fragment. onViewCreated wires the click handlers and reads the image URL from
 * arguments. onActivityCreated then shows the placeholder and starts ImageLoader with a
 * PhotoLoadingListener, which later swaps the placeholder for the photo. Clicks on the photo or
 * its layout, and both companion helpers, forward to onPhotoClicked of the host activity when it
 * implements OnEnlargedPhotoClickedListener. That listener is set in onAttach and cleared in
 * onDetach.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import com.solleria.app.databinding.FragemntEnlargedPhotoBinding
import com.solleria.app.utils.ImageUtil
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Class represent enlarged photo fragment
 */
class EnlargedPhotoFragment : DMOBaseFragment() {

    private var _binding: FragemntEnlargedPhotoBinding? = null
    private var onEnlargedPhotoClickedListener: OnEnlargedPhotoClickedListener? = null
    /**
     * Set in onViewCreated; it stays empty if ARGS_ENLARGED_IMAGE_URL is missing.
     */
    private var imageUrl = ""

    /**
     * Throws outside the view's lifetime; PhotoLoadingListener checks isAdded and activity before
     * reading it.
     */
    internal val binding: FragemntEnlargedPhotoBinding
        get() = _binding!!

    /**
     * Interface handle enlarged photo clicked
     *
     */
    interface OnEnlargedPhotoClickedListener {
        fun onPhotoClicked()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading is not started once the fragment is detached.
        if (!isAdded || activity == null) return


        // Init image view
        _binding!!.photoPlaceholder.visibility = View.VISIBLE
        // INVISIBLE keeps the photo's layout space while the placeholder is shown.
        _binding!!.photoImage.visibility = View.INVISIBLE
        ImageLoader.getInstance().displayImage(imageUrl,  _binding!!.photoImage, PhotoLoadingListener(this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Hosts that do not implement the interface leave this null, so clicks and the companion
        // helpers then do nothing.
        if (activity is OnEnlargedPhotoClickedListener) onEnlargedPhotoClickedListener = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            FragemntEnlargedPhotoBinding.bind(inflater.inflate(R.layout.fragemnt_enlarged_photo, container, false))

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onEnlargedPhotoClickedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Init image view placeholder
        ImageUtil().loadResourceImage(view.context, _binding!!.photoPlaceholder)
        // Each new view starts at the default zoom.
        _binding!!.photoImage.resetZoom()
        // Init listeners
        _binding!!.photoImage.setOnClickListener { onEnlargedPhotoClickedListener?.onPhotoClicked() }
        _binding!!.photoLayout.setOnClickListener { onEnlargedPhotoClickedListener?.onPhotoClicked() }

        val arguments = arguments
        // Read here because onActivityCreated, which runs later, passes it to ImageLoader.
        imageUrl = arguments?.getString("ARGS_ENLARGED_IMAGE_URL") ?: ""
    }

    companion object {
        @JvmStatic
        fun getInstance(): EnlargedPhotoFragment = EnlargedPhotoFragment()

        @JvmStatic
        fun onPhotoActionClicked(fragment: EnlargedPhotoFragment) {
            fragment.onEnlargedPhotoClickedListener?.onPhotoClicked()
        }

        @JvmStatic
        fun notifyCloseClicked(fragment: EnlargedPhotoFragment) {
            fragment.onEnlargedPhotoClickedListener?.onPhotoClicked()
        }
    }
}
