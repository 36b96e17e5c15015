/*
 * Shows the item photos in a ViewPager built from the ARGS_ENLARGED_URLS list and keeps a
 * "current/total" label in step with the page shown. The current page lives in position, which is
 * set from saved state or the arguments on creation, updated by the page listener and written back
 * in onSaveInstanceState. Tapping the container finishes the hosting activity.
 */
package com.solleria.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.solleria.app.adapters.EnlargedScreenAdapter
import com.solleria.app.databinding.FragmentEnlargedScreenBinding

/**
 * Full screen pager of the item photos opened from the product detail (EnlargedScreenActivity)
 */
class EnlargedScreenFragment : DMOBaseFragment() {

    private var _binding: FragmentEnlargedScreenBinding? = null
    private var imageUrls: ArrayList<String>? = null
    private var position = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEnlargedScreenBinding.inflate(inflater, container!!)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        imageUrls = args?.getStringArrayList("ARGS_ENLARGED_URLS")
        // When a saved bundle exists, its getInt wins (0 if the key is absent); otherwise the
        // ARGS_ENLARGED_POSITION argument is used, and 0 when there are no arguments.
        position = savedInstanceState?.getInt("ARGS_ENLARGED_POSITION")
            ?: args?.getInt("ARGS_ENLARGED_POSITION", 0) ?: 0
        val binding = _binding!!
        binding.pager.adapter = EnlargedScreenAdapter(childFragmentManager, imageUrls)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(pos: Int) {
                position = pos
                updateLabel()
            }
        })
        binding.pager.currentItem = position
        binding.container.setOnClickListener { activity?.finish() }
        updateLabel()
    }

    private fun updateLabel() {
        val count = imageUrls?.size ?: 0
        // With 3 URLs and position 1 the label reads 2/3; a null or empty list clears it.
        _binding?.label?.text = if (count > 0) "${position + 1}/$count" else ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("ARGS_ENLARGED_POSITION", position)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
