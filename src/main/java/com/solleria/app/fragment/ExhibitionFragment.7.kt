package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ExhibitionGuideTextShowClosure
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import java.util.ArrayList

/**
 * 出品画面のFragment
 */
@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {
    private var _binding: FragmentExhibitionBinding? = null
    private val binding get() = _binding!!
    private var rootView: View? = null
    private lateinit var exhibitPhotoAdapter: ExhibitionPhotoAdapter

    private var isDiversion = false
    private var saveMenuItem: MenuItem? = null
    private var listProductStatus = ArrayList<String>()
    private var listProductChoice = ArrayList<String>()
    private var listCityName = ArrayList<String>()

    private var aiId = ""
    private var exposureUrl = ""
    private var exposureLinkUrl = ""
    private var topBarLayout = ""

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view

        // ヘッダ
        binding.headerView.iconClose.setImageResource(R.mipmap.back_btn_top_off)
        ViewUtil.setTouchArea(binding.headerView.iconClose, 50)
        binding.headerView.subtitleText.text = this.getString(R.string.nav_tile_title_exhibit)
        ViewUtil.setTouchArea(binding.headerView.rightBtn, 50)
        if (isDiversion) {
            binding.headerView.rightBtn.visibility = View.GONE
            binding.headerView.subtitleText.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
        }

        if (isDiversion) {
            binding.barcodeView.root.visibility = View.GONE
        } else {
            binding.barcodeView.root.visibility = View.VISIBLE
        }

        if (isDiversion) {
            binding.infoLayout.visibility = View.GONE
        } else {
            binding.infoLayout.visibility = View.VISIBLE
        }

        activity?.let {
            DMOApplication.getApp().screenWidth = DisplayUtil.getScreenSize(it.windowManager).x
        }

        if (!StringUtil.isEmpty(exposureUrl)) {
            binding.listLayout.visibility = View.VISIBLE
            GlideLoader.loadImage(context, exposureUrl, binding.imageView)
        } else {
            binding.listLayout.visibility = View.GONE
        }


        // 写真
        val layoutManager = GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ExhibitionFragmentInitImageAdapterClosure())
        val type = if (isDiversion) {
            3
        } else {
            1
        }
        val type1 = if (aiId.isNotEmpty()) {
            3
        } else {
            type
        }
        exhibitPhotoAdapter =
            ExhibitionPhotoAdapter(ExhibitionActivity.getProductRequest()!!.listImgFullPath, type1, -1)
        binding.recyclerView.adapter = exhibitPhotoAdapter
        exhibitPhotoAdapter.setOnEventListener(ExhibitionFragmentInitImageAdapterClosure2(this@ExhibitionFragment))

        val touchHelperCallback = ExhibitionFragmentInitImageAdapterItemTouchHelperClosure(this@ExhibitionFragment)
        val touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(binding.recyclerView)


        // アドバイス
        val guideText = binding.guideText
        val oldMessage = guideText.resources.getStringArray(R.array.exhibit_guide_text).toList()
        val listMessage = oldMessage.toMutableList() as ArrayList<String>
        // リンクにする文言
        val styledText = ArrayList<String>()
        styledText.add(listMessage[0])
        styledText.add(listMessage[2])
        styledText.add(listMessage[4])
        val spannableString = SpannableStringBuilder()
        var start = 0
        listMessage.forEach { text ->
            spannableString.append(text)
            val index = styledText.indexOf(text)
            if (index >-1) {
                val clickableSpan = ExhibitionGuideTextShowClosure(text, styledText, guideText, this)
                spannableString.setSpan(clickableSpan, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start += text.length
        }
        guideText.text = spannableString
        guideText.movementMethod = LinkMovementMethod.getInstance()

        // イベント
        val textEmptyListener = ExhibitionFragmentInitViewsIsTextEmptyListerClosure(this)
        binding.secondInput.setNotifyEmptyStatusListener(textEmptyListener)
        binding.firstInput.setNotifyEmptyStatusListener(textEmptyListener)
        val hasFocusChangeListener = ExhibitionFragmentInitViewsHasFocusChangeListenerClosure(this)
        binding.secondInput.setHasFocusChangeListener(hasFocusChangeListener)
        binding.firstInput.setHasFocusChangeListener(hasFocusChangeListener)

        // アクションバー
        if (isRefreshing || isDiversion) {

        } else {
            binding.headerView.root.visibility = View.GONE
            binding.actionbarView.root.visibility = View.VISIBLE // アクションバー表示
            val toolbar = binding.actionbarView.toolbar
            toolbar.setNavigationIcon(R.mipmap.back_btn_top_off)
            toolbar.setNavigationOnClickListener { backPressed() }
            setHasOptionsMenu(true)
            binding.actionbarView.titleText.text = this.getString(R.string.title_exhibition)
            binding.actionbarView.toolbar.inflateMenu(R.menu.menu_exhibition)
            saveMenuItem = binding.actionbarView.toolbar.menu.findItem(R.id.action_save)

            if (topBarLayout == "B") {
                saveMenuItem!!.isVisible = true
            } else if (topBarLayout == "C") {
                saveMenuItem!!.isVisible = true
                binding.cancelButton.visibility = View.GONE
            } else {
                saveMenuItem!!.isVisible = false
            }

            binding.actionbarView.toolbar.setOnMenuItemClickListener(ExhibitionListener(this))
        }

        // タップ配置
        binding.headerView.iconClose.setOnClickListener(this)
        binding.headerView.rightBtn.setOnClickListener(this)
        if (!StringUtil.isEmpty(exposureUrl) && !StringUtil.isEmpty(exposureLinkUrl)) {
            binding.imageView.setOnClickListener(this)
        }
        binding.saleView.shippingFeeButton.setOnClickListener(this)
        binding.aboutView.brandButton.setOnClickListener(this)
        binding.vehicleView.root.setOnClickListener(this)
        binding.aboutView.colorButton.setOnClickListener(this)
        binding.saleView.shippingMethodButton.setOnClickListener(this)
        binding.priceView.priceInputButton.setOnClickListener(this)
        binding.aboutView.categoryButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.aboutView.conditionButton.setOnClickListener(this)
        binding.saleView.shippingAreaButton.setOnClickListener(this)
        binding.vehicleView.makerButton.setOnClickListener(this)
        binding.vehicleView.modelButton.setOnClickListener(this)
        binding.priceView.priceHelpButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionHelpButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.aboutView.sizeButton.setOnClickListener(this)
        binding.saleView.shippingDaysButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionAddButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionPriceButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionListButton.setOnClickListener(this)
        val templateBtn = binding.firstInput.templateBtn
        templateBtn.visibility = View.VISIBLE
        templateBtn.setOnClickListener(this)
        binding.barcodeView.scanButton.setOnClickListener(this)
        binding.barcodeView.inputButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)



        val text = this.getString(R.string.title_info_with_check)
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(ExhibitionFragmentSetViewListenerClosure2x1x1(this@ExhibitionFragment), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.titleText.text = spannableStringBuilder
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        binding.scrollView.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }



        val supportFragmentManager = activity!!.supportFragmentManager
        val dialogFragment = supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.getTagPrefix() + "mOnAlertDialogA00833ActionListener") as AlertDialogFragment?
        dialogFragment?.setOnActionListener(mOnAlertDialogA00833ActionListener)

        val dialogFragment1 = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.getTagPrefix() + "mOnAlertDialogPaidRegistrationActionListener") as AlertDialogFragment?
        dialogFragment1?.setOnActionListener(mOnAlertDialogPaidRegistrationActionListener)

        listProductChoice = ArrayList(resources.getStringArray(R.array.exhibit_product_choice_array).toList())
        listProductStatus = ArrayList(resources.getStringArray(R.array.exhibit_product_status_array).toList())
        listCityName = ArrayList(resources.getStringArray(R.array.exhibit_city_array).toList())

        DMOApplication.setScreenName("A-03-1-出品情報入力画面")
        sendReproProperty(this.getString(R.string.repro_debut_register_page))
        if (!isDiversion){
            DMOApplication.getApp().trackRepro(getString(R.string.repro_g_debut_register_page))
        }
    }

    fun handlePickedImage(position: Int, data: Intent?) {
        if (data?.data != null && context != null) {
            val uri = data.data
            val path = FileUtils.getImagePath(context!!, uri!!)
            updatePhotoAt(position, path)
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ViewUtil.showToast(DMOApplication.getApp(), getString(R.string.error))
        } else {
            Toast.makeText(DMOApplication.getApp(), getString(R.string.loading_image_failed), Toast.LENGTH_SHORT).show()
        }
    }

}
