package com.solleria.app.entities.leafs

import java.io.Serializable

class ProductRequest : Serializable {

    var diversion = 0

    var itemId = 0

    var oldiid = 0
    var allAvlShipList = ArrayList<ShitList>()
    var listImgFullPath = ArrayList<Photo>()
    var check = NOT_CHOICE
    var crumbKey: String? = ""

    var c = NOT_CHOICE
    var ttl: String? = ""

    var cmt: String? = ""

    var wei = NOT_CHOICE
    var siz = NOT_CHOICE
    var pri = NOT_CHOICE
    var upri = NOT_CHOICE
    var period = NOT_CHOICE
    var hour = NOT_CHOICE

    var retryInit = NOT_CHOICE
    var itemNum = NOT_CHOICE
    var itemCondition = NOT_CHOICE

    var t2 = NOT_CHOICE

    var shipFeeFreeFlg = NOT_CHOICE
    var shipSaveFlg = NOT_CHOICE

    var vehicle = Vehicle()
        set(value) {
            field =value
        }

    fun resetVehicle(){
        vehicle.initDefaults()
    }

    var s: String? = ""
    var categoryName: String? = ""
    var isChoiceCategory = false
    var isChoicePrice = false

    var mtbody = NOT_CHOICE
    var mbpayKyk = NOT_CHOICE
    var cityName: String? = ""

    init {
        listImgFullPath.clear()
    }

    var isDeliveryMethodDefault = true

    var isGetCategoryInfo = false

    var prefId = NOT_CHOICE
    var posCode: String? = ""
    var aiid: String? = ""
    var aiType: String? = ""

    companion object {
        /**
         * + serialVersionUID
         */
        private const val serialVersionUID = 1227025347081683294L

        // Marks a value that has not been chosen yet
        private var NOT_CHOICE = -1

        fun getNotChoice(): Int {
            return NOT_CHOICE
        }
    }
}
