/*
 * Shows a full-screen dialog once a listing is finished, with the product name, time, price and a
 * thumbnail, and can send the listing's photos to the server. Each section's visibility comes from
 * remote-config flags that onCreate reads from Repro into the view model. onAttach sets userId,
 * onCreate fills the view model, and onCreateDialog builds the dialog and wires the clicks.
 * onActivityCreated then fills the views and sets isReady, which clearSession waits for. Photos
 * come from the static ExhibitionActivity.currentProductRequest and go up through a chain of
 * ExhibitImageApi callbacks. Every exit path saves an empty exhibition state, deletes temp files
 * and finishes the host activity, mostly with result extras.
 */
package com.solleria.app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.apis.ExhibitImageApi
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.ExhibitionManager
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.entities.AddExhibitImageResponse
import com.solleria.app.entities.UploadImageResponse
import com.solleria.app.entities.leafs.ImageUpload
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.model.ListingCompleteDialogFragmentViewModel
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.ImageUtil
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import io.repro.android.Repro

/**
 * Acts as the click listener for every tappable view in the dialog; the lint suppression covers
 * the many activity!! and arguments!! calls that stand in for requireActivity() and
 * requireArguments().
 */
@SuppressLint("UseRequireInsteadOfGet")
class ListingCompleteDialogFragment : DMOBaseDialogFragment(), View.OnClickListener {
    /**
     * Holds the remote-config display flags and URLs; onCreate fills it, and both
     * onBaseDialogCreated and onActivityCreated read it, so it must be set before the dialog is
     * built.
     */
    private lateinit var viewModel: ListingCompleteDialogFragmentViewModel
    private var productName = ""
    private var time: Long = 0
    private var itemId = 0
    /**
     * When true and the current request has at least one image, onActivityCreated starts the
     * upload chain instead of deleting the temp files.
     */
    private var isUploadPhoto = false
    /**
     * -1 means no session cookie; every save and temp-file cleanup is skipped for -1; set in
     * onAttach and restored from the saved state after recreation.
     */
    private var userId = 0
    /**
     * Stays false until onActivityCreated has run to the end, so clearSession does nothing for a
     * click or back press that lands before setup is done.
     */
    private var isReady = false
    private lateinit var tvDesc: TextView
    private lateinit var tvDatetime: TextView
    private lateinit var tvPrice: TextView
    /**
     * Collects one ImageUpload per processed photo, in upload order, for the final registration
     * call; onRetry empties it so a retried chain does not send entries twice.
     */
    private val imageUploads = ArrayList<ImageUpload>()
    /**
     * Server-side thumbnail, shown only when ARGS_IS_RESUMIT is set.
     */
    private var thumbnail = ""
    /**
     * Passed back unchanged in the detail-button result; it defaults to true when the argument is
     * absent.
     */
    private var isBackDetail = true
    /**
     * The pictureNum from the first server reply; the chain numbers the new photos starting one
     * above it.
     */
    private var addedPictureNum = 0
    /**
     * Holds maxPicNum from the first server reply, which caps how many photos are sent.
     */
    private var remain = 0

    /**
     * Deletes the user's temp files unless there is no user or either the ARGS_IS_RESUMIT or
     * ARGS_IS_DIVERSION flag is set, then lets clearSession save and dismiss, and finally finishes
     * the host with no result.
     */
    fun finishWithCleanup() {
        val isResumit = arguments?.getBoolean("ARGS_IS_RESUMIT", false) ?: false
        val isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false

        if (userId != -1 && !isResumit && !isDiversion) {
            FileUtils.deleteTempFiles(activity!!, userId)
        }

        clearSession()

        activity?.finish()
    }

    /**
     * Clears the saved exhibition state by saving null, except for ARGS_IS_RESUMIT,
     * ARGS_IS_DIVERSION or no user, then dismisses; the dismiss override also deletes temp files
     * and resets ExhibitionActivity.productRequest.
     */
    fun clearSession() {
        if (!isReady) {
            return
        }
        val isResumit = arguments?.getBoolean("ARGS_IS_RESUMIT", false) ?: false
        val isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false
        if (!isResumit) {
            if (userId != -1 && activity != null && !isDiversion) {
                ExhibitionManager.create(activity!!, userId).save(null)
            }
        }
        dismissBaseDialog()
    }

