package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.FileUtils
import org.jetbrains.annotations.NotNull
import java.io.File

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener,
    ImageSelectionDialog.ItemSelect, ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener, SimpleAlertDialogFragment.OnAlertDialogActionListener {
    private var replaceIndex = 0
    private var isLocalRemove = false
    private var lastToPos: Int = 0
    private var photosList: ArrayList<Photo>? = null
    private var isClickChoiceCategory = false
    private var isDiversion: Boolean = false
    private var isMulti: Boolean = false
    private var isReloadImage: Boolean = false
    private var availSt: Int = 0
    private var itemId: Int = 0
    private var itemResponse: ExhibitItemResponse? = null
    private var scrollY: Int = 0
    private var _binding: FragmentExhibitionBinding? = null
    private var cameraUri: Uri? = null
    private var categMsgBody: String? = null
    private var diversionItemId: Int = 0
    private lateinit var exhibitPhotoAdapter: ExhibitionPhotoAdapter
    private var handleImage: HandleImage? = null
    private var handleSingleImage: HandleSingleImage? = null
    private var isCategoryCar: Boolean = false
    private var isCheckFreeMemberClick: Boolean = false
    private var isClickedPriceInput: Boolean = false
    private var photoFile: File? = null
    private lateinit var rootView: View
    private var saveMenuItem: MenuItem? = null
    private var showConfirm: Boolean = false
    private var start: Long = 0
    private var typeChoice: Byte = 0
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
    private var resizePhoto: ArrayList<Photo>? = ArrayList()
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
    private val mOnAlertDialogConfirmActionListener: AlertDialogFragment.OnAlertDialogActionListener = object: AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(@NotNull dialog: AlertDialogFragment) {}

        override fun onNegative(@NotNull dialog: AlertDialogFragment) {
            // An unknown hour with a required common category cannot be submitted yet
            if(ExhibitionActivity.getActiveRequest()!!.vehicle.hour.equals("unknown", true) && ExhibitionActivity.getActiveRequest()!!.vehicle.categCommonRequiredUrl >= 0) {
                val context = this@ExhibitionFragment.activity ?: return
                AlertDialogFragment.newInstance(Bundle().apply {
                    putString("ARGS_TITLE", this@ExhibitionFragment.getString(R.string.dmo_alert_dialog_header_title_message))
                    putString("ARGS_MESSAGE", this@ExhibitionFragment.getString(R.string.common_required_message))
                    putString("ARGS_NEUTRAL", this@ExhibitionFragment.getString(R.string.dmo_button_ok))
                }, null)
                    .let {
                        it.setTargetFragment(this@ExhibitionFragment, 1)
                        it.show(context.supportFragmentManager, AlertDialogFragment.getTag())
                    }
            } else {
                ExhibitionActivity.getActiveRequest()!!.check = 0
                requestExhibitItem()
            }
        }

        override fun onNeutral(@NotNull dialog: AlertDialogFragment) {}

        override fun onDialogDismissed(@NotNull fragment: AlertDialogFragment) {}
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
        private var isLocalSave: Boolean = true
        private var isClear: Boolean = true
        private val TAG = ExhibitionFragment::class.java.name
        private const val ARG_IS_CLEAR = "ARG_IS_CLEAR"
        private const val ARG_IS_LOCAL_REMOVE = "ARG_IS_LOCAL_REMOVE"
        private const val ARG_IS_LOCAL_SAVE = "ARG_IS_LOCAL_SAVE"
        private var oldClickTime: Long = 0.0.toLong()
        private const val ARG_TYPE = "ARG_TYPE"


        fun indexOfItem(@NotNull mData: ArrayList<String>, item: String?): Int {
            return mData.indexOf(item)
        }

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

        fun clearResizedPhotos(@NotNull it: ExhibitionFragment) {
            it.activity?.let { activity -> ExhibitionManager.create(activity, it.userId).saveExhibition(null) }
            it.isLocalRemove = true
            it.activity?.let { activity ->
                DMOLog.logDebug("Ren", "resizePhoto first : " + it.resizePhoto?.size)
                if (it.resizePhoto != null) {
                    it.resizePhoto?.clear()
                }
                FileUtils.deleteTempFiles(activity, it.userId)
            }
        }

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

        fun updateCategoryInfo(@NotNull it: ExhibitionFragment, categoryInfo: CategoryInfoResponse?) {
            if (!it.isAdded || it.activity == null || it._binding == null || ((categoryInfo?.allCategPaths?.size ?: 0) <= 1)) {
                return
            }
            it.availSt = categoryInfo!!.AVAIL_ST
            // Category path without the root, joined with " > "
            val categoryBuilder = StringBuilder()
            for (i in 1 until categoryInfo.allCategPaths.size) {
                categoryBuilder.append(if (i == 1) categoryInfo.allCategPaths[i].categoryNameOrNull else " > " + categoryInfo.allCategPaths[i].categoryNameOrNull)
            }

            if (!TextUtils.isEmpty(categoryBuilder)) {
                ExhibitionActivity.getActiveRequest()!!.categoryPath = categoryBuilder.toString()
                bindCategoryMessage(it.activity, categoryBuilder.toString(), it._binding!!.aboutView.exhibitionAboutCategoryRequire, it._binding!!.aboutView.exhibitionAboutCategoryBody, it._binding!!.aboutView.exhibitionAboutCategoryTitle)
            }
        }

        fun isDiversion(it: ExhibitionFragment): Boolean = it.isDiversion

        fun resetCategoryChoice(it: ExhibitionFragment) {
            it.isClickChoiceCategory = false
            it.dismissProgressDialog()
            it.showErrorForNetwork(23)
        }

        fun restoreScrollY(it: ExhibitionFragment) {
            val binding = it._binding
            binding?.scrollView?.scrollY = it.scrollY
        }

        // Returns the path of the resized copy of the photo, resizing and caching it when not done yet
        fun resolvePhotoPath(@NotNull it: ExhibitionFragment, photo: Photo?): String {
            var pathResize = ""
            if (it.resizePhoto != null) {
                val path = photo!!.path
                val resizedPhoto = it.resizePhoto!!.firstOrNull { _resizedPhoto -> _resizedPhoto.path == path }
                if (resizedPhoto != null) {
                    pathResize = resizedPhoto.pathResize
                } else try {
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
    }
}
