/*
 * Shows a camera preview on a TextureView, repeatedly locks focus and takes still frames, scans
 * each frame for a barcode with ML Kit, and posts the first barcode value to a server to fill an
 * info panel. onResume starts a background thread and calls openCamera. openCamera picks a camera
 * and sizes, lays out the panel, takes the open/close semaphore and opens the device;
 * stateCallback then builds the session. captureCallback advances the shared cameraState from
 * preview to focus lock to picture taken, and the image reader hands each frame to ImageSaver.
 * cameraState stays at STATE_PICTURE_TAKEN until a scan failure, an empty result, an error dialog
 * or the reread tap sets it back to STATE_PREVIEW. onPause closes the camera and stops the thread.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Html
import android.util.Size
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.apis.GetBarcodeInfoApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.databinding.FragmentLeadBarcodeBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.GetBarcodeInfoResponse
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.NetworkUtil
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.stream.Stream

/**
 * Handles taps on the caption and the action bar, the camera permission result, and the neutral
 * button of the confirm dialog, which passes the scan result on to the host.
 */
@SuppressLint("UseRequireInsteadOfGet")
class LeadBarcodeFragment : DMOBaseFragment(),
    View.OnClickListener,
    ActivityCompat.OnRequestPermissionsResultCallback,
    SimpleAlertDialogFragment.OnAlertDialogActionListener
{

    // Raw value of the barcode that was last sent to the server; it is passed to the listener
    // together with barcodeResponse.
    internal var posCode = ""
    // Set in onCreate to a file in the app's external files directory; if onCreate finds no
    // activity it stays uninitialized.
    private lateinit var file: File
    internal var captureSession: CameraCaptureSession? = null
    // Read from the ARGS_SHOW_CONFIRM argument in onActivityCreated; it decides whether a caption
    // tap opens a confirm dialog or notifies the listener at once.
    private var showConfirm = false
    // Null until the server answers; the !! in onClick and onNeutralClick require that a response
    // has arrived first.
    private var barcodeResponse: GetBarcodeInfoResponse? = null
    internal var imageReader: ImageReader? = null
    private var largestSize: Size? = null
    // Used for the view's aspect ratio and for the display transform in openCamera; once set, it
    // keeps its value through later calls that find no camera.
    private var previewSize: Size? = null
    // Default buffer size given to the preview SurfaceTexture in createCameraPreviewSession; it
    // must be set by openCamera before the session is built.
    private var bufferSize: Size? = null
    // Read from the chosen camera in openCamera and added into the JPEG orientation of still
    // captures.
    private var sensorOrientation = 0
    private var barcodeListener: OnBarcodeListener? = null
    internal lateinit var previewRequest: CaptureRequest
    internal lateinit var previewRequestBuilder: CaptureRequest.Builder
    // Created in onResume and stopped in onPause, so each resume gets a new thread.
    private var backgroundThread: HandlerThread? = null
    // Runs image reader callbacks, camera state callbacks and capture results; it must exist
    // before openCamera, which passes it to the reader and to CameraManager.
    internal var backgroundHandler: Handler? = null

    internal var isPause = false
    private var _binding: FragmentLeadBarcodeBinding? = null
    // Only valid between onCreateView and onDestroyView and throws outside that window, so
    // openCamera and handleBarcodeResponse check _binding before using it.
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = activity ?: return
        file = File(context.getExternalFilesDir(null), "pic.jpg")
    }

    // The first open is posted 500 ms later and then goes through postOpenCamera's 300 ms delay,
    // so it runs about 800 ms after view creation. It passes the stored textureViewWidth/Height,
    // which are 0 unless an earlier openCamera already set them.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.barcodeActionbar.text = Html.fromHtml(getString(R.string.barcode_not_found_caption2))

        binding.captionText.setOnClickListener(this)
        binding.barcodeActionbar.setOnClickListener(this)
        Handler().postDelayed({
            postOpenCamera(textureViewWidth, textureViewHeight)
        }, 500)
    }

    // The host becomes barcodeListener only if it implements OnBarcodeListener; otherwise scan
    // results are never forwarded.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        if (activity is OnBarcodeListener) {
            barcodeListener = activity
        }

        showConfirm = arguments?.getBoolean("ARGS_SHOW_CONFIRM", false) ?: false

        DMOApplication.instance!!.trackRepro(getString(R.string.repro_view_barcode_zoom))
    }

    override fun onCreateView(inflater: LayoutInflater, i:ViewGroup?, bundle:Bundle?): View
    {
        val binding = FragmentLeadBarcodeBinding.inflate(inflater, i)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
    }

    // Order matters here. The camera is closed first, while the semaphore can still be taken. The
    // thread is then quit and joined, so no callback runs after the handler is cleared. The
    // surface listener is removed so a late onSurfaceTextureAvailable cannot reopen the camera
    // while paused. If join is interrupted, the old thread and handler fields are kept.
    override fun onPause() {
        closeCamera()
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        binding.cameraPreview.surfaceTextureListener = null

        isPause = true
        super.onPause()
    }

    // If the preview texture is not ready yet, openCamera only installs surfaceTextureListener and
    // the camera opens when the texture becomes available.
    override fun onResume() {
        super.onResume()
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread?.start()
        backgroundHandler = Handler(backgroundThread?.looper!!)
        openCamera(binding.cameraPreview.width, binding.cameraPreview.height)
    }

    // Takes the same single permit as openCamera, so it waits while an open is pending until a
    // stateCallback method releases it. The session, device and reader are then closed in that
    // order and their fields cleared. An interrupt is rethrown as RuntimeException.
    fun closeCamera() {
        try {
            cameraOpenCloseLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
            imageReader?.close()
            imageReader = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    // Installed only while openCamera waits for the texture. Availability opens the camera at once
    // with the new size. A size change goes through postOpenCamera's delay. Destruction removes
    // the listener and returns true, so the view releases the texture.
    private val surfaceTextureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                openCamera(width, height)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                postOpenCamera(width, height)
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                binding.cameraPreview.surfaceTextureListener = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
        }

    // Single permit, held from just before CameraManager.openCamera until a stateCallback method
    // runs, and for the whole of closeCamera.
    internal val cameraOpenCloseLock = Semaphore(1)
    // When non-null, openCamera replaces the largest YUV size with the largest size smaller than
    // this one in both dimensions.
    internal var failedLargestSize: Size? = null
    // Width and height of the last openCamera call; retries from postOpenCamera, session failures
    // and the reread tap reuse them.
    internal var textureViewWidth = 0
    internal var textureViewHeight = 0

    // Does everything needed before the device opens. It picks the first camera that matches,
    // derives the preview and buffer sizes, sets the TextureView transform, sizes the info panel,
    // and then opens the device under the semaphore. If no camera id has been found yet, it
    // retries itself after one second with the same size.
    fun openCamera(i:Int, i2:Int)
    {
        if (_binding == null) return
        if (!binding.cameraPreview.isAvailable) {
            // Wait for the preview surface before opening the camera.
            binding.cameraPreview.surfaceTextureListener = surfaceTextureListener
            return
        }

        // Returns without opening when the helper reports false; the camera is opened by a later
        // call, such as the next onResume.
        if (!PermissionHelper.requestCameraAndStorage(this)) {
            return
        }

        // Stored before the camera lookup so that every retry path reopens with the same view
        // size.
        textureViewWidth = i
        textureViewHeight = i2
        val activity = activity
        if (activity != null)
        {
            val systemService = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                // The first camera whose LENS_FACING is missing or not 0 and that has a stream
                // configuration map wins; the break below ends the loop.
                for (s in systemService.cameraIdList)
                {
                    val cameraCharacteristics = systemService.getCameraCharacteristics(s)
                    val intValue = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                    if (intValue == null || intValue != 0)
                    {
                        val streamConfigurationMap =
                            cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        if (streamConfigurationMap != null) {
                            // Largest YUV_420_888 output by area. Its aspect ratio is the one that
                            // both chooseOptimalSize and chooseBufferSize must match exactly.
                            var compareSizesByArea = Collections.max(
                                Arrays.asList(*streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888)),
                                CompareSizesByArea()
                            )
                            // On API 24 and later the stream keeps only sizes strictly smaller
                            // than failedLargestSize in both width and height, and takes the
                            // largest of them; if none remain, the overall maximum stays. Below
                            // API 24 a fixed 1920x1080 is used.
                            if (failedLargestSize != null) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    val filter =
                                        Stream.of(*streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888))
                                            .filter { size -> isSmallerThanFailedSize(size) }
                                    val occurrence = filter.max(CompareSizesByArea())
                                    if (occurrence.isPresent) {
                                        compareSizesByArea = occurrence.get()
                                    }
                                } else {
                                    compareSizesByArea = Size(1920, 1080)
                                }
                            }

                            val windowManager = activity.windowManager
                            val screenSize = DisplayUtil.getScreenSize(windowManager)
                            largestSize = compareSizesByArea
                            // The reader holds at most one image, so every image must be closed
                            // before the next can be acquired; ImageSaver closes it on success, on
                            // scan failure and on exceptions.
                            val newInstance = ImageReader.newInstance(
                                screenSize.x, screenSize.x,
                                ImageFormat.YUV_420_888, 1
                            )
                            newInstance.setOnImageAvailableListener(
                                onImageAvailableListener,
                                backgroundHandler
                            )
                            imageReader = newInstance
                            val rotation = activity.windowManager.defaultDisplay.rotation
                            sensorOrientation = cameraCharacteristics.get(
                                CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

                            // Whether the sensor is rotated relative to the display.
                            val swappedDimensions = when (rotation)
                            {
                                // Example: ROTATION_0 with a sensor at 90 degrees gives true, so
                                // the screen point and view size are swapped below.
                                Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
                                Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
                                else -> false
                            }

                            // Example: a 1080x2340 screen with a 1080x1500 view that needs the
                            // swap gives a point of 2340x1080 and a requested preview size of
                            // 1500x1080.
                            var point = Point(screenSize.x, screenSize.y)
                            var previewWidth = i
                            var previewHeight = i2
                            if (swappedDimensions) {
                                point = Point(point.y, point.x)
                                previewWidth = i2
                                previewHeight = i
                            }

                            // Limits the maximum preview to 1920x1080; the 2340x1080 from the
                            // example above becomes 1920x1080.
                            point.x = if (point.x > 1920) 1920 else point.x
                            point.y = if (point.y > 1080) 1080 else point.y
                            previewSize = chooseOptimalSize(
                                streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java),
                                previewWidth, previewHeight, point.x, point.y, compareSizesByArea
                            )
                            bufferSize = chooseBufferSize(
                                streamConfigurationMap.getOutputSizes(
                                    SurfaceTexture::class.java
                                ), compareSizesByArea
                            )
                            // When resources.configuration.orientation is anything other than 2,
                            // the chosen preview size is turned by swapping width and height
                            // before it sets the view's aspect ratio.
                            if (2 != resources.configuration.orientation) {
                                previewSize = Size(
                                    previewSize!!.height,
                                    previewSize!!.width
                                )
                            }
                            binding.cameraPreview.setAspectRatio(
                                previewSize!!.width,
                                previewSize!!.height
                            )
                            // cameraDeviceId is only ever assigned here. If no camera matches or
                            // an exception is caught below, it stays unset and the open step at
                            // the end of this method schedules a retry.
                            cameraDeviceId = s
                            break
                        }
                    }
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e2: NullPointerException) {
                e2.printStackTrace()
            } catch (e3: IllegalArgumentException) {
                e3.printStackTrace()
            }
        }
        val activity2 = activity


        // The transform is only set once some preview size exists; it may still come from an
        // earlier call.
        if (activity2 != null && previewSize != null) {
            val rotation2 = activity2.windowManager.defaultDisplay.rotation
            val matrix = Matrix()
            val f = i.toFloat()
            val f2 = i2.toFloat()
            val rectF = RectF(0.0f, 0.0f, f, f2)
            val rectF2 = RectF(
                0.0f, 0.0f, previewSize!!.height
                    .toFloat(),
                previewSize!!.width.toFloat()
            )
            val centerX = rectF.centerX()
            val centerY = rectF.centerY()
            // For display rotation values 1 and 3, the buffer rectangle (previewSize height by
            // width) is centered on the view and mapped to it. It is then scaled by the larger
            // view-to-preview ratio so the preview fills the view. Example: a 2000x1000 view with
            // a 1920x1080 previewSize scales by max(1000/1080, 2000/1920) ≈ 1.042.
            if (1 == rotation2 || 3 == rotation2) {
                val offset =
                    centerX - rectF2.centerX()
                val offset2 =
                    centerY - rectF2.centerY()
                rectF2.offset(offset, offset2)
                matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL)
                matrix.postScale(
                    Math.max(
                        f2 / previewSize!!.height,
                        f / previewSize!!.width
                    ),
                    Math.max(
                        f2 / previewSize!!.height,
                        f / previewSize!!.width
                    ),
                    centerX, centerY
                )
                // 90 * (rotation - 2) gives -90 degrees for rotation 1 and +90 degrees for
                // rotation 3.
                matrix.postRotate((90 * (rotation2 - 2)).toFloat(), centerX, centerY)
            } else if (2 == rotation2) {
                matrix.postRotate(180.0f, centerX, centerY)
            }
            binding.cameraPreview.setTransform(matrix)
        }

        // The info panel gets whatever height the preview width leaves in the parent. Example:
        // parent 1800 and preview width 1080 give 720. If that is less than twice the name height
        // plus 10, a minimum is used instead: with a name height of 60 on a small screen, 100 +
        // 120 = 220.
        val screenHeight = binding.parent.height
        var previewHeight = screenHeight - binding.cameraPreview.width
        if (previewHeight < binding.tvClaiumName.height * 2 + 10) {
            previewHeight = (if (resources.getBoolean(R.bool.is_large_screen)) 220 else 100) + binding.tvClaiumName
                .height * 2
        }

        val layoutParams = binding.mainClaim.layoutParams
        layoutParams.height = previewHeight
        binding.mainClaim.layoutParams = layoutParams

        // Centers the barcode icon between the header and the panel. Example: parent 1800, panel
        // 720, icon 100 and header 120 give a free height of 860 and y = (860 + 120) / 2 = 490.
        if (activity is CameraActivity) {
            val headerHeight = activity.headerHeight.toFloat()
            val freeHeight = binding.parent.height.toFloat() - previewHeight -
                binding.barcodeIcon.height - headerHeight
            binding.barcodeIcon.y = (freeHeight + headerHeight) / 2
        }
        // Resets the count of passive-focus results, so each newly opened camera gets the full
        // 60-result wait before a forced capture.
        passiveFocusedCount = 0
        val activity3 = activity ?: return

        val manager = activity3.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // A timeout throws a RuntimeException. It is not among the caught types, so it
            // propagates to whoever called openCamera.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }

            // When the open succeeds, the permit is released by stateCallback. When no camera id
            // is known, the permit is released here and the whole method runs again after 1000 ms.
            if (this::cameraDeviceId.isInitialized) {
                manager.openCamera(cameraDeviceId, stateCallback, backgroundHandler)
            } else {
                cameraOpenCloseLock.release()
                Handler().postDelayed({
                    openCamera(i, i2)
                }, 1000)
            }
        } catch (e: CameraAccessException) {
            // The permit is released here so that closeCamera and later opens do not block after a
            // failed open.
            cameraOpenCloseLock.release()
            e.printStackTrace()
        } catch (e2: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e2)
        }
    }

    // Always runs openCamera on the main thread after 300 ms and skips it if the fragment is no
    // longer added by then.
    fun postOpenCamera(i1:Int, i2:Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) {
                openCamera(i1, i2)
            }
        }, 300)
    }

    /**
     * Compares two `Size`s based on their areas.
     */
    class CompareSizesByArea : Comparator<Any?> {
        /**
         * Returns -1, 0 or 1 from the difference of the two areas. Example: 4000x3000 against
         * 1920x1080 gives signum(12,000,000 - 2,073,600) = 1. Both arguments must be Size, or the
         * casts throw.
         */
        override fun compare(`object`: Any?, t1: Any?): Int {
            val x = `object` as Size
            val y = t1 as Size
            // Multiply as long so the areas won't overflow
            return java.lang.Long.signum(x.width.toLong() * x.height - y.width.toLong() * y.height)
        }
    }

    // Every callback releases the permit that openCamera took. onOpened stores the device and
    // builds the session, onDisconnected closes and clears it, and onError also finishes the host
    // activity.
    private val stateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(cameraDevice: CameraDevice) {
            cameraOpenCloseLock.release()
            this@LeadBarcodeFragment.cameraDevice = cameraDevice
            createCameraPreviewSession()
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@LeadBarcodeFragment.cameraDevice = null
        }

        override fun onError(cameraDevice: CameraDevice, i: Int) {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@LeadBarcodeFragment.cameraDevice = null
            activity?.finish()
        }
    }

    // The preview request targets only the texture surface. The image reader surface is added to
    // the session so that still captures can target it. Any failure, including a null texture or a
    // missing size, is printed and the camera is reopened via postOpenCamera with the stored size.
    internal fun createCameraPreviewSession() {
        try {
            val surfaceTexture = binding.cameraPreview.surfaceTexture
            surfaceTexture!!.setDefaultBufferSize(
                bufferSize!!.width,
                bufferSize!!.height
            )
            val surface = Surface(surfaceTexture)
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            previewRequestBuilder.addTarget(surface)
            if (cameraDevice != null) {
                cameraDevice!!.createCaptureSession(
                    listOf(surface, imageReader!!.surface),
                    LeadBarcodeFragmentCreateCameraPreviewSessionClosure(this), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postOpenCamera(textureViewWidth, textureViewHeight)
        }
    }

    // Acts only in STATE_PREVIEW with an open session. cameraState moves to STATE_WAITING_LOCK
    // before the capture is sent, so that capture's results go to the lock branch of
    // captureCallback. The AF trigger stays set on the builder for its later builds. If submitting
    // fails, the state returns to preview and the next result schedules another try.
    fun lockFocus() {
        try {
            // This is how to tell the camera to lock focus.
            if (cameraState == STATE_PREVIEW && captureSession != null) {
                previewRequestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_START
                )
                cameraState = STATE_WAITING_LOCK
                captureSession!!.capture(
                    previewRequestBuilder.build(),
                    captureCallback,
                    backgroundHandler
                )
            }
        } catch (e: CameraAccessException) {
            cameraState = STATE_PREVIEW
        } catch (e: IllegalArgumentException) {
            cameraState = STATE_PREVIEW
        } catch (e: IllegalStateException) {
            cameraState = STATE_PREVIEW
        }
    }

    // Sends a single AF cancel and then restarts the repeating previewRequest, which must already
    // be assigned because it is a lateinit field.
    internal fun runPrecaptureSequence() {
        try {
            if (captureSession != null) {
                previewRequestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
                )
                captureSession!!.capture(
                    previewRequestBuilder.build(),
                    captureCallback,
                    backgroundHandler
                )
                captureSession!!.setRepeatingRequest(
                    previewRequest,
                    captureCallback,
                    backgroundHandler
                )
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e2: IllegalArgumentException) {
            e2.printStackTrace()
        } catch (e3: IllegalStateException) {
            e3.printStackTrace()
        }
    }

    // Runs on backgroundHandler and processes the frame synchronously through ImageSaver on that
    // thread; any exception is swallowed.
    val onImageAvailableListener =
        ImageReader.OnImageAvailableListener { reader ->
            try {
                val image = reader.acquireNextImage()
                ImageSaver(image, file).run()
            } catch (e: Exception) {
                e.message
            }
        }

    internal var cameraDevice: CameraDevice? = null

    // Shared state machine value, always one of the STATE_* constants. It is written from capture
    // callbacks on the background thread and from scan callbacks, dialogs and clicks on the main
    // thread.
    internal var cameraState =
        0

    // Builds a still request aimed only at the image reader and stops the repeating preview before
    // sending it once. Example orientation: rotation 0 maps to 90, and with a sensor at 90 that
    // gives (90 + 90 + 270) % 360 = 90. Failures put cameraState back to preview.
    internal fun captureStillPicture() {
        try {
            val activity = activity
            if (activity == null || cameraDevice == null) {
                return
            }
            val cameraManager = context!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraDeviceId)
            val obj = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            val binding = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            binding.addTarget(imageReader!!.surface)
            binding[CaptureRequest.CONTROL_AF_MODE] =
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            val rotation = activity.windowManager.defaultDisplay.rotation
            binding[CaptureRequest.JPEG_ORIENTATION] = (ORIENTATIONS[rotation] + sensorOrientation + 270) % 360
            val captureStillCallback = LeadBarcodeFragmentCaptureStillPictureCaptCallbackClosure(this)
            val session = captureSession
            if (session != null) {
                session.stopRepeating()
                session.capture(binding.build(), captureStillCallback, null)
            }
        } catch (e: CameraAccessException) {
            cameraState = STATE_PREVIEW
        } catch (e2: IllegalArgumentException) {
            cameraState = STATE_PREVIEW
        } catch (e3: IllegalStateException) {
            cameraState = STATE_PREVIEW
        }
    }

    // Subtracts the display compensation from the sensor angle, with +360 so the result is never
    // negative. Example: rotation 0 maps to 90, so a sensor at 90 gives 0; rotation 90 maps to 0,
    // so the same sensor gives 90.
    internal fun computeImageOrientation(cameraId: String, activity: FragmentActivity): Int {
        val rotation = activity.windowManager.defaultDisplay.rotation
        val rotationCompensation = ORIENTATIONS.get(rotation)
        val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val sensorDegrees = cameraManager.getCameraCharacteristics(cameraId)
            .get(CameraCharacteristics.SENSOR_ORIENTATION)!!
        return (sensorDegrees - rotationCompensation + 360) % 360
    }

    // Owns one acquired image and must close it on every path, because the reader can hold only
    // one image at a time.
    inner class ImageSaver(private val image: Image, private val file: File?) : Runnable {

        override fun run() {
            try {
                val rotation = computeImageOrientation(cameraDeviceId, activity!!)
                // Scan only the square area at the top-left of the frame.
                val min = Math.min(image.height, image.width)
                // Example: a 1920x1080 frame is cropped to the 1080x1080 square starting at 0,0.
                image.setCropRect(Rect(0, 0, min, min))
                val inputImage = InputImage.fromMediaImage(image, rotation)
                val barcodeScannerOptions =
                    BarcodeScannerOptions.Builder().setBarcodeFormats(64).build()
                // Scanning is asynchronous; the image stays open until the success or failure
                // listener runs, and both close it. cameraState stays at STATE_PICTURE_TAKEN until
                // then, so no new capture is started in the meantime.
                BarcodeScanning.getClient(barcodeScannerOptions).process(inputImage).addOnSuccessListener { barcodes -> handleBarcodeResult(barcodes) }
                    .addOnFailureListener {
                        image.close()
                        cameraState = STATE_PREVIEW
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                image.close()
            }
        }

        /**
         * Only the first barcode is used, because the loop returns after sending one request. An
         * empty list sets cameraState back to preview, so the next capture result schedules
         * lockFocus again. While the request is pending, the state stays at picture taken.
         */
        fun handleBarcodeResult(barcodes: List<Barcode>) {
            image.close()
            for (barcode in barcodes) {
                posCode = barcode.rawValue.toString()

                GetBarcodeInfoApi()
                showProgressDialog()
                val cls: Class<GetBarcodeInfoResponse> =
                    GetBarcodeInfoResponse::class.java
                // Sends the raw value as the jancode form field. A parsed response goes to
                // handleBarcodeResponse, and an error goes to showBarcodeNetworkError.
                val request = GsonRequest(
                    1,
                    "https://api.example/ServiceApi/V2/_getBarcodeInfo",
                    cls,
                    { response ->
                        handleBarcodeResponse(response)
                    },
                    {
                        showBarcodeNetworkError()
                    },
                    "jancode=" + posCode
                )
                DMOApplication.enqueueRequest(request)
                return
            }
            cameraState = STATE_PREVIEW
        }

        /**
         * Closes the image and returns the given fragment to preview so scanning resumes.
         */
        fun handleBarcodeFailure(fragment: LeadBarcodeFragment, e: Exception) {
            image.close()
            fragment.cameraState = STATE_PREVIEW
        }
    }

    // Only dismissing the dialog or pressing the negative button resumes scanning; the positive
    // and neutral buttons leave cameraState alone.
    private val mOnErrorDialogActionListener: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            override fun onNeutral(alertDialogFragment: AlertDialogFragment) {}

            override fun onNegative(alertDialogFragment: AlertDialogFragment) {
                cameraState = STATE_PREVIEW
            }

            override fun onPositive(alertDialogFragment: AlertDialogFragment) {}

            override fun onDialogDismissed(dialogFragment: AlertDialogFragment) {
                cameraState = STATE_PREVIEW
            }
        }

    // Opens the login screen for result code 6000 with the expiry extras set, then lets the base
    // class handle login expiry.
    override fun onLoginPeriodOver() {
        val activity = activity ?: return
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    override fun onNegativeClick(dialog: SimpleAlertDialogFragment) {}

    // Forwards the last response and code; barcodeResponse must be non-null by the time this runs.
    override fun onNeutralClick(dialog: SimpleAlertDialogFragment) {
        if (barcodeListener != null) {
            barcodeListener!!.onBarcodeScanned(barcodeResponse!!, posCode)
        }
    }

    // Assumes the host is CameraActivity; the cast throws for any other host. Taps are ignored
    // while the activity disallows clicks.
    override fun onClick(view: View) {
        val activity = activity as CameraActivity
        if (!activity.isClickAllowed()) {
            return
        }
        if (view.id == binding.captionText.id) {
            DMOApplication.instance!!.trackRepro(
                getString(R.string.repro_tap_barcode_zoom_specify_code)
            )
            // With confirmation on, the result is forwarded only later through the dialog's
            // callbacks; without it, the result is sent straight to the listener, which requires a
            // response to have arrived.
            if (showConfirm) {
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", getString(R.string.barcode_title))
                bundle.putString("ARGS_MESSAGE", getString(R.string.label_bar_code))
                bundle.putString("ARGS_POSITIVE", getString(R.string.label_ok))
                bundle.putString("ARGS_NEGATIVE", getString(R.string.cancel))
                val simpleAlertDialogFragment = SimpleAlertDialogFragment()
                simpleAlertDialogFragment.arguments = bundle
                simpleAlertDialogFragment.show(
                    childFragmentManager,
                    "SimpleAlertDialogFragment"
                )
            } else if (barcodeListener != null) {
                barcodeListener!!.onBarcodeScanned(barcodeResponse!!, posCode)
            }
        } else if (view.id == binding.barcodeActionbar.id) {
            DMOApplication.instance!!.trackRepro(getString(R.string.repro_tap_barcode_zoom_reread))
            // The reread tap hides the result panel, reopens the camera after the usual delay and
            // sets the state back to preview, so scanning starts again.
            binding.relativeClaimTitle.visibility = View.GONE
            binding.tvClaiumName.visibility = View.VISIBLE
            postOpenCamera(textureViewWidth, textureViewHeight)
            cameraState = STATE_PREVIEW
        }
    }

    interface OnBarcodeListener {
        fun onBarcodeScanned(
            getBarcodeInfoResponse: GetBarcodeInfoResponse,
            str: String?
        )
    }

    // For request 104, the host is finished if the result arrays are empty or any permission is
    // denied. Other request codes are ignored, and granted results do not reopen the camera from
    // here.
    override fun onRequestPermissionsResult(i: Int, strArr: Array<String>, iArr: IntArray) {
        if (i == 104) {
            if (iArr.size != 0) {
                for (`val` in iArr) {
                    if (`val` != PackageManager.PERMISSION_GRANTED) {
                        val activity = activity
                        activity?.finish()
                        return
                    }
                }
            } else {
                val activity2 = activity
                activity2?.finish()
            }
        }
    }

    companion object
    {
        private const val TAG = "LeadBarcodeFragment"
        private const val STATE_PREVIEW = 0
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080
        private const val STATE_PICTURE_TAKEN = 4
        private const val STATE_WAITING_LOCK = 1
        private const val STATE_WAITING_NON_PRECAPTURE = 3
        private const val STATE_WAITING_PRECAPTURE = 2
        // Maps a display rotation to degrees: 0 to 90, 90 to 0, 180 to 270 and 270 to 180. Both
        // the JPEG orientation and computeImageOrientation use it.
        private val ORIENTATIONS = SparseIntArray()

        init {
            ORIENTATIONS.append(Surface.ROTATION_0, 90)
            ORIENTATIONS.append(Surface.ROTATION_90, 0)
            ORIENTATIONS.append(Surface.ROTATION_180, 270)
            ORIENTATIONS.append(Surface.ROTATION_270, 180)
        }

        // Keeps only sizes within the maximum that have exactly the reference aspect ratio, using
        // integer arithmetic. It prefers the smallest size that covers width by height, then the
        // largest that does not, then choices[0]. Example with a 4000x3000 reference, a 1500x1080
        // request and a 1920x1080 maximum: 1440x1080 matches the ratio (1440*3000/4000 = 1080) but
        // is too narrow, so it goes to notBigEnough.
        internal fun chooseOptimalSize(
            choices: Array<Size>,
            width: Int,
            height: Int,
            maxWidth: Int,
            maxHeight: Int,
            aspectRatio: Size
        ): Size {
            val bigEnough: MutableList<Size> = ArrayList()
            val notBigEnough: MutableList<Size> = ArrayList()
            val w = aspectRatio.width
            val h = aspectRatio.height
            for (option in choices) {
                if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
                    if (option.width >= width && option.height >= height) {
                        bigEnough.add(option)
                    } else {
                        notBigEnough.add(option)
                    }
                }
            }
            return if (bigEnough.size > 0) {
                Collections.min(bigEnough, CompareSizesByArea())
            } else if (notBigEnough.size > 0) {
                Collections.max(notBigEnough, CompareSizesByArea())
            } else {
                choices[0]
            }
        }
    }

    internal lateinit var cameraDeviceId: String
    internal var passiveFocusedCount = 0

    // Returns the first size in array order, not the largest, that is strictly smaller than the
    // view's short and long sides and has the reference aspect ratio; otherwise it returns
    // sizeArr[0]. Example: with a 1080x1500 view and a 4:3 reference, 1280x960 qualifies because
    // 960 < 1080, 1280 < 1500 and 1280*3/4 = 960.
    fun chooseBufferSize(sizeArr: Array<Size>, size: Size): Size {
        var bufferSize = sizeArr[0]
        val width = size.width
        val height = size.height
        val min = Math.min(binding.cameraPreview.height, binding.cameraPreview.width)
        val max = Math.max(binding.cameraPreview.height, binding.cameraPreview.width)
        for (size2 in sizeArr) {
            if (size2.height < min && size2.width < max && size2.height == size2.width * height / width) {
                bufferSize = size2
                break
            }
        }
        return bufferSize
    }

    // Both partial and complete results go through process, so a single frame can advance the
    // state more than once.
    internal val captureCallback: CameraCaptureSession.CaptureCallback =
        object : CameraCaptureSession.CaptureCallback() {
            private fun process(captureResult: CaptureResult) {
                when (cameraState) {
                    STATE_PREVIEW ->
                    {
                        // Every preview result posts another lockFocus 200 ms later on this
                        // callback's thread. Many of them can be queued, but lockFocus ignores all
                        // calls once the state has left STATE_PREVIEW.
                        Handler().postDelayed({lockFocus() }, 200)
                    }
                    STATE_WAITING_LOCK ->
                    {
                        val afState = captureResult.get(CaptureResult.CONTROL_AF_STATE)
                        // An AF state of null, 0, 4 or 5 captures at once. For 2, the results are
                        // counted and the capture is forced on the 61st, after which the counter
                        // resets.
                        if (afState == null || afState == 0) {
                            cameraState = STATE_PICTURE_TAKEN
                            captureStillPicture()
                        } else if (4 == afState || 5 == afState) {
                            cameraState = STATE_PICTURE_TAKEN
                            captureStillPicture()
                        } else if (2 == afState) {
                            passiveFocusedCount++
                            if (passiveFocusedCount > 60) {
                                cameraState = STATE_PICTURE_TAKEN
                                captureStillPicture()
                                passiveFocusedCount = 0
                            }
                        }
                    }
                    STATE_WAITING_PRECAPTURE -> {
                        val aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE)
                        // Moves on from waiting for precapture once the AE state is null, 4 or 5.
                        // After that, any AE state other than 5 triggers the capture.
                        if (aeState == null || aeState == 5 || aeState == 4) {
                            cameraState = STATE_WAITING_NON_PRECAPTURE
                        }
                    }
                    STATE_WAITING_NON_PRECAPTURE -> {
                        val aeState2 = captureResult.get(CaptureResult.CONTROL_AE_STATE)
                        if (aeState2 == null || aeState2 != 5) {
                            cameraState = STATE_PICTURE_TAKEN
                            captureStillPicture()
                        }
                    }
                    // Results are ignored here until something sets cameraState back to
                    // STATE_PREVIEW.
                    STATE_PICTURE_TAKEN -> {}
                }
            }

            override fun onCaptureProgressed(
                cameraCaptureSession: CameraCaptureSession,
                captureRequest: CaptureRequest, captureResult: CaptureResult
            ) {
                process(captureResult)
            }

            override fun onCaptureCompleted(
                cameraCaptureSession: CameraCaptureSession,
                captureRequest: CaptureRequest, totalCaptureResult: TotalCaptureResult
            ) {
                process(totalCaptureResult)
            }
        }

    // Both dimensions must be strictly smaller, and failedLargestSize must be non-null; openCamera
    // checks that before filtering.
    fun isSmallerThanFailedSize(size: Size): Boolean {
        return size.width < failedLargestSize!!.width &&
            size.height < failedLargestSize!!.height
    }

    // A null response only dismisses the progress dialog and leaves cameraState unchanged.
    // Otherwise the checks run in order: login expiry, then maintenance, and the panel is filled
    // only when showErrorDialogsWithListener returns false. After success the state stays at
    // picture taken, so scanning pauses until the reread tap.
    fun handleBarcodeResponse(response: GetBarcodeInfoResponse?) {
        dismissProgressDialog()
        if (response != null) {
            barcodeResponse = response
            if (response.LOGIN_PERIOD_OVER_FLAG
                == 1) {
                onLoginPeriodOver()
            } else if (response.MAINTAIN_FLAG == 1) {
                showMaintenanceDialog(response)
            } else if (!showErrorDialogsWithListener(
                    response,
                    mOnErrorDialogActionListener
                )
            ) {
                // The response can arrive after onDestroyView, so the panel is updated only while
                // the binding exists.
                if (_binding != null) {
                    binding.tvClaimNumber.text = response.title
                    binding.tvClaimNumberDesc.text = response.description
                    binding.tvClaimsDate.text = getString(
                        R.string.barcode_info_period_release_date,
                        response.releaseDate
                    )
                    binding.tvClaimsDateDesc.text =
                        getString(R.string.barcode_info_price, response.price)
                    binding.tvClaiumName.visibility = View.GONE
                    binding.relativeClaimTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    // Shows the network error (no connection: 31, otherwise: 23) for a failed barcode request
    fun showBarcodeNetworkError() {
        dismissProgressDialog()
        // NetworkUtil needs the activity, so no dialog is shown once the fragment has been
        // detached.
        if (activity != null) {
            dismissProgressDialog()
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                showAlertDialogByCode(31, mOnErrorDialogActionListener, "")
            } else {
                showAlertDialogByCode(23, mOnErrorDialogActionListener, "")
            }
        }
    }
}
