/*
 * Holds a vehicle's listing attributes, mostly as Int choice codes plus some free-text Strings,
 * and is Serializable and Cloneable so a copy can be kept or passed on. On construction,
 * initDefaults sets every code declared above clone to ProductRequest.notChoice and every text to
 * an empty string, and it can be called again later to reset them. The group declared after clone
 * gets its own initializers instead and is never touched by initDefaults.
 */
package com.solleria.app.entities.leafs

import java.io.Serializable

class Vehicle : Serializable, Cloneable {
    var initYear: String = ""
    var modelYear: Int = 0
    var distance: Int = 0
    var unit: String = ""

    var colorType: Int = 0
    var colorName: String = ""

    var bodyColor1: Int = 0
    var bodyColor2: Int = 0
    var initExpire: String = ""
    var expireYear: Int = 0
    var expireMon: Int = 0
    var doorNum: Int = 0
    var bodyType: Int = 0
    var transmType: Int = 0
    var underFrameNumber: String = ""
    var capacity: Int = 0
    var importPath: Int = 0
    var handle: Int = 0
    var enginevol: Int = 0
    var powerType: Int = 0
    var recycleDepositCharge: Int = 0
    var driveSystem: Int = 0
    var repairFlg: Int = 0
    var storageSt: Int = 0
    var maintFlg: Int = 0
    var usageType: Int = 0
    var oneOwner: Int = 0
    var guarantFlg: Int = 0
    /**
     * Nullable and initialised to null, but the init block below runs after this line and sets it
     * to an empty string, so a new Vehicle has country equal to "" and not null.
     */
    var country: String? = null
    var maintenanceSt: Int = 0
    var originalParts: Int = 0
    var immobilizer: Int = 0
    var sunroof: Int = 0
    var abs: Int = 0
    var airbag: Int = 0
    var etc: Int = 0
    var esc: Int = 0
    var cdDeck: Int = 0
    var tv: Int = 0
    var backMonitor: Int = 0
    var superCharger: Int = 0
    var tireRepairKit: Int = 0
    var spareTire: Int = 0

    /**
     * Kotlin runs initializers and init blocks in source order, so this call sees only the
     * properties declared above it; the fields declared after clone are set by their own
     * initializers afterwards.
     */
    init {
        initDefaults()
    }

    /**
     * Resets only the properties declared above this method; type through completeStamp keep their
     * current values, so a reset object can still carry earlier choices in those fields.
     */
    fun initDefaults() {
        initYear = ""
        modelYear = ProductRequest.notChoice
        distance = ProductRequest.notChoice
        unit = ""
        colorType = ProductRequest.notChoice
        colorName = ""
        bodyColor1 = ProductRequest.notChoice
        bodyColor2 = ProductRequest.notChoice
        initExpire = ""
        expireYear = ProductRequest.notChoice
        expireMon = ProductRequest.notChoice
        doorNum = ProductRequest.notChoice
        bodyType = ProductRequest.notChoice
        transmType = ProductRequest.notChoice
        underFrameNumber = ""
        capacity = ProductRequest.notChoice
        importPath = ProductRequest.notChoice
        handle = ProductRequest.notChoice
        enginevol = ProductRequest.notChoice
        powerType = ProductRequest.notChoice
        recycleDepositCharge = ProductRequest.notChoice
        driveSystem = ProductRequest.notChoice
        repairFlg = ProductRequest.notChoice
        storageSt = ProductRequest.notChoice
        maintFlg = ProductRequest.notChoice
        usageType = ProductRequest.notChoice
        oneOwner = ProductRequest.notChoice
        guarantFlg = ProductRequest.notChoice
        country = ""
        maintenanceSt = ProductRequest.notChoice
        originalParts = ProductRequest.notChoice
        immobilizer = ProductRequest.notChoice
        sunroof = ProductRequest.notChoice
        abs = ProductRequest.notChoice
        airbag = ProductRequest.notChoice
        etc = ProductRequest.notChoice
        esc = ProductRequest.notChoice
        cdDeck = ProductRequest.notChoice
        tv = ProductRequest.notChoice
        backMonitor = ProductRequest.notChoice
        superCharger = ProductRequest.notChoice
        tireRepairKit = ProductRequest.notChoice
        spareTire = ProductRequest.notChoice
    }

    /**
     * Object.clone makes a shallow field-by-field copy and returns Any, so callers cast the result
     * to Vehicle. Because the class implements Cloneable, super.clone does not throw
     * CloneNotSupportedException. Int fields are copied by value, and String references are
     * shared.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    // Fields read by the exhibition screen (ExhibitionFragment)
    var type: Int = ProductRequest.notChoice
    var carType: Int = ProductRequest.notChoice
    var driveIndex: Int = ProductRequest.notChoice
    var grade: Int = ProductRequest.notChoice
    var mileage: Int = ProductRequest.notChoice
    var bodyStyle: Int = ProductRequest.notChoice
    var cdPlayer: Int = ProductRequest.notChoice
    var clutchType: Int = ProductRequest.notChoice
    var colorIndex: Int = ProductRequest.notChoice
    var displacement: Int = ProductRequest.notChoice
    var doorCount: Int = ProductRequest.notChoice
    var driveTypeIndex: Int = ProductRequest.notChoice
    var engineType: Int = ProductRequest.notChoice
    var fuelType: Int = ProductRequest.notChoice
    var seatNum: Int = ProductRequest.notChoice
    var tireType: Int = ProductRequest.notChoice
    var transmissionType: Int = ProductRequest.notChoice
    var wheelType: Int = ProductRequest.notChoice
    var year: Int = ProductRequest.notChoice
    var month: Int = ProductRequest.notChoice
    var categCommonRequiredUrl: Int = ProductRequest.notChoice
    /**
     * Unlike the codes above, these flags default to 0 rather than ProductRequest.notChoice.
     */
    var assistFlag: Int = 0
    var camera: Int = 0
    var cruise: Int = 0
    var hybridFlag: Int = 0
    var keyless: Int = 0
    var lamp: Int = 0
    var leather: Int = 0
    var lightType: Int = 0
    var mirror: Int = 0
    var navi: Int = 0
    var partialFlag: Int = 0
    var seatHeater: Int = 0
    var tuner: Int = 0
    /**
     * Declared nullable yet default to empty strings, so a null here only appears if a caller
     * assigns one.
     */
    var maker: String? = ""
    var model: String? = ""
    var comment: String? = ""
    var chassisNumber: String? = ""
    var inspectionDate: String? = ""
    var specText: String? = ""
    var hour: String? = ""
    var completeStamp: String? = ""
}
