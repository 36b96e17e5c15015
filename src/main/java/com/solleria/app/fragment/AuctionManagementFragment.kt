/*
 * Loads the item's detail on view creation and turns row taps into early close, comment, image,
 * bid-deletion and re-exhibit flows. Every request sets isRequesting and shows a progress dialog,
 * and onClick ignores taps until that clears. The companion's static handlers take each response:
 * they clear the state, return quietly once the fragment is detached or handleResponseError
 * reports a problem, and otherwise notify the activity and reload. Adding images is a chain in
 * which each chosen photo is uploaded, then attached to the item, before the next one starts.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.volley.Request
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentAuctionManagementBinding
import com.solleria.app.dialog.EarlyFinishConfirmDialogFragment
import com.solleria.app.entities.AddExhibitImageResponse
import com.solleria.app.entities.AddItemCommentResponse
import com.solleria.app.entities.EarlyCloseResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.ItemDetailResponse
import com.solleria.app.entities.UploadImageResponse
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.utils.DateTimeHelper
import java.io.File
import java.net.URLEncoder

/**
 * 出品中の商品の管理画面 (商品詳細の「出品管理」から): 早期終了、説明の追加、画像の追加、再出品.
 * 変更が通ったら OnProductDetailUpdatedListener (ExhibitionActivity など) に知らせ、商品詳細を読み直させる.
 */
class AuctionManagementFragment : DMOBaseFragment(), View.OnClickListener {

    /** 出品内容が変わったことを親の画面に知らせる */
    interface OnProductDetailUpdatedListener {
        fun onProductDetailUpdated()
    }

