/*
 * Shows the screen that follows a finished listing or re-listing, and completes sending the
 * listing's photos to the server. onCreate reads remote-config switches from Repro into the view
 * model and reports them as one tracked event. It then reads the launch arguments and, on a first
 * creation only, starts the photo upload, stores the retry setting and may open a stamp or lottery
 * dialog; onViewCreated fills and hides views from that state. The photo upload is a callback
 * chain: uploadExhibitImages, onAddExhibitImageResult, uploadExhibitImage and onImageUploaded step
 * through the images one at a time, and onExhibitImageAdded ends it. State is shared with the host
 * through the static ExhibitionActivity.productRequest, which clearExhibitionData replaces with a
 * new ProductRequest; exit paths such as returnToMyPage set a result Intent on the host activity
 * and finish it.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.solleria.app.databinding.FragmentExhibitionCompleteBinding
import com.solleria.app.dialog.LottGivenDialogFragment
import com.solleria.app.entities.AddExhibitImageResponse
import com.solleria.app.entities.UploadImageResponse
import com.solleria.app.entities.leafs.ImageUpload
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.model.ExhibitionCompleteFragmentViewModel
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.FileUtils
import com.solleria.app.utils.ImageUtil
import com.solleria.app.utils.StringUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import io.repro.android.Repro

class ExhibitionCompleteFragment : DMOBaseFragment() {

    /**
     * Listing id from ARGS_ITEM_ID, 0 when absent; shareProduct refuses to share while it is 0,
     * and the upload chain passes it along as its kind argument.
     */
    private var itemId = 0
    private var productName = ""
    /**
     * Formatted into messageText by StringUtil.formatDateTime; it is 0 when the argument is
     * missing.
     */
    private var time: Long = 0
    /**
     * -1 when there is no activity or no session cookie, and every draft save, temp-file delete
     * and retry-setting write below is skipped for -1; after recreation it is restored from saved
     * state.
     */
    private var userId = 0
    private var isReExhibit = false
    private var isDiversion = false
    /**
     * Becomes true only at the end of onCreate; clearExhibitionData does nothing until then.
     */
    private var isReady = false
    /**
     * Maximum picture count from the first add-image response; it caps how many local images are
     * processed and is sent again with the final request.
     */
    private var remain = 0
    /**
     * Pictures the server already reports; the first image in the chain gets picture number
     * addedPictureNum + 1.
     */
    private var addedPictureNum = 0

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access; it
     * holds the remote-config values that onViewCreated reads.
     */
    val viewModel: ExhibitionCompleteFragmentViewModel by lazy {
        ViewModelProvider(this)[ExhibitionCompleteFragmentViewModel::class.java]
    }

    private var _binding: FragmentExhibitionCompleteBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Filled with one ImageUpload per processed image, in list order, while the upload chain runs;
     * the final add-image request sends the whole list.
     */
    private val imageUploads = ArrayList<ImageUpload>()

    /**
     * Image source for the item picture, used only for re-exhibits.
     */
    private var thumbnail = ""
    private var isUploadPhoto = false
    /**
     * Defaults to true and is handed back to the caller in returnToProductDetail.
     */
    private var isBackDetail = true
    /**
     * Pending dialog types from the arguments; onCreate acts on them once and then sets them to an
     * empty string.
     */
    private var showStampType = ""
    private var showLottType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each switch is read as a string; a show flag is false only for the exact value "OFF", so
        // a missing value (null) keeps its view visible.
        val remoteConfig = Repro.getRemoteConfig()
        viewModel.bannerUrl = remoteConfig[getString(R.string.repro_return_msg_banner_url)].asString()
            ?: ""
        viewModel.bannerLinkUrl =
            remoteConfig[getString(R.string.repro_return_msg_banner_link_url)].asString() ?: ""
        viewModel.imageUrl =
            remoteConfig[getString(R.string.repro_return_msg_image_url)].asString() ?: ""
        val stopAnimation = remoteConfig[getString(R.string.repro_stop_animation)].asString()
        // Stopping animation is opt-in: only the exact value "ON" enables it, so null or "on"
        // leaves GIFs animating.
        viewModel.isStopAnimation = (stopAnimation ?: "") == "ON"

        val showMessage = remoteConfig[getString(R.string.repro_show_message)].asString()
        viewModel.showMessage = showMessage != "OFF"
        val showNextFlowMessage = remoteConfig[getString(R.string.repro_show_next_flow_message)].asString()
        viewModel.showNextFlowMessage = showNextFlowMessage != "OFF"
        val showItemImage = remoteConfig[getString(R.string.repro_show_item_image)].asString()
        viewModel.showItemImage = showItemImage != "OFF"
        val showItemTitle = remoteConfig[getString(R.string.repro_show_item_title)].asString()
        viewModel.showItemTitle = showItemTitle != "OFF"
        val showSellingPrice = remoteConfig[getString(R.string.repro_show_selling_price)].asString()
        viewModel.showSellingPrice = showSellingPrice != "OFF"
        val showStartDate = remoteConfig[getString(R.string.repro_show_start_date)].asString()
        viewModel.showStartDate = showStartDate != "OFF"
        val showExhibitedItemBtn = remoteConfig[getString(R.string.repro_show_exhibited_item_btn)].asString()
        viewModel.showExhibitedItemBtn = showExhibitedItemBtn != "OFF"
        val showItemShareBtn = remoteConfig[getString(R.string.repro_show_item_share_btn)].asString()
        viewModel.showItemShareBtn = showItemShareBtn != "OFF"
        val showShareMessage = remoteConfig[getString(R.string.repro_show_share_message)].asString()
        viewModel.showShareMessage = showShareMessage != "OFF"
        val showExhibitingItemBtn = remoteConfig[getString(R.string.repro_show_exhibiting_item_btn)].asString()
        viewModel.showExhibitingItemBtn = showExhibitingItemBtn != "OFF"
        val showReturningMessage = remoteConfig[getString(R.string.repro_show_return_message)].asString()
        viewModel.showReturningMessage = showReturningMessage != "OFF"
        val showCorrectionInfoLink = remoteConfig[getString(R.string.repro_show_correction_info_link)].asString()
        viewModel.showCorrectionInfoLink = showCorrectionInfoLink != "OFF"
        val showDeleteBidLink = remoteConfig[getString(R.string.repro_show_delete_bid_link)].asString()
        viewModel.showDeleteBidLink = showDeleteBidLink != "OFF"
        val showAboutQaLink = remoteConfig[getString(R.string.repro_show_about_qa_link)].asString()
        viewModel.showAboutQaLink = showAboutQaLink != "OFF"
        val showExhibitOtherQLink = remoteConfig[getString(R.string.repro_show_exhibit_other_q_link)].asString()
        viewModel.showExhibitOtherQLink = showExhibitOtherQLink != "OFF"

        // The raw values, with null turned into an empty string, go out as one tracked event;
        // LinkedHashMap keeps the keys in insertion order.
        val map = LinkedHashMap<String, String>()
        map.put(getString(R.string.repro_return_msg_banner_url), viewModel.bannerUrl)
        map.put(getString(R.string.repro_return_msg_banner_link_url), viewModel.bannerLinkUrl)
        map.put(getString(R.string.repro_return_msg_image_url), viewModel.imageUrl)
        map.put(getString(R.string.repro_stop_animation), stopAnimation ?: "")
        map.put(getString(R.string.repro_show_message), showMessage ?: "")
        map.put(getString(R.string.repro_show_next_flow_message), showNextFlowMessage ?: "")
        map.put(getString(R.string.repro_show_item_image), showItemImage ?: "")
        map.put(getString(R.string.repro_show_item_title), showItemTitle ?: "")
        map.put(getString(R.string.repro_show_selling_price), showSellingPrice ?: "")
        map.put(getString(R.string.repro_show_start_date), showStartDate ?: "")
        map.put(getString(R.string.repro_show_exhibited_item_btn), showExhibitedItemBtn ?: "")
        map.put(getString(R.string.repro_show_item_share_btn), showItemShareBtn ?: "")
        map.put(getString(R.string.repro_show_share_message), showShareMessage ?: "")
        map.put(getString(R.string.repro_show_exhibiting_item_btn), showExhibitingItemBtn ?: "")
        map.put(getString(R.string.repro_show_return_message), showReturningMessage ?: "")
        map.put(getString(R.string.repro_show_correction_info_link), showCorrectionInfoLink ?: "")
        map.put(getString(R.string.repro_show_delete_bid_link), showDeleteBidLink ?: "")
        map.put(getString(R.string.repro_show_about_qa_link), showAboutQaLink ?: "")
        map.put(getString(R.string.repro_show_exhibit_other_q_link), showExhibitOtherQLink ?: "")
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.repro_track_return_message_info),
            map
        )

        arguments?.let { bundle ->
            productName = bundle.getString("ARGS_PRODUCT_NAME", "")
            time = bundle.getLong("ARGS_TIME")
            itemId = bundle.getInt("ARGS_ITEM_ID", 0)
            isUploadPhoto = bundle.getBoolean("ARGS_IS_UPLOAD_PHOTO", false)
            thumbnail = bundle.getString("ARGS_THUMBNAIL", "")
            isBackDetail = bundle.getBoolean("ARGS_IS_BACK_DETAIL", true)
            isReExhibit = arguments?.getBoolean("ARGS_IS_RE_EXHIBITION", false) ?: false
            isDiversion = arguments?.getBoolean("ARGS_IS_DIVERSION", false) ?: false
            showStampType = bundle.getString("ARGS_STAMP_TYPE", "")
            // Removing the stamp type from the arguments means any later read of the same bundle
            // yields an empty type, so the dialog is not triggered from it again.
            if (showStampType.isNotEmpty()) {
                bundle.remove("ARGS_STAMP_TYPE")
            }
            // The lottery type is read only when no stamp type was given, so one launch picks at
            // most one of the two dialog kinds.
            if (showStampType.isEmpty()) {
                showLottType = bundle.getString("ARGS_LOTT_TYPE", "")
                if (showLottType.isNotEmpty()) {
                    bundle.remove("ARGS_LOTT_TYPE")
                }
            }
        }
        // Upload, saving and dialogs run only on a first creation; a restore from saved state
        // skips all of them.
        if (savedInstanceState == null) {
            userId = if (activity == null || !LoginManager.hasSessionCookie()) -1 else LoginManager.getUserId()

            // retryInit is stored per user under "KEY_RETRY_INIT_" plus the id, for example key
            // KEY_RETRY_INIT_42 for user 42, unless it equals ProductRequest.notChoice.
            if (userId != -1 && ExhibitionActivity.productRequest != null
                && ExhibitionActivity.productRequest!!.retryInit != ProductRequest.notChoice
            ) {
                DMOApplication.instance.sharePreferenceHelper!!.putInt(
                    ExhibitionActivity.productRequest!!.retryInit,
                    "KEY_RETRY_INIT_" + userId
                )
            }

            // With photos to send, the upload chain starts and the temp files are deleted later in
            // onExhibitImageAdded; otherwise a logged-in user's temp files are deleted right away.
            if (isUploadPhoto && ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest?.listImgFullPath != null && ExhibitionActivity.productRequest!!.listImgFullPath.size > 0) {
                uploadExhibitImages(itemId)
            } else if (userId != -1) {
                FileUtils.deleteTempFiles(requireContext(), userId)
            }
            // Only for a first-time listing (not a re-exhibit, not a diversion) by a logged-in
            // user is the user's ExhibitionManager saved with null.
            if (!isReExhibit && userId != -1 && activity != null && !isDiversion) {
                val saver = ExhibitionManager.create(requireActivity(), userId)
                saver.save(null)
            }

            // Each known stamp type passes a different argument pattern to showStampDialog; an
            // empty or unknown type shows nothing.
            when (showStampType) {
                "ARG_COMP_DAY_STAMP" -> {
                    showStampDialog(0, 1, 0)
                }
                "ARG_STAMP_GET" -> {
                    showStampDialog(0, 0, 1)
                }
                "ARG_COMP_STAMP" -> {
                    showStampDialog(1, 0, 0)
                }
            }
            showStampType = ""

            // ARG_LOTT_COMP maps to 2 and ARG_LOTT_GET to 1; see showLottDialog for how those
            // values become the dialog flags.
            if (showLottType == "ARG_LOTT_COMP") {
                showLottDialog(2)
            } else if (showLottType == "ARG_LOTT_GET") {
                showLottDialog(1)
            }
            showLottType = ""
        } else {
            // On recreation only the user id comes back, and a leftover progress dialog is
            // dismissed, since the upload chain is not started again on this path.
            userId = savedInstanceState.getInt(ARGS_USER_ID)
            dismissProgressDialog()
        }
        isReady = true
    }

    private fun showLottDialog(e: Int) {
        var lottComp = 0
        val dialog: LottGivenDialogFragment
        var lottGet = 0
        // Kotlin's infix and binds tighter than !=, so this tests (e and 1). Each set bit turns
        // its flag off: e = 2 gives lottComp 1 and lottGet 0, e = 1 gives lottComp 0 and lottGet
        // 1.
        if (e and 1 != 0) {
            lottComp = 0
        } else {
            lottComp = 1
        }
        if (e and 2 != 0) {
            lottGet = 0
        } else {
            lottGet = 1
        }
        // The dialog opens only when at least one flag is 1, so e = 3 would show nothing and e = 0
        // would set both flags.
        if (lottComp == 1 || lottGet == 1) {
            val b = Bundle()
            b.putInt("ARG_LOTT_COMP", lottComp)
            b.putInt("ARG_LOTT_GET", lottGet)
            b.putBoolean("ARG_LOTT_EXHIBITION", true)
            dialog = LottGivenDialogFragment()
            dialog.arguments = b
            dialog.show(parentFragmentManager, LottGivenDialogFragment.getTag())
        }
    }

    /**
     * The back press is always consumed by returning true, and it restarts the upload chain from
     * its first request for itemId; nothing here closes the screen.
     */
    override fun shouldHandleBackPress(shouldHandle: Boolean): Boolean {
        uploadExhibitImages(itemId)
        return true
    }

    /**
     * Data is cleared before the result is built, so the caller receives only the flags:
     * handle-result 5, the return-to-my-page marker and the re-exhibit flag; without an activity
     * only the clearing happens.
     */
    fun returnToMyPage() {
        DMOApplication.instance.trackRepro(getString(R.string.repro_track_exhibition_complete_my_page))
        clearExhibitionData()
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtra("ARG_HANDLE_RESULT", 5)
            intent.putExtra("ARGS_IS_RETURN_MYPAGE", true)
            intent.putExtra("ARGS_IS_RE_EXHIBITION", isReExhibit)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    fun returnToProductDetail() {
        DMOApplication.instance.trackRepro(getString(R.string.repro_track_exhibition_complete_detail))
        // Clearing happens before the isAdded check, so the shared request is reset even when the
        // fragment is already detached and no result is sent.
        clearExhibitionData()
        if (!isAdded || activity == null) {
            return
        }
        val intent = Intent()
        intent.putExtra("ARG_PRODUCT_ID", itemId)
        intent.putExtra("ARG_RETURN_PRODUCT_DETAIL", true)
        intent.putExtra("ARGS_IS_BACK_DETAIL", isBackDetail)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // container!! requires this fragment to be placed in a parent view; a null container
        // throws NullPointerException.
        _binding = FragmentExhibitionCompleteBinding.inflate(inflater, container!!)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, so code that can run after the view is destroyed
        // has to check _binding first.
        _binding = null
    }

    /**
     * 画面情報の保存
     * @param outState Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only userId is saved; the other fields are read from the arguments again in onCreate.
        outState.putInt(ARGS_USER_ID, userId)
    }

    /**
     * View生成後
     * @param view View
     * @param savedInstanceState Bundle?
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing is bound without an activity; the captured activity also serves the click
        // handlers below.
        val activity = activity ?: return

        binding.titleText.text = productName
        binding.messageText.text = StringUtil.formatDateTime(time)
        // The price comes from the shared productRequest, not from the arguments.
        binding.footerText.text =
            StringUtil.formatPrice(ExhibitionActivity.productRequest?.price.toString())
        binding.headerView.titleView.text = getString(R.string.exhibition_complete_header)
        binding.headerView.subtitleView.visibility = View.GONE
        binding.headerView.shareButton.visibility = View.GONE
        binding.headerView.backButton.setImageResource(R.drawable.icon_close)
        binding.headerView.backButton.setOnClickListener { onCloseAction() }
        binding.dialogHeader.messageText.text = getString(R.string.close)
        binding.dialogHeader.titleText.visibility = View.GONE
        // Re-exhibits override the header title, the label and the confirm button text set above.
        if (isReExhibit) {
            binding.headerView.titleView.text = getString(R.string.exhibition_complete_re_header)
            binding.labelText.text = DMOApplication.instance.getString(R.string.exhibition_complete_re_label)
            binding.confirmButton.text = DMOApplication.instance.getString(R.string.exhibition_ms5337)
        }

        // The banner shows only with a banner URL, and it is clickable only when a link URL is
        // also set.
        if (!StringUtil.isEmpty(viewModel.bannerUrl)) {
            binding.iconImage.visibility = View.VISIBLE
            GlideLoader.loadImage(activity, viewModel.bannerUrl, binding.iconImage)
            if (!StringUtil.isEmpty(viewModel.bannerLinkUrl)) {
                binding.iconImage.setOnClickListener { returnToWebView(viewModel.bannerLinkUrl) }
            }
        } else {
            binding.iconImage.visibility = View.GONE
        }

        // With no remote image the bundled signpost drawable is used; a URL containing ".gif" goes
        // through ImageUtil, which also gets the stop-animation switch, and any other URL goes
        // through Glide.
        if (viewModel.imageUrl.isEmpty()) {
            binding.statusImage.setImageResource(R.drawable.return_complete_signpost)
        } else {
            if (viewModel.imageUrl.contains(".gif")) {
                ImageUtil().loadUrlImage(
                    viewModel.imageUrl,
                    activity,
                    binding.statusImage,
                    viewModel.isStopAnimation
                )
            } else {
                GlideLoader.loadImage(activity, viewModel.imageUrl, binding.statusImage)
            }
        }

        // confirmButton goes through handleBack, the done and close buttons leave for product
        // detail or my page, retryButton shares, and the four link rows open fixed URLs through
        // returnToWebView.
        binding.confirmButton.setOnClickListener { handleBack() }
        binding.doneButton.setOnClickListener { returnToProductDetail() }
        binding.closeButton.setOnClickListener { returnToMyPage() }
        binding.retryButton.setOnClickListener { shareProduct() }
        binding.buttonLayout.setOnClickListener {
            returnToWebView(activity.getString(R.string.exhibition_complete_correction_info_url))
        }
        binding.row1Layout.setOnClickListener {
            returnToWebView(activity.getString(R.string.exhibition_complete_delete_bid_url))
        }
        binding.row2Layout.setOnClickListener {
            returnToWebView(activity.getString(R.string.exhibition_complete_about_qa_url))
        }
        binding.priceText.setOnClickListener {
            returnToWebView(activity.getString(R.string.exhibition_complete_other_q_url))
        }

        // Each switch can only hide its view; none sets VISIBLE, so while a switch is on, the
        // layout's own visibility stays.
        if (_binding != null) {
            if (!viewModel.showMessage) {
                binding.subtitleText.visibility = View.GONE
            }

            if (!viewModel.showNextFlowMessage) {
                binding.noteText.visibility = View.GONE
            }

            if (!viewModel.showItemImage) {
                binding.badgeImage.visibility = View.GONE
            } else if (_binding != null) {
                val context = this.activity
                if (context != null) {
                    // Re-exhibits show the thumbnail argument, or hide the image when it is empty.
                    if (isReExhibit) {
                        if (thumbnail.isNotEmpty()) {
                            GlideLoader.loadImage(context, thumbnail, binding.badgeImage)
                        } else {
                            binding.badgeImage.visibility = View.GONE
                        }
                    } else {
                        // For new listings with photos, the first image decides the loader: an
                        // editable one is a local resized file shown through ImageLoader with EXIF
                        // orientation applied; otherwise its path is loaded with Glide.
                        if (isUploadPhoto && ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest?.listImgFullPath != null && ExhibitionActivity.productRequest!!.listImgFullPath.size > 0) {
                            if (ExhibitionActivity.productRequest!!.listImgFullPath[0].canEdit) {
                                try {
                                    val options = DisplayImageOptions.Builder()
                                        .considerExifParams(true)
                                        .build()
                                    ImageLoader.getInstance().displayImage(
                                        "file://" + ExhibitionActivity.productRequest!!.listImgFullPath[0].pathResize,
                                        binding.badgeImage,
                                        options
                                    )
                                } catch (e: Exception) {
                                    // Any exception from ImageLoader hides the image instead of
                                    // breaking the rest of the view setup.
                                    binding.badgeImage.visibility = View.GONE
                                }
                            } else {
                                GlideLoader.loadImage(
                                    context,
                                    ExhibitionActivity.productRequest!!.listImgFullPath[0].path,
                                    binding.badgeImage
                                )
                            }
                        } else {
                            // Without photos, a camera placeholder is shown, padded by
                            // default_margin on all four sides over the default image background
                            // color.
                            binding.badgeImage.setImageResource(R.drawable.camera_icon)
                            val padding =
                                context.resources.getDimensionPixelSize(R.dimen.default_margin)
                            binding.badgeImage.setPadding(padding, padding, padding, padding)
                            binding.badgeImage.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.image_default_background_color
                                )
                            )
                        }
                    }
                }
            }

            if (!viewModel.showItemTitle) {
                binding.titleText.visibility = View.GONE
            }

            if (!viewModel.showSellingPrice) {
                binding.dialogLayout.visibility = View.GONE
            }

            if (!viewModel.showStartDate) {
                binding.messageText.visibility = View.GONE
            }

            if (!viewModel.showExhibitedItemBtn) {
                binding.doneButton.visibility = View.GONE
            }

            if (!viewModel.showItemShareBtn) {
                binding.retryButton.visibility = View.GONE
            }

            if (!viewModel.showShareMessage) {
                binding.footerLayout.visibility = View.GONE
            }

            if (!viewModel.showExhibitingItemBtn) {
                binding.closeButton.visibility = View.GONE
            }

            if (!viewModel.showReturningMessage) {
                binding.amountText.visibility = View.GONE
            }

            if (!viewModel.showCorrectionInfoLink) {
                binding.buttonLayout.visibility = View.GONE
            }

            if (!viewModel.showDeleteBidLink) {
                binding.row1Layout.visibility = View.GONE
            }

            if (!viewModel.showAboutQaLink) {
                binding.row2Layout.visibility = View.GONE
            }

            if (!viewModel.showExhibitOtherQLink) {
                binding.priceText.visibility = View.GONE
            }

            // The links header is hidden only when all four link switches are off.
            if (!viewModel.showCorrectionInfoLink && !viewModel.showDeleteBidLink && !viewModel.showAboutQaLink && !viewModel.showExhibitOtherQLink) {
                binding.dialogHeader.root.visibility = View.GONE
            }
        }
    }

    override fun onLoginPeriodOver() {
        // Opens LoginActivity for a result from the host activity, so the reply goes to the
        // activity rather than to this fragment.
        val activity = activity ?: return
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity.startActivityForResult(intent, 6000)
    }

    /**
     * すべての画像が編集されたので、画像のアップロードのリクエストを投げる。
     */
    fun uploadExhibitImages(itemId: Int) {
        // First request of the chain: with first argument 0 and no image list, its response
        // supplies the upload target upImgPath, the chk value and the picture counts. Success
        // continues in onAddExhibitImageResult; on failure the progress dialog is only dismissed.
        showProgressDialogWithText(getString(R.string.loading))
        val api = ExhibitImageApi()
        val endpoint = api.createAddExhibitImageParams(0, itemId, null, 0)
        api.addExhibitImage(
            endpoint,
            { response: AddExhibitImageResponse -> onAddExhibitImageResult(itemId, response) },
            { dismissProgressDialog() }
        )
    }

    private fun onAddExhibitImageResult(kind: Int, response: AddExhibitImageResponse) {
        // Callbacks can arrive after the fragment has left its activity; they stop here without
        // touching views.
        if (activity == null || !isAdded) {
            return
        }

        // An empty or missing shared image list ends the chain with the dialog dismissed.
        if (ExhibitionActivity.productRequest?.listImgFullPath == null || ExhibitionActivity.productRequest!!.listImgFullPath.size == 0) {
            dismissProgressDialog()
            return
        }

        // When handleResponse returns true, the chain stops here.
        if (handleResponse(response, true)) {
            dismissProgressDialog()
            return
        }

        DMOLog.logDebug(
            "nga",
            response.upImgPath + "////" + response.maxPicNum + "////" + response.pictureNum + "////" + response.resultCode
        )

        remain = response.maxPicNum
        addedPictureNum = response.pictureNum
        // upload no more images than the server still accepts
        val total =
            if (remain > ExhibitionActivity.productRequest!!.listImgFullPath.size) ExhibitionActivity.productRequest!!.listImgFullPath.size else remain
        // The loop starts at index 0 with picture number addedPictureNum + 1, so 2 existing
        // pictures make the first number 3; isReal for the first step is the first image's
        // canEdit.
        uploadExhibitImage(
            response.upImgPath,
            kind,
            response.chk,
            addedPictureNum + 1,
            0,
            total,
            ExhibitionActivity.productRequest!!.listImgFullPath[0].canEdit
        )
    }

    /**
     * One step of a recursive loop over the first total images of listImgFullPath: index counts
     * the images already handled, and picNum is the server picture number for the current one.
     */
    fun uploadExhibitImage(
        upImgPath: String,
        kind: Int,
        chk: String,
        picNum: Int,
        index: Int,
        total: Int,
        isReal: Boolean
    ) {
        DMOLog.logDebug(
            "nga",
            "uploadExhibitImage: $upImgPath*$kind*$chk/$picNum*$index*$total"
        )
        val api = ExhibitImageApi()

        // index == total ends the loop: the collected list is sent with first argument 1 and the
        // remain cap, and the reply goes to onExhibitImageAdded; if nothing was collected, no
        // request is sent.
        if (index == total) {
            if (imageUploads.size > 0) {
                val endpoint = api.createAddExhibitImageParams(
                    1,
                    kind,
                    imageUploads,
                    remain
                )
                api.addExhibitImage(
                    endpoint,
                    { response: AddExhibitImageResponse -> onExhibitImageAdded(response) },
                    { dismissProgressDialog() }
                )
            }
            return
        }

        // For an image that is not editable, no file is sent: only its imageName is recorded, with
        // a null host, and the next step runs at once on the same call stack.
        if (!isReal) {
            if (ExhibitionActivity.productRequest?.listImgFullPath != null && ExhibitionActivity.productRequest!!.listImgFullPath.size != 0) {
                imageUploads.add(
                    ImageUpload(
                        ExhibitionActivity.productRequest!!.listImgFullPath[index].imageName,
                        null
                    )
                )
                uploadExhibitImage(
                    upImgPath,
                    kind,
                    chk,
                    picNum + 1,
                    index + 1,
                    total,
                    if (index < total - 1) ExhibitionActivity.productRequest!!.listImgFullPath[index + 1].canEdit else true
                )
            } else {
                dismissProgressDialog()
            }
        } else {
            // An editable image is sent from its resized file path along with chk, kind and
            // picNum; the reply arrives in onImageUploaded, which carries the loop on with the
            // same arguments.
            val endpoint = api.createUploadImageParams(
                chk,
                kind,
                picNum,
                ExhibitionActivity.productRequest!!.listImgFullPath[index].pathResize
            )
            api.uploadImage(
                upImgPath,
                endpoint,
                { response: UploadImageResponse ->
                    onImageUploaded(index, total, upImgPath, kind, chk, picNum, response)
                },
                { dismissProgressDialog() }
            )
        }
    }

    /**
     * Network continuation of uploadExhibitImage for one editable image; it applies the same
     * detached, empty-list and handleResponse checks as onAddExhibitImageResult before advancing.
     */
    fun onImageUploaded(index: Int, total: Int, upImgPath: String, kind: Int, chk: String, picNum: Int, response: UploadImageResponse) {
        if (activity == null || !isAdded) {
            return
        }

        if (ExhibitionActivity.productRequest?.listImgFullPath == null || ExhibitionActivity.productRequest!!.listImgFullPath.size == 0) {
            dismissProgressDialog()
            return
        }

        if (handleResponse(response, true)) {
            dismissProgressDialog()
            return
        }

        DMOLog.logDebug(
            "nga",
            response.imgHost + "*" + response.imagePath + "*" + response.imageName
        )
        // Only resultCode 1 records the image (server name and host) and moves to the next index;
        // any other code ends the chain at this image.
        if (response.resultCode == 1) {
            imageUploads.add(ImageUpload(response.imageName, response.imgHost))
            uploadExhibitImage(
                upImgPath,
                kind,
                chk,
                picNum + 1,
                index + 1,
                total,
                if (index < total - 1) ExhibitionActivity.productRequest!!.listImgFullPath[index + 1].canEdit else true
            )
        }
    }

    /**
     * Ends the chain. Temp files are deleted before the response is checked, and only for a
     * first-time listing by a logged-in user; the dialog is dismissed whatever handleResponse
     * returns.
     */
    fun onExhibitImageAdded(response: AddExhibitImageResponse) {
        if (activity == null || !isAdded) {
            return
        }
        if (userId != -1 && !isReExhibit && !isDiversion) {
            FileUtils.deleteTempFiles(requireActivity(), userId)
        }

        dismissProgressDialog()
        if (handleResponse(response, true)) {
            return
        }

        DMOLog.logDebug(
            "nga",
            response.pictureNum.toString() + "/" + response.maxPicNum
        )
    }

    /**
     * Calling this also closes the screen: re-exhibits clear data and return to the end-exhibition
     * list, everything else goes through finishActivity. It returns true in both cases.
     */
    override fun isFullScreen(): Boolean {
        if (isReExhibit) {
            clearExhibitionData()
            returnToEndExhibitionList()
            return true
        } else {
            finishActivity()
            return true
        }
    }

    /**
     * Deletes a first-time listing's temp files, resets the shared data, then finishes the host
     * without setting a result.
     */
    fun finishActivity() {
        if (userId != -1 && !isReExhibit && activity != null && !isDiversion) {
            FileUtils.deleteTempFiles(requireActivity(), userId)
        }
        clearExhibitionData()
        activity?.finish()
    }

    /**
     * The isReady guard makes calls before onCreate completes a no-op. Past it, a logged-in
     * first-time listing saves the user's ExhibitionManager with null and deletes temp files, and
     * the shared productRequest is then replaced with a new ProductRequest, which later readers,
     * including pending upload callbacks, see.
     */
    fun clearExhibitionData() {
        if (!isReady) {
            return
        }
        if (!isReExhibit && userId != -1 && activity != null && !isDiversion) {
            val saver =
                ExhibitionManager.create(requireActivity(), userId)
            saver.save(null)
        }
        if (!isReExhibit && userId != -1 && activity != null && !isDiversion) {
            val saver =
                ExhibitionManager.create(requireActivity(), userId)
            saver.save(null)
            FileUtils.deleteTempFiles(requireActivity(), userId)
        }
        ExhibitionActivity.productRequest = ProductRequest()
    }

    /**
     * It does not clear data itself; each caller here runs clearExhibitionData first.
     */
    fun returnToEndExhibitionList() {
        val activity = activity ?: return
        val intent = Intent()
        intent.putExtra("ARG_HANDLE_RESULT", 5)
        intent.putExtra("ARGS_IS_RETURN_END_EXHT_LIST", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun returnToWebView(deeplink: String) {
        val activity = activity ?: return
        // When openExternalUrl reports it handled the link, the host just finishes with no result;
        // otherwise the link is returned to the caller as ARGS_BANNER_LINK together with
        // handle-result 1.
        if (openExternalUrl(deeplink)) {
            activity.finish()
        } else {
            val intent = Intent()
            intent.putExtra("ARG_HANDLE_RESULT", 1)
            intent.putExtra("ARGS_IS_RETURN_WEB_VIEW", true)
            intent.putExtra("ARGS_BANNER_LINK", deeplink)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /**
     * For a non-re-exhibit close, data is reset and startExhibition runs on the host. The nullable
     * cast throws ClassCastException if the host is another activity type, and nothing starts when
     * there is no activity.
     */
    fun onCloseAction() {
        if (isReExhibit) {
            clearExhibitionData()
            returnToEndExhibitionList()
        } else {
            clearExhibitionData()
            val activity = activity as ExhibitionActivity?
            if (activity != null) {
                activity.startExhibition()
            }
        }
    }

    /**
     * Behaves like isFullScreen, without the return value.
     */
    private fun handleBack() {
        if (isReExhibit) {
            clearExhibitionData()
            returnToEndExhibitionList()
        } else {
            finishActivity()
        }
    }

    /**
     * Needs an activity, a shared productRequest, a non-empty product name and a nonzero itemId;
     * if any is missing it returns silently. The text is built by StringUtil.createShareText with
     * the price from productRequest, and the tracking event is sent after the chooser starts.
     */
    fun shareProduct() {
        if (activity == null) {
            return
        }
        if (ExhibitionActivity.productRequest == null || TextUtils.isEmpty(productName)) {
            return
        }
        if (itemId == 0) {
            return
        }

        val text =
            StringUtil.createShareText(productName, itemId.toString(), ExhibitionActivity.productRequest!!.price, 2)
        val builder = ShareCompat.IntentBuilder(requireActivity())
        builder.setText(text)
        builder.setType("text/plain")
        builder.startChooser()
        DMOApplication.instance.trackRepro(getString(R.string.repro_track_exhibition_complete_share_product))
    }

    companion object {
        private val TAG = ExhibitionCompleteFragment::class.java.name
        /**
         * Saved-state key written in onSaveInstanceState and read back in onCreate on recreation.
         */
        private const val ARGS_USER_ID = "ARGS_USER_ID"
    }
}
