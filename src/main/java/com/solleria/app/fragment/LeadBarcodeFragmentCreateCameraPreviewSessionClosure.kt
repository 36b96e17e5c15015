/*
 * Camera2 state callback for LeadBarcodeFragment's preview session. On failed configuration it
 * records the image reader's size in failedLargestSize and reopens the camera at the texture view
 * size. On success it posts a FragmentTask with the session.
 */
package com.solleria.app.fragment

import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.util.Size

class LeadBarcodeFragmentCreateCameraPreviewSessionClosure(private val fragment: LeadBarcodeFragment) : CameraCaptureSession.StateCallback() {
    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
        val reader = fragment.imageReader
        if (reader != null) {
            fragment.failedLargestSize = Size(reader.width, reader.height)
            fragment.postOpenCamera(fragment.textureViewWidth, fragment.textureViewHeight)
        }
    }

    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        // The session is ignored if the fragment no longer holds a camera device.
        if (null == fragment.cameraDevice) {
            return
        }
        var delay: Long = 0
        // When resuming from pause, cameraState is reset to 0 and the task is delayed by 1000 ms
        // instead of running at once.
        if (fragment.isPause) {
            fragment.cameraState = 0
            fragment.isPause = false
            delay = 1000
        }
        // Handler() binds to the calling thread's looper, so the task runs on that thread.
        Handler().postDelayed(FragmentTask(fragment, cameraCaptureSession, 0), delay)
    }

    companion object {
        @JvmField
        val initialState = 0
    }

}
