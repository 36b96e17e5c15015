package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.LoginActivity
import com.solleria.app.adapters.ProductDetailSellerAdapter
import com.solleria.app.adapters.RecommendCarouselAdapter
import com.solleria.app.apis.BiddingItemApi
import com.solleria.app.apis.WatchListApi
import com.solleria.app.common.ApiEventBase
import com.solleria.app.customviews.FollowButton
import com.solleria.app.databinding.FragmentProductDetailBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.BiddingItemResponse
import com.solleria.app.entities.Error
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.enums.ItemConditionEnum
import com.solleria.app.model.ProductDetailFragmentViewModel

import java.text.MessageFormat

import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ProductDetailFragment : DMOBaseFragment(),
    View.OnClickListener,
    RecommendCarouselAdapter.OnRecommendItemClickedListener,
    ProductDetailSellerAdapter.OnSellerItemClickedListener,
    FollowButton.FollowButtonCallback {

    companion object {

        const val ARGS_ACTION_BAR_MODE_FORMAL = 0
        const val ARGS_ACTION_BAR_MODE_HIDDEN = -1

        const val ALERT_DIALOG_ERROR = "ALERT_DIALOG_ERROR"

        fun newInstance(): ProductDetailFragment {
            return ProductDetailFragment()
        }

        private fun needShowAutoCancelItem(itemDetailResponse: ItemDetailResponse): Boolean {
            return needShowLabelNewItem(itemDetailResponse) ||
                    itemDetailResponse.autoCancelFlag == 1
        }

        private fun needShowLabelNewItem(itemDetailResponse: ItemDetailResponse): Boolean {
            return itemDetailResponse.uketsuke6hFlag == 1
        }
    }

    private var productId = 0

    private var bidCheck: String? = ""
    private var currentCrumkey = ""
    private var currentID = 0
    private var currentIsShowDialog = false

    private lateinit var moreRecommendColor: String


    private var _binding: FragmentProductDetailBinding? = null

    private var currendAuID = 0

    /** 再入札フラグ */
    private var isBackToBidConfirmFromUpper = false

    /** 再入札は価格訂正フラグ */
    private var isBackToBidConfirmFromInput = false

    private var biddingItemResponse: BiddingItemResponse? = null

    private var errorList: MutableList<Error>? = null

    private lateinit var viewModel: ProductDetailFragmentViewModel

    // 入札前の確認ダイアログボックス
    fun showConfirmDialog() {
    }

    // エラーダイアログボックスのイベント
    private val onAlertDialogErrorActionListener = object :
        AlertDialogFragment.OnAlertDialogActionListener {

        override fun onPositiveButtonClick(dialog: DialogFragment) {
            dismissAlertDialog(dialog)
            (dialog as AlertDialogFragment)
            val tag = dialog.tag

            if (tag!!.startsWith("ALERT_DIALOG_ERROR_")) {
                val id = tag.replace("ALERT_DIALOG_ERROR_", "").toInt()
                if (id > 0) {
                    loadItemDetail("", id, true)
                }
            } else {
                if (TextUtils.equals(tag, "ALERT_DIALOG_MAKE_ACCOUNT_NOTHING")) {
                    if (errorList != null) {
                        var bankData: BankData? = null
                        for (error in errorList!!) {
                            if (error.bankData != null) {
                                val data = error.bankData
                                if (data!!.inAccnt > 0) {
                                    bankData = data
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onNegativeButtonClick(dialog: DialogFragment) {
            dismissAlertDialog(dialog)
            var tag = dialog!!.tag
            if (tag!!.startsWith("ALERT_DIALOG_ERROR_")) {
                val id = tag.replace("ALERT_DIALOG_ERROR_", "").toInt()
                if (id > 0) {
                    loadItemDetail("", id, true)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.productNameContainer -> {
                val url =
                    UrlBuilder.buildUrl(Routes.IF, Routes.SHOW, '/', "h=", productId).fullUrl
                blowFish(url)
            }
            R.id.changeToDetail2Button -> {
                // 画面JSON取得
                reloadDetail()
                val userName = mbokApp?.userInfo?.fullName
                var statDetail = Stat.SALL_REGIST_GUEST_DETAIL_LABEL
                if (!TextUtils.isEmpty(userName)) {
                    statDetail = MessageFormat.format(Stat.SALL_REGIST_DETAIL_LABEL, userName)
                }
                statsService.sendAll()
            }

            R.id.productDetailButtonUnfollow -> addSubscriptionForSameObject()

            R.id.bid_to_item_button -> {
            }

            R.id.product_detail_btn_bread_crumb_reviews -> {
            }

            else -> {
            }
        }
    }

    override fun onRecommendItemClicked(
        detatilId: Int,
        parentImage: ImageView?,
        parentTitle: TextView?,
        isAd: Boolean
    ) {
        return
    }

    override fun onSellerItemClicked(
        detatilId: Int,
        parentImage: ImageView?,
        parentTitle: TextView?
    ) {
        loadItemDetail(
            "0000",
            detatilId, true
        )
    }



    fun reloadDetail() {
        loadItemDetail(inflow2, productId, true)
    }

    fun resetBidConfirmFlags() {
        isBackToBidConfirmFromUpper = false
        isBackToBidConfirmFromInput = false
    }



    /**
     * レスポンスを処理します。
     *
     * @param response
     * @param errorRaised
     *
     * @return {@code true} 異常あり
     * {@code false} 異常なし
     */

    override fun handleResponse(response: BaseResponse?, errorRaised: Boolean): Boolean {
        if (response == null) {
            return false
        }

        // ログイン期限切れ判定
        if (errorRaised && response.LOGIN_PERIOD_OVER_FLAG == 1) {
            onLoginPeriodOver()
            return true
        }

        // システムメンテナンス判定
        if (response.MAINTAIN_FLAG == 1) {
            showMaintenanceDialog(response)
            return true
        }

        // レスポンスにエラーが含まれているか判定
        if (response.error_list != null && !response.error_list!!.isEmpty()) {
            if (handleHitPriceError(response)) {
                // エラー処理実施
                return true
            }

            val message = StringBuilder()
            val size = response.error_list!!.size
            outloop@ for (i in 0 until size) {
                val error = response.error_list!![i]
                val code = error.errorCode
                if (!TextUtils.isEmpty(code)) {
                    when (code) {
                        // 該当商品が見つかりません
                        "ItemDataNotFound" -> {
                            message.append(getString(R.string.error_code_ItemDataNotFound))
                            break@outloop
                        }
                        "1001" -> {
                            message.append(error.errorMessage)
                            break@outloop
                        }
                    }
                }
            }
            if (message.isNotEmpty()) {
                showErrorDialogWithTag(
                    onAlertDialogErrorActionListener,
                    message.toString(),
                    getString(R.string.common_dialog_title_error),
                    ALERT_DIALOG_ERROR + (if (viewModel.itemDetailResponse != null) viewModel.itemDetailResponse!!.itemId else 0)
                )
                return true
            }

            // エラーメッセージを保持
            for (i in 0 until size) {
                val error = response.error_list!![i]
                val code = error.errorCode
                if (!TextUtils.isEmpty(code)) {
                    when (code) {
                        "ErrSv2",
                        "ErrSv4",
                        "ErrSv8_keitai",
                        "ErrSv8_pc",
                        "ErrKakin",
                        "ErrKakin_iOS",
                        "ErrKakin_iOS_old",
                        "ErrHojin",
                        "ErrSv4E",
                        "ErrSaimu"
                        -> errorList!!.add(error)
                        else -> {
                            if (i != 0) {
                                message.append("\n")
                            }
                            // 通常のエラーメッセージを表示
                            message.append(error.errorMessage)
                        }
                    }
                }
            }
            if (message.isNotEmpty()) {
                showSimpleAlertDialog(
                    null, message.toString(),
                    getString(R.string.common_dialog_title_error)
                )
                return true
            }
        }
        return false
    }


    private fun initActionBar() {
        try {
            setActionBarTitle(viewModel.pageTitle, getString(R.string.homepage_name))
        } catch (ignore: Exception) {
        }
    }

    fun setActionBarTitle(title: String?, subtitle: String?) {
        val binding = _binding!!.inputActionBarBinding
        binding.titleView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.subtitleView.text = title ?: ""
        binding.actionView.text = subtitle
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val layoutLeft = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutLeft.weight = 1f
            layoutLeft.gravity = Gravity.CENTER
            binding.actionView.layoutParams = layoutLeft
            binding.actionView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.dmo_common_font_size_header_title3)
            )
            binding.actionView.setLines(2)
        }
    }

    override fun onLoginPeriodOver() {
        var currendAuID = 0

        when (apiType) {
            0 -> currendAuID = 8
            1, 2 -> currendAuID = 9
            3, 4, 5, 6 -> currendAuID = this.currendAuID
            else -> currendAuID = 0
        }
        val intent = Intent(hostActivity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", currendAuID)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        hostActivity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }


    fun bindItemDetail2(response: ItemDetailResponse) {
        _binding!!.ratingLayout.visibility = View.VISIBLE
        _binding!!.itemNumLayout.visibility = View.GONE

        if (response.itemNum > 1) {
            _binding!!.itemNumLayout.visibility = View.VISIBLE
        }
        _binding!!.itemNumText.text = String.format(getString(R.string.item_num_desc), response.itemNum.toString())

        if (response.itemCondition == 0) {
            _binding!!.itemConditionLayout.visibility=View.GONE
            _binding!!.itemConditionDivider.visibility=View.GONE
        }

        val condition = response.itemCondition
        var itemCondition = ItemConditionEnum.values().firstOrNull { it.code == condition } ?: ItemConditionEnum.NOT_SPECIFIED
        _binding!!.itemConditionText.text= itemCondition.label

        try {
            _binding!!.reviewCountText.setTextColor(Color.parseColor(moreRecommendColor))
        } catch (e: IllegalArgumentException) {
            // expect not happen
        }
        if (response.itemNum >= 2) {
            _binding!!.ratingText.text = getString(R.string.sasu_showcase)
            _binding!!.reviewCountText.text = getString(R.string.zen_seller_kudasu_show_kakunin)
        } else {
            _binding!!.ratingText.text = getString(R.string.today_showcase)
            if (!TextUtils.isEmpty(response.bNickname)) {
                _binding!!.reviewCountText.text = getString(R.string.show_kakunin, response.bNickname, response.bEvalSum)
            } else {
                _binding!!.ratingLayout.visibility = View.GONE
                _binding!!.ratingDivider.visibility = View.GONE
            }
        }
        if (response.sokugai == 1 && response.currentPrice == response.upperPrice && response.itemNum <= 1) {
            _binding!!.sellerLayout.visibility = View.GONE
            _binding!!.sellerDivider.visibility = View.GONE
        } else {
            _binding!!.sellerLayout.visibility = View.VISIBLE
            _binding!!.sellerDivider.visibility =  View.VISIBLE
            _binding!!.sellerText.text = String.format(getString(R.string.post_kakutei2), response.bidNum.toString())
            try {
                _binding!!.sellerText.setTextColor(Color.parseColor(moreRecommendColor))
            } catch (e: IllegalArgumentException) {
                // expect not happen
            }
        }

        // 購入案内を作成
        val description = StringBuilder()
        if (response.tradeTypeMobapay == 1) {
            description.append(getString(R.string.mba_nj_pi))
        } else {
            description.append(getString(R.string.mba_fuka))
        }
        if (response.tradeTypeDaibiki == 1) {
            if (response.mtBody > 0) {
                description.append(getString(R.string.cac_hog_shi))
            } else {
                description.append(getString(R.string.cac_hog_fuka))
            }
        } else {
            if (response.mtBody > 0) {
                description.append(getString(R.string.cac_tes_shi))
            } else {
                description.append(getString(R.string.cac_tes_fuka))
            }
        }

        _binding!!.purchaseGuideText.text = description.toString()

        // 出品者都道府県名
        val fromPrefName = response.fromPrefName
        if (!TextUtils.isEmpty(fromPrefName)) {
            _binding!!.fromPrefNameText.text =  fromPrefName
            _binding!!.fromPrefLayout.visibility = View.VISIBLE
        } else {
            _binding!!.fromPrefLayout.visibility = View.GONE
            _binding!!.fromPrefDivider.visibility = View.GONE
        }
        _binding!!.reviewReplyCountText.text = response.itemId.toString()
    }


    override fun showProgressDialogCancelable(isIt: Boolean) {}

    
    inner class BiddingItemApiEvent :
        ApiEventBase<BiddingItemResponse> {
        var exec = 0
            private set

        var isFromError = false
            private set

        constructor(response: BiddingItemResponse, bid: String, exec: Int, isFromError: Boolean) : super(
            response
        ) {
            this.exec = exec
            this.isFromError = isFromError
        }

        constructor(error: VolleyError) : super(error) {}
    }

    /**
     * 入札処理を実行します。
     *
     * @param bidPrice   入札金額
     * @param exec
     * @param isFromError
     */
    fun sendBidRequest(bidPrice: String?, exec: Int, isFromError: Boolean) {
        if (!isFragmentReady || hostActivity == null || viewOrNull == null) {
            return
        }
        try {
            val price = bidPrice!!.toLong()
            if (price < viewModel.itemDetailResponse!!.currentPrice) {
                showConfirmDialog()

                return
            }
        } catch (e: Exception) {
            showSimpleAlertDialog(
                null,
                getString(R.string.common_illegal_price_desc),
                getString(R.string.common_dialog_title_error)
            )
            return
        }
        if (viewModel.itemDetailResponse == null || exec == 1 && biddingItemResponse == null) {
            return
        }
        showProgressDialog()
        EventBus.getDefault().m(BiddingItemApiEvent::class.java)

        BiddingItemApi()
        val biddingItemResponseListener =
            BiddingItemResponseListener(this, bidPrice, exec, isFromError)
        val productDetailListener = ProductDetailListener<ProductDetailFragment>(this, 0)
        val itemId = viewModel.itemDetailResponse!!.itemId
        val crumb_key = if (exec == 1) biddingItemResponse!!.crumb_key else viewModel.itemDetailResponse!!.crumb_key
        val chk = if (exec == 1) bidCheck else null
        val _SRC_RIVAL_FROM = viewModel.srcRivalFrom
        val postDatas = StringBuilder()
        postDatas.append("i=").append(itemId)
        postDatas.append("&").append("bp=").append(bidPrice)
        postDatas.append("&").append("crumb_key=").append(crumb_key)
        postDatas.append("&").append("chk=").append(chk)
        postDatas.append("&").append("exec=").append(exec)
        if (!TextUtils.isEmpty(_SRC_RIVAL_FROM)) {
            postDatas.append("&").append("_SRC_RIVAL_FROM=").append(_SRC_RIVAL_FROM)
        }

        BiddingItemApi.sendBid(
            biddingItemResponseListener,
            productDetailListener,
            postDatas.toString()
        )
    }
    private var inflow2 = ""

    /**
     * お気に入り登録
     *
     * @param currentCrumkey
     * @param currentID
     * @param currentIsShowDialog
     */
    fun addToWatchList(currentCrumkey: String, currentID: Int, currentIsShowDialog: Boolean) {
        apiType = 1
        this.currentCrumkey = currentCrumkey
        this.currentIsShowDialog = currentIsShowDialog
        this.currentID = currentID

        WatchListApi()
        val responseListener = FragmentResponseListener(this, currentIsShowDialog, 1)
        val productDetailListener = ProductDetailListener<ProductDetailFragment>(this, 4)
        val _SRC_RIVAL_FROM = viewModel.srcRivalFrom
        val params = WatchListApi.buildWatchListParams(currentID, currentCrumkey, _SRC_RIVAL_FROM)
        WatchListApi.registWatchList(params, responseListener, productDetailListener)
    }


    override fun onFollowStateChanged(followButton: FollowButton, isFollowed: Boolean) {
    }

}
