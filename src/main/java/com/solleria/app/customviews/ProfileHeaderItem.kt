/*
 * Binds one user's profile data to the header row of the profile screen's list and handles every
 * tap inside it. It reads from the response object that ProfileFragment holds and the
 * ProfileDataHolder view model, and writes values into views through the setup and update methods,
 * which the fragment calls separately after construction. Taps go to onClick, which first passes
 * through the holder's one-second throttle. Follow-button results and errors are handed back to
 * the fragment. Edit mode is entered through enableEditMode and left through the setting button
 * branch in onClick, and each undoes what the other sets.
 */
package com.solleria.app.customviews

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.adapters.UserRecommendAdapter
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ImageSelectionDialog
import com.solleria.app.dialog.NewRegistrationDialogFragment
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.IntroduceMySelftResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.FollowFragment
import com.solleria.app.fragment.ProfileFragment
import com.solleria.app.fragment.WebViewFragment
import com.solleria.app.utils.ProfileDataHolder
import com.solleria.app.utils.RecommendItemOffset
import com.solleria.app.utils.UploadImageHelper
import com.solleria.app.utils.ViewUtil

/**
 * One holder is tied to one ProfileFragment. It acts as the click listener for its own views and
 * as the follow-button callback passed into FollowButton.bind and UserRecommendAdapter.
 */
