package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.StringUtil
import java.util.ArrayList

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ExhibitionAlertDialogFragment.ActionListener {

    private var _binding: FragmentReExhibitionBinding? = null

    private var listCityName: ArrayList<String> = ArrayList()

    // Fills the about and delivery sections from the product request held by ExhibitionActivity.
    fun updateViews() {
        if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
            _binding!!.saleBinding.headerDivider.visibility = View.GONE
            _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.GONE
            _binding!!.saleBinding.root.visibility = View.GONE
            if (TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.cityName)) {
                if (ExhibitionActivity.getProductRequest()!!.prefId != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(r0(), listCityName[ExhibitionActivity.getProductRequest()!!.prefId - 1], _binding!!.aboutBinding.exhibitionAboutProductCityRequire, _binding!!.aboutBinding.exhibitionAboutProductCityBody, _binding!!.aboutBinding.exhibitionAboutProductCityTitle)
                } else {
                    _binding!!.aboutBinding.exhibitionAboutProductCityBody.text = ""
                }
                _binding!!.aboutBinding.countableInputTwo.visibility = View.VISIBLE
            } else {
                _binding!!.aboutBinding.countableInputTwo.visibility = View.GONE
            }
        } else {
            _binding!!.saleBinding.root.visibility = View.VISIBLE
            val listWeight = resources.getStringArray(R.array.hako_size_spinner).toList()
            if (!listWeight.contains(StringUtil.getWeightText(ExhibitionActivity.getProductRequest()!!.weight))) {
                ExhibitionActivity.getProductRequest()!!.weight = ProductRequest.notChoice
            }
            val listSize = resources.getStringArray(R.array.dx_buyee_carriage).toList()
            if (!listSize.contains(ExhibitionActivity.getProductRequest()!!.size.toString() + "cm")) {
                ExhibitionActivity.getProductRequest()!!.size = ProductRequest.notChoice
            }
            if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1) {
                if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.subText)) {
                    _binding!!.saleBinding.headerDivider.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.modelText.text =
                            StringUtil.getShipMethodText(ExhibitionActivity.getProductRequest()!!.allAvlShipList, ExhibitionActivity.getProductRequest()!!.subText)
                    _binding!!.saleBinding.brandText.specContainer.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliverySizeLayout.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliveryWeightLayout.visibility = View.GONE
                } else {
                    _binding!!.saleBinding.headerDivider.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.GONE
                }
                _binding!!.saleBinding.subtitleText.setText(R.string.shipping_table_about_ship)
                _binding!!.saleBinding.brandText.paidShippingHeader.visibility = View.GONE
                _binding!!.saleBinding.brandText.paidShippingFooter.visibility = View.GONE
            } else {
                _binding!!.saleBinding.headerDivider.visibility = View.GONE
                _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.subText)) {
                    _binding!!.saleBinding.brandText.modelText.text =
                            StringUtil.getShipMethodText(ExhibitionActivity.getProductRequest()!!.allAvlShipList, ExhibitionActivity.getProductRequest()!!.subText)
                    _binding!!.saleBinding.brandText.specContainer.visibility = View.GONE
                }
                _binding!!.saleBinding.brandText.deliverySizeLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.getProductRequest()!!.size != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(r0(), ExhibitionActivity.getProductRequest()!!.size.toString() + "cm",
                            _binding!!.saleBinding.brandText.deliverySizeRequire,
                            _binding!!.saleBinding.brandText.deliverySizeBody,
                            _binding!!.saleBinding.brandText.deliverySizeTitle)
                }
                _binding!!.saleBinding.brandText.deliveryWeightLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.getProductRequest()!!.weight != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(r0(), StringUtil.getWeightText(ExhibitionActivity.getProductRequest()!!.weight),
                            _binding!!.saleBinding.brandText.deliveryWeightRequire,
                            _binding!!.saleBinding.brandText.deliveryWeightBody,
                            _binding!!.saleBinding.brandText.deliveryWeightTitle)
                }
                _binding!!.saleBinding.subtitleText.setText(R.string.shipping_table_title)
                _binding!!.saleBinding.brandText.paidShippingHeader.visibility = View.VISIBLE
                _binding!!.saleBinding.brandText.paidShippingFooter.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.subText)) {
                if (!TextUtils.isEmpty(ExhibitionActivity.getProductRequest()!!.cityName)) {
                    ExhibitionFragment.bindCategoryMessage(r0(), ExhibitionActivity.getProductRequest()!!.cityName,
                            _binding!!.saleBinding.brandText.deliveryCityRequire, _binding!!.saleBinding.brandText.deliveryCityBody, _binding!!.saleBinding.brandText.deliveryCityTitle)
                    _binding!!.saleBinding.brandText.deliveryCityDivider.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryCityLayout.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryCityLayout.setOnClickListener(null)
                    _binding!!.saleBinding.brandText.deliveryCityLayout.isClickable = false
                    _binding!!.saleBinding.brandText.deliveryCityLayout.isFocusable = false
                } else {
                    if (ExhibitionActivity.getProductRequest()!!.prefId != ProductRequest.notChoice) {
                        _binding!!.saleBinding.brandText.deliveryCityBody.text = listCityName[ExhibitionActivity.getProductRequest()!!.prefId - 1]
                        _binding!!.saleBinding.brandText.deliveryCityRequire.visibility = View.GONE
                    }
                }
            } else {
                _binding!!.saleBinding.brandText.deliveryCityDivider.visibility = View.GONE
                _binding!!.saleBinding.brandText.deliveryCityLayout.visibility = View.GONE
            }
        }
    }
}
