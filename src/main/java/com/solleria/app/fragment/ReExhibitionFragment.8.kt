package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.utils.StringUtil
import org.greenrobot.eventbus.EventBus

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment :
    DMOBaseFragment(),
    View.OnClickListener,
    ExhibitionAlertDialogFragment.ActionListener {
    private val TAG = ReExhibitionFragment::class.java.name

    private var bidNum: Int = 0

    private var itemResponse: ExhibitItemResponse? = null

    private lateinit var exposureLinkUrl: String
    private var oldProductName: String? = null
    private var oldProductIntroduction: String? = null

    private var isFromMypage: Boolean = false

    private var _binding: FragmentReExhibitionBinding? = null

    private lateinit var ALERT_DIALOG_A008_7: String
    private lateinit var onAlertDialogActionListenerA008_7: AlertDialogFragment.OnAlertDialogActionListener

    override fun onClick(v: View) {
        if (!isClickAllowed()) {
            return
        }

        when (v.id) {
            _binding!!.simpleHeader.backButton.id -> {
                activity?.finish()
            }
            _binding!!.imageView.id -> {
                if (StringUtil.isNullOrEmpty(exposureLinkUrl) || activity == null) {
                    return
                }

                val url = exposureLinkUrl
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", url)
                activity!!.startActivity(intent)
            }
            _binding!!.saleBinding.paymentMethodLayout.id -> {
                val menuResId =
                    if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1 && ExhibitionActivity.getProductRequest()!!.price >= 300000) {
                        R.menu.payment_menu_max_five
                    } else {
                        R.menu.payment_menu_max_eight
                    }
                showSelectionDialog(v, menuResId, 1500)
                val contentName = getString(R.string.contentNamePayment)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.categoryTabLayout.id -> {
                showSelectionDialog(v, R.menu.category_tab_menu, 1700)
                val contentName = getString(R.string.contentNameCategoryTab)
                sendReproProperty(contentName)
            }
            _binding!!.saleBinding.deliveryMethodLayout.id,
            _binding!!.saleBinding.shippingBinding.deliveryMethodLayout.id,
            -> {
                val deliveryFragment = SelectDeliveryFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_S", ExhibitionActivity.getProductRequest()!!.subText)
                        putBoolean("ARG_IS_DEFAULT_DELIVERY", ExhibitionActivity.getProductRequest()!!.isDeliveryMethodDefault)
                        putBoolean("ARG_IS_FREE_SHIP", ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg != 0)
                        putBoolean("ARG_IS_CHECK", ExhibitionActivity.getProductRequest()!!.shipSaveFlg != 0)
                    }
                    setTargetFragment(this@ReExhibitionFragment, 1000)
                    setFragmentLevel(this@ReExhibitionFragment.fragmentLevel + 1)
                }
                showFragmentInActivity(activity, deliveryFragment)
                val contentName = getString(R.string.contentNameDelivery)
                sendReproProperty(contentName)
            }
            _binding!!.priceBinding.priceLayout.id -> {
                openPriceInput()
                val contentName = getString(R.string.contentNamePrice)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.categoryLayout.id -> {
                val b = Bundle()
                b.putString("ARG_TAG", TAG)
                b.putParcelableArrayList(
                    "ARG_EXHIBITION_CATEGORY_HISTORY",
                    itemResponse?.exhtCateg ?: arrayListOf(),
                )
                val f = SelectProductListFragment()
                f.arguments = b
                f.setFragmentLevel(fragmentLevel + 1)
                showFragment(fragmentManager, f)
                val contentName = getString(R.string.contentNameCategory)
                sendReproProperty(contentName)
            }
            _binding!!.submitButton.id -> {
                if (itemResponse!!.ihanReexht == 1 &&
                    oldProductName == ExhibitionActivity.getProductRequest()!!.title &&
                    oldProductIntroduction == ExhibitionActivity.getProductRequest()!!.comment
                ) {
                    val currentActivity = activity ?: return
                    val title = resources.getString(R.string.re_exhibition_alert_title_edit)
                    val message = resources.getString(R.string.re_exhibition_alert_message_edit)
                    val neutral = resources.getString(R.string.re_exhibition_alert_action_back)

                    val arg = Bundle()
                    arg.putString("ARGS_TITLE", title)
                    arg.putString("ARGS_MESSAGE", message)
                    arg.putString("ARGS_NEUTRAL", neutral)

                    val f = AlertDialogFragment.newInstance(arg = arg, onAlertDialogActionListener = null)
                    f.setTargetFragment(this@ReExhibitionFragment, 1)
                    f.show(currentActivity.supportFragmentManager, AlertDialogFragment.getTag())
                } else {
                    val currentActivity = activity ?: return
                    val title = resources.getString(R.string.msg_exhibit_re_exhibit)
                    val message = resources.getString(R.string.claim_confirm_message)
                    val positive = resources.getString(R.string.btn_ok)
                    val negative = resources.getString(R.string.btn_cancel)

                    val arg = Bundle()
                    arg.putString("ARGS_TITLE", title)
                    arg.putString("ARGS_MESSAGE", message)
                    arg.putString("ARGS_POSITIVE", positive)
                    arg.putString("ARGS_NEGATIVE", negative)

                    val f = AlertDialogFragment.newInstance(arg = arg, onAlertDialogActionListener = onAlertDialogActionListenerA008_7)
                    f.setTargetFragment(this@ReExhibitionFragment, 1)
                    f.show(currentActivity.supportFragmentManager, ALERT_DIALOG_A008_7)
                }
            }
            _binding!!.aboutBinding.categoryGuideLink.id -> {
                openWebView("https://www.marketplace.example/syuppin.html#03")
            }
            _binding!!.saleBinding.tradeGuideLink.id -> {
                openWebView("https://www.marketplace.example/pgnt/tr_guide/index.html")
            }
            _binding!!.aboutBinding.noticeLink.id -> {
                showNoticeDialog()
            }
            _binding!!.vehicleBinding.motorsGuideLink.id -> {
                openWebView("https://www.marketplace.example/motors/guide.html#function02")
            }
            _binding!!.vehicleBinding.vehicleInputLayout.id,
            _binding!!.vehicleBinding.firstInputBinding.root.id,
            _binding!!.vehicleBinding.secondInputBinding.root.id,
            -> {
                openVehicleInputScreen()
            }
            _binding!!.priceBinding.priceInputButton.id -> {
                openPriceInput()
                val contentName = getString(R.string.contentNamePrice)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.conditionLayout.id -> {
                showSelectionDialog(v, R.menu.condition_tab_menu, 1250)
            }
            _binding!!.saleBinding.shippingBinding.conditionLayout.id -> {
                showSelectionDialog(v, R.menu.condition_tab_menu, 1200)
            }
            _binding!!.saleBinding.shippingBinding.daysToShipLayout.id -> {
                val contentName = getString(R.string.contentNameShip)
                sendReproProperty(contentName)
                showSelectionDialog(v, R.menu.days_to_ship_tab_menu, 1300)
            }
            _binding!!.saleBinding.shippingBinding.prefectureLayout.id -> {
                val contentName = getString(R.string.contentNamePrefecture)
                sendReproProperty(contentName)
                showSelectionDialog(v, R.menu.prefecture, 1400)
            }
            _binding!!.saleBinding.shippingTypeLayout.id -> {
                val selectShippingTypeFragment = SelectShippingTypeFragment().apply {
                    setTargetFragment(this@ReExhibitionFragment, 1100)
                    setFragmentLevel(this@ReExhibitionFragment.fragmentLevel + 1)
                }
                showFragmentInActivity(activity, selectShippingTypeFragment)
                val contentName = getString(R.string.contentNameShippingFee)
                sendReproProperty(contentName)
            }
            _binding!!.countableInputOne.getTemplateBtn().id -> {
                val templateFragment = TemplateFragment().apply {
                    arguments = Bundle().apply {
                        putInt("CATEGORY_ID_KEY", ExhibitionActivity.getProductRequest()!!.choice)
                        if (bidNum > 0) {
                            putString("SALES_WAY", this@ReExhibitionFragment.getString(R.string.auction))
                        } else {
                            putString("SALES_WAY", this@ReExhibitionFragment.getString(R.string.fixed_price2))
                        }
                    }
                }
                EventBus.getDefault().m(TemplateFragment.TemplateEvent::class.java)
                templateFragment.setTargetFragment(this@ReExhibitionFragment, 2200)
                templateFragment.setFragmentLevel(fragmentLevel + 1)
                showFragmentInActivity(activity, templateFragment)
                val contentName = getString(R.string.contentNameTemplate)
                sendReproProperty(contentName)
            }
        }
    }

    override fun shouldHandleBackPress(isHandled: Boolean): Boolean {
        if (!isHandled) {
            if (isFromMypage) {
                fetchItems()
                activity!!.finish()
            } else {
                fetchItems()
            }
        }

        return isHandleLoginExpire()
    }
}