class ProfileHeaderItem(
    view: View,
    private val profileFragment: ProfileFragment,
    internal val context: Context
) : RecyclerView.ViewHolder(view), FollowButton.FollowButtonCallback, View.OnClickListener {
    /**
     * This is the object captured from the fragment at construction, and every update method reads
     * from it. The follow branch of onClick also writes exhtAlertFlg back into it.
     */
    private val profileResponse: IntroduceMySelftResponse
    /**
     * It is obtained with the fragment as ViewModelProvider owner, so it is the same instance the
     * fragment gets for that class.
     */
    private var profileDataHolder: ProfileDataHolder
    private val userId: Int
    val userRecommendRecyclerView: RecyclerView
    /**
     * It may be null. initRecommendLayout handles that by checking it and passing orEmpty to the
     * adapter.
     */
    private val userRecommendList: List<UserInfoListResponse>?
    private val followButtonCallback: FollowButton.FollowButtonCallback
    /**
     * This holds the time of the last tap accepted by isClickAllowed, in milliseconds. It starts
     * at 0 so the first tap always passes.
     */
    private var lastClickTime: Long = 0
    private val profileIconLayout: View
    private val profileIcon: View
    private val profileUserName: TextView
    var profileFollowBtn: FollowButton
        private set
    private val profileFollowBtnContent: LinearLayout?
    private val followBtnIcon: ImageView
    private val followBtnText: TextView
    private val profileBulletinBoardBtn: TextView
    private val profileExhibitionCnt: TextView
    private val profileFollowerCnt: TextView
    private val profileFollowingCnt: TextView
    private val profileRankImage: ImageView
    private val profileEvaluationSum: TextView
    private val profilePlusNum: TextView
    private val profileMinusNum: TextView
    private val profileDescriptionExpanded: TextView
    internal val profileDescriptionFolded: TextView
    private val profileDescriptionExpandedLayout: View
    private val profileDescriptionFoldedLayout: View
    internal val profileExpandBtn: View
    private val profileFoldBtn: View
    private val profileSettingButton: View

    /*
     * user recommend
     */
    private val userRecommendLayout: View

    /**
     * profileResponse must already be set on the fragment, because the double-bang throws if it is
     * null. The inflated layout must contain every id looked up below for the same reason.
     */
    init {
        profileResponse = profileFragment.profileResponse!!
        profileDataHolder =
            ViewModelProvider(profileFragment)[ProfileDataHolder::class.java]
        userId = profileResponse.userId
        userRecommendList = profileFragment.userRecommendList
        followButtonCallback = profileFragment
        profileIconLayout = view.findViewById(R.id.icon_layout)!!
        profileIcon = view.findViewById(R.id.icon)!!
        profileUserName = view.findViewById(R.id.user_name)!!
        profileFollowBtn = view.findViewById(R.id.follow_btn)!!
        profileFollowBtnContent = view.findViewById(R.id.follow_btn_content)!!
        followBtnIcon = view.findViewById(R.id.follow_btn_icon)!!
        followBtnText = view.findViewById(R.id.follow_btn_text)!!
        profileBulletinBoardBtn = view.findViewById(R.id.bulletin_board_btn)!!
        profileExhibitionCnt = view.findViewById(R.id.exhibition_count)!!
        profileFollowerCnt = view.findViewById(R.id.follower_count)!!
        profileFollowingCnt = view.findViewById(R.id.following_count)!!
        profileRankImage = view.findViewById(R.id.rank_image)!!
        profileEvaluationSum = view.findViewById(R.id.evaluation_sum)!!
        profilePlusNum = view.findViewById(R.id.plus_num)!!
        profileMinusNum = view.findViewById(R.id.minus_num)!!
        profileDescriptionExpanded = view.findViewById(R.id.description_expanded)!!
        profileDescriptionFolded = view.findViewById(R.id.description_folded)!!
        profileDescriptionExpandedLayout = view.findViewById(R.id.description_expanded_layout)!!
        profileDescriptionFoldedLayout = view.findViewById(R.id.description_folded_layout)!!
        profileExpandBtn = view.findViewById(R.id.description_expand_btn)!!
        profileFoldBtn = view.findViewById(R.id.description_fold_btn)!!
        profileSettingButton = view.findViewById(R.id.setting_button)!!
        /*
     * user recommend
     */
        userRecommendLayout = view.findViewById(R.id.user_recommend_layout)!!
        userRecommendRecyclerView = view.findViewById(R.id.user_recommend_recycler_view)!!
        // Only these views get their listeners here. The bulletin board and follow buttons get
        // theirs in setupBulletinBoardButton and bindFollowButton, and only in some cases.
        profileExpandBtn.setOnClickListener(this)
        profileFoldBtn.setOnClickListener(this)
        profileSettingButton.setOnClickListener(this)
        view.findViewById<View>(R.id.following)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.follower)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.share_button)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.rank_image)!!.setOnClickListener(this)
    }

    /**
     * Passes the rejection straight to the fragment without changing the header.
     */
    override fun onRequestRejected(response: BaseResponse) {
        profileFragment.onRequestRejected(response)
    }

    /**
     * Turns the header into an editor. The name and description get the edit background, and the
     * description is forced open with its fold button hidden so it cannot be collapsed. The
     * setting button, which ends edit mode in onClick, is shown. The fragment's edit icon is
     * hidden, and the icon, name and description get listeners that open the editors below.
     */
    fun enableEditMode() {
        profileFragment.setIsEditMode(true)
        profileUserName.setBackgroundResource(R.drawable.bg_profile_edit_item)
        profileDescriptionExpanded.setBackgroundResource(R.drawable.bg_profile_edit_item)
        profileDescriptionFoldedLayout.visibility = View.GONE
        profileDescriptionExpandedLayout.visibility = View.VISIBLE
        profileSettingButton.visibility = View.VISIBLE
        profileFoldBtn.visibility = View.GONE
        profileFragment.editIcon!!.isVisible = false
        profileIconLayout.setOnClickListener {
            showImageSelectionDialog()
        }
        profileUserName.setOnClickListener {
            openMnnPage()
        }
        profileDescriptionExpanded.setOnClickListener {
            openIntroPage()
        }
    }

    /**
     * Reapplies the edit layout only when the fragment already reports edit mode. It never
     * switches edit mode on by itself.
     */
    fun enterEditModeIfAllowed() {
        if (profileFragment.isEditMode) {
            enableEditMode()
        }
    }

    /**
     * The section is made visible only when the list is non-null, non-empty and
     * isShowUserRecommend is set. Nothing here sets it to GONE, so otherwise it keeps the
     * visibility it already has.
     */
    fun initRecommendLayout() {
        if (userRecommendList != null && userRecommendList.isNotEmpty() && profileDataHolder.isShowUserRecommend) {
            userRecommendLayout.visibility = View.VISIBLE
        }
        if (!profileDataHolder.isShowRecommendImage) {
            // A darker background is used when recommendation images are hidden. The same flag is
            // passed to the adapter below.
            userRecommendLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_03))
        }
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(
            profileFragment.activity, LinearLayoutManager.HORIZONTAL, false
        )
        userRecommendRecyclerView.layoutManager = linearLayoutManager
        // Each call adds one more RecommendItemOffset decoration to the same RecyclerView.
        userRecommendRecyclerView.addItemDecoration(RecommendItemOffset(context))
        val userRecommendAdapter: UserRecommendAdapter = UserRecommendAdapter(
            context,
            userRecommendList.orEmpty(),
            profileResponse.crumb_key,
            this,
            profileDataHolder.isShowRecommendImage
        )
        userRecommendRecyclerView.adapter = userRecommendAdapter
        userRecommendAdapter.setOnItemClickedListener(object : OnRecyclerViewItemClickedListener {
            override fun onItemClicked(position: Int) {
                // Uses the app-wide DMOApplication.isClickAllowed check, not this holder's
                // isClickAllowed, so recommendation taps do not share the header's throttle.
                if (!DMOApplication.isClickAllowed()) {
                    return
                }
                val userId: Int = userRecommendAdapter.getUserId(position)
                // Opens the tapped user's profile as a child of this fragment, with screen type 0
                // and edit mode off.
                val bundle: Bundle = Bundle()
                bundle.putInt("ARG_USER_ID", userId)
                bundle.putInt("ARG_SCREEN_TYPE", 0)
                bundle.putBoolean("ARG_EDIT_MODE", false)
                profileFragment.showChildFragment(ProfileFragment.newInstance(bundle))
                DMOApplication.instance!!.trackRepro(
                    context.getString(R.string.repro_tap_profile_recommend_user)
                )
            }
        })
    }

    /**
     * Calling this getter has a side effect: an accepted tap updates lastClickTime. All header
     * taps share one timer. For example, after a tap at 5000, a tap at 5800 gives a gap of 800,
     * which is not above 1000, so it is rejected and the time stays 5000. A tap at 6001 gives a
     * gap of 1001 and is accepted. A gap of exactly 1000 is rejected.
     */
    val isClickAllowed: Boolean
        get() {
            val currentTime: Long = System.currentTimeMillis()
            if ((currentTime - lastClickTime) > MIN_CLICK_INTERVAL) {
                lastClickTime = currentTime
                return true
            }
            return false
        }

    /**
     * When bulletinBoardClose is 1 the button only gets the regular background and no listener, so
     * taps never reach onClick. Any other value makes it a primary button with click and haptic
     * listeners.
     */
    fun setupBulletinBoardButton() {
        if (profileResponse.bulletinBoardClose == 1) {
            profileBulletinBoardBtn.setBackgroundResource(R.drawable.bg_regular_button)
        } else {
            profileBulletinBoardBtn.setBackgroundResource(R.drawable.bg_primary_button)
            profileBulletinBoardBtn.setOnClickListener(this)
            profileBulletinBoardBtn.setOnTouchListener(
                DMOApplication.instance!!.hapticFeedBackTouchListener
            )
        }
    }

    /**
     * A null or empty intro is replaced by the default text in a dimmer colour. Both the folded
     * and the expanded views always show the same text.
     */
    fun setDescription() {
        var description: String? = profileResponse.intro
        var descriptionColor: Int = ContextCompat.getColor(context, R.color.text_main)
        if (description.isNullOrEmpty()) {
            description = context.getString(R.string.profile_intro_default)
            descriptionColor = ContextCompat.getColor(context, R.color.dark_02)
        }
        profileDescriptionFolded.text = description
        profileDescriptionExpanded.text = description
        profileDescriptionFolded.setTextColor(descriptionColor)
        profileDescriptionExpanded.setTextColor(descriptionColor)
        // Every call registers a new global-layout listener on the folded view and passes this
        // holder to it. The setting branch of onClick calls this method again.
        profileDescriptionFolded.viewTreeObserver.addOnGlobalLayoutListener(
            ProfileHeaderItemSetDescriptionClosure(this)
        )
    }

    /**
     * The fragment is told first, and the bottom bar is shown again when the host is MainActivity.
     * The button is restyled only when errorCode is -1. For example, following=true with errorCode
     * -1 calls updateFollowButtonState(1).
     */
    override fun onToggleSucceeded(following: Boolean, errorCode: Int, response: BaseResponse) {
        followButtonCallback.onToggleSucceeded(following, errorCode, response)
        if (profileFragment.activity is MainActivity) {
            (profileFragment.activity as MainActivity?)!!.setBottomBarVisible(true)
        }
        if (errorCode == -1) {
            updateFollowButtonState(if (following) 1 else 0)
        }
    }

    fun updateExhibitionCount() {
        profileExhibitionCnt.text = profileResponse.userItemNum.toString()
    }

    /**
     * The button is bound with the stored alert flag and this holder as its callback.
     */
    fun bindFollowButton() {
        profileFollowBtn.bind(
            profileResponse.exhtAlertFlg, userId, profileResponse.crumb_key, this
        )
        // On someone else's profile the button is tappable with haptic feedback. On the user's own
        // profile it stays visible but cannot be clicked, and it is dimmed to 40% opacity together
        // with its content layout.
        if (userId != LoginManager.getUserId()) {
            profileFollowBtn.setOnClickListener(this)
            profileFollowBtn.setOnTouchListener(
                DMOApplication.instance!!.hapticFeedBackTouchListener
            )
        } else {
            profileFollowBtn.isClickable = false
            profileFollowBtn.visibility = View.VISIBLE
            profileFollowBtn.alpha = 0.4f
            if (profileFollowBtnContent != null) {
                profileFollowBtnContent.alpha = 0.4f
            }
        }
        // The style is set from the stored flag in both cases.
        updateFollowButtonState(profileResponse.exhtAlertFlg)
    }

    /**
     * Only a value of exactly 1 gives the primary, marked style. 0 and every other value fall
     * through to the secondary style.
     */
    fun updateFollowButtonState(alertFlag: Int) {
        if (alertFlag == 1) {
            profileFollowBtn.setBackgroundResource(R.drawable.bg_primary_button)
            followBtnIcon.setImageResource(R.drawable.ic_activity)
            followBtnText.text = followBtnText.context.getString(R.string.follow_btn_marked)
            followBtnText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            profileFollowBtn.setBackgroundResource(R.drawable.bg_secondary_button)
            followBtnIcon.setImageResource(R.drawable.ic_activity_light)
            followBtnText.text = followBtnText.context.getString(R.string.follow_btn_list)
            followBtnText.setTextColor(ContextCompat.getColor(context, R.color.dark_00))
        }
    }

    fun updateFollowerCount() {
        profileFollowerCnt.text = profileResponse.exhtAlertFollowerNum.toString()
    }

    fun updateFollowingCount() {
        profileFollowingCnt.text = profileResponse.exhtAlertFollowingNum.toString()
    }

    fun updateEvaluation() {
        profileMinusNum.text = profileResponse.aEvalMinus.toString()
        profilePlusNum.text = profileResponse.aEvalPlus.toString()
        profileEvaluationSum.text = profileResponse.aEvalSum.toString()
        // Sets the rank badge through ViewUtil, passing evalRank and the fixed argument 8.
        profileRankImage.let { ViewUtil.setRankImage(profileResponse.evalRank, it, 8) }
    }

    fun updateUserName() {
        profileUserName.text = profileResponse.nickname
    }

    /**
     * Nothing is loaded when profImgPath is null. The icon view must be an ImageView, or the cast
     * throws.
     */
    fun updateProfileIcon() {
        profileResponse.profImgPath?.let { profImgPath ->
            UploadImageHelper.loadImage(
                profileIcon as ImageView,
                profImgPath
            )
        }
    }

    /**
     * Does nothing on purpose; the login flow is handled in onPreToggle instead.
     */
    override fun onLoginRequired(position: Int, button: FollowButton) {}
    /**
     * A position of -1 sets API type 1. Any other position sets API type 4 and records that
     * position on the fragment for the follow-after-login flow. In both cases a registration
     * dialog with ARG_JUST_STAY is then shown.
     */
    override fun onPreToggle(position: Int) {
        if (position != -1) {
            profileFragment.setApiType(4)
            profileFragment.setHandleLoginFollowRecPosition(position)
        } else {
            profileFragment.setApiType(1)
        }
        val bundle: Bundle = Bundle()
        bundle.putBoolean("ARG_JUST_STAY", true)
        val dialog: NewRegistrationDialogFragment = NewRegistrationDialogFragment()
        dialog.setArguments(bundle)
        // The dialog is skipped when the fragment has no activity, since it needs the activity's
        // fragment manager.
        if (profileFragment.activity != null) {
            dialog.show(
                profileFragment.activity!!.supportFragmentManager,
                dialog.javaClass.name
            )
        }
    }

    /**
     * Passes the error, which may be null, to the fragment.
     */
    override fun onNetworkError(volleyError: VolleyError?) {
        profileFragment.onNetworkError(volleyError)
    }

    /**
     * All listeners set in init and in the setup methods arrive here and are told apart by view
     * id. A rejected throttle check drops the tap whichever view it came from.
     */
    override fun onClick(view: View) {
        // ignore if click interval too short
        if (!isClickAllowed) return
        when (view.id) {
            R.id.description_expand_btn -> {
                profileDescriptionExpandedLayout.visibility = View.VISIBLE
                profileDescriptionFoldedLayout.visibility = View.GONE
            }

            R.id.description_fold_btn -> {
                profileDescriptionExpandedLayout.visibility = View.GONE
                profileDescriptionFoldedLayout.visibility = View.VISIBLE
            }

            // Opens the follower list of the shown user as a child fragment, then records the tap.
            R.id.follower -> {
                val bundle1: Bundle = Bundle()
                bundle1.putSerializable(
                    "ARG_SERIALIZABLE", FollowFragment.FollowType.TYPE_FOLLOWER
                )

                bundle1.putInt("ARG_USER_ID", userId)
                profileFragment.showChildFragment(FollowFragment.newInstance(bundle1))
                DMOApplication.instance!!.trackRepro(
                    context.getString(R.string.repro_tap_open_follower)
                )
            }

            R.id.following -> {
                val bundle: Bundle = Bundle()
                bundle.putSerializable(
                    "ARG_SERIALIZABLE", FollowFragment.FollowType.TYPE_FOLLOWING
                )

                bundle.putInt("ARG_USER_ID", userId)
                profileFragment.showChildFragment(FollowFragment.newInstance(bundle))
                DMOApplication.instance!!.trackRepro(
                    context.getString(R.string.repro_tap_open_following)
                )
            }

            // Shares this user's profile link through the fragment. This call passes false, while
            // the edit-page openers below pass true.
            R.id.share_button -> {
                profileFragment.openUrl("https://www.marketplace.example/_el?u=$userId", false)
                DMOApplication.instance!!
                    .trackRepro(context.getString(R.string.repro_tap_profile_share))
            }

            R.id.bulletin_board_btn -> {
                // The user id is formatted into the %s placeholder. For example, userId 42 becomes
                // u=42.
                val webViewUrlFormat = "https://www.marketplace.example/_pb?u=%s&_SRC=myroom_pb"
                val url = String.format(webViewUrlFormat, userId)

                val bundle = Bundle()
                bundle.putString("ARG_URL", url)

                val webViewFragment = WebViewFragment.newInstance(bundle)
                // The web view is placed one level deeper than the profile fragment.
                webViewFragment!!.setFragmentLevel(profileFragment.getFragmentLevel() + 1)

                DMOBaseFragment.showFragment(
                    profileFragment.activity!!.supportFragmentManager,
                    webViewFragment
                )

                // The analytics theme property differs between the user's own board and someone
                // else's.
                val appThemeStyle = if (userId == LoginManager.getUserId()) {
                    profileFragment.getString(R.string.bulletin_board_light_theme_settings)
                } else {
                    profileFragment.getString(R.string.bulletin_board_light_theme)
                }

                val properties = LinkedHashMap<String, Any>()
                properties[profileFragment.getString(R.string.app_theme)] = appThemeStyle

                DMOApplication.instance!!
                    .trackReproWithProperties(profileFragment.getString(R.string.bulletin_board), properties)
            }

            // Shows an explanation dialog with a title, a message and a single close button, on
            // the fragment's child fragment manager.
            R.id.rank_image -> {
                val rankInfoTitle = context.getString(R.string.my_evaluation_information)
                val rankInfoMessage = context.getString(R.string.profile_eval_description)
                val rankInfoButtonName = context.getString(R.string.dialog_close)

                val args = Bundle()
                args.putString("ARGS_TITLE", rankInfoTitle)
                args.putString("ARGS_MESSAGE", rankInfoMessage)
                args.putString("ARGS_NEGATIVE", rankInfoButtonName)
                val newInstance = AlertDialogFragment.newInstance(args, null)
                newInstance.show(profileFragment.childFragmentManager, AlertDialogFragment.tag)
            }

            // Reverses enableEditMode. It clears the edit backgrounds, shows the folded
            // description, brings the fold button back and hides this button. It also removes the
            // three edit listeners and shows the fragment's edit icon again.
            R.id.setting_button -> {
                profileFragment.setIsEditMode(false)
                profileUserName.background = null
                profileDescriptionExpanded.background = null
                profileDescriptionFoldedLayout.visibility = View.VISIBLE
                profileDescriptionExpandedLayout.visibility = View.GONE
                profileSettingButton.visibility = View.GONE
                profileFoldBtn.visibility = View.VISIBLE
                // Reapplies the description text and colour after leaving edit mode.
                setDescription()

                profileIconLayout.setOnClickListener(null)
                profileUserName.setOnClickListener(null)
                profileDescriptionExpanded.setOnClickListener(null)
                profileFragment.editIcon!!.isVisible = true

                DMOApplication.instance!!
                    .trackRepro(context.getString(R.string.repro_tap_finish_edit_my_profile))
            }

            R.id.follow_btn -> {
                // Stores the button's checked state in the response as 1 or 0.
                // updateFollowButtonState is not called here; onToggleSucceeded and
                // bindFollowButton do the restyling.
                profileResponse.exhtAlertFlg = if (profileFollowBtn.isChecked) {
                    1
                } else {
                    0
                }

                DMOApplication.instance!!
                    .trackRepro(context.getString(R.string.repro_tap_profile_follow))
                DMOApplication.instance!!
                    .trackRepro(context.getString(R.string.repro_tap_profile_exhibition_activation))
            }

            else -> {}
        }
    }

    companion object {
        /**
         * This is the interval, in milliseconds, that a gap must exceed for isClickAllowed to
         * accept a tap.
         */
        private const val MIN_CLICK_INTERVAL: Long = 1000
    }

    /** Edit mode: tap on the profile icon opens the image selection dialog */
    fun showImageSelectionDialog() {
        // ignore if click interval too short
        if (isClickAllowed) {
            // This check uses the holder's throttle, so it counts against the same timer as
            // onClick.
            DMOApplication.instance!!
                .trackRepro(context.getString(R.string.repro_tap_edit_profile_image))
            val listing = profileFragment.resources
                .getStringArray(R.array.ImageSelectionListing)
            // The resource array is copied into an ArrayList because the Bundle accepts string
            // lists only in that type.
            val dataList: ArrayList<String?> = ArrayList<String?>(listing.asList<String?>())
            val selectionDialog = ImageSelectionDialog()
            val args = Bundle()
            args.putStringArrayList("IMAGE_SELECTION_LISTING", dataList)
            selectionDialog.setArguments(args)
            // The dialog is added through a child fragment transaction, under the
            // ImageSelectionDialog tag.
            val transaction =
                profileFragment.childFragmentManager.beginTransaction()
            transaction.add(selectionDialog, ImageSelectionDialog.tag)
            transaction.commit()
        }
    }

    /** Edit mode: tap on the user name opens the nickname page */
    fun openMnnPage() {
        // Uses the same shared throttle. Accepted taps open the nickname page through the fragment
        // and record the tap.
        if (isClickAllowed) {
            profileFragment.openUrl("https://www.marketplace.example/_mnn", true)
            DMOApplication.instance!!
                .trackRepro(context.getString(R.string.repro_tap_profile_mnn))
        }
    }

    /** Edit mode: tap on the description opens the self-introduction page */
    fun openIntroPage() {
        // Uses the shared throttle. Accepted taps open the self-introduction page and record the
        // event whose string name is repro_tap_profile_qr.
        if (isClickAllowed) {
            profileFragment.openUrl(
                "https://www.marketplace.example/_intro", true
            )
            DMOApplication.instance!!.trackRepro(
                context.getString(R.string.repro_tap_profile_qr)
            )
        }
    }
}
