package com.solleria.app.entities.leafs

import java.io.Serializable

class ProductRequest : Serializable {

    var diversion = 0

    var itemId = 0

    var oldItemId = 0
    var allAvlShipList = ArrayList<ShitList>()
    var listImgFullPath = ArrayList<Photo>()
    var check = NOT_CHOICE
    var crumbKey: String? = ""

    var choice = NOT_CHOICE
    var title: String? = ""

    var comment: String? = ""

    var weight = NOT_CHOICE
    var size = NOT_CHOICE
    var price = NOT_CHOICE
    var unitPrice = NOT_CHOICE
    var period = NOT_CHOICE
    var hour = NOT_CHOICE

    var retryInit = NOT_CHOICE
    var itemNum = NOT_CHOICE
    var itemCondition = NOT_CHOICE

    var secondType = NOT_CHOICE

    var shipFeeFreeFlg = NOT_CHOICE
    var shipSaveFlg = NOT_CHOICE

    var vehicle = Vehicle()
        set(value) {
            field =value
        }

    fun resetVehicle(){
        vehicle.initDefaults()
    }

    var subText: String? = ""
    var categoryName: String? = ""
    var isChoiceCategory = false
    var isChoicePrice = false

    var mtBody = NOT_CHOICE
    var mbpayFlag = NOT_CHOICE
    var cityName: String? = ""

    init {
        listImgFullPath.clear()
    }

    var isDeliveryMethodDefault = true

    var isGetCategoryInfo = false

    var prefId = NOT_CHOICE
    var posCode: String? = ""
    var aiId: String? = ""
    var aiType: String? = ""

    companion object {
        /**
         * + serialVersionUID
         */
        private const val serialVersionUID = 1227025347081683294L

        // Marks a value that has not been chosen yet
        private var NOT_CHOICE = -1

        val notChoice: Int
            get() = NOT_CHOICE
    }

    var categPathOrg: String = ""
}
