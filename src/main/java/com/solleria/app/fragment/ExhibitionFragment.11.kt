package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ExhibitionGuideText
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.SimpleAlertDialogFragment
import com.solleria.app.entities.leafs.Album
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil
import java.io.File

@SuppressLint("UseRequireInsteadOfGet", "NotifyDataSetChanged")
class ExhibitionFragment : DMOBaseFragment(),
    View.OnClickListener,
    ImageSelectionDialog.ItemSelect,
    ExhibitionGuideText.ExhibitionGuideTextCallback,
    ExhibitionAlertDialogFragment.ActionListener, SimpleAlertDialogFragment.OnAlertDialogActionListener {

    private var isMulti = false
    private var isDiversion = false
    private var photoFile: File? = null
    private lateinit var exhibitPhotoAdapter : ExhibitionPhotoAdapter

    private var cameraUri: Uri? = null

    var replaceIndex = 0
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
                    for (albumPhoto: Photo in FileUtils.getPhotosInAlbum(activityInstance, album.id)) {
                        if (pathToPhotoImg == albumPhoto.path) {
                            id = albumPhoto.id
                        }
                    }
                }
            }
            if(ExhibitionActivity.getProductRequest()!!.listImgFullPath.size == index) {
                val photo: Photo = Photo()
                photo.path = pathToPhotoImg
                photo.pathThumb = pathToPhotoImg
                photo.pathResize = pathToPhotoImg
                photo.id = id
                photo.markAsCamera()
                ExhibitionActivity.getProductRequest()!!.listImgFullPath.add(index, photo)
            }
            else {
                ExhibitionActivity.getProductRequest()!!.listImgFullPath[index].id = id
                ExhibitionActivity.getProductRequest()!!.listImgFullPath[index].pathResize = pathToPhotoImg
                ExhibitionActivity.getProductRequest()!!.listImgFullPath[index].path = pathToPhotoImg
                ExhibitionActivity.getProductRequest()!!.listImgFullPath[index].pathThumb = pathToPhotoImg
                ExhibitionActivity.getProductRequest()!!.listImgFullPath[index]!!.canEdit = true
            }
            exhibitPhotoAdapter.notifyDataSetChanged()
        }
        else{
            if(Build.VERSION.SDK_INT < 30){
                ViewUtil.showMessage(DMOApplication.getApp(), getString(R.string.common_error_input_undefined))
            }
            else{
                Toast.makeText(DMOApplication.getApp(), getString(2131886445), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun refreshPhotoAdapter(){
        if(ExhibitionActivity.getProductRequest() != null){
            val request : ProductRequest = ExhibitionActivity.getProductRequest()!!
            if(request.listImgFullPath.size >= 0){
                exhibitPhotoAdapter.notifyDataSetChanged()
            }
        }
    }

    fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val activity = this.activity!!
        if (cameraIntent.resolveActivity(activity.packageManager) != null) {
            photoFile =
                UploadImageHelper.createImageFile(1)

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
                        (DMOApplication.getApp().packageName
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

    override fun onLoginPeriodOver() {
        val activityInstance = activity ?: return
        val intent: Intent = Intent(activityInstance, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activityInstance.startActivityForResult(intent, 6000)
        this.enableHandleLoginExpire()
    }

    fun launchMultiCamera(){
        val state = if(isDiversion){
            3
        }else{
            1
        }
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("ARGS_CURRENT_IMAGE_NUM", replaceIndex)
        intent.putExtra("ARGS_MULTI_FLAG", isMulti)
        intent.putExtra("ARGS_PHOTO_LIST", ExhibitionActivity.getProductRequest()!!.listImgFullPath)
        intent.putExtra("ARGS_TYPE", state)
        intent.putExtra("ARGS_LOCK_PICTURE_NUM", -1)
        startActivityForResult(intent, REQUEST_CODE_CAMERA, null)
    }

    companion object {
        val REQUEST_CODE_CAMERA = 102
        val REQUEST_CODE_CAMERA_AND_DELETE: Int = 101
    }
}
