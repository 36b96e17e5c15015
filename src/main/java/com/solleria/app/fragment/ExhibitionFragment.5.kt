package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.FileUtils
import coil.size.a_2
import java.io.File
import java.util.Arrays

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback, ExhibitionAlertDialogFragment.ActionListener, SimpleAlertDialogFragment.OnAlertDialogActionListener {

    // region properties

    private lateinit var exhibitPhotoAdapter: ExhibitionPhotoAdapter

    private var isDiversion = false

    private var scrollY = 0

    private var _binding: FragmentExhibitionBinding? = null
    private var replaceIndex = 0
    private var typeChoice: Byte = 0

    private var photoFile: File? = null
    private var handleImage: HandleImage? = null
    private var handleSingleImage: HandleSingleImage? = null
    private var photosList: ArrayList<Photo?>? = null
    var start: Long = 0
        private set

    private var userId = 0
    private var itemResponse: ExhibitItemResponse? = null
    private var availSt = 0
    private var isLocalRemove = false
    private var isReloadImage = false
    private var isMulti = false

    // endregion

    val binding: FragmentExhibitionBinding
        get() = _binding!!

    fun updateSubmitButtonState() {
        if (_binding == null) {
            return
        }
        val enabled = !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title) && ExhibitionActivity.productRequest!!.choice != ProductRequest.notChoice && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.comment) && ExhibitionActivity.productRequest!!.itemCondition != ProductRequest.notChoice && ExhibitionActivity.productRequest!!.price != ProductRequest.notChoice &&
                (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName) || ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) &&
                if (ExhibitionActivity.productRequest!!.mtBody > 0) !TextUtils.equals(ExhibitionActivity.productRequest!!.vehicle.hour, "unknown") && ExhibitionActivity.productRequest!!.vehicle.categCommonRequiredUrl != ProductRequest.notChoice && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.completeStamp)
                        || TextUtils.equals(ExhibitionActivity.productRequest!!.vehicle.hour, "unknown") && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.completeStamp) else if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText) else !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText) && ExhibitionActivity.productRequest!!.size != ProductRequest.notChoice && ExhibitionActivity.productRequest!!.weight != ProductRequest.notChoice &&
                (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice || !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName))
        _binding!!.submitButton.isEnabled = enabled
    }

    fun openPurchasePage(itemResponse: ExhibitItemResponse?): Boolean {
        if (activity == null || itemResponse == null) {
            return false
        }
        if (itemResponse.AVAIL_ST != 0) {
            return false
        }

        val fragment = ViewUtils2.createWebViewFragment("ARG_URL", "https://www.market.example/_pc_kakin", WebViewFragment.Companion)
        fragment.setFragmentLevel(fragment.getFragmentLevel() + 1)
        showFragment(activity!!.supportFragmentManager, fragment)
        return true
    }

    override fun onPositiveClick() {}

    override fun onLinkClick(urlString: String) {
        openWebPage(urlString)
    }

    override fun onPause() {
        super.onPause()
        saveProductRequest()
        scrollY = _binding!!.scrollView.getScrollY()
    }

    /**
     * Removes editable photos whose files no longer exist, then refreshes the photo list.
     */
    override fun onResume() {
        super.onResume()

        // Check exists of photos.
        if (ExhibitionActivity.productRequest!!.listImgFullPath.size > 0) {
            try {
                var i = ExhibitionActivity.productRequest!!.listImgFullPath.size - 1
                while (i >= 0) {
                    val path = ExhibitionActivity.productRequest!!.listImgFullPath[i].path
                    if (!File(path).exists()) {
                        if (ExhibitionActivity.productRequest!!.listImgFullPath[i].isCanEdit()) {
                            ExhibitionActivity.productRequest!!.listImgFullPath.removeAt(i)
                        }
                    }
                    i--
                }
            } catch (cce: ClassCastException) {
                Handler().postDelayed({
                    saveState(REMOVE_PHOTO, true)
                    activity!!.finish()
                }, 500)

                // The saved photo list is unreadable: start over with an empty one.
                ViewUtils2.requireProductRequest(ExhibitionActivity.Companion).listImgFullPath = ArrayList()
                ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                saveProductRequest()
            }
        }
        refreshPhotoAdapter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (photoFile != null) outState.putString("ARG_SAVE_PATH_CAMERA", photoFile!!.path)
        outState.putSerializable("ARG_SAVE_LIST", itemResponse)
        outState.putInt("ARG_AVAIL_STATUS", availSt)
        outState.putSerializable("ARG_PHOTO_LIST", photosList)
        outState.putByte("ARG_TYPE", typeChoice)
        outState.putBoolean("ARG_RELOAD_IMAGE", isReloadImage)
        outState.putInt("ARG_INDEX_REPLACE", replaceIndex)
        outState.putInt("ARG_USER_ID", userId)
        outState.putBoolean("ARG_IS_LOCAL_REMOVE", isLocalRemove)
        outState.putSerializable("ARG_IS_LOCAL_SAVE", isLocalSave)
        outState.putSerializable("ARG_IS_CLEAR", isClear)
        outState.putBoolean("ARG_IS_DIVERSION", isDiversion)
        outState.putBoolean("ARG_IS_MULTI", isMulti)
        dismissProgressDialog()
        if (handleImage != null && !handleImage!!.isCancelled) handleImage!!.cancel(true)
        if (handleSingleImage != null && !handleSingleImage!!.isCancelled) handleSingleImage!!.cancel(true)
        super.onSaveInstanceState(outState)
    }

    fun showCloseConfirmDialog() {
        if (isDiversion) {
            val args = Bundle()
            args.putString("ARGS_TITLE", getString(R.string.exhibition_exit_dateil))
            args.putString("ARGS_MESSAGE", getString(R.string.confirm_close_exhibit))
            args.putString("ARGS_POSITIVE", getString(R.string.exhibition))
            args.putString("ARGS_NEGATIVE", getString(R.string.close_cancel))
            val dialog = AlertDialogFragment.Companion.newInstance(args, mOnAlertDialogCloseActionListener)
            dialog.setTargetFragment(this, 1)
            dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.TAG + "mAlertDialogCloseActionListener")
        } else {
            if (!isLocalSave) { // Not local save yet.
                val title = resources.getString(R.string.figure_local_save_title)
                val message = resources.getString(R.string.figure_local_save_message)
                val positiveText = resources.getString(R.string.save)
                val negativeText = resources.getString(R.string.discard)
                val neutralText = resources.getString(R.string.cancel)
                val args = a_2.g("ARGS_TITLE", title, "ARGS_MESSAGE", message)
                args.putString("ARGS_POSITIVE", positiveText)
                args.putString("ARGS_NEGATIVE", negativeText)
                args.putString("ARGS_NEUTRAL", neutralText)
                val dialogFragment = AlertDialogFragment.Companion.newInstance(args, mOnAlertDialogA0085ActionListener)
                dialogFragment.setTargetFragment(this, 1)
                dialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.TAG + "mOnAlertDialogA0085ActionListener")
            } else {
                if (isClear) ExhibitionActivity.setProductRequestSaveState(null)
                finishWithTransition()
            }
        }
    }

    /**
     * Handles the option chosen in the image selection dialog.
     */
    override fun onItemSelected(dialog: ImageSelectionDialog, item: String) {
        val args = dialog.arguments
        val saveIndex = args?.getInt("SAVE_INDEX") ?: 0
        if (item == getString(R.string.image_from_gallery)) {
            if (args != null && args.getBoolean("IS_EDIT")) {
                replaceIndex = saveIndex
                if (PermissionHelper.requestPermission(this, 106)) openSingleImagePicker()
            } else {
                sendReproProperty(getString(R.string.event_exhibition_select_library))
                if (PermissionHelper.requestPermission(this, 103)) openImageLibrary()
            }
        } else if (item == getString(R.string.multi_shot)) {
            sendReproProperty(getString(R.string.event_exhibition_shoot_multi))
            replaceIndex = saveIndex
            isMulti = args == null || !args.getBoolean("IS_EDIT")
            if (PermissionHelper.requestCameraAndStorage(this)) launchMultiCamera()
        } else if (item == getString(R.string.cam)) {
            sendReproProperty(getString(R.string.event_exhibition_shoot_camera))
            replaceIndex = saveIndex
            if (PermissionHelper.requestCameraAndStorageRetry(this)) launchCamera()
        } else if (item == getString(R.string.cam_replace)) {
            replaceIndex = saveIndex
            if (PermissionHelper.requestCameraAndStorageRetry(this)) launchCamera()
        } else if (item == getString(R.string.edit_photo_with)) {
            val application = DMOApplication.app
            application.trackRepro(getString(R.string.event_exhibition_retouch_with))
            replaceIndex = saveIndex
            editPhotoWithExternalApp()
        } else if (item == getString(R.string.delete)) {
            ExhibitionActivity.productRequest!!.listImgFullPath.removeAt(saveIndex)
            exhibitPhotoAdapter.notifyDataSetChanged()
        }
    }

    fun editPhotoWithExternalApp() {
        val context = context ?: return
        val imageItem = ExhibitionActivity.productRequest!!.listImgFullPath[replaceIndex].path
        if (!PermissionHelper.requestPermission(this, 107)) return
        DMOApplication.setScreenName("A-03-5-画像編集")
        val filePath = FileUtils.getMediaUri(context, imageItem) ?: return
        val editIntent = Intent()
        editIntent.setAction(Intent.ACTION_EDIT)
        editIntent.setDataAndType(Uri.parse(filePath), "image/*")
        val flags: Int
        flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager.MATCH_ALL
        } else {
            PackageManager.MATCH_DEFAULT_ONLY
        }
        val largeResolveInfoList: MutableList<ResolveInfo>
        largeResolveInfoList = context.packageManager.queryIntentActivities(editIntent, flags)
        if (largeResolveInfoList.size > 0) {
            val intentList = ArrayList<Intent>()
            val blackList = ArrayList(Arrays.asList(*resources.getStringArray(R.array.photo_app_black_list)))
            for (data in largeResolveInfoList) {
                if (blackList.contains(data.activityInfo.packageName)) continue
                val intent = Intent(editIntent)
                intent.setPackage(data.activityInfo.packageName)
                intent.setClassName(data.activityInfo.packageName, data.activityInfo.name)
                intentList.add(intent)
            }
            if (intentList.size == 0) {
                Toast.makeText(context, getString(R.string.no_external_images_app_found), Toast.LENGTH_LONG).show()
                return
            }
            var intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = Intent.createChooser(Intent(), getString(R.string.choose_app_to_edit_image))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(arrayOfNulls<Parcelable>(0)))
            } else {
                intent = Intent.createChooser(intentList.removeAt(0), getString(R.string.choose_app_to_edit_image))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(arrayOfNulls<Parcelable>(0)))
            }
            if (activity != null) activity!!.startActivityForResult(intent, replaceIndex + 600)
        } else {
            Toast.makeText(context, getString(R.string.no_external_images_app_found), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Start to handle image selected.
     */
    fun startPhotoProcessing() {
        if (photosList!!.size > 0) {
            if (typeChoice.toInt() == 1) HandleSingleImage().also { handleSingleImage = it }.execute() else if (photosList != null && photosList!!.size > 0) {
                ExhibitionActivity.productRequest!!.listImgFullPath.clear()
                exhibitPhotoAdapter.notifyDataSetChanged()

                // Time count.
                start = System.currentTimeMillis()
                startImageHandling(0)
            }
        }
    }
}
