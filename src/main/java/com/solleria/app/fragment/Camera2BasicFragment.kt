/*
 * Camera screen for listing photos, built on camera2. It opens the first camera that is not
 * front-facing, shows its preview on a TextureView, takes JPEG stills into an ImageReader and
 * keeps them in photoList, capped at ten, with a horizontal thumbnail list. onCreate reads the
 * photo list and its limits from the arguments. onViewCreated builds the thumbnail list with its
 * adapter and ItemTouchHelper. onResume starts the background HandlerThread that the camera
 * callbacks post to. cameraOpenCloseLock keeps setUpAndOpenCamera and closeCamera from
 * overlapping. saveImage, reached through handleImageAvailable, writes each frame to the cache
 * directory and updates the list on the UI thread.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.solleria.app.adapters.ExhibitionCameraAdapter
import com.solleria.app.customviews.AutoFitTextureView
import com.solleria.app.databinding.FragmentCamera2BasicBinding
import com.solleria.app.entities.leafs.Photo
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * 出品画像の撮影画面 (camera2 API). 撮影した写真を photoList に溜め、CameraActivity が ARGS_PATH_LIST で返す.
 */
class Camera2BasicFragment : DMOBaseFragment(), View.OnClickListener {

    /**
     * Non-null only from onCreateView to onDestroyView, and binding throws outside that window.
     * Code that can run later, such as saveImage's UI block and updateCameraState, therefore
     * checks _binding first.
     */
    private var _binding: FragmentCamera2BasicBinding? = null
    internal val binding get() = _binding!!

    /** 撮影済み/編集中の写真一覧 (最大 MAX_PHOTO 枚) */
    var photoList: ArrayList<Photo>? = null
    internal lateinit var cameraAdapter: ExhibitionCameraAdapter
    internal var fromPosition = -1
    internal var toPosition = -1
    /** 並べ替えできない先頭 (ロック済み) の写真の数 */
    internal var headerCount = 0
    /** まだ写真を追加できる (カメラ枠が有効) かどうか */
    var canAddPhoto = true
    /**
     * While true, takePicture does nothing and updateCameraState shows switchImage instead of the
     * capture button; a click on the switch button sets it back to false.
     */
    internal var isPhotoActive = false
    /**
     * -1 when no photo is selected. saveImage replaces the photo at this index only when multi
     * mode is off and the index lies from headerCount up to the list end.
     */
    internal var currentPhotoIndex = -1
    internal var photoMode = 1
    private var type = 0
    private var isMulti = false
    private var lockPictureNum = 0

    internal var textureView: AutoFitTextureView? = null
    internal var cameraDevice: CameraDevice? = null
    internal var captureSession: CameraCaptureSession? = null
    internal lateinit var previewRequestBuilder: CaptureRequest.Builder
    internal lateinit var previewRequest: CaptureRequest
    internal var imageReader: ImageReader? = null
    internal var previewSize: Size? = null
    private var backgroundThread: HandlerThread? = null
    internal var backgroundHandler: Handler? = null
    /**
     * One permit. setUpAndOpenCamera takes it before openCamera, each stateCallback path gives it
     * back, and closeCamera waits for it, so a close cannot interleave with an open that is still
     * in progress.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    private var cameraId: String? = null
    private var sensorOrientation = 0
    private var flashSupported = false
    private var textureViewWidth = 0
    private var textureViewHeight = 0

    /**
     * Empty callback: the preview and focus-cancel requests in unlockFocus need one, but nothing
     * reacts to their results.
     */
    internal val captureCallback = object : CameraCaptureSession.CaptureCallback() {}

