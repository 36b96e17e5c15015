package com.solleria.app.fragment

/**
 * 二輪の車両情報の入力画面 (mtBody 2). 入力した Vehicle を ARG_VEHICLE2_RESULT で呼び出し元 (requestCode 1900) に返す.
 */
class VehicleInputFragment2 : VehicleInputFragment() {

    override val resultKey: String get() = "ARG_VEHICLE2_RESULT"

    override fun textWatcher(): android.text.TextWatcher = VehicleInputFragment2SetViewListenerClosure(this)
}
