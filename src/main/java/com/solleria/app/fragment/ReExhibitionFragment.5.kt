package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ExhibitionAlertDialogFragment.ActionListener {

    // Fills the vehicle info views from the current product request.
    fun updateRequestViews() {
        if (ExhibitionActivity.currentProductRequest!!.detail().unitPrice()
            == ProductRequest.notChoice
        ) {
            binding.infoContainer.brandText.visibility = View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE
            return
        }


        // Warn while the maker is missing, or the weight is missing for a known unit
        if (!(!TextUtils.equals(
                ExhibitionActivity.currentProductRequest!!.detail().type(),
                "unknown"
            ) && ExhibitionActivity.currentProductRequest!!.detail().weight() != ProductRequest.notChoice && !TextUtils.isEmpty(
                ExhibitionActivity.currentProductRequest!!.detail().maker()
            )) && !(TextUtils.equals(
                ExhibitionActivity.currentProductRequest!!.detail().type(),
                "unknown"
            ) && !TextUtils.isEmpty(
                ExhibitionActivity.currentProductRequest!!.detail().maker()
            ))
        ) {
            binding.infoContainer.brandText.visibility = View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE
            binding.infoContainer.vehicleInfoBody.setTextColor(resources.getColor(android.R.color.holo_red_dark))
            ExhibitionFragment.bindCategoryMessage(
                requireActivity(),
                resources.getString(R.string.message_warning_empty_category),
                binding.infoContainer.vehicleInfoRequire,
                binding.infoContainer.vehicleInfoBody,
                binding.infoContainer.vehicleInfoTitle
            )
            return
        }


        if (ViewUtils2.requestCount == 1) {
            binding.infoContainer.carInfo.root.visibility =
                View.VISIBLE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE

            if (TextUtils.equals(
                    ExhibitionActivity.currentProductRequest!!.detail().type(),
                    "unknown"
                ) && ExhibitionActivity.currentProductRequest!!.detail().weight() == ProductRequest.notChoice
            ) {
                binding.infoContainer.carInfo.weightRow.visibility = View.GONE
            } else {
                binding.infoContainer.carInfo.weightRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.weightText.text = """${ExhibitionActivity.currentProductRequest!!.detail().weight()}"""
            }
        } else if (ViewUtils2.requestCount == 2) {
            binding.infoContainer.bikeInfo.root.visibility =
                View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE

            if (TextUtils.equals(
                    ExhibitionActivity.currentProductRequest!!.detail().type(),
                    "unknown"
                ) && ExhibitionActivity.currentProductRequest!!.detail().weight() == ProductRequest.notChoice
            ) {
                binding.infoContainer.bikeInfo.weightRow.visibility = View.GONE
            } else {
                binding.infoContainer.bikeInfo.weightRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.weightText.text =
                    """${ExhibitionActivity.currentProductRequest!!.detail().weight()}"""
            }
        }



        binding.infoContainer.brandText.visibility = View.GONE
        DMOLog.d("nga","unit: " + ExhibitionActivity.currentProductRequest!!.detail().type())
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().type())) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.typeRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.typeText.text =
                    StringUtil.formatType(ExhibitionActivity.currentProductRequest!!.detail().type())
            } else {
                binding.infoContainer.bikeInfo.typeRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.typeText.text =
                    StringUtil.formatType(ExhibitionActivity.currentProductRequest!!.detail().type())
            }
        } else {
            binding.infoContainer.carInfo.typeRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.typeRow.visibility = View.GONE
        }

        // maker
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().maker())) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.makerRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.makerText.text =
                    StringUtil.formatMaker(
                        ExhibitionActivity.currentProductRequest!!.detail().size(),
                        ExhibitionActivity.currentProductRequest!!.detail().maker()
                    )
            } else {
                binding.infoContainer.bikeInfo.makerRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.makerText.text =
                    StringUtil.formatMaker(
                        ExhibitionActivity.currentProductRequest!!.detail().size(),
                        ExhibitionActivity.currentProductRequest!!.detail().maker()
                    )
            }
        } else {
            binding.infoContainer.carInfo.makerRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.makerRow.visibility = View.GONE
        }

        // Choice
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().choiceName())) {
            binding.infoContainer.carInfo.choiceRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.choiceText.text =
                ExhibitionActivity.currentProductRequest!!.detail().choiceName()
        } else {
            binding.infoContainer.carInfo.choiceRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().shipCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.shipCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.shipCountText.text = StringUtil.formatShipCount(
                ArrayList(resources.getStringArray(R.array.array_ship_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().shipCount()
            )
        } else {
            binding.infoContainer.carInfo.shipCountRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().doorCount() > ProductRequest.notChoice) {
            binding.infoContainer.bikeInfo.doorCountRow.visibility = View.VISIBLE
            binding.infoContainer.bikeInfo.doorCountText.text = VehicleInputFragment2.getItemAt(
                ArrayList(resources.getStringArray(R.array.array_more_less_zero).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().doorCount()
            )
        } else {
            binding.infoContainer.bikeInfo.doorCountRow.visibility = View.GONE
        }

        if (ViewUtils2.requestCount == 2) {
            if (ExhibitionActivity.currentProductRequest!!.detail().seatCount() > ProductRequest.notChoice) {
                binding.infoContainer.bikeInfo.seatCountRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.seatCountText.text = VehicleInputFragment2.getItemAt(
                    ArrayList(resources.getStringArray(R.array.array_more_less_zero).toList()),
                    ExhibitionActivity.currentProductRequest!!.detail().seatCount()
                )
            } else {
                binding.infoContainer.bikeInfo.seatCountRow.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().rating())) {
                binding.infoContainer.bikeInfo.ratingRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.ratingText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().rating().toString()
            } else {
                binding.infoContainer.bikeInfo.ratingRow.visibility = View.GONE
            }
        }

        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().fuel()) && !ExhibitionActivity.currentProductRequest!!.detail().fuel()
                .equals("no", true)
        ) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.fuelRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.fuelText.text = StringUtil.formatFuel(
                    ExhibitionActivity.currentProductRequest!!.detail().year(),
                    ExhibitionActivity.currentProductRequest!!.detail().month(),
                    ExhibitionActivity.currentProductRequest!!.detail().fuel()
                )
            } else {
                binding.infoContainer.bikeInfo.fuelRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.fuelText.text = StringUtil.formatFuel(
                    ExhibitionActivity.currentProductRequest!!.detail().year(),
                    ExhibitionActivity.currentProductRequest!!.detail().month(),
                    ExhibitionActivity.currentProductRequest!!.detail().fuel()
                )
            }
        } else {
            binding.infoContainer.carInfo.fuelRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.fuelRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().cylinder() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.cylinderRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.cylinderText.text = VehicleInputFragment.getItemAt(
                ArrayList(resources.getStringArray(R.array.array_cylinder_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().cylinder()
            )
        } else {
            binding.infoContainer.carInfo.cylinderRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().gearCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.gearCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.gearCountText.text = StringUtil.itemAt(
                ArrayList(resources.getStringArray(R.array.array_gear_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().gearCount()
            )
        } else {
            binding.infoContainer.carInfo.gearCountRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().driveCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.driveCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.driveCountText.text = StringUtil.itemAt(
                ArrayList(resources.getStringArray(R.array.array_drive_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().driveCount()
            )
        } else {
            binding.infoContainer.carInfo.driveCountRow.visibility = View.GONE
        }


        if (ExhibitionActivity.currentProductRequest!!.detail().seriesCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.seriesRow.visibility = View.VISIBLE
            val series = ArrayList<String>()
            for (i in 1..10) {
                series.add(i.toString() + getString(R.string.ship_series))
            }
            series.add("11" + getString(R.string.ship_series) + getString(R.string.more))
            binding.infoContainer.carInfo.seriesText.text =
                StringUtil.itemAt(series, ExhibitionActivity.currentProductRequest!!.detail().seriesCount())
        } else {
            binding.infoContainer.carInfo.seriesRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().doorTrim() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.doorTrimRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_front_right))
            listDoor.add(getString(R.string.label_back))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.doorTrimText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().doorTrim())
        } else {
            binding.infoContainer.carInfo.doorTrimRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().mileage() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.mileageRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_low))
            listDoor.add(getString(R.string.label_normal))
            listDoor.add(getString(R.string.label_normal_heigher))
            listDoor.add(getString(R.string.label_high))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.mileageText.text =
                StringUtil.itemAt(
                    listDoor,
                    ExhibitionActivity.currentProductRequest!!.detail().mileage()
                )
        } else {
            binding.infoContainer.carInfo.mileageRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().price() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.priceRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_price_one))
            listDoor.add(getString(R.string.label_pricing_list))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.priceText.text = StringUtil.optionAt(
                listDoor,
                ExhibitionActivity.currentProductRequest!!.detail().price()
            )
        } else {
            binding.infoContainer.carInfo.priceRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().bodyType() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.bodyTypeRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_sticker_type))
            listDoor.add(getString(R.string.label_small_truck))
            listDoor.add(getString(R.string.label_large_truck))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.bodyTypeText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().bodyType())
        } else {
            binding.infoContainer.carInfo.bodyTypeRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().displacement() > 0) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.displacementRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.displacementText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().displacement()
                        .toString() + " cc"
            } else {
                binding.infoContainer.bikeInfo.displacementRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.displacementText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().displacement()
                        .toString() + " cc"
            }
        } else {
            binding.infoContainer.carInfo.displacementRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.displacementRow.visibility = View.GONE
        }


        if (ExhibitionActivity.currentProductRequest!!.detail().driveType() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.driveTypeRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add("FF")
            listDoor.add("FR")
            listDoor.add("MR")
            listDoor.add("4WD")
            listDoor.add("RR")
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.driveTypeText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().driveType())
        } else {
            binding.infoContainer.carInfo.driveTypeRow.visibility = View.GONE
        }

        DMOLog.d("nga","rl_service_history: " + ExhibitionActivity.currentProductRequest!!.detail().serviceCount())
        if (ExhibitionActivity.currentProductRequest!!.detail().serviceCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.serviceHistoryRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            DMOLog.d("nga","rl_service_history: " + listDoor.size + "/" + ExhibitionActivity.currentProductRequest!!.detail().serviceCount())
            binding.infoContainer.carInfo.serviceHistoryText.text =
                StringUtil.optionAt(
                    listDoor,
                    ExhibitionActivity.currentProductRequest!!.detail().serviceCount()
                )
        } else {
            binding.infoContainer.carInfo.serviceHistoryRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().inspectionCount() > ProductRequest.notChoice) {
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            if (ExhibitionActivity.currentProductRequest!!.itemNum == 1) {
                binding.infoContainer.carInfo.inspectionRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.inspectionText.text =
                    StringUtil.optionAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().inspectionCount()
                    )
            } else {
                binding.infoContainer.bikeInfo.inspectionRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.inspectionText.text =
                    StringUtil.optionAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().inspectionCount()
                    )
            }
        } else {
            binding.infoContainer.carInfo.inspectionRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.inspectionRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().recallCount() > ProductRequest.notChoice) {
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            if (ExhibitionActivity.currentProductRequest!!.itemNum == 1) {
                binding.infoContainer.carInfo.recallRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.recallText.text =
                    StringUtil.optionAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().recallCount()
                    )
            } else {
                binding.infoContainer.bikeInfo.recallRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.recallText.text =
                    StringUtil.optionAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().recallCount()
                    )
            }
        } else {
            binding.infoContainer.carInfo.recallRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.recallRow.visibility = View.GONE
        }


        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().color())) {
            binding.infoContainer.carInfo.colorRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.colorText.text =
                ExhibitionActivity.currentProductRequest!!.detail().color()
        } else {
            binding.infoContainer.carInfo.colorRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().newCar() == 1) {
            binding.infoContainer.carInfo.newCarRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.newCarText.text = resources.getString(R.string.label_new_car)
        } else {
            binding.infoContainer.carInfo.newCarRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().verified() == 1) {
            binding.infoContainer.bikeInfo.verifiedRow.visibility = View.VISIBLE
            binding.infoContainer.bikeInfo.verifiedText.text =
                "実動確認済み"
        } else {
            binding.infoContainer.bikeInfo.verifiedRow.visibility = View.GONE
        }


        if (ExhibitionActivity.currentProductRequest!!.detail().hasRecord() == 1) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.recordRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.recordText.text = resources.getString(R.string.label_accident_select)
            } else {
                binding.infoContainer.bikeInfo.recordRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.recordText.text = resources.getString(R.string.label_accident_select)
            }
        } else {
            binding.infoContainer.carInfo.recordRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.recordRow.visibility = View.GONE
        }


        if (ExhibitionActivity.currentProductRequest!!.detail().unitPrice() == 1) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.unitPriceRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.unitPriceText.text = resources.getString(R.string.label_unit_price)
            } else {
                binding.infoContainer.bikeInfo.unitPriceRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.unitPriceText.text = resources.getString(R.string.label_unit_price)
            }
        } else {
            binding.infoContainer.carInfo.unitPriceRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.unitPriceRow.visibility = View.GONE
        }

        val sb = StringBuilder()
        if (ViewUtils2.requestCount == 1) {
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTrailer() == 1) {
                sb.append(resources.getString(R.string.label_trailer) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoan() == 1) {
                sb.append(resources.getString(R.string.label_car_loan) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoanLease() == 1) {
                sb.append(resources.getString(R.string.label_car_loan_lease) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCar() == 1) {
                sb.append(resources.getString(R.string.label_car) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasUpholstery() == 1) {
                sb.append(resources.getString(R.string.label_upholstery) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasSheet() == 1) {
                sb.append(resources.getString(R.string.label_sheet) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTrailerDolly() == 1) {
                sb.append(resources.getString(R.string.label_trailer_dolly) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarSticker() == 1) {
                sb.append(resources.getString(R.string.label_car_sticker) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTransportationService() == 1) {
                sb.append(resources.getString(R.string.label_transportation_service) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCautionSign() == 1) {
                sb.append(resources.getString(R.string.label_caution_sign) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasBoardMember() == 1) {
                sb.append(resources.getString(R.string.label_board_member) + "\n")
            }
        } else {
            if (ExhibitionActivity.currentProductRequest!!.detail().hasGenuineParts() == 1) {
                sb.append("純正戻し用パーツ付属" + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasImmobilizer() == 1) {
                sb.append("イモビライザー搭載" + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoan() == 1) {
                sb.append(resources.getString(R.string.label_car_loan) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCar() == 1) {
                sb.append(resources.getString(R.string.label_car) + "\n")
            }
        }

        val longDes = sb.toString()
        if (!TextUtils.isEmpty(longDes)) {
            val resultStraight: String? =
                longDes.substring(0, longDes.indexOf("\n"))
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.optionsText.visibility = View.VISIBLE
                binding.infoContainer.carInfo.optionsText.text = resultStraight
            } else {
                binding.infoContainer.bikeInfo.optionsText.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.optionsText.text = resultStraight
            }
        } else {
            binding.infoContainer.carInfo.optionsText.visibility = View.GONE
            binding.infoContainer.bikeInfo.optionsText.visibility = View.GONE
        }
    }
}
