package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import com.android.volley.Request
import com.android.volley.Response.ErrorListener
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.GetItemDetailApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.apis.WatchListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.DMOSharedPreferenceHelper
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.WatchListResponse
import com.solleria.app.model.ProductDetailFragmentViewModel
import com.solleria.app.utils.StringUtil
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(), View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener, FollowButton.FollowButtonCallback {
    private var _binding: FragmentProductDetailBinding? = null
    private lateinit var viewModel: ProductDetailFragmentViewModel
    private var currentCrumkey: String = ""
    private var currentID = 0
    private var isInWatchList = false // Track if current item is in watch list
    private var isUpDownFooterAnimation = false
    private var isDoingWatchList = false
    private var showProgress = true

    inner class ProductDetailApiEvent : ApiEventBase<ItemDetailResponse> {
        var isCheckExpired: Boolean = false
            private set

        constructor(response: ItemDetailResponse, isCheckExpired: Boolean) : super(response) {
            this.isCheckExpired = isCheckExpired
        }

        constructor(error: VolleyError) : super(error)
    }

    //Implement from RecommendCarouselAdapter.OnRecommendItemClickedListener
    override fun onRecommendItemClicked(
        recoId: Int, rowIndex: Int, itemId: String?, reproTrackTab: String, commimage: String?
    ) {
        openRelatedItem(itemId, recoId, rowIndex, "")
        val getItemListResponse = viewModel.recoItemListResponse
        requestNoticeItemRecommend(recoId, getItemListResponse?.responseId)
    }

    fun toggleWatchList(id: Int) {
        currentID = id
        if (checkLoginOrRegister(9, 1)) {
            // Only do add watch list if data is available
            val itemDetailResponse = viewModel.itemDetailResponse
            if (itemDetailResponse != null && !checkErrors()) {
                isDoingWatchList = true
                // Disable like button handle multiple time click
                if (viewModel.photoLikeBtnType == "LEFT"
                    || viewModel.photoLikeBtnType == "RIGHT"
                ) {
                    _binding!!.photoWatchLeftBtn.isEnabled = false
                    _binding!!.photoWatchRightBtn.isEnabled = false
                }
                _binding!!.optionWatchBtn.isEnabled = false
                if (viewModel.singleLikeBtnType == "LEFT"
                    || viewModel.singleLikeBtnType == "RIGHT"
                ) {
                    _binding!!.singleWatchLeftBtn.isEnabled = false
                    _binding!!.singleWatchRightBtn.isEnabled = false
                }

                val dmoApp = DMOApplication.getApp()
                val helper = DMOSharedPreferenceHelper(dmoApp)
                val currentCrumb =
                    helper.getString("CRUMB_KEY_PREF", "")!!
                val currentCrumKey = currentCrumb
                // Send CRUMKEY to API, and remove item ID from WATCH LIST
                if (isInWatchList) {
                    apiType = 2
                    this.currentCrumkey = currentCrumKey
                    currentID = id
                    val watchListApi = WatchListApi()
                    val responseListener = ProductDetailListener(
                        this@ProductDetailFragment, 1
                    )
                    val errorListener: ErrorListener =
                        ProductDetailListener(
                            this@ProductDetailFragment, 2
                        )
                    val responseClass = WatchListResponse::class.java
                    val url = "https://api.market.example/ServiceApi/V2/_deleteWatchList"
                    val params =
                        WatchListApi.buildWatchListParams(id, currentCrumKey, "")
                    val request =
                        GsonRequest(
                            Request.Method.POST,
                            url,
                            responseClass,
                            responseListener,
                            errorListener,
                            params
                        )
                    ViewUtils2.enqueueRequest(DMOApplication, request)
                } else {
                    addToWatchList(currentCrumKey, id, false)
                }
            }
        }
    }

    override fun onNetworkError(error: VolleyError?) {
        apiType = 6
        super.onNetworkError(error)
    }

    /**
     * Calling getItemDetail Api
     *
     * @param inflow      inflow2
     * @param itemId      itemId
     */
    fun loadItemDetail(inflow: String, itemId: Int, isPush: Boolean) {
        apiType = 0
        // Show progress dialog
        if (!isRefreshing && showProgress) {
            showProgressDialog()
        }
        showProgress = true
        EventBus.b().m(
            ProductDetailApiEvent::class.java
        )
        val itemDetailApi = GetItemDetailApi()
        val responseListener =
            FragmentResponseListener(this, isPush, 0)
        val errorListener: ErrorListener =
            ProductDetailListener(this, 3)
        val responseClass = ItemDetailResponse::class.java
        val url = "https://api.market.example/ServiceApi/V2/_getItemDetail"

        val srcRivalFrom = viewModel.srcRivalFrom
        val isFromItemReco = viewModel.fromItemRecoFlg
        val builder = StringBuilder()
        builder.append("i=")
        builder.append(itemId)
        if (!inflow.isEmpty()) {
            builder.append("&inflow2=")
            builder.append(inflow)
        }
        if (!TextUtils.isEmpty(srcRivalFrom)) {
            builder.append("&_SRC_RIVAL_FROM=")
            builder.append(srcRivalFrom)
        }
        if (isFromItemReco) {
            builder.append("&from_item_reco=1")
        }
        val params = builder.toString()
        val request =
            GsonRequest(
                Request.Method.POST,
                url,
                responseClass,
                responseListener,
                errorListener,
                params
            )
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }

    fun downFooter(footer: LinearLayout?, useAnimation: Boolean) {
        if (isUpDownFooterAnimation) {
            // Skip while a footer animation is still running
            return
        }
        if (footer != null) {
            isUpDownFooterAnimation = true
            val listener = ProductDetailFragmentDownFooterAnimListenerClosure1x1(this)
            val height: Int = if (footer.height == 0) {
                footer.resources.getDimensionPixelSize(R.dimen.oneDp) * 2
            } else {
                footer.height
            }
            val initVelocity = if (useAnimation) .2f else .0f
            footer.animate()
                .translationY(height.toFloat())
                .setInterpolator(AccelerateInterpolator(initVelocity))
                .setListener(listener).start()
        }
    }

    /**
     * Function handle UI change when watch list call api done
     *
     * @param response the response
     * @return true: have error -> stop handle to another case
     */
    fun handleWatchListResponse(response: WatchListResponse): Boolean {
        if (!F0() || r0() == null) {
            // Stop handle event when fragment detached.
            return true
        }
        // Case user is expired login period
        if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
            return true
        }

        // Process error handle
        if (response.error_list != null && response.error_list?.isNotEmpty() == true) {
            var errorMsg = ""
            val errorList: List<com.solleria.app.entities.Error> = response.error_list!!
            for (i in errorList.indices) {
                if (i != 0) {
                    errorMsg += "\n"
                }
                if (errorList[i].errorCode == "Duplicate" || errorList[i]
                        .errorCode == "Deleted"
                ) {
                    val message = errorList[i].errorCode!!
                    val watchCnt = response.watchCnt
                    if (message == "Duplicate") {
                        // Case add to watch list exist
                        if (viewModel.photoLikeBtnType == "LEFT"
                            || viewModel.photoLikeBtnType == "RIGHT"
                        ) {
                            if (StringUtil.isEmpty(viewModel.photoLikeBtnOnUrl)) {
                                _binding!!.photoWatchLeftBtn.setBackgroundResource(R.drawable.bg_follow_btn)
                                _binding!!.photoWatchRightBtn.setBackgroundResource(R.drawable.bg_follow_btn)
                            } else {
                                GlideLoader.loadBitmap(
                                    t0(), viewModel.photoLikeBtnOnUrl, _binding!!.photoWatchLeftBtn
                                )
                                GlideLoader.loadBitmap(
                                    t0(), viewModel.photoLikeBtnOnUrl, _binding!!.photoWatchRightBtn
                                )
                            }
                            _binding!!.photoWatchLeftCount.text = watchCnt.toString()
                            _binding!!.photoWatchRightCount.text = watchCnt.toString()
                        }

                        // Update option watch button.
                        if (StringUtil.isEmpty(viewModel.likeBtnOnUrl)) {
                            _binding!!.optionWatchBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                        } else {
                            GlideLoader.loadBitmap(
                                t0(), viewModel.likeBtnOnUrl, _binding!!.optionWatchBtn
                            )
                        }
                        _binding!!.optionWatchCount.text = watchCnt.toString()

                        // Update single watch buttons.
                        if (viewModel.singleLikeBtnType == "LEFT"
                            || viewModel.singleLikeBtnType == "RIGHT"
                        ) {
                            _binding!!.singleWatchLeftBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                            _binding!!.singleWatchRightBtn.setBackgroundResource(R.mipmap.bg_follow_btn_after)
                            _binding!!.singleWatchLeftCount.text = watchCnt.toString()
                            _binding!!.singleWatchRightCount.text = watchCnt.toString()
                        }
                        if (viewModel.itemDetailResponse != null) {
                            viewModel.itemDetailResponse?.watchCnt = watchCnt
                        }
                    } else if (message == "Deleted") {
                        // Case not in watch list
                        // Update image left and right
                        if (viewModel.photoLikeBtnType == "LEFT"
                            || viewModel.photoLikeBtnType == "RIGHT"
                        ) {
                            if (StringUtil.isEmpty(viewModel.photoLikeBtnOffUrl)) {
                                _binding!!.photoWatchLeftBtn.setBackgroundResource(R.drawable.shape_border_follow_nor)
                                _binding!!.photoWatchRightBtn.setBackgroundResource(R.drawable.shape_border_follow_nor)
                            } else {
                                GlideLoader.loadBitmap(
                                    t0(), viewModel.photoLikeBtnOffUrl, _binding!!.photoWatchLeftBtn
                                )
                                GlideLoader.loadBitmap(
                                    t0(), viewModel.photoLikeBtnOffUrl, _binding!!.photoWatchRightBtn
                                )
                            }
                            _binding!!.photoWatchLeftCount.text = watchCnt.toString()
                            _binding!!.photoWatchRightCount.text = watchCnt.toString()
                        }

                        // Update option watch button
                        if (StringUtil.isEmpty(viewModel.likeBtnOffUrl)) {
                            _binding!!.optionWatchBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                        } else {
                            GlideLoader.loadBitmap(
                                t0(), viewModel.likeBtnOffUrl, _binding!!.optionWatchBtn
                            )
                        }
                        _binding!!.optionWatchCount.text = watchCnt.toString()

                        // Update single watch buttons
                        if (viewModel.singleLikeBtnType == "LEFT"
                            || viewModel.singleLikeBtnType == "RIGHT"
                        ) {
                            _binding!!.singleWatchLeftBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                            _binding!!.singleWatchRightBtn.setBackgroundResource(R.mipmap.follow_btn_nor)
                            _binding!!.singleWatchLeftCount.text = watchCnt.toString()
                            _binding!!.singleWatchRightCount.text = watchCnt.toString()
                        }
                        if (viewModel.itemDetailResponse != null) {
                            viewModel.itemDetailResponse?.watchCnt = watchCnt
                        }
                    }
                    // Show this error's message as the dialog title
                    w0().getString(R.string.error)
                    val positive = w0().getString(R.string.ok)
                    val args = Bundle().apply {
                        putString("ARGS_TITLE", errorList[i].errorMessage)
                        putString("ARGS_MESSAGE", errorMsg)
                        putString("ARGS_POSITIVE", positive)
                    }
                    val alertDialog = AlertDialogFragment.newInstance(args, null)
                    alertDialog.z1(this, 1)
                    alertDialog.T1(r0()!!.supportFragmentManager, AlertDialogFragment.tag)
                    return false
                }
                errorMsg += errorList[i].errorMessage
            }
            // Display result dialog
            val title = w0().getString(R.string.error)
            val positive = w0().getString(R.string.ok)
            val args = Bundle().apply {
                putString("ARGS_TITLE", title)
                putString("ARGS_MESSAGE", errorMsg)
                putString("ARGS_POSITIVE", positive)
            }
            val alertDialog = AlertDialogFragment.newInstance(args, null)
            alertDialog.z1(this, 1)
            alertDialog.T1(r0()!!.supportFragmentManager, AlertDialogFragment.tag)
            return true
        }
        return false
    }
}
