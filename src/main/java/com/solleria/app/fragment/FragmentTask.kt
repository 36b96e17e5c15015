/*
 * Runs one deferred command against a fragment, chosen by kind. Kind 0 attaches a camera capture
 * session and starts the repeating preview, 1 binds item detail and 2 applies text. Any other
 * value sets up in-app billing again for a web view. Each handler casts the target and the
 * argument without a check, so both must be the fragment type and payload that the command
 * expects, or a ClassCastException is thrown.
 */
package com.solleria.app.fragment

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

import androidx.fragment.app.FragmentActivity

import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.PaidDetailResponse
import com.solleria.app.utils.InAppBillingUtil

internal class FragmentTask(
    private val target: DMOBaseFragment?,
    private val argument: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == COMMAND_HANDLE_CAPTURE_SESSION) {
            handleCaptureSession()
        } else if (kind == COMMAND_BIND_ITEM_DETAIL) {
            handleBindItemDetail()
        } else if (kind == COMMAND_APPLY_TEXT) {
            handleApplyText()
        } else {
            handleWebViewRetry()
        }
    }

    private fun handleCaptureSession() {
        val session: CameraCaptureSession = argument as CameraCaptureSession
        val fragment: LeadBarcodeFragment = target as LeadBarcodeFragment
        fragment.captureSession = session
        // Any failure while setting up the preview falls into the catch, including a null builder
        // or a closed session, and reopens the camera at the stored texture size.
        try {
            // Auto focus should be continuous for camera preview.
            fragment.previewRequestBuilder!!.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )

            // Finally, we start displaying the camera preview.
            fragment.previewRequest = fragment.previewRequestBuilder!!.build()
            fragment.captureSession!!.setRepeatingRequest(
                fragment.previewRequest!!, fragment.captureCallback, fragment.backgroundHandler
            )
        } catch (e: Exception) {
            // Retry opening the camera
            e.printStackTrace()
            fragment.postOpenCamera(fragment.textureViewWidth, fragment.textureViewHeight)
        }
    }

    private fun handleBindItemDetail() {
        val response: ItemDetailResponse = argument as ItemDetailResponse
        val fragment: ProductDetailFragment = target as ProductDetailFragment
        // Binding is skipped once the fragment is no longer added, so a response that arrives
        // after detach is dropped.
        if (fragment.isAdded) fragment.bindItemDetail(response)
    }

    private fun handleApplyText() {
        val text: String = argument as String
        val fragment: TextInputFragment = target as TextInputFragment
        fragment.applyTextIfEmpty(text)
    }

    private fun handleWebViewRetry() {
        val util: InAppBillingUtil = InAppBillingUtil.getInstance()
        val paidDetail: PaidDetailResponse = argument as PaidDetailResponse
        val fragment: WebViewFragment = target as WebViewFragment
        // The fragment must still be attached, because its activity is asserted non-null before
        // billing is set up with the retry listener.
        val activity: FragmentActivity = fragment.getActivity()!!
        val listener: RetrySetUpListener =
            RetrySetUpListener(fragment, paidDetail)
        util.initInAppBilling(activity, true, listener)
    }

    companion object {
        const val COMMAND_HANDLE_CAPTURE_SESSION = 0
        const val COMMAND_BIND_ITEM_DETAIL = 1
        const val COMMAND_APPLY_TEXT = 2
    }
}