    /**
     * _binding is non-null only between onCreateView and onDestroyView, and the binding getter
     * throws outside that window. bindItemDetail therefore reads _binding directly and returns
     * when it is null.
     */
    private var _binding: FragmentAuctionManagementBinding? = null
    private val binding get() = _binding!!
    /**
     * Read once in onCreate; it is 0 when no arguments or no ARG_ITEM_ID were given, and it is
     * sent with every request and child-screen argument.
     */
    private var itemId = 0
    /**
     * Holds the last successfully loaded detail; it is null until then, so its readers fall back
     * to an empty title and a bid count of 0.
     */
    private var itemDetail: ItemDetailResponse? = null
    /** アップロード待ちの写真 */
    private val pendingPhotos = ArrayList<Photo>()
    /**
     * Index into pendingPhotos of the photo being uploaded; reaching pendingPhotos.size ends the
     * chain.
     */
    private var uploadedCount = 0
    /**
     * True while a request is in flight, so onClick drops taps and updateAuctionList skips
     * reloading. resetState, onItemDetailLoaded or retryLoad clears it.
     */
    private var isRequesting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemId = arguments?.getInt("ARG_ITEM_ID") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAuctionManagementBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerWhite.titleText.text = getString(R.string.auction_management_title)
        binding.headerWhite.containerLayout.setOnClickListener(this)
        // 早期終了 / 説明の追加 / 画像の追加 / 再出品
        binding.stampMyPostedList.setOnClickListener(this)
        binding.stampMySoldList.setOnClickListener(this)
        binding.exhibitionMyPostedList.setOnClickListener(this)
        binding.llMyBidList.setOnClickListener(this)
        binding.socialListenProviderList.visibility = View.GONE
        binding.socialListenReportTopListener.visibility = View.GONE
        binding.socialListenUserList.visibility = View.GONE
        binding.stampMyBoughtList.setOnClickListener(this)
        binding.stampReportTopListener.visibility = View.GONE
        binding.stampReportUserList.visibility = View.GONE
        binding.stampReportDateList.visibility = View.GONE
        loadItemDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onClick(view: View) {
        // Taps are dropped when isClickAllowed refuses them or a request is outstanding, so a tap
        // cannot start a second request over the first.
        if (!isClickAllowed() || isRequesting) {
            return
        }
        // Matched on view ids read from the binding at tap time. For example, a tap on
        // stampMySoldList opens the comment screen, and one on llMyBidList starts re-exhibiting
        // with index 0.
        when (view.id) {
            binding.stampMyPostedList.id -> confirmEarlyClose()
            binding.stampMySoldList.id -> openAddComment()
            binding.exhibitionMyPostedList.id -> openAddImage()
            binding.llMyBidList.id -> requestReExhibit(0)
            binding.stampMyBoughtList.id -> openDeleteBid()
            binding.headerWhite.containerLayout.id -> activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun loadItemDetail() {
        isRequesting = true
        showProgressDialog()
        // The item id goes into the body as plain digits, for example i=42. The success lambda
        // wraps each response in a fresh AuctionManagementCallback, while the error side uses one
        // made up front.
        val request = GsonRequest(
            Request.Method.POST, URL_ITEM_DETAIL, ItemDetailResponse::class.java,
            { r -> AuctionManagementCallback(this, 6).onResponse(r) }, AuctionManagementCallback(this, 9),
            "i=$itemId"
        )
        DMOApplication.enqueueRequest(request)
    }

    private fun bindItemDetail(detail: ItemDetailResponse) {
        // Returns without binding if the view was destroyed before the response arrived. Further
        // below, a bid count above 0 hides llMyBidList and a count of 0 shows it.
        val binding = _binding ?: return
        binding.bookView.text = detail.itemTitle
        // A null or non-numeric endDate yields null from toLongOrNull, so the status line gets an
        // empty string in the date slot instead of failing.
        binding.stampMyBuyTv.text = getString(R.string.auction_management_status, detail.bidNum, detail.currentPrice, detail.endDate?.toLongOrNull()?.let { DateTimeHelper.formatTimestamp(it, "yyyy/MM/dd HH:mm") } ?: "")
        // 入札のある商品は早期終了のみ、再出品は終了後のみ (サーバーが最終判定する)
        binding.llMyBidList.visibility = if (detail.bidNum > 0) View.GONE else View.VISIBLE
    }

    /** 早期終了は確認 (EarlyFinishConfirmDialogFragment) のあとで */
    private fun confirmEarlyClose() {
        val dialog = EarlyFinishConfirmDialogFragment()
        dialog.arguments = Bundle().apply { putString("ARG_PRODUCT_NAME", itemDetail?.itemTitle ?: "") }
        dialog.setOnEarlyFinishConfirmListener(object : EarlyFinishConfirmDialogFragment.EarlyFinishConfirmFragmentListener {
            override fun onConfirm() = requestEarlyClose()
            override fun onCancel() {}
            override fun onSkip() {}
        })
        dialog.show(requireActivity().supportFragmentManager, EarlyFinishConfirmDialogFragment.tag)
    }

    /** 入札の取り消し (DeleteBidFragment) */
    private fun openDeleteBid() {
        val fragment = DeleteBidFragment()
        fragment.arguments = Bundle().apply { putInt("ARG_ITEM_ID", itemId) }
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentInActivity(activity, fragment)
    }

    private fun requestEarlyClose() {
        isRequesting = true
        showProgressDialog()
        val callback = AuctionManagementCallback(this, 0)
        val request = GsonRequest(
            Request.Method.POST, URL_EARLY_CLOSE, EarlyCloseResponse::class.java,
            { r -> callback.onResponse(r) }, callback, itemQuery()
        )
        DMOApplication.enqueueRequest(request)
    }

    private fun openAddComment() {
        val fragment = TextInputFragment()
        // TextInputFragment gets the item id, the comment mode and a title; its result comes back
        // to onActivityResult under REQUEST_ADD_COMMENT.
        fragment.arguments = Bundle().apply {
            putInt("ARG_ITEM_ID", itemId)
            putInt("ARG_MODE", TextInputFragment.MODE_ADD_COMMENT)
            putString("ARG_TITLE", getString(R.string.auction_management_add_comment))
        }
        fragment.setTargetFragment(this, REQUEST_ADD_COMMENT)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentInActivity(activity, fragment)
    }

    /** 説明の追記 (TextInputFragment を使わずに直接送るとき) */
    fun requestAddComment(comment: String) {
        isRequesting = true
        showProgressDialog()
        val callback = AuctionManagementCallback(this, 8)
        // The comment is URL-encoded so that characters like & or = in the text stay inside the
        // comment field; for example, a&b is sent as a%26b.
        val request = GsonRequest(
            Request.Method.POST, URL_ADD_ITEM_COMMENT, AddItemCommentResponse::class.java,
            { r -> callback.onResponse(r) }, callback,
            itemQuery() + "&comment=" + URLEncoder.encode(comment, "UTF-8")
        )
        DMOApplication.enqueueRequest(request)
    }

    /** 画像を追加する: 新規登録画像の画面 (AddExhibitionImageFragment) が追加分を requestCode 2001 で返す */
    private fun openAddImage() {
        val fragment = AddExhibitionImageFragment()
        // Starts the child with an empty list under ARGS_PHOTO_LIST, the same key onActivityResult
        // reads the chosen photos back from.
        fragment.arguments = Bundle().apply { putSerializable("ARGS_PHOTO_LIST", ArrayList<Photo>()) }
        fragment.setTargetFragment(this, REQUEST_ADD_IMAGE)
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        showFragmentInActivity(activity, fragment)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_ADD_IMAGE -> {
                // A result without the list returns before pendingPhotos is touched. A delivered
                // list replaces any earlier queue, and the chain restarts at index 0.
                val photos = data?.getSerializableExtra("ARGS_PHOTO_LIST") as ArrayList<Photo>? ?: return
                pendingPhotos.clear()
                pendingPhotos.addAll(photos)
                uploadedCount = 0
                uploadNextPhoto()
            }
            REQUEST_ADD_COMMENT -> {
                // No request is sent here; a successful comment result only notifies the activity
                // and reloads the detail.
                notifyProductUpdated()
                refreshList()
            }
        }
    }

    /** 写真を 1 枚ずつアップロードし、その画像を出品に加える */
    private fun uploadNextPhoto() {
        // Ends the chain, including when the list was empty, by clearing the progress state and
        // the queue.
        if (uploadedCount >= pendingPhotos.size) {
            resetState()
            return
        }
        val photo = pendingPhotos[uploadedCount]
        // Prefers the resized copy and falls back to the original path when pathResize is empty.
        val file = File(photo.pathResize.ifEmpty { photo.path })
        // A file that no longer exists is skipped. With three photos whose second is gone, index 1
        // is passed over and the upload moves on to index 2.
        if (!file.exists()) {
            uploadedCount++
            uploadNextPhoto()
            return
        }
        isRequesting = true
        showProgressDialog()
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without loading the
        // pixels, so the image size reaches the listener cheaply.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        // NO_WRAP keeps the Base64 text on one line. URL-encoding it keeps + and = intact in the
        // form body, where a bare + would read as a space.
        val encoded = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        // The listener carries uploadedCount as this photo's index, along with its names and
        // measured size.
        val listener = UploadImageListener(this, file.name, uploadedCount, photo.imageName,
            options.outWidth, options.outHeight, 0)
        val request = GsonRequest(
            Request.Method.POST, URL_UPLOAD_IMAGE, UploadImageResponse::class.java,
            listener, AuctionManagementCallback(this, 4),
            "name=" + URLEncoder.encode(file.name, "UTF-8") + "&image=" + URLEncoder.encode(encoded, "UTF-8")
        )
        DMOApplication.enqueueRequest(request)
    }

    /**
     * Runs while isRequesting is still true from uploadNextPhoto, so it shows no dialog of its
     * own. index is the photo's position in pendingPhotos and travels to the success callback.
     */
    private fun requestAddExhibitImage(index: Int, imagePath: String) {
        val request = GsonRequest(
            Request.Method.POST, URL_ADD_EXHIBIT_IMAGE, AddExhibitImageResponse::class.java,
            { r -> AuctionManagementExhibitCallback(this, index, 1).onResponse(r) }, AuctionManagementCallback(this, 3),
            itemQuery() + "&img_path=" + URLEncoder.encode(imagePath, "UTF-8")
        )
        DMOApplication.enqueueRequest(request)
    }

    private fun requestReExhibit(index: Int) {
        isRequesting = true
        showProgressDialog()
        ExhibitItemAPI.reExhibitItem(
            ExhibitItemAPI.buildItemIdQuery(itemId),
            { r -> AuctionManagementExhibitCallback(this, index, 0).onResponse(r) },
            AuctionManagementCallback(this, 10)
        )
    }

    /**
     * For item 42 this yields item_id=42&crumb_key= followed by the URL-encoded crumb key, which
     * is read afresh on each call.
     */
    private fun itemQuery(): String =
        "item_id=" + itemId + "&crumb_key=" + URLEncoder.encode(DMOApplication.instance.crumbKey, "UTF-8")

    private fun notifyProductUpdated() {
        (activity as? OnProductDetailUpdatedListener)?.onProductDetailUpdated()
    }

    /** 通信中の状態を解く */
    fun resetState() {
        // Also empties the photo queue, so any call here, including one from an error midway,
        // abandons the rest of an image upload chain.
        isRequesting = false
        dismissProgressDialog()
        pendingPhotos.clear()
        uploadedCount = 0
    }

    /** 商品の情報を読み直す */
    fun refreshList() {
        if (!isAdded) {
            return
        }
        // Posting to the main looper runs the task on the main thread after the current message,
        // whichever thread calls refreshList.
        Handler(Looper.getMainLooper()).post(AuctionManagementTask(this, 1))
    }

    /** 商品詳細から戻ったとき: 内容が変わっているかもしれないので読み直す */
    fun onReturnFromProductDetail() {
        resetState()
        refreshList()
    }

    /** 結果なしで戻ったとき: 通信中の表示だけ解く */
    fun onReturnWithoutData() {
        resetState()
    }

    companion object {
        private const val REQUEST_ADD_IMAGE = 2001
        private const val REQUEST_ADD_COMMENT = 3200
        private const val URL_ITEM_DETAIL = "https://www.auction.example/ServiceApi/V2/_getItemDetail"
        private const val URL_EARLY_CLOSE = "https://www.auction.example/ServiceApi/V2/_earlyClose"
        private const val URL_ADD_ITEM_COMMENT = "https://www.auction.example/ServiceApi/V2/_addItemComment"
        private const val URL_UPLOAD_IMAGE = "https://www.auction.example/ServiceApi/V2/_uploadImage"
        private const val URL_ADD_EXHIBIT_IMAGE = "https://www.auction.example/ServiceApi/V2/_addExhibitImage"

        /**
         * Clears the request state before checking anything, so the dialog closes even when the
         * fragment is detached or the response reports an error. Only a clean response is cached
         * and bound.
         */
        @JvmStatic
        fun onItemDetailLoaded(fragment: AuctionManagementFragment, response: ItemDetailResponse) {
            fragment.isRequesting = false
            fragment.dismissProgressDialog()
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.itemDetail = response
            fragment.bindItemDetail(response)
        }

        @JvmStatic
        fun retryLoad(fragment: AuctionManagementFragment) {
            fragment.isRequesting = false
            fragment.dismissProgressDialog()
            fragment.showErrorForNetwork(23)
        }

        @JvmStatic
        fun updateAuctionList(fragment: AuctionManagementFragment) {
            // Reloads only while the fragment is attached and idle, so a reload cannot overlap
            // another request.
            if (fragment.isAdded && !fragment.isRequesting) {
                fragment.loadItemDetail()
            }
        }

        @JvmStatic
        fun onEarlyCloseResponse(fragment: AuctionManagementFragment, response: EarlyCloseResponse) {
            // resetState runs first so the dialog closes on every outcome; the activity is
            // notified and the detail reloaded only on a clean response.
            fragment.resetState()
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.notifyProductUpdated()
            fragment.refreshList()
        }

        @JvmStatic
        fun onAddCommentResponse(fragment: AuctionManagementFragment, response: AddItemCommentResponse) {
            fragment.resetState()
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.notifyProductUpdated()
            fragment.refreshList()
        }

        /**
         * Middle step of the image chain. Any failure drops the whole chain through resetState;
         * otherwise the uploaded path is attached to the item, with count as the photo index.
         */
        @JvmStatic
        fun onUploadImageResponse(
            fragment: AuctionManagementFragment, fileName: String, count: Int, label: String?,
            width: Int, height: Int, orientation: Int, response: UploadImageResponse
        ) {
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                fragment.resetState()
                return
            }
            // upImgPath is used when non-null and imagePath is the fallback; a null or empty
            // result ends the chain with a network error.
            val path = response.upImgPath ?: response.imagePath
            if (path.isNullOrEmpty()) {
                fragment.resetState()
                fragment.showErrorForNetwork(23)
                return
            }
            fragment.requestAddExhibitImage(count, path)
        }

        @JvmStatic
        fun handleExhibitImageResult(fragment: AuctionManagementFragment, index: Int, response: AddExhibitImageResponse) {
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                fragment.resetState()
                return
            }
            fragment.uploadedCount = index + 1
            if (fragment.uploadedCount < fragment.pendingPhotos.size) {
                fragment.uploadNextPhoto()
            } else {
                onExhibitImageAdded(fragment, response)
            }
        }

