/*
 * Reacts to a finished still-capture request only by calling the fragment's unlockFocus; the
 * session, request and result passed in are not read.
 */
package com.solleria.app.fragment

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult

class Camera2BasicFragmentCaptureStillPictureCaptCallbackClosure(private val fragment: Camera2BasicFragment) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        fragment.unlockFocus()
    }

}
