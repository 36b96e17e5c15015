/*
 * Turns Firebase data messages into Android notifications and keeps the push token registered with
 * Repro and local storage. Each message is a colon-separated string whose fields are read by
 * position. It is shown only when its target user ID matches the logged-in user. The first `when`
 * pulls the title, image URL and grouping tag out of those fields by type, and the second `when`
 * picks the screen a tap opens. `createNotification` then builds and posts the notification, using
 * the `notificationManager` field that `onMessageReceived` assigns just before the call.
 */
package com.solleria.app.gcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.AuthenticationImageLoader
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.utils.DMOLog

import io.repro.android.Repro

import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URL
import java.nio.charset.Charset

/**
 * Lives as long as the platform keeps the service alive, so the field below is reused across
 * messages.
 */
class DMOGCMListenerService : FirebaseMessagingService() {

    /**
     * Assigned in `onMessageReceived` right before `createNotification`, which needs it to be set
     * and has no other caller.
     */
    private lateinit var notificationManager: NotificationManager

    /**
     * Returns without a notification for empty data, for Repro pushes, for an empty message, for a
     * user mismatch, and when parsing throws.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val dataMap = remoteMessage.data
        if (!dataMap.isEmpty()) {

            // Any non-empty "repro" entry hands the push to `ReproGCMReceiver`, so it is never
            // drawn twice.
            val repro = dataMap["repro"]
            if (!TextUtils.isEmpty(repro)) {
                // Reproの通知は、受け取ったくライアントで表示・タップ時の処理を実行する。タップ時の処理は ReproGCMReceiver にて
                return
            }

            val message = dataMap["message"] ?: ""
            if (!TextUtils.isEmpty(message)) {

                // messageにユーザーIDが入ったものはそのユーザー宛ての通知であるため、ログインユーザーがメッセージのユーザーIDと一致するかチェック
                var userId = 0
                // Field layout by index: [0] type, [1] target user ID, [2] item ID, [3] question
                // ID, [4] transaction ID, [5] and [6] the two halves of an image URL, [7] title,
                // and the last field is the body. For example, "9:42:1001:7:…" gives type 9, user
                // 42, item 1001 and question 7.
                val otherValues = message.split(":".toRegex()).toTypedArray()
                var tagType = 0
                try {

                    // An empty or missing first field gives 0, which the check below rejects; a
                    // non-numeric one throws and lands in the catch.
                    tagType = if (otherValues.size == 0 || TextUtils.isEmpty(otherValues[0]))
                        0
                    else
                        Integer.parseInt(otherValues[0])

                    // Stays 0 when the message carries no user ID field.
                    if (otherValues.size > 1) {
                        if (!TextUtils.isEmpty(otherValues[1])) {

                            userId = Integer.parseInt(otherValues[1])
                        }
                    }
                    // ログインユーザーが異なる場合は通知を表示しない
                    val loginUserId = if (LoginManager.hasSessionCookie()) {
                        LoginManager.getUserId()
                    } else {
                        -1
                    }
                    // Without a session cookie the login ID is -1, so nothing is shown; otherwise
                    // the parsed user ID must equal the logged-in ID exactly.
                    if (tagType <= 0 || loginUserId == -1 || loginUserId != userId) {
                        return
                    }

                    var itemId = 0
                    if (otherValues.size > 2) {
                        if (!TextUtils.isEmpty(otherValues[2])) {
                            itemId = Integer.parseInt(otherValues[2])
                        }
                    }

                    var title = ""
                    // The body is always the last field, whatever the field count, so it is the
                    // only part that can follow a variable number of fields.
                    val body = otherValues[otherValues.size - 1]
                    // Starts as the type digits only; `createNotification` appends digits from
                    // `tag` to form the `PendingIntent` request code.
                    val notificationId = tagType.toString()
                    var tag = ""
                    var imagePath = ""
                    var qaId = 0
                    var trId = 0
                    var pbId = 0
                    // Sets the title, the image path and the tag used to group notifications for
                    // each type; types not listed keep an empty title, image and tag.
                    when (tagType) {
                        3, 4, 7, 20, 26, 27 -> {
                            tag = itemId.toString() + ""

                            // 画像の指定があるときは、画像の文字列を連結させる
                            if (otherValues.size > 7 && !TextUtils.isEmpty(otherValues[5]) && !TextUtils.isEmpty(otherValues[6])) {
                                // Splitting on ':' also cuts the image URL at its scheme
                                // separator, so the two pieces are joined again with the colon.
                                imagePath = otherValues[5] + ":" + otherValues[6]
                            }
                        }

                        // With 9 or more fields, [5]:[6] is the image and [7] the title. With
                        // exactly 8, [5]:[6] is the image when both are set, and otherwise [6]
                        // alone is taken as the title.
                        8 -> {
                            tag = itemId.toString() + ""

                            // 画像あり
                            if (otherValues.size > 8) {
                                imagePath = if (!TextUtils.isEmpty(otherValues[5]) && !TextUtils.isEmpty(otherValues[6])) {
                                    otherValues[5] + ":" + otherValues[6]
                                } else {
                                    ""
                                }

                                title = if (!TextUtils.isEmpty(otherValues[7])) {
                                    otherValues[7]
                                } else {
                                    ""
                                }
                            } else if (otherValues.size > 7) {
                                if (!TextUtils.isEmpty(otherValues[5]) && !TextUtils.isEmpty(otherValues[6])) {
                                    imagePath = otherValues[5] + ":" + otherValues[6]
                                } else if (!TextUtils.isEmpty(otherValues[6])) {
                                    title = otherValues[6]
                                }
                            }
                        }

                        // 質問・購入申請投稿の通知
                        9 -> {
                            // The tag is the question ID, so the question notifications group by
                            // question, not by item.
                            qaId = if (otherValues.size > 3 && !TextUtils.isEmpty(otherValues[3])) {
                                Integer.parseInt(otherValues[3])
                            } else {
                                0
                            }
                            tag = (qaId).toString() + ""
                        }

                        // カウンタの消費が始まった取引に対する通知
                        10, 23, 24, 25 -> {
                            // Tag is the transaction ID, e.g. "…:…:…:…:55:…" gives trId 55 and tag
                            // "55".
                            trId = if (otherValues.size > 4 && !TextUtils.isEmpty(otherValues[4])) {
                                Integer.parseInt(otherValues[4])
                            } else {
                                0
                            }
                            tag = (trId).toString() + ""
                        }

                        // 現在値関連のお知らせ
                        33 -> {
                            tag = itemId.toString() + ""

                            // 画像あり
                            if (otherValues.size > 8) {
                                imagePath = if (!TextUtils.isEmpty(otherValues[5]) && !TextUtils.isEmpty(otherValues[6])) {
                                    otherValues[5] + ":" + otherValues[6]
                                } else {
                                    ""
                                }

                                title = if (!TextUtils.isEmpty(otherValues[7])) {
                                    otherValues[7]
                                } else {
                                    ""
                                }
                                // 画像なし
                            } else {
                                if (!TextUtils.isEmpty(otherValues[6])) {
                                    title = otherValues[6]
                                }

                            }
                        }

                        35 -> {
                            //マイベストレビューに新しい投稿があった時の通知
                            if (otherValues.size > 6) {
                                // Read from index 6; with 6 or fewer fields `pbId` stays 0 and the
                                // tag becomes "0".
                                pbId = Integer.parseInt(otherValues[6])
                            }
                            tag = pbId.toString() + ""
                        }
                        // 調整ボーナスが発生した通知
                        28, 29, 30 -> {
                            // イベントにより画像の指定があるときは、画像の文字列を連結させる
                            if (otherValues.size > 6 && !TextUtils.isEmpty(otherValues[4]) && !TextUtils.isEmpty(otherValues[5])) {
                                // These types put the image one slot earlier, at [4]:[5]. Their
                                // empty tag leaves the notification ID as the bare type number, so
                                // each new one replaces the last one of the same type.
                                imagePath = otherValues[4] + ":" + otherValues[5]
                            }
                            title = ""
                            tag = ""
                        }
                        // No tag is set, so as with 28–30 one notification per type is kept. 9 or
                        // more fields means the image is [5]:[6] and the title [7]; otherwise the
                        // title is [6].
                        40, 41, 42, 43, 44, 45 -> {
                            // 画像あり
                            if (otherValues.size > 8) {
                                // 配列サイズが 8より大きいときは画像あり、画像の文字列を連結させる
                                imagePath = if (!TextUtils.isEmpty(otherValues[5]) && !TextUtils.isEmpty(otherValues[6])) {
                                    otherValues[5] + ":" + otherValues[6]
                                } else {
                                    ""
                                }

                                title = if (!TextUtils.isEmpty(otherValues[7])) {
                                    otherValues[7]
                                } else {
                                    ""
                                }

                                // 画像なし
                            } else {
                                title = if (!TextUtils.isEmpty(otherValues[6])) {
                                    otherValues[6]
                                } else {
                                    ""
                                }

                            }

                        }
                    }

                    // Must run before `createNotification`, which calls `notify` on this field.
                    notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // 通知表示

                    val intent: Intent?
                    when (tagType) {
                        // おすすめタブを表示するプッシュ
                        1 -> {
                            // Types 1 and 2 open fixed web pages in `WebViewActivity`.
                            // `ARG_PUSH_MESSAGE_TYPE` tells that screen which push opened it.
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_keyal2")
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", 1)
                        }
                        // お気に入り・閲覧履歴タブを表示するプッシュ
                        2 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_myfl")
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", 2)
                        }
                        3, 4, 7, 8, 20, 26, 27 -> {
                            // Product-related types open `MainActivity` with the item ID; type 8
                            // is routed here too, although the parsing above handles it on its
                            // own.
                            intent = Intent(this, MainActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_PRODUCT_ID", itemId)
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", tagType)
                        }
                        // タイプ9 質問投稿
                        9 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            val url = "https://www.auction.example/_qv?i="

                            // Adds the item ID and question ID as query values, e.g. itemId 1001
                            // and qaId 7 end the URL with 1001 and 7.
                            intent.putExtra("ARG_URL", url + itemId + "&qa=" + qaId)
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", 9)
                        }
                        // カウンタの消費が始まった取引に対する通知
                        10, 24, 25 -> {
                            // Type 23 is left out on purpose: it shares the transaction ID parsing
                            // above but opens a different page, handled separately below.
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_tr1?tr=" + trId)
                        }
                        // 図解ステップの追加
                        11, 12, 36, 37 -> {
                            // `MainActivity` gets only the type, with no item ID.
                            intent = Intent(this, MainActivity::class.java)
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", tagType)
                        }
                        // 「購入タブTOPへ」通知
                        18, 19, 22 -> intent = Intent(this, MainActivity::class.java)
                        // プレミアムお知らせ
                        21 -> {
                            intent = Intent(this, MainActivity::class.java)
                            // A separate flag, not `ARG_OPEN_FROM_NOTIFICATION`, marks this entry
                            // into `MainActivity`.
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION_HATSUKAKIN", true)
                        }
                        // 「交換タブTOPへ」通知
                        23 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_tran_bbs_new_list?tr=" + trId)
                        }
                        // 調整ボーナスが発生した通知
                        28, 29, 30 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_coin_detail")
                            // Also sets `ARG_BACK_TO_HITPRICE_FLG`, as type 33 does below.
                            intent.putExtra("ARG_BACK_TO_HITPRICE_FLG", true)
                        }
                        33 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_hitprice_item?i=" + itemId)
                            intent.putExtra("ARG_BACK_TO_HITPRICE_FLG", true)
                        }
                        34 -> {
                            // 特定の出品者をフォローした
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            // `userId` equals the logged-in user's ID here, since any other value
                            // returned earlier.
                            intent.putExtra("ARG_URL", "https://www.auction.example/_pb?u=" + userId)
                        }
                        35 -> {
                            //マイベストレビューに新しい投稿があった時の通知
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_pb?u=" + pbId)
                        }
                        38, 39 -> {
                            // Types 38 and 39 have no case in the first `when`, so their image and
                            // title are parsed here, with the same 9-field rule as type 8.
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL", "https://www.auction.example/_i?i=" + itemId)

                            if (otherValues.size > 8) {
                                // 画像あり
                                if (!TextUtils.isEmpty(otherValues[5])
                                        && !TextUtils.isEmpty(otherValues[6])) {
                                    imagePath = otherValues[5] + ":" + otherValues[6]
                                }
                                if (!TextUtils.isEmpty(otherValues[7])) {
                                    title = otherValues[7]
                                }
                                // 画像なし
                            } else if (!TextUtils.isEmpty(otherValues[6])) {
                                title = otherValues[6]
                            }
                        }
                        // Reached for 40 and 41 because 38 and 39 are matched first; each gets a
                        // fixed page with its own source parameter.
                        40 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL",
                                    "https://www.auction.example/_mobaokuji_top&_SRC=ex_push_invitation")
                        }
                        41 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL",
                                    "https://www.auction.example/_mobaokuji_top&_SRC=bid_push_invitation")
                        }
                        42, 43 -> {
                            intent = Intent(this, WebViewActivity::class.java)
                            intent.putExtra("ARG_OPEN_FROM_NOTIFICATION", true)
                            intent.putExtra("ARG_URL",
                                    "https://www.auction.example/_cp_stamp_book&_SRC=thanks_push")
                        }

                        // 特集ページTOPへ遷移させる通知
                        44, 45 -> {
                            // Like types 11, 12, 36 and 37, only the type number is passed to
                            // `MainActivity`.
                            intent = Intent(this, MainActivity::class.java)
                            intent.putExtra("ARG_PUSH_MESSAGE_TYPE", tagType)
                        }

                        // タイプ無し
                        else ->
                            // 考慮外
                            intent = null
                    }

                    // 通知作成
                    createNotification(intent, title, body, tagType, imagePath, notificationId, tag)

                } catch (ex: Exception) {
                    // A non-numeric field or an index past the end of the array ends up here, and
                    // no notification is posted for that message.
                    ex.message
                }

            }
        }
    }

    /**
     * An empty token changes nothing. Otherwise the token goes to Repro and is stored
     * Base64-encoded, and `TokenRegister` runs on a new thread only while a session cookie exists.
     */
    override fun onNewToken(token: String) {
        DMOLog.logDebug("token", token)
        // プッシュ通知のIDが変わったら内部ストレージに保存し、セッションが有効なら、サーバーに送信
        if (token.isNotEmpty()) {

            // Reproに登録
            Repro.setPushRegistrationID(token)

            var encodedPushToken = ""
            try {

                val UTF8 = Charset.forName("UTF-8")
                // `NO_WRAP` keeps the encoded token on one line with no trailing newline.
                encodedPushToken = Base64.encodeToString(token.toByteArray(charset = UTF8), Base64.NO_WRAP)

            } catch (ex: UnsupportedEncodingException) {

            }

            // 内部ストレージに保存
            val helper = DMOApplication.instance.sharePreferenceHelper
            // If the preference helper is null, the store is skipped but `TokenRegister` still
            // runs.
            helper?.putString("registration_id", encodedPushToken)

            // セッションが存在するなら、サーバーに送信
            if (LoginManager.hasSessionCookie()) {
                val tokenRegister = TokenRegister(this)
                Thread(tokenRegister).start()
            }
        }
    }

