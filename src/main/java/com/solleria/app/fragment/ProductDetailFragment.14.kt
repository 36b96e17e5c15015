package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.view.View
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.model.ProductDetailFragmentViewModel

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {

    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var onBackProductDetailListener: OnBackProductDetailListener? = null
    private var imageUrls: List<ImageUrlResponse>? = null
    private var _binding: FragmentProductDetailBinding? = null

    fun setOnBackProductDetailListener(listener: OnBackProductDetailListener) {
        onBackProductDetailListener = listener
    }

    // Shows the current image position and hides the arrows and counters that do not apply.
    fun updatePageIndicator(selectedPosition: Int) {
        imageUrls?.let { images ->
            if (selectedPosition == 0) {
                _binding!!.b1.e.visibility = View.GONE
            } else {
                _binding!!.b1.e.visibility = View.VISIBLE
            }

            if (selectedPosition == images.size - 1) {
                _binding!!.b1.a.visibility = View.GONE
            } else {
                _binding!!.b1.a.visibility = View.VISIBLE
            }

            if (images.size > 1) {
                if (viewModel.getPhotoLikeBtnType() == "RIGHT") {
                    _binding!!.b1.c.visibility = View.VISIBLE
                    _binding!!.b1.c.text = "${selectedPosition + 1}/${images.size}"
                    _binding!!.b1.d.visibility = View.GONE
                } else {
                    _binding!!.b1.c.visibility = View.GONE
                    _binding!!.b1.d.visibility = View.VISIBLE
                    _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                }


                if (!isOwnItem(viewModel.getItemDetailResponse())) {
                    if (viewModel.getPhotoQaBtnType() == "RIGHT") {
                        _binding!!.b1.c.visibility = View.VISIBLE
                        _binding!!.b1.c.text = "${selectedPosition + 1}/${images.size}"
                        _binding!!.b1.d.visibility = View.GONE
                    } else {
                        if (_binding!!.b1.c.visibility != View.VISIBLE) {
                            _binding!!.b1.c.visibility = View.GONE
                            _binding!!.b1.d.visibility = View.VISIBLE
                        }
                        _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                    }
                } else {
                    _binding!!.b1.c.visibility = View.GONE
                    _binding!!.b1.d.visibility = View.VISIBLE
                    _binding!!.b1.d.text = "${selectedPosition + 1}/${images.size}"
                }
            } else {
                _binding!!.b1.c.visibility = View.GONE
                _binding!!.b1.d.visibility = View.GONE
            }
        }
    }

}