    /**
     * Every path releases the open lock first, so closeCamera never blocks on an open that has
     * finished. On error, the hosting activity is also finished.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice = device
            createCameraPreviewSession()
        }

        override fun onDisconnected(device: CameraDevice) {
            cameraOpenCloseLock.release()
            device.close()
            cameraDevice = null
        }

        override fun onError(device: CameraDevice, error: Int) {
            cameraOpenCloseLock.release()
            device.close()
            cameraDevice = null
            activity?.finish()
        }
    }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            // Hands the new surface size to LeadBarcodeUpdateRunnable with mode 2 and runs it at
            // once on this thread.
            LeadBarcodeUpdateRunnable(this@Camera2BasicFragment, width, height, 2).run()
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            currentPhotoIndex = args.getInt("ARGS_CURRENT_IMAGE_NUM", -1)
            isMulti = args.getBoolean("ARGS_MULTI_FLAG")
            photoList = args.getSerializable("ARGS_PHOTO_LIST") as ArrayList<Photo>?
            lockPictureNum = args.getInt("ARGS_LOCK_PICTURE_NUM")
            type = args.getInt("ARGS_TYPE")
        }
        if (photoList == null) {
            photoList = ArrayList()
        }
        // Only type 2 locks leading photos. With type 2 and lockPictureNum 3, headerCount is 3 and
        // saveImage never replaces indexes 0 to 2; any other type gives 0.
        headerCount = if (type == 2) lockPictureNum else 0
        photoMode = if (photoList!!.isEmpty()) 1 else 2
        // A list that arrives with 10 photos leaves canAddPhoto false, so updateCameraState hides
        // the capture button in preview.
        canAddPhoto = photoList!!.size < MAX_PHOTO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCamera2BasicBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textureView = binding.textureView
        ViewClickRunnable(binding.captureButton, this, 0).run()
        ViewClickRunnable(binding.switchImage, this, 1).run()
        cameraAdapter = ExhibitionCameraAdapter(photoList!!, this, type, lockPictureNum)
        cameraAdapter.setOnEventListener(Camera2BasicFragmentInitViewClosure2(this))
        binding.thumbnailList.layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.thumbnailList.adapter = cameraAdapter
        ItemTouchHelper(Camera2BasicFragmentInitViewItemTouchHelperClosure(this))
            .attachToRecyclerView(binding.thumbnailList)
        Camera2BasicRunnable(this, 1).run()
    }

    override fun onResume() {
        super.onResume()
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        // Created before any camera work in this method, because setUpAndOpenCamera and
        // createCameraPreviewSession register their callbacks on backgroundHandler.
        backgroundHandler = Handler(backgroundThread!!.looper)
        val texture = textureView ?: return
        // If the surface already exists, start right away; otherwise wait for
        // onSurfaceTextureAvailable.
        if (texture.isAvailable) {
            LeadBarcodeUpdateRunnable(this, texture.width, texture.height, 2).run()
        } else {
            texture.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onPause() {
        // Camera2BasicRunnable mode 2 runs before the thread stops, while backgroundHandler is
        // still set. quitSafely lets queued messages finish, and join waits for the thread to end
        // before the handler is dropped.
        Camera2BasicRunnable(this, 2).run()
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        backgroundThread = null
        backgroundHandler = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so later calls to createCameraPreviewSession or
        // configureTransform see null and return.
        textureView = null
        _binding = null
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.captureButton.id -> takePicture()
            binding.switchImage.id -> {
                // 写真表示からカメラのプレビューへ戻る
                isPhotoActive = false
                binding.overlayImage.visibility = View.GONE
                updateCameraState(currentPhotoIndex, canAddPhoto)
            }
        }
    }

    /** 撮影ボタン: まだ枚数に余裕があれば静止画を撮る */
    private fun takePicture() {
        val list = photoList ?: return
        // Ignores the tap while a photo is shown, when the list is full, or before the device and
        // session exist, so no capture starts without a session.
        if (isPhotoActive || list.size >= MAX_PHOTO || cameraDevice == null || captureSession == null) {
            return
        }
        captureStillPicture()
    }

