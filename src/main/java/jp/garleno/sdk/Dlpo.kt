/*
 * Sends conversion requests and builds tracking URLs, keeping a per-install user id and a
 * server-issued guid in the "adlpo" shared preferences. fromContext reads the account id and host
 * from manifest metadata. requestConversion builds the query, sends it through AsyncHttpTask with
 * the stored guid, and saves any guid cookie that comes back. requestConversion and
 * buildTrackingUrl both call getOrCreateUserId, so both carry the same id.
 */
package jp.garleno.sdk

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import java.util.UUID

class Dlpo private constructor(private val context: Context, private val accountId: String, private val domain: String, private val timeoutMills: Int) {

  companion object {
    private const val TAG = "Dlpo"
    private const val BASE_URL = "https://t.adlpo.com/script/c.js"
    private const val USER_AGENT = "DLPO Android Sdk v0.1.3-beta"
    // デフォルトのタイムアウト時間[ミリ秒]
    private var defaultTimeoutMills = 3000

    fun getDefaultTimeoutMills(): Int {
      return defaultTimeoutMills
    }

    /**
     * コンテキストからインスタンスを作成する
     */
    fun fromContext(context: Context): Dlpo {
      val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
      // A missing account id key reads as 0 rather than failing, whereas a missing host throws
      // below.
      val accountId = ai.metaData.getInt("jp.garleno.android.accountid")
      val domain = ai.metaData.getString("jp.garleno.android.host") ?:
                    throw IllegalArgumentException("dlpo : domain was not given")
      // A timeout of 0 makes AsyncHttpTask fall back to the default of 3000 ms.
      return Dlpo(context, accountId.toString(), domain, 0)
    }
  }

  // サーバーから受け取ったguidを保存する
  internal fun saveGuid(guid: String) {
    context.getSharedPreferences("adlpo", Context.MODE_PRIVATE).edit().putString("guid", guid).apply()
  }

  /**
   * コンバージョン計測のリクエストを送信する
   */
  fun requestConversion(path: String) {
    val builder = Uri.parse(BASE_URL).buildUpon()
    val userId = getOrCreateUserId()
    builder.appendQueryParameter("aci", accountId)
    builder.appendQueryParameter("ct", "1")
    builder.appendQueryParameter("pr", "cv")
    builder.appendQueryParameter("md", "tcv")
    builder.appendQueryParameter("dy", (1..99999999).random().toString())
    builder.appendQueryParameter("ua", USER_AGENT)
    builder.appendQueryParameter("rs", "cs")
    builder.appendQueryParameter("rt", System.currentTimeMillis().toString())
    builder.appendQueryParameter("ar", path)
    builder.appendQueryParameter("ul", "https://$domain/$path")
    builder.appendQueryParameter("hs", domain)
    builder.appendQueryParameter("ud", userId)
    builder.appendQueryParameter("pud", userId)
    val url = builder.toString()
    val task = AsyncHttpTask(timeoutMills)
    // On first use the guid is empty, and AsyncHttpTask then sends no Cookie header because it
    // skips blank guids.
    val guid = context.getSharedPreferences("adlpo", Context.MODE_PRIVATE).getString("guid", "") ?: ""
    task.fetch(url, guid) { response ->
      // guidクッキーを取得して保存
      response.cookies.find { it.name == "guid" }?.also { cookie ->
        cookie.value?.also { newGuid ->
          saveGuid(newGuid)
        }
      }
    }
  }

  fun getOrCreateUserId() : String {
    val sp = context.getSharedPreferences("adlpo", Context.MODE_PRIVATE)
    var userId = sp.getString("ud", "") ?: ""
    // A stored value without a hyphen, including the empty default on first use, is replaced by a
    // new UUID and saved, so later calls return the same id.
    if (!userId.contains("-")) {
      userId = UUID.randomUUID().toString()
      sp.edit().putString("ud", userId).apply()
    }
    return userId
  }

  fun buildTrackingUrl(url: String): String {
    return Uri.parse(url)
      .buildUpon()
      .appendQueryParameter("_dlxud", getOrCreateUserId())
      .toString()
  }
}
