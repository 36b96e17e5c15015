/*
 * Holds the reserve bid input state, which is the fetched response, the entered coin count and
 * price, and the spinner's adapter, selection and price list.
 */
package com.solleria.app.model

import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModel
import com.solleria.app.entities.GetPreokuReservItemResponse

class ReserveBidInputFragmentViewModel: ViewModel() {

    var responseData: GetPreokuReservItemResponse? = null

    var availSt = 0

    var inputCoin = 1

    var inputPrice = 0

    var isNewRegister = false

    /**
     * This field is lateinit, so reading it before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spinnerAdapter: ArrayAdapter<*>

    var spinnerPosition = 0

    var priceList: ArrayList<String>? = null
}
