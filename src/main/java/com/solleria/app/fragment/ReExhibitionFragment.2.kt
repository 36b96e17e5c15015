package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.ShitList
import com.solleria.app.entities.leafs.Vehicle
import com.solleria.app.utils.DMOLog

@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ExhibitionAlertDialogFragment.ActionListener {

    private var _binding: FragmentReExhibitionBinding? = null

    val binding get() = _binding!!

    private var itemResponse: ExhibitItemResponse? = null

    private var oldProductName: String? = null
    private var oldProductIntroduction: String? = null
    private var t2FromSV = 0

    private var categMsgBody: String? = null

    // Copies the values of the exhibit item into the product request
    fun fillRequestFromItem() {
        val request = ExhibitionActivity.getProductRequest()
        if (request != null) {
            request.mtBody = itemResponse!!.mtBody
            //crumbKey
            if (!TextUtils.isEmpty(itemResponse!!.crumb_key))
                request.crumbKey = itemResponse!!.crumb_key
            //Store
            request.mbpayFlag = itemResponse!!.mbpayKyk

            t2FromSV = itemResponse!!.t2

            //Title
            if (!TextUtils.isEmpty(itemResponse!!.ttl)) {
                request.title = itemResponse!!.ttl!!
                oldProductName = itemResponse!!.ttl
            }

            //Comment
            if (!TextUtils.isEmpty(itemResponse!!.cmt)) {
                request.comment = itemResponse!!.cmt!!
                oldProductIntroduction = itemResponse!!.cmt
            }

            //Quantity
            request.choice = itemResponse!!.count
            if (!TextUtils.isEmpty(itemResponse!!.categoryName)) {
                request.categoryName = itemResponse!!.categoryName!!
            }

            if(!TextUtils.isEmpty(itemResponse!!.categMsgBody)){
                categMsgBody = itemResponse!!.categMsgBody
            }

            //Price
            request.price = itemResponse!!.pri
            if (itemResponse!!.uPri != 0) {
                request.unitPrice = itemResponse!!.uPri
            }
            //Retry unlimited
            request.retryInit = itemResponse!!.retryInit

            //ItemNumber
            request.itemNum = itemResponse!!.itemNum

            //Hour
            request.hour = itemResponse!!.hour

            //Period
            request.period = itemResponse!!.period

            if (request.price == request.unitPrice)
                request.choicePrice = true

            //Delivery
            itemResponse!!.buildSortedShipList()

            request.allAvlShipList = itemResponse!!.sortedAllAvlShipList

            val size = itemResponse!!.allAvlShipList.size
            var subText = ""
            for (i in 0 until size)
                if ((itemResponse!!.allAvlShipList.get(i) as ShitList).selected == 1)
                    subText = subText + (itemResponse!!.allAvlShipList.get(i) as ShitList).shipId + "=1&"
            if (!TextUtils.isEmpty(subText)) {
                subText = subText.substring(0, subText.length - 1)
                request.subText = subText
            }

            //fee
            request.shipFeeFreeFlg = itemResponse!!.shipFeeFreeFlg

            //save
            request.shipSaveFlg = itemResponse!!.shipSaveFlg

            //size
            request.size = itemResponse!!.siz

            //weight
            request.weight = itemResponse!!.wei

            //category
            request.secondType = itemResponse!!.t2

            //condition
            request.itemCondition = itemResponse!!.itemCondition

            if (request.vehicle == null)
                request.vehicle = Vehicle()

            request.vehicle.distance = itemResponse!!.distance

            if (!TextUtils.isEmpty(itemResponse!!.initYear))
                request.vehicle.initYear = itemResponse!!.initYear!!

            if (!TextUtils.isEmpty(itemResponse!!.unit)) {
                request.vehicle.unit = itemResponse!!.unit!!
                if (request.vehicle.unit.equals("unknown", true) && request.vehicle.distance == 0)
                    request.vehicle.distance = ProductRequest.getNotChoice()
            }
            request.vehicle.modelYear = itemResponse!!.modelYear

            request.vehicle.colorType = itemResponse!!.colorType - 1
            request.vehicle.bodyColor1 =
                (if (itemResponse!!.bodyColor1 == 99)
                    resources.getStringArray(2130903059).size
                else
                    itemResponse!!.bodyColor1) - 1

            request.vehicle.bodyColor2 =
                (if (itemResponse!!.bodyColor2 == 99)
                    resources.getStringArray(2130903059).size
                else
                    itemResponse!!.bodyColor2) - 1

            if (!TextUtils.isEmpty(itemResponse!!.country))
                request.vehicle.country = itemResponse!!.country

            if (!TextUtils.isEmpty(itemResponse!!.colorName))
                request.vehicle.colorName = itemResponse!!.colorName!!

            if (itemResponse!!.initExpire != null)
                request.vehicle.initExpire =
                    if (itemResponse!!.initExpire.equals("no", true)) ""
                    else itemResponse!!.initExpire!!

            request.vehicle.expireYear = itemResponse!!.expireYear
            request.vehicle.expireMon = itemResponse!!.expireMon
            request.vehicle.doorNum =
                if (itemResponse!!.doorNum == 0)
                    ProductRequest.getNotChoice()
                else
                    itemResponse!!.doorNum

            request.vehicle.bodyType =
                if (itemResponse!!.bodyType == 99)
                    99
                else
                    itemResponse!!.bodyType - 1

            request.vehicle.transmType =
                if (itemResponse!!.transmType == 4)
                    99
                else
                    itemResponse!!.transmType - 1

            request.vehicle.capacity = itemResponse!!.capacity - 1

            request.vehicle.handle =
                if (itemResponse!!.handle == 99)
                    99
                else
                    itemResponse!!.handle - 1

            request.vehicle.powerType =
                if (itemResponse!!.powerType == 99)
                    99
                else
                    itemResponse!!.powerType - 1

            request.vehicle.usageType = itemResponse!!.usageType - 1
            request.vehicle.importPath =
                if (itemResponse!!.importPath == 99)
                    99
                else
                    itemResponse!!.importPath - 1

            request.vehicle.enginevol =
                if (itemResponse!!.enginevol == 0)
                    ProductRequest.getNotChoice()
                else
                    itemResponse!!.enginevol

            request.vehicle.driveSystem =
                if (itemResponse!!.driveSystem == 99)
                    99
                else
                    itemResponse!!.driveSystem - 1

            request.vehicle.maintFlg = itemResponse!!.maintFlg - 1
            request.vehicle.repairFlg = itemResponse!!.repairFlg - 1
            request.vehicle.guarantFlg = itemResponse!!.guarantFlg - 1
            if (!TextUtils.isEmpty(itemResponse!!.underFrameNumber))
                request.vehicle.underFrameNumber = itemResponse!!.underFrameNumber!!

            request.vehicle.recycleDepositCharge = itemResponse!!.recycleDepositCharge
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
                request.vehicle.backMonitor = itemResponse!!.backMonitor
                request.vehicle.superCharger = itemResponse!!.superCharger
                request.vehicle.tireRepairKit = itemResponse!!.tireRepairKit
                request.vehicle.spareTire = itemResponse!!.spareTire
            } else {
                request.vehicle.originalParts = itemResponse!!.originalParts
                request.vehicle.immobilizer = itemResponse!!.immobilizer
            }

            //city name
            if (!TextUtils.isEmpty(itemResponse!!.prefIdName)) {
                request.cityName = itemResponse!!.prefIdName
                DMOLog.logDebug("Rowan", "city: " + itemResponse!!.prefIdName)
            }
            Handler().postDelayed(ReExhibitionRunnable(this, 5), 200)

        }
    }

    fun sendReproProperty(eventName: String) {
        val properties = ReExhibitionFragmentSendReproPropertyPropertiesClosure(this)
        val application = DMOApplication.getApp()
        t0()
        application.trackReproWithProperties(eventName, properties)
    }
}
