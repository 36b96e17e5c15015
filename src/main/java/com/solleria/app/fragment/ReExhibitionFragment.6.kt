package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.common.LoginManager
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.ItemCommentModel
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.Vehicle
import java.util.Calendar

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ExhibitionAlertDialogFragment.ActionListener {
    private var _binding: FragmentReExhibitionBinding? = null
    private val binding get() = _binding!!
    private var itemId = 0
    private var userId = 0
    private var isFromMypage = false
    private var itemResponse: ExhibitItemResponse? = null
    private lateinit var thumbnail: String
    private val listProductStatus = ArrayList<String?>()
    private val listProductChoice = ArrayList<String?>()
    private lateinit var listCityName: ArrayList<String?>
    private var isFirst = true

    fun showNoticeDialog() {
        itemResponse?.let {
            if (!TextUtils.isEmpty(it.categMsgBody)) {
                val rightString = getString(R.string.btn_close)
                var content = it.categMsgBody!!.replace("</font></br>".toRegex(), "\n")
                content = content.replace("<font color=\"#ff0000\">".toRegex(), "")
                val args = Bundle()
                args.putString("ARGS_TITLE", it.categMsgTitle)
                args.putString("ARGS_CONTENT", content)
                args.putString("ARGS_LINK", it.categMsgLinkTitle)
                args.putString(
                    "ARGS_LINK_URL",
                    it.basePath + it.categMsgLinkUrl
                )
                args.putString("ARGS_BUTTON_LEFT", null)
                args.putString("ARGS_BUTTON_RIGHT", rightString)
                args.putInt("ARGS_REQUEST_CODE", -1)
                val dialogFragment = ExhibitionAlertDialogFragment()
                dialogFragment.arguments = args
                dialogFragment.show(
                    childFragmentManager,
                    ExhibitionAlertDialogFragment.tag
                )
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        itemId = arg?.getInt(ARG_ITEM_ID, 0) ?: 0
        userId = LoginManager.getUserId()
        isFromMypage = arg?.getBoolean(ARG_MYPAGE, false) ?: false
        thumbnail = arg?.getString(ARG_THUMBNAIL, "") ?: ""
        if (ExhibitionActivity.productRequest == null) return
        if (arguments != null && arguments!!.getSerializable(ExhibitionActivity.argResponse) != null) {
            itemResponse =
                arguments!!.getSerializable(ExhibitionActivity.argResponse) as ExhibitItemResponse
            ExhibitionActivity.productRequest!!.crumbKey = itemResponse!!.crumb_key
            itemResponse!!.buildSortedShipList()
            ExhibitionActivity.productRequest!!.allAvlShipList = itemResponse!!.sortedAllAvlShipList
        }
        if (savedInstanceState == null) {
            if (!isFirst) {
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 5), 200L
                )
            } else {
                isFirst = false
                if (itemResponse == null) {
                    showProgressDialog()
                    ExhibitItemAPI()
                    ExhibitItemAPI.reExhibitItem(
                        ExhibitItemAPI.buildItemIdQuery(itemId),
                        ReExhibitionListener(this, 0),
                        ReExhibitionListener(this, 2)
                    )
                } else {
                    fillRequestFromItem()
                }
            }
        } else {
            Handler().postDelayed(
                ReExhibitionRunnable(this, 5), 200L
            )
        }
        activity!!.setResult(Activity.RESULT_CANCELED)
    }

    fun openPriceInput() {
        val args = Bundle()
        args.putParcelableArrayList(
            "ARG_RETRY_INIT_ARRAY",
            if (itemResponse != null) itemResponse!!.retryInitList else ArrayList()
        )
        val fragment = PriceInputFragment()
        fragment.arguments = args
        fragment.fragmentLevel = fragmentLevel + 1
        fragment.setTargetFragment(this, 1600)
        showFragmentInActivity(activity, fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1000 -> {
                if (data == null) return
                val periodDelivery = data.getStringExtra("ARG_S")
                val isDefaultDelivery =
                    data.getBooleanExtra("ARG_IS_DEFAULT_DELIVERY", false)
                val isCheck =
                    if (data.getBooleanExtra("ARG_IS_CHECK", false)) 1 else 0
                ExhibitionActivity.productRequest!!.subText = periodDelivery
                ExhibitionActivity.productRequest!!.shipSaveFlg = isCheck
                ExhibitionActivity.productRequest!!.deliveryMethodDefault = isDefaultDelivery
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 0), 500L
                )
            }
            1100 -> {
                if (data == null) return
                val index = if (data.getBooleanExtra(
                        "INTENT_RESULT_KEY",
                        true
                    )
                ) 1 else 0
                ExhibitionActivity.productRequest!!.shipFeeFreeFlg = index
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 1),
                    500L
                )
            }
            1200 -> {
                var deliveryCity: String? = null
                if (data != null) deliveryCity =
                    data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        deliveryCity,
                        binding.saleBinding.deliveryBinding.deliveryCityRequire,
                        binding.saleBinding.deliveryBinding.deliveryCityBody,
                        binding.saleBinding.deliveryBinding.deliveryCityTitle
                    )
                }
                ExhibitionActivity.productRequest!!.prefId = listCityName.indexOf(deliveryCity) + 1
                updateSubmitButton()
            }
            1250 -> {
                var productCity: String? = null
                if (data != null) productCity = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        productCity,
                        binding.aboutBinding.exhibitionAboutProductCityRequire,
                        binding.aboutBinding.exhibitionAboutProductCityBody,
                        binding.aboutBinding.exhibitionAboutProductCityTitle
                    )
                }
                ExhibitionActivity.productRequest!!.prefId =
                    ExhibitionFragment.indexOfItem(listCityName, productCity) + 1
                updateSubmitButton()
            }
            1300 -> {
                if (data == null) return
                val weight = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        weight,
                        binding.saleBinding.deliveryBinding.deliveryWeightRequire,
                        binding.saleBinding.deliveryBinding.deliveryWeightBody,
                        binding.saleBinding.deliveryBinding.deliveryWeightTitle
                    )
                }
                // values in grams end with "g", values in kilograms are converted to grams
                val result = weight!!.replace("kg", "")
                val number = if (result[result.length - 1] == 'g') result.replace(
                    "g",
                    ""
                ).toInt() else result.toInt() * 1000
                ExhibitionActivity.productRequest!!.weight = number
                updateSubmitButton()
            }
            1400 -> {
                if (data == null) return
                val size = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        size,
                        binding.saleBinding.deliveryBinding.deliverySizeRequire,
                        binding.saleBinding.deliveryBinding.deliverySizeBody,
                        binding.saleBinding.deliveryBinding.deliverySizeTitle
                    )
                }
                ExhibitionActivity.productRequest!!.size = size!!.replace("cm", "").toInt()
                updateSubmitButton()
            }
            1500 -> {
                val brand = if (data == null) null else data.getStringExtra(Intent.EXTRA_TEXT)
                if (_binding != null) binding.saleBinding.brandContainer.text = "" + brand
                ExhibitionActivity.productRequest!!.secondType =
                    if (ExhibitionFragment.indexOfItem(listProductChoice, brand) == 0) 1 else 0
            }
            1600 -> {
                if (data == null) return
                val startPriceValue = data.getStringExtra("ARG_ED_START")
                val midPriceValue = data.getStringExtra("ARG_ED_NOW")
                val numberProduct = data.getStringExtra("ARG_TV_NUMBER")
                val numberAuto = data.getStringExtra("ARG_TV_AUTO_NUMBER")
                val indexHour = data.getIntExtra("ARG_INDEX_HOUR", -1)
                var indexDate = data.getIntExtra("ARG_TEXT_DATE_RESULT", -1)
                val isSwitchChoice = data.getBooleanExtra("ARG_SWITCH_CHOICE", false)
                if (!TextUtils.isEmpty(startPriceValue)) ExhibitionActivity.productRequest!!.price =
                    startPriceValue!!.replace(",", "").toInt() else ExhibitionActivity.productRequest!!.price =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(midPriceValue)) ExhibitionActivity.productRequest!!.unitPrice =
                    midPriceValue!!.replace(",", "").toInt() else ExhibitionActivity.productRequest!!.unitPrice =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(numberProduct)) ExhibitionActivity.productRequest!!.itemNum =
                    numberProduct!!.replace(",", "").replace("個", "")
                        .toInt() else ExhibitionActivity.productRequest!!.itemNum =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(numberAuto)) ExhibitionActivity.productRequest!!.retryInit =
                    numberAuto!!.replace("回", "").toInt() else ExhibitionActivity.productRequest!!.retryInit =
                    ProductRequest.notChoice
                ExhibitionActivity.productRequest!!.hour = indexHour
                if (isSwitchChoice) {
                    ExhibitionActivity.productRequest!!.unitPrice = ExhibitionActivity.productRequest!!.price
                    ExhibitionActivity.productRequest!!.retryInit = ProductRequest.notChoice
                    ExhibitionActivity.productRequest!!.hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    ExhibitionActivity.productRequest!!.choicePrice = true
                    ExhibitionActivity.productRequest!!.period = ProductRequest.notChoice
                } else {
                    ExhibitionActivity.productRequest!!.choicePrice = false
                    indexDate += 3
                    ExhibitionActivity.productRequest!!.period = indexDate
                }
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 2),
                    500L
                )
            }
            1700 -> {
                var productStatus: String? = null
                if (data != null) productStatus = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        productStatus,
                        binding.aboutBinding.exhibitionAboutProductStatusRequire,
                        binding.aboutBinding.exhibitionAboutProductStatusBody,
                        binding.aboutBinding.exhibitionAboutProductStatusTitle
                    )
                }
                ExhibitionActivity.productRequest!!.itemCondition =
                    ExhibitionFragment.indexOfItem(listProductStatus, productStatus) + 1
                updateSubmitButton()
            }
            2200 -> {
                val model =
                    data?.getSerializableExtra("TEMPLATE_RESULT_ITEM_KEY") as ItemCommentModel
                if (model.msgStr != null) ExhibitionActivity.productRequest!!.comment = model.msgStr!!
            }
            1800 -> {
                ExhibitionActivity.productRequest!!.vehicle =
                    data?.getSerializableExtra("ARG_VEHICLE_RESULT") as Vehicle
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 3),
                    500L
                )
            }
            1900 -> {
                ExhibitionActivity.productRequest!!.vehicle =
                    data?.getSerializableExtra("ARG_VEHICLE2_RESULT") as Vehicle
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 4),
                    500L
                )
            }
        }
    }

}

private const val ARG_ITEM_ID = "ARG_ITEM_ID"

private const val ARG_MYPAGE = "ARG_MYPAGE"

private const val ARG_THUMBNAIL = "ARG_THUMBNAIL"
