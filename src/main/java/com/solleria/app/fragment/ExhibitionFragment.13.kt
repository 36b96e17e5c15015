package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.databinding.FragmentExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.ListSelectionDialogFragment
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.Convert
import com.solleria.app.utils.DMOLog
import java.util.Collections

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback, ExhibitionAlertDialogFragment.ActionListener,
    SimpleAlertDialogFragment.OnAlertDialogActionListener {
    private lateinit var replaceListener: ((Int) -> Unit)
    private val retryUploadListener: PhotoAdapter.UpdateImageListener = object : PhotoAdapter.UpdateImageListener {
        override fun uploadListener(position: Int) {
            if(NetworkHelper.isOnline(requireContext())){
                if (photosList != null && photosList!!.size > 0) {
                    if (photosList != null && photosList!![position] != null) {
                        start = System.currentTimeMillis()
                        showProgressDialog(false)
                        startImageHandling(position)
                    }
                }
                photoAdapter.removeFail(position)
            }
        }
    }
    private val replacePhotoListener: PhotoAdapter.UpdateImageListener = object : PhotoAdapter.UpdateImageListener {
        override fun uploadListener(position: Int) {
            this@ExhibitionFragment.showReplacePhotoDialog(position)
        }
    }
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
    inner class HandleImage : AsyncTask<Photo?, Void?, Photo?>() {
        private var index = 0
        fun setIndex(index: Int) {
            this.index = index
        }
        override fun doInBackground(vararg photos: Photo?): Photo {
            val photo = photosList!![index]
            photo.pathResize = resolvePhotoPath(photosList!![index])
            return photo
        }
        override fun onPostExecute(photo: Photo?) {
            super.onPostExecute(photo)
            if (photo != null) {
                ExhibitionActivity.getProductRequest()!!.listImgFullPath.add(photo)
                exhibitPhotoAdapter.notifyDataSetChanged()
                val tmp = index + 1
                if (tmp == photosList!!.size) {
                    clearReloadImage()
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
                showProgressDialog(false)
            }
        }
    }

    inner class HandleSingleImage : AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            val photo = photosList!![0]
            photo.pathResize =
                resolvePhotoPath(photosList!![0])
            val photoList = ExhibitionActivity.getProductRequest()!!.listImgFullPath
            val size = photoList.size
            if (replaceIndex < 0) {
                replaceIndex = 0
            } else if (replaceIndex >= size) {
                replaceIndex = size - 1
            }
            if (size == 0) {
                ExhibitionActivity.getProductRequest()!!.listImgFullPath.add(photo)
            } else {
                ExhibitionActivity.getProductRequest()!!
                    .listImgFullPath[replaceIndex] = photo
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            exhibitPhotoAdapter.notifyDataSetChanged()
            clearReloadImage()
        }
    }

    private var _binding: FragmentExhibitionBinding? = null
    private var itemResponse: ExhibitItemResponse? = null
    private var handleImage: HandleImage? = null
    var start: Long = 0
    private var photosList: ArrayList<Photo>? = null
    private var categMsgBody: String? = null
    private var showConfirm = false
    private var isClickedPriceInput = false
    private var isDiversion = false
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
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.getTag() + "mOnAlertDialogA00833ActionListener")
    }
    fun isShowConfirm(): Boolean {
        return showConfirm
    }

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
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.getTag() + "mOnAlertDialogA00828ActionListener")
    }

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
        dialog.show(activity!!.supportFragmentManager, AlertDialogFragment.getTag() + "mOnAlertDialogConfirmActionListener")
        DMOApplication.getApp().trackRepro(getString(R.string.event_exhibition_confirm_alert))
    }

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
        dialog.show(childFragmentManager, ExhibitionAlertDialogFragment.getTag())
    }

    override fun onBackPressed(isFromSystemBtn: Boolean): Boolean {
        requestExhibitItem()
        return isHandleLoginExpire()
    }

    fun openPriceInput() {
        if (itemResponse == null) {
            isClickedPriceInput = true
            ExhibitionActivity.getProductRequest()!!.check = 1
            requestExhibitItem()
        } else {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "ARG_RETRY_INIT_ARRAY",
                itemResponse!!.retryInitList
            )
            val dialog = PriceInputFragment()
            dialog.arguments = bundle
            dialog.fragmentLevel = fragmentLevel + 1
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

    fun openImageLibrary() {
        if(activity == null){
            return
        }
        // Remaining choices = 10 - number of images already added
        val productRequest: ProductRequest = ExhibitionActivity.getProductRequest()!!
        val numberOfCurrentImage: Int = productRequest.listImgFullPath.size
        val arrIndex = ArrayList<Photo>()
        val productRequest1: ProductRequest = ExhibitionActivity.getProductRequest()!!
        arrIndex.addAll(productRequest1.listImgFullPath)
        val setting = Bundle()
        setting.putByte("ARG_TYPE_CHOICE", 0)
        setting.putInt("ARG_MAX_CHOICE_REMAIN", 10 - numberOfCurrentImage)
        val dialog = ImageLibraryFragment.newInstance(setting, arrIndex)
        dialog.setTargetFragment(
            this@ExhibitionFragment,
            2000
        )
        dialog.fragmentLevel = fragmentLevel + 1
        showImageLibraryFragment(activity!!.supportFragmentManager, dialog, ImageLibraryFragment.getTagName())
    }

    fun openSingleImagePicker() {
        val setting = Bundle()
        setting.putByte("ARG_TYPE_CHOICE", 1)
        setting.putInt("ARG_MAX_CHOICE_REMAIN",  1)
        val dialog = ImageLibraryFragment.newInstance(setting,null)
        dialog.setTargetFragment(
            this@ExhibitionFragment,
            2000
        )
        dialog.fragmentLevel = fragmentLevel + 1
        showFragmentWithTag(activity,dialog, ImageLibraryFragment.getTagName())
    }
    fun openCamera() {
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("ARGS_TYPE", 4)
        intent.putExtra("ARGS_SHOW_CONFIRM", showConfirm)
        startActivityForResult(intent, 103, null)
    }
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
    fun startImageHandling(index: Int) {
        if (photosList != null && photosList!![index] != null) {
            handleImage = HandleImage()
            handleImage!!.setIndex(index)
            handleImage!!.execute(photosList!![index])
        }
    }

    fun updateViewVisibility() {
        if (!TextUtils.isEmpty(categMsgBody)) {
            binding.aboutView.barcodeView.visibility = View.VISIBLE
        } else {
            binding.aboutView.barcodeView.visibility = View.GONE
        }
        if (ExhibitionActivity.getProductRequest() != null && ExhibitionActivity.getProductRequest()!!.mtBody > 0) {
            binding.vehicleView.root.visibility = View.VISIBLE
            refreshProductDetails()
            binding.infoLayout.visibility = View.GONE
        } else {
            binding.vehicleView.root.visibility = View.GONE
            if (!isDiversion) binding.infoLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        fun indexOfItem(mData: ArrayList<String>, item: String?): Int {
            return mData.indexOf(item)
        }
        fun bindCategoryMessage(
            fragmentActivity: FragmentActivity?,
            categMsgBody: String?,
            tvTitle: TextView,
            tvBody: TextView,
            tvTitleName: TextView
        ) {
            if (!TextUtils.isEmpty(categMsgBody)) {
                tvTitle.visibility = View.GONE
                tvBody.text = categMsgBody
                val pxLeft = Convert.dpToPx(0.0f, fragmentActivity).toInt()
                tvTitleName.setPadding(pxLeft, 0, 0, 0)
            } else {
                tvTitle.visibility = View.VISIBLE
                tvBody.text = ""
                tvTitleName.setPadding(0, 0, 0, 0)
            }
        }


    }
}
