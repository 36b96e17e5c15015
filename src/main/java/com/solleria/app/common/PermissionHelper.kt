package com.solleria.app.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import com.solleria.app.R
import com.solleria.app.dialog.PermissionRationaleDialogFragment
import com.solleria.app.fragment.DMOBaseFragment

object PermissionHelper {

    /**
     * Returns true when nothing needs requesting or the API level is below 23. Otherwise it
     * requests the missing permissions and returns false, and the result arrives with code 104.
     */
    fun requestCameraAndStorage(context: Fragment): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val listPermission = ArrayList<String>()
            val checkCamera: Int = ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.CAMERA)
            val checkPermission: Int = ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.CAMERA)
            }
            // Write storage is requested only below API 30.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && checkPermission != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (listPermission.isNotEmpty()) {
                context.requestPermissions(listPermission.toTypedArray(), 104)
                return false
            }
        }
        return true
    }

    /**
     * Same checks as requestCameraAndStorage, but uses code 204 so the result callback can tell a
     * retry from the first request.
     */
    fun requestCameraAndStorageRetry(fragment: Fragment): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val listPermission = ArrayList<String>()
            val checkCamera: Int = ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.CAMERA)
            val checkPermission: Int = ContextCompat.checkSelfPermission(DMOApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.CAMERA)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && checkPermission != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (listPermission.isNotEmpty()) {
                fragment.requestPermissions(listPermission.toTypedArray(), 204)
                return false
            }
        }
        return true
    }

    /**
     * Maps request codes to permissions: 300 audio, 400 notifications, 101 camera, 102 phone
     * state, and 103/105/106/107 storage. Codes 101 to 107 need a non-null fragment, because
     * getString is called on it through !!.
     */
    fun requestPermission(context: Fragment?, requestCode: Int): Boolean {
        val description: String
        val permission: String

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            when (requestCode) {
                300 -> {
                    permission = Manifest.permission.RECORD_AUDIO
                }
                400 -> {
                    permission = Manifest.permission.POST_NOTIFICATIONS
                }
                else -> {
                    when (requestCode) {
                        101 -> {
                            description = context!!.getString(R.string.permission_camera_message)
                            permission = Manifest.permission.CAMERA
                        }

                        102 -> {
                            permission = Manifest.permission.READ_PHONE_STATE
                            description =
                                context!!.getString(R.string.permission_description)
                        }

                        103, 105, 106, 107 -> {

                            // Below API 30 this is write storage, from API 33 READ_MEDIA_IMAGES,
                            // and read storage in between.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE
                            }
                            description =
                                context!!.getString(R.string.permission_storage_message)
                        }
                        else -> permission = ""
                    }
                }
            }

            val checkPermission =
                DMOApplication.instance.checkSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED

            // The original requestCode is passed through to the result callback. A null fragment
            // requests nothing but still returns false.
            if (!checkPermission) {
                context?.requestPermissions(arrayOf(permission), requestCode)
                return false
            }
        }
        return true
    }

    /**
     * Codes without their own entry fall back to fixed English text.
     */
    fun showRationaleDialog(context: DMOBaseFragment, requestCode: Int) {
        val title: String
        val message: String
        when (requestCode) {
            101 -> {
                title = context.getString(R.string.permission_camera_title)
                message = context.getString(R.string.permission_camera_message)
            }
            104, 204 -> {
                title = context.getString(R.string.permission_microphone_title)
                message = context.getString(R.string.permission_microphone_message)
            }
            300 -> {
                title = context.getString(R.string.permission_notification_title)
                message = context.getString(R.string.permission_notification_message)
            }
            103 -> {
                title = context.getString(R.string.permission_storage_title)
                message = context.getString(R.string.permission_storage_message)
            }
            else -> {
                title = "Permission Rationale"
                message = "Please go to App Setting to allow this permission"
            }
        }

        val args = Bundle()
        args.putString("ARG_DIALOG_TITLE", title)
        args.putString("ARG_DIALOG_MESSAGE", message)

        val dialog = PermissionRationaleDialogFragment()
        dialog.arguments = args
        // Request code 1 lets the dialog report back to this fragment.
        dialog.setTargetFragment(context, 1)
        // Back presses and outside touches do not dismiss the dialog.
        dialog.isCancelable = false

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. Showing is deferred to a later pass, and if the fragment's state is already saved
        // the dialog is dropped, avoiding a commit after onSaveInstanceState.
        Handler().post(Runnable {
            if (!context.childFragmentManager.isStateSaved) {
                dialog.show(context.childFragmentManager, DMOConstant.TAG_PERMISSION_REFUSE)
            }
        })
    }
}
