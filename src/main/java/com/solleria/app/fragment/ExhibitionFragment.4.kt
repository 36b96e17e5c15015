package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect,
        ExhibitionGuideText.ExhibitionGuideTextCallback, ExhibitionAlertDialogFragment.ActionListener,
        SimpleAlertDialogFragment.OnAlertDialogActionListener {

    companion object {
        private var isLocalSave = true

        private var isClear = true
    }

    private var _binding: FragmentExhibitionBinding? = null

    private var aiId: String = ""

    private var aiType: String = ""

    private var itemResponse: ExhibitItemResponse? = null

    private var availSt = 0

    private var userId = 0

    private var isMulti = false

    private var photoFile: File? = null

    private var diversionItemId = 0

    private var isDiversion = false

    private var categMsgBody: String? = null

    private var isClickedPriceInput = false

    private var exposureUrl: String = ""

    private var exposureLinkUrl: String = ""

    private var topBarLayout: String = ""

    override fun onLeftClick(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity!!.window.attributes.windowAnimations =
            R.style.Animation_MboK_ActivityExhibition

        if (ExhibitionActivity.getProductRequest() == null) {
            ExhibitionActivity.setProductRequest(ProductRequest())
            return
        }

        // 商品詳細・オークションからの遷移
        arguments?.let {
            if (it.getSerializable(ExhibitionActivity.argResponse) != null) {
                itemResponse = it.getSerializable(ExhibitionActivity.argResponse) as ExhibitItemResponse

                // CRUMB KEYのセット
                itemResponse!!.crumb_key?.let {
                    ExhibitionActivity.getProductRequest()!!.crumbKey = it
                }

                itemResponse!!.buildSortedShipList()
                ExhibitionActivity.getProductRequest()!!.allAvlShipList =
                        itemResponse!!.sortedAllAvlShipList
                ExhibitionActivity.getProductRequest()!!.mbpayFlag =
                        itemResponse!!.mbpayKyk
                ExhibitionActivity.getProductRequest()!!.cityName =
                        itemResponse!!.prefIdName
                availSt = itemResponse!!.AVAIL_ST
            }
        }

        // ユーザID
        if (activity != null) {
            if (LoginManager.hasSessionCookie()) {
                userId = LoginManager.getUserId()
            }
        }

        aiId = arguments?.getString("ARG_AI_ID") ?: ""
        aiType = arguments?.getString("ARG_AI_TYPE") ?: ""

        // 商品データの復旧前にチョイス設定が上書きされないようにしておく
        if (aiId.isNotEmpty()) {
            if (ExhibitionActivity.getProductRequest()?.aiId.isNullOrEmpty()) {
                isLocalSave = false
            }
            var choice = ExhibitionActivity.getProductRequest()?.choice ?: ProductRequest.notChoice
            populateProductRequest()
            ExhibitionActivity.getProductRequest()?.let {
                it.aiId = aiId
                it.aiType = aiType
                it.choice = choice
            }
        } else if (itemResponse != null && itemResponse!!.itemId != 0) {
            populateProductRequest()
            isDiversion = true
            diversionItemId = arguments!!.getInt("ARG_DIVERSION_ITEM_ID", 0)
        } else {
            // リクエストに商品データセットがあるかどうか
            if (activity != null && ExhibitionManager.create(activity!!, userId).request != null) {
                ExhibitionActivity.setProductRequest(ExhibitionManager.create(activity!!, userId).request)

                if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.categoryName)) {
                    ExhibitionActivity.getProductRequest()!!.isChoiceCategory = true
                }

                if (itemResponse != null) {
                    ExhibitionActivity.getProductRequest()!!.crumbKey = itemResponse!!.crumb_key
                    ExhibitionActivity.getProductRequest()!!.mbpayFlag = itemResponse!!.mbpayKyk
                    itemResponse!!.buildSortedShipList()
                    ExhibitionActivity.getProductRequest()!!.allAvlShipList = itemResponse!!.sortedAllAvlShipList
                }
                if (ExhibitionActivity.getProductRequest() != null) {
                    if (ExhibitionActivity.getProductRequest()!!.prefId == 0) {
                        ExhibitionActivity.getProductRequest()!!.prefId = ProductRequest.notChoice
                    }
                }

                // 画像リストにPhoto以外が入っている場合は画像リストを初期化する
                if (ExhibitionActivity.getProductRequest()!!.listImgFullPath.size > 0) {
                    try {
                        val test = ExhibitionActivity.getProductRequest()!!.listImgFullPath[0] as Photo
                    } catch (e: ClassCastException) {
                        Handler().postDelayed(
                            ExhibitionRunnable(this, 1),
                            500
                        )
                        ViewUtils2.activeRequest(ExhibitionActivity).setListImgFullPath(ArrayList())
                        ExhibitionActivity.getProductRequest()!!.prefId = ProductRequest.notChoice
                        saveProductRequest()
                    }
                }

                // 復元した商品データからAI情報を引き継ぐ
                if (aiId.isEmpty()) {
                    aiId = ExhibitionActivity.getProductRequest()?.aiId ?: ""
                    aiType = ExhibitionActivity.getProductRequest()?.aiType ?: ""
                }
                return
            }

            if (ExhibitionActivity.getProductRequest() == null) {
                ExhibitionActivity.setProductRequest(ProductRequest())
            }
            if (itemResponse == null) {
                // 商品データが復元されていない場合
                ExhibitionActivity.getProductRequest()!!.check = 1
                requestExhibitItem()
            }
            if (activity is ExhibitionActivity) {
                val activity = activity as ExhibitionActivity
                val bundle = activity.intent.extras
                val isAuction = bundle?.getBoolean("IS_AUCTION", true) ?: true
                ExhibitionActivity.getProductRequest()!!.isChoicePrice = !isAuction
                ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg = if (isAuction) 0 else 1
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("ARG_SAVE_PATH_CAMERA")))
                photoFile = File(savedInstanceState.getString("ARG_SAVE_PATH_CAMERA")!!)
            itemResponse = savedInstanceState.getSerializable("ARG_SAVE_LIST") as? ExhibitItemResponse
            itemResponse?.let {
                categMsgBody = it.categMsgBody
            }
            availSt = savedInstanceState.getInt("ARG_AVAIL_STATUS")
            isLocalSave = savedInstanceState.getBoolean("ARG_IS_LOCAL_SAVE", isLocalSave)
            isClear = savedInstanceState.getBoolean("ARG_IS_CLEAR", isClear)
            isDiversion = savedInstanceState.getBoolean("ARG_IS_DIVERSION")
            isMulti = savedInstanceState.getBoolean("ARG_IS_MULTI")
        }

        // 表示中のダイアログにリスナーを再セット
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogA0085ActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogA0085ActionListener)
            }
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogA00828ActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogA00828ActionListener)
            }
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogConfirmActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogConfirmActionListener)
            }
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mAlertDialogCloseActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogCloseActionListener)
            }

        // Read remote
        val remoteConfig: RemoteConfig = Repro.getRemoteConfig()

        exposureUrl = remoteConfig[getString(R.string.const_text_id_exposure_url)]
            .asString() ?: ""
        exposureLinkUrl = remoteConfig[getString(R.string.const_text_id_exposure_link_url)]
            .asString() ?: ""
        topBarLayout = remoteConfig[getString(R.string.const_text_id_top_bar_layout)]
            .asString() ?: ""
        // Send event
        val maps = LinkedHashMap<String, String>().apply {
            put(getString(R.string.const_text_id_exposure_url), exposureUrl)
            put(getString(R.string.const_text_id_exposure_link_url), exposureLinkUrl)
            put(getString(R.string.const_text_id_top_bar_layout), topBarLayout)
            put(getString(R.string.const_text_ab_buy_new_layout),
                remoteConfig[getString(R.string.const_text_ab_buy_new_layout)]
                    .asString() ?: "")
            put(getString(R.string.const_text_ab_buy_condition_enabled),
                remoteConfig[getString(R.string.const_text_ab_buy_condition_enabled)]
                    .asString() ?: "")
            put(getString(R.string.const_text_top_morepage_buynow),
                remoteConfig[getString(R.string.const_text_top_morepage_buynow)]
                    .asString() ?: "")
            put(getString(R.string.const_text_top_morepage_buynow_condition),
                remoteConfig[getString(R.string.const_text_top_morepage_buynow_condition)]
                    .asString() ?: "")
        }
        DMOApplication.getApp().trackReproWithProperties(
            getString(R.string.const_text_event_name_fetch_url), maps)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentExhibitionBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
        SelectImageFragment.selectedPhotos = ArrayList()
    }

    fun finishWithTransition() {
        val activity = activity
        if (activity != null) {
            activity.finish()
            activity.overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
        }
    }

    override fun onItemSelected(position: Int, dialog: Dialog) {
        if (position == 0) {
            val frag = ViewUtils2.createWebViewFragment("ARG_URL",
                    itemResponse!!.basePath +
                            itemResponse!!.categCommonRequiredUrl,
                    WebViewFragment).apply { fragmentLevel = this@ExhibitionFragment.fragmentLevel + 1 }
            showFragment(dealerAddressLayout, frag)
            val request = ExhibitionActivity.getProductRequest()!!
            request.title = ""
            request.isChoiceCategory = false
            request.choice = ProductRequest.notChoice

            itemResponse!!.clearCategMsgBody()
            categMsgBody = ""
            saveProductRequest()
        } else {
            dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    fun requestExhibitItem() {
        val isExhibitItemRequest = ExhibitionActivity.getProductRequest()!!.getCheck() == 0
        if (isExhibitItemRequest) {
            // ProgressDialog のキャンセルを制限する。
            showProgressDialogCancelable(false)
        } else {
            // ProgressDialog のキャンセルを許可する。
            showProgressDialogCancelable(true)
        }
        val isUpdateBuyNow = isClickedPriceInput
        isClickedPriceInput = false

        if (isDiversion) {
            if (ExhibitionActivity.getProductRequest()!!.getCheck() == 0) {
                ExhibitionActivity.getProductRequest()!!
                        .setDiversion(diversionItemId)
            } else {
                ExhibitionActivity.getProductRequest()!!.setDiversion(0)
            }
        } else {
            ExhibitionActivity.getProductRequest()!!.setDiversion(0)
        }
        ExhibitItemAPI()
        val request: GsonRequest<*> = GsonRequest(
            Request.Method.POST, "https://www.market.example/ServiceApi/V2/_exhibitItem",
            ExhibitItemResponse::class.java,
            WWrapper(this, isUpdateBuyNow, 2),
            YWrapper(this),
            ExhibitItemAPI.buildQueryString(ExhibitionActivity.getProductRequest()!!)
        )
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }
}
