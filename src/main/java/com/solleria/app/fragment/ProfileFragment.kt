/*
 * Shows one user's profile as a RecyclerView whose row 0 is a header and whose following rows are
 * that user's exhibited items. On each resume it registers with EventBus and sends two requests,
 * one for the profile and one for the item list. The handlers here take the answers as events of
 * the inner classes on the main thread, store them in profileResponse and the adapter's items, and
 * refresh the list. Until a profile answer is stored the adapter shows no rows at all. The toolbar
 * offers an edit toggle when the shown user is the logged-in one and a report entry otherwise.
 */
package com.solleria.app.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.adapters.OnRecyclerViewItemClickedListener
import com.solleria.app.apis.GetItemListApi
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.FollowButton
import com.solleria.app.customviews.ProfileHeaderItem
import com.solleria.app.databinding.FragmentProfileBinding
import com.solleria.app.entities.BaseResponse
import com.solleria.app.entities.GetItemListResponse
import com.solleria.app.entities.IntroduceMySelftResponse
import com.solleria.app.entities.UploadImageResponse
import com.solleria.app.entities.UserInfoListResponse
import com.solleria.app.entities.leafs.TopItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A user's profile: header (icon, name, evaluation, follow, description) and the items the user exhibits.
 * Its owner can edit it; ARG_EDIT_MODE opens it in edit mode.
 */
class ProfileFragment : DMOBaseFragment(), FollowButton.FollowButtonCallback {

