/*
 * Fetches a URL by HTTPS GET on AsyncTask's background thread and hands a Response to a callback
 * on the main thread. fetch stores the callback before execute. doInBackground sends the guid as a
 * cookie, collects Set-Cookie cookies and pulls out a JSON object embedded in the body. Network
 * failures are only logged, and they yield a null creative with an empty cookie list.
 */
package jp.garleno.sdk

import android.os.AsyncTask
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpCookie
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * 非同期HTTP通信用クラス
 */
class AsyncHttpTask(private val timeoutMills: Int) : AsyncTask<String, Void, AsyncHttpTask.Response>() {

    companion object {
        private const val TAG = "AsyncHttpTask"
    }

    private var callback: ((Response) -> Unit)? = null

    /**
     * 非同期にURLの内容を取得して渡す
     */
    fun fetch(url: String, guid: String, callback: (Response) -> Unit) {
        this.callback = callback
        execute(url, guid)
    }

    /**
     * params[0] is the URL and params[1] the guid, in the order fetch passes them. A timeout of 0
     * or less falls back to the default, and the result is halved for connect and for read, so
     * 3000 ms gives 1500 ms each.
     */
    override fun doInBackground(vararg params: String): Response {
        // 取得結果
        val data = StringBuilder()
        // クッキー
        var cookies = listOf<HttpCookie>()
        // タイムアウトの時間指定を 0 以下で行った場合デフォルト値を設定する
        val timeout = (if (timeoutMills <= 0) Dlpo.getDefaultTimeoutMills() else timeoutMills) / 2

        var inStream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            connection = (URL(params[0]).openConnection() as HttpsURLConnection).apply {
                // タイムアウトの時間指定 0=無限
                connectTimeout = timeout
                readTimeout = timeout
                if (!params[1].isBlank()) {
                    setRequestProperty("Cookie", "guid=${params[1]}")
                }
                requestMethod = "GET"
            }
            connection.connect()
            if (connection.responseCode == 200) {
                // ヘッダーのクッキーを取得
                connection.getHeaderField("Set-Cookie")?.also {
                    cookies = HttpCookie.parse(it)
                }
                // コンテンツを取得
                connection.inputStream?.also { inputStream ->
                    inStream = inputStream
                    BufferedReader(InputStreamReader(inputStream, "UTF-8")).readLines().forEach { line ->
                        data.append(line)
                    }
                }
            } else {
                // A non-200 status becomes an IOException so it takes the same logged path,
                // leaving the body empty and the creative null.
                throw IOException("HTTP responseCode: ${connection.responseCode}")
            }
        } catch (e: SocketTimeoutException) {
            Log.w(TAG, "dlpo: request timed out.")
        } catch (e: IOException) {
            Log.w(TAG, "dlpo: request failed.")
        } finally {
            try {
                inStream?.close()
                connection?.disconnect()
            } catch (ex: IOException) {
                Log.w(TAG, "dlpo: failed to close socket.")
            }
        }

        var creative: JSONObject? = null

        // 結果からcreativeの項目(JSONデータ)を取得
        val dataStr = data.toString()
        // Takes the text after the first ">{" up to the next "}<" and restores the braces, so the
        // body x>{"a":1}<y yields {"a":1}.
        if (dataStr.contains(">{") && dataStr.contains("}<")) dataStr.split(">{")[1].split("}<")[0].also {
            creative = try {
                JSONObject("{$it}")
            } catch (e: JSONException) {
                Log.w(TAG, "dlpo: failed to parse response.")
                null
            }
        }
        return Response(creative, cookies)
    }

    override fun onPostExecute(result: Response) {
        callback?.invoke(result)
    }

    data class Response(
        val creative: JSONObject?,
        val cookies: List<HttpCookie>,
    )
}
