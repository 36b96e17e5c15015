package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment :
    DMOBaseFragment(),
    View.OnClickListener,
    ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    companion object {
        fun indexOfItem(mData: ArrayList<String>, targetText: String?): Int {
            return mData.indexOf(targetText)
        }

        @SuppressLint("SetTextI18n")
        fun bindCategoryMessage(
            activity: FragmentActivity?,
            message: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView
        ) {
            if (!TextUtils.isEmpty(message)) {
                tvTitle.visibility = View.GONE
                tvBody.text = message
                tvTitleName.setPadding(Convert.dpToPx(0f, activity).toInt(), 0, 0, 0)
            } else {
                tvTitle.visibility = View.VISIBLE
                tvBody.text = ""
                tvTitleName.setPadding(0, 0, 0, 0)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshProductDetails() {
        if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.type == ProductRequest.notChoice) {
            binding.carContentContainer.vehicleAboutVehicleInfo.visibility = View.VISIBLE
            binding.carContentContainer.headerDivider.root.visibility = View.GONE
            binding.carContentContainer.headerContainer.root.visibility = View.GONE
            return
        }

        // The details are shown only when a model is set and either the maker is "unknown" or a mileage was chosen
        if (!((!TextUtils.equals(
                ExhibitionActivity.getCurrentProductRequest()!!.vehicle.maker,
                "unknown"
            ) &&
                ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mileage != ProductRequest.notChoice &&
                !TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.model)) ||
                (TextUtils.equals(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.maker, "unknown") && !TextUtils.isEmpty(
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.model
                )))
        ) {
            binding.carContentContainer.vehicleAboutVehicleInfo.visibility = View.VISIBLE
            binding.carContentContainer.headerDivider.root.visibility = View.GONE
            binding.carContentContainer.headerContainer.root.visibility = View.GONE
            binding.carContentContainer.vehicleAboutVehicleInfoBody.setTextColor(
                resources.getColor(
                    android.R.color.holo_red_dark
                )
            )
            bindCategoryMessage(
                activity,
                resources.getString(R.string.vehicle_status_empty),
                binding.carContentContainer.vehicleAboutVehicleInfoRequire,
                binding.carContentContainer.vehicleAboutVehicleInfoBody,
                binding.carContentContainer.vehicleAboutVehicleInfoTitle
            )
            return
        } else {
            if (ViewUtils2.requestCount == 1) {
                binding.carContentContainer.headerDivider.root.visibility = View.VISIBLE
                binding.carContentContainer.headerContainer.root.visibility = View.GONE
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mileage > ProductRequest.notChoice) {
                    binding.carContentContainer.headerDivider.mileageRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.mileageValue.text =
                        "" + ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mileage
                } else {
                    binding.carContentContainer.headerDivider.mileageRow.visibility = View.GONE
                }
            } else if (ViewUtils2.requestCount == 2) {
                binding.carContentContainer.headerContainer.root.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.root.visibility = View.GONE
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mileage > ProductRequest.notChoice) {
                    binding.carContentContainer.headerContainer.mileageRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.mileageValue.text =
                        "" + ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mileage
                } else {
                    binding.carContentContainer.headerContainer.mileageRow.visibility = View.GONE
                }
            }

            binding.carContentContainer.vehicleAboutVehicleInfo.visibility = View.GONE
            if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.maker)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.makerRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.makerValue.text = StringUtil.formatMaker(
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.maker
                    )
                } else {
                    binding.carContentContainer.headerContainer.makerRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.makerValue.text =
                        StringUtil.formatMaker(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.maker)
                }
            } else {
                binding.carContentContainer.headerDivider.makerRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.makerRow.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.model)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.modelRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.modelValue.text = StringUtil.formatModel(
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.modelYear,
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.model
                    )
                } else {
                    binding.carContentContainer.headerContainer.modelRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.modelValue.text = StringUtil.formatModel(
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.modelYear,
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.model
                    )
                }
            } else {
                binding.carContentContainer.headerDivider.modelRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.modelRow.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.comment)) {
                binding.carContentContainer.headerDivider.commentRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.commentValue.text =
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.comment
            } else {
                binding.carContentContainer.headerDivider.commentRow.visibility = View.GONE
            }
            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.carType > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.carTypeRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.carTypeValue.text = StringUtil.typeAt(
                    ArrayList(
                        resources.getStringArray(R.array.carTypes).toList()
                    ),
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.carType
                )
            } else {
                binding.carContentContainer.headerDivider.carTypeRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.driveIndex > ProductRequest.notChoice) {
                binding.carContentContainer.headerContainer.driveIndexRow.visibility = View.VISIBLE
                binding.carContentContainer.headerContainer.driveIndexValue.text = VehicleInputFragment2.getItemAt(
                    ArrayList(
                        resources.getStringArray(R.array.driveIndexList).toList()
                    ),
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.driveIndex
                )
            } else {
                binding.carContentContainer.headerContainer.driveIndexRow.visibility = View.GONE
            }

            if (ViewUtils2.requestCount == 2) {
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.grade > ProductRequest.notChoice) {
                    binding.carContentContainer.headerContainer.gradeRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.gradeValue.text = VehicleInputFragment2.getItemAt(
                        ArrayList(
                            resources.getStringArray(
                                R.array.driveIndexList
                            ).toList()
                        ), ExhibitionActivity.getCurrentProductRequest()!!.vehicle.grade
                    )
                } else {
                    binding.carContentContainer.headerContainer.gradeRow.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.chassisNumber)) {
                    binding.carContentContainer.headerContainer.chassisNumberRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.chassisNumberValue.text =
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.chassisNumber.toString()
                } else {
                    binding.carContentContainer.headerContainer.chassisNumberRow.visibility = View.GONE
                }
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.inspectionDate)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.inspectionRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.inspectionValue.text =
                        StringUtil.formatInspectionDate(
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.year,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.month,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.inspectionDate
                        )

                } else {
                    binding.carContentContainer.headerContainer.inspectionRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.inspectionValue.text =
                        StringUtil.formatInspectionDate(
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.year,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.month,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.inspectionDate
                        )

                }
            } else {
                binding.carContentContainer.headerDivider.inspectionRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.inspectionRow.visibility = View.GONE
            }
            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.fuelType > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.fuelRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.fuelValue.text =
                    VehicleInputFragment.getListItemText(
                        ArrayList(resources.getStringArray(R.array.Fuels).toList()),
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.fuelType
                    )
            } else {
                binding.carContentContainer.headerDivider.fuelRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.transmissionType > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.transmissionRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.transmissionValue.text = StringUtil.itemAt(
                    ArrayList(
                        resources.getStringArray(R.array.TransmissionType).toList()
                    ),
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.transmissionType
                )
            } else {
                binding.carContentContainer.headerDivider.transmissionRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.doorCount > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.doorRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.doorValue.text = StringUtil.itemAt(
                    ArrayList(resources.getStringArray(R.array.doorNumArray).toList()),
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.doorCount
                )
            } else {
                binding.carContentContainer.headerDivider.doorRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.seatNum > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.seatRow.visibility = View.VISIBLE
                val mSeatNumData = ArrayList<String>()
                for (i in 1..10) {
                    mSeatNumData.add("$i" + getString(R.string.unit_person))
                }
                mSeatNumData.add("11" + getString(R.string.unit_person) + getString(R.string.more))

                binding.carContentContainer.headerDivider.seatValue.text = StringUtil.itemAt(
                    mSeatNumData,
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.seatNum
                )
            } else {
                binding.carContentContainer.headerDivider.seatRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.colorIndex > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.colorRow.visibility = View.VISIBLE
                val mColorData = ArrayList<String>()
                mColorData.add(getString(R.string.tone_white_black))
                mColorData.add(getString(R.string.colors))
                mColorData.add(getString(R.string.others))
                binding.carContentContainer.headerDivider.colorValue.text = StringUtil.itemAt(
                    mColorData,
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.colorIndex
                )
            } else {
                binding.carContentContainer.headerDivider.colorRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.cdPlayer > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.cdPlayerRow.visibility = View.VISIBLE
                val mCdData = ArrayList<String>()
                mCdData.add(getString(R.string.no))
                mCdData.add(getString(R.string.cd))
                mCdData.add(getString(R.string.tape))
                mCdData.add(getString(R.string.md))
                mCdData.add(getString(R.string.others))
                binding.carContentContainer.headerDivider.cdPlayerValue.text = StringUtil.itemAt(
                    mCdData,
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.cdPlayer
                )
            } else {
                binding.carContentContainer.headerDivider.cdPlayerRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.wheelType > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.wheelRow.visibility = View.VISIBLE
                val mWheelData = ArrayList<String>()
                mWheelData.add(getString(R.string.steel))
                mWheelData.add(getString(R.string.alloy))
                mWheelData.add(getString(R.string.others))
                binding.carContentContainer.headerDivider.wheelValue.text =
                    StringUtil.optionAt(
                        mWheelData,
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.wheelType
                    )
            } else {
                binding.carContentContainer.headerDivider.wheelRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.clutchType > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.clutchRow.visibility = View.VISIBLE
                val mClutchData = ArrayList<String>()
                mClutchData.add(getString(R.string.semi))
                mClutchData.add(getString(R.string.full))
                mClutchData.add(getString(R.string.nothing))
                mClutchData.add(getString(R.string.others))
                binding.carContentContainer.headerDivider.clutchValue.text = StringUtil.itemAt(
                    mClutchData,
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.clutchType
                )
            } else {
                binding.carContentContainer.headerDivider.clutchRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.displacement > 0) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.displacementRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.displacementValue.text =
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.displacement
                            .toString() + " cc"
                } else {
                    binding.carContentContainer.headerContainer.displacementRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.displacementValue.text =
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.displacement
                            .toString() + " cc"
                }
            } else {
                binding.carContentContainer.headerDivider.displacementRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.displacementRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.driveTypeIndex > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.driveTypeRow.visibility = View.VISIBLE
                val mDriveTypeData = ArrayList<String>()
                mDriveTypeData.add("FF")
                mDriveTypeData.add("FR")
                mDriveTypeData.add("MR")
                mDriveTypeData.add("4WD")
                mDriveTypeData.add("RR")
                mDriveTypeData.add(getString(R.string.others))
                binding.carContentContainer.headerDivider.driveTypeValue.text =
                    StringUtil.itemAt(
                        mDriveTypeData,
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.driveTypeIndex
                    )
            } else {
                binding.carContentContainer.headerDivider.driveTypeRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.bodyStyle > ProductRequest.notChoice) {
                binding.carContentContainer.headerDivider.bodyStyleRow.visibility = View.VISIBLE
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                binding.carContentContainer.headerDivider.bodyStyleValue.text =
                    StringUtil.optionAt(
                        mTypeData,
                        ExhibitionActivity.getCurrentProductRequest()!!.vehicle.bodyStyle
                    )
            } else {
                binding.carContentContainer.headerDivider.bodyStyleRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.tireType > ProductRequest.notChoice) {
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                if (ExhibitionActivity.getCurrentProductRequest()!!.mtBody == 1) {
                    binding.carContentContainer.headerDivider.tireRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.tireValue.text =
                        StringUtil.optionAt(
                            mTypeData,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.tireType
                        )

                } else {
                    binding.carContentContainer.headerContainer.tireRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.tireValue.text =
                        StringUtil.optionAt(
                            mTypeData,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.tireType
                        )

                }
            } else {
                binding.carContentContainer.headerDivider.tireRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.tireRow.visibility = View.GONE
            }
            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.engineType > ProductRequest.notChoice) {
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                if (ExhibitionActivity.getCurrentProductRequest()!!.mtBody == 1) {
                    binding.carContentContainer.headerDivider.engineRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.engineValue.text =
                        StringUtil.optionAt(
                            mTypeData,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.engineType
                        )
                } else {
                    binding.carContentContainer.headerContainer.engineRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.engineValue.text =
                        StringUtil.optionAt(
                            mTypeData,
                            ExhibitionActivity.getCurrentProductRequest()!!.vehicle.engineType
                        )
                }
            } else {
                binding.carContentContainer.headerDivider.engineRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.engineRow.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.getCurrentProductRequest()!!.vehicle.specText)) {
                binding.carContentContainer.headerDivider.specRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.specValue.text =
                    ExhibitionActivity.getCurrentProductRequest()!!.vehicle.specText

            } else {
                binding.carContentContainer.headerDivider.specRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.hybridFlag == 1) {
                binding.carContentContainer.headerDivider.hybridRow.visibility = View.VISIBLE
                binding.carContentContainer.headerDivider.hybridValue.text =
                    resources.getString(R.string.hybrid)
            } else {
                binding.carContentContainer.headerDivider.hybridRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.assistFlag == 1) {
                binding.carContentContainer.headerContainer.assistRow.visibility = View.VISIBLE
                binding.carContentContainer.headerContainer.assistValue.text =
                    getString(R.string.powerSteering)
            } else {
                binding.carContentContainer.headerContainer.assistRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.partialFlag == 1) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.partialRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.partialValue.text =
                        resources.getString(R.string.fullTime)
                } else {
                    binding.carContentContainer.headerContainer.partialRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.partialValue.text =
                        resources.getString(R.string.fullTime)

                }
            } else {
                binding.carContentContainer.headerDivider.partialRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.partialRow.visibility = View.GONE
            }

            if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.type == 1) {
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.typeRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.typeValue.text =
                        getString(R.string.auto)
                } else {
                    binding.carContentContainer.headerContainer.typeRow.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.typeValue.text =
                        getString(R.string.auto)

                }
            } else {
                binding.carContentContainer.headerDivider.typeRow.visibility = View.GONE
                binding.carContentContainer.headerContainer.typeRow.visibility = View.GONE
            }

            val strBuilder = StringBuilder()
            if (ViewUtils2.requestCount == 1) {
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.keyless == 1) {
                    strBuilder.append(getString(R.string.exhibition_keyless).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.abs == 1) {
                    strBuilder.append(getString(R.string.exhibition_abs).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.airbag == 1) {
                    strBuilder.append(getString(R.string.exhibition_airbag).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.sunroof == 1) {
                    strBuilder.append(getString(R.string.exhibition_sunroof).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.navi == 1) {
                    strBuilder.append(getString(R.string.exhibition_navi).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.camera == 1) {
                    strBuilder.append(getString(R.string.exhibition_camera).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.tuner == 1) {
                    strBuilder.append(getString(R.string.exhibition_tuner).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.cruise == 1) {
                    strBuilder.append(getString(R.string.exhibition_cruise).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.lamp == 1) {
                    strBuilder.append(getString(R.string.exhibition_lamp).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.seatHeater == 1) {
                    strBuilder.append(getString(R.string.aircon_assist).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.lightType == 1) {
                    strBuilder.append(getString(R.string.exhibition_light).toString() + "\n")
                }
            } else {
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.leather == 1) {
                    strBuilder.append(getString(R.string.exhibition_leather).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.mirror == 1) {
                    strBuilder.append(getString(R.string.exhibitions_air_fogger).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.abs == 1) {
                    strBuilder.append(getString(R.string.exhibition_abs).toString() + "\n")
                }
                if (ExhibitionActivity.getCurrentProductRequest()!!.vehicle.sunroof == 1) {
                    strBuilder.append(getString(R.string.exhibition_sunroof).toString() + "\n")
                }

            }
            val all = strBuilder.toString()
            if (!TextUtils.isEmpty(all)) {
                val subStr = all.substring(0, all.indexOf("\n"))
                if (ViewUtils2.requestCount == 1) {
                    binding.carContentContainer.headerDivider.equipmentText.visibility = View.VISIBLE
                    binding.carContentContainer.headerDivider.equipmentText.text = subStr + ""
                } else {
                    binding.carContentContainer.headerContainer.equipmentText.visibility = View.VISIBLE
                    binding.carContentContainer.headerContainer.equipmentText.text = subStr + ""
                }
            } else {
                binding.carContentContainer.headerDivider.equipmentText.visibility = View.GONE
                binding.carContentContainer.headerContainer.equipmentText.visibility = View.GONE
            }
        }
    }

}
