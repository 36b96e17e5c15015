/*
 * Starts activities only when something can handle them, and clears the stored payment
 * preferences.
 */
package com.solleria.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object PackageInfoHelper {

    // intent を受けられるアプリがあれば開く
    @JvmStatic
    fun startActivityIfResolvable(intent: Intent, activity: Activity?): Boolean {
        // Returns false without trying when there is no activity or no activity resolves the
        // intent.
        if (activity == null || intent.resolveActivity(activity.packageManager) == null) return false
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    // 旧決済アプリの設定 (端末に残った購入キャッシュ) を消す
    @JvmStatic
    fun uninstallPayment(context: Context) {
        // Removes every key in the "payment" preferences; apply() writes to disk in the
        // background.
        context.getSharedPreferences("payment", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
