/*
 * Keeps the delivery adapter alive across configuration changes. The adapter is lateinit and
 * throws if it is read before assignment.
 */
package com.solleria.app.model

import androidx.lifecycle.ViewModel
import com.solleria.app.adapters.DeliveryAdapter

class SelectDeliveryFragmentViewModel: ViewModel() {

    lateinit var deliveryAdapter: DeliveryAdapter
}
