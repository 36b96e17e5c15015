/*
 * Reports whether the device has an active, connected network.
 */
package com.solleria.app.fragment

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {
    // 端末がネットワークにつながっているか
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        // A missing connectivity service and a missing active network both give false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
