package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.StringUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 再出品
 */
@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ExhibitionAlertDialogFragment.ActionListener {
    /** アイテムID */
    private var itemId: Int = 0

    fun fetchItems() {
        showProgressDialog()
        val api = ExhibitItemAPI()
        val successListener = ReExhibitionListener(this@ReExhibitionFragment, 3)
        val errorListener = ReExhibitionListener(this@ReExhibitionFragment, 4)
        val request = ViewUtils2.getActiveRequest(ExhibitionActivity.companion2)
        val builder = StringBuilder()
        builder.append("item_id=").append(itemId).append("&")
        if (request.check != ProductRequest.notChoice) {
            builder.append("check=")
            builder.append(request.check)
            builder.append("&")
        }
        val str: String
        if (request.check == 2) {
            if (request.choice != ProductRequest.notChoice) {
                builder.append("c=")
                builder.append(request.choice)
                builder.append("&")
            }
            str = builder.toString()
        } else {
            if (request.choice != ProductRequest.notChoice) {
                builder.append("c=")
                builder.append(request.choice)
                builder.append("&")
            }
            if (request.itemCondition != ProductRequest.notChoice) {
                builder.append("item_condition=")
                builder.append(request.itemCondition)
                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.crumbKey)) {
                builder.append("crumb_key=")
                builder.append(request.crumbKey)
                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.title)) {
                builder.append("ttl=")
                try {
                    builder.append(URLEncoder.encode(request.title, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.comment)) {
                builder.append("cmt=")
                try {
                    builder.append(URLEncoder.encode(request.comment, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                builder.append("&")
            }
            if (request.mtBody > 0) {
                request.secondType = 0
                request.itemNum = 1
                if (!TextUtils.isEmpty(request.vehicle.initYear)) {
                    builder.append("init_year=")
                    builder.append(request.vehicle.initYear)
                    builder.append("&")
                    if (request.vehicle.modelYear != ProductRequest.notChoice && !"unknown".equals(
                            request.vehicle.initYear
                        )
                    ) {
                        builder.append("model_year=")
                        builder.append(request.vehicle.modelYear)
                        builder.append("&")
                    }
                }
                if (!TextUtils.equals(request.vehicle.unit, "unknown") && request.vehicle.distance != ProductRequest.notChoice) {
                    builder.append("distance=")
                    builder.append(request.vehicle.distance)
                    builder.append("&")
                }
                builder.append("unit=")
                if (!TextUtils.isEmpty(request.vehicle.unit)) {
                    builder.append(request.vehicle.unit)
                } else {
                    builder.append("km")
                }
                builder.append("&")

                if (!TextUtils.isEmpty(request.vehicle.initExpire)) {
                    builder.append("init_expire=")
                    builder.append(request.vehicle.initExpire)
                    builder.append("&")
                    if (request.vehicle.initExpire != "no" && request.vehicle.initExpire != "unknown") {
                        if (request.vehicle.expireYear != ProductRequest.notChoice) {
                            builder.append("expire_year=")
                            builder.append(request.vehicle.expireYear)
                            builder.append("&")
                        } else {
                            builder.append("expire_year=")
                            builder.append(StringUtil.extractYear(request.vehicle.initExpire))
                            builder.append("&")
                        }
                        if (request.vehicle.expireMon != ProductRequest.notChoice) {
                            builder.append("expire_mon=")
                            builder.append(request.vehicle.expireMon)
                            builder.append("&")
                        } else {
                            builder.append("expire_mon=1&")
                        }
                    }
                }
                if (request.vehicle.engineVol > 0) {
                    builder.append("enginevol=")
                    builder.append(request.vehicle.engineVol)
                    builder.append("&")
                }
                if (request.vehicle.repairFlg != ProductRequest.notChoice) {
                    builder.append("repair_flg=")
                    builder.append(request.vehicle.repairFlg + 1)
                    builder.append("&")
                }
                if (request.vehicle.storageSt != ProductRequest.notChoice) {
                    builder.append("storage_st=")
                    builder.append(request.vehicle.storageSt)
                    builder.append("&")
                }
                if (request.vehicle.oneOwner != ProductRequest.notChoice) {
                    builder.append("one_owner=")
                    builder.append(request.vehicle.oneOwner)
                    builder.append("&")
                }
                if (request.vehicle.guarantFlg != ProductRequest.notChoice) {
                    builder.append("guarant_flg=")
                    builder.append(request.vehicle.guarantFlg + 1)
                    builder.append("&")
                }
                if (request.vehicle.abs != ProductRequest.notChoice) {
                    builder.append("abs=")
                    builder.append(request.vehicle.abs)
                    builder.append("&")
                }
                if (request.vehicle.etc != ProductRequest.notChoice) {
                    builder.append("etc=")
                    builder.append(request.vehicle.etc)
                    builder.append("&")
                }

                if (request.mtBody == 1) {
                    if (!TextUtils.isEmpty(request.vehicle.colorName)) {
                        builder.append("color_name=")
                        try {
                            builder.append(URLEncoder.encode(request.vehicle.colorName, "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        builder.append("&")
                    }
                    if (request.vehicle.colorType != ProductRequest.notChoice) {
                        builder.append("color_type=")
                        builder.append(request.vehicle.colorType + 1)
                        builder.append("&")
                    }
                    if (request.vehicle.doorNum != ProductRequest.notChoice) {
                        builder.append("door_num=")
                        builder.append(request.vehicle.doorNum)
                        builder.append("&")
                    }
                    if (request.vehicle.bodyType != ProductRequest.notChoice) {
                        builder.append("body_type=")
                        if (request.vehicle.bodyType == 99) {
                            builder.append(request.vehicle.bodyType)
                        } else {
                            builder.append(request.vehicle.bodyType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.transmType != ProductRequest.notChoice) {
                        builder.append("transm_type=")
                        if (request.vehicle.transmType == 99) {
                            builder.append(DMOApplication.getInstance().resources.getStringArray(R.array.transm_type_list).size + 1)
                        } else {
                            builder.append(request.vehicle.transmType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.capacity != ProductRequest.notChoice) {
                        builder.append("capacity=")
                        builder.append(request.vehicle.capacity + 1)
                        builder.append("&")
                    }
                    if (request.vehicle.handle != ProductRequest.notChoice) {
                        builder.append("handle=")
                        if (request.vehicle.handle == 99) {
                            builder.append(request.vehicle.handle)
                        } else {
                            builder.append(request.vehicle.handle + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.powerType != ProductRequest.notChoice) {
                        builder.append("power_type=")
                        if (request.vehicle.powerType == 99) {
                            builder.append(request.vehicle.powerType)
                        } else {
                            builder.append(request.vehicle.powerType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.importPath != ProductRequest.notChoice) {
                        builder.append("import_path=")
                        if (request.vehicle.importPath == 99) {
                            builder.append(request.vehicle.importPath)
                        } else {
                            builder.append(request.vehicle.importPath + 1)
                        }
                        builder.append("&")
                    }

                    if (!TextUtils.isEmpty(request.vehicle.underFrameNumber)) {
                        builder.append("under_frame_number=")
                        builder.append(request.vehicle.underFrameNumber)
                        builder.append("&")
                    }

                    if (request.vehicle.driveSystem != ProductRequest.notChoice) {
                        builder.append("drive_system=")
                        if (request.vehicle.driveSystem == 99) {
                            builder.append(request.vehicle.driveSystem)
                        } else {
                            builder.append(request.vehicle.driveSystem + 1)
                        }
                        builder.append("&")
                    }

                    if (request.vehicle.maintFlg != ProductRequest.notChoice) {
                        builder.append("maint_flg=")
                        builder.append(request.vehicle.maintFlg + 1)
                        builder.append("&")
                    }

                    if (request.vehicle.usageType != ProductRequest.notChoice) {
                        builder.append("usage_type=")
                        builder.append(request.vehicle.usageType + 1)
                        builder.append("&")
                    }

                    if (request.vehicle.recycleDepositCharge != ProductRequest.notChoice) {
                        builder.append("recycle_deposit_charge=")
                        builder.append(request.vehicle.recycleDepositCharge)
                        builder.append("&")
                    }

                    if (request.vehicle.sunroof != ProductRequest.notChoice) {
                        builder.append("sunroof=")
                        builder.append(request.vehicle.sunroof)
                        builder.append("&")
                    }

                    if (request.vehicle.airbag != ProductRequest.notChoice) {
                        builder.append("airbag=")
                        builder.append(request.vehicle.airbag)
                        builder.append("&")
                    }

                    if (request.vehicle.esc != ProductRequest.notChoice) {
                        builder.append("esc=")
                        builder.append(request.vehicle.esc)
                        builder.append("&")
                    }

                    if (request.vehicle.cdDeck != ProductRequest.notChoice) {
                        builder.append("cd_deck=")
                        builder.append(request.vehicle.cdDeck)
                        builder.append("&")
                    }

                    if (request.vehicle.tv != ProductRequest.notChoice) {
                        builder.append("tv=")
                        builder.append(request.vehicle.tv)
                        builder.append("&")
                    }

                    if (request.vehicle.backMonitor != ProductRequest.notChoice) {
                        builder.append("back_monitor=")
                        builder.append(request.vehicle.backMonitor)
                        builder.append("&")
                    }

                    if (request.vehicle.superCharger != ProductRequest.notChoice) {
                        builder.append("super_charger=")
                        builder.append(request.vehicle.superCharger)
                        builder.append("&")
                    }

                    if (request.vehicle.tireRepairKit != ProductRequest.notChoice) {
                        builder.append("tire_repair_kit=")
                        builder.append(request.vehicle.tireRepairKit)
                        builder.append("&")
                    }

                    if (request.vehicle.spareTire != ProductRequest.notChoice) {
                        builder.append("spare_tire=")
                        builder.append(request.vehicle.spareTire)
                        builder.append("&")
                    }

                } else {
                    if (request.vehicle.bodyColor1 != ProductRequest.notChoice) {
                        builder.append("body_color1=")
                        if (request.vehicle.bodyColor1 == DMOApplication.getInstance().resources.getStringArray(R.array.car_color_list).size - 1) {
                            builder.append(99)
                        } else {
                            builder.append(request.vehicle.bodyColor1 + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.bodyColor2 != ProductRequest.notChoice) {
                        builder.append("body_color2=")
                        if (request.vehicle.bodyColor2 == DMOApplication.getInstance().resources.getStringArray(R.array.car_color_list).size - 1) {
                            builder.append(99)
                        } else {
                            builder.append(request.vehicle.bodyColor2 + 1)
                        }
                        builder.append("&")
                    }
                    if (!TextUtils.isEmpty(request.vehicle.country)) {
                        builder.append("country=")
                        try {
                            builder.append(URLEncoder.encode(request.vehicle.country, "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        builder.append("&")
                    }
                    if (request.vehicle.maintenanceSt != ProductRequest.notChoice) {
                        builder.append("maintenance_st=")
                        builder.append(request.vehicle.maintenanceSt)
                        builder.append("&")
                    }
                    if (request.vehicle.originalParts != ProductRequest.notChoice) {
                        builder.append("original_parts=")
                        builder.append(request.vehicle.originalParts)
                        builder.append("&")
                    }
                    if (request.vehicle.immobilizer != ProductRequest.notChoice) {
                        builder.append("immobilizer=")
                        builder.append(request.vehicle.immobilizer)
                        builder.append("&")
                    }
                }
            } else {
                if (request.weight != ProductRequest.notChoice) {
                    builder.append("wei=").append(request.weight).append("&")
                }
                if (!TextUtils.isEmpty(request.subText)) {
                    builder.append(request.subText).append("&")
                }
                if (request.size != ProductRequest.notChoice) {
                    builder.append("siz=").append(request.size).append("&")
                }
                if (request.shipFeeFreeFlg != ProductRequest.notChoice) {
                    builder.append("ship_fee_free_flg=").append(request.shipFeeFreeFlg)
                        .append("&")
                }
                if (request.shipSaveFlg != ProductRequest.notChoice) {
                    builder.append("ship_save_flg=").append(request.shipSaveFlg)
                        .append("&")
                }
            }
            if (request.price != ProductRequest.notChoice) {
                builder.append("pri=").append(request.price).append("&")
            }
            if (request.unitPrice != ProductRequest.notChoice) {
                builder.append("upri=").append(request.unitPrice).append("&")
            }
            if (request.period != ProductRequest.notChoice) {
                builder.append("period=").append(request.period).append("&")
            }
            if (request.hour != ProductRequest.notChoice) {
                builder.append("hour=").append(request.hour).append("&")
            }
            if (request.retryInit != ProductRequest.notChoice) {
                builder.append("retry_init=").append(request.retryInit).append("&")
            }
            if(request.isChoicePrice){
                builder.append("sales_type=2").append("&")
            }else{
                builder.append("sales_type=1").append("&")
            }
            if (request.itemNum != ProductRequest.notChoice) {
                builder.append("item_num=").append(request.itemNum).append("&")
            }
            if (request.secondType != ProductRequest.notChoice) {
                builder.append("t2=").append(request.secondType).append("&")
            }
            if (request.prefId != ProductRequest.notChoice) {
                builder.append("pref_id=").append(request.prefId)
            }

            str = builder.toString()
        }
        api.reExhibitItem(str, successListener, errorListener)
    }

    companion object
}
