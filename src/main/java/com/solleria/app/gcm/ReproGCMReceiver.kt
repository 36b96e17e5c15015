/*
 * Receives Repro pushes, which `DMOGCMListenerService` ignores, and shows them without any login
 * check unless a stored preference turns them off. Rich pushes carrying a JSON body go to the
 * Repro base receiver. Plain ones are built here into a fixed-title notification that opens
 * `MainActivity` with the push's URL as view data. Each plain push uses the same notification ID
 * and request code, so a new one replaces the previous one.
 */
package com.solleria.app.gcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.common.DMOSharedPreferenceHelper

import io.repro.android.ReproReceiver

class ReproGCMReceiver : ReproReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val pref = DMOSharedPreferenceHelper(context)
        // Defaults to 1 when unset, so only an explicit 0 turns off these notifications.
        val push_key = pref.getInt("REPRO_PUSH_KEY", 1)

        // 0の時はPush通知を表示しない
        if (push_key == 0) {
            return
        }
        val bundle = intent.extras
        // リッチプッシュの場合、bundleにrpr_bodyというキーでJsonが流れてくる
        val repro = intent.getStringExtra("repro")
        // Broadcasts without a "repro" extra are dropped, and the base receiver never sees them.
        if (TextUtils.isEmpty(repro)) {
            return
        }

        // Reproからのプッシュの場合は、ログイン情報等は無視して通知を表示させる
        // リッチプッシュの場合は super.onReceive に任せる
        if (bundle != null && bundle.containsKey(REPRO_BODY)) {

            // Rich pushes are drawn entirely by `ReproReceiver`.
            super.onReceive(context, intent)
        } else {

            // An empty message leaves `nBuilder` null, and nothing is posted.
            val message = intent.getStringExtra(MESSAGE_KEY)
            var nBuilder: Notification.Builder? = null

            if (!TextUtils.isEmpty(message)) {
                // プッシュ通知のNotificationを作成
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 and above need a channel ID; older versions use the constructor
                    // without one.
                    nBuilder = Notification.Builder(context, context.getString(R.string.default_notification_channel_id_repro_named))
                } else {
                    nBuilder = Notification.Builder(context)
                }
                val bitmapLarge: Bitmap?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    bitmapLarge = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_mbok_circle)
                } else {
                    bitmapLarge = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_mbok_circle)
                }
                nBuilder.setLargeIcon(bitmapLarge)
                        .setSmallIcon(R.mipmap.ic_push)
                        .setContentTitle(context.resources.getString(R.string.explain_details_of_notification))
                        .setStyle(Notification.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setTicker(message)
                        .setColor(ContextCompat.getColor(context, R.color.colorBlack))


            }

            if (nBuilder != null) {

                var uri: Uri? = null
                val template = intent.getStringExtra(URL_KEY)
                // No URL leaves the data null, so `MainActivity` gets `ACTION_VIEW` with no URI.
                if (!TextUtils.isEmpty(template)) {
                    uri = Uri.parse(template)
                }

                val notificationIntent = Intent(context, MainActivity::class.java)
                notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                notificationIntent.action = Intent.ACTION_VIEW
                notificationIntent.data = uri
                // Request code 0 with `FLAG_CANCEL_CURRENT` cancels the previous Repro tap intent
                // each time.
                val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Auto cancel the notification when clicked
                nBuilder.setAutoCancel(true)
                nBuilder.setContentIntent(contentIntent)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The fixed ID 1 with no tag means only the latest plain Repro push stays visible.
                notificationManager.notify(1, nBuilder.build())
            }
        }
    }

    companion object {

        private const val MESSAGE_KEY = "message"
        private const val URL_KEY = "url"
        private const val REPRO_BODY = "rpr_body"

    }
}
