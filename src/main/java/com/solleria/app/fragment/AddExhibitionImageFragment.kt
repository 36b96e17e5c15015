/*
 * Lets the user build and reorder a grid of exhibit photos and returns the new ones to the
 * fragment that opened it. Photos come from the system camera, a separate camera screen, an in-app
 * image library and external editors, and each result lands in photosList through
 * onActivityResult. The first pictureNum entries came in through the arguments and are locked: the
 * menu, deletion and drag logic skip indices below that count. Library picks are resized off the
 * main thread through resolvePhotoPath, which keeps already-resized photos in resizePhoto. Leaving
 * by back clears that store and the temp files, while the completion dialog strips the locked
 * entries and sends the rest back with code 2001.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.activities.CameraActivity
import com.solleria.app.adapters.ExhibitionPhotoAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.common.PermissionHelper
import com.solleria.app.databinding.FragmentAddExhibitionImageBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil
import java.io.File

/**
 * Handles header clicks itself and receives menu choices from ImageSelectionDialog through
 * ItemSelect; all list state is written to the saved-instance bundle so it survives recreation.
 */
@SuppressLint("UseRequireInsteadOfGet")
class AddExhibitionImageFragment : DMOBaseFragment(), View.OnClickListener, ImageSelectionDialog.ItemSelect {
    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * through the !! in the getter.
     */
    private var _binding : FragmentAddExhibitionImageBinding? = null
    private val binding get() = _binding!!

    /**
     * Sent to CameraActivity as ARGS_MULTI_FLAG; onItemSelected sets it to the inverse of the
     * dialog's IS_EDIT flag.
     */
    private var isMulti = false
    /**
     * Grid slot that the system camera, the editor and a single library pick write into; saved
     * across recreation.
     */
    private var replaceIndex = 0
    private lateinit var exhibitPhotoAdapter : ExhibitionPhotoAdapter
    /**
     * Number of photos passed in through ARGS_PHOTO_LIST; indices below it are locked and are
     * removed before the list is returned.
     */
    private var pictureNum = 0
    private var userId = 0
    private var photosList : ArrayList<Photo>? = null
    /**
     * Photos whose resized path differs from their source, looked up by source path so the same
     * image is not compressed twice; emptied by clearResizePhotos.
     */
    private var resizePhoto : ArrayList<Photo>? = ArrayList()
    private var handleImage : HandleImage? = null
    private var handleSingleImage : HandleSingleImage? = null

    /**
     * Output file for the system camera; its path is saved so a result that arrives after
     * recreation can still be matched.
     */
    private var photoFile : File? = null
    /**
     * MediaStore row made for the capture on Android Q and later; it is deleted when the capture
     * is cancelled.
     */
    private var cameraUri: Uri? = null
    /**
     * Photos from the last library result; with typeChoice 1 only the first entry is used to
     * replace one slot.
     */
    private var albumList : ArrayList<Photo>? = null
    private var typeChoice: Byte = 0

    /**
     * Position where the current drag started; -1 means no drag is being tracked or the drag began
     * on a locked item.
     */
    private var firstFromPos = -1
    private var lastToPos = 0

