package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener, SimpleAlertDialogFragment.OnAlertDialogActionListener {

    companion object {
        private var oldClickTime: Long = 0L

        fun indexOfItem(mData: ArrayList<String>, item: String?): Int = mData.indexOf(item)

        fun bindCategoryMessage(
            activity: FragmentActivity?,
            message: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView
        ) {
            if (!TextUtils.isEmpty(message)) {
                tvTitle.visibility = View.GONE
                tvBody.text = message
                tvTitleName.setPadding(
                    Convert.dpToPx(0f, activity).toInt(),
                    0,
                    0,
                    0
                )
            } else {
                tvTitle.visibility = View.VISIBLE
                tvBody.text = ""
                tvTitleName.setPadding(0, 0, 0, 0)
            }
        }
    }

    private var listProductStatus = ArrayList<String>()
    private var listProductChoice = ArrayList<String>()
    private var listCityName = ArrayList<String>()
    private var isLocalRemove = false
    private var isDiversion = false
    private var showConfirm = false
    private var userId = 0
    private var availSt = 0

    private var _binding: FragmentExhibitionBinding? = null

    fun showImageSelectionDialog(position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - oldClickTime < 1000) return
        oldClickTime = currentTimeMillis

        val listImageSelection = if (ExhibitionActivity.getProductRequest()!!.listImgFullPath[position].isCanEdit()) {
            resources.getStringArray(R.array.array_plus_photo_no_crop_choice).toMutableList()
        } else {
            resources.getStringArray(R.array.array_plus_photo_choice).toMutableList()
        }
        val args = Bundle()
        args.putStringArrayList("IMAGE_SELECTION_LISTING", ArrayList(listImageSelection))
        val imageSelectionDialog = ImageSelectionDialog()
        imageSelectionDialog.arguments = args
        val dialogArgs = imageSelectionDialog.arguments!!
        dialogArgs.putInt("SAVE_INDEX", position)
        dialogArgs.putBoolean("IS_EDIT", true)
        imageSelectionDialog.arguments = dialogArgs
        val fm = parentFragmentManager
        val ft = fm.beginTransaction()
        ft.add(imageSelectionDialog, ImageSelectionDialog.getTag())
        ft.commit()
    }

    fun saveProductRequest() {
        if (isLocalRemove || activity == null || isDiversion) return
        val manager = ExhibitionManager.create(activity!!, userId)
        manager.save(ExhibitionActivity.getProductRequest())
    }

    fun sendReproProperty(event: String) {
        ReproPropertyMap(this).run {
            val application = DMOApplication.getApp()
            // Fails when the fragment is no longer attached
            requireContext()
            application.trackReproWithProperties(event, this)
        }
    }

    fun setAvailSt() {
        availSt = 2
    }

    override fun onNeutralClick(dialog: SimpleAlertDialogFragment) {
        when (dialog.tag) {
            "SimpleAlertDialogFragmentBARCODE" -> if (PermissionHelper.requestPermission(this, 101)) {
                showConfirm = true
                openCamera()
            }
        }
    }

    fun showProductName() {
        val itemTitle = if (TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.comment)) "" else ExhibitionActivity.getProductRequest()!!.comment ?: ""
        _binding!!.firstInput.text = itemTitle
    }

    fun showProductCode() {
        val itemsDescription = if (TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.title)) "" else ExhibitionActivity.getProductRequest()!!.title ?: ""
        _binding!!.secondInput.text = itemsDescription
    }

    override fun onUrlSelected(url: String) {
        openWebPage(url)
    }

    fun updatePriceView() {
        when {
            ExhibitionActivity.getProductRequest()!!.itemNum == ProductRequest.getNotChoice() -> {
                _binding!!.priceView.llRootNonPredicament.visibility = View.VISIBLE
                _binding!!.priceView.llRootFix.visibility = View.GONE
            }

            ExhibitionActivity.getProductRequest()!!.price != ProductRequest.getNotChoice() -> {
                val productRequest = ExhibitionActivity.getProductRequest()
                if (productRequest!!.isChoicePrice) {
                    _binding!!.priceView.llRootNonPredicament.visibility = View.VISIBLE
                    _binding!!.priceView.llRootFix.visibility = View.GONE
                    _binding!!.priceView.llChoicePrice.visibility = View.VISIBLE
                    _binding!!.priceView.priceFreePriceBody.setTextColor(
                        ContextCompat.getColor(_binding!!.priceView.priceFreePriceBody.context, android.R.color.black)
                    )
                    val priceText = "" + productRequest.price
                    val price = StringUtil.formatPrice(priceText)
                    bindCategoryMessage(
                        activity, price,
                        _binding!!.priceView.priceFreePriceRequire, _binding!!.priceView.priceFreePriceBody, _binding!!.priceView.priceFreePriceTitle
                    )
                    val productCount =
                        StringUtil.formatNumber(ExhibitionActivity.getProductRequest()!!.itemNum.toString()) + "個"
                    _binding!!.priceView.tvProductCount.text = productCount
                } else {
                    _binding!!.priceView.llRootNonPredicament.visibility = View.GONE
                    _binding!!.priceView.llRootFix.visibility = View.VISIBLE
                    _binding!!.priceView.llChoicePrice.visibility = View.GONE
                    val priceFixText = "" + productRequest.price
                    _binding!!.priceView.tvPriceFixValue.text = StringUtil.formatPrice(priceFixText)
                    if (ExhibitionActivity.getProductRequest()!!.unitPrice != ProductRequest.getNotChoice()) {
                        val unitPrice =
                            "" + ExhibitionActivity.getProductRequest()!!.unitPrice
                        _binding!!.priceView.llUnitPrice.visibility = View.VISIBLE
                        _binding!!.priceView.tvPriceGram.text = StringUtil.formatPrice(unitPrice)
                    } else {
                        _binding!!.priceView.llUnitPrice.visibility = View.GONE
                    }
                    if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
                        _binding!!.priceView.rlMtBody.visibility = View.GONE
                    } else {
                        _binding!!.priceView.rlMtBody.visibility = View.VISIBLE
                        val productCount =
                            StringUtil.formatNumber(ExhibitionActivity.getProductRequest()!!.itemNum.toString()) + "個"
                        _binding!!.priceView.tvProductCountAmount.text = productCount
                    }
                    val retryInitText = ExhibitionActivity.getProductRequest()!!.retryInit.toString() + getString(R.string.time)
                    _binding!!.priceView.tvRetryTimes.text = retryInitText
                    if (ExhibitionActivity.getProductRequest()!!.hour != ProductRequest.getNotChoice() &&
                        ExhibitionActivity.getProductRequest()!!.period != ProductRequest.getNotChoice()
                    ) {
                        val listRetryTime = resources.getStringArray(R.array.array_retry_time).toMutableList()
                        val timeRetryCount = ExhibitionActivity.getProductRequest()!!.hour
                        val position = (if (timeRetryCount > 5) timeRetryCount - 1 else ExhibitionActivity.getProductRequest()!!.hour)
                        val timeRetry = listRetryTime[position].toString()
                        val currency =
                            StringUtil.formatPeriod(ExhibitionActivity.getProductRequest()!!.period)
                        val retryText = "$currency $timeRetry"
                        _binding!!.priceView.tvDayAndCountModel.text = retryText
                    }
                }
            }

            else -> {
                _binding!!.priceView.priceFreePriceBody.setTextColor(
                    ContextCompat.getColor(_binding!!.priceView.priceFreePriceBody.context, R.color.gray)
                )
                val message = resources.getString(R.string.this_field_is_required)
                bindCategoryMessage(
                    activity, message,
                    _binding!!.priceView.priceFreePriceRequire, _binding!!.priceView.priceFreePriceBody, _binding!!.priceView.priceFreePriceTitle
                )
            }
        }
    }

    fun updateProductInfoViews() {
        if (ExhibitionActivity.getProductRequest()!!.itemCondition != ProductRequest.getNotChoice()) {
            val productStatus = StringUtil.getListItem(
                listProductStatus,
                ExhibitionActivity.getProductRequest()!!.itemCondition - 1
            )
            bindCategoryMessage(
                activity, productStatus,
                _binding!!.aboutView.exhibitionAboutProductStatusRequire,
                _binding!!.aboutView.exhibitionAboutProductStatusBody,
                _binding!!.aboutView.exhibitionAboutProductStatusTitle
            )
        }
        if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
            _binding!!.saleView.rlDeliveryMethodSale.visibility = View.GONE
            ExhibitionActivity.getProductRequest()!!.secondType = 0
            if (ExhibitionActivity.getProductRequest()!!.prefId != ProductRequest.getNotChoice()) {
                val locationString = listCityName[ExhibitionActivity.getProductRequest()!!.prefId - 1]
                bindCategoryMessage(
                    activity, locationString,
                    _binding!!.aboutView.exhibitionAboutProductCityRequire,
                    _binding!!.aboutView.exhibitionAboutProductCityBody,
                    _binding!!.aboutView.exhibitionAboutProductCityTitle
                )
            }
        } else {
            _binding!!.saleView.rlDeliveryMethodSale.visibility = View.VISIBLE
            if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1 &&
                ExhibitionActivity.getProductRequest()!!.price >= 300000
            ) {
                ExhibitionActivity.getProductRequest()!!.secondType = 0
            } else {
                if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1 &&
                    ExhibitionActivity.getProductRequest()!!.price != ProductRequest.getNotChoice()
                ) {
                    ExhibitionActivity.getProductRequest()!!.secondType = 1
                }
                if (ExhibitionActivity.getProductRequest()!!.price >= 300000 &&
                    ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg != ProductRequest.getNotChoice()
                ) {
                    ExhibitionActivity.getProductRequest()!!.secondType = 0
                }
            }
            if (ExhibitionActivity.getProductRequest()!!.secondType != ProductRequest.getNotChoice()) {
                if (ExhibitionActivity.getProductRequest()!!.secondType == 1) {
                    _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                        StringUtil.getListItem(listProductChoice, 0)
                    )
                } else {
                    _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                        StringUtil.getListItem(listProductChoice, 1)
                    )
                }
            } else {
                ExhibitionActivity.getProductRequest()!!.secondType = 0
                _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                    StringUtil.getListItem(listProductChoice, 1)
                )
            }
        }
    }
}
