/*
 * Drives the listing input form, keeping the item being listed in the shared
 * ExhibitionActivity.productRequest. onAttach fills that request from one of four sources: a blank
 * start, AI arguments, an existing item response, or a saved local draft. Child screens, list
 * dialogs, the camera and the image library then write their choices back through onActivityResult
 * result codes, and the update* and refresh* methods redraw each section from the request.
 * requestExhibitItem posts the request with a check mode (1 info fetch, 2 category change, 0 real
 * submit), and handleItemResponse branches on that same mode. Picked photos are resized one at a
 * time by HandleImage or HandleSingleImage. The companion flags isLocalSave and isClear decide
 * whether closing the screen offers to save, keeps or deletes the draft.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.DMOBaseActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.customviews.ExhibitionGuideTextShowClosure
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.ListSelectionDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.GetBarcodeInfoResponse
import com.solleria.app.entities.leafs.Album
import com.solleria.app.entities.leafs.ItemCommentModel
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.ShitList
import com.solleria.app.entities.leafs.Vehicle
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.DisplayUtil
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import io.repro.android.remoteconfig.RemoteConfig
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.jetbrains.annotations.NotNull

/**
 * 出品画面のFragment
 */
@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener, SimpleAlertDialogFragment.OnAlertDialogActionListener {
    /**
     * Photo slot that the next camera shot, single pick, multi-shot start or external edit writes
     * to; it is set from the image dialog's SAVE_INDEX. onActivityResult only accepts 0 to 9 for a
     * camera result, and HandleSingleImage clamps it into the current list bounds before
     * replacing.
     */
    private var replaceIndex = 0
    /**
     * Once true, saveProductRequest writes nothing, so a draft that was just deleted or turned
     * into a finished listing is not written back by a later onPause. Set by clearResizedPhotos
     * and by the successful submit path, and saved across recreation.
     */
    private var isLocalRemove = false
    /**
     * Stored and read only through the companion accessors setLastToPos and getLastToPos; nothing
     * in this class reads it directly.
     */
    private var lastToPos: Int = 0
    /**
     * Photos handed back by the image library (result 2000) that still have to be resized;
     * HandleImage and HandleSingleImage read them by index. Saved in the instance state so a batch
     * interrupted by recreation can be processed again.
     */
    private var photosList: ArrayList<Photo>? = null
    /**
     * True from a tap on the category button until the next item response is handled. While set,
     * the category-change branch of handleItemResponse resets vehicle data and may show the
     * category notice dialog.
     */
    private var isClickChoiceCategory = false
    /**
     * True when onAttach filled the request from an item response with a nonzero itemId. It hides
     * the barcode, info and cancel views, stops local draft writes, switches the close dialog, and
     * makes a real submit send diversionItemId.
     */
    private var isDiversion: Boolean = false
    /**
     * Passed to CameraActivity as ARGS_MULTI_FLAG; onItemSelected sets it false only when the
     * dialog was opened to edit an existing slot.
     */
    private var isMulti: Boolean = false
    /**
     * True from the moment a library batch arrives until its last photo has been resized;
     * onViewCreated uses it after recreation to start processing again, and clearReloadImage
     * resets it.
     */
    private var isReloadImage: Boolean = false
    /**
     * Copied from AVAIL_ST of item or category replies. On submit, 0 makes the fragment fetch item
     * info first (check 1) and possibly open the purchase page; any other value goes straight to
     * the confirm alert. setAvailSt forces it to 2.
     */
    private var availSt: Int = 0
    private var itemId: Int = 0
    /**
     * Latest item response, taken from the fragment arguments in onAttach or stored by
     * handleItemResponse. It supplies shipping lists, retry options, category history and notice
     * texts, so code that dereferences it with !! must run only after one of those paths has set
     * it.
     */
    private var itemResponse: ExhibitItemResponse? = null
    /**
     * Scroll offset captured in onPause and put back by restoreScrollY; it is not saved in the
     * instance state, so it lives only as long as this object.
     */
    private var scrollY: Int = 0
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may fire after the view
     * is gone check it, while code using binding or _binding!! throws if called outside that
     * window.
     */
    private var _binding: FragmentExhibitionBinding? = null
    /**
     * MediaStore entry created for the camera output on Android Q and newer; it is deleted again
     * when the capture is cancelled, so no empty picture stays in the gallery.
     */
    private var cameraUri: Uri? = null
    /**
     * Category notice text from the latest reply. When non-empty, updateViewVisibility shows the
     * barcode view and showExhibitionAlert has something to show; onRightClick empties it after
     * the user follows the required-info link.
     */
    private var categMsgBody: String? = null
    /**
     * Source item id sent as productRequest.diversion, but only on a real submit (check 0); every
     * other request sends 0.
     */
    private var diversionItemId: Int = 0
    private lateinit var exhibitPhotoAdapter: ExhibitionPhotoAdapter
    /**
     * Last started tasks; onSaveInstanceState cancels them so no resize work outlives the state
     * save.
     */
    private var handleImage: HandleImage? = null
    private var handleSingleImage: HandleSingleImage? = null
    /**
     * Set in the category-change branch from the reply's mtBody: true when the new category
     * reports a positive value.
     */
    private var isCategoryCar: Boolean = false
    /**
     * Set on submit when availSt is 0. The next check-1 reply then opens the purchase page or,
     * when that returns false, the confirm alert, and clears the flag either way.
     */
    private var isCheckFreeMemberClick: Boolean = false
    /**
     * Set when price input is tapped before any response exists. requestExhibitItem reads it once,
     * clears it and hands it on, so the reply to that fetch can open the price input.
     */
    private var isClickedPriceInput: Boolean = false
    /**
     * File the camera writes into. Its path is saved in the instance state because the process may
     * be recreated while the camera app is in front; onActivityResult then still knows where the
     * picture is.
     */
    private var photoFile: File? = null
    private lateinit var rootView: View
    private var saveMenuItem: MenuItem? = null
    private var showConfirm: Boolean = false
    /**
     * Start time of a photo batch; HandleImage logs the elapsed milliseconds when the last photo
     * is done.
     */
    private var start: Long = 0
    /**
     * Selection mode returned with the library result: 1 replaces one slot through
     * HandleSingleImage, anything else clears the image list and refills it through HandleImage.
     */
    private var typeChoice: Byte = 0
    /**
     * Keys both the local draft in ExhibitionManager and the temp image folder. Taken from
     * LoginManager only when a session cookie exists; otherwise it stays 0 unless restored from
     * the instance state.
     */
    private var userId: Int = 0
    @NotNull
    private var listProductStatus: ArrayList<String> = ArrayList()
    @NotNull
    private var listProductChoice: ArrayList<String> = ArrayList()
    @NotNull
    private var listCityName: ArrayList<String> = ArrayList()
    @NotNull
    private var aiId: String = ""
    @NotNull
    private var aiType: String = ""
    @NotNull
    private var exposureUrl: String = ""
    @NotNull
    private var exposureLinkUrl: String = ""
    @NotNull
    private var topBarLayout: String = ""
    @NotNull
    private val mOnAlertDialogCloseActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            activity?.finish()
            setClear(true)
        }

        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
    }
    @NotNull
    private val mOnAlertDialogA00833ActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            clearResizedPhotos(this@ExhibitionFragment)
            setLocalSave(true)
            resetActivity(this@ExhibitionFragment)
        }

        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
    }
    @NotNull
    private val mOnAlertDialogA00828ActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {}

        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {
            this@ExhibitionFragment.saveProductRequest()
            setLocalSave(true)
            setClear(false)
        }
    }
    @NotNull
    private val mOnAlertDialogA0085ActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            this@ExhibitionFragment.saveProductRequest()
            setLocalSave(true)
            this@ExhibitionFragment.finishWithTransition()
        }

        override fun onPositive(@NotNull dialog: AlertDialogFragment) {
            clearResizedPhotos(this@ExhibitionFragment)
            setLocalSave(true)
            setClear(true)
            this@ExhibitionFragment.finishWithTransition()
        }

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
    }
    /**
     * Cache of photos already compressed, matched by original path, so resolvePhotoPath reuses
     * pathResize instead of compressing the same picture again. clearResizedPhotos empties it
     * together with the temp files on disk.
     */
    private var resizePhoto: ArrayList<Photo>? = ArrayList()
    /**
     * Drag start position set from outside through setFirstFromPos; -1 means no drag start has
     * been recorded.
     */
    private var firstFromPos: Int = -1
    @NotNull
    private val mOnAlertDialogPaidRegistrationActionListener: AlertDialogFragment.OnAlertDialogActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            val pcRegUser = this@ExhibitionFragment.itemResponse!!.PC_REG_USER
            val _isCancelState = this@ExhibitionFragment.availSt
            val kakinSt = this@ExhibitionFragment.itemResponse!!.KAKIN_ST
            this@ExhibitionFragment.handleKakinResult(pcRegUser, _isCancelState)
        }

        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
    }
    /**
     * Final confirmation before a real submit, shown by showConfirmAlert; only the negative button
     * acts.
     */
    private val mOnAlertDialogConfirmActionListener: AlertDialogFragment.OnAlertDialogActionListener = object: AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            // An unknown hour with a required common category cannot be submitted yet
            if(ExhibitionActivity.currentProductRequest!!.vehicle.hour.equals("unknown", true) && ExhibitionActivity.currentProductRequest!!.vehicle.categCommonRequiredUrl >= 0) {
                // The warning needs the host activity's fragment manager; when the fragment is
                // detached nothing is shown and nothing is sent.
                val context = this@ExhibitionFragment.activity ?: return
                AlertDialogFragment.newInstance(Bundle().apply {
                    putString("ARGS_TITLE", this@ExhibitionFragment.getString(R.string.dmo_alert_dialog_header_title_message))
                    putString("ARGS_MESSAGE", this@ExhibitionFragment.getString(R.string.common_required_message))
                    putString("ARGS_NEUTRAL", this@ExhibitionFragment.getString(R.string.dmo_button_ok))
                }, null)
                    .let {
                        it.setTargetFragment(this@ExhibitionFragment, 1)
                        it.show(context.supportFragmentManager, AlertDialogFragment.tag)
                    }
            } else {
                // Check 0 tells requestExhibitItem and the reply handler that this is the real
                // submit rather than an info fetch or category change.
                ExhibitionActivity.currentProductRequest!!.check = 0
                requestExhibitItem()
            }
        }

        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
    }

    /**
     * Shorthand that throws when the view does not exist; use _binding where a callback may arrive
     * after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Both must be assigned before any PhotoAdapter listener below fires, because reading a
     * lateinit property before assignment throws.
     */
    private lateinit var replaceListener: ((Int) -> Unit)
    private lateinit var photoAdapter: PhotoAdapter

    /**
     * Retry for a failed slot, only when the device is online. If the batch list holds photos,
     * resizing restarts from that position behind a non-cancelable progress dialog; the slot's
     * failure mark is then cleared.
     */
    private val retryUploadListener: PhotoAdapter.UpdateImageListener = object : PhotoAdapter.UpdateImageListener {
        override fun uploadListener(position: Int) {
            if(NetworkHelper.isOnline(requireContext())){
                if (photosList != null && photosList!!.size > 0) {
                    if (photosList != null && photosList!![position] != null) {
                        start = System.currentTimeMillis()
                        showProgressDialogCancelable(false)
                        startImageHandling(position)
                    }
                }
                photoAdapter.removeFail(position)
            }
        }
    }

    /**
     * A slot's replace action opens the image selection dialog for that position, which then sets
     * replaceIndex.
     */
    private val replacePhotoListener: PhotoAdapter.UpdateImageListener = object : PhotoAdapter.UpdateImageListener {
        override fun uploadListener(position: Int) {
            this@ExhibitionFragment.showImageSelectionDialog(position)
        }
    }

    /**
     * Drag swap handler. Both positions are checked against the adapter's list and out-of-range
     * moves are ignored. Example: with 4 photos, fromPos 1 and toPos 3 marks both as clicked,
     * swaps them and redraws only rows 1 and 3.
     */
    private val itemShiftSwapListener: PhotoAdapter.ItemShiftSwapListener = object : PhotoAdapter.ItemShiftSwapListener {
        override fun onSwap(fromPos: Int, toPos: Int) {
            // Swap images
             if((photoAdapter.getPhotosList()!!.size > fromPos && fromPos >= 0) &&
                (photoAdapter.getPhotosList()!!.size > toPos && toPos >= 0)){

                 photoAdapter.getPhotosList()!![toPos].isImageClicked = true
                 photoAdapter.getPhotosList()!![fromPos].isImageClicked = true
                 Collections.swap(photoAdapter.getPhotosList()!!, fromPos, toPos)
                 photoAdapter.notifyItemChanged(fromPos)
                 photoAdapter.notifyItemChanged(toPos)
             }
        }
    }

    companion object {
        private const val REQUEST_TAKE_PHOTO = 101
        private const val REQUEST_TAKE_MBOK_PHOTO = 102

        private const val ARGS_POS_CODE = "ARGS_POS_CODE"
        private const val ARG_INDEX_REPLACE = "ARG_INDEX_REPLACE"
        private const val ARG_AVAIL_STATUS = "ARG_AVAIL_STATUS"
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_PHOTO_LIST = "ARG_PHOTO_LIST"
        private const val ARG_IS_MULTI = "ARG_IS_MULTI"
        private const val ARG_IS_DIVERSION = "ARG_IS_DIVERSION"
        private const val ARG_RELOAD_IMAGE = "ARG_RELOAD_IMAGE"
        /**
         * Kept in the companion, so one value is shared by every instance and outlives the
         * fragment. isLocalSave false means there are changes the close dialog should offer to
         * save; isClear true means closing deletes the draft. Every successful activity result
         * sets both false.
         */
        private var isLocalSave: Boolean = true
        private var isClear: Boolean = true
        private val TAG = ExhibitionFragment::class.java.name
        private const val ARG_IS_CLEAR = "ARG_IS_CLEAR"
        private const val ARG_IS_LOCAL_REMOVE = "ARG_IS_LOCAL_REMOVE"
        private const val ARG_IS_LOCAL_SAVE = "ARG_IS_LOCAL_SAVE"
        /**
         * Time of the last accepted slot tap; showImageSelectionDialog ignores taps within 1000 ms
         * of it.
         */
        private var oldClickTime: Long = 0.0.toLong()
        private const val ARG_TYPE = "ARG_TYPE"

        /**
         * Returns -1 when the item is absent or null; callers add 1, so an unknown label turns
         * into code 0 rather than a valid position.
         */
        fun indexOfItem(@NotNull mData: ArrayList<String>, item: String?): Int {
            return mData.indexOf(item)
        }

        /**
         * Binds a required-field row: a non-empty value hides the required marker and shows the
         * value; null or empty shows the marker and clears the body. Category, condition, city,
         * size, weight and price rows all go through it.
         */
        fun bindCategoryMessage(activity: FragmentActivity?, categoryName: String?, @NotNull categoryRequire: TextView, @NotNull categoryBody: TextView, @NotNull categoryTitle: TextView) {
            if (!TextUtils.isEmpty(categoryName)) {
                categoryRequire.visibility = View.GONE
                categoryBody.text = categoryName
                categoryTitle.setPadding(Convert.dpToPx(0f, activity).toInt(), 0, 0, 0)
            } else {
                categoryRequire.visibility = View.VISIBLE
                categoryBody.text = ""
                categoryTitle.setPadding(0, 0, 0, 0)
            }
        }
        val tag: String
            get() = TAG

        /**
         * Deletes the saved draft, then sets isLocalRemove so a later onPause cannot write it
         * back, empties the resize cache and deletes the user's temp files. The cache and file
         * cleanup run only while the fragment is attached.
         */
        fun clearResizedPhotos(@NotNull it: ExhibitionFragment) {
            it.activity?.let { activity -> ExhibitionManager.create(activity, it.userId).save(null) }
            it.isLocalRemove = true
            it.activity?.let { activity ->
                DMOLog.logDebug("Ren", "resizePhoto first : " + it.resizePhoto?.size)
                if (it.resizePhoto != null) {
                    it.resizePhoto?.clear()
                }
                FileUtils.deleteTempFiles(activity, it.userId)
            }
        }

        /**
         * Sets the shared isClear flag and asks the host ExhibitionActivity to start the flow
         * again; nothing happens when the fragment is detached.
         */
        fun resetActivity(@NotNull it: ExhibitionFragment) {
            val exhibitionActivity = it.activity as ExhibitionActivity?
            if (exhibitionActivity != null) {
                isClear = true
                exhibitionActivity.startExhibition()
            }
        }

        fun getItemId(it: ExhibitionFragment): Int = it.itemId

        fun getItemResponse(it: ExhibitionFragment): ExhibitItemResponse? = it.itemResponse

        fun getLastToPos(it: ExhibitionFragment): Int = it.lastToPos

        fun setClear(b: Boolean) {
            isClear = b
        }

        fun setFirstFromPos(@NotNull it: ExhibitionFragment, firstFromPos: Int) {
            it.firstFromPos = firstFromPos
        }

        fun setLastToPos(@NotNull it: ExhibitionFragment, lastToPos: Int) {
            it.lastToPos = lastToPos
        }

        fun setLocalSave(stateLocalSave: Boolean) {
            isLocalSave = stateLocalSave
        }

        fun clearReloadImage(fragment: ExhibitionFragment) {
            fragment.isReloadImage = false

        }

        fun setReplaceIndex(fragment: ExhibitionFragment, i: Int) {
            fragment.replaceIndex = i
        }

        /**
         * Shows a category chosen on another screen. It returns early when the fragment or its
         * view is gone or the path has at most one entry. Entry 0 is skipped and the rest are
         * joined with " > ": paths [root, Books, Comics] give "Books > Comics".
         */
        fun updateCategoryInfo(@NotNull it: ExhibitionFragment, categoryInfo: CategoryInfoResponse?) {
            if (!it.isAdded || it.activity == null || it._binding == null || ((categoryInfo?.allCategPaths?.size ?: 0) <= 1)) {
                return
            }
            // The category reply also carries the availability state that submit checks.
            it.availSt = categoryInfo!!.AVAIL_ST
            // Category path without the root, joined with " > "
            val categoryBuilder = StringBuilder()
            for (i in 1 until categoryInfo.allCategPaths!!.size) {
                categoryBuilder.append(if (i == 1) categoryInfo.allCategPaths!![i].categoryName else " > " + categoryInfo.allCategPaths!![i].categoryName)
            }

            if (!TextUtils.isEmpty(categoryBuilder)) {
                ExhibitionActivity.currentProductRequest!!.categoryName = categoryBuilder.toString()
                bindCategoryMessage(it.activity, categoryBuilder.toString(), it._binding!!.aboutView.exhibitionAboutCategoryRequire, it._binding!!.aboutView.exhibitionAboutCategoryBody, it._binding!!.aboutView.exhibitionAboutCategoryTitle)
            }
        }

        fun isDiversion(it: ExhibitionFragment): Boolean = it.isDiversion

        fun resetCategoryChoice(it: ExhibitionFragment) {
            it.isClickChoiceCategory = false
            it.dismissProgressDialog()
            it.showErrorForNetwork(23)
        }

        /**
         * Does nothing when the view has been destroyed.
         */
        fun restoreScrollY(it: ExhibitionFragment) {
            val binding = it._binding
            binding?.scrollView?.scrollY = it.scrollY
        }

        // Returns the path of the resized copy of the photo, resizing and caching it when not done yet
        fun resolvePhotoPath(@NotNull it: ExhibitionFragment, photo: Photo?): String {
            var pathResize = ""
            // With no cache yet, the cache is created and the original path returned; resizing
            // happens on a later call.
            if (it.resizePhoto != null) {
                val path = photo!!.path
                // Matching is by original path, so the same picture chosen twice reuses one
                // compressed copy.
                val resizedPhoto = it.resizePhoto!!.firstOrNull { _resizedPhoto -> _resizedPhoto.path == path }
                if (resizedPhoto != null) {
                    pathResize = resizedPhoto.pathResize
                } else try {
                    // A RuntimeException from compression shows an alert and leaves pathResize
                    // empty, so the original path is returned below.
                    if (it.activity != null) {
                        pathResize = FileUtils.compressAndSaveImage(it.activity!!, it.userId, photo.path)
                    }
                } catch (e: RuntimeException) {
                    it.showSimpleAlertDialog(it.getString(R.string.dmo_dialog_message_title_alert),
                            it.getString(R.string.flea_sdcard_failed_message), it.getString(R.string.dmo_button_ok))
                }
            } else {
                it.resizePhoto = ArrayList()
            }
            // Only a real new file is cached; when compression returned the original path or
            // nothing, the photo is not added and its own path is returned.
            if (!TextUtils.isEmpty(pathResize) && pathResize != photo!!.path) {
                photo.pathResize = pathResize
                photo.path = photo.path
                it.resizePhoto!!.add(photo)
                return pathResize
            }

            return photo!!.path
        }

        fun getPhotosList(it: ExhibitionFragment): ArrayList<Photo>? {
            return it.photosList
        }

        fun getReplaceIndex(it: ExhibitionFragment): Int = it.replaceIndex

        /**
         * Dispatches an item reply by productRequest.check: 1 is an info fetch, 2 a category
         * change, 0 the real submit. shouldOpenPriceInput opens the price input after an info
         * fetch. The stamp dialog follows every reply whose login has not expired.
         */
        fun handleItemResponse(
            fragment: ExhibitionFragment,
            shouldOpenPriceInput: Boolean,
            response: ExhibitItemResponse?
        ) {
            // Replies that arrive after detach or after the view was destroyed are dropped.
            if (fragment.activity == null || !fragment.isAdded || response == null) return
            if (fragment._binding == null) return
            // With no request yet, a blank one is created holding only the crumb key, and nothing
            // else from the reply is applied.
            if (ExhibitionActivity.productRequest == null) {
                fragment.dismissProgressDialog()
                ExhibitionActivity.productRequest = ProductRequest()
                ExhibitionActivity.productRequest!!.crumbKey = response.crumb_key
            } else {
                ExhibitionActivity.productRequest!!.crumbKey = response.crumb_key
                ExhibitionActivity.productRequest!!.cityName = response.prefIdName
                fragment.dismissProgressDialog()
                fragment.itemResponse = response
                fragment.availSt = response.AVAIL_ST
                // An expired login sends the user to login and skips every branch below, including
                // the stamp dialog.
                if (response.LOGIN_PERIOD_OVER_FLAG == 1) {
                    fragment.onLoginPeriodOver()
                } else {
                    // Info fetch: the sorted shipping list is cleared and rebuilt, then copied
                    // into the request together with the payment flag.
                    if (ExhibitionActivity.productRequest!!.check == 1) {
                        fragment.itemResponse!!.sortedAllAvlShipList.clear()
                        fragment.itemResponse!!.buildSortedShipList()
                        ExhibitionActivity.productRequest!!.allAvlShipList =
                            fragment.itemResponse!!.sortedAllAvlShipList
                        ExhibitionActivity.productRequest!!.mbpayFlag =
                            fragment.itemResponse!!.mbpayKyk
                        // A pending submit tap: open the purchase page if AVAIL_ST is 0, otherwise
                        // the confirm alert; the flag is reset either way.
                        if (fragment.isCheckFreeMemberClick) {
                            if (!fragment.openPurchasePage(response)) {
                                fragment.showConfirmAlert()
                            }
                            fragment.isCheckFreeMemberClick = false
                        }
                        if (shouldOpenPriceInput) {
                            fragment.openPriceInput()
                        }
                    } else if (!fragment.showErrorDialogs(response)) {
                        if (ExhibitionActivity.productRequest!!.check == 2) {
                            // Category change; skipped entirely when handleResponse returns true.
                            if (!fragment.handleResponse(response, true)) {
                                fragment.categMsgBody = response.categMsgBody
                                // mtBody above 0 marks a vehicle category. productRequest.mtBody
                                // is only overwritten further down, so the checks below compare
                                // with the previous category: moving from a vehicle category (old
                                // mtBody 1) to one with mtBody 0 resets prefId to notChoice.
                                if (response.mtBody > 0) {
                                    fragment.isCategoryCar = true
                                    if (fragment.isClickChoiceCategory) {
                                        ExhibitionActivity.productRequest!!.resetVehicle()
                                        // After a user-picked vehicle category the vehicle data is
                                        // reset, and a region left from a non-vehicle category is
                                        // dropped.
                                        if (ExhibitionActivity.productRequest!!.mtBody <= 0) {
                                            ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                                        }
                                    }

                                    // The required-region row shows only when the request has no
                                    // city name from the server.
                                    if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                                        fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                            View.VISIBLE
                                    } else {
                                        fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                            View.GONE
                                    }
                                } else {
                                    fragment.isCategoryCar = false
                                    fragment._binding!!.aboutView.categoryRequireLayout.visibility =
                                        View.GONE
                                    if (ExhibitionActivity.productRequest!!.mtBody > 0) {
                                        ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                                    }
                                }
                                ExhibitionActivity.productRequest!!.mtBody = response.mtBody
                                // The category notice pops up only for a category the user just
                                // picked, not when restoring.
                                if (!TextUtils.isEmpty(fragment.categMsgBody) && fragment.isClickChoiceCategory) {
                                    fragment.showExhibitionAlert()

                                }
                                // Redraws every section from the updated request, ending with the
                                // submit button state.
                                fragment.updateViewVisibility()
                                fragment.updatePriceView()
                                fragment.updateDeliveryViews()
                                fragment.updateProductInfoViews()
                                fragment.updateSubmitButtonState()
                            }
                        } else if (ExhibitionActivity.productRequest!!.check == 0) {
                            if (!fragment.openPurchasePage(response) && !fragment.handleResponse(
                                    response,
                                    true
                                )
                            ) {
                                fragment.itemId = fragment.itemResponse!!.itemId

                                DMOApplication.instance.trackAdjustEvent(
                                    fragment.getString(R.string.val_exhibition_complete_added)
                                )
                                if (fragment.activity != null && fragment.isAdded && fragment.view != null) {
                                    try {
                                         // itemResponse was set from this reply above, so endDate
                                         // belongs to the new listing.
                                         val endDate:Long? = if (fragment.itemResponse != null) fragment.itemResponse!!.endDate else 0

                                        DMOLog.logDebug("Hana","resize photo size: ${fragment.resizePhoto?.size}")

                                        // Fixed label sent as the exhibition_type property of the
                                        // completion events.
                                        var endTimeStr:String =
                                            "オークション（即決あり）"

                                        var exhibitionCompPrms:Map<String,Any> = showExhibitionCompleteProperties(endTimeStr,fragment)
                                        DMOApplication.instance.trackReproWithProperties(fragment.getString(R.string.exhibition_complete),exhibitionCompPrms)
                                        // Extra tracking only for new listings; both kinds set a
                                        // screen name.
                                        if (!fragment.isDiversion) {
                                            DMOApplication.instance.trackRepro(fragment.getString(R.string.type_exhibition_complete))
                                            DMOApplication.instance.logExhibitionComplete(fragment.getString(R.string.action_name_exhibition_complete),
                                                exhibitionCompPrms)
                                            DMOApplication.setScreenName("A-03-15-出品完了_新規出品")
                                        } else {
                                            DMOApplication.setScreenName("A-03-15-出品完了_転用出品")
                                        }
                                        // The listing now exists: stop draft writes, treat the
                                        // state as saved, and let closing delete the draft.
                                        fragment.isLocalRemove = true
                                        isLocalSave = true
                                        isClear = true
                                        // At most one stamp type is sent, in the order
                                        // completeStamp, completeDayStamp, stampGet; a lottery
                                        // type is chosen only when no stamp type was. Example:
                                        // completeStamp 0, completeDayStamp 1, lottGivenFlg 1 give
                                        // ARG_COMP_DAY_STAMP and an empty lottery type.
                                        var stampType = ""
                                        if (fragment.itemResponse != null) {
                                            if (fragment.itemResponse!!.completeStamp == 1) {
                                                stampType = "ARG_COMP_STAMP"
                                            } else if (fragment.itemResponse!!.completeDayStamp == 1) {
                                                stampType = "ARG_COMP_DAY_STAMP"
                                            } else if (fragment.itemResponse!!.stampGet == 1) {
                                                stampType = "ARG_STAMP_GET"
                                            }
                                        }
                                        var lottType = ""
                                        if (fragment.itemResponse != null && stampType.isEmpty()) {
                                            if (fragment.itemResponse!!.lottMaxReachedFlg == 1){
                                                lottType = "ARG_LOTT_COMP"
                                            } else if (fragment.itemResponse!!.lottGivenFlg == 1) {
                                                lottType = "ARG_LOTT_GET"
                                            }
                                        }
                                        // Arguments for the completion screen; ARGS_TIME unboxes
                                        // endDate, which is non-null here because itemResponse is.
                                        val bundle =
                                            Bundle().apply {
                                                putInt(
                                                    "ARGS_ITEM_ID",
                                                    fragment.itemId
                                                )
                                                putString(
                                                    "ARGS_PRODUCT_NAME",
                                                    ExhibitionActivity.productRequest!!.title
                                                )
                                                putLong("ARGS_TIME", endDate!!)
                                                putBoolean(
                                                    "ARGS_IS_UPLOAD_PHOTO",
                                                    true
                                                )
                                                putBoolean(
                                                    "ARGS_IS_RE_EXHIBITION",
                                                    false
                                                )
                                                putString(
                                                    "ARGS_STAMP_TYPE",
                                                    stampType
                                                )
                                                putString(
                                                    "ARGS_LOTT_TYPE",
                                                    lottType
                                                )
                                                // Diversion listings tell the completion screen not
                                                // to return to the detail screen.
                                                if (fragment.isDiversion) {
                                                    putBoolean(
                                                        "ARGS_IS_BACK_DETAIL",
                                                        false
                                                    )
                                                    putBoolean(
                                                        "ARGS_IS_DIVERSION",
                                                        true
                                                    )
                                                }
                                            }
                                        showFragmentInActivity(
                                            fragment.activity,
                                            ExhibitionCompleteFragment().apply {
                                                arguments = bundle
                                            }
                                        )
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                    }
                    // Runs for every reply that is not login-expired, whichever check branch ran,
                    // and then clears the category-click flag.
                    val stamp = fragment.itemResponse!!.completeStamp
                    val dayStamp = fragment.itemResponse!!.completeDayStamp
                    val stampGet = fragment.itemResponse!!.stampGet
                    fragment.showStampDialog(stamp, dayStamp, stampGet)
                    fragment.isClickChoiceCategory = false
                }
            }
        }

        /**
         * Redraws the whole form from the shared request. If a category was chosen meanwhile, it
         * binds the category text, switches check to 2 and requests the item again, so the
         * category-change branch of handleItemResponse handles the reply.
         */
        fun restoreExhibitionState(fragment: ExhibitionFragment) {
            if (!fragment.isAdded || fragment.activity == null) return
            if (ExhibitionActivity.productRequest != null){
                fragment.refreshPhotoAdapter()
                fragment.updateViewVisibility()
                fragment.showProductCode()
                fragment.showProductName()
                fragment.dismissProgressDialog()
                // Releases any orientation lock on the current activity.
                DMOBaseActivity.getInstance()!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                if (ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest!!.choice != ProductRequest.notChoice &&
                     !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.categoryName)) {
                    bindCategoryMessage(fragment.activity, ExhibitionActivity.productRequest!!.categoryName, fragment._binding!!.aboutView.exhibitionAboutCategoryRequire, fragment._binding!!.aboutView.exhibitionAboutCategoryBody, fragment._binding!!.aboutView.exhibitionAboutCategoryTitle)
                    // Set before requestExhibitItem so its reply is treated as a category change.
                    ExhibitionActivity.productRequest!!.check = 2
                    if (ExhibitionActivity.productRequest!!.isChoiceCategory) {
                        // The category-info fetch is one-shot; its flag is cleared before the
                        // request goes out.
                        if (ExhibitionActivity.productRequest!!.isGetCategoryInfo) {
                            ExhibitionActivity.productRequest!!.isGetCategoryInfo = false
                            val choice: Int = ExhibitionActivity.productRequest!!.choice
                            val request: String =
                                CategoryInfoApi.buildRequestBody(choice, 0)
                            CategoryInfoApi().request(
                                request,
                                ExhibitionListener(fragment),
                                ExhibitionListener(fragment)
                            )
                        }
                        fragment.requestExhibitItem()
                        // Cleared so a later restore does not send the same request again.
                        ExhibitionActivity.productRequest!!.isChoiceCategory = false
                    } else {
                        fragment.isClickChoiceCategory = false
                    }
                }
                fragment.updatePriceView()
                fragment.updateDeliveryViews()
                fragment.updateProductInfoViews()
                fragment.updateSubmitButtonState()
                // Posted to the view's queue, so it runs after the redraw above has been applied.
                fragment.view?.post(ExhibitionRunnable(fragment,2))
            }

        }

        fun getAvailSt(instance: ExhibitionFragment): Int {
            return instance.availSt
        }

        fun getExhibitPhotoAdapter(instance: ExhibitionFragment): ExhibitionPhotoAdapter? {
            return  instance.exhibitPhotoAdapter
        }

        fun getFirstFromPos(instance: ExhibitionFragment): Int {
            return instance.firstFromPos
        }

        /**
         * 102 starts the multi-shot camera and 101 the single camera; onActivityResult handles
         * their results in its 102 and 101 branches.
         */
        val REQUEST_CODE_CAMERA = 102
        val REQUEST_CODE_CAMERA_AND_DELETE: Int = 101
    }

    /**
     * Shows the close dialog and returns true, so the screen closes only through one of that
     * dialog's choices.
     */
    override fun isFullScreen(): Boolean {
        showCloseConfirmDialog()
        return true
    }

    /**
     * Opens the URL in a web view one fragment level deeper than this one.
     */
    public fun openWebPage(url: String) {
        val frag = ViewUtils2.createWebViewFragment("ARG_URL", url, WebViewFragment.Companion)
        frag.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity!!.supportFragmentManager, frag)
    }

    override fun onNegativeClick(dialog: SimpleAlertDialogFragment) {

    }

    /**
     * Restores fields saved in onSaveInstanceState, re-links dialogs still on screen, reads remote
     * config, sends the fetch event and schedules the delayed runnable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("ARG_SAVE_PATH_CAMERA")))
                photoFile = File(savedInstanceState.getString("ARG_SAVE_PATH_CAMERA")!!)
            itemResponse = savedInstanceState.getSerializable("ARG_SAVE_LIST") as? ExhibitItemResponse
            itemResponse?.let {
                categMsgBody = it.categMsgBody
            }
            availSt = savedInstanceState.getInt("ARG_AVAIL_STATUS")
            // The shared flags are restored with their current values as defaults.
            isLocalSave = savedInstanceState.getBoolean("ARG_IS_LOCAL_SAVE", isLocalSave)
            isClear = savedInstanceState.getBoolean("ARG_IS_CLEAR", isClear)
            isDiversion = savedInstanceState.getBoolean("ARG_IS_DIVERSION")
            isMulti = savedInstanceState.getBoolean("ARG_IS_MULTI")
        }

        // 表示中のダイアログにリスナーを再セット
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogA0085ActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogA0085ActionListener)
            }
        // Dialogs are found by the tag they were shown with, so each tag here must match the one
        // in its show call.
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogA00828ActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogA00828ActionListener)
            }
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogConfirmActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogConfirmActionListener)
            }
        // showCloseConfirmDialog shows this dialog with the "mAlertDialogCloseActionListener"
        // suffix, which is why this tag differs from the listener's field name.
        activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mAlertDialogCloseActionListener")?.let {
                (it as AlertDialogFragment).setOnActionListener(mOnAlertDialogCloseActionListener)
            }

        // Read remote
        val remoteConfig: RemoteConfig = Repro.getRemoteConfig()

        // Missing keys give an empty string, which hides the banner and selects the default
        // toolbar.
        exposureUrl = remoteConfig[getString(R.string.const_text_id_exposure_url)]
            .asString() ?: ""
        exposureLinkUrl = remoteConfig[getString(R.string.const_text_id_exposure_link_url)]
            .asString() ?: ""
        topBarLayout = remoteConfig[getString(R.string.const_text_id_top_bar_layout)]
            .asString() ?: ""
        // Send event
        val maps = LinkedHashMap<String, String>().apply {
            put(getString(R.string.const_text_id_exposure_url), exposureUrl)
            put(getString(R.string.const_text_id_exposure_link_url), exposureLinkUrl)
            put(getString(R.string.const_text_id_top_bar_layout), topBarLayout)
            put(getString(R.string.const_text_ab_buy_new_layout),
                remoteConfig[getString(R.string.const_text_ab_buy_new_layout)]
                    .asString() ?: "")
            put(getString(R.string.const_text_ab_buy_condition_enabled),
                remoteConfig[getString(R.string.const_text_ab_buy_condition_enabled)]
                    .asString() ?: "")
            put(getString(R.string.const_text_top_morepage_buynow),
                remoteConfig[getString(R.string.const_text_top_morepage_buynow)]
                    .asString() ?: "")
            put(getString(R.string.const_text_top_morepage_buynow_condition),
                remoteConfig[getString(R.string.const_text_top_morepage_buynow_condition)]
                    .asString() ?: "")
        }
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.const_text_event_name_fetch_url), maps)

        // Runs ExhibitionRunnable mode 0 200 ms after creation, and again each time this fragment
        // becomes the one in R.id.content after a back-stack change.
        Handler().postDelayed(ExhibitionRunnable(this,0),200)
        parentFragmentManager.let { fm -> fm.addOnBackStackChangedListener { if (fm.findFragmentById(R.id.content) === this) Handler().postDelayed(ExhibitionRunnable(this, 0), 200) } }
        // Second restore block, for the photo batch and selection state.
        if (savedInstanceState != null){
            photosList = savedInstanceState.getSerializable("ARG_PHOTO_LIST") as? ArrayList<Photo>
            typeChoice = savedInstanceState.getByte("ARG_TYPE")
            isReloadImage = savedInstanceState.getBoolean("ARG_RELOAD_IMAGE")
            replaceIndex = savedInstanceState.getInt("ARG_INDEX_REPLACE")
            isLocalRemove = savedInstanceState.getBoolean("ARG_IS_LOCAL_REMOVE")
            userId = savedInstanceState.getInt("ARG_USER_ID")
        }
    }

    /**
     * Routes each result code to the request field it fills. Any successful result marks the draft
     * as changed and not to be deleted; a cancelled single-camera shot removes its empty output.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            isLocalSave = false
            isClear = false

            when (requestCode) {
                // ------------------------------------------------------------
                // 0. カメラ撮影
                // ------------------------------------------------------------
                101 -> {
                    // Below Android Q the file is registered in MediaStore by path so it shows in
                    // the gallery; from Q on, launchCamera already created the entry.
                    if (photoFile != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && null != context) {
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            values.put(
                                MediaStore.Images.Media.DATA, photoFile!!.getPath()
                            )
                            context!!.getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                            )
                        }

                        val finalPath = photoFile!!.getPath()
                        // Only slots 0 to 9 are written; the form holds at most ten images.
                        if ((replaceIndex in 0..<10)) {
                            updatePhotoAt(replaceIndex, finalPath)
                        }
                    }
                }

                // ------------------------------------------------------------
                // 1. アルバム選択（複数枚）
                // ------------------------------------------------------------
                102 -> {
                    // The multi-shot camera returns the whole list, which replaces the request's
                    // images; each photo loses its focus flag first.
                    val listPath: ArrayList<Photo>? =
                        intent?.getSerializableExtra("ARGS_PATH_LIST") as ArrayList<Photo>?

                    listPath?.forEach { photo ->
                        photo.isFocus = false
                    }

                    val currentProductRequest = ExhibitionActivity.productRequest
                    currentProductRequest!!.listImgFullPath.clear()
                    currentProductRequest.listImgFullPath.addAll(listPath as Collection<Photo>)

                    exhibitPhotoAdapter.notifyDataSetChanged()
                }

                // ------------------------------------------------------------
                // 2. バーコード読み取り → 商品情報セット
                // ------------------------------------------------------------
                103 -> {
                    // Without a bundle nothing changes. The POS code is stored before the null
                    // check, so it is kept even when the lookup returned no info.
                    val bundle = intent?.getBundleExtra("ARGS_BUNDLE") ?: return
                    val barcodeInfo = bundle.getParcelable<GetBarcodeInfoResponse>(
                        "ARGS_BARCODE_INFO_RESPONSE"
                    )

                    ExhibitionActivity.productRequest?.posCode =
                        bundle.getString("ARGS_POS_CODE").toString()
                    if (barcodeInfo == null) return

                    ExhibitionActivity.productRequest!!.title = (barcodeInfo.title)
                    ExhibitionActivity.productRequest!!.comment = (barcodeInfo.comment)
                    // categInfo must be present whenever barcodeInfo is.
                    ExhibitionActivity.productRequest!!.choice = (barcodeInfo.categInfo!!.categoryId)

                    // The text starts with a fixed label and adds each path name after a
                    // full-width ">": paths [A, B] give label＞A＞B. Here entry 0 is not skipped,
                    // unlike updateCategoryInfo.
                    val sBuffer = StringBuilder()
                    sBuffer.append("メインカテゴリ")
                    if (barcodeInfo.allCategPaths != null) {
                        for (category in barcodeInfo.allCategPaths) {
                            sBuffer.append("＞" + category.categoryName)
                        }

                        if (!TextUtils.isEmpty(sBuffer)) {
                            ExhibitionActivity.currentProductRequest!!
                                .categoryName = sBuffer.toString()
                            if (_binding != null) {
                                bindCategoryMessage(
                                    activity,
                                    sBuffer.toString(),
                                    _binding!!.aboutView.exhibitionAboutCategoryRequire,
                                    _binding!!.aboutView.exhibitionAboutCategoryBody,
                                    _binding!!.aboutView.exhibitionAboutCategoryTitle,
                                )
                            }
                        }
                    }

                    showProductCode()
                    showProductName()
                }

                // 画像選択の結果
                600 -> handlePickedImage(0, intent)
                601 -> handlePickedImage(1, intent)
                602 -> handlePickedImage(2, intent)
                603 -> handlePickedImage(3, intent)
                604 -> handlePickedImage(4, intent)
                605 -> handlePickedImage(5, intent)
                606 -> handlePickedImage(6, intent)
                607 -> handlePickedImage(7, intent)
                608 -> handlePickedImage(8, intent)
                609 -> handlePickedImage(9, intent)

                // ------------------------------------------------------------
                // 3. 配送方法
                // ------------------------------------------------------------
                1000 -> {
                    // The chosen methods come back as one string stored as subText; ARG_IS_CHECK
                    // becomes shipSaveFlg 1 or 0. The method row and its divider are hidden once a
                    // choice is made.
                    if (intent == null) return
                    val deliveryInfo = intent?.getStringExtra("ARG_S")
                    val currentDefaultValue =
                        intent?.getBooleanExtra("ARG_IS_DEFAULT_DELIVERY", false) ?: false
                    val isCheck = if (intent?.getBooleanExtra("ARG_IS_CHECK", false) == true) 1 else 0

                    ExhibitionActivity.productRequest?.subText = deliveryInfo
                    ExhibitionActivity.productRequest?.shipSaveFlg = (isCheck)
                    ExhibitionActivity.productRequest?.isDeliveryMethodDefault = (currentDefaultValue)

                    _binding?.saleView?.deliverySection?.deliveryMethodRow?.visibility = View.GONE
                    _binding?.saleView?.deliveryMethodDivider?.visibility = View.GONE

                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 4. 配送地域
                // ------------------------------------------------------------
                1200 -> {
                    // The extra is a prefecture label; prefId becomes its position plus one, or 0
                    // for an unknown label.
                    val area = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            area,
                            _binding!!.saleView.deliverySection.deliveryCityRequire,
                            _binding!!.saleView.deliverySection.deliveryCityBody,
                            _binding!!.saleView.deliverySection.deliveryCityTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.prefId = (listCityName.indexOf(area) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 4-2. 商品の発送元地域
                // ------------------------------------------------------------
                1250 -> {
                    // Same mapping as 1200, but the label is shown in the product-origin row of
                    // the about view.
                    val area = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            area,
                            _binding!!.aboutView.exhibitionAboutProductCityRequire,
                            _binding!!.aboutView.exhibitionAboutProductCityBody,
                            _binding!!.aboutView.exhibitionAboutProductCityTitle,
                        )
                    }

                    ExhibitionActivity.productRequest?.prefId = (indexOfItem(listCityName, area) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 5. 配送送料負担
                // ------------------------------------------------------------
                1100 -> {
                    // A missing extra counts as true; true stores shipFeeFreeFlg 1, false stores
                    // 0.
                    if (intent == null) return
                    val isPayedByBuyer =
                        intent?.getBooleanExtra(
                            "INTENT_RESULT_KEY",
                            true,
                        ) ?: true
                    ExhibitionActivity.productRequest?.shipFeeFreeFlg = (if (isPayedByBuyer) 1 else 0)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 6. 商品状態（新品・中古など）
                // ------------------------------------------------------------
                1700 -> {
                    val status = intent?.getStringExtra(Intent.EXTRA_TEXT)

                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            status,
                            _binding!!.aboutView.exhibitionAboutProductStatusRequire,
                            _binding!!.aboutView.exhibitionAboutProductStatusBody,
                            _binding!!.aboutView.exhibitionAboutProductStatusTitle,
                        )
                    }

                    // Position plus one becomes the condition code: the third label stores 3.
                    ExhibitionActivity.productRequest?.itemCondition =
                        (indexOfItem(
                            listProductStatus,
                            status
                        ) + 1)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 7. 重量選択
                // ------------------------------------------------------------
                1300 -> {
                    if (intent == null) return
                    val weightFull = intent?.getStringExtra(Intent.EXTRA_TEXT)
                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            weightFull,
                            _binding!!.saleView.deliverySection.deliveryWeightRequire,
                            _binding!!.saleView.deliverySection.deliveryWeightBody,
                            _binding!!.saleView.deliverySection.deliveryWeightTitle,
                        )
                    }

                    // Weights are stored in grams. "kg" is removed first: "2kg" becomes "2", which
                    // does not end in 'g', giving 2 × 1000 = 2000; "500g" still ends in 'g', so
                    // the 'g' goes and 500 is stored. Labels must be whole numbers, since toInt
                    // throws otherwise.
                    val normalized = weightFull!!.replace("kg", "")
                    val weightValue =
                        if (normalized[normalized.length - 1] == 'g') normalized.replace(
                            "g",
                            ""
                        ).toInt()
                        else normalized.toInt() * 1000

                    ExhibitionActivity.productRequest?.weight = weightValue
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 8. サイズ選択
                // ------------------------------------------------------------
                1400 -> {
                    if (intent == null) return
                    val sizeFull = intent.getStringExtra(Intent.EXTRA_TEXT)
                    if (_binding != null) {
                        bindCategoryMessage(
                            activity,
                            sizeFull,
                            _binding!!.saleView.deliverySection.deliverySizeRequire,
                            _binding!!.saleView.deliverySection.deliverySizeBody,
                            _binding!!.saleView.deliverySection.deliverySizeTitle,
                        )
                    }

                    // "60cm" stores 60; the label must be a whole number before "cm".
                    ExhibitionActivity.productRequest?.size = sizeFull!!.replace("cm", "").toInt()
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 8-2. 商品の選択肢
                // ------------------------------------------------------------
                1500 -> {
                    val choice = intent?.getStringExtra(Intent.EXTRA_TEXT)
                    _binding?.saleView?.productChoiceText?.text = "" + choice

                    // Flag 1 only for the first label; any other label, or an unknown one, stores
                    // 0.
                    ExhibitionActivity.productRequest?.productChoiceFlg =
                        if (indexOfItem(listProductChoice, choice) == 0) 1 else 0
                }

                // ------------------------------------------------------------
                // 9. オークション・即決時間設定
                // ------------------------------------------------------------
                1600 -> {
                    if (intent == null) return
                    val editStart = intent?.getStringExtra("ARG_ED_START")
                    val editNow = intent?.getStringExtra("ARG_ED_NOW")
                    val bidCountText = intent?.getStringExtra("ARG_TV_NUMBER")
                    val autoRetryText = intent?.getStringExtra("ARG_TV_AUTO_NUMBER")
                    // Hour and duration default to -1 when their extras are missing.
                    val hour = intent?.getIntExtra("ARG_INDEX_HOUR", -1)
                    val duration = intent?.getIntExtra("ARG_TEXT_DATE_RESULT", -1)
                    val isFixedPrice =
                        intent?.getBooleanExtra("ARG_SWITCH_CHOICE", false)

                    if (ExhibitionActivity.productRequest != null) {

                        // 開始価格
                        val price =
                            if (!TextUtils.isEmpty(editStart)) editStart!!.replace(",", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.price =
                            (price)

                        // 即決価格
                        val unitPrice =
                            if (!TextUtils.isEmpty(editNow)) editNow!!.replace(",", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.unitPrice =
                            (unitPrice)

                        // 個数
                        val itemNum =
                            if (!TextUtils.isEmpty(bidCountText)) bidCountText!!.replace(",", "")
                                .replace("個", "").toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.itemNum =
                            (itemNum)

                        // 回数
                        val retryInit =
                            if (!TextUtils.isEmpty(autoRetryText)) autoRetryText!!.replace("回", "")
                                .toInt() else ProductRequest.notChoice
                        ExhibitionActivity.productRequest!!.retryInit =
                            (retryInit)

                        ExhibitionActivity.productRequest!!.hour = (hour!!)

                        // 固定 or オークションの切り替え
                        if (isFixedPrice!!) {
                            ExhibitionActivity.productRequest!!.unitPrice =
                                (ExhibitionActivity.productRequest!!.price)
                            ExhibitionActivity.productRequest!!.retryInit =
                                (ProductRequest.notChoice)
                            ExhibitionActivity.productRequest!!.hour =
                                (Calendar.getInstance()[Calendar.HOUR_OF_DAY])
                            ExhibitionActivity.productRequest!!.isChoicePrice =
                                (true)
                            ExhibitionActivity.productRequest!!.period =
                                (ProductRequest.notChoice)
                        } else {
                            // Auction: period is the chosen index plus 3, so index 2 stores 5.
                            ExhibitionActivity.productRequest!!.period =
                                (duration!! + 3)
                            ExhibitionActivity.productRequest!!.isChoicePrice =
                                (false)
                        }

                        updateSubmitButtonState()
                    }
                }

                // ------------------------------------------------------------
                // 10. 車両情報
                // ------------------------------------------------------------
                1800 -> {
                    if (intent == null) return
                    // The whole vehicle object is replaced; the cast throws when the extra is
                    // missing.
                    ExhibitionActivity.productRequest?.vehicle =
                        (intent?.getSerializableExtra("ARG_VEHICLE_RESULT") as Vehicle)
                    updateSubmitButtonState()
                }

                // ------------------------------------------------------------
                // 11. 車両情報（2）
                // ------------------------------------------------------------
                1900 -> {
                    if (intent == null) return
                    ExhibitionActivity.productRequest?.vehicle =
                        (intent?.getSerializableExtra("ARG_VEHICLE2_RESULT") as Vehicle)
                    updateSubmitButtonState()
                }

                2000 -> {
                    // 安全ガード：intent が null の場合は処理しない
                    val data = intent ?: return

                    // 1. 戻ってきたデータを取得
                    val resultList = data.getSerializableExtra("PHOTO_KEY") as ArrayList<Photo>
                    val resultType = data.getByteExtra("TYPE_CHOICE_KEY", 0)

                    // 2. 保持しているリストを更新
                    // nullの場合はnew、あればclearしてからaddAll
                    if (photosList == null) {
                        photosList = ArrayList()
                    } else {
                        photosList!!.clear()
                    }

                    // 3. データをセット
                    photosList!!.addAll(resultList)
                    typeChoice = resultType

                    // Set before processing starts, so a recreation in mid-batch restarts it from
                    // onViewCreated.
                    isReloadImage = true

                    // 4. 画像処理や画面更新開始
                    startPhotoProcessing()
                }

                2200 -> {
                    if (intent == null) return
                    val item = intent.getSerializableExtra(
                        "TEMPLATE_RESULT_ITEM_KEY"
                    ) as ItemCommentModel

                    // A template without text leaves the current comment unchanged.
                    if (item.msgStr != null) {
                        ExhibitionActivity.productRequest?.comment = item.msgStr!!
                    }
                }

                else -> {}
            }
        } else {
            // Cancelled single-camera shot: the empty file is deleted and, on Q and newer, its
            // MediaStore entry too; a SecurityException during that delete is ignored.
            if (requestCode == 101) {
                if (photoFile != null) {
                    photoFile!!.delete()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cameraUri != null) {
                        try {
                            context!!.getContentResolver().delete(cameraUri!!, null, null)
                        } catch (ignored: SecurityException) {
                        }
                        cameraUri = null
                    }
                }
            }
        }
    }

    override fun onLeftClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Chooses where the request comes from, in this order: none yet (a blank request and stop), AI
     * arguments, an item response with an itemId (diversion), a saved draft, or a new request that
     * fetches item info. userId and the AI ids are read only past the first case.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity!!.window.attributes.windowAnimations =
            R.style.Animation_MboK_ActivityExhibition

        // With no request at all a blank one is made and the method stops, so userId stays 0, the
        // arguments are not read and no draft is restored.
        if (ExhibitionActivity.productRequest == null) {
            ExhibitionActivity.productRequest = ProductRequest()
            return
        }

        // 商品詳細・オークションからの遷移
        arguments?.let {
            if (it.getSerializable(ExhibitionActivity.ARG_RESPONSE) != null) {
                // Response passed in by the caller; its crumb key, shipping list, payment flag,
                // city name and availability are copied at once.
                itemResponse = it.getSerializable(ExhibitionActivity.ARG_RESPONSE) as ExhibitItemResponse

                // CRUMB KEYのセット
                itemResponse!!.crumb_key?.let {
                    ExhibitionActivity.productRequest!!.crumbKey = it
                }

                itemResponse!!.buildSortedShipList()
                ExhibitionActivity.productRequest!!.allAvlShipList =
                        itemResponse!!.sortedAllAvlShipList
                ExhibitionActivity.productRequest!!.mbpayFlag =
                        itemResponse!!.mbpayKyk
                ExhibitionActivity.productRequest!!.cityName =
                        itemResponse!!.prefIdName
                availSt = itemResponse!!.AVAIL_ST
            }
        }

        // ユーザID
        if (activity != null) {
            if (LoginManager.hasSessionCookie()) {
                userId = LoginManager.getUserId()
            }
        }

        aiId = arguments?.getString("ARG_AI_ID") ?: ""
        aiType = arguments?.getString("ARG_AI_TYPE") ?: ""

        // 商品データの復旧前にチョイス設定が上書きされないようにしておく
        if (aiId.isNotEmpty()) {
            // A request without an aiId has not been saved as this AI listing yet, so closing will
            // ask whether to save.
            if (ExhibitionActivity.productRequest?.aiId.isNullOrEmpty()) {
                isLocalSave = false
            }
            // populateProductRequest overwrites choice with the response's value, so the earlier
            // choice is put back afterwards. Like the diversion path, this needs itemResponse to
            // be non-null.
            var choice = ExhibitionActivity.productRequest?.choice ?: ProductRequest.notChoice
            populateProductRequest()
            ExhibitionActivity.productRequest?.let {
                it.aiId = aiId
                it.aiType = aiType
                it.choice = choice
            }
        } else if (itemResponse != null && itemResponse!!.itemId != 0) {
            populateProductRequest()
            // An existing item is relisted as a diversion; its source id is sent on submit.
            isDiversion = true
            diversionItemId = arguments!!.getInt("ARG_DIVERSION_ITEM_ID", 0)
        } else {
            // リクエストに商品データセットがあるかどうか
            if (activity != null && ExhibitionManager.create(activity!!, userId).getFileObject() != null) {
                ExhibitionActivity.productRequest = ExhibitionManager.create(activity!!, userId).getFileObject()

                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.categoryName)) {
                    // A restored category makes restoreExhibitionState request category data
                    // again.
                    ExhibitionActivity.productRequest!!.isChoiceCategory = true
                }

                // Values from a passed-in response take precedence over the draft's crumb key,
                // payment flag and shipping list.
                if (itemResponse != null) {
                    ExhibitionActivity.productRequest!!.crumbKey = itemResponse!!.crumb_key
                    ExhibitionActivity.productRequest!!.mbpayFlag = itemResponse!!.mbpayKyk
                    itemResponse!!.buildSortedShipList()
                    ExhibitionActivity.productRequest!!.allAvlShipList = itemResponse!!.sortedAllAvlShipList
                }
                if (ExhibitionActivity.productRequest != null) {
                    // prefId 0 comes from an unknown label (-1 + 1) and is normalised to
                    // notChoice.
                    if (ExhibitionActivity.productRequest!!.prefId == 0) {
                        ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                    }
                }

                // 画像リストにPhoto以外が入っている場合は画像リストを初期化する
                if (ExhibitionActivity.productRequest!!.listImgFullPath.size > 0) {
                    // A draft whose image list holds something other than Photo objects fails this
                    // cast; the list and region are then cleared and saved, and ExhibitionRunnable
                    // mode 1 runs after 500 ms.
                    try {
                        val test = ExhibitionActivity.productRequest!!.listImgFullPath[0] as Photo
                    } catch (e: ClassCastException) {
                        Handler().postDelayed(
                            ExhibitionRunnable(this, 1),
                            500
                        )
                        ExhibitionActivity.currentProductRequest!!.listImgFullPath = ArrayList()
                        ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                        saveProductRequest()
                    }
                }

                // 復元した商品データからAI情報を引き継ぐ
                if (aiId.isEmpty()) {
                    aiId = ExhibitionActivity.productRequest?.aiId ?: ""
                    aiType = ExhibitionActivity.productRequest?.aiType ?: ""
                }
                // The draft path ends here, skipping the item fetch and auction defaults below.
                return
            }

            if (ExhibitionActivity.productRequest == null) {
                ExhibitionActivity.productRequest = ProductRequest()
            }
            // Without a response, fetch item info first (check 1).
            if (itemResponse == null) {
                // 商品データが復元されていない場合
                ExhibitionActivity.productRequest!!.check = 1
                requestExhibitItem()
            }
            if (activity is ExhibitionActivity) {
                val activity = activity as ExhibitionActivity
                val bundle = activity.intent.extras
                // IS_AUCTION defaults to true. Auction gives isChoicePrice false and
                // shipFeeFreeFlg 0; otherwise fixed price with shipFeeFreeFlg 1.
                val isAuction = bundle?.getBoolean("IS_AUCTION", true) ?: true
                ExhibitionActivity.productRequest!!.isChoicePrice = !isAuction
                ExhibitionActivity.productRequest!!.shipFeeFreeFlg = if (isAuction) 0 else 1
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container must be non-null.
        _binding = FragmentExhibitionBinding.inflate(inflater, container!!)
        return _binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
        // Resets the selected photos kept by SelectImageFragment to an empty list.
        SelectImageFragment.setSelectedPhotos(ArrayList())
    }

    fun finishWithTransition() {
        val activity = activity
        if (activity != null) {
            // overridePendingTransition is called right after finish so the exit animation
            // replaces the default one.
            activity.finish()
            activity.overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit)
        }
    }

    /**
     * Button of the category notice: position 0 opens the required-info page built from basePath
     * plus categCommonRequiredUrl, then clears the title, category choice and notice so the user
     * has to choose again, and saves. Any other position just closes the dialog.
     */
    override fun onRightClick(position: Int, dialog: Dialog) {
        if (position == 0) {
            val frag = ViewUtils2.createWebViewFragment("ARG_URL",
                    itemResponse!!.basePath +
                            itemResponse!!.categCommonRequiredUrl,
                    WebViewFragment).apply { setFragmentLevel(this@ExhibitionFragment.getFragmentLevel() + 1) }
            showFragment(fragmentManager, frag)
            val request = ExhibitionActivity.productRequest!!
            request.title = ""
            request.isChoiceCategory = false
            request.choice = ProductRequest.notChoice

            itemResponse!!.clearCategMsgBody()
            categMsgBody = ""
            saveProductRequest()
        } else {
            dialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Posts the request to the exhibit API. productRequest.check must be set first; it decides
     * whether the progress dialog can be cancelled and whether the diversion id is sent.
     */
    fun requestExhibitItem() {
        val isExhibitItemRequest = ExhibitionActivity.productRequest!!.check == 0
        if (isExhibitItemRequest) {
            // ProgressDialog のキャンセルを制限する。
            showProgressDialogCancelable(false)
        } else {
            // ProgressDialog のキャンセルを許可する。
            showProgressDialogCancelable(true)
        }
        // Consumed once, so only the reply to this request can open the price input.
        val isUpdateBuyNow = isClickedPriceInput
        isClickedPriceInput = false

        // The diversion id goes out only with a real submit of a diversion listing; all other
        // requests send 0.
        if (isDiversion) {
            if (ExhibitionActivity.productRequest!!.check == 0) {
                ExhibitionActivity.productRequest!!
                        .diversion = diversionItemId
            } else {
                ExhibitionActivity.productRequest!!.diversion = 0
            }
        } else {
            ExhibitionActivity.productRequest!!.diversion = 0
        }
        ExhibitItemAPI()
        // All form fields travel as a query string built from the shared request; WWrapper and
        // YWrapper receive the reply and the error.
        val request: GsonRequest<*> = GsonRequest(
            Request.Method.POST, "https://www.market.example/ServiceApi/V2/_exhibitItem",
            ExhibitItemResponse::class.java,
            WWrapper(this, isUpdateBuyNow, 2),
            YWrapper(this),
            ExhibitItemAPI.buildQueryString(ExhibitionActivity.productRequest!!)
        )
        ViewUtils2.enqueueRequest(DMOApplication, request)
    }

    /**
     * Enables submit when required fields are filled. Always: title, category, comment, condition,
     * price, and a city name or prefId. Then for vehicle categories (mtBody > 0) an initial year
     * plus either unit "unknown" or a known unit with a distance; with shipFeeFreeFlg 1 only a
     * delivery method; otherwise method, size, weight and a city or prefId.
     */
    fun updateSubmitButtonState() {
        if (_binding == null) {
            return
        }
        val enabled = !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title) && ExhibitionActivity.productRequest!!.choice != ProductRequest.notChoice && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.comment) && ExhibitionActivity.productRequest!!.itemCondition != ProductRequest.notChoice && ExhibitionActivity.productRequest!!.price != ProductRequest.notChoice &&
                (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName) || ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) &&
                if (ExhibitionActivity.productRequest!!.mtBody > 0) !TextUtils.equals(ExhibitionActivity.productRequest!!.vehicle.unit, "unknown") && ExhibitionActivity.productRequest!!.vehicle.distance != ProductRequest.notChoice && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.initYear)
                        || TextUtils.equals(ExhibitionActivity.productRequest!!.vehicle.unit, "unknown") && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.initYear) else if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText) else !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText) && ExhibitionActivity.productRequest!!.size != ProductRequest.notChoice && ExhibitionActivity.productRequest!!.weight != ProductRequest.notChoice &&
                (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice || !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName))
        _binding!!.submitButton.isEnabled = enabled
    }

    /**
     * Returns true only after opening the purchase page, which happens when AVAIL_ST is 0; callers
     * treat false as "go on".
     */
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

    override fun onLinkClick(urlString: String?) {
        openWebPage(urlString ?: return)
    }

    /**
     * Saves the draft and the scroll offset whenever the screen leaves the foreground; _binding
     * must still exist here.
     */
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
                // Walks backwards so removeAt does not shift entries not yet checked: with 3
                // photos and index 2 missing, removing it leaves indexes 0 and 1 in place.
                var i = ExhibitionActivity.productRequest!!.listImgFullPath.size - 1
                while (i >= 0) {
                    val path = ExhibitionActivity.productRequest!!.listImgFullPath[i].path
                    if (!File(path).exists()) {
                        // Non-editable photos have server URLs as paths and are kept even though
                        // no local file exists.
                        if (ExhibitionActivity.productRequest!!.listImgFullPath[i].canEdit) {
                            ExhibitionActivity.productRequest!!.listImgFullPath.removeAt(i)
                        }
                    }
                    i--
                }
            } catch (cce: ClassCastException) {
                // An unreadable list deletes the draft and closes the screen 500 ms later.
                Handler().postDelayed({
                    activity?.let { ExhibitionManager.create(it, userId).save(null) }
                    activity!!.finish()
                }, 500)

                // The saved photo list is unreadable: start over with an empty one.
                ExhibitionActivity.currentProductRequest!!.listImgFullPath = ArrayList()
                ExhibitionActivity.productRequest!!.prefId = ProductRequest.notChoice
                saveProductRequest()
            }
        }
        refreshPhotoAdapter()
    }

    /**
     * Saves the camera path, response, batch state and flags. The shared flags are written with
     * putSerializable and read back with getBoolean. Running image tasks are cancelled, which
     * leaves isReloadImage true so the batch restarts after recreation.
     */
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

    /**
     * Diversion shows a leave-or-stay dialog. Otherwise unsaved changes bring the save, discard
     * and cancel dialog; with none the screen closes at once, deleting the draft first when
     * isClear is set.
     */
    fun showCloseConfirmDialog() {
        if (isDiversion) {
            val args = Bundle()
            args.putString("ARGS_TITLE", getString(R.string.exhibition_exit_dateil))
            args.putString("ARGS_MESSAGE", getString(R.string.confirm_close_exhibit))
            args.putString("ARGS_POSITIVE", getString(R.string.exhibition))
            args.putString("ARGS_NEGATIVE", getString(R.string.close_cancel))
            val dialog = AlertDialogFragment.Companion.newInstance(args, mOnAlertDialogCloseActionListener)
            dialog.setTargetFragment(this, 1)
            dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "mAlertDialogCloseActionListener")
        } else {
            if (!isLocalSave) { // Not local save yet.
                val title = resources.getString(R.string.figure_local_save_title)
                val message = resources.getString(R.string.figure_local_save_message)
                val positiveText = resources.getString(R.string.save)
                val negativeText = resources.getString(R.string.discard)
                val neutralText = resources.getString(R.string.cancel)
                val args = bundleOf("ARGS_TITLE" to title, "ARGS_MESSAGE" to message)
                args.putString("ARGS_POSITIVE", positiveText)
                args.putString("ARGS_NEGATIVE", negativeText)
                args.putString("ARGS_NEUTRAL", neutralText)
                val dialogFragment = AlertDialogFragment.Companion.newInstance(args, mOnAlertDialogA0085ActionListener)
                dialogFragment.setTargetFragment(this, 1)
                dialogFragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "mOnAlertDialogA0085ActionListener")
            } else {
                if (isClear) ExhibitionManager.create(activity!!, userId).save(null)
                finishWithTransition()
            }
        }
    }

    /**
     * Handles the option chosen in the image selection dialog.
     */
    override fun onItemSelected(dialog: ImageSelectionDialog, item: String) {
        val args = dialog.arguments
        // Missing arguments mean slot 0.
        val saveIndex = args?.getInt("SAVE_INDEX") ?: 0
        dialog.dismiss()
        if (item == getString(R.string.image_from_gallery)) {
            // Editing a slot opens the single picker; otherwise the multi-select library. Each
            // needs its permission; without it, onRequestPermissionsResult opens the same screen
            // after a grant.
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
            // Multi-shot adds new pictures unless the dialog came from an existing slot.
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
            val application = DMOApplication.instance
            application.trackRepro(getString(R.string.event_exhibition_retouch_with))
            replaceIndex = saveIndex
            editPhotoWithExternalApp()
        } else if (item == getString(R.string.delete)) {
            // Removes the slot; saveIndex must lie inside the list.
            ExhibitionActivity.productRequest!!.listImgFullPath.removeAt(saveIndex)
            exhibitPhotoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends the slot's picture to an external editor. It lists every app that handles ACTION_EDIT
     * for the image, drops packages named in photo_app_black_list and shows a chooser; the result
     * returns as 600 + replaceIndex. A toast tells the user when no app remains.
     */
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
        // MATCH_ALL lists all matching activities from Android M on; older versions only list
        // default ones.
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
            // From M on, the chooser wraps an empty intent and offers every target as an initial
            // intent; below M the first target becomes the main intent and the rest are extras.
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
        // photosList must be non-null. Type 1 replaces one slot; otherwise the request's images
        // are cleared and the batch is added again from index 0 in order.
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

    /**
     * 変数に挿入
     */
    fun populateProductRequest() {
        // Server images become non-editable entries whose path and thumbnail are the image URL.
        if (itemResponse!!.imageUrlList != null && itemResponse!!.imageUrlList!!.isNotEmpty()) {
            val listImgFullPath = ArrayList<Photo>()
            for (imageUrlResponse in itemResponse!!.imageUrlList!!) {
                val photo = Photo()
                photo.path = imageUrlResponse.imageUrl
                photo.imageName = imageUrlResponse.imageName
                photo.pathThumb = imageUrlResponse.imageUrl
                photo.canEdit = false
                listImgFullPath.add(photo)
            }
            ExhibitionActivity.productRequest!!.listImgFullPath = listImgFullPath
        }
        val activeRequest = ExhibitionActivity.currentProductRequest!!
        activeRequest.itemId = itemResponse!!.itemId
        val request = ExhibitionActivity.productRequest
        if (request != null) {
            request.mtBody = itemResponse!!.mtBody
            if (!TextUtils.isEmpty(itemResponse!!.crumb_key)) {
                request.crumbKey = itemResponse!!.crumb_key
            }
            request.mbpayFlag = itemResponse!!.mbpayKyk
            if (!TextUtils.isEmpty(itemResponse!!.ttl)) {
                request.title = itemResponse!!.ttl!!
            }
            if (!TextUtils.isEmpty(itemResponse!!.cmt)) {
                request.comment = itemResponse!!.cmt!!
            }
            // A deleted-category notice is shown instead of taking over the category; choice and
            // category name are set only when no such notice exists.
            if (!TextUtils.isEmpty(itemResponse!!.delCategMessage)) {
                val msg = itemResponse!!.delCategMessage!!
                val bundle = Bundle()
                bundle.putString("ARGS_MESSAGE", msg)
                bundle.putString("ARGS_POSITIVE", getString(R.string.all_ok))
                val fragment = AlertDialogFragment.newInstance(bundle, null)
                fragment.setTargetFragment(this, 1)
                fragment.show(
                    activity!!.supportFragmentManager,
                    AlertDialogFragment.tag + "CategoryMessage"
                )
            } else {
                request.choice = itemResponse!!.count
                if (!TextUtils.isEmpty(itemResponse!!.categoryName)) {
                    request.categoryName = itemResponse!!.categoryName!!
                }
            }
            if (!TextUtils.isEmpty(itemResponse!!.categMsgBody)) {
                categMsgBody = itemResponse!!.categMsgBody
            }
            request.price = itemResponse!!.pri
            // A buy-now price of 0 keeps the request's current value.
            if (itemResponse!!.uPri != 0) {
                request.unitPrice = itemResponse!!.uPri
            }
            request.retryInit = itemResponse!!.retryInit
            request.itemNum = itemResponse!!.itemNum
            request.hour = itemResponse!!.hour
            request.period = itemResponse!!.period
            // Equal start and buy-now prices are treated as a fixed-price listing.
            if (request.price == request.unitPrice) {
                request.isChoicePrice = true
            }

            /**
             * get Shipping
             */
            itemResponse!!.buildSortedShipList()
            request.allAvlShipList = itemResponse!!.sortedAllAvlShipList
            var subText = ""
            // Adds "id=1&" for each selected method and drops the trailing "&": ids 3 and 7
            // selected give "3=1&7=1".
            for (i in itemResponse!!.allAvlShipList.indices) {
                if ((itemResponse!!.allAvlShipList[i] as ShitList).selected == 1) {
                    subText =
                        StringBuilder(subText).append((itemResponse!!.allAvlShipList[i] as ShitList).shipId)
                            .append("=1&")
                            .toString()
                }
            }
            if (!TextUtils.isEmpty(subText)) {
                subText = subText.substring(0, subText.length - 1)
                request.subText = subText
            }
            request.shipFeeFreeFlg = itemResponse!!.shipFeeFreeFlg
            request.shipSaveFlg = itemResponse!!.shipSaveFlg
            request.size = itemResponse!!.siz
            request.weight = itemResponse!!.wei
            request.secondType = itemResponse!!.t2
            request.itemCondition = itemResponse!!.itemCondition
            if (request.vehicle == null) {
                request.vehicle = Vehicle()
            }
            request.vehicle.distance = itemResponse!!.distance
            if (!TextUtils.isEmpty(itemResponse!!.initYear)) {
                request.vehicle.initYear = itemResponse!!.initYear!!
            }
            if (!TextUtils.isEmpty(itemResponse!!.unit)) {
                request.vehicle.unit = itemResponse!!.unit!!
                // Unit "unknown" with distance 0 means no distance was chosen.
                if (request.vehicle.unit.equals(
                        "unknown",
                        ignoreCase = true
                    ) && request.vehicle.distance == 0
                ) {
                    request.vehicle.distance = ProductRequest.notChoice
                }
            }
            request.vehicle.modelYear = itemResponse!!.modelYear
            // Server codes are 1-based and the request's are 0-based, so 1 is subtracted. Colour
            // code 99 maps to the last entry of array_body_colors: with 12 colours, 99 becomes 11.
            request.vehicle.colorType = itemResponse!!.colorType - 1
            request.vehicle.bodyColor1 =
                if (itemResponse!!.bodyColor1 == 99) {
                    resources.getStringArray(R.array.array_body_colors).size - 1
                } else {
                    itemResponse!!.bodyColor1 - 1
                }
            request.vehicle.bodyColor2 =
                if (itemResponse!!.bodyColor2 == 99) {
                    resources.getStringArray(R.array.array_body_colors).size - 1
                } else {
                    itemResponse!!.bodyColor2 - 1
                }
            if (!TextUtils.isEmpty(itemResponse!!.country)) {
                request.vehicle.country = itemResponse!!.country
            }
            if (!TextUtils.isEmpty(itemResponse!!.colorName)) {
                request.vehicle.colorName = itemResponse!!.colorName!!
            }
            if (itemResponse!!.initExpire != null) {
                // "no" in any case stores an empty expiry.
                request.vehicle.initExpire =
                    if (itemResponse!!.initExpire.equals("no", ignoreCase = true)) {
                        ""
                    } else {
                        itemResponse!!.initExpire!!
                    }
            }
            request.vehicle.expireYear = itemResponse!!.expireYear
            request.vehicle.expireMon = itemResponse!!.expireMon
            // 0 doors means not chosen; engine volume 0 is handled the same way below.
            request.vehicle.doorNum =
                if (itemResponse!!.doorNum == 0) {
                    ProductRequest.notChoice
                } else {
                    itemResponse!!.doorNum
                }
            // For these fields 99 is kept as is; transmission code 4 is also stored as 99.
            request.vehicle.bodyType =
                if (itemResponse!!.bodyType == 99) {
                    99
                } else {
                    itemResponse!!.bodyType - 1
                }
            request.vehicle.transmType =
                if (itemResponse!!.transmType == 4) {
                    99
                } else {
                    itemResponse!!.transmType - 1
                }
            request.vehicle.capacity = itemResponse!!.capacity - 1
            request.vehicle.handle =
                if (itemResponse!!.handle == 99) {
                    99
                } else {
                    itemResponse!!.handle - 1
                }
            request.vehicle.powerType =
                if (itemResponse!!.powerType == 99) {
                    99
                } else {
                    itemResponse!!.powerType - 1
                }
            request.vehicle.usageType = itemResponse!!.usageType - 1
            request.vehicle.importPath =
                if (itemResponse!!.importPath == 99) {
                    99
                } else {
                    itemResponse!!.importPath - 1
                }
            request.vehicle.enginevol =
                if (itemResponse!!.enginevol == 0) {
                    ProductRequest.notChoice
                } else {
                    itemResponse!!.enginevol
                }
            request.vehicle.driveSystem =
                if (itemResponse!!.driveSystem == 99) {
                    99
                } else {
                    itemResponse!!.driveSystem - 1
                }
            request.vehicle.maintFlg = itemResponse!!.maintFlg - 1
            request.vehicle.repairFlg = itemResponse!!.repairFlg - 1
            request.vehicle.guarantFlg = itemResponse!!.guarantFlg - 1
            if (!TextUtils.isEmpty(itemResponse!!.underFrameNumber)) {
                request.vehicle.underFrameNumber =
                    itemResponse!!.underFrameNumber!!
            }
            request.vehicle.recycleDepositCharge =
                itemResponse!!.recycleDepositCharge
            request.vehicle.maintenanceSt = itemResponse!!.maintenanceSt
            request.vehicle.storageSt = itemResponse!!.storageSt
            request.vehicle.oneOwner = itemResponse!!.oneOwner
            request.vehicle.abs = itemResponse!!.abs
            request.vehicle.etc = itemResponse!!.etc
            // mtBody 1 takes one set of equipment flags; other vehicle kinds take originalParts
            // and immobilizer instead.
            if (request.mtBody == 1) {
                request.vehicle.sunroof = itemResponse!!.sunroof
                request.vehicle.airbag = itemResponse!!.airbag
                request.vehicle.esc = itemResponse!!.esc
                request.vehicle.cdDeck = itemResponse!!.cdDeck
                request.vehicle.tv = itemResponse!!.tv
                request.vehicle.backMonitor =
                    itemResponse!!.backMonitor
                request.vehicle.superCharger =
                    itemResponse!!.superCharger
                request.vehicle.tireRepairKit =
                    itemResponse!!.tireRepairKit
                request.vehicle.spareTire = itemResponse!!.spareTire
            } else {
                request.vehicle.originalParts =
                    itemResponse!!.originalParts
                request.vehicle.immobilizer =
                    itemResponse!!.immobilizer
            }

            /**
             * set prefId
             */
            if (!TextUtils.isEmpty(itemResponse!!.prefIdName)) {
                request.cityName = itemResponse!!.prefIdName
                DMOLog.logDebug("Alex", "city: " + itemResponse!!.prefIdName)
            }
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view

        // ヘッダ
        binding.headerView.backButton.setImageResource(R.mipmap.back_btn_top_off)
        ViewUtil.expandTouchArea(binding.headerView.backButton, 50)
        binding.headerView.subtitleView.text = this.getString(R.string.nav_tile_title_exhibit)
        ViewUtil.expandTouchArea(binding.headerView.subtitleView, 50)
        if (isDiversion) {
            binding.headerView.subtitleView.visibility = View.GONE
            binding.headerView.subtitleView.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
        }

        if (isDiversion) {
            binding.barcodeView.root.visibility = View.GONE
        } else {
            binding.barcodeView.root.visibility = View.VISIBLE
        }

        if (isDiversion) {
            binding.infoLayout.visibility = View.GONE
        } else {
            binding.infoLayout.visibility = View.VISIBLE
        }

        activity?.let {
            DMOApplication.instance.screenWidth = DisplayUtil.getScreenSize(it.windowManager).x
        }

        // Banner only when remote config gave an image URL; it is tappable only when a link URL
        // exists too.
        if (!StringUtil.isEmpty(exposureUrl)) {
            binding.listLayout.visibility = View.VISIBLE
            GlideLoader.loadImage(context, exposureUrl, binding.imageView)
        } else {
            binding.listLayout.visibility = View.GONE
        }

        // 写真
        val layoutManager = GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ExhibitionFragmentInitImageAdapterClosure())
        // Adapter type 3 for diversion or AI listings, 1 otherwise.
        val type = if (isDiversion) {
            3
        } else {
            1
        }
        val type1 = if (aiId.isNotEmpty()) {
            3
        } else {
            type
        }
        exhibitPhotoAdapter =
            ExhibitionPhotoAdapter(ExhibitionActivity.productRequest!!.listImgFullPath, type1, -1)
        binding.recyclerView.adapter = exhibitPhotoAdapter
        exhibitPhotoAdapter.setOnEventListener(ExhibitionFragmentInitImageAdapterClosure2(this@ExhibitionFragment))
        // A batch interrupted by recreation is processed again.
        if (savedInstanceState != null && photosList != null && photosList!!.size > 0 && isReloadImage)
            startPhotoProcessing()

        val touchHelperCallback = ExhibitionFragmentInitImageAdapterItemTouchHelperClosure(this@ExhibitionFragment)
        val touchHelper = ItemTouchHelper(touchHelperCallback)
        touchHelper.attachToRecyclerView(binding.recyclerView)

        // アドバイス
        val guideText = binding.guideText
        // Entries 0, 2 and 4 of the guide text become clickable spans, so the array must hold at
        // least five entries.
        val oldMessage = guideText.resources.getStringArray(R.array.exhibit_guide_text).toList()
        val listMessage = oldMessage.toMutableList() as ArrayList<String>
        // リンクにする文言
        val styledText = ArrayList<String>()
        styledText.add(listMessage[0])
        styledText.add(listMessage[2])
        styledText.add(listMessage[4])
        val spannableString = SpannableStringBuilder()
        var start = 0
        // start tracks each entry's offset in the joined text: with lengths 5, 3 and 4, entry 0
        // spans 0 to 5 and entry 2 spans 8 to 12. Matching is by content, so a later entry with
        // the same text as a link entry is linked too.
        listMessage.forEach { text ->
            spannableString.append(text)
            val index = styledText.indexOf(text)
            if (index >-1) {
                val clickableSpan = ExhibitionGuideTextShowClosure(text, styledText, guideText, this)
                spannableString.setSpan(clickableSpan, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start += text.length
        }
        guideText.text = spannableString
        guideText.movementMethod = LinkMovementMethod.getInstance()

        // イベント
        val textEmptyListener = ExhibitionFragmentInitViewsIsTextEmptyListerClosure(this)
        binding.secondInput.setNotifyEmptyStatusListener(textEmptyListener)
        binding.firstInput.setNotifyEmptyStatusListener(textEmptyListener)
        val hasFocusChangeListener = ExhibitionFragmentInitViewsHasFocusChangeListenerClosure(this)
        binding.secondInput.setHasFocusChangeListener(hasFocusChangeListener)
        binding.firstInput.setHasFocusChangeListener(hasFocusChangeListener)

        // アクションバー
        if (isRefreshing() || isDiversion) {

        } else {
            binding.headerView.root.visibility = View.GONE
            binding.actionbarView.root.visibility = View.VISIBLE // アクションバー表示
            val toolbar = binding.actionbarView.toolbar
            toolbar.setNavigationIcon(R.mipmap.back_btn_top_off)
            toolbar.setNavigationOnClickListener { showCloseConfirmDialog() } // as the back key (isFullScreen)
            setHasOptionsMenu(true)
            binding.actionbarView.titleText.text = this.getString(R.string.title_exhibition)
            binding.actionbarView.toolbar.inflateMenu(R.menu.menu_exhibition)
            saveMenuItem = binding.actionbarView.toolbar.menu.findItem(R.id.action_save)

            // "B" shows the save item, "C" shows it and hides the cancel button, anything else
            // hides it.
            if (topBarLayout == "B") {
                saveMenuItem!!.isVisible = true
            } else if (topBarLayout == "C") {
                saveMenuItem!!.isVisible = true
                binding.cancelButton.visibility = View.GONE
            } else {
                saveMenuItem!!.isVisible = false
            }

            binding.actionbarView.toolbar.setOnMenuItemClickListener(ExhibitionListener(this))
        }

        // タップ配置
        binding.headerView.backButton.setOnClickListener(this)
        binding.headerView.subtitleView.setOnClickListener(this)
        if (!StringUtil.isEmpty(exposureUrl) && !StringUtil.isEmpty(exposureLinkUrl)) {
            binding.imageView.setOnClickListener(this)
        }
        binding.saleView.shippingFeeButton.setOnClickListener(this)
        binding.aboutView.brandButton.setOnClickListener(this)
        binding.vehicleView.root.setOnClickListener(this)
        binding.aboutView.colorButton.setOnClickListener(this)
        binding.saleView.shippingMethodButton.setOnClickListener(this)
        binding.priceView.priceInputButton.setOnClickListener(this)
        binding.aboutView.categoryButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.aboutView.conditionButton.setOnClickListener(this)
        binding.saleView.shippingAreaButton.setOnClickListener(this)
        binding.vehicleView.makerButton.setOnClickListener(this)
        binding.vehicleView.detailButton.setOnClickListener(this)
        binding.vehicleView.modelButton.setOnClickListener(this)
        binding.priceView.priceHelpButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionHelpButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.aboutView.sizeButton.setOnClickListener(this)
        binding.saleView.shippingDaysButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionAddButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionPriceButton.setOnClickListener(this)
        binding.saleView.shippingOptionView.optionListButton.setOnClickListener(this)
        binding.saleView.shippingButton.setOnClickListener(this)
        binding.saleView.deliveryButton.setOnClickListener(this)
        binding.saleView.shippingLayout.memoButton.setOnClickListener(this)
        binding.saleView.shippingLayout.noteButton.setOnClickListener(this)
        val templateBtn = binding.firstInput.getTemplateBtn()
        templateBtn.visibility = View.VISIBLE
        templateBtn.setOnClickListener(this)
        binding.barcodeView.scanButton.setOnClickListener(this)
        binding.barcodeView.inputButton.setOnClickListener(this)
        binding.barcodeView.helpButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        val text = this.getString(R.string.title_info_with_check)
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(ExhibitionFragmentSetViewListenerClosure2x1x1(this@ExhibitionFragment), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.titleText.text = spannableStringBuilder
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

        // Touching the scroll view hides the keyboard; returning false lets the scroll go on.
        binding.scrollView.setOnTouchListener { _, _ ->
            ViewUtil.getInputMethodManager(activity)?.hideSoftInputFromWindow(binding.scrollView.windowToken, 0)
            false
        }

        // Dialogs shown before recreation are looked up by tag and given this instance's
        // listeners.
        val supportFragmentManager = activity!!.supportFragmentManager
        val dialogFragment = supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogA00833ActionListener") as AlertDialogFragment?
        dialogFragment?.setOnActionListener(mOnAlertDialogA00833ActionListener)

        val dialogFragment1 = activity!!.supportFragmentManager
            .findFragmentByTag(AlertDialogFragment.tag + "mOnAlertDialogPaidRegistrationActionListener") as AlertDialogFragment?
        dialogFragment1?.setOnActionListener(mOnAlertDialogPaidRegistrationActionListener)

        // These lists must be loaded before any result maps labels to codes.
        listProductChoice = ArrayList(resources.getStringArray(R.array.exhibit_product_choice_array).toList())
        listProductStatus = ArrayList(resources.getStringArray(R.array.exhibit_product_status_array).toList())
        listCityName = ArrayList(resources.getStringArray(R.array.exhibit_city_array).toList())

        DMOApplication.setScreenName("A-03-1-出品情報入力画面")
        sendReproProperty(this.getString(R.string.repro_debut_register_page))
        if (!isDiversion){
            DMOApplication.instance.trackRepro(getString(R.string.repro_g_debut_register_page))
        }
    }

    /**
     * Result of an external edit: the returned Uri becomes a path and is written into the slot.
     * Without data an error appears, as a ViewUtil message before Android R and a toast from R on.
     */
    fun handlePickedImage(position: Int, data: Intent?) {
        if (data?.data != null && context != null) {
            val uri = data.data
            val path = FileUtils.getImagePath(context!!, uri!!)
            updatePhotoAt(position, path)
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            ViewUtil.showMessage(DMOApplication.instance, getString(R.string.error))
        } else {
            Toast.makeText(DMOApplication.instance, getString(R.string.loading_image_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Taps within a second of the last one are ignored. The option list depends on whether the
     * slot's photo can be edited, so position must be a valid index. The dialog goes on the child
     * fragment manager with SAVE_INDEX and IS_EDIT true.
     */
    fun showImageSelectionDialog(position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - oldClickTime < 1000) return
        oldClickTime = currentTimeMillis

        val listImageSelection = if (ExhibitionActivity.productRequest!!.listImgFullPath[position].canEdit) {
            resources.getStringArray(R.array.array_plus_photo_no_crop_choice).toMutableList()
        } else {
            resources.getStringArray(R.array.array_plus_photo_choice).toMutableList()
        }
        val args = Bundle()
        args.putStringArrayList("IMAGE_SELECTION_LISTING", ArrayList(listImageSelection))
        val imageSelectionDialog = ImageSelectionDialog()
        imageSelectionDialog.arguments = args
        val dialogArgs = imageSelectionDialog.arguments!!
        dialogArgs.putInt("SAVE_INDEX", position)
        dialogArgs.putBoolean("IS_EDIT", true)
        imageSelectionDialog.arguments = dialogArgs
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        ft.add(imageSelectionDialog, ImageSelectionDialog.tag)
        ft.commit()
    }

    /**
     * The draft is not written after removal, while detached, or for diversion listings.
     */
    fun saveProductRequest() {
        if (isLocalRemove || activity == null || isDiversion) return
        val manager = ExhibitionManager.create(activity!!, userId)
        manager.save(ExhibitionActivity.productRequest)
    }

    fun sendReproProperty(event: String) {
        ReproPropertyMap(this).run {
            val application = DMOApplication.instance
            // Fails when the fragment is no longer attached
            requireContext()
            application.trackReproWithProperties(event, this)
        }
    }

    fun setAvailSt() {
        availSt = 2
    }

    /**
     * Neutral button of the barcode overwrite warning: with camera permission it opens the scanner
     * asking for confirmation; otherwise the 101 permission result opens it after a grant.
     */
    override fun onNeutralClick(dialog: SimpleAlertDialogFragment) {
        when (dialog.tag) {
            "SimpleAlertDialogFragmentBARCODE" -> if (PermissionHelper.requestPermission(this, 101)) {
                showConfirm = true
                openCamera()
            }
        }
    }

    /**
     * Puts the request's comment into firstInput.
     */
    fun showProductName() {
        val itemTitle = if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.comment)) "" else ExhibitionActivity.productRequest!!.comment ?: ""
        _binding!!.firstInput.setText(itemTitle)
    }

    /**
     * Puts the request's title into secondInput.
     */
    fun showProductCode() {
        val itemsDescription = if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title)) "" else ExhibitionActivity.productRequest!!.title ?: ""
        _binding!!.secondInput.setText(itemsDescription)
    }

    override fun onUrlSelected(url: String) {
        openWebPage(url)
    }

    /**
     * Three states: itemNum unset shows the empty price block; a set price shows either the
     * fixed-price summary or the auction summary; no price shows the required message in gray.
     */
    fun updatePriceView() {
        when {
            ExhibitionActivity.productRequest!!.itemNum == ProductRequest.notChoice -> {
                _binding!!.priceView.llRootNonPredicament.visibility = View.VISIBLE
                _binding!!.priceView.llRootFix.visibility = View.GONE
            }

            ExhibitionActivity.productRequest!!.price != ProductRequest.notChoice -> {
                val productRequest = ExhibitionActivity.productRequest
                if (productRequest!!.isChoicePrice) {
                    _binding!!.priceView.llRootNonPredicament.visibility = View.VISIBLE
                    _binding!!.priceView.llRootFix.visibility = View.GONE
                    _binding!!.priceView.llChoicePrice.visibility = View.VISIBLE
                    _binding!!.priceView.priceFreePriceBody.setTextColor(
                        ContextCompat.getColor(_binding!!.priceView.priceFreePriceBody.context, android.R.color.black)
                    )
                    val priceText = "" + productRequest.price
                    val price = StringUtil.formatPrice(priceText)
                    bindCategoryMessage(
                        activity, price,
                        _binding!!.priceView.priceFreePriceRequire, _binding!!.priceView.priceFreePriceBody, _binding!!.priceView.priceFreePriceTitle
                    )
                    val productCount =
                        StringUtil.formatPrice(ExhibitionActivity.productRequest!!.itemNum.toString()) + "個"
                    _binding!!.priceView.tvProductCount.text = productCount
                } else {
                    _binding!!.priceView.llRootNonPredicament.visibility = View.GONE
                    _binding!!.priceView.llRootFix.visibility = View.VISIBLE
                    _binding!!.priceView.llChoicePrice.visibility = View.GONE
                    val priceFixText = "" + productRequest.price
                    _binding!!.priceView.tvPriceFixValue.text = StringUtil.formatPrice(priceFixText)
                    if (ExhibitionActivity.productRequest!!.unitPrice != ProductRequest.notChoice) {
                        val unitPrice =
                            "" + ExhibitionActivity.productRequest!!.unitPrice
                        _binding!!.priceView.llUnitPrice.visibility = View.VISIBLE
                        _binding!!.priceView.tvPriceGram.text = StringUtil.formatPrice(unitPrice)
                    } else {
                        _binding!!.priceView.llUnitPrice.visibility = View.GONE
                    }
                    if (ExhibitionActivity.productRequest!!.mtBody > 0) {
                        _binding!!.priceView.rlMtBody.visibility = View.GONE
                    } else {
                        _binding!!.priceView.rlMtBody.visibility = View.VISIBLE
                        val productCount =
                            StringUtil.formatPrice(ExhibitionActivity.productRequest!!.itemNum.toString()) + "個"
                        _binding!!.priceView.tvProductCountAmount.text = productCount
                    }
                    val retryInitText = ExhibitionActivity.productRequest!!.retryInit.toString() + getString(R.string.time)
                    _binding!!.priceView.tvRetryTimes.text = retryInitText
                    if (ExhibitionActivity.productRequest!!.hour != ProductRequest.notChoice &&
                        ExhibitionActivity.productRequest!!.period != ProductRequest.notChoice
                    ) {
                        val listRetryTime = resources.getStringArray(R.array.array_retry_time).toMutableList()
                        val timeRetryCount = ExhibitionActivity.productRequest!!.hour
                        // Hours above 5 are shifted down by one to index array_retry_time: hour 7
                        // uses entry 6, hour 3 uses entry 3.
                        val position = (if (timeRetryCount > 5) timeRetryCount - 1 else ExhibitionActivity.productRequest!!.hour)
                        val timeRetry = listRetryTime[position].toString()
                        val currency =
                            StringUtil.dateString(ExhibitionActivity.productRequest!!.period)
                        val retryText = "$currency $timeRetry"
                        _binding!!.priceView.tvDayAndCountModel.text = retryText
                    }
                }
            }

            else -> {
                _binding!!.priceView.priceFreePriceBody.setTextColor(
                    ContextCompat.getColor(_binding!!.priceView.priceFreePriceBody.context, R.color.gray)
                )
                val message = resources.getString(R.string.this_field_is_required)
                bindCategoryMessage(
                    activity, message,
                    _binding!!.priceView.priceFreePriceRequire, _binding!!.priceView.priceFreePriceBody, _binding!!.priceView.priceFreePriceTitle
                )
            }
        }
    }

    /**
     * Redraws condition, region and sale method, and recomputes secondType along the way.
     */
    fun updateProductInfoViews() {
        if (ExhibitionActivity.productRequest!!.itemCondition != ProductRequest.notChoice) {
            // Condition codes are 1-based, so code 1 shows the first label.
            val productStatus = StringUtil.itemAt(
                listProductStatus,
                ExhibitionActivity.productRequest!!.itemCondition - 1
            )
            bindCategoryMessage(
                activity, productStatus,
                _binding!!.aboutView.exhibitionAboutProductStatusRequire,
                _binding!!.aboutView.exhibitionAboutProductStatusBody,
                _binding!!.aboutView.exhibitionAboutProductStatusTitle
            )
        }
        // Vehicle categories have no sale method row, and secondType is 0.
        if (ExhibitionActivity.productRequest!!.mtBody > 0) {
            _binding!!.saleView.rlDeliveryMethodSale.visibility = View.GONE
            ExhibitionActivity.productRequest!!.secondType = 0
            if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                val locationString = listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                bindCategoryMessage(
                    activity, locationString,
                    _binding!!.aboutView.exhibitionAboutProductCityRequire,
                    _binding!!.aboutView.exhibitionAboutProductCityBody,
                    _binding!!.aboutView.exhibitionAboutProductCityTitle
                )
            }
        } else {
            _binding!!.saleView.rlDeliveryMethodSale.visibility = View.VISIBLE
            // Free shipping at 300000 or more gives 0. Free shipping below that gives 1; then a
            // price of 300000 or more with any set flag resets it to 0. Example: flag 1 and price
            // 1000 give 1; flag 0 and price 400000 give 0; flag 0 and price 1000 leave it
            // unchanged.
            if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1 &&
                ExhibitionActivity.productRequest!!.price >= 300000
            ) {
                ExhibitionActivity.productRequest!!.secondType = 0
            } else {
                if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1 &&
                    ExhibitionActivity.productRequest!!.price != ProductRequest.notChoice
                ) {
                    ExhibitionActivity.productRequest!!.secondType = 1
                }
                if (ExhibitionActivity.productRequest!!.price >= 300000 &&
                    ExhibitionActivity.productRequest!!.shipFeeFreeFlg != ProductRequest.notChoice
                ) {
                    ExhibitionActivity.productRequest!!.secondType = 0
                }
            }
            // An unset value becomes 0; 1 shows the first choice label, anything else the second.
            if (ExhibitionActivity.productRequest!!.secondType != ProductRequest.notChoice) {
                if (ExhibitionActivity.productRequest!!.secondType == 1) {
                    _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                        StringUtil.itemAt(listProductChoice, 0)
                    )
                } else {
                    _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                        StringUtil.itemAt(listProductChoice, 1)
                    )
                }
            } else {
                ExhibitionActivity.productRequest!!.secondType = 0
                _binding!!.saleView.tvValueDeliveryMethodSale.setText(
                    StringUtil.itemAt(listProductChoice, 1)
                )
            }
        }
    }

    /**
     * Vehicle categories hide the sale section and show only region text and its button; others
     * check the stored size and weight and lay out the delivery rows.
     */
    fun updateDeliveryViews() {
        val selectedProduct = ExhibitionActivity.productRequest!!
        val binding = binding

        if (selectedProduct.mtBody > 0) {
            binding.saleView.headerDivider.visibility = View.GONE
            binding.saleView.deliverySection.detailLayout.visibility = View.GONE
            binding.saleView.root.visibility = View.GONE
            if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                    binding.aboutView.brandText.text =
                        listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                } else {
                    binding.aboutView.brandText.text = ""
                }
                binding.aboutView.submitButton.visibility = View.VISIBLE
            } else {
                binding.aboutView.submitButton.visibility = View.GONE
            }
            return
        } else {
            binding.saleView.root.visibility = View.VISIBLE
            // Weight and size must match an entry of their arrays, else they are reset: size 80
            // survives only if "80cm" is in note_list.
            val arrWeight = resources.getStringArray(R.array.weight_list)

            if (!arrWeight.toList().contains(
                    StringUtil.formatWeight(
                        ExhibitionActivity.productRequest!!.weight
                    )
                )
            ) {
                ExhibitionActivity.productRequest!!.weight =
                    ProductRequest.notChoice
            }

            val arrSize = resources.getStringArray(R.array.note_list)
            if (!arrSize.toList().contains("${ExhibitionActivity.productRequest!!.size}cm")) {
                ExhibitionActivity.productRequest!!.size =
                    ProductRequest.notChoice
            }
            // Free shipping shows only the method summary; paid shipping also shows size, weight,
            // ship and fee rows.
            if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) {
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    binding.saleView.headerDivider.visibility = View.GONE
                    binding.saleView.deliverySection.detailLayout.visibility = View.VISIBLE
                    binding.saleView.deliverySection.modelText.text = StringUtil.getShippingText(
                        ExhibitionActivity.productRequest!!.allAvlShipList,
                        ExhibitionActivity.productRequest!!.subText
                    )
                    binding.saleView.deliverySection.subLayout.visibility = View.GONE
                    binding.saleView.deliverySection.sizeLayout.visibility = View.GONE
                    binding.saleView.deliverySection.priceLayout.visibility = View.GONE
                } else {
                    binding.saleView.headerDivider.visibility = View.VISIBLE
                    binding.saleView.deliverySection.detailLayout.visibility = View.GONE
                }
                binding.saleView.subtitleText.setText(R.string.exhibition_delivery_method_title)
                binding.saleView.deliverySection.shipLayout.visibility = View.GONE
                binding.saleView.deliverySection.feeLayout.visibility = View.GONE
            } else {
                binding.saleView.headerDivider.visibility = View.GONE
                binding.saleView.deliverySection.detailLayout.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    binding.saleView.deliverySection.modelText.text = StringUtil.getShippingText(
                        ExhibitionActivity.productRequest!!.allAvlShipList,
                        ExhibitionActivity.productRequest!!.subText
                    )
                    binding.saleView.deliverySection.subLayout.visibility = View.GONE
                }

                binding.saleView.deliverySection.sizeLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.size != ProductRequest.notChoice) {
                    val sizeCategory = "${ExhibitionActivity.productRequest!!.size}cm"

                    ExhibitionFragment.bindCategoryMessage(
                        requireActivity(),
                        sizeCategory,
                        binding.saleView.deliverySection.deliverySizeRequire,
                        binding.saleView.deliverySection.deliverySizeBody,
                        binding.saleView.deliverySection.deliverySizeTitle
                    )
                }

                binding.saleView.deliverySection.priceLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.weight != ProductRequest.notChoice) {
                    val weightItem =
                        StringUtil.formatWeight(ExhibitionActivity.productRequest!!.weight)
                    ExhibitionFragment.bindCategoryMessage(
                        requireActivity(),
                        weightItem,
                        binding.saleView.deliverySection.deliveryWeightRequire,
                        binding.saleView.deliverySection.deliveryWeightBody,
                        binding.saleView.deliverySection.deliveryWeightTitle
                    )
                }

                binding.saleView.subtitleText.setText(R.string.exhibition_detail_delivery_descriptions)
                binding.saleView.deliverySection.shipLayout.visibility = View.VISIBLE
                binding.saleView.deliverySection.feeLayout.visibility = View.VISIBLE
            }
            // Note and memo buttons appear only for paid shipping.
            val buyerPays = if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) View.GONE else View.VISIBLE
            binding.saleView.shippingLayout.noteButton.visibility = buyerPays
            binding.saleView.shippingLayout.memoButton.visibility = buyerPays
        }
        // Reached only for non-vehicle categories. With a delivery method set, a server city name
        // is shown read-only; otherwise a chosen prefId fills the body.
        if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
            if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {

                ExhibitionFragment.bindCategoryMessage(
                    requireActivity(),
                    ExhibitionActivity.productRequest!!.cityName,
                    binding.saleView.deliverySection.deliveryCityRequire,
                    binding.saleView.deliverySection.deliveryCityBody,
                    binding.saleView.deliverySection.deliveryCityTitle
                )

                binding.saleView.deliverySection.cityLayout.visibility = View.VISIBLE
                binding.saleView.deliverySection.deliveryCityRow.visibility = View.VISIBLE
                binding.saleView.deliverySection.deliveryCityRow.setOnClickListener(null)
                binding.saleView.deliverySection.deliveryCityRow.isClickable = false
                binding.saleView.deliverySection.deliveryCityRow.isFocusable = false
            } else if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                binding.saleView.deliverySection.deliveryCityBody.text =
                    listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                binding.saleView.deliverySection.deliveryCityRequire.visibility = View.GONE
            }
        } else {
            binding.saleView.deliverySection.cityLayout.visibility = View.GONE
            binding.saleView.deliverySection.deliveryCityRow.visibility = View.GONE
        }

    }

    @SuppressLint("SetTextI18n")
    fun refreshProductDetails() {
        if (ExhibitionActivity.currentProductRequest!!.vehicle.type == ProductRequest.notChoice) {
            binding.vehicleView.vehicleLayout.visibility = View.VISIBLE
            binding.vehicleView.vehicleInfo.root.visibility = View.GONE
            binding.vehicleView.vehicleInfo2.root.visibility = View.GONE
            return
        }

        // The details are shown only when a model is set and either the maker is "unknown" or a mileage was chosen
        if (!((!TextUtils.equals(
                ExhibitionActivity.currentProductRequest!!.vehicle.maker,
                "unknown"
            ) &&
                ExhibitionActivity.currentProductRequest!!.vehicle.mileage != ProductRequest.notChoice &&
                !TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.model)) ||
                (TextUtils.equals(ExhibitionActivity.currentProductRequest!!.vehicle.maker, "unknown") && !TextUtils.isEmpty(
                    ExhibitionActivity.currentProductRequest!!.vehicle.model
                )))
        ) {
            binding.vehicleView.vehicleLayout.visibility = View.VISIBLE
            binding.vehicleView.vehicleInfo.root.visibility = View.GONE
            binding.vehicleView.vehicleInfo2.root.visibility = View.GONE
            binding.vehicleView.vehicleValue.setTextColor(
                resources.getColor(
                    android.R.color.holo_red_dark
                )
            )
            bindCategoryMessage(
                activity,
                resources.getString(R.string.vehicle_status_empty),
                binding.vehicleView.vehicleLabel,
                binding.vehicleView.vehicleValue,
                binding.vehicleView.vehicleTitle
            )
            return
        } else {
            if (ViewUtils2.requestCount == 1) {
                binding.vehicleView.vehicleInfo.root.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo2.root.visibility = View.GONE
                if (ExhibitionActivity.currentProductRequest!!.vehicle.mileage > ProductRequest.notChoice) {
                    binding.vehicleView.vehicleInfo.rowLayout1.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue1.text =
                        "" + ExhibitionActivity.currentProductRequest!!.vehicle.mileage
                } else {
                    binding.vehicleView.vehicleInfo.rowLayout1.visibility = View.GONE
                }
            } else if (ViewUtils2.requestCount == 2) {
                binding.vehicleView.vehicleInfo2.root.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.root.visibility = View.GONE
                if (ExhibitionActivity.currentProductRequest!!.vehicle.mileage > ProductRequest.notChoice) {
                    binding.vehicleView.vehicleInfo2.rowLayout1.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue1.text =
                        "" + ExhibitionActivity.currentProductRequest!!.vehicle.mileage
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout1.visibility = View.GONE
                }
            }

            binding.vehicleView.vehicleLayout.visibility = View.GONE
            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.maker)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout2.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue2.text = StringUtil.formatMaker(
                        ExhibitionActivity.currentProductRequest!!.vehicle.maker
                    )
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout2.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue2.text =
                        StringUtil.formatMaker(ExhibitionActivity.currentProductRequest!!.vehicle.maker)
                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout2.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout2.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.model)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout3.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue3.text = StringUtil.formatModel(
                        ExhibitionActivity.currentProductRequest!!.vehicle.modelYear,
                        ExhibitionActivity.currentProductRequest!!.vehicle.model
                    )
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout3.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue3.text = StringUtil.formatModel(
                        ExhibitionActivity.currentProductRequest!!.vehicle.modelYear,
                        ExhibitionActivity.currentProductRequest!!.vehicle.model
                    )
                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout3.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout3.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.comment)) {
                binding.vehicleView.vehicleInfo.rowLayout4.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue4.text =
                    ExhibitionActivity.currentProductRequest!!.vehicle.comment
            } else {
                binding.vehicleView.vehicleInfo.rowLayout4.visibility = View.GONE
            }
            if (ExhibitionActivity.currentProductRequest!!.vehicle.carType > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout5.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue5.text = StringUtil.itemAt(
                    ArrayList(
                        resources.getStringArray(R.array.carTypes).toList()
                    ),
                    ExhibitionActivity.currentProductRequest!!.vehicle.carType
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout5.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.driveIndex > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo2.rowLayout4.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo2.rowValue4.text = VehicleInputFragment.getListItemText(
                    ArrayList(
                        resources.getStringArray(R.array.driveIndexList).toList()
                    ),
                    ExhibitionActivity.currentProductRequest!!.vehicle.driveIndex
                )
            } else {
                binding.vehicleView.vehicleInfo2.rowLayout4.visibility = View.GONE
            }

            if (ViewUtils2.requestCount == 2) {
                if (ExhibitionActivity.currentProductRequest!!.vehicle.grade > ProductRequest.notChoice) {
                    binding.vehicleView.vehicleInfo2.rowLayout5.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue5.text = VehicleInputFragment.getListItemText(
                        ArrayList(
                            resources.getStringArray(
                                R.array.driveIndexList
                            ).toList()
                        ), ExhibitionActivity.currentProductRequest!!.vehicle.grade
                    )
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout5.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.chassisNumber)) {
                    binding.vehicleView.vehicleInfo2.rowLayout6.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue6.text =
                        ExhibitionActivity.currentProductRequest!!.vehicle.chassisNumber.toString()
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout6.visibility = View.GONE
                }
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.inspectionDate)) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout6.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue6.text =
                        StringUtil.formatInspectionDate(
                            ExhibitionActivity.currentProductRequest!!.vehicle.year,
                            ExhibitionActivity.currentProductRequest!!.vehicle.month,
                            ExhibitionActivity.currentProductRequest!!.vehicle.inspectionDate
                        )

                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout7.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue7.text =
                        StringUtil.formatInspectionDate(
                            ExhibitionActivity.currentProductRequest!!.vehicle.year,
                            ExhibitionActivity.currentProductRequest!!.vehicle.month,
                            ExhibitionActivity.currentProductRequest!!.vehicle.inspectionDate
                        )

                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout6.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout7.visibility = View.GONE
            }
            if (ExhibitionActivity.currentProductRequest!!.vehicle.fuelType > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout7.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue7.text =
                    VehicleInputFragment.getListItemText(
                        ArrayList(resources.getStringArray(R.array.Fuels).toList()),
                        ExhibitionActivity.currentProductRequest!!.vehicle.fuelType
                    )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout7.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.transmissionType > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout8.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue8.text = StringUtil.itemAt(
                    ArrayList(
                        resources.getStringArray(R.array.TransmissionType).toList()
                    ),
                    ExhibitionActivity.currentProductRequest!!.vehicle.transmissionType
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout8.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.doorCount > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout9.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue9.text = StringUtil.itemAt(
                    ArrayList(resources.getStringArray(R.array.doorNumArray).toList()),
                    ExhibitionActivity.currentProductRequest!!.vehicle.doorCount
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout9.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.seatNum > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout10.visibility = View.VISIBLE
                // Seat labels run from 1 to 10 persons plus an "11 or more" entry, indexed by
                // seatNum.
                val mSeatNumData = ArrayList<String>()
                for (i in 1..10) {
                    mSeatNumData.add("$i" + getString(R.string.unit_person))
                }
                mSeatNumData.add("11" + getString(R.string.unit_person) + getString(R.string.more))

                binding.vehicleView.vehicleInfo.rowValue10.text = StringUtil.itemAt(
                    mSeatNumData,
                    ExhibitionActivity.currentProductRequest!!.vehicle.seatNum
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout10.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.colorIndex > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout11.visibility = View.VISIBLE
                val mColorData = ArrayList<String>()
                mColorData.add(getString(R.string.tone_white_black))
                mColorData.add(getString(R.string.colors))
                mColorData.add(getString(R.string.others))
                binding.vehicleView.vehicleInfo.rowValue11.text = StringUtil.itemAt(
                    mColorData,
                    ExhibitionActivity.currentProductRequest!!.vehicle.colorIndex
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout11.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.cdPlayer > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout12.visibility = View.VISIBLE
                val mCdData = ArrayList<String>()
                mCdData.add(getString(R.string.no))
                mCdData.add(getString(R.string.cd))
                mCdData.add(getString(R.string.tape))
                mCdData.add(getString(R.string.md))
                mCdData.add(getString(R.string.others))
                binding.vehicleView.vehicleInfo.rowValue12.text = StringUtil.itemAt(
                    mCdData,
                    ExhibitionActivity.currentProductRequest!!.vehicle.cdPlayer
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout12.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.wheelType > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout13.visibility = View.VISIBLE
                val mWheelData = ArrayList<String>()
                mWheelData.add(getString(R.string.steel))
                mWheelData.add(getString(R.string.alloy))
                mWheelData.add(getString(R.string.others))
                binding.vehicleView.vehicleInfo.rowValue13.text =
                    StringUtil.itemAt(
                        mWheelData,
                        ExhibitionActivity.currentProductRequest!!.vehicle.wheelType
                    )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout13.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.clutchType > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout14.visibility = View.VISIBLE
                val mClutchData = ArrayList<String>()
                mClutchData.add(getString(R.string.semi))
                mClutchData.add(getString(R.string.full))
                mClutchData.add(getString(R.string.nothing))
                mClutchData.add(getString(R.string.others))
                binding.vehicleView.vehicleInfo.rowValue14.text = StringUtil.itemAt(
                    mClutchData,
                    ExhibitionActivity.currentProductRequest!!.vehicle.clutchType
                )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout14.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.displacement > 0) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout15.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue15.text =
                        ExhibitionActivity.currentProductRequest!!.vehicle.displacement
                            .toString() + " cc"
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout8.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue8.text =
                        ExhibitionActivity.currentProductRequest!!.vehicle.displacement
                            .toString() + " cc"
                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout15.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout8.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.driveTypeIndex > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout16.visibility = View.VISIBLE
                val mDriveTypeData = ArrayList<String>()
                mDriveTypeData.add("FF")
                mDriveTypeData.add("FR")
                mDriveTypeData.add("MR")
                mDriveTypeData.add("4WD")
                mDriveTypeData.add("RR")
                mDriveTypeData.add(getString(R.string.others))
                binding.vehicleView.vehicleInfo.rowValue16.text =
                    StringUtil.itemAt(
                        mDriveTypeData,
                        ExhibitionActivity.currentProductRequest!!.vehicle.driveTypeIndex
                    )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout16.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.bodyStyle > ProductRequest.notChoice) {
                binding.vehicleView.vehicleInfo.rowLayout17.visibility = View.VISIBLE
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                binding.vehicleView.vehicleInfo.rowValue17.text =
                    StringUtil.itemAt(
                        mTypeData,
                        ExhibitionActivity.currentProductRequest!!.vehicle.bodyStyle
                    )
            } else {
                binding.vehicleView.vehicleInfo.rowLayout17.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.tireType > ProductRequest.notChoice) {
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                if (ExhibitionActivity.currentProductRequest!!.mtBody == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout18.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue18.text =
                        StringUtil.itemAt(
                            mTypeData,
                            ExhibitionActivity.currentProductRequest!!.vehicle.tireType
                        )

                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout9.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue9.text =
                        StringUtil.itemAt(
                            mTypeData,
                            ExhibitionActivity.currentProductRequest!!.vehicle.tireType
                        )

                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout18.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout9.visibility = View.GONE
            }
            if (ExhibitionActivity.currentProductRequest!!.vehicle.engineType > ProductRequest.notChoice) {
                val mTypeData = ArrayList<String>()
                mTypeData.add(getString(R.string.popular_cars))
                mTypeData.add(getString(R.string.minivan))
                if (ExhibitionActivity.currentProductRequest!!.mtBody == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout19.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue19.text =
                        StringUtil.itemAt(
                            mTypeData,
                            ExhibitionActivity.currentProductRequest!!.vehicle.engineType
                        )
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout10.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue10.text =
                        StringUtil.itemAt(
                            mTypeData,
                            ExhibitionActivity.currentProductRequest!!.vehicle.engineType
                        )
                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout19.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout10.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.vehicle.specText)) {
                binding.vehicleView.vehicleInfo.rowLayout20.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue20.text =
                    ExhibitionActivity.currentProductRequest!!.vehicle.specText

            } else {
                binding.vehicleView.vehicleInfo.rowLayout20.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.hybridFlag == 1) {
                binding.vehicleView.vehicleInfo.rowLayout21.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo.rowValue21.text =
                    resources.getString(R.string.hybrid)
            } else {
                binding.vehicleView.vehicleInfo.rowLayout21.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.assistFlag == 1) {
                binding.vehicleView.vehicleInfo2.rowLayout11.visibility = View.VISIBLE
                binding.vehicleView.vehicleInfo2.rowValue11.text =
                    getString(R.string.powerSteering)
            } else {
                binding.vehicleView.vehicleInfo2.rowLayout11.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.partialFlag == 1) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout22.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue22.text =
                        resources.getString(R.string.fullTime)
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout12.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue12.text =
                        resources.getString(R.string.fullTime)

                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout22.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout12.visibility = View.GONE
            }

            if (ExhibitionActivity.currentProductRequest!!.vehicle.type == 1) {
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowLayout23.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue23.text =
                        getString(R.string.auto)
                } else {
                    binding.vehicleView.vehicleInfo2.rowLayout13.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.rowValue13.text =
                        getString(R.string.auto)

                }
            } else {
                binding.vehicleView.vehicleInfo.rowLayout23.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.rowLayout13.visibility = View.GONE
            }

            // Feature labels are collected one per line; the last newline is cut off before
            // display.
            val strBuilder = StringBuilder()
            if (ViewUtils2.requestCount == 1) {
                if (ExhibitionActivity.currentProductRequest!!.vehicle.keyless == 1) {
                    strBuilder.append(getString(R.string.exhibition_keyless).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.abs == 1) {
                    strBuilder.append(getString(R.string.exhibition_abs).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.airbag == 1) {
                    strBuilder.append(getString(R.string.exhibition_airbag).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.sunroof == 1) {
                    strBuilder.append(getString(R.string.exhibition_sunroof).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.navi == 1) {
                    strBuilder.append(getString(R.string.exhibition_navi).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.camera == 1) {
                    strBuilder.append(getString(R.string.exhibition_camera).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.tuner == 1) {
                    strBuilder.append(getString(R.string.exhibition_tuner).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.cruise == 1) {
                    strBuilder.append(getString(R.string.exhibition_cruise).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.lamp == 1) {
                    strBuilder.append(getString(R.string.exhibition_lamp).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.seatHeater == 1) {
                    strBuilder.append(getString(R.string.aircon_assist).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.lightType == 1) {
                    strBuilder.append(getString(R.string.exhibition_light).toString() + "\n")
                }
            } else {
                if (ExhibitionActivity.currentProductRequest!!.vehicle.leather == 1) {
                    strBuilder.append(getString(R.string.exhibition_leather).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.mirror == 1) {
                    strBuilder.append(getString(R.string.exhibitions_air_fogger).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.abs == 1) {
                    strBuilder.append(getString(R.string.exhibition_abs).toString() + "\n")
                }
                if (ExhibitionActivity.currentProductRequest!!.vehicle.sunroof == 1) {
                    strBuilder.append(getString(R.string.exhibition_sunroof).toString() + "\n")
                }

            }
            val all = strBuilder.toString()
            if (!TextUtils.isEmpty(all)) {
                val subStr = all.substring(0, all.lastIndexOf("\n"))
                if (ViewUtils2.requestCount == 1) {
                    binding.vehicleView.vehicleInfo.rowValue24.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo.rowValue24.text = subStr + ""
                } else {
                    binding.vehicleView.vehicleInfo2.extraValue.visibility = View.VISIBLE
                    binding.vehicleView.vehicleInfo2.extraValue.text = subStr + ""
                }
            } else {
                binding.vehicleView.vehicleInfo.rowValue24.visibility = View.GONE
                binding.vehicleView.vehicleInfo2.extraValue.visibility = View.GONE
            }
        }
    }

    /**
     * Writes a picture into a slot. The album id is looked up by folder name:
     * "/x/DCIM/Camera/a.jpg" gives album "Camera", and a photo there with the same path supplies
     * the id; otherwise the current time is used. An index equal to the list size appends a camera
     * photo; a smaller one overwrites in place and marks it editable.
     */
    fun updatePhotoAt(index: Int, pathToPhotoImg: String?) {
        val activityInstance = activity

        if (activityInstance != null && pathToPhotoImg != null) {
            var id = System.currentTimeMillis()
            // Name of the folder that holds the picture, used to find its album
            val albumName: String = try {
                val photoDir = pathToPhotoImg.substring(0, pathToPhotoImg.lastIndexOf("/"))
                photoDir.substring(photoDir.lastIndexOf("/") + 1)
            } catch (e: Exception) {
                ""
            }
            for (album: Album in FileUtils.getAlbums(activityInstance)) {
                if (album.name == albumName) {
                    for (albumPhoto: Photo in FileUtils.getPhotos(activityInstance, "" + album.id).orEmpty().filterNotNull()) {
                        if (pathToPhotoImg == albumPhoto.path) {
                            id = albumPhoto.id
                        }
                    }
                }
            }
            if(ExhibitionActivity.productRequest!!.listImgFullPath.size == index) {
                val photo: Photo = Photo()
                photo.path = pathToPhotoImg
                photo.pathThumb = pathToPhotoImg
                photo.pathResize = pathToPhotoImg
                photo.id = id
                photo.markAsCamera()
                ExhibitionActivity.productRequest!!.listImgFullPath.add(index, photo)
            }
            else {
                ExhibitionActivity.productRequest!!.listImgFullPath[index].id = id
                ExhibitionActivity.productRequest!!.listImgFullPath[index].pathResize = pathToPhotoImg
                ExhibitionActivity.productRequest!!.listImgFullPath[index].path = pathToPhotoImg
                ExhibitionActivity.productRequest!!.listImgFullPath[index].pathThumb = pathToPhotoImg
                ExhibitionActivity.productRequest!!.listImgFullPath[index]!!.canEdit = true
            }
            exhibitPhotoAdapter.notifyDataSetChanged()
        }
        else{
            // No activity or path: an error, as a message below API 30 and a toast otherwise.
            if(Build.VERSION.SDK_INT < 30){
                ViewUtil.showMessage(DMOApplication.instance, getString(R.string.common_error_input_undefined))
            }
            else{
                Toast.makeText(DMOApplication.instance, getString(R.string.toast_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun refreshPhotoAdapter(){
        if(ExhibitionActivity.productRequest != null){
            val request : ProductRequest = ExhibitionActivity.productRequest!!
            if(request.listImgFullPath.size >= 0){
                exhibitPhotoAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Starts the system camera writing to a new upload file. On Android Q and newer the output is
     * a MediaStore entry under Pictures and the file's folder name; earlier versions use a
     * FileProvider Uri with the package name plus ".file_provider". The intent is started from the
     * activity with code 101.
     */
    fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val activity = this.activity!!
        if (cameraIntent.resolveActivity(activity.packageManager) != null) {
            photoFile =
                UploadImageHelper.createUploadFile(1)

            if (photoFile != null) {
                DMOApplication.setScreenName("A-03-3-\u30ab\u30e1\u30e9\u8d77\u52d5_\u6307\u5b9a\u306a\u3057")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val photoDir = photoFile!!.parentFile?.name ?: ""
                    val values = ContentValues()
                    values.put(
                        MediaStore.Images.Media.DISPLAY_NAME,
                        photoFile!!.name
                    )
                    values.put(
                        MediaStore.Images.Media.MIME_TYPE,
                        "image/jpeg"
                    )
                    values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + photoDir + "/"
                    )
                    cameraUri = context!!.contentResolver.insert(
                        MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY
                        ), values
                    )
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                } else {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        context!!,
                        (DMOApplication.instance.packageName
                                + ".file_provider"),
                        photoFile!!
                    )
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                }
                activity.startActivityForResult(
                    cameraIntent, REQUEST_CODE_CAMERA_AND_DELETE
                )
            }
        }
    }

    /**
     * Opens login for an expired session, with code 6000 on the activity, and marks the expiry as
     * handled.
     */
    override fun onLoginPeriodOver() {
        val activityInstance = activity ?: return
        val intent: Intent = Intent(activityInstance, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activityInstance.startActivityForResult(intent, 6000)
        this.enableHandleLoginExpire()
    }

    /**
     * Opens the in-app camera for several shots, starting at replaceIndex with the current list;
     * its result arrives as 102.
     */
    fun launchMultiCamera(){
        val state = if(isDiversion){
            3
        }else{
            1
        }
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("ARGS_CURRENT_IMAGE_NUM", replaceIndex)
        intent.putExtra("ARGS_MULTI_FLAG", isMulti)
        intent.putExtra("ARGS_PHOTO_LIST", ExhibitionActivity.productRequest!!.listImgFullPath)
        intent.putExtra("ARGS_TYPE", state)
        intent.putExtra("ARGS_LOCK_PICTURE_NUM", -1)
        startActivityForResult(intent, REQUEST_CODE_CAMERA, null)
    }

    /**
     * Routes taps by view id, ignoring them while isClickAllowed is false.
     */
    override fun onClick(v: View) {
        if (!isClickAllowed()) {
            return
        }
        val id = v.id
        if (id == binding.headerView.closeButton.id) {
            showCloseConfirmDialog()
        } else if (id == binding.headerView.cancelButton.id) {
            showTwoButtonAlert()
        } else if (id == binding.imageView.id) {
            if (!openExternalUrl(exposureLinkUrl)) {
                val context = getActivity() as Context?
                if (!StringUtil.isEmpty(exposureLinkUrl) && context != null) {
                    context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                        putExtra("ARG_URL", exposureLinkUrl)
                    })
                }
            }
        } else if (id == binding.saleView.priceButton.id) {
            // With free shipping and a price of 300000 or more the larger list is offered;
            // otherwise the 300000 list. Code 1500 matches the product choice branch.
            val priceList = if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) {
                if (ExhibitionActivity.productRequest!!.price >= 300000) {
                    R.array.price600000_list
                } else {
                    R.array.price300000_list
                }
            } else {
                R.array.price300000_list
            }
            showListSelectionDialog(v,
                priceList,
                1500)
            sendReproProperty(getString(R.string.cmm_price))
        } else if (id == binding.aboutView.conditionButton.id) {
            showListSelectionDialog(v,
                R.array.department_list,
                1700)
            sendReproProperty(getString(R.string.cmm_department))
        } else if (id == binding.saleView.deliveryButton.id
            || id == binding.saleView.shippingLayout.deliveryButton.id) {
            // The delivery picker gets the current method, default flag, free-shipping and save
            // flags, and returns with target code 1000.
            val fragment = SelectDeliveryFragment()
            val bundle = Bundle()
            bundle.putString(
                "ARG_S",
                ExhibitionActivity.productRequest!!.subText
            )
            bundle.putBoolean(
                "ARG_IS_DEFAULT_DELIVERY",
                ExhibitionActivity.productRequest!!.isDeliveryMethodDefault
            )
            bundle.putBoolean(
                "ARG_IS_FREE_SHIP",
                ExhibitionActivity.productRequest!!.shipFeeFreeFlg != 0
            )
            bundle.putBoolean(
                "ARG_IS_CHECK",
                ExhibitionActivity.productRequest!!.shipSaveFlg != 0
            )
            fragment.arguments = bundle
            fragment.setTargetFragment(this, 1000)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.select_delivery_method))
        } else if (id == binding.aboutView.categoryButton.id) {
            // Marks the coming category result as user-picked; the history list comes from the
            // response or is empty.
            isClickChoiceCategory = true
            val bundle = Bundle()
            bundle.putString("ARG_TAG", TAG)
            bundle.putParcelableArrayList(
                "ARG_EXHIBITION_CATEGORY_HISTORY",
                if (itemResponse != null) {
                    itemResponse!!.exhtCateg
                } else {
                    ArrayList()
                }
            )
            val fragment = SelectProductListFragment()
            fragment.arguments = bundle
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragment(fragmentManager, fragment)
            sendReproProperty(getString(R.string.category_select))
        } else if (id == binding.submitButton.id) {
            // Submit order: the paid-registration dialog first; then the permission check 105 when
            // images exist; then, with availSt 0, an info fetch whose reply continues the flow,
            // else the confirm alert.
            if (itemResponse?.PC_REG_USER == 1 && availSt == 0) {
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", getString(R.string.exhibition_pointpay_dialog_title))
                bundle.putString("ARGS_MESSAGE", getString(R.string.exhibition_pointpay_dialog_body))
                bundle.putString("ARGS_POSITIVE", getString(R.string.exhibition_pointpay_dialog_ok))
                bundle.putString("ARGS_NEGATIVE", getString(R.string.cmm_cancel))
                AlertDialogFragment.newInstance(bundle, mOnAlertDialogPaidRegistrationActionListener).apply {
                        setTargetFragment(this@ExhibitionFragment, 1)
                    }.also {
                        it.show(
                            activity!!.supportFragmentManager,
                            "${AlertDialogFragment.tag}mOnAlertDialogPaidRegistrationActionListener"
                        )
                    }
                return
            }
            if (ExhibitionActivity.productRequest != null
                && ExhibitionActivity.productRequest!!.listImgFullPath.size > 0
                && !PermissionHelper.requestPermission(
                    this@ExhibitionFragment,
                    105)
            ) {
                return
            }
            if (availSt == 0) {
                isCheckFreeMemberClick = true
                ExhibitionActivity.productRequest!!.check = 1
                requestExhibitItem()
            } else {
                showConfirmAlert()
            }
        } else if (id == binding.aboutView.barcodeButton.id) {
            showExhibitionAlert()
        } else if (id == binding.aboutView.helpLink.id) {
            openWebPage("https://www.auction.example/syuppin.html#03")
        } else if (id == binding.saleView.guideButton.id) {
            DMOApplication.instance.trackRepro(getString(R.string.how_to_image_taking))
            openWebPage("https://www.auction.example/pgnt/tr_guide/index.html")
        } else if (id == binding.vehicleView.guideButton.id) {
            openWebPage("https://www.auction.example/motors/guide.html#function02")
        } else if (id == binding.vehicleView.detailButton.id) {
            if (ExhibitionActivity.productRequest!!.mtBody == 1) {
                showFragmentInActivity(activity, VehicleInputFragment().apply {
                    setFragmentLevel(getFragmentLevel() + 1)
                    setTargetFragment(this@ExhibitionFragment, 1800)
                    enableShowEmptyValue()
                })
            } else if (ExhibitionActivity.productRequest!!.mtBody == 2) {
                showFragmentInActivity(activity, VehicleInputFragment2().apply {
                    setFragmentLevel(getFragmentLevel() + 1)
                    setTargetFragment(this@ExhibitionFragment, 1900)
                    enableShowEmptyValue()
                })
            }
        } else if (id == binding.priceView.priceInput.id) {
            openPriceInput()
            sendReproProperty(getString(R.string.event_0726))
        } else if (id == binding.priceView.priceInputButton.id) {
            openPriceInput()
            sendReproProperty(getString(R.string.event_0726))
        } else if (id == R.id.item_price_keyword_text_view) {
            showOneButtonAlert()
            val property = mutableMapOf<String, String>()
            property[getString(R.string.item_keyword)] =  getString(R.string.high_price_title)
            DMOApplication.instance.trackReproWithProperties(getString(R.string.item_price), property)
        } else if (id == binding.aboutView.sizeButton.id) {
            // Code 1250 matches the product-origin branch of onActivityResult.
            showListSelectionDialog(v,
                R.array.size_list,
                1250)
        } else if (id == binding.saleView.shippingButton.id) {
            val fragment: DMOBaseFragment = SelectShippingTypeFragment()
            fragment.setTargetFragment(this, 1100)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.how_to_get_income))
        } else if (id == binding.saleView.shippingLayout.sizeButton.id) {
            // Code 1200 matches the delivery-region branch of onActivityResult.
            showListSelectionDialog(v,
                R.array.size_list,
                1200)
        } else if (id == binding.saleView.shippingLayout.memoButton.id) {
            sendReproProperty(getString(R.string.my_memo))
            // Code 1300 matches the weight branch of onActivityResult, which expects labels ending
            // in kg or g.
            showListSelectionDialog(v,
                R.array.my_memo,
                1300)
        } else if (id == binding.saleView.shippingLayout.noteButton.id) {
            sendReproProperty(getString(R.string.add_ship_method_note))
            // Code 1400 matches the size branch of onActivityResult, which strips "cm" and parses
            // a whole number.
            showListSelectionDialog(v,
                R.array.note_list,
                1400)
        } else if (id == binding.firstInput.getTemplateBtn().id) {
            val bundle = Bundle()
            bundle.putInt(
                "CATEGORY_ID_KEY",
                if (ExhibitionActivity.productRequest == null) 80 else ExhibitionActivity.productRequest!!.choice
            )
            bundle.putString(
                "SALES_WAY",
                if (isDiversion) getString(R.string.exhibition_sell_type_both) else getString(R.string.exhibition_sell_type_mbok)
            )
            val fragment = TemplateFragment().apply {
                arguments = bundle
            }
            // A leftover sticky template event is removed before the template screen opens.
            EventBus.getDefault().removeStickyEvent(TemplateFragment.TemplateEvent::class.java)
            fragment.setTargetFragment(this, 2200)
            fragment.setFragmentLevel(getFragmentLevel() + 1)
            showFragmentInActivity(activity, fragment)
            sendReproProperty(getString(R.string.template_manager_title))
        } else if (id == (binding.barcodeView.helpButton.id)){
            DMOApplication.instance.trackRepro(getString(R.string.exhibition_barcode_scan_help_button_title))
            openWebPage("https://help.auction.example/hc/ja/articles/11376001966361")
        } else if (id == (binding.barcodeView.scanButton.id)){
            DMOApplication.instance.trackRepro(getString(R.string.exhibition_barcode_scan_title))
            // Scanning overwrites title, comment and category, so a warning appears when any of
            // them is set; its neutral button goes on to the scanner.
            if (!(ExhibitionActivity.productRequest!!.title).isNullOrEmpty()
                || !(ExhibitionActivity.productRequest!!.comment).isNullOrEmpty()
                || !(ExhibitionActivity.productRequest!!.categoryName).isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString(
                    "ARGS_TITLE",
                    getString(R.string.alert_delete_warning_proposal_messages)
                )
                bundle.putString(
                    "ARGS_MESSAGE",
                    getString(R.string.alert_delete_warning_proposal_messages_2)
                )
                bundle.putString(
                    "ARGS_POSITIVE",
                    getString(R.string.exhibition_reselect_button)
                )
                bundle.putString(
                    "ARGS_NEGATIVE",
                    getString(R.string.exhibition_cancel_reselection_button)
                )
                val simpleAlertDialogFragment = SimpleAlertDialogFragment()
                simpleAlertDialogFragment.arguments = bundle
                simpleAlertDialogFragment.show(
                    childFragmentManager, "SimpleAlertDialogFragment" + "BARCODE"
                )
            } else if (PermissionHelper.requestPermission(
                    this@ExhibitionFragment,
                    101)) {
                showConfirm = false
                openCamera()
            }
        } else if (id == (binding.shareButton.id)){
            openWebPage("https://ai-photo.www.auction.example/?app=true")
        } else if (id == (binding.backButton.id)){
            openWebPage("https://ai-movie.www.auction.example/?app=true")
        } else if (id == (binding.titleText.id)){
            openWebPage("https://help.auction.example/hc/ja/articles/53464527571225")
        }
    }

    /**
     * 101 opens the scanner, 104 the single camera, 204 the multi camera, 106 the single picker,
     * 103 the library and 107 the editor; a denial shows a rationale instead, with 106 and 107
     * showing the one for 103. 105 only shows a rationale on denial, so submit must be tapped
     * again after a grant.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            101 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 101)
                } else {
                    openCamera()
                }
            }
            104 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                for (permission in grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showRationaleDialog(this, requestCode)
                        return
                    }
                }
                launchCamera()
            }
            204 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                for (permission in grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showRationaleDialog(this, requestCode)
                        return
                    }
                }
                launchMultiCamera()
            }
            106 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                    return
                }
                openSingleImagePicker()
            }
            103 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, requestCode)
                    return
                }
                openImageLibrary()
            }
            107 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                    return
                }
                editPhotoWithExternalApp()
            }
            105 -> {
                if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showRationaleDialog(this,
                        103)
                }}
        }
    }

    /**
     * Resizes one photo of photosList per task and chains them: onPostExecute appends the photo to
     * the request and starts the next index, so photos are added in order with one task at a time.
     * The progress dialog opens at index 0 and closes after the last: for 3 photos, tasks 0, 1 and
     * 2 run and the third ends the batch.
     */
    inner class HandleImage : AsyncTask<Photo?, Void?, Photo?>() {
        private var index = 0
        fun setIndex(index: Int) {
            this.index = index
        }
        override fun doInBackground(vararg photos: Photo?): Photo {
            val photo = photosList!![index]
            photo.pathResize = resolvePhotoPath(this@ExhibitionFragment, photosList!![index])
            return photo
        }
        override fun onPostExecute(photo: Photo?) {
            super.onPostExecute(photo)
            if (photo != null) {
                ExhibitionActivity.productRequest!!.listImgFullPath.add(photo)
                exhibitPhotoAdapter.notifyDataSetChanged()
                val tmp = index + 1
                if (tmp == photosList!!.size) {
                    clearReloadImage(this@ExhibitionFragment)
                    dismissProgressDialog()
                    val end = (System.currentTimeMillis() - start).toString()
                    DMOLog.e(end)
                } else {
                    if (tmp < photosList!!.size) startImageHandling(tmp)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            if (index == 0) {
                // show dialog
                showProgressDialogCancelable(false)
            }
        }
    }

    /**
     * Resizes photosList[0] and puts it into the slot at replaceIndex, clamped into the list: with
     * 4 images, 6 becomes 3 and -2 becomes 0. An empty list gets the photo appended instead.
     */
    inner class HandleSingleImage : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            val photo = photosList!![0]
            photo.pathResize =
                resolvePhotoPath(this@ExhibitionFragment, photosList!![0])
            val photoList = ExhibitionActivity.productRequest!!.listImgFullPath
            val size = photoList.size
            if (replaceIndex < 0) {
                replaceIndex = 0
            } else if (replaceIndex >= size) {
                replaceIndex = size - 1
            }
            if (size == 0) {
                ExhibitionActivity.productRequest!!.listImgFullPath.add(photo)
            } else {
                ExhibitionActivity.productRequest!!
                    .listImgFullPath[replaceIndex] = photo
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            exhibitPhotoAdapter.notifyDataSetChanged()
            clearReloadImage(this@ExhibitionFragment)
        }
    }

    /**
     * Cancel-listing dialog; its buttons are handled by mOnAlertDialogA00833ActionListener.
     */
    fun showTwoButtonAlert() {
        if (activity == null) {
            return
        }
        val title = resources.getString(R.string.title_message_exhibition)
        val message = resources.getString(R.string.msg_message_exhibition)
        val positive = resources.getString(R.string.btn_confirm)
        val negative = resources.getString(R.string.btn_cancel)
        val args = bundleOf(
            "ARGS_TITLE" to title,
            "ARGS_MESSAGE" to message
        )
        args.putString("ARGS_POSITIVE", positive)
        args.putString("ARGS_NEGATIVE", negative)

        var dialog: DialogFragment? = AlertDialogFragment.newInstance(args, mOnAlertDialogA00833ActionListener)
        dialog!!.setTargetFragment(this@ExhibitionFragment, 1)
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "mOnAlertDialogA00833ActionListener")
    }
    fun isShowConfirm(): Boolean {
        return showConfirm
    }

    /**
     * Manual-input error dialog; its dismissal is handled by mOnAlertDialogA00828ActionListener.
     */
    fun showOneButtonAlert() {
        if (activity == null) {
            return
        }
        val title = resources.getString(R.string.title_message_error_input_manual)
        val message = resources.getString(R.string.msg_message_error_input_manual)
        val content = resources.getString(R.string.btn_ok)
        val args = bundleOf(
            "ARGS_TITLE" to title,
            "ARGS_MESSAGE" to message
        )
        args.putString("ARGS_POSITIVE", content)
        var dialog: DialogFragment? = AlertDialogFragment.newInstance(args, mOnAlertDialogA00828ActionListener)
        dialog!!.setTargetFragment(this@ExhibitionFragment, 1)
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "mOnAlertDialogA00828ActionListener")
    }

    /**
     * Final confirm dialog; a tracking event is sent each time it is shown.
     */
    fun showConfirmAlert() {
        if (activity == null) {
            return
        }
        val title = resources.getString(R.string.title_message_alert_confirmation)
        val message = resources.getString(R.string.msg_message_alert_confirmation)
        val positive = getString(R.string.btn_exhibition_continue)
        val negative = getString(R.string.btn_not_exhibition_continue)
        val args = bundleOf(
            "ARGS_TITLE" to title,
            "ARGS_MESSAGE" to message
        )
        args.putString("ARGS_POSITIVE", positive)
        args.putString("ARGS_NEGATIVE", negative)
        var dialog: DialogFragment? = AlertDialogFragment.newInstance(args, mOnAlertDialogConfirmActionListener)
        dialog!!.setTargetFragment(this@ExhibitionFragment, 1)
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "mOnAlertDialogConfirmActionListener")
        DMOApplication.instance.trackRepro(getString(R.string.event_exhibition_confirm_alert))
    }

    /**
     * Shows the category notice when present. With a required-info button, URL and base path it
     * has two buttons and request code 0, otherwise one OK button and -1. The body's markup
     * becomes plain lines: "</font></br>" turns into a newline and the red font opening tag is
     * dropped.
     */
    fun showExhibitionAlert() {
        if (itemResponse == null || TextUtils.isEmpty(itemResponse!!.categMsgBody)) {
            return
        }
        var i = -1
        val btnNotExhibition: String = itemResponse!!.categCommonRequiredButton ?: ""
        val urlLink: String = itemResponse!!.categCommonRequiredUrl ?: ""
        val basePath: String = itemResponse!!.basePath ?: ""
        var btnExhibition: String? = getString(R.string.btn_ok)
        var btnLeft: String? = null
        // Two buttons only when the required button, its URL and the base path are all present
        if (!(btnNotExhibition.isEmpty() || urlLink.isEmpty() || basePath.isEmpty())) {
            btnLeft = getString(R.string.btn_ok)
            btnExhibition = btnNotExhibition
            i = 0
        }
        val body = itemResponse!!
            .categMsgBody!!.replace("</font></br>".toRegex(), "\n")
            .replace("<font color=\"#ff0000\">".toRegex(), "")
        val arguments = Bundle().apply {
            putString("ARGS_TITLE", itemResponse!!.categMsgTitle)
            putString("ARGS_CONTENT", body)
            putString("ARGS_LINK", itemResponse!!.categMsgLinkTitle)
            putString("ARGS_LINK_URL", itemResponse!!.basePath + itemResponse!!.categMsgLinkUrl)
            putString("ARGS_BUTTON_LEFT", btnLeft)
            putString("ARGS_BUTTON_RIGHT", btnExhibition)
            putInt("ARGS_REQUEST_CODE", i)
        }

        val dialog = ExhibitionAlertDialogFragment().apply {
            this.arguments = arguments
        }
        dialog.show(childFragmentManager, ExhibitionAlertDialogFragment.tag)
    }

    /**
     * Each back press sends the current request with its existing check value and returns whether
     * login expiry was handled.
     */
    override fun onBackPressed(): Boolean {
        requestExhibitItem()
        return isHandleLoginExpire()
    }

    /**
     * Price input needs retry options from a response; without one it fetches info first, and the
     * reply opens the input.
     */
    fun openPriceInput() {
        if (itemResponse == null) {
            isClickedPriceInput = true
            ExhibitionActivity.productRequest!!.check = 1
            requestExhibitItem()
        } else {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "ARG_RETRY_INIT_ARRAY",
                itemResponse!!.retryInitList
            )
            val dialog = PriceInputFragment()
            dialog.arguments = bundle
            dialog.setFragmentLevel(getFragmentLevel() + 1)
            dialog.setTargetFragment(
                this@ExhibitionFragment,
                1600
            )
            showFragmentInActivity(
                activity,
                dialog
            )
        }
    }

    /**
     * The library may add 10 minus the current count: with 7 images, 3 more. It receives a copy of
     * the current list.
     */
    fun openImageLibrary() {
        if(activity == null){
            return
        }
        // Remaining choices = 10 - number of images already added
        val productRequest: ProductRequest = ExhibitionActivity.productRequest!!
        val numberOfCurrentImage: Int = productRequest.listImgFullPath.size
        val arrIndex = ArrayList<Photo>()
        val productRequest1: ProductRequest = ExhibitionActivity.productRequest!!
        arrIndex.addAll(productRequest1.listImgFullPath)
        val setting = Bundle()
        setting.putByte("ARG_TYPE_CHOICE", 0)
        setting.putInt("ARG_MAX_CHOICE_REMAIN", 10 - numberOfCurrentImage)
        val dialog = ImageLibraryFragment.newInstance(setting, arrIndex)
        dialog.setTargetFragment(
            this@ExhibitionFragment,
            2000
        )
        dialog.setFragmentLevel(getFragmentLevel() + 1)
        showImageLibraryFragment(activity!!.supportFragmentManager, dialog, ImageLibraryFragment.getTagName())
    }

    /**
     * Single selection; the result arrives as 2000 with type 1, which HandleSingleImage processes.
     */
    fun openSingleImagePicker() {
        val setting = Bundle()
        setting.putByte("ARG_TYPE_CHOICE", 1)
        setting.putInt("ARG_MAX_CHOICE_REMAIN",  1)
        val dialog = ImageLibraryFragment.newInstance(setting,null)
        dialog.setTargetFragment(
            this@ExhibitionFragment,
            2000
        )
        dialog.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentWithTag(activity,dialog, ImageLibraryFragment.getTagName())
    }
    /**
     * Barcode scanner, type 4; showConfirm tells it whether to ask before overwriting, and the
     * result arrives as 103.
     */
    fun openCamera() {
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("ARGS_TYPE", 4)
        intent.putExtra("ARGS_SHOW_CONFIRM", showConfirm)
        startActivityForResult(intent, 103, null)
    }
    /**
     * Hides the keyboard, then shows the array's labels in a list dialog carrying the result code.
     */
    fun showListSelectionDialog(view: View, arrayId: Int, code: Int) {
        if (activity == null) return
        val mgr = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val dialogData = ArrayList(resources.getStringArray(arrayId).toList())
        val dialog = ListSelectionDialogFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("ARG_DATA", dialogData)
                putInt("ARG_CODE", code)
            }
        }
        dialog!!.show(childFragmentManager, ListSelectionDialogFragment.getTag())
    }
    /**
     * index must lie within photosList, since the list is read by index before the task starts.
     */
    fun startImageHandling(index: Int) {
        if (photosList != null && photosList!![index] != null) {
            handleImage = HandleImage()
            handleImage!!.setIndex(index)
            handleImage!!.execute(photosList!![index])
        }
    }

    /**
     * Shows the barcode view when a category notice exists. Vehicle categories show the vehicle
     * section and hide the info layout; other categories show the info layout unless this is a
     * diversion.
     */
    fun updateViewVisibility() {
        if (!TextUtils.isEmpty(categMsgBody)) {
            binding.aboutView.barcodeView.visibility = View.VISIBLE
        } else {
            binding.aboutView.barcodeView.visibility = View.GONE
        }
        if (ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest!!.mtBody > 0) {
            binding.vehicleView.root.visibility = View.VISIBLE
            refreshProductDetails()
            binding.infoLayout.visibility = View.GONE
        } else {
            binding.vehicleView.root.visibility = View.GONE
            if (!isDiversion) binding.infoLayout.visibility = View.VISIBLE
        }
    }
}

// Repro properties sent with the exhibition-complete event
private fun showExhibitionCompleteProperties(endTimeStr: String, fragment: ExhibitionFragment): Map<String, Any> =
    ReproPropertyMap(fragment).apply { put("exhibition_type", endTimeStr) }
