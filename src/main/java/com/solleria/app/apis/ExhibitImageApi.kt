/*
 * Builds the form bodies for registering exhibit images and for sending an image file, and posts
 * each body to its URL through the shared queue. The upload URL comes from the caller, not from
 * this object.
 */
package com.solleria.app.apis

import android.util.Base64
import com.android.volley.Request
import com.android.volley.Response
import com.solleria.app.common.DMOApplication
import com.solleria.app.entities.AddExhibitImageResponse
import com.solleria.app.entities.UploadImageResponse
import com.solleria.app.entities.leafs.ImageUpload
import java.io.File
import java.net.URLEncoder

/*
 * 出品画像 API: 画像の登録 (_addExhibitImage) と、サーバーが返すアップロード先への画像の送信
 */
object ExhibitImageApi {

    // ExhibitImageApi() でも ExhibitImageApi. でも呼べる
    operator fun invoke() = this

    const val URL_ADD_EXHIBIT_IMAGE = "https://www.market.example/ServiceApi/V2/_addExhibitImage"

    // exec: 0 ならアップロード先の問い合わせ, 1 ならアップロード済み画像の登録
    @JvmStatic
    fun createAddExhibitImageParams(exec: Int, itemId: Int, images: List<ImageUpload>?, remain: Int): String {
        val sb = StringBuilder("exec=$exec&item_id=$itemId&remain=$remain")
        // Pairs are numbered from 1. For example, exec 1, item 55, two images and remain 3 give
        // "exec=1&item_id=55&remain=3&image_name1=…&image_host1=…&image_name2=…&image_host2=…&crumb_key=…".
        // A null list adds no pairs, and a null name or host sends an empty value.
        images?.forEachIndexed { i, image ->
            sb.append("&image_name").append(i + 1).append("=").append(URLEncoder.encode(image.imageName ?: "", "UTF-8"))
            sb.append("&image_host").append(i + 1).append("=").append(URLEncoder.encode(image.imageHost ?: "", "UTF-8"))
        }
        // The crumb key is appended as it is, without URL encoding.
        sb.append("&crumb_key=").append(DMOApplication.instance.crumbKey)
        return sb.toString()
    }

    @JvmStatic
    fun addExhibitImage(params: String, listener: Response.Listener<in AddExhibitImageResponse>, errorListener: Response.ErrorListener) {
        val request = GsonRequest(Request.Method.POST, URL_ADD_EXHIBIT_IMAGE, AddExhibitImageResponse::class.java,
            Response.Listener<AddExhibitImageResponse> { listener.onResponse(it) }, errorListener, params)
        DMOApplication.enqueueRequest(request)
    }

    // 画像ファイルを Base64 にして送る
    @JvmStatic
    fun createUploadImageParams(chk: String, itemId: Int, picNum: Int, filePath: String?): String {
        val file = filePath?.let { File(it) }
        // The whole file is read into memory. A null path or a missing file sends an empty image.
        val image = if (file != null && file.exists()) Base64.encodeToString(file.readBytes(), Base64.NO_WRAP) else ""
        // Base64 output can contain +, / and =, so it is URL-encoded along with chk.
        return "chk=" + URLEncoder.encode(chk, "UTF-8") + "&item_id=$itemId&pic_num=$picNum&image=" + URLEncoder.encode(image, "UTF-8")
    }

    @JvmStatic
    fun uploadImage(url: String, params: String, listener: Response.Listener<in UploadImageResponse>, errorListener: Response.ErrorListener) {
        val request = GsonRequest(Request.Method.POST, url, UploadImageResponse::class.java,
            Response.Listener<UploadImageResponse> { listener.onResponse(it) }, errorListener, params)
        DMOApplication.enqueueRequest(request)
    }
}