    /**
     * With no image, shows a big-text notification with the app's large icon. With an `http`
     * image, downloads it first and shows it in custom small and large layouts. Tapping always
     * fires a `PendingIntent` keyed by the numeric notification ID.
     */
    private fun createNotification(intent: Intent?, title: String, body: String, tagType: Int, imagePath: String, notificationId: String, tag: String) {
        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))

        var bitmapLarge: Bitmap?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // API 25 and above get a different circular launcher image than older versions.
            bitmapLarge = BitmapFactory.decodeResource(resources, R.mipmap.ic_mbok_circle)
        } else {
            bitmapLarge = BitmapFactory.decodeResource(resources, R.mipmap.icon_mbok_circle)
        }
        var plusDescripty = ""
        // An empty title falls back to a generic string resource, so the title line is never
        // blank.
        if (title.isEmpty()) {

            plusDescripty = getString(R.string.explain_details_of_notification)
        } else {
            plusDescripty = title
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_push)

        notificationBuilder.setContentTitle(plusDescripty)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(body)

        // Replaced by `DecoratedCustomViewStyle` when an image is downloaded.
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setContentText(body)
        notificationBuilder.setTicker(body)
        notificationBuilder.setColor(ContextCompat.getColor(applicationContext, R.color.colorBlack))

        // プッシュ画像取得
        if (imagePath.isNotEmpty() && imagePath.startsWith("http")) {
            // The download runs on the calling thread, so the notification is posted only after
            // the image arrives or the fetch throws.
            val url = URL(imagePath)

            var ins: InputStream?

            try {
                ins = url.openStream()
            } catch (imageExcStream: Exception) {
                // 画像が 401の場合を考慮して、ベーシック認証をかけるようにする
                val connection = url.openConnection()
                // On any failure of the plain fetch, retries once with a Basic `Authorization`
                // header built from `AuthenticationImageLoader.credentials`. An error on the retry
                // reaches the caller's catch, and nothing is posted.
                val basic = AuthenticationImageLoader.credentials
                connection.setRequestProperty("Authorization", "Basic $basic")
                ins = connection.getInputStream()
            }
            // The downloaded bitmap replaces the default icon and fills the image view in both
            // custom layouts.
            bitmapLarge = BitmapFactory.decodeStream(ins)

            val smallRemoveView = RemoteViews(packageName, R.layout.notification_push_small_image)
            smallRemoveView.setTextViewText(R.id.remoteNotifiTitle, plusDescripty)
            smallRemoveView.setTextViewText(R.id.remoteNotifiDescription, body)
            smallRemoveView.setImageViewBitmap(R.id.remoteNotifiImage, bitmapLarge)
            val bigRemoveView = RemoteViews(packageName, R.layout.notification_push_big_image)
            bigRemoveView.setTextViewText(R.id.remoteNotifiTitleBigImage, plusDescripty)
            bigRemoveView.setTextViewText(R.id.remoteNotifiDescriptionBigImage, body)
            bigRemoveView.setImageViewBitmap(R.id.remoteNotifiImageBigImage, bitmapLarge)

            // Keeps the system header and frame around the custom views, in place of the big-text
            // style.
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

            notificationBuilder.setCustomContentView(smallRemoveView)
            notificationBuilder.setCustomBigContentView(bigRemoveView)

        } else {
            // Only the non-image path sets the large icon; the image path shows its picture inside
            // the custom views.
            notificationBuilder.setLargeIcon(bitmapLarge)
        }

        var notificationId = notificationId
        if (tag.isNotEmpty()) {

            // tagが大きすぎるとオーバーフローするので末尾7桁までにする
            if (tag.length > 7) {

                // Keeps the last 7 digits of the tag, e.g. type 3 with itemId 123456789 gives "3"
                // + "3456789" = request code 33456789.
                notificationId += tag.substring(tag.length - 7)
            } else {
                notificationId += tag
            }
        }

        if (intent != null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // `FLAG_CANCEL_CURRENT` cancels an earlier `PendingIntent` with the same request code,
            // so the newest extras win for that item.
            val contentIntent = PendingIntent.getActivity(this, Integer.parseInt(notificationId),
                    intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.setContentIntent(contentIntent)
        } else {
            // With no route, the notification still gets an empty `Intent` with no target
            // component.
            val contentIntent = PendingIntent.getActivity(this, Integer.parseInt(notificationId), Intent(),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.setContentIntent(contentIntent)
        }
        notificationBuilder.setAutoCancel(true)
        // The system keys notifications by tag plus ID, so a new push with the same type and tag
        // replaces the old one instead of stacking.
        notificationManager.notify(tag, tagType, notificationBuilder.build())
    }

    companion object
}
