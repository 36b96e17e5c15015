package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil

@SuppressLint("NotifyDataSetChanged", "UseRequireInsteadOfGet")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback, ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    private var _binding: FragmentExhibitionBinding? = null
    private val binding get() = _binding!!
    private var listCityName: ArrayList<String> = arrayListOf()

    companion object {
        fun indexOfItem(mData: ArrayList<String>, s: String?): Int {
            return mData.indexOf(s)
        }

        // Shows the value and hides the "required" label, or clears the value and shows the label
        fun bindCategoryMessage(
            activity: FragmentActivity?,
            s: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView
        ) {
            if (!TextUtils.isEmpty(s)) {
                tvTitle.visibility = View.GONE
                tvBody.text = s
                tvTitleName.setPadding(Convert.dpToPx(0f, activity).toInt(), 0, 0, 0)
            } else {
                tvTitle.visibility = View.VISIBLE
                tvBody.text = ""
                tvTitleName.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun updateDeliveryViews() {
        val selectedProduct = ExhibitionActivity.productRequest!!
        val binding = binding

        if (selectedProduct.mtBody > 0) {
            binding.saleView.headerDivider.visibility = View.GONE
            binding.saleView.deliverySection.detailLayout.visibility = View.GONE
            binding.saleView.root.visibility = View.GONE
            if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                    binding.aboutView.brandText.text =
                        listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                } else {
                    binding.aboutView.brandText.text = ""
                }
                binding.aboutView.submitButton.visibility = View.VISIBLE
            } else {
                binding.aboutView.submitButton.visibility = View.GONE
            }
            return
        } else {
            binding.saleView.root.visibility = View.VISIBLE
            val arrWeight = resources.getStringArray(R.array.weight_list)

            if (!arrWeight.toList().contains(
                    StringUtil.formatWeight(
                        ExhibitionActivity.productRequest!!.weight
                    )
                )
            ) {
                ExhibitionActivity.productRequest!!.weight =
                    ProductRequest.notChoice
            }

            val arrSize = resources.getStringArray(R.array.size_list)
            if (!arrSize.toList().contains("${ExhibitionActivity.productRequest!!.size}cm")) {
                ExhibitionActivity.productRequest!!.size =
                    ProductRequest.notChoice
            }
            if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) {
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    binding.saleView.headerDivider.visibility = View.GONE
                    binding.saleView.deliverySection.detailLayout.visibility = View.VISIBLE
                    binding.saleView.deliverySection.modelText.text = StringUtil.getShippingText(
                        ExhibitionActivity.productRequest!!.allAvlShipList,
                        ExhibitionActivity.productRequest!!.subText
                    )
                    binding.saleView.deliverySection.subLayout.visibility = View.GONE
                    binding.saleView.deliverySection.sizeLayout.visibility = View.GONE
                    binding.saleView.deliverySection.priceLayout.visibility = View.GONE
                } else {
                    binding.saleView.headerDivider.visibility = View.VISIBLE
                    binding.saleView.deliverySection.detailLayout.visibility = View.GONE
                }
                binding.saleView.subtitleText.setText(R.string.exhibition_delivery_method_title)
                binding.saleView.deliverySection.shipLayout.visibility = View.GONE
                binding.saleView.deliverySection.feeLayout.visibility = View.GONE
            } else {
                binding.saleView.headerDivider.visibility = View.GONE
                binding.saleView.deliverySection.detailLayout.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    binding.saleView.deliverySection.modelText.text = StringUtil.getShippingText(
                        ExhibitionActivity.productRequest!!.allAvlShipList,
                        ExhibitionActivity.productRequest!!.subText
                    )
                    binding.saleView.deliverySection.subLayout.visibility = View.GONE
                }

                binding.saleView.deliverySection.sizeLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.size != ProductRequest.notChoice) {
                    val sizeCategory = "${ExhibitionActivity.productRequest!!.size}cm"

                    ExhibitionFragment.bindCategoryMessage(
                        requireActivity(),
                        sizeCategory,
                        binding.saleView.deliverySection.deliverySizeRequire,
                        binding.saleView.deliverySection.deliverySizeBody,
                        binding.saleView.deliverySection.deliverySizeTitle
                    )
                }

                binding.saleView.deliverySection.priceLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.weight != ProductRequest.notChoice) {
                    val weightItem =
                        StringUtil.formatWeight(ExhibitionActivity.productRequest!!.weight)
                    ExhibitionFragment.bindCategoryMessage(
                        requireActivity(),
                        weightItem,
                        binding.saleView.deliverySection.deliveryWeightRequire,
                        binding.saleView.deliverySection.deliveryWeightBody,
                        binding.saleView.deliverySection.deliveryWeightTitle
                    )
                }

                binding.saleView.subtitleText.setText(R.string.exhibition_detail_delivery_descriptions)
                binding.saleView.deliverySection.shipLayout.visibility = View.VISIBLE
                binding.saleView.deliverySection.feeLayout.visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
            if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {

                ExhibitionFragment.bindCategoryMessage(
                    requireActivity(),
                    ExhibitionActivity.productRequest!!.cityName,
                    binding.saleView.deliverySection.deliveryCityRequire,
                    binding.saleView.deliverySection.deliveryCityBody,
                    binding.saleView.deliverySection.deliveryCityTitle
                )

                binding.saleView.deliverySection.cityLayout.visibility = View.VISIBLE
                binding.saleView.deliverySection.deliveryCityRow.visibility = View.VISIBLE
                binding.saleView.deliverySection.deliveryCityRow.setOnClickListener(null)
                binding.saleView.deliverySection.deliveryCityRow.isClickable = false
                binding.saleView.deliverySection.deliveryCityRow.isFocusable = false
            } else if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                binding.saleView.deliverySection.deliveryCityBody.text =
                    listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                binding.saleView.deliverySection.deliveryCityRequire.visibility = View.GONE
            }
        } else {
            binding.saleView.deliverySection.cityLayout.visibility = View.GONE
            binding.saleView.deliverySection.deliveryCityRow.visibility = View.GONE
        }

    }
}