    @SuppressLint("MissingPermission")
    internal fun setUpAndOpenCamera(width: Int, height: Int) {
        val activity = activity ?: return
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Takes the first camera that is not front-facing and has a stream configuration map,
            // then stops searching. If none qualifies, cameraId keeps its earlier value, and a
            // null cameraId ends the call without opening.
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue
                }
                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: continue
                val sizes = map.getOutputSizes(ImageFormat.JPEG).toList()
                // JPEG sizes that pass the FunctionPredicate built on SizeFunction are reduced to
                // one with the FunctionComparator. If none passes, the largest size by area is
                // used; an empty size list skips this camera.
                val allowed = sizes.stream().filter(FunctionPredicate(0, SizeFunction(this, 0)))
                    .max(FunctionComparator(FragmentComparator(0), 0))
                val largest = allowed.orElse(sizes.maxByOrNull { it.width * it.height }) ?: continue
                imageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 2).also {
                    it.setOnImageAvailableListener(ImageAvailableListener(this, 0), backgroundHandler)
                }
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                // Picks the largest preview size within 1920x1080 that has the same aspect ratio
                // as the JPEG size, tested by cross-multiplying. For a 2048x1536 JPEG, 1440x1080
                // matches because 1440*1536 = 1080*2048 = 2211840. If nothing matches, the view
                // size is used.
                previewSize = map.getOutputSizes(SurfaceTexture::class.java)
                    .filter { it.width <= MAX_PREVIEW_WIDTH && it.height <= MAX_PREVIEW_HEIGHT && it.width * largest.height == it.height * largest.width }
                    .maxByOrNull { it.width * it.height } ?: Size(width, height)
                textureView?.setAspectRatio(previewSize!!.height, previewSize!!.width)
                flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                cameraId = id
                break
            }
            val id = cameraId ?: return
            configureTransform(width, height)
            // Waits up to 2.5 seconds for the lock, and a timeout or an interruption becomes a
            // RuntimeException; access and permission errors are only printed.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            manager.openCamera(id, stateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    internal fun createCameraPreviewSession() {
        try {
            val texture = textureView?.surfaceTexture ?: return
            val size = previewSize ?: return
            texture.setDefaultBufferSize(size.width, size.height)
            val surface = Surface(texture)
            val device = cameraDevice ?: return
            previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            previewRequestBuilder.addTarget(surface)
            // The session gets both the preview surface and the ImageReader surface, so a still
            // capture can target the reader without a new session. imageReader must already have
            // been set by setUpAndOpenCamera.
            device.createCaptureSession(
                listOf(surface, imageReader!!.surface),
                Camera2BasicFragmentCreateCameraPreviewSessionClosure(this), backgroundHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the preview buffer onto the view for the current display rotation. At ROTATION_90
     * (value 1) the matrix rotates by 90*(1-2) = -90 degrees, and at ROTATION_270 by +90, after
     * scaling to cover the view. For example, a 1920x1080 view over a 1440x1080 preview scales by
     * max(1080/1080, 1920/1440) = 1.33. ROTATION_180 only rotates, and ROTATION_0 keeps the
     * identity matrix.
     */
    internal fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val activity = activity ?: return
        val texture = textureView ?: return
        val size = previewSize ?: return
        @Suppress("DEPRECATION")
        val rotation = activity.windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, size.height.toFloat(), size.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(viewHeight.toFloat() / size.height, viewWidth.toFloat() / size.width)
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180f, centerX, centerY)
        }
        texture.setTransform(matrix)
    }

    internal fun setAutoFlash(requestBuilder: CaptureRequest.Builder) {
        if (flashSupported) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
        }
    }

    private fun captureStillPicture() {
        try {
            val activity = activity ?: return
            val device = cameraDevice ?: return
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(imageReader!!.surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            setAutoFlash(builder)
            @Suppress("DEPRECATION")
            val rotation = activity.windowManager.defaultDisplay.rotation
            // JPEG rotation is the table value for the display rotation plus the sensor
            // orientation plus 270. Example: ROTATION_0 (90) with a sensor at 90 gives (90+90+270)
            // % 360 = 90.
            builder.set(CaptureRequest.JPEG_ORIENTATION, (ORIENTATIONS.get(rotation) + sensorOrientation + 270) % 360)
            captureSession?.apply {
                // The repeating preview is stopped and pending captures are aborted before the
                // still request is sent. The preview stays stopped until unlockFocus sets the
                // repeating request again.
                stopRepeating()
                abortCaptures()
                capture(builder.build(), Camera2BasicFragmentCaptureStillPictureCaptCallbackClosure(this@Camera2BasicFragment), null)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /** 撮影後: フォーカスのロックを解いてプレビューへ戻す */
    internal fun unlockFocus() {
        try {
            val session = captureSession ?: return
            // Sends one AF cancel request, then resumes the repeating previewRequest. A closed
            // session raises IllegalStateException, which is printed and ignored.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            setAutoFlash(previewRequestBuilder)
            session.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler)
            session.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /** 撮影された JPEG をファイルに保存し、写真一覧に加える */
    private fun saveImage(reader: ImageReader) {
        // Returns at once when no image is pending. Without a context, the image is closed so the
        // reader's two buffers are not used up.
        val image = reader.acquireNextImage() ?: return
        val context = context
        if (context == null) {
            image.close()
            return
        }
        // Written to the app cache directory under a name built from the current time.
        val file = File(context.cacheDir, "exhibit_" + System.currentTimeMillis() + ".jpg")
        try {
            // For JPEG images, plane 0 holds the whole compressed file, so its bytes are written
            // as they are. The finally block closes the image both on success and on the return
            // after a failed write.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            FileOutputStream(file).use { it.write(bytes) }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            image.close()
        }
        val photo = Photo()
        photo.id = System.currentTimeMillis()
        photo.path = file.absolutePath
        photo.pathResize = file.absolutePath
        photo.pathThumb = file.absolutePath
        photo.imageName = file.name
        // The list and adapter are changed only on the UI thread. If the list is full by then, the
        // new photo is dropped, but its file stays in the cache.
        activity?.runOnUiThread {
            val list = photoList ?: return@runOnUiThread
            if (list.size >= MAX_PHOTO) {
                return@runOnUiThread
            }
            // Example of replacement: with multi off, headerCount 2 and 5 photos, index 3 is
            // overwritten. Index 1, which is locked, or -1 appends instead.
            if (!isMulti && currentPhotoIndex in headerCount until list.size) {
                list[currentPhotoIndex] = photo
            } else {
                list.add(photo)
            }
            photoMode = 2
            canAddPhoto = list.size < MAX_PHOTO
            // The view may be gone by the time this runs, so the adapter and list are updated only
            // while the binding exists.
            if (_binding != null) {
                cameraAdapter.notifyDataSetChanged()
                binding.thumbnailList.scrollToPosition(list.size - 1)
            }
        }
    }

    /** 写真を表示しているかプレビューかに合わせて撮影ボタン等を切り替える */
    internal fun updateCameraState(position: Int, canAdd: Boolean) {
        // Records position as the current index only while the view exists. In photo mode the
        // capture button is hidden but keeps its space; in preview it shows only when canAdd is
        // true.
        if (_binding == null) {
            return
        }
        currentPhotoIndex = position
        if (isPhotoActive) {
            binding.captureButton.visibility = View.INVISIBLE
            binding.switchImage.visibility = View.VISIBLE
        } else {
            binding.overlayImage.visibility = View.GONE
            binding.captureButton.visibility = if (canAdd) View.VISIBLE else View.INVISIBLE
            binding.switchImage.visibility = View.GONE
        }
    }

    internal fun hideBottomBar() {
        if (_binding == null) {
            return
        }
        binding.captureButton.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Cap on the size of photoList, checked by takePicture and saveImage.
         */
        private const val MAX_PHOTO = 10
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080
        /**
         * Longest side allowed for a JPEG capture, used by isSizeAllowed.
         */
        private const val MAX_PICTURE_SIZE = 2048
        /**
         * Maps display rotation to degrees for the JPEG orientation in captureStillPicture.
         */
        private val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }

        @JvmStatic
        fun openCamera(fragment: Camera2BasicFragment) {
            val texture = fragment.textureView ?: return
            fragment.setUpAndOpenCamera(texture.width, texture.height)
        }

        @JvmStatic
        fun startCamera(fragment: Camera2BasicFragment, width: Int, height: Int) {
            fragment.textureViewWidth = width
            fragment.textureViewHeight = height
            fragment.setUpAndOpenCamera(width, height)
        }

        @JvmStatic
        fun closeCamera(fragment: Camera2BasicFragment) {
            // acquire blocks until any open in progress has released the lock. The session, device
            // and reader are then closed in that order and nulled, and finally returns the permit
            // even if nothing was open.
            try {
                fragment.cameraOpenCloseLock.acquire()
                fragment.captureSession?.close()
                fragment.captureSession = null
                fragment.cameraDevice?.close()
                fragment.cameraDevice = null
                fragment.imageReader?.close()
                fragment.imageReader = null
            } catch (e: InterruptedException) {
                throw RuntimeException("Interrupted while trying to lock camera closing.", e)
            } finally {
                fragment.cameraOpenCloseLock.release()
            }
        }

        /** 出品画像として扱える撮影サイズ (長辺が MAX_PICTURE_SIZE 以下) か */
        @JvmStatic
        fun isSizeAllowed(fragment: Camera2BasicFragment, size: Size): Boolean {
            // Compares the longer side with MAX_PICTURE_SIZE: 1920x1440 passes, and 4032x3024
            // fails because 4032 > 2048.
            return Math.max(size.width, size.height) <= MAX_PICTURE_SIZE
        }

        @JvmStatic
        fun handleImageAvailable(fragment: Camera2BasicFragment, reader: ImageReader) {
            fragment.saveImage(reader)
        }
    }
}