    /**
     * Hands result code 5 and a return-to-list flag back to the caller through the activity
     * result, then closes the host.
     */
    fun returnToList() {
        if (activity == null) return

        val data = Intent()
        data.putExtra("ARG_HANDLE_RESULT", 5)
        data.putExtra("ARGS_IS_RETURN_END_EXHT_LIST", true)
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    /**
     * When the shumatsu_url string resource contains the given URL, opens it in an external app
     * and finishes with no result. Otherwise it hands the URL back as result code 1 with a
     * web-view flag so the caller can show it. The help-article links in onClick take whichever
     * branch this check picks.
     */
    fun openUrl(url: String) {
        val activity = activity ?: return
        if (getString(R.string.shumatsu_url).contains(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                // With no app to handle the intent, a toast is shown and the method still tracks
                // the event and finishes.
                context!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, getString(R.string.unable_handle_deeplink), Toast.LENGTH_LONG).show()
            }
            if (getString(R.string.shumatsu_url).contains(url)) {
                DMOApplication.instance.trackRepro(getString(R.string.track_juyotetsuduki))
            }
            activity.finish()
        } else {
            val data = Intent()
            data.putExtra("ARG_HANDLE_RESULT", 1)
            data.putExtra("ARGS_IS_RETURN_WEB_VIEW", true)
            data.putExtra("ARGS_BANNER_LINK", url)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    /**
     * Fills the bound views from the arguments and decides on upload or cleanup; then hides every
     * section whose remote flag is off. The tv* fields are lateinit and assigned in
     * onBaseDialogCreated, so that must already have run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            productName = bundle.getString("ARGS_PRODUCT_NAME", "")
            time = bundle.getLong("ARGS_TIME")
            itemId = bundle.getInt("ARGS_ITEM_ID", 0)
            isUploadPhoto = bundle.getBoolean("ARGS_IS_UPLOAD_PHOTO", false)
            thumbnail = bundle.getString("ARGS_THUMBNAIL", "")
            isBackDetail = bundle.getBoolean("ARGS_IS_BACK_DETAIL", true)
        }
        tvDesc.text = productName
        tvDatetime.text =
            StringUtil.formatDateTime(time)
        tvPrice.text =
            StringUtil.formatPrice(ExhibitionActivity.currentProductRequest?.price.toString())
        // The upload and the state reset run only on the first creation; after recreation, such as
        // a rotation, only userId is restored, so the chain is not started a second time.
        if (savedInstanceState == null) {
            // With nothing to upload, the temp files are no longer needed and are deleted at once;
            // otherwise they are kept for startUpload to read.
            if (!isUploadPhoto
                || ExhibitionActivity.currentProductRequest == null
                || ExhibitionActivity.currentProductRequest!!.listImgFullPath == null
                || ExhibitionActivity.currentProductRequest!!.listImgFullPath.size <= 0
            ) {
                if (userId != -1) {
                    FileUtils.deleteTempFiles(activity!!, userId)
                }
            } else {
                startUpload(itemId)
            }
            val isResumit = arguments?.getBoolean("ARGS_IS_RESUMIT", false) ?: false
            val isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false
            if (!isResumit) {
                if (userId != -1 && !isDiversion) {
                    ExhibitionManager.create(activity!!, userId).save(null)
                }
            }
        } else {
            // Overrides the value onAttach just computed with the one saved before recreation.
            userId = savedInstanceState.getInt(ARGS_USER_ID)
        }
        // From here on clearSession may save and dismiss.
        isReady = true
        if (!viewModel.showFirstAction()) baseDialog.findViewById<View>(R.id.show_exhibit_button)!!.visibility =
            View.GONE
        if (!viewModel.showSecondAction()) baseDialog.findViewById<View>(R.id.show_exhibit_button_two)!!.visibility =
            View.GONE
        if (!viewModel.showThumbnail()) {
            baseDialog.findViewById<View>(R.id.image)!!.visibility = View.GONE
        } else {
            val imageView = baseDialog.findViewById<ImageView>(R.id.image)!!
            // The ARGS_IS_RESUMIT path uses only the thumbnail argument and hides the image when
            // it is empty; the other path looks at the first photo of the current request.
            if (arguments!!.getBoolean("ARGS_IS_RESUMIT", false)) {
                if (thumbnail.isNotEmpty()) {
                    GlideLoader.loadImage(context, thumbnail, imageView)
                } else {
                    imageView.visibility = View.GONE
                }
            } else {
                if (isUploadPhoto && ExhibitionActivity.currentProductRequest != null
                    && ExhibitionActivity.currentProductRequest!!.listImgFullPath != null &&
                    ExhibitionActivity.currentProductRequest!!.listImgFullPath.size > 0
                ) {
                    // canEdit marks a local file: it is shown from disk through Universal Image
                    // Loader with EXIF orientation applied. Otherwise the photo is already on the
                    // server and its pathThumb goes through GlideLoader.
                    if (ExhibitionActivity.currentProductRequest!!.listImgFullPath[0].canEdit) {
                        try {
                            val options = DisplayImageOptions.Builder()
                                .considerExifParams(true)
                                .build()
                            val imageLoader = ImageLoader.getInstance()
                            imageLoader.displayImage(
                                "file://" + ExhibitionActivity.currentProductRequest!!.listImgFullPath[0].pathResize,
                                imageView,
                                options
                            )
                        } catch (e: Exception) {
                            // Any failure while starting the local load hides the image instead of
                            // leaving it blank.
                            imageView.visibility = View.GONE
                        }
                    } else {
                        GlideLoader.loadImage(
                            context,
                            ExhibitionActivity.currentProductRequest!!.listImgFullPath[0].pathThumb,
                            imageView
                        )
                    }
                } else {
                    // No photo to show: a padded placeholder icon on a gray background takes its
                    // place.
                    imageView.setImageResource(R.drawable.ic_thumbnail)
                    val padding = imageView.context.resources
                        .getDimensionPixelSize(R.dimen.dimen_15)
                    imageView.setPadding(padding, padding, padding, padding)
                    imageView.setBackgroundColor(
                        ContextCompat.getColor(imageView.context, R.color.color_gray_300)
                    )
                }
            }
        }
        if (!viewModel.showDescription()) baseDialog.findViewById<View>(R.id.tv_desc)!!.visibility =
            View.GONE
        if (!viewModel.showCaption()) baseDialog.findViewById<View>(R.id.caption)!!.visibility =
            View.GONE
        if (!viewModel.showDatetime()) baseDialog.findViewById<View>(R.id.tv_datetime)!!.visibility =
            View.GONE
        if (!viewModel.showDetailButton()) baseDialog.findViewById<View>(R.id.btn_view)!!.visibility =
            View.GONE
        if (!viewModel.showShareButton()) baseDialog.findViewById<View>(R.id.btn_share)!!.visibility =
            View.GONE
        if (!viewModel.showMyPageButton()) baseDialog.findViewById<View>(R.id.viewMypage)!!.visibility =
            View.GONE
        if (!viewModel.showNotice()) baseDialog.findViewById<View>(R.id.btn_mypage)!!.visibility =
            View.GONE
        if (!viewModel.showPriceSection()) baseDialog.findViewById<View>(R.id.price_section)!!.visibility =
            View.GONE
        if (!viewModel.showHelpOne()) baseDialog.findViewById<View>(R.id.listing_help_one_item)!!.visibility =
            View.GONE
        if (!viewModel.showHelpTwo()) baseDialog.findViewById<View>(R.id.listing_help_two_item)!!.visibility =
            View.GONE
        if (!viewModel.showHelpThree()) baseDialog.findViewById<View>(R.id.listing_help_third_item)!!.visibility =
            View.GONE
        if (!viewModel.showHelpFour()) baseDialog.findViewById<View>(R.id.listing_help_last_item)!!.visibility =
            View.GONE
        // The help container is hidden only when all four help items are hidden, so an empty box
        // never stays on screen.
        if (!viewModel.showHelpOne() && !viewModel.showHelpTwo() &&
            !viewModel.showHelpThree() && !viewModel.showHelpFour()
        ) {
            baseDialog.findViewById<View>(R.id.listing_help_container)!!.visibility =
                View.GONE
        }
    }

    /**
     * Uses the Activity overload of onAttach. It works out userId from the login session, or -1
     * when there is no session or no activity. For a valid user and a chosen item it stores that
     * itemId under a per-user key; userId 42 gives the key KEY_RETRY_INIT_42.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        userId = if (activity != null) {
            if (LoginManager.hasSessionCookie()) LoginManager.getUserId() else -1
        } else {
            -1
        }
        if (userId != -1 && ExhibitionActivity.currentProductRequest != null &&
            ExhibitionActivity.currentProductRequest!!.itemId != ProductRequest.notChoice
        ) {
            DMOApplication.instance.sharePreferenceHelper!!.putInt(
                ExhibitionActivity.currentProductRequest!!.itemId,
                "KEY_RETRY_INIT_$userId"
            )
        }
    }

    /**
     * Gets the view model, copies each remote-config value into it, and reports the raw values as
     * one tracking event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ListingCompleteDialogFragmentViewModel::class.java)

        // Display settings come from Repro remote config; every section stays visible unless set to "OFF"
        val remoteConfig = Repro.getRemoteConfig()
        val imageUrlString = remoteConfig[getString(R.string.json_image_url)].asString()
        // URL values that are missing become empty strings, and onBaseDialogCreated treats an
        // empty string as "not configured".
        viewModel.setImageUrl(imageUrlString ?: "")

        val linkUrlString = remoteConfig[getString(R.string.json_link_url)].asString()
        viewModel.setLinkUrl(linkUrlString ?: "")

        val iconUrlString = remoteConfig[getString(R.string.json_icon_url)].asString()
        viewModel.setIconUrl(iconUrlString ?: "")

        val gifOptionsString = remoteConfig[getString(R.string.json_gif_options)].asString()
        // Unlike the section flags, GIF options are on only for the exact value "ON", so a missing
        // value turns them off.
        viewModel.setGifOptions((gifOptionsString ?: "") == "ON")

        val firstActionString = remoteConfig[getString(R.string.json_first_action)].asString()
        viewModel.setShowFirstAction(firstActionString != "OFF")

        val secondActionString = remoteConfig[getString(R.string.json_second_action)].asString()
        viewModel.setShowSecondAction(secondActionString != "OFF")

        val thumbnailString = remoteConfig[getString(R.string.json_thumbnail)].asString()
        viewModel.setShowThumbnail(thumbnailString != "OFF")

        val descriptionString = remoteConfig[getString(R.string.json_description)].asString()
        viewModel.setShowDescription(descriptionString != "OFF")

        val captionString = remoteConfig[getString(R.string.json_caption)].asString()
        viewModel.setShowCaption(captionString != "OFF")

        val datetimeString = remoteConfig[getString(R.string.json_datetime)].asString()
        viewModel.setShowDatetime(datetimeString != "OFF")

        val detailButtonString = remoteConfig[getString(R.string.json_detail_button)].asString()
        viewModel.setShowDetailButton(detailButtonString != "OFF")

        val shareButtonString = remoteConfig[getString(R.string.json_share_button)].asString()
        viewModel.setShowShareButton(shareButtonString != "OFF")

        val myPageButtonString = remoteConfig[getString(R.string.json_mypage_button)].asString()
        viewModel.setShowMyPageButton(myPageButtonString != "OFF")

        val noticeString = remoteConfig[getString(R.string.json_notice)].asString()
        viewModel.setShowNotice(noticeString != "OFF")

        val priceSectionString = remoteConfig[getString(R.string.json_price_section)].asString()
        viewModel.setShowPriceSection(priceSectionString != "OFF")

        val helpOneString = remoteConfig[getString(R.string.json_help_one)].asString()
        viewModel.setShowHelpOne(helpOneString != "OFF")

        val helpTwoString = remoteConfig[getString(R.string.json_help_two)].asString()
        viewModel.setShowHelpTwo(helpTwoString != "OFF")

        val helpThreeString = remoteConfig[getString(R.string.json_help_three)].asString()
        viewModel.setShowHelpThree(helpThreeString != "OFF")

        val helpFourString = remoteConfig[getString(R.string.json_help_four)].asString()
        viewModel.setShowHelpFour(helpFourString != "OFF")

        // LinkedHashMap keeps the keys in insertion order for the event. The three URL entries
        // hold the values after the empty-string fallback; the rest are the raw strings with null
        // mapped to empty.
        val properties = LinkedHashMap<String, String>()
        properties[getString(R.string.json_image_url)] = viewModel.imageUrl()
        properties[getString(R.string.json_link_url)] = viewModel.linkUrl()
        properties[getString(R.string.json_icon_url)] = viewModel.iconUrl()
        properties[getString(R.string.json_gif_options)] = gifOptionsString ?: ""
        properties[getString(R.string.json_first_action)] = firstActionString ?: ""
        properties[getString(R.string.json_second_action)] = secondActionString ?: ""
        properties[getString(R.string.json_thumbnail)] = thumbnailString ?: ""
        properties[getString(R.string.json_description)] = descriptionString ?: ""

        properties[getString(R.string.json_caption)] = captionString ?: ""
        properties[getString(R.string.json_datetime)] = datetimeString ?: ""
        properties[getString(R.string.json_detail_button)] = detailButtonString ?: ""
        properties[getString(R.string.json_share_button)] = shareButtonString ?: ""
        properties[getString(R.string.json_mypage_button)] = myPageButtonString ?: ""

        properties[getString(R.string.json_notice)] = noticeString ?: ""
        properties[getString(R.string.json_price_section)] = priceSectionString ?: ""
        properties[getString(R.string.json_help_one)] = helpOneString ?: ""
        properties[getString(R.string.json_help_two)] = helpTwoString ?: ""
        properties[getString(R.string.json_help_three)] = helpThreeString ?: ""
        properties[getString(R.string.json_help_four)] = helpFourString ?: ""

        DMOApplication.instance.trackReproWithProperties(getString(R.string.track_event_remote_config), properties)
    }

    /**
     * The base dialog must exist before setListeners looks up views in it; the window is then
     * stretched to fill the screen in both directions.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.dialog_listing_completed, R.style.whole_screen_dialog, true)
        setListeners()
        val window = baseDialog.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return baseDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps userId across recreation, since onActivityCreated reads it back instead of using
        // the value onAttach recomputes.
        outState.putInt(ARGS_USER_ID, userId)
    }

    /**
     * Runs on every dismissal, including the one from clearSession. Unless ARGS_IS_RESUMIT or
     * ARGS_IS_DIVERSION is set or there is no user, it saves a null exhibition state and deletes
     * temp files. In all cases it then replaces the static ExhibitionActivity.productRequest with
     * a fresh ProductRequest.
     */
    override fun dismissBaseDialog() {
        super.dismissBaseDialog()

        val isResumit = arguments?.getBoolean("ARGS_IS_RESUMIT", false) ?: false
        val isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false
        if (!isResumit) {
            if (userId != -1 && activity != null && !isDiversion) {
                ExhibitionManager.create(activity!!, userId)
                    .save(null)
                FileUtils.deleteTempFiles(activity!!, userId)
            }
        }

        val productRequest = ProductRequest()
        ExhibitionActivity.productRequest = productRequest
    }

    /**
     * Binds the text views used later by onActivityCreated, sets the help titles, swaps in the
     * ARGS_IS_RESUMIT wording, and loads the banner and icon from the view-model URLs.
     */
    override fun onBaseDialogCreated() {
        baseDialog.findViewById<ImageView>(R.id.close)!!.setImageResource(R.drawable.ic_close_black)
        ViewUtil.setCornerRadius(baseDialog.findViewById<ImageView>(R.id.close), 50)
        baseDialog.findViewById<View>(R.id.listing_title_item)!!.findViewById<TextView>(R.id.help_title)!!.text =
            getString(R.string.help_on_export_item)
        baseDialog.findViewById<View>(R.id.tv_sub_title)!!.visibility = View.GONE
        tvDatetime =
            baseDialog.findViewById<TextView>(R.id.tv_datetime)!!
        tvDesc = baseDialog.findViewById<TextView>(R.id.tv_desc)!!
        tvPrice =
            baseDialog.findViewById<TextView>(R.id.tv_price)!!
        baseDialog.findViewById<View>(R.id.listing_help_container)!!.findViewById<TextView>(R.id.help_title)!!.text =
            getString(R.string.help_on_export_buyer)
        baseDialog.findViewById<View>(R.id.listing_help_container)!!
            .findViewById<View>(R.id.txt_arrow_right)!!.visibility = View.GONE
        val bannerImage = baseDialog.findViewById<ImageView>(R.id.bannerImage)!!
        val iconImage = baseDialog.findViewById<ImageView>(R.id.iconImage)!!
        if (arguments!!.getBoolean("ARGS_IS_RESUMIT", false)) {
            baseDialog.findViewById<View>(R.id.listing_title_item)!!.findViewById<TextView>(R.id.help_title)!!.text =
                getString(R.string.help_resubmit)
            baseDialog.findViewById<TextView>(R.id.menu_title)!!.text =
                DMOApplication.instance.getString(R.string.done_retry)
            baseDialog.findViewById<Button>(R.id.btn_cancel)!!.text =
                DMOApplication.instance.getString(R.string.done_view_listing)
        }

        // The banner shows only when an image URL is configured, and it becomes clickable only
        // when a link URL is configured as well; setListeners never wires it otherwise.
        if (!StringUtil.isEmpty(viewModel.imageUrl())) {
            bannerImage.visibility = View.VISIBLE
            GlideLoader.loadImage(context, viewModel.imageUrl(), bannerImage)
            if (!StringUtil.isEmpty(viewModel.linkUrl())) {
                bannerImage.setOnClickListener(this)
            }
        } else {
            bannerImage.visibility = View.GONE
        }
        // An empty icon URL falls back to a bundled drawable. A URL containing ".gif" goes to
        // ImageUtil.loadGif with the GIF options flag, and any other URL goes through GlideLoader.
        if (viewModel.iconUrl().isEmpty()) {
            iconImage.setImageResource(R.drawable.ic_you_can_list)
        } else if (viewModel.iconUrl().contains(".gif")) {
            ImageUtil().loadGif(viewModel.iconUrl(), baseDialog.context, iconImage, viewModel.gifOptions())
        } else {
            GlideLoader.loadImage(context, viewModel.iconUrl(), iconImage)
        }
    }

    /**
     * Starts the login screen from the host activity with request code 6000, so the result arrives
     * in the activity rather than in this fragment.
     */
    fun openLogin() {
        val activity: ComponentActivity = activity as ComponentActivity? ?: return
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity.startActivityForResult(intent, 6000)
    }

    /**
     * Ignores networkIssue and restarts the whole chain from the first server call after emptying
     * the collected uploads; it always reports the retry as handled.
     */
    fun onRetry(networkIssue: Boolean): Boolean {
        imageUploads.clear()
        startUpload(itemId)

        return true
    }

    /**
     * Handles back exactly like the close icon and returns true, so the default back handling
     * never runs.
     */
    override fun shouldInterceptBackKey(): Boolean {
        val isResumit = arguments !!.getBoolean("ARGS_IS_RESUMIT", false)
        if (isResumit) {
            clearSession()
            returnToList()
        } else {
            finishWithCleanup()
        }
        return true
    }

    /**
     * Every exit except share calls clearSession first, so the exhibition state is saved and the
     * dialog is dismissed before the host is finished or a URL is opened.
     */
    override fun onClick(view: View) {
        if (!isValidClick()) {
            return
        }

        when (view.id) {
            // With ARGS_IS_RESUMIT the caller is sent back to its list; otherwise the temp files
            // are deleted and the host finishes with no result.
            R.id.close -> {
                val isResumit = arguments !!.getBoolean("ARGS_IS_RESUMIT", false)
                if (isResumit) {
                    clearSession()
                    returnToList()
                } else {
                    finishWithCleanup()
                }
            }
            // Without ARGS_IS_RESUMIT, the dialog closes and the host, when it is an
            // ExhibitionActivity, starts a new exhibition rather than finishing.
            R.id.btn_cancel -> if (arguments != null && arguments !!.getBoolean(
                    "ARGS_IS_RESUMIT",
                    false
                )
            ) {
                clearSession()
                returnToList()
            } else {
                clearSession()

                val exActivity = activity as ExhibitionActivity?
                exActivity?.startExhibition()
            }
            // Returns the product id to the caller so it can open the detail screen; the event is
            // tracked even when the fragment is no longer attached.
            R.id.btn_view -> {
                clearSession()
                if (isAdded && activity != null) {
                    val data = Intent()
                    data.putExtra("ARG_PRODUCT_ID", itemId)
                    data.putExtra("ARG_RETURN_PRODUCT_DETAIL", true)
                    data.putExtra("ARGS_IS_BACK_DETAIL", isBackDetail)
                    activity!!.setResult(Activity.RESULT_OK, data)
                    activity!!.finish()
                }
                DMOApplication.instance.trackRepro(getString(R.string.track_viewdetail))
            }
            // Sharing needs a host, a current request and a product name; it is offered only once
            // itemId is non-zero. The text is built from the name, the id and the request's price,
            // then sent to a plain-text chooser.
            R.id.btn_share -> {
                if (activity == null || ExhibitionActivity.currentProductRequest == null || TextUtils.isEmpty(
                        productName
                    )
                ) return
                if (itemId != 0) {
                    val shareText = StringUtil.createShareText(
                        productName,
                        itemId.toString(),
                        ExhibitionActivity.currentProductRequest!!.price,
                        2
                    )
                    val builder = ShareCompat.IntentBuilder(activity!!)
                    builder.setText(shareText)
                    builder.setType("text/plain")
                    builder.startChooser()
                    DMOApplication.instance.trackRepro(getString(R.string.track_share))
                }
            }
            R.id.bannerImage -> {
                clearSession()
                openUrl(viewModel.linkUrl())
                val properties = LinkedHashMap<String, String>()
                properties[getString(R.string.track_param_image_url)] = viewModel.imageUrl()
                properties[getString(R.string.track_param_link_url)] = viewModel.linkUrl()
                DMOApplication.instance.trackReproWithProperties(getString(R.string.track_export_banner), properties)
            }
            // Passes the ARGS_IS_RESUMIT flag on so the caller can tell which flow it came from.
            R.id.btn_mypage -> {
                clearSession()
                if (activity != null) {
                    val data = Intent()
                    data.putExtra("ARG_HANDLE_RESULT", 5)
                    data.putExtra("ARGS_IS_RETURN_MYPAGE", true)
                    data.putExtra("ARGS_IS_RESUMIT", arguments?.getBoolean("ARGS_IS_RESUMIT", false))
                    activity!!.setResult(Activity.RESULT_OK, data)
                    activity!!.finish()
                }
                DMOApplication.instance.trackRepro(getString(R.string.track_viewall))
            }
            // Each help item goes through openUrl, so whether it opens in an external app or is
            // handed back to the caller depends on the shumatsu_url check there.
            R.id.listing_help_one_item -> {
                clearSession()
                openUrl("https://help.marketplace.example/hc/ja/articles/360000753173")
                DMOApplication.instance.trackRepro(getString(R.string.track_listing_help_1))
            }
            R.id.listing_help_two_item -> {
                clearSession()
                openUrl("https://help.marketplace.example/hc/ja/articles/360000842874")
                DMOApplication.instance.trackRepro(getString(R.string.track_listing_help_2))
            }
            R.id.listing_help_third_item -> {
                clearSession()
                openUrl("https://help.marketplace.example/hc/ja/articles/360000763994")
                DMOApplication.instance.trackRepro(getString(R.string.track_listing_help_3))
            }
            R.id.listing_help_last_item -> {
                clearSession()
                openUrl("https://help.marketplace.example/hc/ja/categories/360000102293")
                DMOApplication.instance.trackRepro(getString(R.string.track_listing_help_4))
            }
        }
    }

    /**
     * Wires every fixed button; the banner is left out because onBaseDialogCreated wires it only
     * when a link is configured.
     */
    fun setListeners() {
        baseDialog.findViewById<View>(R.id.close)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.btn_view)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.btn_mypage)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.btn_share)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.listing_help_one_item)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.listing_help_two_item)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.listing_help_third_item)!!.setOnClickListener(this)
        baseDialog.findViewById<View>(R.id.listing_help_last_item)!!.setOnClickListener(this)
    }

    /**
     * Needs a current request with at least one image. The first call, mode 0 with no images, asks
     * the server for the upload URL, checksum, image limit and current picture count. The number
     * sent is the smaller of maxPicNum and the image count: with a limit of 10 and 3 images all 3
     * go, with a limit of 2 and 5 images only 2. Numbering starts at pictureNum + 1, so 4 existing
     * pictures give slot 5. An error dismisses the progress dialog.
     */
    fun startUpload(productId: Int) {
        showProgressDialog()
        ExhibitImageApi().addExhibitImage(
            ExhibitImageApi.createAddExhibitImageParams(0, productId, null, 0),
            { response: AddExhibitImageResponse ->
                if (activity != null || isAdded) {
                    if (buildErrorFromResponse(response) == null) {
                        DMOLog.logDebug(
                            "nga", response.upImgPath + "////" + response.maxPicNum
                                    + "////" + response.pictureNum + "////" + response.resultCode
                        )
                        remain = response.maxPicNum
                        addedPictureNum = response.pictureNum
                        val totalImage = if (remain > ExhibitionActivity.currentProductRequest!!.listImgFullPath.size) {
                            ExhibitionActivity.currentProductRequest!!.listImgFullPath.size
                        } else {
                            remain
                        }
                        val isLocalFirst = ExhibitionActivity.currentProductRequest!!.listImgFullPath[0].canEdit
                        uploadExhibitImages(
                            response.upImgPath,
                            productId, response.chk,
                            addedPictureNum + 1, 0, totalImage, isLocalFirst
                        )
                    } else {
                        dismissDialog()
                    }
                }
            },
            { dismissDialog() }
        )
    }

    /**
     * Bundle key for keeping userId in the saved state.
     */
    companion object {
        private const val ARGS_USER_ID = "ARGS_USER_ID"
    }

    /**
     * Handles one image per call, at index next, and then calls itself for next + 1. The remain
     * parameter here is the slot number and hides the field of the same name. Photos already on
     * the server are registered by name at once; local ones are uploaded from pathResize and the
     * chain goes on from the callback. When next reaches totalImages, the collected list is
     * registered in a mode 1 call. With pictureNum 4 and 2 images, the calls run (5, 0), (6, 1),
     * (7, 2), and the final call sends 7.
     */
    fun uploadExhibitImages(
        url: String, productId: Int, checksum: String,
        remain: Int, next: Int, totalImages: Int, isLocal: Boolean
    ) {
        DMOLog.logDebug(
            "nga",
            "uploadExhibitImage: " + url + "*" + productId + "*" + checksum + "/" + remain + "*" + next + "*" + totalImages
        )
        val api = ExhibitImageApi()
        // The final registration is sent only when at least one image was collected.
        if (next == totalImages) { // upload done
            if (imageUploads.size > 0) {
                api.addExhibitImage(
                    ExhibitImageApi.createAddExhibitImageParams(
                        1, productId,
                        imageUploads, remain
                    ),
                    { response: AddExhibitImageResponse ->
                        if (activity != null || isAdded) {
                            val isResumit = arguments?.getBoolean("ARGS_IS_RESUMIT", false) ?: false
                            val isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false
                            // Once the final reply arrives, the local temp copies are deleted
                            // whether or not the server reported an error, and the progress dialog
                            // is closed.
                            if (userId != -1 && !isResumit && !isDiversion) {
                                FileUtils.deleteTempFiles(activity!!, userId)
                            }
                            dismissDialog()
                            if (buildErrorFromResponse(response) == null) {
                                DMOLog.logDebug("nga", response.pictureNum.toString() + "/" + response.maxPicNum)
                            }
                        }
                    },
                    { dismissDialog() }
                )
            }
        } else {
            if (!isLocal) {
                // Photo is already on the server: register it by its key without uploading
                val imageKey = ExhibitionActivity.currentProductRequest!!.listImgFullPath[next].imageName
                val imageUpload = ImageUpload(imageKey, null)
                imageUploads.add(imageUpload)
                // Checks whether the next image is local before recursing; past the last index the
                // value is never used, because the next call takes the done branch.
                val isLocalNext =
                    if (totalImages - 1 > next) ExhibitionActivity.currentProductRequest!!.listImgFullPath[next + 1].canEdit else true
                uploadExhibitImages(
                    url, productId, checksum, remain + 1, next + 1, totalImages, isLocalNext
                )
            } else {
                api.uploadImage(
                    url,
                    ExhibitImageApi.createUploadImageParams(
                        checksum, productId, remain,
                        ExhibitionActivity.currentProductRequest!!.listImgFullPath[next].pathResize
                    ),
                    { response: UploadImageResponse ->
                        if (activity != null || isAdded) {
                            if (buildErrorFromResponse(response) == null) {
                                DMOLog.logDebug("nga", response.imageName + "*" + response.upImgPath + "*" + response.imgHost)
                                // The chain goes on only when the server reports result code 1;
                                // any other code without an error stops it at this image.
                                if (response.resultCode == 1) {
                                    val uploaded = ImageUpload(response.imageName, response.imgHost)
                                    imageUploads.add(uploaded)
                                    val isLocalNext =
                                        if (totalImages - 1 > next)
                                            ExhibitionActivity.currentProductRequest!!.listImgFullPath[next + 1].canEdit
                                        else
                                            true
                                    uploadExhibitImages(
                                        url, productId, checksum, remain + 1, next + 1, totalImages, isLocalNext
                                    )
                                }
                            } else {
                                dismissDialog()
                            }
                        }
                    },
                    { dismissDialog() }
                )
            }
        }
    }
}
