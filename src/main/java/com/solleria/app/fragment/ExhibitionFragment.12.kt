package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.utils.StringUtil
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment (
) : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    companion object {
        private val TAG: String = ExhibitionFragment::class.java.name
    }

    private var _binding: FragmentExhibitionBinding? = null
    private val binding: FragmentExhibitionBinding
        get() = _binding!!
    private var availSt = 0
    private var isCheckFreeMemberClick = false
    private var isClickChoiceCategory = false
    private var isDiversion = false
    private var itemResponse: ExhibitItemResponse? = null
    private var showConfirm = false
    private var exposureLinkUrl: String = ""

    override fun onClick(v: View) {
        if (!isClickAllowed) {
            return
        }
        val id = v.id
        if (id == binding.headerView.closeButton.id) {
            showCloseConfirmDialog()
        } else if (id == binding.headerView.cancelButton.id) {
            showTwoButtonAlert()
        } else if (id == binding.imageView.id) {
            if (!openExternalUrl(exposureLinkUrl)) {
                val context = getActivity() as Context?
                if (!StringUtil.isEmpty(exposureLinkUrl) && context != null) {
                    context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                        putExtra("ARG_URL", exposureLinkUrl)
                    })
                }
            }
        } else if (id == binding.saleView.priceButton.id) {
            val priceList = if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1) {
                if (ExhibitionActivity.getProductRequest()!!.price >= 300000) {
                    R.array.price600000_list
                } else {
                    R.array.price300000_list
                }
            } else {
                R.array.price300000_list
            }
            showListSelectionDialog(v,
                priceList,
                1500)
            sendReproProperty(getString(R.string.cmm_price))
        } else if (id == binding.aboutView.priceButton.id) {
            showListSelectionDialog(v,
                R.array.department_list,
                1700)
            sendReproProperty(getString(R.string.cmm_department))
        } else if (id == binding.saleView.deliveryButton.id
            || id == binding.saleView.shippingLayout.deliveryButton.id) {
            val fragment = SelectDeliveryFragment()
            val bundle = Bundle()
            bundle.putString(
                "ARG_S",
                ExhibitionActivity.getProductRequest()!!.subText
            )
            bundle.putBoolean(
                "ARG_IS_DEFAULT_DELIVERY",
                ExhibitionActivity.getProductRequest()!!.isDeliveryMethodDefault
            )
            bundle.putBoolean(
                "ARG_IS_FREE_SHIP",
                ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg != 0
            )
            bundle.putBoolean(
                "ARG_IS_CHECK",
                ExhibitionActivity.getProductRequest()!!.shipSaveFlg != 0
            )
            fragment.arguments = bundle
            fragment.setTargetFragment(this, 1000)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.select_delivery_method))
        } else if (id == binding.aboutView.categoryButton.id) {
            isClickChoiceCategory = true
            val bundle = Bundle()
            bundle.putString("ARG_TAG", TAG)
            bundle.putParcelableArrayList(
                "ARG_EXHIBITION_CATEGORY_HISTORY",
                if (itemResponse != null) {
                    itemResponse!!.exhtCateg
                } else {
                    ArrayList()
                }
            )
            val fragment = SelectProductListFragment()
            fragment.arguments = bundle
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(fragmentManager, fragment)
            sendReproProperty(getString(R.string.category_select))
        } else if (id == binding.submitButton.id) {
            if (itemResponse!!.PC_REG_USER == 1 && availSt == 0) {
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", getString(R.string.exhibition_pointpay_dialog_title))
                bundle.putString("ARGS_MESSAGE", getString(R.string.exhibition_pointpay_dialog_body))
                bundle.putString("ARGS_POSITIVE", getString(R.string.exhibition_pointpay_dialog_ok))
                bundle.putString("ARGS_NEGATIVE", getString(R.string.cmm_cancel))
                AlertDialogFragment.newInstance(bundle, mOnAlertDialogPaidRegistrationActionListener).apply {
                        setTargetFragment(this@ExhibitionFragment, 1)
                    }.also {
                        it.show(
                            activity!!.supportFragmentManager,
                            "${AlertDialogFragment.tag}mOnAlertDialogPaidRegistrationActionListener"
                        )
                    }
                return
            }
            if (ExhibitionActivity.getProductRequest() != null
                && ExhibitionActivity.getProductRequest()!!.listImgFullPath.size > 0
                && !PermissionHelper.requestPermission(
                    this@ExhibitionFragment,
                    105)
            ) {
                return
            }
            if (availSt == 0) {
                isCheckFreeMemberClick = true
                ExhibitionActivity.getProductRequest()!!.check = 1
                requestExhibitItem()
            } else {
                showConfirmAlert()
            }
        } else if (id == binding.aboutView.barcodeButton.id) {
            showExhibitionAlert()
        } else if (id == binding.aboutView.helpLink.id) {
            openWebPage("https://www.auction.example/syuppin.html#03")
        } else if (id == binding.saleView.guideButton.id) {
            DMOApplication.getApp().trackRepro(getString(R.string.how_to_image_taking))
            openWebPage("https://www.auction.example/pgnt/tr_guide/index.html")
        } else if (id == binding.vehicleView.guideButton.id) {
            openWebPage("https://www.auction.example/motors/guide.html#function02")
        } else if (id == binding.vehicleView.detailButton.id) {
            if (ExhibitionActivity.getProductRequest()!!.mtBody == 1) {
                showFragmentInActivity(activity, VehicleInputFragment().apply {
                    setFragmentLevel(getFragmentLevel() + 1)
                    setTargetFragment(this@ExhibitionFragment, 1800)
                    enableShowEmptyValue()
                })
            } else if (ExhibitionActivity.getProductRequest()!!.mtBody == 2) {
                showFragmentInActivity(activity, VehicleInputFragment2().apply {
                    setFragmentLevel(getFragmentLevel() + 1)
                    setTargetFragment(this@ExhibitionFragment, 1900)
                    setShowEmptyValue()
                })
            }
        } else if (id == binding.priceView.priceInput.id) {
            openPriceInput()
            sendReproProperty(getString(2131887910))
        } else if (id == binding.priceView.priceInputButton.id) {
            openPriceInput()
            sendReproProperty(getString(2131887910))
        } else if (id == R.id.item_price_keyword_text_view) {
            showOneButtonAlert()
            val property = mutableMapOf<String, String>()
            property[getString(R.string.item_keyword)] =  getString(R.string.high_price_title)
            DMOApplication.getApp().trackReproWithProperties(getString(R.string.item_price), property)
        } else if (id == binding.aboutView.sizeButton.id) {
            showListSelectionDialog(v,
                R.array.size_list,
                1250)
        } else if (id == binding.saleView.shippingButton.id) {
            val fragment: DMOBaseFragment = SelectShippingTypeFragment()
            fragment.setTargetFragment(this, 1100)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.how_to_get_income))
        } else if (id == binding.saleView.shippingLayout.sizeButton.id) {
            showListSelectionDialog(v,
                R.array.size_list,
                1200)
        } else if (id == binding.saleView.shippingLayout.memoButton.id) {
            sendReproProperty(getString(R.string.my_memo))
            showListSelectionDialog(v,
                R.array.my_memo,
                1300)
        } else if (id == binding.saleView.shippingLayout.noteButton.id) {
            sendReproProperty(getString(R.string.add_ship_method_note))
            showListSelectionDialog(v,
                R.array.note_list,
                1400)
        } else if (id == binding.firstInput.templateBtn.id) {
            val bundle = Bundle()
            bundle.putInt(
                "CATEGORY_ID_KEY",
                if (ExhibitionActivity.getProductRequest() == null) 80 else ExhibitionActivity.getProductRequest()!!.choice
            )
            bundle.putString(
                "SALES_WAY",
                if (isDiversion) getString(R.string.exhibition_sell_type_both) else getString(R.string.exhibition_sell_type_mbok)
            )
            val fragment = TemplateFragment().apply {
                arguments = bundle
            }
            EventBus.getDefault().removeStickyEvent(TemplateFragment.TemplateEvent::class.java)
            fragment.setTargetFragment(this, 2200)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.template_manager_title))
        } else if (id == (binding.barcodeView.helpButton.id)){
            DMOApplication.getApp().trackRepro(getString(R.string.exhibition_barcode_scan_help_button_title))
            openWebPage("https://help.auction.example/hc/ja/articles/11376001966361")
        } else if (id == (binding.barcodeView.barcodeButton.id)){
            DMOApplication.getApp().trackRepro(getString(R.string.exhibition_barcode_scan_title))
            if (!(ExhibitionActivity.getProductRequest()!!.title).isNullOrEmpty()
                || !(ExhibitionActivity.getProductRequest()!!.comment).isNullOrEmpty()
                || !(ExhibitionActivity.getProductRequest()!!.categoryName).isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString(
                    "ARGS_TITLE",
                    getString(R.string.alert_delete_warning_proposal_messages)
                )
                bundle.putString(
                    "ARGS_MESSAGE",
                    getString(R.string.alert_delete_warning_proposal_messages_2)
                )
                bundle.putString(
                    "ARGS_POSITIVE",
                    getString(R.string.exhibition_reselect_button)
                )
                bundle.putString(
                    "ARGS_NEGATIVE",
                    getString(R.string.exhibition_cancel_reselection_button)
                )
                val simpleAlertDialogFragment = SimpleAlertDialogFragment()
                simpleAlertDialogFragment.arguments = bundle
                simpleAlertDialogFragment.show(
                    childFragmentManager, "SimpleAlertDialogFragment" + "BARCODE"
                )
            } else if (PermissionHelper.requestPermission(
                    this@ExhibitionFragment,
                    101)) {
                showConfirm = false
                openCamera()
            }
        } else if (id == (binding.shareButton.id)){
            openWebPage("https://ai-photo.www.auction.example/?app=true")
        } else if (id == (binding.backButton.id)){
            openWebPage("https://ai-movie.www.auction.example/?app=true")
        } else if (id == (binding.titleText.id)){
            openWebPage("https://help.auction.example/hc/ja/articles/53464527571225")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            101 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 101)
                } else {
                    openCamera()
                }
            }
            104 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                for (permission in grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showRationaleDialog(this, requestCode)
                        return
                    }
                }
                launchCamera()
            }
            204 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                for (permission in grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showRationaleDialog(this, requestCode)
                        return
                    }
                }
                launchMultiCamera()
            }
            106 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                    return
                }
                openSingleImagePicker()
            }
            103 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                openImageLibrary()
            }
            107 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                    return
                }
                editPhotoWithExternalApp()
            }
            105 -> {
                if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showRationaleDialog(this,
                        103)
                }}
        }
    }
}
