package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ListSelectionDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import java.util.Locale

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ExhibitionAlertDialogFragment.ActionListener {
    private var _binding: FragmentReExhibitionBinding? = null
    private var bidNum = 0
    private var categMsgBody: String? = null
    private val listElectronicHandbook: ArrayList<String> = ArrayList<String>()
    private var listProductStatus: ArrayList<String> = ArrayList<String>()
    private var listProductChoice: ArrayList<String> = ArrayList<String>()
    private var oldProductIntroduction: String? = null
    private var oldProductName: String? = null
    private lateinit var rootView: View
    private var isFirst: Boolean = true

    private var id: String? = null

    private var no: String? = null
    private var exposureUrl: String = ""
    private var exposureLinkUrl: String = ""
    private val ALERT_DIALOG_A008_7: String = "ALERT_DIALOG_A008_7"

    private var listCityName: ArrayList<String> = ArrayList<String>()

    // Re-attached to a restored A008-7 alert dialog
    private val onAlertDialogActionListenerA008_7: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {}


    fun showSelectionDialog(view: View, arrayResId: Int, requestCode: Int) {
        val inputMethodManager = activity!!
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        val arrayList = ArrayList(resources.getStringArray(arrayResId).asList())
        val bundle = Bundle()
        bundle.putStringArrayList("ARG_DATA", arrayList)
        bundle.putInt("ARG_CODE", requestCode)

        val listSelectionDialogFragment = ListSelectionDialogFragment()
        listSelectionDialogFragment.setArguments(bundle)
        listSelectionDialogFragment.show(
            this@ReExhibitionFragment.childFragmentManager,
            ListSelectionDialogFragment.getTag()
        )
    }

    fun openVehicleInputScreen() {
        val productRequest = ExhibitionActivity.getProductRequest()!!
        if (productRequest.getMtBody() == 1) {
            val vehicleInputFragment = VehicleInputFragment()
            vehicleInputFragment.setFragmentLevel(getFragmentLevel() + 1)
            vehicleInputFragment.setTargetFragment(
                this@ReExhibitionFragment,
                VEHICLE_NEW_REQUEST
            )
            vehicleInputFragment.enableShowEmptyValue()
            showFragmentInActivity(activity, vehicleInputFragment)
        } else if (ExhibitionActivity.getProductRequest()!!.getMtBody() == 2) {
            val vehicleInputFragment2 = VehicleInputFragment2()
            vehicleInputFragment2.setFragmentLevel(getFragmentLevel() + 1)
            vehicleInputFragment2.setTargetFragment(
                this@ReExhibitionFragment,
                VEHICLE_NEW_REQUEST_2
            )
            vehicleInputFragment2.setShowEmptyValue()
            showFragmentInActivity(activity, vehicleInputFragment2)
        }
    }

    fun updateVisibility() {
        val binding: FragmentReExhibitionBinding? = _binding
        if (TextUtils.isEmpty(categMsgBody)) {
            binding!!.aboutBinding.categoryMessage.setVisibility(View.GONE)
        } else {
            binding!!.aboutBinding.categoryMessage.setVisibility(View.VISIBLE)
        }
        if (ExhibitionActivity.getProductRequest()!!.getMtBody() > 0) {
            binding.vehicleBinding.root.setVisibility(View.VISIBLE)
            this.updateRequestViews()
        } else {
            binding.vehicleBinding.root.setVisibility(View.GONE)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            val boolean = bundle.getBoolean("ARG_ISFIRST")
            isFirst = boolean
            oldProductName = bundle.getString("OLD_PRODUCT_NAME")
            oldProductIntroduction = bundle.getString("OLD_PRODUCT_INTRODUCTION")
            (activity!!.supportFragmentManager.findFragmentByTag(ALERT_DIALOG_A008_7) as AlertDialogFragment?)?.setOnActionListener(
                onAlertDialogActionListenerA008_7
            )
        }
        bidNum = 0
        if (arguments != null) {
            bidNum = requireArguments().getInt("ARG_BID_NUM")
        }

        val repro = io.repro.android.Repro.getRemoteConfig()

        exposureUrl = repro.get(getString(R.string.re_exhibition_remote_key_imageUrl)).asString() ?: ""

        exposureLinkUrl =
            repro.get(getString(R.string.re_exhibition_remote_key_landingUrl)).asString() ?: ""


        val param: MutableMap<String, String> = LinkedHashMap()
        param[getString(R.string.re_exhibition_remote_key_imageUrl)] = exposureUrl
        param[getString(R.string.re_exhibition_remote_key_landingUrl)] = exposureLinkUrl

        var str = repro.get(getString(R.string.re_exhibition_remote_key_startDate)).asString()
        if (str == null) str = ""
        param[getString(R.string.re_exhibition_remote_key_startDate)] = str

        var str2 = repro.get(getString(R.string.re_exhibition_remote_key_endDate)).asString()
        if (str2 == null) str2 = ""
        param[getString(R.string.re_exhibition_remote_key_endDate)] = str2

        var str3 = repro.get(getString(R.string.re_exhibition_remote_key_searchTemplate)).asString()
        if (str3 == null) str3 = ""
        param[getString(R.string.re_exhibition_remote_key_searchTemplate)] = str3

        var str4 = repro.get(getString(R.string.re_exhibition_remote_key_searchCriteria)).asString()
        if (str4 == null) str4 = ""
        param[getString(R.string.re_exhibition_remote_key_searchCriteria)] = str4
        DMOApplication.getApp().trackReproWithProperties(
            getString(R.string.re_exhibition_repro_event_pageView),
            param
        )

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val fragmentReExhibitionBinding = FragmentReExhibitionBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
        this._binding = fragmentReExhibitionBinding
        val root = fragmentReExhibitionBinding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putBoolean("ARG_ISFIRST", isFirst)
        bundle.putString("OLD_PRODUCT_NAME", oldProductName)
        bundle.putString("OLD_PRODUCT_INTRODUCTION", oldProductIntroduction)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        rootView = view
        val binding = _binding
        binding!!.simpleHeader.titleView.setText(getString(R.string.re_exhibition_title))
        binding.simpleHeader.backButton.setImageResource(R.drawable.ic_goback)

        binding.simpleHeader.backButton.let {
            ViewUtil.extendTouchArea(it, 50)
        }

        if(StringUtil.isBlankText(exposureUrl)){
             binding.linearContainer.setVisibility(View.GONE)
         }else{
             binding.linearContainer.setVisibility(View.VISIBLE)
            GlideLoader.loadImage(
                requireContext(),
                exposureUrl,
                binding.imageView
            )

         }
        val gongEmptyListener = ReExhibitionFragmentInitViewIsTextEmptyListerClosure(this)
        binding.countableInputTwo.setNotifyEmptyStatusListener(gongEmptyListener)
        binding.countableInputOne.setNotifyEmptyStatusListener(gongEmptyListener)
        val gongFocusListener = ReExhibitionFragmentInitViewHasFocusChangeListenerClosure(this)
        binding.countableInputTwo.setHasFocusChangeListener(gongFocusListener)
        binding.countableInputOne.setHasFocusChangeListener(gongFocusListener)
        binding.simpleHeader.backButton.setOnClickListener(this)
        if (!StringUtil.isBlankText(exposureUrl) && !StringUtil.isBlankText(exposureLinkUrl)) {
            binding.imageView.setOnClickListener(this)
        }

        binding.aboutBinding.categoryMessage.setOnClickListener(this)
        binding.vehicleBinding.root.setOnClickListener(this)
        binding.aboutBinding.menuButton.setOnClickListener(this)
        binding.aboutBinding.noticeButton.setOnClickListener(this)
        binding.vehicleBinding.vehicleSaveButton.setOnClickListener(this)
        binding.vehicleBinding.yearSection.root.setOnClickListener(this)
        binding.vehicleBinding.modelSection.root.setOnClickListener(this)


        binding.saleBinding.saleFirstItem.setOnClickListener(this)
        binding.saleBinding.saleSection.priceTag.setOnClickListener(this)

        binding.priceBinding.priceCard.setOnClickListener(this)
        binding.saleBinding.saleSelect.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.aboutBinding.reportButton.setOnClickListener(this)
        binding.saleBinding.saleClearButton.setOnClickListener(this)
        binding.vehicleBinding.plateSection.setOnClickListener(this)
        binding.priceBinding.priceOption.setOnClickListener(this)
        binding.aboutBinding.contactButton.setOnClickListener(this)
        binding.saleBinding.saleSubmit.setOnClickListener(this)

        binding.saleBinding.saleSection.saleTypeButton.setOnClickListener(this)
        binding.saleBinding.saleSection.saleDetailButton.setOnClickListener(this)
        binding.saleBinding.saleSection.saleNoteView.setOnClickListener(this)
        binding.countableInputOne.getTemplateBtn().setVisibility(View.VISIBLE)
        binding.countableInputOne.getTemplateBtn().setOnClickListener(this)


        listProductChoice = ArrayList<String>()
        val stringArray = resources.getStringArray(R.array.product_choice_dialog_array)
        listProductChoice.addAll(listOf(*stringArray))

        listProductStatus = ArrayList<String>()
        val stringArray2 = resources.getStringArray(R.array.product_status_dialog_array)
        listProductStatus.addAll(listOf(*stringArray2))




        listCityName = ArrayList<String>()
        listCityName.addAll(listOf(*resources.getStringArray(R.array.city_dialog_array)))


        DMOApplication.setScreenName("A-03-1-出品情報入力画面")
        bidNum = 0
        if (arguments != null) {
            bidNum = requireArguments().getInt("ARG_BID_NUM")
        }

        val event = getString(R.string.re_exhibition_repro_event_viewDappItem)
        sendReproProperty(event)
    }




    override fun onLinkClick(url: String) {
        openWebView(url)
    }

    fun openWebView(str: String) {
        val act = activity ?: return
        val instance =
            ViewUtils2.createWebViewFragment("ARG_URL", str, WebViewFragment.Companion)
        instance.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(act.supportFragmentManager, instance)
    }


    companion object {
        const val CATEGORY_SELECT_REQUEST: Int = 3000
        const val ENABLE_LOCATION_REQUEST: Int = 4000
        const val MAKER_SELECT_REQUEST: Int = 5000
        const val ROUTE_SELECT_REQUEST: Int = 6000
        const val SALE_SELECT_REQUEST1: Int = 7000
        const val VEHICLE_NEW_REQUEST: Int = 1800
        const val VEHICLE_NEW_REQUEST_2: Int = 1900
        const val VEHICLE_NO_CONTENT_REQUEST: Int = 2000

        fun formatStr(str: String): String {
            return String.format(Locale.US, "%,d", str.toLongOrNull())
        }

        fun formatStr(j: Long): String {
            return String.format(Locale.US, "%,d", j)
        }

        fun newInstance(
            i: Int,
            z: Boolean,
            productRequest: ProductRequest?
        ): ReExhibitionFragment {
            val fragment = ReExhibitionFragment()
            val bundle = fragment.setBundleArguments()
            bundle.putInt("ARG_BID_NUM", i)
            bundle.putBoolean("ARG_REVIEW", z)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onRightClick(i: Int, alertDialogFragment: Dialog) {
        alertDialogFragment.dismiss()
    }

    override fun onLeftClick(alertDialogFragment: Dialog) {
        alertDialogFragment.dismiss()
    }

    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

}