        @JvmStatic
        fun onExhibitImageAdded(fragment: AuctionManagementFragment, response: AddExhibitImageResponse) {
            fragment.resetState()
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            fragment.notifyProductUpdated()
            fragment.refreshList()
        }

        @JvmStatic
        fun onExhibitImageUpdated(fragment: AuctionManagementFragment, response: AddExhibitImageResponse) {
            onExhibitImageAdded(fragment, response)
        }

        /** 再出品: 出品内容を受け取ったら再出品画面を開く */
        @JvmStatic
        fun loadExhibitItemResult(fragment: AuctionManagementFragment, index: Int, response: ExhibitItemResponse) {
            // State is cleared before the checks. On a clean response the re-exhibition screen
            // opens with the item id, the full response and the cached bid count, which falls back
            // to 0 when no detail was loaded.
            fragment.resetState()
            if (!fragment.isAdded || fragment.handleResponseError(response, 0)) {
                return
            }
            val activity = fragment.activity ?: return
            val intent = Intent(activity, ExhibitionActivity::class.java)
            intent.putExtra(ExhibitionActivity.TYPE, ExhibitionActivity.RE_EXHIBITION)
            intent.putExtra(ExhibitionActivity.ITEM_ID, fragment.itemId)
            intent.putExtra(ExhibitionActivity.ARG_RESPONSE, response)
            intent.putExtra(ExhibitionActivity.ARG_BID_NUM, fragment.itemDetail?.bidNum ?: 0)
            fragment.startActivity(intent)
        }
    }
}