    /**
     * Profile answer or error; being an inner class, it carries the fragment it was made for, so a
     * handler can drop answers meant for another ProfileFragment.
     */
    inner class ProfileInformationEvent : ApiEventBase<IntroduceMySelftResponse> {
        val fragment get() = this@ProfileFragment // the profile screen that asked
        constructor(response: IntroduceMySelftResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Same pairing for the item-list answer, checked the same way by its handler.
     */
    inner class ExhibitingItemInformationEvent : ApiEventBase<GetItemListResponse> {
        val fragment get() = this@ProfileFragment
        constructor(response: GetItemListResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Carries the local image path with a successful answer; only its error case is acted on
     * below.
     */
    inner class PreUploadImageEvent : ApiEventBase<UploadImageResponse> {
        var imagePath: String? = null

        constructor(response: UploadImageResponse, imagePath: String?) : super(response) {
            this.imagePath = imagePath
        }

        constructor(error: VolleyError) : super(error)
    }

    /**
     * Upload answer with the path of the uploaded image, which becomes the header's icon path on
     * success.
     */
    inner class UploadImageEvent : ApiEventBase<UploadImageResponse> {
        var imagePath: String? = null

        constructor(response: UploadImageResponse, imagePath: String?) : super(response) {
            this.imagePath = imagePath
        }

        constructor(error: VolleyError) : super(error)
    }

    /** Header + exhibited items */
    inner class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Exhibited items; the item at index i shows at adapter position i + 1 because position 0
         * is the header.
         */
        val items = ArrayList<TopItem>()
        var onItemClickedListener: OnRecyclerViewItemClickedListener? = null

        /**
         * Maps an adapter position back to items: position 0, the header, asks for index -1, which
         * getOrNull turns into null, and position 3 gives items[2].
         */
        fun getItem(position: Int): TopItem? = items.getOrNull(position - 1)

        override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

        /**
         * No rows until a profile answer is stored, then the header plus one row per item; with 4
         * items that is 5 rows.
         */
        override fun getItemCount(): Int = if (profileResponse == null) 0 else items.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View type 0 is the header holder, built with this fragment; every other row uses the
            // two-line platform layout.
            if (viewType == 0) {
                val view = inflater.inflate(R.layout.profile_header_item, parent, false)
                return ProfileHeaderItem(view, this@ProfileFragment, parent.context)
            }
            val view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header methods take no arguments here, so each bind redraws every part of the
            // header, including its edit-mode state.
            if (holder is ProfileHeaderItem) {
                holder.updateProfileIcon()
                holder.updateUserName()
                holder.updateEvaluation()
                holder.setDescription()
                holder.bindFollowButton()
                holder.updateExhibitionCount()
                holder.updateFollowerCount()
                holder.updateFollowingCount()
                holder.setupBulletinBoardButton()
                holder.enterEditModeIfAllowed()
                return
            }
            val item = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = item.itemTitle
            holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = item.currentPrice.toString()
            // adapterPosition is read at click time, so the listener gets the current position
            // with the header counted, which makes the first item 1.
            holder.itemView.setOnClickListener { onItemClickedListener?.onItemClicked(holder.adapterPosition) }
        }
    }

    private var _binding: FragmentProfileBinding? = null
    var profileAdapter: ProfileAdapter? = null
    var profileResponse: IntroduceMySelftResponse? = null
    var userRecommendList: List<UserInfoListResponse>? = null
    var editIcon: MenuItem? = null
    var watchView: View? = null
    /**
     * Read when the header is bound; flipped by the edit menu item through setIsEditMode and reset
     * from ARG_EDIT_MODE on each view creation.
     */
    var isEditMode = false
        private set
    private var userId = 0
    private var screenType = 0

    fun setIsEditMode(editMode: Boolean) {
        isEditMode = editMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileBinding.inflate(inflater, container)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Arguments are read here rather than in onCreate, so a recreated view starts again from
        // the argument values, edit mode included.
        userId = args?.getInt(ARG_USER_ID, 0) ?: 0
        screenType = args?.getInt(ARG_SCREEN_TYPE, 0) ?: 0
        isEditMode = args?.getBoolean(ARG_EDIT_MODE, false) ?: false
        // With no arguments userId is 0, and the owner check compares that against the logged-in
        // user.
        val owner = userId == LoginManager.getUserId()
        val binding = _binding!!
        binding.toolbar.setNavigationOnClickListener { activity?.supportFragmentManager?.popBackStack() }
        // The menu is cleared first because this runs again whenever the view is recreated, and
        // adding without clearing would duplicate the entries.
        binding.toolbar.menu.clear()
        if (owner) {
            editIcon = binding.toolbar.menu.add(0, R.id.menu_profile_edit, 0, R.string.profile_edit)
            editIcon!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            binding.toolbar.setOnMenuItemClickListener(ProfileFragmentListener(this, 5))
        } else {
            binding.toolbar.menu.add(0, R.id.menu_profile_report, 0, R.string.profile_report).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            binding.toolbar.setOnMenuItemClickListener(ProfileFragmentListener(this, 6))
        }
        val adapter = ProfileAdapter()
        adapter.onItemClickedListener = ProfileFragmentInitLayoutClosure2(this, context)
        profileAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 0) // a header reads the answer it was made with: a new answer makes a new one
        // Pull-to-refresh sends both requests again; only the profile answer turns the spinner
        // off.
        binding.refreshLayout.setOnRefreshListener { loadProfile() }
        DMOApplication.setScreenName("A-10-\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb")
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means answers arriving while paused do not
        // reach this fragment; the loadProfile on every resume fetches them again.
        EventBus.getDefault().register(this)
        loadProfile()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * One listener class serves answers of different types, picked by the action number; the
     * unchecked cast only fits it to the generic type each request expects.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> listenerOf(action: Int): Response.Listener<T> =
        ProfileFragmentListener(this, action) as Response.Listener<T>

    /** Loads the profile (_introduceMySelf) and the user's exhibited items (_getItemList) */
    private fun loadProfile() {
        // The request body is form text with the user id, for example u=42.
        val request = GsonRequest(
            Request.Method.POST, "https://www.auction.example/ServiceApi/V2/_introduceMySelf",
            IntroduceMySelftResponse::class.java,
            listenerOf(1), ProfileFragmentListener(this, 2), "u=$userId"
        )
        DMOApplication.enqueueRequest(request)
        // Only page 1 of the item list is requested.
        GetItemListApi.getItemList("u=$userId&p=1", listenerOf(4), ProfileFragmentListener(this, 4))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileInformationEvent) {
        if (event.fragment !== this) return // another profile's answer (a profile opened over this one)
        _binding?.refreshLayout?.isRefreshing = false
        // The spinner is already off, so an error leaves the current list as it was.
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        val response = event.response ?: return
        // When handleResponse returns true the answer is not stored and the list is not touched.
        if (handleResponse(response, true)) return
        // Storing the answer makes getItemCount nonzero, so the notify below is what first shows
        // the header and any items already loaded.
        profileResponse = response
        userRecommendList = response.exhtAlertRecomList
        _binding?.toolbar?.title = response.nickname
        profileAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExhibitingItemInformationEvent) {
        if (event.fragment !== this) return
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        val response = event.response ?: return
        if (handleResponse(response, true)) return
        val adapter = profileAdapter ?: return
        // Items are replaced rather than appended, so a refresh does not duplicate rows; a null
        // list leaves the item rows empty.
        adapter.items.clear()
        response.topItemList?.let { adapter.items.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreUploadImageEvent) {
        // Only the error closes the progress dialog here; a successful pre-upload answer is left
        // to other code.
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            dismissProgressDialog()
            onNetworkError(event.error)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadImageEvent) {
        dismissProgressDialog()
        if (event.identifier == ApiEventBase.IDENTIFIER_ERROR) {
            onNetworkError(event.error)
            return
        }
        // On success only the header row is redrawn with the new icon path; if no profile answer
        // is stored yet the path is not kept.
        if (!handleResponse(event.response, true)) {
            profileResponse?.profImgPath = event.imagePath
            profileAdapter?.notifyItemChanged(0)
        }
    }

    fun showChildFragment(fragment: DMOBaseFragment) {
        // A child screen is placed one level deeper than this fragment.
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(activity?.supportFragmentManager, fragment)
    }

    /** Opens [url] in the browser ([external]) or in the app's web view */
    fun openUrl(url: String, external: Boolean) {
        if (external) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return
        }
        val args = Bundle()
        args.putString("ARG_URL", url)
        showChildFragment(WebViewFragment.newInstance(args))
    }

    override fun onPreToggle(position: Int) {}

    /**
     * A successful follow or unfollow reloads the whole profile so the header counts are fetched
     * again.
     */
    override fun onToggleSucceeded(checked: Boolean, position: Int, response: BaseResponse) {
        loadProfile()
    }

    override fun onRequestRejected(response: BaseResponse) {
        // A rejected follow request is passed to handleResponse, and its result is not used.
        handleResponse(response, true)
    }

    override fun onLoginRequired(position: Int, switchView: FollowButton) {}

    companion object {
        const val ARG_USER_ID = "ARG_USER_ID"
        const val ARG_SCREEN_TYPE = "ARG_SCREEN_TYPE"
        const val ARG_EDIT_MODE = "ARG_EDIT_MODE"

        @JvmStatic
        fun newInstance(args: Bundle?): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onMenuItemClickForOwner(fragment: ProfileFragment, menuItem: MenuItem) {
            if (menuItem.itemId == R.id.menu_profile_edit) {
                fragment.setIsEditMode(!fragment.isEditMode)
                fragment.profileAdapter?.notifyItemChanged(0)
            }
        }

        @JvmStatic
        fun onMenuItemClickForOtherUser(fragment: ProfileFragment, menuItem: MenuItem) {
            if (menuItem.itemId == R.id.menu_profile_report) {
                // The report page opens in the in-app web view, with this profile's user id added
                // to its query.
                fragment.openUrl("https://www.auction.example/_report?u=" + fragment.userId, false)
            }
        }
    }
}
