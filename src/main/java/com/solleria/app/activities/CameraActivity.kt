/*
 * Hosts either a photo-capture fragment or a barcode-reader fragment, chosen by the integer passed
 * under "ARGS_TYPE", and reports the outcome to the caller through setResult. onCreate reads the
 * intent extras, sets the header title and action label, and copies the relevant extras into the
 * hosted fragment's arguments. The header back button, the hardware back key and the header action
 * all go through isClickAllowed, which shares one timestamp, so a second tap within a second is
 * ignored. Captured photos are read from the camera fragment's photoList, and a scanned barcode
 * arrives through onBarcodeScanned.
 */
package com.solleria.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.ActivityCameraBinding
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.GetBarcodeInfoResponse
import com.solleria.app.fragment.Camera2BasicFragment
import com.solleria.app.fragment.FragmentCallbackListener
import com.solleria.app.fragment.LeadBarcodeFragment

class CameraActivity
  : AppCompatActivity(),
    SimpleAlertDialogFragment.OnAlertDialogActionListener,
    LeadBarcodeFragment.OnBarcodeListener {
  private lateinit var binding: ActivityCameraBinding
  // Height in pixels, so it reads 0 until the header has been laid out.
  val headerHeight: Float
    get() {
      return binding.cameraViewHeader.root.height.toFloat()
    }
  private var lastClickTime: Long = 0
  // Refuses a call when no more than 1000 ms have passed since the last allowed one. For example,
  // if the last allowed call was at 5000, a call at 5900 is refused and a call at 6001 is allowed
  // and becomes the new reference. Refused calls do not move the timestamp.
  fun isClickAllowed(): Boolean {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime <= MIN_CLICK_INTERVAL) {
      return false
    }
    lastClickTime = currentTime
    return true
  }

  fun updateTitle(isLockLongShot: Boolean) {
    binding.cameraViewHeader.titleText.text =
        if (isLockLongShot) getString(R.string.title_long_shot)
        else getString(R.string.title_camera)
  }

  // 4 selects the barcode reader; any other value opens the camera
  private var type = DEFAULT_VALUE

  private var fragment: Camera2BasicFragment? = null

  // Only closes the dialog, so shooting continues.
  override fun onNegativeClick(dialogFragment: SimpleAlertDialogFragment) {
    dialogFragment.dismiss()
  }

  override fun onPositiveClick() {}

  // Closes the screen without setting a result, so the caller gets RESULT_CANCELED.
  override fun onNeutralClick(dialogFragment: SimpleAlertDialogFragment) {
    finish()
  }

  // The response and the optional POS code are nested in a bundle under "ARGS_BUNDLE", so the
  // caller must unpack that bundle rather than read them as top-level extras.
  override fun onBarcodeScanned(response: GetBarcodeInfoResponse, posCode: String?) {
    val bundle = Bundle()
    bundle.putParcelable("ARGS_BARCODE_INFO_RESPONSE", response)
    bundle.putString("ARGS_POS_CODE", posCode)

    val data = Intent()
    data.putExtra("ARGS_BUNDLE", bundle)
    setResult(RESULT_OK, data)
    finish()
  }

  // In camera mode with a non-null photo list, a confirmation dialog is shown instead of leaving.
  // In barcode mode, or when there are no photos yet, the default back handling runs.
  override fun onBackPressed() {
    if (!isClickAllowed()) {
      return
    }
    if (type != 4) {
      if (fragment != null && fragment!!.photoList != null) {
        val message = getString(R.string.message_cancel_shooting)
        val positive = getString(R.string.button_ok)
        val negative = getString(R.string.button_cancel)
        val args = Bundle().apply {
          putString("ARGS_MESSAGE", message)
          putString("ARGS_POSITIVE", positive)
          putString("ARGS_NEGATIVE", negative)
        }

        val dialog = SimpleAlertDialogFragment().apply { arguments = args }
        dialog.show(supportFragmentManager, "SimpleAlertDialogFragment")
      } else {
        super.onBackPressed()
      }
    } else {
      super.onBackPressed()
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
    )
    binding = ActivityCameraBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val window = this.window
    val decor = window?.decorView
    val windowInsetsControllerCompat: WindowInsetsControllerCompat =
      WindowInsetsControllerCompat(window, decor!!)
    // False keeps the status bar icons light against the dark transparent bar.
    windowInsetsControllerCompat.isAppearanceLightStatusBars = false
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, FragmentCallbackListener(7))
    // Without extras, type stays at 0, so the camera mode is used.
    if (intent.extras != null) {
      type = intent.extras!!.getInt("ARGS_TYPE")
    }

    binding.cameraViewHeader.titleText.text =
        if (type != 4) getString(R.string.title_camera)
        else getString(R.string.title_photo_barcode)
    binding.cameraViewHeader.backButton.setOnClickListener { onBackPressed() }

    binding.cameraViewHeader.subtitleText.text =
        if (type != 4) getString(R.string.btn_next)
        else getString(R.string.enter_barcode)
    binding.cameraViewHeader.subtitleText.setOnClickListener {
      handleConfirm()
    }

    val bundle = Bundle()
    if (type != 4) {
      val bundleIntent = intent.extras
      if (bundleIntent != null) {
        bundle.putInt(
          "ARGS_CURRENT_IMAGE_NUM",
          bundleIntent.getInt("ARGS_CURRENT_IMAGE_NUM"),
        )
        bundle.putBoolean("ARGS_MULTI_FLAG", bundleIntent.getBoolean("ARGS_MULTI_FLAG"))
        bundle.putSerializable("ARGS_PHOTO_LIST", bundleIntent.getSerializable("ARGS_PHOTO_LIST"))
        bundle.putInt("ARGS_LOCK_PICTURE_NUM", bundleIntent.getInt("ARGS_LOCK_PICTURE_NUM"))
        bundle.putInt("ARGS_TYPE", bundleIntent.getInt("ARGS_TYPE"))
      }

      // The fragment is created only on a fresh start. After recreation the framework restores it,
      // so the existing instance is looked up to keep photoList reachable.
      if (savedInstanceState == null) {
        fragment = Camera2BasicFragment().apply { arguments = bundle }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.contentFrame.id, fragment!!, null)
        transaction.commit()
      } else {
        fragment = supportFragmentManager.findFragmentById(binding.contentFrame.id) as? Camera2BasicFragment
      }
    } else {
      val bundleIntent = intent.extras
      // In barcode mode, no fragment is added when the intent carries no extras.
      if (bundleIntent != null) {
        bundle.putBoolean(
          "ARGS_SHOW_CONFIRM",
          bundleIntent.getBoolean("ARGS_SHOW_CONFIRM"),
        )

        val barcodeFragment = LeadBarcodeFragment().apply { arguments = bundle }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.contentFrame.id, barcodeFragment, null)
        transaction.commit()
      }
    }
  }

  // Sends the back key through the throttled onBackPressed and consumes it. Other keys return
  // false without calling super.
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    return if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackPressed()
      true
    } else {
      false
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
    private const val MIN_CLICK_INTERVAL = 1000L
  }

  // In camera mode, the photo list is returned under "ARGS_PATH_LIST" with RESULT_OK when it
  // exists, and otherwise the screen finishes with no result set. In barcode mode, a tracking
  // event is recorded and RESULT_CANCELED is returned. A throttled tap does nothing.
  fun handleConfirm() {
    if (isClickAllowed()) if (type != 4) {
      if (fragment != null && fragment!!.photoList != null) {
        val data = Intent()
        data.putExtra("ARGS_PATH_LIST", fragment!!.photoList)
        setResult(RESULT_OK, data)
      }
      finish()
    } else {
      DMOApplication.instance.trackRepro(getString(R.string.track_btn_manual_barcode))
      setResult(RESULT_CANCELED)
      finish()
    }
  }
}
