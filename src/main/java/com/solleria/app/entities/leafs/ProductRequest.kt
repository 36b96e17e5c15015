/*
 * Holds one product listing request as a mutable, Serializable bag of form state. Numeric choices
 * start at the companion's NOT_CHOICE sentinel (-1) and most text fields start as an empty string,
 * so an untouched field can be told from a chosen one by comparing it with notChoice. Shipping
 * options, photos, a Vehicle and a nested ItemDetail belong to the request and are written and
 * read along with it when it is serialized. Each new instance reads NOT_CHOICE while its
 * properties initialize, so every default comes from that one shared value.
 */
package com.solleria.app.entities.leafs

import java.io.Serializable

class ProductRequest : Serializable {

    var diversion = 0

    var itemId = 0

    var oldItemId = 0
    /**
     * Filled with ShitList entries, each carrying a ship type, a ship id, a name and a minimum
     * price, and starts empty.
     */
    var allAvlShipList = ArrayList<ShitList>()
    var listImgFullPath = ArrayList<Photo>()
    /**
     * Here and in the Int fields below, -1 means nothing has been selected yet; compare against
     * notChoice instead of hard-coding the number.
     */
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

    /**
     * Calls initDefaults on the current Vehicle object instead of assigning a new Vehicle, so any
     * other code holding the same reference sees the reset.
     */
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

    /**
     * Starts as true, unlike the other boolean flags in this class, which all start as false.
     */
    var isDeliveryMethodDefault = true

    var isGetCategoryInfo = false

    var prefId = NOT_CHOICE
    var posCode: String? = ""
    var aiId: String? = ""
    var aiType: String? = ""

    /**
     * Holds values shared by every instance; serialVersionUID pins the Java serialization format,
     * so changing it makes previously serialized requests fail to load.
     */
    companion object {
        /**
         * + serialVersionUID
         */
        private const val serialVersionUID = 1227025347081683294L

        // Marks a value that has not been chosen yet
        private var NOT_CHOICE = -1

        /**
         * Public read-only view of the private NOT_CHOICE, so code outside the companion,
         * including ItemDetail's defaults, can use -1 without touching the field.
         */
        val notChoice: Int
            get() = NOT_CHOICE
    }

    var productChoiceFlg = NOT_CHOICE

    // Vehicle details of the listed item, shown read-only on the re-exhibition screen
    var itemDetail = ItemDetail()

    /**
     * Returns the same ItemDetail instance that the property holds, not a copy, so changes made
     * through either path affect this request.
     */
    fun detail(): ItemDetail = itemDetail

    /**
     * Groups the vehicle's descriptive attributes: the six text fields default to an empty string
     * and every numeric field defaults to notChoice (-1), while each no-argument function below
     * just returns its matching property. It is Serializable so it can be written and read as part
     * of the enclosing request.
     */
    class ItemDetail : Serializable {
        var type: String? = ""
        var maker: String? = ""
        var choiceName: String? = ""
        var rating: String? = ""
        var fuel: String? = ""
        var color: String? = ""
        var weight = notChoice
        var unitPrice = notChoice
        var size = notChoice
        var shipCount = notChoice
        var doorCount = notChoice
        var seatCount = notChoice
        var year = notChoice
        var month = notChoice
        var cylinder = notChoice
        var gearCount = notChoice
        var driveCount = notChoice
        var seriesCount = notChoice
        var doorTrim = notChoice
        var mileage = notChoice
        var price = notChoice
        var bodyType = notChoice
        var displacement = notChoice
        var driveType = notChoice
        var serviceCount = notChoice
        var inspectionCount = notChoice
        var recallCount = notChoice
        var newCar = notChoice
        var verified = notChoice
        var hasRecord = notChoice
        var hasTrailer = notChoice
        var hasCarLoan = notChoice
        var hasCarLoanLease = notChoice
        var hasCar = notChoice
        var hasUpholstery = notChoice
        var hasSheet = notChoice
        var hasTrailerDolly = notChoice
        var hasCarSticker = notChoice
        var hasTransportationService = notChoice
        var hasCautionSign = notChoice
        var hasBoardMember = notChoice
        var hasGenuineParts = notChoice
        var hasImmobilizer = notChoice

        fun type() = type
        fun maker() = maker
        fun choiceName() = choiceName
        fun rating() = rating
        fun fuel() = fuel
        fun color() = color
        fun weight() = weight
        fun unitPrice() = unitPrice
        fun size() = size
        fun shipCount() = shipCount
        fun doorCount() = doorCount
        fun seatCount() = seatCount
        fun year() = year
        fun month() = month
        fun cylinder() = cylinder
        fun gearCount() = gearCount
        fun driveCount() = driveCount
        fun seriesCount() = seriesCount
        fun doorTrim() = doorTrim
        fun mileage() = mileage
        fun price() = price
        fun bodyType() = bodyType
        fun displacement() = displacement
        fun driveType() = driveType
        fun serviceCount() = serviceCount
        fun inspectionCount() = inspectionCount
        fun recallCount() = recallCount
        fun newCar() = newCar
        fun verified() = verified
        fun hasRecord() = hasRecord
        fun hasTrailer() = hasTrailer
        fun hasCarLoan() = hasCarLoan
        fun hasCarLoanLease() = hasCarLoanLease
        fun hasCar() = hasCar
        fun hasUpholstery() = hasUpholstery
        fun hasSheet() = hasSheet
        fun hasTrailerDolly() = hasTrailerDolly
        fun hasCarSticker() = hasCarSticker
        fun hasTransportationService() = hasTransportationService
        fun hasCautionSign() = hasCautionSign
        fun hasBoardMember() = hasBoardMember
        fun hasGenuineParts() = hasGenuineParts
        fun hasImmobilizer() = hasImmobilizer
    }
    /**
     * Declared non-null, unlike most text fields here, so it starts as an empty string and can
     * never hold null.
     */
    var categPathOrg: String = ""
}
