package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.ShitList
import com.solleria.app.entities.leafs.Vehicle
import com.solleria.app.utils.DMOLog

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {

    private var categMsgBody: String? = null

    private var itemResponse: ExhibitItemResponse? = null

    /**
     * 変数に挿入
     */
    fun populateProductRequest() {
        if (itemResponse!!.imageUrlList != null && itemResponse!!.imageUrlList!!.isNotEmpty()) {
            val listImgFullPath = ArrayList<Photo>()
            for (imageUrlResponse in itemResponse!!.imageUrlList!!) {
                val photo = Photo()
                photo.path = imageUrlResponse.imageUrl
                photo.imageName = imageUrlResponse.imageName
                photo.pathThumb = imageUrlResponse.imageUrl
                photo.canEdit = false
                listImgFullPath.add(photo)
            }
            ExhibitionActivity.productRequest!!.listImgFullPath = listImgFullPath
        }
        val activeRequest = ViewUtils2.getActiveRequest(ExhibitionActivity)
        activeRequest.itemId = itemResponse!!.itemId
        val request = ExhibitionActivity.productRequest
        if (request != null) {
            request.mtBody = itemResponse!!.mtBody
            if (!TextUtils.isEmpty(itemResponse!!.crumb_key)) {
                request.crumbKey = itemResponse!!.crumb_key
            }
            request.mbpayFlag = itemResponse!!.mbpayKyk
            if (!TextUtils.isEmpty(itemResponse!!.ttl)) {
                request.title = itemResponse!!.ttl!!
            }
            if (!TextUtils.isEmpty(itemResponse!!.cmt)) {
                request.comment = itemResponse!!.cmt!!
            }
            if (!TextUtils.isEmpty(itemResponse!!.delCategMessage)) {
                val msg = itemResponse!!.delCategMessage!!
                val bundle = Bundle()
                bundle.putString("ARGS_MESSAGE", msg)
                bundle.putString("ARGS_POSITIVE", getString(R.string.all_ok))
                val fragment = AlertDialogFragment.newInstance(bundle, null)
                fragment.setTargetFragment(this, 1)
                fragment.show(
                    activity!!.supportFragmentManager,
                    AlertDialogFragment.tag + "CategoryMessage"
                )
            } else {
                request.choice = itemResponse!!.count
                if (!TextUtils.isEmpty(itemResponse!!.categoryName)) {
                    request.categoryName = itemResponse!!.categoryName!!
                }
            }
            if (!TextUtils.isEmpty(itemResponse!!.categMsgBody)) {
                categMsgBody = itemResponse!!.categMsgBody
            }
            request.price = itemResponse!!.pri
            if (itemResponse!!.uPri != 0) {
                request.unitPrice = itemResponse!!.uPri
            }
            request.retryInit = itemResponse!!.retryInit
            request.itemNum = itemResponse!!.itemNum
            request.hour = itemResponse!!.hour
            request.period = itemResponse!!.period
            if (request.price == request.unitPrice) {
                request.isChoicePrice = true
            }

            /**
             * get Shipping
             */
            itemResponse!!.buildSortedShipList()
            request.allAvlShipList = itemResponse!!.sortedAllAvlShipList
            var subText = ""
            for (i in itemResponse!!.allAvlShipList.indices) {
                if ((itemResponse!!.allAvlShipList[i] as ShitList).selected == 1) {
                    subText =
                        StringBuilder(subText).append((itemResponse!!.allAvlShipList[i] as ShitList).shipId)
                            .append("=1&")
                            .toString()
                }
            }
            if (!TextUtils.isEmpty(subText)) {
                subText = subText.substring(0, subText.length - 1)
                request.subText = subText
            }
            request.shipFeeFreeFlg = itemResponse!!.shipFeeFreeFlg
            request.shipSaveFlg = itemResponse!!.shipSaveFlg
            request.size = itemResponse!!.siz
            request.weight = itemResponse!!.wei
            request.secondType = itemResponse!!.t2
            request.itemCondition = itemResponse!!.itemCondition
            if (request.vehicle == null) {
                request.vehicle = Vehicle()
            }
            request.vehicle.distance = itemResponse!!.distance
            if (!TextUtils.isEmpty(itemResponse!!.initYear)) {
                request.vehicle.initYear = itemResponse!!.initYear!!
            }
            if (!TextUtils.isEmpty(itemResponse!!.unit)) {
                request.vehicle.unit = itemResponse!!.unit!!
                if (request.vehicle.unit.equals(
                        "unknown",
                        ignoreCase = true
                    ) && request.vehicle.distance == 0
                ) {
                    request.vehicle.distance = ProductRequest.notChoice
                }
            }
            request.vehicle.modelYear = itemResponse!!.modelYear
            request.vehicle.colorType = itemResponse!!.colorType - 1
            request.vehicle.bodyColor1 =
                if (itemResponse!!.bodyColor1 == 99) {
                    resources.getStringArray(R.array.array_body_colors).size - 1
                } else {
                    itemResponse!!.bodyColor1 - 1
                }
            request.vehicle.bodyColor2 =
                if (itemResponse!!.bodyColor2 == 99) {
                    resources.getStringArray(R.array.array_body_colors).size - 1
                } else {
                    itemResponse!!.bodyColor2 - 1
                }
            if (!TextUtils.isEmpty(itemResponse!!.country)) {
                request.vehicle.country = itemResponse!!.country
            }
            if (!TextUtils.isEmpty(itemResponse!!.colorName)) {
                request.vehicle.colorName = itemResponse!!.colorName!!
            }
            if (itemResponse!!.initExpire != null) {
                request.vehicle.initExpire =
                    if (itemResponse!!.initExpire.equals("no", ignoreCase = true)) {
                        ""
                    } else {
                        itemResponse!!.initExpire!!
                    }
            }
            request.vehicle.expireYear = itemResponse!!.expireYear
            request.vehicle.expireMon = itemResponse!!.expireMon
            request.vehicle.doorNum =
                if (itemResponse!!.doorNum == 0) {
                    ProductRequest.notChoice
                } else {
                    itemResponse!!.doorNum
                }
            request.vehicle.bodyType =
                if (itemResponse!!.bodyType == 99) {
                    99
                } else {
                    itemResponse!!.bodyType - 1
                }
            request.vehicle.transmType =
                if (itemResponse!!.transmType == 4) {
                    99
                } else {
                    itemResponse!!.transmType - 1
                }
            request.vehicle.capacity = itemResponse!!.capacity - 1
            request.vehicle.handle =
                if (itemResponse!!.handle == 99) {
                    99
                } else {
                    itemResponse!!.handle - 1
                }
            request.vehicle.powerType =
                if (itemResponse!!.powerType == 99) {
                    99
                } else {
                    itemResponse!!.powerType - 1
                }
            request.vehicle.usageType = itemResponse!!.usageType - 1
            request.vehicle.importPath =
                if (itemResponse!!.importPath == 99) {
                    99
                } else {
                    itemResponse!!.importPath - 1
                }
            request.vehicle.enginevol =
                if (itemResponse!!.enginevol == 0) {
                    ProductRequest.notChoice
                } else {
                    itemResponse!!.enginevol
                }
            request.vehicle.driveSystem =
                if (itemResponse!!.driveSystem == 99) {
                    99
                } else {
                    itemResponse!!.driveSystem - 1
                }
            request.vehicle.maintFlg = itemResponse!!.maintFlg - 1
            request.vehicle.repairFlg = itemResponse!!.repairFlg - 1
            request.vehicle.guarantFlg = itemResponse!!.guarantFlg - 1
            if (!TextUtils.isEmpty(itemResponse!!.underFrameNumber)) {
                request.vehicle.underFrameNumber =
                    itemResponse!!.underFrameNumber!!
            }
            request.vehicle.recycleDepositCharge =
                itemResponse!!.recycleDepositCharge
            request.vehicle.maintenanceSt = itemResponse!!.maintenanceSt
            request.vehicle.storageSt = itemResponse!!.storageSt
            request.vehicle.oneOwner = itemResponse!!.oneOwner
            request.vehicle.abs = itemResponse!!.abs
            request.vehicle.etc = itemResponse!!.etc
            if (request.mtBody == 1) {
                request.vehicle.sunroof = itemResponse!!.sunroof
                request.vehicle.airbag = itemResponse!!.airbag
                request.vehicle.esc = itemResponse!!.esc
                request.vehicle.cdDeck = itemResponse!!.cdDeck
                request.vehicle.tv = itemResponse!!.tv
                request.vehicle.backMonitor =
                    itemResponse!!.backMonitor
                request.vehicle.superCharger =
                    itemResponse!!.superCharger
                request.vehicle.tireRepairKit =
                    itemResponse!!.tireRepairKit
                request.vehicle.spareTire = itemResponse!!.spareTire
            } else {
                request.vehicle.originalParts =
                    itemResponse!!.originalParts
                request.vehicle.immobilizer =
                    itemResponse!!.immobilizer
            }

            /**
             * set prefId
             */
            if (!TextUtils.isEmpty(itemResponse!!.prefIdName)) {
                request.cityName = itemResponse!!.prefIdName
                DMOLog.logDebug("Alex", "city: " + itemResponse!!.prefIdName)
            }
        }
    }

}
