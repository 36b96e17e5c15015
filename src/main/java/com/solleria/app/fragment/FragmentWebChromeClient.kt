/*
 * Receives a web page's browser-level requests for the fragment's WebView: microphone access and
 * file uploads. Microphone requests are granted only to the app's own host and only for audio
 * capture. File-chooser requests are parked in the fragment's view model before the chooser is
 * opened, once camera and storage permissions allow it.
 */
package com.solleria.app.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.common.PermissionIconHelper

class FragmentWebChromeClient(private val fragment: WebViewFragment) : WebChromeClient() {

    // Use a blank 1x1 bitmap as the default video poster
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Below Android M the request returns here without being granted or denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        // Only the microphone, whose permission is checked here, and only for a page of the app's own web host
        val basePath = DMOApplication.instance.sharePreferenceHelper!!.getString("KEY_BASE_PATH", "https://www.auction.example/")!!
        // Any request from another host, or one that asks for no audio capture, is denied
        // outright.
        if (!fragment.isBasePathHost(request.origin.toString(), basePath) ||
            PermissionRequest.RESOURCE_AUDIO_CAPTURE !in request.resources) {
            request.deny()
            return
        }
        // Only audio capture is granted, even when the page asked for more resources.
        val audio = arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE)

        if (PermissionIconHelper.checkRecordAudioPermission(DMOApplication.instance) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED) {
            request.grant(audio)
        } else {
            // A true result from requestPermission (request code 300) grants audio at once.
            if (PermissionHelper.requestPermission((fragment),
                    300)) {
                request.grant(audio)
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams) = true.apply {
        fragment.viewModel.filePathCallback = filePathCallback
        fragment.viewModel.fileParams = fileChooserParams
        // The chooser opens here only when requestCameraAndStorageRetry returns true.
        if (PermissionHelper.requestCameraAndStorageRetry((fragment))) {
            fragment.launchFileChooser(fileChooserParams, true)
        }
    }
}
