/*
 * Creates files for captured photos or videos, and loads images into ImageViews.
 */
package com.solleria.app.utils

import android.os.Environment
import android.widget.ImageView
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UploadImageHelper {

    // 撮影・録画の保存先ファイル (type 1: 画像 .jpg, 2: 動画 .mp4)。作れなければ null
    @JvmStatic
    fun createUploadFile(type: Int): File? {
        val app = DMOApplication.instance
        // Type 2 uses the movies directory and any other type pictures; with no external storage
        // directory, the app's cache directory is used.
        val dir = app.getExternalFilesDir(if (type == 2) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) ?: app.cacheDir
        // The Locale.US timestamp keeps the name in ASCII digits whatever the device language.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return try {
            // createTempFile adds its own unique part between the prefix and suffix, so two calls
            // in the same second still get different files.
            File.createTempFile((if (type == 2) "MOV_" else "IMG_") + stamp + "_", if (type == 2) ".mp4" else ".jpg", dir)
        } catch (e: IOException) {
            // Failing to create the file gives null rather than an exception.
            null
        }
    }

    // プロフィール画像などを (ベーシック認証つきで) 読み込む
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String) {
        // Loading goes to GlideLoader with the ImageView's own context.
        GlideLoader.loadImage(imageView.context, url, imageView)
    }
}