    /**
     * Acts as the back handler and always returns true, so the event is consumed. When the
     * subtitle action is enabled (new photos exist) it asks for confirmation; otherwise it drops
     * resized files and leaves at once.
     */
    override fun isFullScreen() : Boolean {
        if (binding.header.subtitleView.isEnabled) {
            val bundle = Bundle()
            bundle.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.YitoriBack))
            bundle.putString("ARGS_POSITIVE", getString(R.string.yes))
            bundle.putString("ARGS_NEGATIVE", getString(R.string.no))
            val fragment = AlertDialogFragment.newInstance(bundle, onAlertDialogBackActionListener)
            // The dialog is shown under a fixed tag so onViewCreated can find it after recreation
            // and attach this instance's listener again.
            fragment.setTargetFragment(this, 1)
            fragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "onAlertDialogBackActionListener")
        } else {
            clearResizePhotos()
            removeFragmentFromStack()
        }
        return true
    }

    /**
     * On a fresh start the argument list fixes pictureNum, so three passed photos lock indices 0
     * to 2; on recreation every field comes from the saved bundle instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            photosList = arguments?.getSerializable("ARGS_PHOTO_LIST") as ArrayList<Photo>?
            if (photosList != null) {
                pictureNum = photosList!!.size
            } else {
                photosList = ArrayList()
            }
            activity?.let {
                // userId stays 0 without a session cookie; it is later passed to image compression
                // and temp-file deletion.
                if (LoginManager.hasSessionCookie()) {
                    userId = LoginManager.getUserId()
                }
            }

        } else {
            // cameraUri is not saved, so after recreation only the file path of a pending capture
            // is known.
            savedInstanceState.getString(ARG_SAVE_PATH_CAMERA).let {
                if (!it.isNullOrEmpty()) {
                    photoFile = File(it)
                }
            }
            photosList = savedInstanceState.getSerializable("ARG_SAVE_PHOTO_LIST") as ArrayList<Photo>?
            pictureNum = savedInstanceState.getInt("ARG_SAVE_PICTURE_NUM")
            userId = savedInstanceState.getInt(ARG_SAVE_USER_ID)
            isMulti = savedInstanceState.getBoolean(ARG_SAVE_IS_MULTI)
            replaceIndex = savedInstanceState.getInt(ARG_SAVE_REPLACE_INDEX)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAddExhibitionImageBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleView.text = getString(R.string.NewTorokuGazou)
        binding.header.backButton.setOnClickListener(this)
        binding.header.subtitleView.setOnClickListener(this)
        // Must run after the header is bound, since it reads and sets the subtitle view.
        updateButtonStates()

        // Dialogs still shown after recreation hold listeners of the old instance, so this
        // instance's listeners are set on them by the same tags used when showing them.
        val backListener = activity!!.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "onAlertDialogBackActionListener") as AlertDialogFragment?
        backListener?.setOnActionListener(onAlertDialogBackActionListener)

        val completeListener = activity!!.supportFragmentManager.findFragmentByTag(AlertDialogFragment.tag + "onAlertDialogCompleteActionListener") as AlertDialogFragment?
        completeListener?.setOnActionListener(onAlertDialogCompleteActionListener)

        // Five columns, laid out vertically.
        binding.imageList.layoutManager = GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false)
        binding.imageList.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // The adapter gets the same list object, so every change to photosList shows once a notify
        // call follows.
        exhibitPhotoAdapter = ExhibitionPhotoAdapter(photosList!!, 2, pictureNum)
        binding.imageList.adapter = exhibitPhotoAdapter
        binding.imageList.setHasFixedSize(true)
        // Long press opens the per-photo menu; a plain tap opens the library.
        exhibitPhotoAdapter.setOnEventListener(PhotoEventListener(this))

        val callback = PhotoDragCallback(this)
        val helper = ItemTouchHelper(callback)
        // Enables drag reordering through PhotoDragCallback, which edits photosList directly.
        helper.attachToRecyclerView(binding.imageList)
    }

    override fun onClick(v: View) {
        // Returns early when isClickAllowed is false, before any dialog is built.
        if (!isClickAllowed()){
            return
        }
        when(v.id)
        {
            binding.header.backButton.id-> isFullScreen()
            binding.header.subtitleView.id-> {
                val bundle = Bundle()
                bundle.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.sagyouSagekka))
                bundle.putString("ARGS_POSITIVE", getString(R.string.yes))
                bundle.putString("ARGS_NEGATIVE", getString(R.string.no))
                val fragment = AlertDialogFragment.newInstance(bundle, onAlertDialogCompleteActionListener)
                fragment.setTargetFragment(this, 1)
                fragment.show(activity!!.supportFragmentManager, AlertDialogFragment.tag + "onAlertDialogCompleteActionListener")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the grid in case photosList changed while the fragment was stopped.
        exhibitPhotoAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        photoFile?.apply {
            outState.putString(ARG_SAVE_PATH_CAMERA, path)
        }
        outState.putSerializable("ARG_SAVE_PHOTO_LIST", photosList)
        outState.putInt("ARG_SAVE_PICTURE_NUM", pictureNum)
        outState.putInt(ARG_SAVE_USER_ID, userId)
        outState.putBoolean(ARG_SAVE_IS_MULTI, isMulti)
        outState.putInt(ARG_SAVE_REPLACE_INDEX, replaceIndex)
        super.onSaveInstanceState(outState)
    }

    /**
     * The completion action is enabled only when the list holds more than the locked photos: with
     * pictureNum 3, a size of 5 turns it green and enabled, a size of 3 turns it gray and
     * disabled.
     */
    fun updateButtonStates() {
        if (photosList == null) {
            return
        }
        if (pictureNum < photosList!!.size) {
            binding.header.subtitleView.isEnabled = true
            binding.header.subtitleView.setTextColor(ContextCompat.getColor(binding.header.subtitleView.context, R.color.colorPrimaryGreen))
        } else {
            binding.header.subtitleView.isEnabled = false
            binding.header.subtitleView.setTextColor(ContextCompat.getColor(binding.header.subtitleView.context, R.color.colorGray))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Posts one more refresh of the grid 200 ms later on the main thread.
        Handler().postDelayed(Runnable {
            exhibitPhotoAdapter.notifyDataSetChanged()
        }, 200)
    }

    /**
     * Chooses the action by comparing the menu label with resource strings. The index comes from
     * the dialog's SAVE_INDEX (0 if missing) and locked indices are ignored.
     */
    override fun onItemSelected(fragment: ImageSelectionDialog, item: String) {
        val index = fragment.arguments?.getInt("SAVE_INDEX") ?: 0
        if (index < pictureNum) {
            return
        }
        when (item) {
            getString(R.string.album) -> {
                DMOApplication.instance.trackRepro(getString(R.string.rep_011))
                var isEdit = false
                fragment.arguments?.let {
                    isEdit = it.getBoolean("IS_EDIT")
                }
                // An edit replaces one slot through the single-pick library (permission code 106);
                // otherwise the multi-pick library opens (code 103). If the permission is not yet
                // granted, the same action resumes in onRequestPermissionsResult.
                if (isEdit) {
                    replaceIndex = index
                    if (PermissionHelper.requestPermission(this, 106)) {
                        openSingleImageLibrary()
                    }
                } else {
                    if (PermissionHelper.requestPermission(this, 103)) {
                        openImageLibrary()
                    }
                }
            }
            getString(R.string.camera)-> {
                DMOApplication.instance.trackRepro(getString(R.string.rep_012))
                replaceIndex = index
                var isEdit = false
                fragment.arguments?.let {
                    isEdit = it.getBoolean("IS_EDIT")
                }
                // Opening the menu without the edit flag asks the camera screen for several shots.
                isMulti = !isEdit
                if (PermissionHelper.requestCameraAndStorage(this)) {
                    openCameraActivity()
                }
            }
            // Both the photo and video items open the system still-image camera for the chosen
            // slot.
            getString(R.string.photo)-> {
                replaceIndex = index
                if (PermissionHelper.requestCameraAndStorageRetry(this)) {
                    openCamera()
                }
            }
            getString(R.string.video)-> {
                replaceIndex = index
                if (PermissionHelper.requestCameraAndStorageRetry(this)) {
                    openCamera()
                }
            }
            getString(R.string.hensyu)-> {
                DMOApplication.instance.trackRepro(getString(R.string.rep_013))
                replaceIndex = index
                launchImageEditor()
            }
            getString(R.string.sakujo)-> {
                // Removing an unlocked index leaves pictureNum valid, and updateButtonStates may
                // disable completion if only locked photos remain.
                photosList!!.removeAt(index)
                exhibitPhotoAdapter.notifyDataSetChanged()
                updateButtonStates()
            }
        }
    }

    /**
     * Dispatches on request code: 101 system camera, 102 camera screen, 2000 library, 600 to 609
     * editor. Any other result with a code other than 101 only refreshes the button state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_TAKE_PHOTO -> {
                    photoFile?.also { file ->
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            context?.let {
                                val values = ContentValues()
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                                values.put(MediaStore.Images.Media.DATA, file.path)
                                it.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            }
                        }
                        // Writes only into slots 0 to 9; setPhotoAtIndex appends when the slot
                        // equals the list size and overwrites otherwise.
                        if (replaceIndex >= 0 && replaceIndex < 10) {
                            setPhotoAtIndex(replaceIndex, file.path)
                        }
                    }
                }
                // The camera screen returns the whole list, so photosList is replaced and every
                // focus flag is cleared first.
                REQUEST_TAKE_MBOK_PHOTO -> {
                    val listImage = data?.getSerializableExtra("ARGS_PATH_LIST")
                    listImage?.let {
                        (it as ArrayList<Photo>).forEach { photo ->
                            photo.isFocus = false
                        }
                    }
                    photosList?.apply {
                        clear()
                        addAll(listImage as ArrayList<Photo>)
                    }
                    exhibitPhotoAdapter.notifyDataSetChanged()
                }
                2000-> {
                    if (data == null) {
                        return
                    }
                    val listImage = data.getSerializableExtra("PHOTO_KEY") as ArrayList<Photo>
                    val typeChoice = data.getByteExtra("TYPE_CHOICE_KEY", 0)
                    // albumList is reused and refilled so the resize tasks read the current result
                    // by index.
                    if (albumList == null) {
                        albumList = ArrayList()
                    } else {
                        albumList!!.clear()
                    }
                    albumList!!.addAll(listImage)
                    this.typeChoice = typeChoice
                    if(albumList!!.size > 0) {
                        // Type 1 replaces one slot in a single task; any other type clears
                        // photosList and rebuilds it in albumList order, one task after another.
                        // openImageLibrary hands the current photos to the library as its starting
                        // selection.
                        if (this.typeChoice == 1.toByte()) {
                            handleSingleImage = HandleSingleImage()
                            handleSingleImage!!.execute()
                        } else {
                            if (albumList != null && albumList!!.size > 0) {
                                photosList!!.clear()
                                exhibitPhotoAdapter.notifyDataSetChanged()
                                processImageAt(0)
                            }
                        }
                    }
                }
                // Results of the image editor, started with request code 600 + image index
                in 600..609 -> {
                    val index = requestCode - 600
                    handlePickedImage(index, data)
                }
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // A cancelled capture leaves an empty file and, on Q and later, an empty MediaStore
            // row; both are removed and the Uri reset.
            photoFile?.let { file ->
                file.delete()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cameraUri?.let {
                        context!!.contentResolver.delete(it, null, null)
                    }
                    cameraUri = null
                }
            }
        }
        // Runs for every result, including cancelled ones.
        updateButtonStates()
    }

    fun openCamera() {
        // Nothing happens when no app handles ACTION_IMAGE_CAPTURE or no upload file can be
        // created.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(activity!!.packageManager)?.also {
                photoFile = UploadImageHelper.createUploadFile(1)
                photoFile?.also {
                    DMOApplication.setScreenName("A-03-3-カメラ起動_指定なし")
                    // On Q and later the camera writes to a new MediaStore row under
                    // Pictures/<parent folder name>/ named like photoFile; older versions pass a
                    // FileProvider Uri for photoFile using the package name plus ".file_provider"
                    // as authority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val name = photoFile?.parentFile?.name ?: ""
                        val values = ContentValues()
                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoFile!!.name)
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + name + "/")
                        cameraUri = context!!.contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    } else {
                        val photoURI: Uri = FileProvider.getUriForFile(
                            context!!,
                            DMOApplication.instance.packageName + ".file_provider",
                            photoFile!!
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    }

                    // Started on the activity, not the fragment, so this fragment sees the result
                    // only if the activity passes it on.
                    activity!!.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                }
            }
        }
    }

    /**
     * Gives the camera screen the target slot, the multi flag, the current list and the locked
     * count; it returns a full list under ARGS_PATH_LIST.
     */
    fun openCameraActivity() {
        val i = Intent(context, CameraActivity::class.java)
        i.putExtra("ARGS_CURRENT_IMAGE_NUM", replaceIndex)
        i.putExtra("ARGS_MULTI_FLAG", isMulti)
        i.putExtra("ARGS_PHOTO_LIST", photosList)
        i.putExtra("ARGS_TYPE", 2)
        i.putExtra("ARGS_LOCK_PICTURE_NUM", pictureNum)
        startActivityForResult(i, REQUEST_TAKE_MBOK_PHOTO)
    }

    fun openImageLibrary() {
        if (activity == null) {
            return
        }
        // Remaining slots out of 10: with 4 photos the library allows 6 more picks.
        val maxImages = 10 - photosList!!.size
        val photoSet = ArrayList<Photo>()
        // A copy, so changes made by the library to its selection do not touch photosList.
        photoSet.addAll(photosList!!)
        val bundle = bundleOf("ARG_TYPE_CHOICE" to 0.toByte(),
            "ARG_MAX_CHOICE_REMAIN" to maxImages)
        val fragment = ImageLibraryFragment.newInstance(bundle,photoSet)
        // Code 2000 routes the library result into onActivityResult.
        fragment.setTargetFragment(this, 2000)
        fragment.setFragmentLevel(getFragmentLevel()+1)
        showImageLibraryFragment(activity!!.supportFragmentManager,fragment,ImageLibraryFragment.getTagName())
    }

    /**
     * Single-slot mode: choice type 1, at most one pick, no preselection; the result is handled by
     * HandleSingleImage.
     */
    fun openSingleImageLibrary() {
        val bundle = bundleOf("ARG_TYPE_CHOICE" to 1.toByte(),
            "ARG_MAX_CHOICE_REMAIN" to 1)
        val fragment = ImageLibraryFragment.newInstance(bundle,null)
        fragment.setTargetFragment(this, 2000)
        fragment.setFragmentLevel(getFragmentLevel()+1)
        showFragmentWithTag(activity, fragment, ImageLibraryFragment.getTagName())
    }

    /**
     * Each granted code resumes the action that asked for it. Codes 204 and 104 require every
     * permission granted, while 103, 106 and 107 check only the first result. Code 105 only shows
     * the rationale on denial and starts nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            204 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, 204)
                } else {
                    for (result in grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.showRationaleDialog(this, 204)
                            return
                        }
                    }
                    openCamera()
                }
            }
            104 -> {
                if (grantResults.isEmpty()) {
                    PermissionHelper.showRationaleDialog(this, 104)
                } else {
                    for (result in grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.showRationaleDialog(this, 104)
                            return
                        }
                    }
                    openCameraActivity()
                }
            }
            103-> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                } else {
                    openImageLibrary()
                }
            }
            106-> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                } else {
                    openSingleImageLibrary()
                }
            }
            107-> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                } else {
                    launchImageEditor()
                }
            }
            105-> {
                if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    PermissionHelper.showRationaleDialog(this, 103)
                }
            }
        }
    }

    /**
     * Lists every activity that answers ACTION_EDIT for the slot's media Uri, drops packages named
     * in the image_edit_black_list_app array, and builds one explicit intent per remaining
     * activity. With none left a toast is shown. The request code is 600 plus the slot, so slot 3
     * gives 603 and onActivityResult recovers 3.
     */
    fun launchImageEditor() {
        context?.let {
            try {
                val path = photosList!![replaceIndex].path
                DMOApplication.setScreenName("A-03-5-画像編集")
                val uri = FileUtils.getMediaUri(it, path)
                if (uri != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_EDIT
                    intent.setDataAndType(Uri.parse(uri), "image/*")
                    // MATCH_ALL from M onward so that activities not marked as default are listed
                    // too.
                    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PackageManager.MATCH_ALL
                    } else {
                        PackageManager.MATCH_DEFAULT_ONLY
                    }
                    val intentList = it.packageManager.queryIntentActivities(intent, flag)
                    val mIntents = ArrayList<Intent>()
                    val listPicker = ArrayList(resources.getStringArray(R.array.image_edit_black_list_app).toList())
                    for (res in intentList) {
                        if (listPicker.contains(res.activityInfo.packageName)) {
                            continue
                        }
                        val intentEdit = Intent(intent)
                        intentEdit.setPackage(res.activityInfo.packageName)
                        intentEdit.setClassName(res.activityInfo.packageName, res.activityInfo.name)
                        mIntents.add(intentEdit)
                    }
                    if (mIntents.size == 0) {
                        Toast.makeText(it, getString(R.string.NoAppEdit), Toast.LENGTH_LONG).show()
                        return
                    }
                    // From M onward the chooser wraps an empty intent and offers all candidates as
                    // initial intents; below M the first candidate becomes the chooser target and
                    // the others are initial intents.
                    val chooser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val chooseIntent = Intent.createChooser(Intent(), getString(R.string.ImageEdit))
                        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mIntents.toTypedArray<Parcelable>())
                        chooseIntent
                    } else {
                        val lastEdit = mIntents.removeAt(0)
                        val chooseIntent = Intent.createChooser(lastEdit, getString(R.string.ImageEdit))
                        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mIntents.toTypedArray<Parcelable>())
                        chooseIntent
                    }
                    activity!!.startActivityForResult(chooser, replaceIndex + 600)
                }
            } catch (e: SecurityException) {
                PermissionHelper.showRationaleDialog(this, 103)
            }
        }
    }

    /**
     * Turns the editor's returned Uri into a file path and stores it in the slot; without a Uri or
     * context an error message is shown, in a different form below Android R.
     */
    fun handlePickedImage(index: Int, data: Intent?) {
        if (data?.data != null && context != null) {
            setPhotoAtIndex(index, FileUtils.getImagePath(context!!, data.data!!))
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ViewUtil.showMessage(DMOApplication.instance, getString(R.string.message_unknow_error_hachiyon))
            } else {
                Toast.makeText(DMOApplication.instance, getString(R.string.message_cant_update_image), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun setPhotoAtIndex(index: Int, path: String?) {
        if (activity != null && path != null && photosList != null) {
            // Falls back to the current time as id when no album photo with this exact path is
            // found.
            var photoId = System.currentTimeMillis()
            var directoryName: String
            try {
                // Derives a directory name from the path by cutting at the first '/' found from
                // position 6 onward; any exception there leaves the name empty.
                val albumsPath = path.substring(0, path.indexOf("/", 6))
                directoryName = albumsPath.substring(albumsPath.indexOf("/", 6) + 1)
            } catch (e: Exception) {
                directoryName = ""
            }
            FileUtils.getAlbums(activity!!).forEach { album ->
                if (album.name == directoryName) {
                    val arrFiles = FileUtils.getPhotos(activity!!, album.id)
                    arrFiles?.filterNotNull()?.forEach { photo ->
                        if (path == photo.path) {
                            photoId = photo.id
                        }
                    }
                }
            }
            // An index equal to the size appends a new editable photo with all three paths set to
            // the new path; a smaller index overwrites that entry in place.
            if (photosList!!.size == index) {
                val photo = Photo()
                photo.pathThumb = path
                photo.path = path
                photo.pathResize = path
                photo.id = photoId
                photo.canEdit = true
                photosList!!.add(index, photo)
            } else {
                photosList!![index].id = photoId
                photosList!![index].pathResize = path
                photosList!![index].pathThumb = path
                photosList!![index].path = path
                photosList!![index].canEdit = true
            }
            exhibitPhotoAdapter.notifyDataSetChanged()
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ViewUtil.showMessage(DMOApplication.instance, getString(R.string.message_unknow_error_hachiyon))
            } else {
                Toast.makeText(DMOApplication.instance, getString(R.string.message_cant_update_image), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showImageSelectionDialog(index: Int) {
        // Locked slots open no menu. Editable photos get the menu with an edit item, others the
        // plain one.
        if (index >= pictureNum && isClickAllowed()) {
            val list: ArrayList<String>
            if (photosList!![index].canEdit) {
                list = ArrayList(resources.getStringArray(R.array.ImagePopupWithEdit).toList())
            } else {
                list = ArrayList(resources.getStringArray(R.array.ImagePopupNoEdit).toList())
            }
            val bundle = Bundle()
            bundle.putStringArrayList("IMAGE_SELECTION_LISTING", list)
            val dialog = ImageSelectionDialog()
            dialog.arguments = bundle
            val args = dialog.arguments!!
            // SAVE_INDEX and IS_EDIT are read back in onItemSelected to know which slot to change
            // and which mode to use.
            args.putInt("SAVE_INDEX", index)
            args.putBoolean("IS_EDIT", true)
            dialog.arguments = args
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(dialog, ImageSelectionDialog.tag)
            transaction.commit()
        }
    }

    /**
     * Starts one resize task for albumList[index]; each task starts the next one when it finishes.
     * With three photos, task 0 shows the progress dialog and appends, task 1 appends, and task 2
     * appends, refreshes the grid and dismisses the dialog.
     */
    fun processImageAt(index: Int) {
        if (albumList != null && albumList!![index] != null) {
            handleImage = HandleImage()
            handleImage!!.setIndex(index)
            handleImage!!.execute(albumList!![index])
        }
    }

    inner class HandleImage : AsyncTask<Photo, Void, Photo?>() {
        private var index = 0
        fun setIndex(index: Int) {
            this.index = index
        }

        /**
         * Ignores the passed photos and reads albumList at its own index, setting that photo's
         * resized path in place before returning it.
         */
        override fun doInBackground(vararg photos: Photo?): Photo? {
            val photo = albumList!![index]
            photo.pathResize = resolvePhotoPath(albumList!![index]) ?: ""
            return photo
        }

        override fun onPostExecute(result: Photo?) {
            super.onPostExecute(result)
            if (result != null) {
                photosList!!.add(result)
                val isLast = index + 1 == albumList!!.size
                if (isLast) {
                    exhibitPhotoAdapter.notifyDataSetChanged()
                    dismissProgressDialog()
                } else {
                    // Chaining here keeps appends in albumList order and runs only one task at a
                    // time.
                    if (index + 1 < albumList!!.size) {
                        processImageAt(index + 1)
                    }
                }
                updateButtonStates()
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Only the first task of a run shows the non-cancelable progress dialog.
            if (index == 0) {
                showProgressDialogCancelable(false)
            }
        }
    }

    inner class HandleSingleImage : AsyncTask<Void, Void?, Void?>() {

        override fun doInBackground(vararg params: Void?): Void? {
            val p = albumList!![0]!!
            p.pathResize = resolvePhotoPath(albumList!![0]) ?: ""
            return null
        }

        /**
         * Clamps replaceIndex into the list: with 4 photos and replaceIndex 7 it becomes 3, with a
         * negative value 0; an empty list gets the photo appended instead.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            val p = albumList!![0]!!
            val size = photosList!!.size
            if (replaceIndex < 0) {
                replaceIndex = 0
            } else if (replaceIndex >= size) {
                replaceIndex = size - 1
            }
            if (size == 0) {
                photosList!!.add(p)
            } else {
                photosList!![replaceIndex] = p
            }
            updateButtonStates()
            exhibitPhotoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns a cached resized path when this source path was handled before, otherwise compresses
     * the image for userId. A new path that differs from the source is stored on the photo, with
     * the thumbnail set to the source, and the photo is cached. An empty result or a
     * RuntimeException (which also shows an alert) returns the source path.
     */
    private fun resolvePhotoPath(photo : Photo): String? {
        var newPath: String? = ""
        if (resizePhoto != null) {
            val photoUpload = resizePhoto!!.find {
                it.path == photo.path
            }

            if (photoUpload != null) {
                newPath = photoUpload.pathResize
            } else {
                try {
                    newPath = ""
                    activity?.let {
                        newPath = FileUtils.compressAndSaveImage(
                            it,
                            userId,
                            photo.path
                        )
                    }
                } catch (e: RuntimeException) {
                    showSimpleAlertDialog(
                        getString(R.string.error_title),
                        getString(com.solleria.app.R.string.gazou_shitei_bunkai_fes_ni_shibou),
                        getString(com.solleria.app.R.string.ok)
                    )
                    newPath = ""
                }
            }
        } else {
            // When the cache is null it is only created here; nothing is compressed on this call
            // and the source path is returned.
            resizePhoto = ArrayList()
        }
        if (!TextUtils.isEmpty(newPath)) {
            if (newPath != photo.path) {
                photo.pathResize = newPath ?: ""
                photo.pathThumb = photo.path
                resizePhoto!!.add(photo)
            } else {
                newPath = photo.path
            }
        } else {
            newPath = photo.path
        }

        return newPath
    }

    /**
     * Without an attached activity nothing is cleared. Otherwise it empties the cache and deletes
     * this user's temp files.
     */
    fun clearResizePhotos() {
        val activity = activity ?: return
        DMOLog.logDebug("Alex", "resizePhoto first : ${resizePhoto?.size}")
        resizePhoto?.clear()
        FileUtils.deleteTempFiles(
            activity,
            userId
        )
    }

    private val onAlertDialogBackActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {

        }

        // Discards the resized files and leaves; the positive action keeps the user on the screen.
        override fun onNegative(dialog: AlertDialogFragment) {
            clearResizePhotos()
            removeFragmentFromStack()
        }

        override fun onNeutral(dialog: AlertDialogFragment) {
        }

        override fun onDialogDismissed(fragment: AlertDialogFragment) {
        }
    }

    private val onAlertDialogCompleteActionListener = object : AlertDialogFragment.OnAlertDialogActionListener {
        override fun onPositive(dialog: AlertDialogFragment) {

        }

        // Strips the locked originals by removing index 0 pictureNum times, so with pictureNum 2,
        // [A,B,C,D] becomes [C,D]. The list is then handed straight to the target fragment's
        // onActivityResult with code 2001, which throws if no target fragment is set.
        override fun onNegative(dialog: AlertDialogFragment) {
            if (photosList == null) {
                return
            }
            for (i in 0 until pictureNum) {
                photosList!!.removeAt(0)
            }
            val intent = Intent()
            intent.putExtra("ARGS_PHOTO_LIST", photosList)
            targetFragment!!.onActivityResult(2001, Activity.RESULT_OK, intent)
            DMOApplication.instance.trackRepro(getString(R.string.rep_023))
            removeFragmentFromStack()
        }

        override fun onNeutral(dialog: AlertDialogFragment) {
        }

        override fun onDialogDismissed(fragment: AlertDialogFragment) {
        }
    }

    /**
     * Holds the fragment explicitly because it is a nested class without access to the outer
     * instance.
     */
    class PhotoEventListener(private val fragment : AddExhibitionImageFragment) : ExhibitionPhotoAdapter.OnEventListener {
        override fun onItemLongClick(view: View?, position: Int) {
            fragment.showImageSelectionDialog(position)
        }

        override fun onItemClick(view: View?, position: Int) {
            fragment.openImageLibrary()
        }
    }

    /**
     * Allows dragging in all four directions; the swipe directions are 0, and getSwipeThreshold
     * returns Float.MAX_VALUE, so a swipe never completes.
     */
    class PhotoDragCallback(private val fragment : AddExhibitionImageFragment) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN or ItemTouchHelper.UP, ItemTouchHelper.ACTION_STATE_IDLE) {
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                // While the grid is scrolled to the top, the dragged item is drawn with its
                // vertical offset set to zero.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive)
                } else {
                    getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, 0f, actionState, isCurrentlyActive)
                }
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }

        /**
         * On drop, removes the dashed border and clears the focus flag of the item at its final
         * position.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val adapter = viewHolder as ExhibitionPhotoAdapter.ViewHolder
            adapter.binding.container.background = null
            fragment.photosList!![viewHolder.adapterPosition].isFocus = false
            fragment.exhibitPhotoAdapter.notifyDataSetChanged()
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // This block runs only while firstFromPos is negative. It draws the dashed border and,
            // for an unlocked source, records the start and marks that photo focused.
            if (fragment.firstFromPos < 0) {
                viewHolder as ExhibitionPhotoAdapter.ViewHolder
                viewHolder.binding.container.background = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fragment.activity!!.getDrawable(R.drawable.border_dashed_image)
                } else {
                    AppCompatResources.getDrawable(fragment.activity!!, R.drawable.border_dashed_image)
                }

                val fromPos = viewHolder.getAdapterPosition()
                if (fromPos < fragment.pictureNum) {
                    fragment.firstFromPos = -1
                } else {
                    fragment.firstFromPos = fromPos
                    fragment.photosList!![fragment.firstFromPos].isFocus = true
                    fragment.exhibitPhotoAdapter.notifyDataSetChanged()
                }
            }
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // A locked source or a locked target returns true but leaves the list unchanged.
            if (fragment.firstFromPos < 0) {
                return true
            }
            if (toPosition < fragment.pictureNum) {
                return true
            }

            if ((ItemTouchHelper.UP and ItemTouchHelper.ACTION_STATE_SWIPE) > 0 || (ItemTouchHelper.DOWN and ItemTouchHelper.ACTION_STATE_SWIPE) > 0) {
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                if (firstVisible == 0) {
                    if (fromPosition < 0 || fromPosition >= fragment.photosList!!.size) {
                        return false
                    }
                    if (toPosition < 0 || toPosition >= fragment.photosList!!.size) {
                        return false
                    }
                    // Moves the photo within photosList to match the grid: moving from 4 to 2
                    // turns [A,B,C,D,E] into [A,B,E,C,D].
                    val p = fragment.photosList!!.removeAt(fromPosition)
                    fragment.photosList!!.add(toPosition,p)
                    recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
                } else {
                    if (fromPosition < 0 || fromPosition >= fragment.photosList!!.size) {
                        return false
                    }
                    if (toPosition < 0 || toPosition >= fragment.photosList!!.size) {
                        return false
                    }
                    val p = fragment.photosList!!.removeAt(fromPosition)
                    fragment.photosList!!.add(toPosition,p)
                    recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
                }
            } else {
                if (fromPosition < 0 || fromPosition >= fragment.photosList!!.size) {
                    return false
                }
                if (toPosition < 0 || toPosition >= fragment.photosList!!.size) {
                    return false
                }
                val p = fragment.photosList!!.removeAt(fromPosition)
                fragment.photosList!!.add(toPosition,p)
                recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
            }
            if (fragment.lastToPos < 0 && toPosition >= 0) {
                fragment.lastToPos = toPosition
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            return Float.MAX_VALUE
        }

        /**
         * When a drag starts, the dragged item's position is stored in firstFromPos; the idle
         * state leaves it unchanged.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder?.let {
                    fragment.firstFromPos = viewHolder.absoluteAdapterPosition
                }
            }
            super.onSelectedChanged(viewHolder, actionState)
        }
    }

    companion object {
        /**
         * Keys for the saved-instance bundle.
         */
        private const val ARG_SAVE_USER_ID = "ARG_SAVE_USER_ID"
        private const val ARG_SAVE_PATH_CAMERA = "ARG_SAVE_PATH_CAMERA"
        private const val ARG_SAVE_IS_MULTI = "ARG_SAVE_IS_MULTI"
        private const val ARG_SAVE_REPLACE_INDEX = "ARG_SAVE_REPLACE_INDEX"

        /**
         * Request codes for the system camera and the separate camera screen.
         */
        private const val REQUEST_TAKE_PHOTO = 101
        private const val REQUEST_TAKE_MBOK_PHOTO = 102
    }

}
