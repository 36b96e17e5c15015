package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DMOLog

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    companion object {

        var isClear : Boolean = true
        var isLocalSave : Boolean =true
        fun indexOfItem(mData:ArrayList<String>, item: String):Int{
           return  mData.indexOf(item)
        }

        fun bindCategoryMessage(
            activity: FragmentActivity?,
            categoryName: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView
        ) {
            if (!TextUtils.isEmpty(categoryName)) {
                tvTitle.visibility = View.GONE
                tvBody.text = categoryName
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

        fun handleItemResponse(
            fragment: ExhibitionFragment,
            shouldOpenPriceInput: Boolean,
            response: ExhibitItemResponse?
        ) {
            if (fragment.activity == null || !fragment.isAdded || response == null) return
            if (fragment._binding == null) return
            if (ExhibitionActivity.productRequest == null) {
                fragment.dismissProgressDialog()
                ExhibitionActivity.productRequest = ProductRequest()
                ExhibitionActivity.productRequest!!.crumbKey = response.crumb_key
            } else {
                ExhibitionActivity.productRequest!!.crumbKey = response.crumb_key
                ExhibitionActivity.productRequest!!.cityName = response.prefIdName
                fragment.dismissProgressDialog()
                fragment.itemResponse = response
                fragment.availSt = response.AVAIL_ST
                if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
                    fragment.onLoginPeriodOver()
                } else {
                    if (ExhibitionActivity.productRequest!!.check == 1) {
                        fragment.itemResponse!!.sortedAllAvlShipList.clear()
                        fragment.itemResponse!!.buildSortedShipList()
                        ExhibitionActivity.productRequest!!.allAvlShipList =
                            fragment.itemResponse!!.sortedAllAvlShipList
                        ExhibitionActivity.productRequest!!.mbpayFlag =
                            fragment.itemResponse!!.mbpayKyk
                        if (fragment.isCheckFreeMemberClick) {
                            if (!fragment.openPurchasePage(response)) {
                                fragment.showConfirmAlert()
                            }
                            fragment.isCheckFreeMemberClick = false
                        }
                        if (shouldOpenPriceInput) {
                            fragment.openPriceInput()
                        }
                    } else if (!fragment.showErrorDialogs(response)) {
                        if (ExhibitionActivity.productRequest!!.check == 2) {
                            if (!fragment.handleResponse(response, true)) {
                                fragment.categMsgBody = response.categMsgBody
                                if (response.mtBody > 0) {
                                    fragment.isCategoryCar = true
                                    if (fragment.isClickChoiceCategory) {
                                        ExhibitionActivity.productRequest!!.resetVehicle()
                                        if (ExhibitionActivity.productRequest!!.mtBody <= 0) {
                                            ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                                        }
                                    }

                                    if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                                        fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                            View.VISIBLE
                                    } else {
                                        fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                            View.GONE
                                    }
                                } else {
                                    fragment.isCategoryCar = false
                                    fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                        View.GONE
                                    if (ExhibitionActivity.productRequest!!.mtBody > 0) {
                                        ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                                    }
                                }
                                ExhibitionActivity.productRequest!!.mtBody = response.mtBody
                                if (!TextUtils.isEmpty(fragment.categMsgBody) && fragment.isClickChoiceCategory) {
                                    fragment.showExhibitionAlert()

                                }
                                fragment.updateViewVisibility()
                                fragment.updatePriceView()
                                fragment.updateDeliveryViews()
                                fragment.updateProductInfoViews()
                                fragment.updateSubmitButtonState()
                            }
                        } else if (ExhibitionActivity.productRequest!!.check == 0) {
                            if (!fragment.openPurchasePage(response) && !fragment.handleResponse(
                                    response,
                                    true
                                )
                            ) {
                                fragment.itemId = fragment.itemResponse!!.itemId

                                DMOApplication.getApp().trackAdjustEvent(
                                    fragment.getString(R.string.val_exhibition_complete_added)
                                )
                                if (fragment.activity != null && fragment.isAdded && fragment.M != null) {
                                    try {
                                         val endDate:Long? = if (fragment.itemResponse != null) fragment.itemResponse!!.endDate else 0

                                        DMOLog.logDebug("Hana","resize photo size: ${fragment.resizePhoto?.size}")


                                        var endTimeStr:String =
                                            "オークション（即決あり）"

                                        var exhibitionCompPrms:Map<String,Any> = showExhibitionCompleteProperties(endTimeStr,fragment)
                                        DMOApplication.getApp().trackReproWithProperties(fragment.getString(R.string.exhibition_complete),exhibitionCompPrms)
                                        if (!fragment.isDiversion) {
                                            DMOApplication.getApp().trackRepro(fragment.getString(R.string.type_exhibition_complete))
                                            DMOApplication.getApp().logExhibitionComplete(fragment.getString(R.string.action_name_exhibition_complete),
                                                exhibitionCompPrms)
                                            DMOApplication.setScreenName("A-03-15-出品完了_新規出品")
                                        } else {
                                            DMOApplication.setScreenName("A-03-15-出品完了_転用出品")
                                        }
                                        fragment.isLocalRemove = true
                                        isLocalSave = true
                                        isClear = true
                                        var stampType = ""
                                        if (fragment.itemResponse != null) {
                                            if (fragment.itemResponse!!.completeStamp == 1) {
                                                stampType = "ARG_COMP_STAMP"
                                            } else if (fragment.itemResponse!!.completeDayStamp == 1) {
                                                stampType = "ARG_COMP_DAY_STAMP"
                                            } else if (fragment.itemResponse!!.stampGet == 1) {
                                                stampType = "ARG_STAMP_GET"
                                            }
                                        }
                                        var lottType = ""
                                        if (fragment.itemResponse != null && stampType.isEmpty()) {
                                            if (fragment.itemResponse!!.lottMaxReachedFlg == 1){
                                                lottType = "ARG_LOTT_COMP"
                                            } else if (fragment.itemResponse!!.lottGivenFlg == 1) {
                                                lottType = "ARG_LOTT_GET"
                                            }
                                        }
                                        val bundle =
                                            Bundle().apply {
                                                putInt(
                                                    "ARGS_ITEM_ID",
                                                    fragment.itemId
                                                )
                                                putString(
                                                    "ARGS_PRODUCT_NAME",
                                                    ExhibitionActivity.productRequest!!.title
                                                )
                                                putLong("ARGS_TIME", endDate!!)
                                                putBoolean(
                                                    "ARGS_IS_UPLOAD_PHOTO",
                                                    true
                                                )
                                                putBoolean(
                                                    "ARGS_IS_RE_EXHIBITION",
                                                    false
                                                )
                                                putString(
                                                    "ARGS_STAMP_TYPE",
                                                    stampType
                                                )
                                                putString(
                                                    "ARGS_LOTT_TYPE",
                                                    lottType
                                                )
                                                if (fragment.isDiversion) {
                                                    putBoolean(
                                                        "ARGS_IS_BACK_DETAIL",
                                                        false
                                                    )
                                                    putBoolean(
                                                        "ARGS_IS_DIVERSION",
                                                        true
                                                    )
                                                }
                                            }
                                        showFragmentInActivity(
                                            fragment.activity,
                                            ExhibitionCompleteFragment().apply {
                                                arguments = bundle
                                            }
                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                    }
                    val stamp = fragment.itemResponse!!.completeStamp
                    val dayStamp = fragment.itemResponse!!.completeDayStamp
                    val stampGet = fragment.itemResponse!!.stampGet
                    fragment.showStampDialog(stamp, dayStamp, stampGet)
                    fragment.isClickChoiceCategory = false
                }
            }
        }

        fun restoreExhibitionState(fragment: ExhibitionFragment) {
            if (!fragment.isAdded || fragment.activity == null) return
            if (ExhibitionActivity.productRequest != null){
                fragment.refreshPhotoAdapter()
                fragment.updateViewVisibility()
                fragment.showProductCode()
                fragment.showProductName()
                fragment.dismissProgressDialog()
                DMOBaseActivity.getInstance()!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                if (ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest!!.choice != ProductRequest.notChoice &&
                     !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.categoryName)) {
                    bindCategoryMessage(fragment.activity, ExhibitionActivity.productRequest!!.categoryName, fragment._binding!!.aboutView.exhibitionAboutCategoryRequire, fragment._binding!!.aboutView.exhibitionAboutCategoryBody, fragment._binding!!.aboutView.exhibitionAboutCategoryTitle)
                    ExhibitionActivity.productRequest!!.check = 2
                    if (ExhibitionActivity.productRequest!!.isChoiceCategory) {
                        if (ExhibitionActivity.productRequest!!.isGetCategoryInfo) {
                            ExhibitionActivity.productRequest!!.isGetCategoryInfo = false
                            val choice: Int = ExhibitionActivity.productRequest!!.choice
                            val request: CategoryInfoApi.CategoryInfoRequest =
                                CategoryInfoApi.buildRequest(choice, 0)
                            CategoryInfoApi().fetch(
                                request,
                                ExhibitionListener(fragment),
                                com.google.firebase.c(26)
                            )
                        }
                        fragment.requestExhibitItem()
                        ExhibitionActivity.productRequest!!.isChoiceCategory = false
                    } else {
                        fragment.isClickChoiceCategory = false
                    }
                }
                fragment.updatePriceView()
                fragment.updateDeliveryViews()
                fragment.updateProductInfoViews()
                fragment.updateSubmitButtonState()
                fragment.view?.post(ExhibitionRunnable(fragment,2))
            }

        }

        fun getAvailSt(instance: ExhibitionFragment): Int {
            return instance.availSt
        }

        fun getExhibitPhotoAdapter(instance: ExhibitionFragment): ExhibitionPhotoAdapter? {
            return  instance.exhibitPhotoAdapter
        }
        fun getFirstFromPos(instance: ExhibitionFragment): Int {
            return instance.firstFromPos
        }
    }

    private var _binding: FragmentExhibitionBinding? = null

    private var  photosList: ArrayList<Photo>? = null

    private var userId: Int = 0

    private var isReloadImage:Boolean = false

    private var typeChoice: Byte = 0

    private var  isDiversion:Boolean = false

    private var itemId:Int = 0

    private var itemResponse:ExhibitItemResponse? = null

    private var isLocalRemove:Boolean = false

    private var replaceIndex:Int = 0

    private var  exhibitPhotoAdapter: ExhibitionPhotoAdapter? = null

    private var categMsgBody: String? = null
    private var availSt: Int = 0
    private var isClickChoiceCategory = false
    private var isCategoryCar = false
    private var isCheckFreeMemberClick = false
    private var firstFromPos: Int = -1

    private var  resizePhoto: ArrayList<Photo>? = ArrayList()


    override fun isFullScreen(): Boolean {
        showCloseConfirmDialog()
        return true
    }

    public fun openWebPage(url: String) {
        val frag = ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
        frag.fragmentLevel = fragmentLevel + 1
        showFragment(activity!!.supportFragmentManager, frag)
    }

    override fun onNegativeClick(dialog: SimpleAlertDialogFragment) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler().postDelayed(ExhibitionRunnable(this,0),200)
        if (savedInstanceState != null){
            photosList = savedInstanceState.getSerializable("ARG_PHOTO_LIST") as? ArrayList<Photo>
            typeChoice = savedInstanceState.getByte("ARG_TYPE")
            isReloadImage = savedInstanceState.getBoolean("ARG_RELOAD_IMAGE")
            replaceIndex = savedInstanceState.getInt("ARG_INDEX_REPLACE")
            isLocalRemove = savedInstanceState.getBoolean("ARG_IS_LOCAL_REMOVE")
            if(photosList != null && photosList!!.size > 0 && isReloadImage)
                startPhotoProcessing()
            userId = savedInstanceState.getInt("ARG_USER_ID")
        }
    }
}
