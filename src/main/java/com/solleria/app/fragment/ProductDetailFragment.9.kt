package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.entities.Error
import com.solleria.app.model.ProductDetailFragmentViewModel

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener, RecommendCarouselAdapter.OnRecommendItemClickedListener, ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback
{
    private var _binding: FragmentProductDetailBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: ProductDetailFragmentViewModel

    private var currendAuID = 0
    private var currendBid: String? = null

    private var isUpDownFooterAnimation = false

    private var errorList: List<Error>? = null

    private var isDoingWatchList = false

    private var isBackToBidConfirmFromUpper = false
    private var isBackToBidConfirmFromInput = false

    private var productId = 0

    override fun onClick(v: View?)
    {
        if (v == null) return
        if (!isAdded) return
        if (activity == null) return

        if (v.id == binding.w1.id)
        {
            val top = binding.u2.top
            val scrollTo = top - binding.j2.b().height

            binding.m1.smoothScrollTo(0, scrollTo)
            isUpDownFooterAnimation = false

            downFooter(binding.e0, true)
        }
        else
        {
            if (!DMOApplication.isClickAllowed()) return

            val fragment: DMOBaseFragment? = when (v.id)
            {
                binding.Z.id ->
                {
                    openUrl(viewModel.exposureLinkUrl)

                    null
                }

                binding.v2.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888051))

                    if (checkLoginOrRegister(10, 8))
                    {
                        viewModel.itemDetailResponse?.let {
                            var isBlocked = false

                            if (!checkErrors())
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4" || model.errorCode == "ErrSv4E" )
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(2131887360), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            val pcRegUser = viewModel.itemDetailResponse!!.pC_REG_USER
                                            viewModel.itemDetailResponse!!.kAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                            else isBlocked = true

                            if (!isBlocked)
                            {
                                sendBidRequest(viewModel.itemDetailResponse!!.upperPrice.toString(), 0, false)
                                isBackToBidConfirmFromUpper = true
                                isBackToBidConfirmFromInput = false
                            }
                        }
                    }

                    null
                }

                binding.q2.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888017))

                    currendAuID = 11
                    if (checkLoginOrRegister(11, 4))
                    {
                        var isBlocked = false

                        if (!checkErrors())
                        {
                            // at the upper price, ErrSv4E blocks the bid as well
                            if (viewModel.itemDetailResponse!!.currentPrice == viewModel.itemDetailResponse!!.upperPrice)
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4" || model.errorCode == "ErrSv4E")
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(2131887360), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            val pcRegUser = viewModel.itemDetailResponse!!.pC_REG_USER
                                            viewModel.itemDetailResponse!!.kAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                            else
                            {
                                if (errorList != null && errorList!!.isNotEmpty())
                                {
                                    for (model in errorList!!)
                                    {
                                        if (model.errorCode == "ErrKakin_iOS_old" || model.errorCode == "ErrHojin" || model.errorCode == "ErrSv4")
                                        {
                                            showErrorDialogWithTag(null, model.errorMessage, getString(2131887360), "")
                                            isBlocked = true
                                            break
                                        }
                                        else if (model.errorCode == "ErrKakin" || model.errorCode == "ErrKakin_iOS")
                                        {
                                            val pcRegUser = viewModel.itemDetailResponse!!.pC_REG_USER
                                            viewModel.itemDetailResponse!!.kAKIN_ST
                                            isBlocked = handleKakinResult(pcRegUser, 0)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        else isBlocked = true

                        if (!isBlocked)
                        {
                            if (binding.r2.text.toString().isNotEmpty())
                            {
                                apiType = 4
                                currendBid = binding.r2.text.toString().replace(",", "")
                                sendBidRequest(currendBid!!, 0, false)
                                isBackToBidConfirmFromInput = true
                                isBackToBidConfirmFromUpper = false
                            }
                        }
                    }
                    else
                    {
                        if (binding.r2.text.toString().isNotEmpty())
                            currendBid = binding.r2.text.toString().replace(",", "")
                    }

                    null
                }

                binding.k2.id ->
                {
                    openUrl(viewModel.bidBelowLink1Url)

                    t0()
                    DMOApplication.app.trackRepro(getString(2131888015))

                    null
                }

                binding.n2.id ->
                {
                    openUrl(viewModel.bidBelowLink2Url)

                    t0()
                    DMOApplication.app.trackRepro(getString(2131888016))

                    null
                }

                binding.r.id,
                binding.L1.id ->
                {
                    openBiddingHistory(productId)

                    null
                }

                binding.B2.id,
                binding.c.id,
                binding.d.id,
                binding.b2.id,
                binding.a2.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888082))
                    openShippingCheck(productId)

                    null
                }

                binding.D0.id,
                binding.G0.id,
                binding.u0.id ->
                {
                    if (!isDoingWatchList)
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131887773))
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888078))
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888106))
                        toggleWatchList(productId)
                    }

                    null
                }

                binding.s0.id ->
                {
                    if (!isOwnItem(viewModel.itemDetailResponse))
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888069))
                    }
                    else
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888014))
                    }

                    openQuestionPage(productId)

                    null
                }

                binding.r0.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888064))
                    openShippingCheck(productId)

                    null
                }

                binding.F1.id,
                binding.I1.id ->
                {
                    if (!isDoingWatchList)
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131887773))
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888078))
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888106))
                        toggleWatchList(productId)
                    }

                    null
                }

                binding.w0.id ->
                {
                    val args = Bundle()
                    args.putInt("ARG_ITEM_ID", productId)
                    val tmpFragment = AuctionManagementFragment()
                    tmpFragment.arguments = args
                    tmpFragment.fragmentLevel = fragmentLevel + 1

                    showFragmentInActivity(activity, tmpFragment)

                    null
                }

                binding.Y.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        val args = Bundle()
                        args.putInt("ARG_USER_ID", it.userId)
                        args.putInt("ARG_SCREEN_TYPE", 2)
                        args.putBoolean("ARG_EDIT_MODE", false)

                        val profileFragment = ProfileFragment.newInstance(args)

                        t0()
                        DMOApplication.app.trackRepro(getString(2131888066))

                        profileFragment
                    }
                }

                binding.o.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        if (it.itemNum >= 2)
                        {
                            val args = Bundle()
                            args.putInt("ARG_ITEM_ID", productId)
                            val tmp = RightsHolderListFragment()
                            tmp.arguments = args
                            tmp
                        }
                        else
                        {
                            val args = Bundle()
                            args.putInt("ARG_USER_ID", it.bidUser)
                            args.putInt("ARG_SCREEN_TYPE", 0)
                            args.putBoolean("ARG_EDIT_MODE", false)

                            val profileFragment = ProfileFragment.newInstance(args)

                            isBackToBidConfirmFromUpper = false
                            isBackToBidConfirmFromInput = false

                            profileFragment
                        }
                    }
                }

                binding.P0.a.id,
                binding.Q0.a.id,
                binding.R0.a.id,
                binding.S0.a.id,
                binding.T0.a.id,
                binding.U0.a.id ->
                {
                    if (!isOwnItem(viewModel.itemDetailResponse))
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888068))
                    }
                    else
                    {
                        t0()
                        DMOApplication.app.trackRepro(getString(2131888013))
                    }

                    openQuestionPage(productId)

                    null
                }

                binding.z1.id,
                binding.C1.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888071))
                    openQuestionPage(productId)

                    null
                }

                binding.x0.id,
                binding.A0.id ->
                {
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888070))
                    openQuestionPage(productId)

                    null
                }

                binding.z2.b().id,
                binding.t.id,
                binding.f0.id ->
                {
                    val mainActivity = activity as MainActivity?
                    t0()
                    DMOApplication.app.trackRepro(getString(2131888084))
                    mainActivity?.changeTab(0, "", "")

                    null
                }

                binding.K.id ->
                {
                    viewModel.itemDetailResponse?.let {
                        val url = if (it.isEvtFreeBidFee == 1) "https://www.auction.example/evt/guide/sports_team.html" else
                        {
                            if (it.isEvtSeller == 1) if (it.isKotei == 1) "https://www.auction.example/evt/guide/jimu_kotei.html" else "https://www.auction.example/evt/guide/jimu_auto.html" else ""
                        }

                        ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
                    }
                }

                binding.l0.id ->
                {
                    ViewUtils2.createWebViewFragment("ARG_URL", "https://www.auction.example/_my8", WebViewFragment.Companion)
                }

                else -> null
            }

            fragment?.let {
                it.fragmentLevel = fragmentLevel + 1
                showFragment(activity!!.supportFragmentManager, it)
            }
        }
    }
}
