/*
 * Session state callback for the camera preview. Once configured, it stores the session on the
 * fragment, sets continuous autofocus and auto flash on the shared preview builder, builds the
 * preview request, and starts it repeating with the fragment's capture callback on its background
 * handler. If that setup throws, or configuration fails, it recomputes the view transform; in the
 * failure case it first takes the preview size from the image reader.
 */
package com.solleria.app.fragment

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.util.Size

class Camera2BasicFragmentCreateCameraPreviewSessionClosure(private val fragment: Camera2BasicFragment) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        // With no camera device on the fragment, the session is neither stored nor started.
        if (fragment.cameraDevice == null) {
            return
        }
        // When the session is ready, we start displaying the preview.
        fragment.captureSession = cameraCaptureSession
        try {
            // Auto focus should be continuous for camera preview.
            fragment.previewRequestBuilder.set<Int>(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            )
            // Flash is automatically enabled when necessary.

            fragment.setAutoFlash(fragment.previewRequestBuilder)
            // Finally, we start displaying the camera preview.
            fragment.previewRequest = fragment.previewRequestBuilder.build()
            fragment.captureSession!!.setRepeatingRequest(
                fragment.previewRequest, fragment.captureCallback, fragment.backgroundHandler
            )
        } catch (e: Exception) {
            e.printStackTrace()
            if (fragment.textureView == null) {
                return
            }
            fragment.configureTransform(fragment.binding.textureView.width, fragment.binding.textureView.height)
        }
    }

    override fun onConfigureFailed(
            cameraCaptureSession: CameraCaptureSession) {
        // Without an image reader there is no size to fall back to, so nothing is changed.
        val reader = fragment.imageReader ?: return
        fragment.previewSize = Size(reader.width, reader.height)
        if (fragment.textureView == null) {
            return
        }
        fragment.configureTransform(fragment.binding.textureView.width, fragment.binding.textureView.height)
    }

}
