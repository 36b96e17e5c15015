package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
  ExhibitionAlertDialogFragment.ActionListener {

  private var _binding: FragmentReExhibitionBinding? = null
  private var listProductStatus: ArrayList<String> = ArrayList()
  private var listProductChoice: ArrayList<String> = ArrayList()

  // Refreshes the price section of the screen from the current product request.
  fun updatePriceSection() {
    when {
      ExhibitionActivity.getProductRequest()!!.itemNum == ProductRequest.getNotChoice() -> {
        binding.priceBinding.priceFreeContainer.visibility = View.VISIBLE
        binding.priceBinding.normalPriceContainer.visibility = View.GONE
      }

      ExhibitionActivity.getProductRequest()!!.price == ProductRequest.getNotChoice() -> {
        binding.priceBinding.priceFreePriceBody.setTextColor(resources.getColor(2131100555))
        ExhibitionFragment.bindCategoryMessage(
          requireActivity(),
          resources.getString(R.string.re_exhibition_section_info),
          binding.priceBinding.priceFreePriceRequire,
          binding.priceBinding.priceFreePriceBody,
          binding.priceBinding.priceFreePriceTitle,
        )
      }

      else -> {
        when {
          ExhibitionActivity.getProductRequest()!!.isChoicePrice -> {
            binding.priceBinding.priceFreeContainer.visibility = View.VISIBLE
            binding.priceBinding.priceCountContainer.visibility = View.VISIBLE
            binding.priceBinding.normalPriceContainer.visibility = View.GONE
            binding.priceBinding.priceFreePriceBody.setTextColor(resources.getColor(android.R.color.black))
            ExhibitionFragment.bindCategoryMessage(
              requireActivity(),
              StringUtil.formatPrice("" + ExhibitionActivity.getProductRequest()!!.price),
              binding.priceBinding.priceFreePriceRequire,
              binding.priceBinding.priceFreePriceBody,
              binding.priceBinding.priceFreePriceTitle,
            )
            binding.priceBinding.priceCountText.text = "${
              StringUtil.formatNumber(ExhibitionActivity.getProductRequest()!!.itemNum.toString())
            }個"
          }

          else -> {
            binding.priceBinding.priceFreeContainer.visibility = View.GONE
            binding.priceBinding.normalPriceContainer.visibility = View.VISIBLE
            binding.priceBinding.priceCountContainer.visibility = View.GONE
            binding.priceBinding.priceValueText.text =
              StringUtil.formatPrice("" + ExhibitionActivity.getProductRequest()!!.price)
            /*Unit price*/
            if (ExhibitionActivity.getProductRequest()!!.unitPrice != ProductRequest.getNotChoice()) {
              binding.priceBinding.unitPriceContainer.visibility = View.VISIBLE
              binding.priceBinding.unitPriceText.text =
                StringUtil.formatPrice("" + ExhibitionActivity.getProductRequest()!!.unitPrice)
            } else {
              binding.priceBinding.unitPriceContainer.visibility = View.GONE
            }
            /*Item number*/
            if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
              binding.priceBinding.countContainer.visibility = View.GONE
            } else {
              binding.priceBinding.countContainer.visibility = View.VISIBLE
              binding.priceBinding.countText.text =
                "${StringUtil.formatNumber(ExhibitionActivity.getProductRequest()!!.itemNum.toString())}個"
            }
            /*Retry count*/
            binding.priceBinding.returnDaysText.text =
              ExhibitionActivity.getProductRequest()!!.retryInit.toString() + "回"

            /*Period and time range*/
            if ((ExhibitionActivity.getProductRequest()!!.hour != ProductRequest.getNotChoice()) && (ExhibitionActivity.getProductRequest()!!.period != ProductRequest.getNotChoice())) {
              val listHour: ArrayList<String> =
                ArrayList(listOf(*resources.getStringArray(R.array.time_range)))
              val timeText: String = listHour[
                if (ExhibitionActivity.getProductRequest()!!.hour > 5) {
                  ExhibitionActivity.getProductRequest()!!.hour - 1
                } else {
                  ExhibitionActivity.getProductRequest()!!.hour
                }
              ]
              binding.priceBinding.shippingText.text =
                "${
                  StringUtil.formatPeriod(ExhibitionActivity.getProductRequest()!!.period)
                } $timeText"
            }
          }
        }


      }
    }
  }

  // Refreshes the status section and the second type choice from the current product request.
  fun updateStatusSection() {
    /*Status text*/
    if (ExhibitionActivity.getProductRequest()!!.itemCondition != ProductRequest.getNotChoice()) {
      ExhibitionFragment.bindCategoryMessage(
        requireActivity(),
        StringUtil.getItemAt(listProductStatus, ExhibitionActivity.getProductRequest()!!.itemCondition - 1),
        binding.aboutBinding.exhibitionAboutProductStatusRequire,
        binding.aboutBinding.exhibitionAboutProductStatusBody,
        binding.aboutBinding.exhibitionAboutProductStatusTitle,
      )
    }

    if (ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
      binding.saleBinding.saleContainer.visibility = View.GONE
      ExhibitionActivity.getProductRequest()!!.secondType = 0
    } else {
      binding.saleBinding.saleContainer.visibility = View.VISIBLE
      when {
        ((ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1) && (ExhibitionActivity.getProductRequest()!!.price >= 300000)) -> {
          ExhibitionActivity.getProductRequest()!!.secondType = 0
        }

        else -> {
          if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg == 1) {
            if (ExhibitionActivity.getProductRequest()!!.price != ProductRequest.getNotChoice()) {
              ExhibitionActivity.getProductRequest()!!.secondType = 1
            }
          }
          if (ExhibitionActivity.getProductRequest()!!.price >= 300000) {
            if (ExhibitionActivity.getProductRequest()!!.shipFeeFreeFlg != ProductRequest.getNotChoice()) {
              ExhibitionActivity.getProductRequest()!!.secondType = 0
            }
          }
        }
      }
      /*Choice text for the second type*/
      if (ExhibitionActivity.getProductRequest()!!.secondType != ProductRequest.getNotChoice()) {
        if (ExhibitionActivity.getProductRequest()!!.secondType == 1) {
          binding.saleBinding.saleText.text = StringUtil.getItemAt(listProductChoice, 0)
        } else {
          binding.saleBinding.saleText.text = StringUtil.getItemAt(listProductChoice, 1)
        }
      } else {
        /*Not chosen yet: reset the second type*/
        ExhibitionActivity.getProductRequest()!!.secondType = 0
        binding.saleBinding.saleText.text = StringUtil.getItemAt(listProductChoice, 1)
      }
    }
  }

}
