package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.ProductDetailPhotoAdapter
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.Error
import com.solleria.app.entities.leafs.ImageUrlResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.NumberTextWatcher
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {

    private var _binding: FragmentProductDetailBinding? = null
    private val binding get() = _binding!!

    private var lastPosition = 0

    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var productDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var soldProductDetailSellerAdapter: ProductDetailSellerAdapter? = null
    private var userRecommendRecyclerView: RecyclerView? = null
    private var userRecommendLayout: View? = null
    private var recommendCarouselAdapter1: RecommendCarouselAdapter? = null
    private var soldRecommendCarouselAdapter: RecommendCarouselAdapter? = null
    private var productPhotoAdapter: ProductDetailPhotoAdapter? = null

    private var errorList: List<Error>? = null

    private var imageUrls: List<ImageUrlResponse>? = null

    private lateinit var moreRecommendColor: String

    private var editTextOriginalDrawable: Drawable? = null

    companion object {
        /**
         * Create a new instance of this class.
         *
         * @param args arguments bundle for the new fragment.
         * @return the instance of this class.
         */
        fun newInstance(args: Bundle): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = args
            EventBus.getDefault().removeStickyEvent(ProductDetailApiEvent::class.java)
            EventBus.getDefault().removeStickyEvent(BiddingItemApiEvent::class.java)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setSwipeRefreshLayout(binding.swipeRefreshLayout)

        with(binding.actionBar) {
            titleView.text = getString(R.string.product_detail_product_title)
            with(toolbar) {
                setNavigationIcon(R.mipmap.ic_chevron_left_gray)
                setNavigationOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        3
                    )
                )
            }
        }

        with(binding.inputActionBarBinding) {
            //init input action bar
            root.background.alpha = getScrollOffsetDp(lastPosition)
            titleView.text = getString(R.string.product_detail_product_title)  //this is the main title
            titleView.alpha = getScrollRatio(lastPosition)
            subtitleView.alpha = getScrollRatio(lastPosition)
            actionView.alpha = getScrollRatio(lastPosition)

            w1(true)
            with(toolbar) {
                setNavigationIcon(R.mipmap.ic_close_white_24dp)
                setNavigationOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        4
                    )
                )

                //inflate menu
                inflateMenu(R.menu.input_action_bar_menu)
                setOnMenuItemClickListener(
                    ProductDetailListener(
                        this@ProductDetailFragment,
                        5
                    )
                )

            }
        }

        with(binding.sellerHeadingBinding) {
            headingText.text = getString(R.string.seller_items)
        }
        with(binding.relatedHeadingBinding) {
            headingText.text = getString(R.string.recommend_for_you_desc)

            with(binding) {
                relatedCountText.visibility = View.VISIBLE
                relatedCountText.text = getString(
                    R.string.see_all_with_title,
                    relatedHeadingBinding.headingText.text
                )
                try {
                    relatedCountText.setTextColor(Color.parseColor(moreRecommendColor))
                } catch (e: IllegalArgumentException) {
                    // an invalid color string is ignored
                }
                relatedCountText.setOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment,
                        5
                    )
                )
            }
            val recommendLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            productDetailSellerAdapter = ProductDetailSellerAdapter(
                viewModel.historyData,
                this@ProductDetailFragment,
                context!!
            )
            with(binding.relatedRecyclerView) {
                layoutManager = recommendLayoutManager
                adapter = productDetailSellerAdapter
                setHasFixedSize(true)
            }
        }


        with(binding.sellerHeadingBinding2) {
            headingText.text = getString(R.string.recommend_for_you_desc)

            with(binding) {
                soldCountText.visibility = View.VISIBLE
                soldCountText.text =
                    getString(R.string.see_all_with_title, headingText.text)
                try {
                    soldCountText.setTextColor(
                        ContextCompat.getColor(
                            sellerHeadingBinding2.root.context,
                            R.color.colorEdianText
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // an invalid color is ignored
                }
                soldCountText.setOnClickListener(
                    ProductDetailClickListener(
                        this@ProductDetailFragment, 0
                    )
                )
            }

            val recommendLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            soldProductDetailSellerAdapter = ProductDetailSellerAdapter(
                viewModel.historyData,
                this@ProductDetailFragment,
                context!!
            )
            with(binding.soldRecyclerView) {
                layoutManager = recommendLayoutManager
                adapter = soldProductDetailSellerAdapter
                setHasFixedSize(true)
            }
        }

        binding.photoHeadingBinding.headingText.text = getString(R.string.photo_title)
        binding.sellerFooterHeading.headingText.text = getString(R.string.home_seller)

        with(binding) {
            reviewCountText.setOnClickListener(this@ProductDetailFragment)
            favoriteButton.setOnClickListener(this@ProductDetailFragment)
        }

        binding.userRecommendHeadingBinding.headingText.text =
            getString(R.string.user_recommend_title)
        userRecommendLayout = binding.userRecommendContainer.findViewById(R.id.user_recommend_view)
        userRecommendRecyclerView =
            binding.userRecommendContainer.findViewById(R.id.user_recommend_image_list)

        if (!viewModel.showRecommendImage) {
            userRecommendLayout!!.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.colorTransparent
                )
            )
        }

        swipeRefreshLayout!!.isEnabled = (lastPosition == 0)
        binding.scrollView.setOnScrollListener(ProductDetailFragmentInitViewsClosure7(this))

        val sideLength = DMOApplication.app.screenWidth
        val photoLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, sideLength
        )
        photoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.photoSection.photoPager.layoutParams = photoLayoutParams

        productPhotoAdapter =
            ProductDetailPhotoAdapter(childFragmentManager, imageUrls)
        with(binding.photoSection) {
            photoPager.adapter = productPhotoAdapter
            photoPager.addOnPageChangeListener(
                ProductDetailFragmentInitViewsClosure9x1(this@ProductDetailFragment)
            )

            //set click listener for buttons
            photoNextButton.setOnClickListener(
                PagerClickListener(
                    photoPager,
                    0
                )
            )
            photoPrevButton.setOnClickListener(
                PagerClickListener(
                    photoPager,
                    1
                )
            )
        }


        with(binding.videoHeadingBinding) {
            headingText.text = getString(R.string.video_recommend)

            with(binding) {
                videoCountText.visibility = View.VISIBLE
                videoCountText.text = getString(
                    R.string.see_all_with_title,
                    getString(R.string.video_recommend)
                )
                try {
                    videoCountText.setTextColor(Color.parseColor(moreRecommendColor))
                } catch (e: IllegalArgumentException) {
                    // an invalid color string is ignored
                }
                videoCountText.setOnClickListener(
                    FragmentClickListener2(
                        this@ProductDetailFragment,
                        videoHeadingBinding, 0
                    )
                )
            }
        }
        recommendCarouselAdapter1 =
            RecommendCarouselAdapter(
                viewModel.recoData,
                this@ProductDetailFragment,
                context,
                "",
                ""
            )


        val videoLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.videoRecyclerView.layoutManager = videoLayoutManager
        binding.videoRecyclerView.adapter = recommendCarouselAdapter1

        with(binding.recommendHeadingBinding) {
            headingText.text = getString(R.string.video_recommend)

            with(binding) {
                recommendCountText.visibility = View.VISIBLE
                recommendCountText.text = getString(
                    R.string.see_all_with_title,
                    getString(R.string.video_recommend)
                )
                try {
                    recommendCountText.setTextColor(
                        ContextCompat.getColor(
                            recommendHeadingBinding.root.context,
                            R.color.colorEdianText
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    // an invalid color is ignored
                }
                recommendCountText.setOnClickListener(
                    FragmentClickListener2(
                        this@ProductDetailFragment, recommendHeadingBinding, 1
                    )
                )
            }
        }

        soldRecommendCarouselAdapter =
            RecommendCarouselAdapter(
                viewModel.recoData,
                this@ProductDetailFragment,
                context,
                "",
                ""
            )


        val recommendVideoLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recommendRecyclerView.layoutManager = recommendVideoLayoutManager
        binding.recommendRecyclerView.adapter = soldRecommendCarouselAdapter

        editTextOriginalDrawable = binding.topBidBidPriceEdit.background
        binding.topBidBidPriceEdit.addTextChangedListener(NumberTextWatcher(binding.topBidBidPriceEdit))

        binding.inputSubmitButton.setOnClickListener(this)
        binding.inputCancelButton.setOnClickListener(this)
        binding.bidButton.setOnClickListener(this)
        binding.buyButton.setOnClickListener(this)

        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)
        binding.bottomBinding.actionView.setOnClickListener(this)

        binding.sideBinding.actionView.setOnClickListener(this)

        binding.actionBar.root.visibility = View.GONE
        binding.bottomNavBar.visibility = View.INVISIBLE

        DMOApplication.setScreenName("A-06-1-商品詳細")
    }

    override fun onLoginRequired(position: Int, button: FollowButton?) {
    }

    /**
     * Check if there is a handled error, then display the error message or open the debt page
     * and return true.
     *
     * @return `true` if a handled error was found, `false` otherwise.
     */
    fun checkErrors(): Boolean {
        if (!errorList.isNullOrEmpty()) {
            for (error in errorList!!) {
                if (error.errorCode == "ErrSv2"
                    || error.errorCode == "ErrSv8_pc"
                    || error.errorCode == "ErrSv8_keitai"
                ) {
                    showErrorDialogWithTag(
                        null,
                        error.errorMessage,
                        getString(R.string.common_ok),
                        ""
                    )
                    return true
                }
                if (error.errorCode == "ErrSaimu") {
                    openDebtPage()
                    return true
                }
            }
        }

        return false
    }

    fun checkLoginOrRegister(requestCode: Int, apiType: Int): Boolean {
        if (LoginManager.hasSessionCookie()) {
            return true // If already logged in, return true and just do what requested
        } else {
            setApiType(apiType)
            if (activity != null && activity is MainActivity) {
                (activity as MainActivity).openNewAfterLoginMyBidLog(6)
            }
            if (activity != null) {
                val fragment =
                    NewRegistrationDialogFragment.newInstance(Bundle().apply {
                        putInt(
                            "ARGS_REGISTRATION_AU_ID",
                            requestCode
                        )
                        putBoolean("ARG_JUST_STAY", true)
                    })
                fragment.show(
                    activity!!.supportFragmentManager,
                    NewRegistrationDialogFragment::class.java.name
                )
            }
        }
        return false
    }

    override fun onSellerItemClicked(v: View?, index: Int) {
        if (v != null) {

            if (!F0()) {
                return
            }
            if (activity != null) {
                if (viewModel.historyData.isNotEmpty()) {
                    val args = Bundle()
                    args.putInt(
                        "ARG_PRODUCT_ID",
                        viewModel.historyData[index].itemId
                    )
                    val fragment: DMOBaseFragment = newInstance(args)
                    fragment.fragmentLevel = fragmentLevel + 1
                    DMOBaseFragment.showFragment(activity!!.supportFragmentManager, fragment)

                    DMOApplication.app.trackRepro(getString(R.string.screen_name_product_detail))
                }
            }
        }
    }

    override fun onPreToggle(position: Int) {
        val currentActivity = activity ?: return
        if (position != -1) {
            setHandleLoginFollowRecPosition(position)
            setApiType(10)
        } else setApiType(6)

        val newRegistrationDialogFragment =
            NewRegistrationDialogFragment.newInstance(Bundle().apply {
                putBoolean(
                    "ARG_JUST_STAY",
                    true
                )
            })
        newRegistrationDialogFragment.show(
            currentActivity.supportFragmentManager,
            NewRegistrationDialogFragment::class.java.name
        )
    }

}
