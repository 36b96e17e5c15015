package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.ProductRequest

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ExhibitionAlertDialogFragment.ActionListener {

    private lateinit var rootView: View
    private var _binding: FragmentReExhibitionBinding? = null
    private var itemResponse: ExhibitItemResponse? = null
    private var userId = 0
    private var t2FromSV = 0
    private var bidNum = 0
    private var itemId = 0
    private var oldProductName: String? = null
    private var oldProductIntroduction: String? = null
    private var isLocalRemove = false
    private var listProductStatus = ArrayList<String?>()
    private var listProductChoice = ArrayList<String?>()
    private val ALERT_DIALOG_A008_7 = "ALERT_DIALOG_A008_7"
    private var listCityName = ArrayList<String?>()
    private var exposureUrl = ""
    private var exposureLinkUrl = ""
    private var thumbnail = ""
    private var isFirst = true
    private var isFromMypage = false
    private var categMsgBody: String? = null

    // Before re-exhibiting, rejects a mileage number entered together with an "unknown" mileage type.
    private val onAlertDialogActionListenerA008_7: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNegative(dialog: AlertDialogFragment) {
                if (ExhibitionActivity.getProductRequest()!!.vehicle.type
                        .equals("unknown", true) && ExhibitionActivity.getProductRequest()!!.vehicle.year >= 0
                ) {
                    val title = getString(R.string.A008_5)
                    val args = Bundle()
                    args.putString("ARGS_TITLE", title)
                    args.putString("ARGS_MESSAGE",
                        "走行距離で不明を選択した場合は数字を入力しないで下さい。"
                    )
                    args.putString("ARGS_NEUTRAL", "閉じる")
                    val fragment = AlertDialogFragment.newInstance(args, null)
                    fragment.setTargetFragment(this@ReExhibitionFragment, 1)
                    fragment.show(this@ReExhibitionFragment.activity!!.supportFragmentManager, AlertDialogFragment.getTag())
                }
                else {
                    ExhibitionActivity.getProductRequest()!!.check = 0
                    fetchItems()
                }
            }

            override fun onDialogDismissed(dialog: AlertDialogFragment?) {

            }

            override fun onPositive(dialog: AlertDialogFragment) {

            }

            override fun onNeutral(dialog: AlertDialogFragment) {

            }
        }

    override fun isFullScreen(): Boolean {
        activity?.finish()
        return true
    }



    // Enables the submit button only when every required field of the product request is filled.
    fun updateSubmitButton() {
        if (_binding == null) {
            return
        }
        val isValidProductName = !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.title)
        val isValidProductStatus = ExhibitionActivity.getProductRequest()!!.choice !=
                ProductRequest.getNotChoice()
        val requestData: Boolean = !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.comment)
        val isValidUsedStatus = ExhibitionActivity.getProductRequest()!!.itemCondition !=
                ProductRequest.getNotChoice()
        val isValidDeliveryFee = ExhibitionActivity.getProductRequest()!!.price !=
                ProductRequest.getNotChoice()
        val isValidArea = (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.cityName)
                || ExhibitionActivity.getProductRequest()!!.prefId !=
                ProductRequest.getNotChoice())
        val isValidSubArea =

            (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1 &&
                    !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.subText)
                    || (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg != 1
                    && !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.subText)
                    && (ExhibitionActivity.getProductRequest()!!.size !=
                    ProductRequest.getNotChoice() &&
                    ExhibitionActivity.getProductRequest()!!.weight !=
                    ProductRequest.getNotChoice())))

        val isValidCar =

            (ExhibitionActivity.getProductRequest()!!.mtBody > 0
                    && (!TextUtils.equals(
                ExhibitionActivity.getProductRequest()!!.vehicle.type,
                "unknown"
            )
                    && ExhibitionActivity.getProductRequest()!!.vehicle.year !=
                    ProductRequest.getNotChoice()
                    && !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.vehicle.number)
                    || (TextUtils.equals(
                ExhibitionActivity.getProductRequest()!!.vehicle.type, "unknown"
            )
                    && !TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.vehicle.number))))

        _binding!!.submitButton.isEnabled = (isValidProductName && isValidProductStatus
                && requestData && isValidUsedStatus && isValidDeliveryFee &&
                (isValidArea && (if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) isValidCar else isValidSubArea)))
    }

    companion object {
        private val TAG = ReExhibitionFragment::class.java.name
        private const val ARG_ISFIRST = "ARG_ISFIRST"
        private const val OLD_PRODUCT_NAME = "OLD_PRODUCT_NAME"
        private const val OLD_PRODUCT_INTRODUCTION = "OLD_PRODUCT_INTRODUCTION"
        fun setCategoryText(f: ReExhibitionFragment, categoryInfo: CategoryInfoResponse?) {
            if (f.isAdded && f.activity != null && f._binding != null) {
                if (categoryInfo?.allCategPaths != null && categoryInfo.allCategPaths.size > 1) {
                    val sb = StringBuilder()
                    for (i in 1 until categoryInfo.allCategPaths.size) {
                        if (i == 1) {
                            sb.append(categoryInfo.allCategPaths[i].categoryNameOrNull)
                        } else {
                            sb.append(" > " + categoryInfo.allCategPaths[i].categoryNameOrNull)
                        }
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        ExhibitionActivity.getProductRequest()!!
                            .setCategoryPath(sb.toString())
                        ExhibitionFragment.bindCategoryMessage(
                            f.activity,
                            sb.toString(),
                            f._binding!!.aboutBinding.exhibitionAboutCategoryRequire,
                            f._binding!!.aboutBinding.exhibitionAboutCategoryBody,
                            f._binding!!.aboutBinding.exhibitionAboutCategoryTitle
                        )
                    }
                }
            }
        }

        fun getBidNum(f: ReExhibitionFragment): Int {
            return f.bidNum
        }

        fun refreshProductViews(f:ReExhibitionFragment) {
            if (!f.isAdded || f.activity == null) {
                return
            }
            f.updateVisibility()
            val productName = if (TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.title)) "" else ExhibitionActivity.getProductRequest()!!.title ?: ""
            f._binding!!.countableInputTwo.setText(productName)
            val productStatus = if (TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.comment)) "" else ExhibitionActivity.getProductRequest()!!.comment ?: ""
            f._binding!!.countableInputOne.setText(productStatus)
            if (ExhibitionActivity.getProductRequest() != null && ExhibitionActivity.getProductRequest()!!.choice !=
                ProductRequest.getNotChoice()
            ) {
                if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.categoryName)) {
                    ExhibitionFragment.bindCategoryMessage(
                        f.activity,
                        ExhibitionActivity.getProductRequest()!!.categoryName,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryRequire,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryBody,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryTitle
                    )
                    ExhibitionActivity.getProductRequest()!!.check = 2
                    if (ExhibitionActivity.getProductRequest()!!.isChoiceCategory) {
                        if (ExhibitionActivity.getProductRequest()!!.isGetCategoryInfo) {
                            ExhibitionActivity.getProductRequest()!!.isGetCategoryInfo = false
                            val prefId = ExhibitionActivity.getProductRequest()!!.choice
                            CategoryInfoApi()
                            CategoryInfoApi.requestCategoryInfo(
                                CategoryInfoApi.createUrl(
                                    prefId, 0
                                ),
                                { response -> setCategoryText(f, response) },
                                { }
                            )
                        }
                        f.fetchItems()
                        ExhibitionActivity.getProductRequest()!!.isChoiceCategory = false
                    }
                }
            }
            f.updatePriceSection()
            f.updateViews()
            f.updateStatusSection()
            f.updateSubmitButton()
            if (f.itemResponse!!.ihanReexht == 1) {
                f._binding!!.titleText.visibility = View.VISIBLE
            }
        }

        fun hideLoadingViews(f:ReExhibitionFragment) {
            if (f._binding != null) {
                f._binding!!.saleBinding.progressBinding.progressOverlay.visibility = View.GONE
                f._binding!!.saleBinding.progressBar.visibility = View.GONE
            }
            f.updateSubmitButton()
        }

        fun handleItemLoaded(f:ReExhibitionFragment,itemResponse: ExhibitItemResponse) {
            f.dismissProgressDialog()
            if (f.showErrorDialogs(itemResponse)) {
                return
            }
            if (f.handleResponse(itemResponse, true)) {
                return
            }
            f.itemResponse = itemResponse

            ExhibitionActivity.getProductRequest()!!
                .cityName = f.itemResponse!!.prefIdName
            f.itemResponse!!.sortedAllAvlShipList.clear()
            f.fillRequestFromItem()

        }

        fun handleItemResponse(f:ReExhibitionFragment, itemResponse: ExhibitItemResponse) {
            if (f.activity == null && !f.isAdded) {
                return
            }
            f.dismissProgressDialog()
            if (f._binding == null) {
                return
            }
            ExhibitionActivity.getProductRequest()!!
                .crumb_key = itemResponse.crumb_key
            if (f.showErrorDialogs(itemResponse)) {
                return
            }
            if (f.handleResponse(itemResponse, true)) {
                return
            }
            f.itemResponse = itemResponse
            ExhibitionActivity.getProductRequest()!!
                .cityName = f.itemResponse!!.prefIdName
            if (ExhibitionActivity.getProductRequest()!!.check == 2) {
                f.categMsgBody = itemResponse.categMsgBody
                if (itemResponse.mtBody > 0) {
                    ExhibitionActivity.getProductRequest()!!.resetVehicle()
                    if (ExhibitionActivity.getProductRequest()!!.mtBody <= 0) {
                        ExhibitionActivity.getProductRequest()!!
                            .prefId = ProductRequest.getNotChoice()
                    }
                } else {
                    if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
                        ExhibitionActivity.getProductRequest()!!
                            .prefId = ProductRequest.getNotChoice()
                    }
                    f._binding!!.aboutBinding.categoryContainer.visibility = View.GONE
                }
                ExhibitionActivity.getProductRequest()!!.mtBody = itemResponse.mtBody
                if (!TextUtils.isEmpty(f.categMsgBody)) {
                    f.showNoticeDialog()
                }
                f.updateVisibility()
                f.updatePriceSection()
                f.updateViews()
                f.updateStatusSection()
                f.updateSubmitButton()
            } else if (ExhibitionActivity.getProductRequest()!!.check == 0) {
                f.activity!!.setResult(Activity.RESULT_OK)
                DMOApplication.getApp()
                    .trackAdjustEvent(f.getString(R.string.adjust_re_exhibition))
                if (f.activity != null && f.isAdded && f.view != null) {
                    val t2FromSV =
                        if (f.itemResponse != null) f.itemResponse!!.endDate else 0L
                    val itemId =
                        if (f.itemResponse != null) f.itemResponse!!.itemId else 0
                    f.isLocalRemove = true
                    DMOApplication.getApp()
                        .logFirebaseItemCategoryEvent(f.getString(2131887503),
                            f. itemResponse!!.itemId.toString(), f.itemResponse!!.count.toString())
                    var adjustType = f.getString(R.string.adjust_exhibition)
                    f.sendReproProperty(adjustType)
                    if (f.bidNum > 0) {
                        f.t0()
                        DMOApplication.setScreenName("A-03-15-出品完了_コピー再出品")
                    } else {
                        f.t0()
                        DMOApplication.setScreenName("A-03-15-出品完了_再出品")
                    }
                    val args = Bundle()
                    args.putInt("ARGS_ITEM_ID", itemId)
                    args.putString("ARGS_PRODUCT_NAME", ExhibitionActivity.getProductRequest()!!.title)
                    args.putLong("ARGS_TIME", t2FromSV)
                    args.putBoolean("ARGS_IS_UPLOAD_PHOTO", false)
                    args.putBoolean("ARGS_IS_RE_EXHIBITION", true)
                    args.putString("ARGS_THUMBNAIL", f.thumbnail)
                    if (itemId != f.itemId) {
                        args.putBoolean("ARGS_IS_BACK_DETAIL", false)
                    }
                    DMOBaseFragment.showFragmentInActivity(
                        f.activity,
                        ExhibitionCompleteFragment.newInstance(args)
                    )
                }
            }
        }

        fun getTag(): String {
            return TAG
        }
    }

    }
