/*
 * Checks whether the device has a connected active network.
 */
package com.solleria.app.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    // ネットワークにつながっているか (context が無ければ false)
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context, or a service that is not a ConnectivityManager, gives false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // With no active network, activeNetworkInfo is null and the comparison gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
