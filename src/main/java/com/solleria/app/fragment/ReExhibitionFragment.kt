package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.android.volley.Response
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.activities.LoginActivity
import com.solleria.app.activities.WebViewActivity
import com.solleria.app.apis.CategoryInfoApi
import com.solleria.app.apis.ExhibitItemAPI
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.GlideLoader
import com.solleria.app.common.LoginManager
import com.solleria.app.customviews.ViewUtils2
import com.solleria.app.databinding.FragmentReExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.dialog.ExhibitionAlertDialogFragment
import com.solleria.app.dialog.ListSelectionDialogFragment
import com.solleria.app.entities.CategoryInfoResponse
import com.solleria.app.entities.ExhibitItemResponse
import com.solleria.app.entities.leafs.ItemCommentModel
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.entities.leafs.ShitList
import com.solleria.app.entities.leafs.Vehicle
import com.solleria.app.utils.DMOLog
import com.solleria.app.utils.StringUtil
import com.solleria.app.utils.ViewUtil
import io.repro.android.Repro
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 再出品
 */
@SuppressLint("UseRequireInsteadOfGet")
class ReExhibitionFragment : DMOBaseFragment(), View.OnClickListener, ExhibitionAlertDialogFragment.ActionListener {

    /**
     * Root view handed to onViewCreated. It is lateinit, so reading it before that callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Backing field for the view binding. onCreateView sets it and onDestroyView clears it.
     * Methods reachable from network answers, delayed runnables or results check it for null
     * before touching views, because the fragment can outlive its view.
     */
    private var _binding: FragmentReExhibitionBinding? = null
    /**
     * Latest item response that passed the error checks. It comes either from the ARG_RESPONSE
     * argument or from a network answer. Many methods dereference it with !!, so they assume a
     * load has already finished.
     */
    private var itemResponse: ExhibitItemResponse? = null
    private var userId = 0
    /**
     * Copied from itemResponse.t2 in fillRequestFromItem. handleItemResponse declares a local of
     * the same name, taken from endDate, which hides this field inside that function.
     */
    private var t2FromSV = 0
    /**
     * Read from the ARG_BID_NUM argument in both onCreate and onViewCreated. A value above zero
     * picks the copy re-exhibition screen name on success and the auction label passed to
     * TemplateFragment.
     */
    private var bidNum = 0
    /**
     * Item being re-exhibited, read from ARG_ITEM_ID and 0 when absent. Every fetchItems query
     * starts with it, and on success it is compared with the returned item id to decide
     * ARGS_IS_BACK_DETAIL.
     */
    private var itemId = 0
    /**
     * Title and comment exactly as first loaded from the server, kept across recreation through
     * onSaveInstanceState. When itemResponse.ihanReexht is 1, the submit handler compares the
     * current request with them and refuses to confirm while both are unchanged.
     */
    private var oldProductName: String? = null
    private var oldProductIntroduction: String? = null
    private var isLocalRemove = false
    /**
     * Display lists filled from string arrays in onViewCreated. itemCondition stores a 1-based
     * position in listProductStatus. secondType 1 matches position 0 of listProductChoice, and any
     * other value matches position 1.
     */
    private var listProductStatus: ArrayList<String> = ArrayList<String>()
    private var listProductChoice: ArrayList<String> = ArrayList<String>()
    /**
     * Fragment tag of the submit confirmation dialog. After recreation onCreate finds the dialog
     * by this tag and reattaches the listener that performs the submission.
     */
    private val ALERT_DIALOG_A008_7 = "ALERT_DIALOG_A008_7"
    /**
     * Prefecture names from city_dialog_array. prefId holds a position in this list plus one, so
     * prefId 1 is the first entry and 0 means no match.
     */
    private var listCityName: ArrayList<String> = ArrayList<String>()
    /**
     * Banner image and landing URLs read from Repro remote config in onCreate, each defaulting to
     * an empty string. The banner is shown only when exposureUrl is set, and it becomes clickable
     * only when both are set.
     */
    private var exposureUrl = ""
    private var exposureLinkUrl = ""
    /**
     * Thumbnail from ARG_THUMBNAIL, passed unchanged to ExhibitionCompleteFragment after a
     * successful submission.
     */
    private var thumbnail = ""
    /**
     * Stays true until the first onCreate without saved state has started the initial load. It is
     * saved and restored, so a recreated fragment only refreshes its views instead of loading the
     * item again.
     */
    private var isFirst = true
    /**
     * Read from ARG_MYPAGE. When it is true, an unhandled back press also finishes the activity
     * after calling fetchItems.
     */
    private var isFromMypage = false
    /**
     * Category notice body from the server. updateVisibility hides the category message view while
     * it is empty. handleItemResponse shows the notice dialog when a category check returns a
     * non-empty body.
     */
    private var categMsgBody: String? = null

    // Before re-exhibiting, rejects a mileage number entered together with an "unknown" mileage type.
    private val onAlertDialogActionListenerA008_7: AlertDialogFragment.OnAlertDialogActionListener =
        object : AlertDialogFragment.OnAlertDialogActionListener {
            // Runs the submission path. Mileage rule: when the unit is "unknown" (ignoring case),
            // any distance of zero or more counts as an entered number and blocks submission with
            // an error dialog. Before this check runs, fillRequestFromItem turns a stored zero
            // under that unit into ProductRequest.notChoice.
            override fun onNegative(dialog: AlertDialogFragment) {
                if (ExhibitionActivity.productRequest!!.vehicle.unit
                        .equals("unknown", true) && ExhibitionActivity.productRequest!!.vehicle.distance >= 0
                ) {
                    val title = getString(R.string.A008_5)
                    val args = Bundle()
                    args.putString("ARGS_TITLE", title)
                    args.putString("ARGS_MESSAGE",
                        "走行距離で不明を選択した場合は数字を入力しないで下さい。"
                    )
                    args.putString("ARGS_NEUTRAL", "閉じる")
                    val fragment = AlertDialogFragment.newInstance(args, null)
                    fragment.setTargetFragment(this@ReExhibitionFragment, 1)
                    fragment.show(this@ReExhibitionFragment.activity!!.supportFragmentManager, AlertDialogFragment.tag)
                }
                else {
                    // check 0 makes fetchItems send the full form. It also makes
                    // handleItemResponse treat the answer as a finished re-exhibition and open the
                    // completion screen.
                    ExhibitionActivity.productRequest!!.check = 0
                    fetchItems()
                }
            }

            // The dismiss, positive and neutral actions do nothing; only the negative action
            // carries the submission.
            override fun onDialogDismissed(dialog: AlertDialogFragment) {

            }

            override fun onPositive(dialog: AlertDialogFragment) {

            }

            override fun onNeutral(dialog: AlertDialogFragment) {

            }
        }

    /**
     * Non-null view of _binding. It throws NullPointerException when read before onCreateView or
     * after onDestroyView, so code reachable from asynchronous callbacks checks _binding instead.
     */
    private val binding get() = _binding!!
    private val listElectronicHandbook: ArrayList<String> = ArrayList<String>()
    private var id: String? = null
    private var no: String? = null

    override fun isFullScreen(): Boolean {
        activity?.finish()
        return true
    }

    // Enables the submit button only when every required field of the product request is filled.
    fun updateSubmitButton() {
        // Returns quietly when there is no view. Result handlers and hideLoadingViews call this
        // after asynchronous work that may finish once the view is destroyed.
        if (_binding == null) {
            return
        }
        val isValidProductName = !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title)
        val isValidProductStatus = ExhibitionActivity.productRequest!!.choice !=
                ProductRequest.notChoice
        val requestData: Boolean = !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.comment)
        val isValidUsedStatus = ExhibitionActivity.productRequest!!.itemCondition !=
                ProductRequest.notChoice
        val isValidDeliveryFee = ExhibitionActivity.productRequest!!.price !=
                ProductRequest.notChoice
        // The location counts as set when the server supplied a city name or the user picked a
        // prefecture, so either source satisfies the form.
        val isValidArea = (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)
                || ExhibitionActivity.productRequest!!.prefId !=
                ProductRequest.notChoice)
        // Shipping rule for non-vehicle items. With shipFeeFreeFlg 1, only a chosen shipping
        // method list (subText) is needed. Otherwise subText, size and weight are all required.
        // Example: flag 0 with subText "3=1" and size 80 but weight notChoice is invalid.
        val isValidSubArea =

            (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1 &&
                    !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)
                    || (ExhibitionActivity.productRequest!!.shipFeeFreeFlg != 1
                    && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)
                    && (ExhibitionActivity.productRequest!!.size !=
                    ProductRequest.notChoice &&
                    ExhibitionActivity.productRequest!!.weight !=
                    ProductRequest.notChoice)))

        // Vehicle rule: mtBody must be positive and initYear must be set. With a known unit the
        // distance must also be chosen; with unit "unknown" it is not required. Example: unit
        // "km", distance notChoice and initYear set gives false; unit "unknown" with the same
        // values gives true.
        val isValidCar =

            (ExhibitionActivity.productRequest!!.mtBody > 0
                    && (!TextUtils.equals(
                ExhibitionActivity.productRequest!!.vehicle.unit,
                "unknown"
            )
                    && ExhibitionActivity.productRequest!!.vehicle.distance !=
                    ProductRequest.notChoice
                    && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.initYear)
                    || (TextUtils.equals(
                ExhibitionActivity.productRequest!!.vehicle.unit, "unknown"
            )
                    && !TextUtils.isEmpty(ExhibitionActivity.productRequest!!.vehicle.initYear))))

        // The button needs title, quantity choice, comment, condition, price and location. On top
        // of that it needs the vehicle rule when mtBody is above zero, or the shipping rule
        // otherwise. A vehicle with valid car data but empty subText still enables it, because
        // isValidSubArea is only used for non-vehicles.
        _binding!!.submitButton.isEnabled = (isValidProductName && isValidProductStatus
                && requestData && isValidUsedStatus && isValidDeliveryFee &&
                (isValidArea && (if (ExhibitionActivity.productRequest!!.mtBody > 0) isValidCar else isValidSubArea)))
    }

    /**
     * Static helpers that receive the fragment explicitly so that listener and runnable objects
     * can drive it. Each helper that touches views checks attachment or the binding first.
     */
    companion object {
        private val TAG = ReExhibitionFragment::class.java.name
        private const val ARG_ISFIRST = "ARG_ISFIRST"
        private const val OLD_PRODUCT_NAME = "OLD_PRODUCT_NAME"
        private const val OLD_PRODUCT_INTRODUCTION = "OLD_PRODUCT_INTRODUCTION"
        /**
         * Fills the category label from a category info answer.
         */
        @JvmStatic
        fun setCategoryText(f: ReExhibitionFragment, categoryInfo: CategoryInfoResponse?) {
            // Does nothing when the fragment is detached or has no view, because the category
            // request can answer late.
            if (f.isAdded && f.activity != null && f._binding != null) {
                // Entry 0 of allCategPaths is left out of the label. For the paths [root, Cars,
                // Parts, Tires] the text is "Cars > Parts > Tires". A path with one entry or none
                // changes nothing.
                if (categoryInfo?.allCategPaths != null && categoryInfo.allCategPaths.size > 1) {
                    val sb = StringBuilder()
                    for (i in 1 until categoryInfo.allCategPaths.size) {
                        if (i == 1) {
                            sb.append(categoryInfo.allCategPaths[i].categoryName)
                        } else {
                            sb.append(" > " + categoryInfo.allCategPaths[i].categoryName)
                        }
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        // The joined path is stored in productRequest.categoryName, so
                        // refreshProductViews can draw it again later without another request.
                        ExhibitionActivity.productRequest!!
                            .categoryName = sb.toString()
                        ExhibitionFragment.bindCategoryMessage(
                            f.activity,
                            sb.toString(),
                            f._binding!!.aboutBinding.exhibitionAboutCategoryRequire,
                            f._binding!!.aboutBinding.exhibitionAboutCategoryBody,
                            f._binding!!.aboutBinding.exhibitionAboutCategoryTitle
                        )
                    }
                }
            }
        }

        /**
         * Exposes the private bidNum to code outside the instance.
         */
        fun getBidNum(f: ReExhibitionFragment): Int {
            return f.bidNum
        }

        /**
         * Redraws the whole form from productRequest. It also starts a category check when a
         * category has just been chosen.
         */
        @JvmStatic
        fun refreshProductViews(f:ReExhibitionFragment) {
            // Returns when the fragment is detached. Later steps use _binding!! and so rely on a
            // view existing once the fragment is added.
            if (!f.isAdded || f.activity == null) {
                return
            }
            f.updateVisibility()
            // An empty or null title shows as an empty string, and so does the comment.
            val productName = if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.title)) "" else ExhibitionActivity.productRequest!!.title ?: ""
            f._binding!!.countableInputTwo.setText(productName)
            val productStatus = if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.comment)) "" else ExhibitionActivity.productRequest!!.comment ?: ""
            f._binding!!.countableInputOne.setText(productStatus)
            // Category handling runs only when a category id has been chosen.
            if (ExhibitionActivity.productRequest != null && ExhibitionActivity.productRequest!!.choice !=
                ProductRequest.notChoice
            ) {
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.categoryName)) {
                    ExhibitionFragment.bindCategoryMessage(
                        f.activity,
                        ExhibitionActivity.productRequest!!.categoryName,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryRequire,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryBody,
                        f._binding!!.aboutBinding.exhibitionAboutCategoryTitle
                    )
                    // check 2 makes the fetchItems call below send only item_id, check and c. It
                    // also makes handleItemResponse take its category branch.
                    ExhibitionActivity.productRequest!!.check = 2
                    // isChoiceCategory and isGetCategoryInfo work as one-shot flags. The category
                    // info request is sent once, and its flag is cleared before sending.
                    // isChoiceCategory is cleared after fetchItems, so a later refresh repeats
                    // neither request.
                    if (ExhibitionActivity.productRequest!!.isChoiceCategory) {
                        if (ExhibitionActivity.productRequest!!.isGetCategoryInfo) {
                            ExhibitionActivity.productRequest!!.isGetCategoryInfo = false
                            val prefId = ExhibitionActivity.productRequest!!.choice
                            CategoryInfoApi()
                            // Requests category info for the chosen id with a second argument of
                            // 0. On success setCategoryText fills the category label; failures are
                            // ignored.
                            CategoryInfoApi.request(
                                CategoryInfoApi.buildRequestBody(
                                    prefId, 0
                                ),
                                { response: CategoryInfoResponse -> setCategoryText(f, response) },
                                { }
                            )
                        }
                        f.fetchItems()
                        ExhibitionActivity.productRequest!!.isChoiceCategory = false
                    }
                }
            }
            // Order matters here. updateViews may reset weight and size, and updateStatusSection
            // may set secondType. updateSubmitButton therefore runs last, so it judges the
            // normalized request.
            f.updatePriceSection()
            f.updateViews()
            f.updateStatusSection()
            f.updateSubmitButton()
            // itemResponse!! throws when no response has been stored yet. An ihanReexht of 1 shows
            // titleText; the same flag makes the submit handler demand an edited title or comment.
            if (f.itemResponse!!.ihanReexht == 1) {
                f._binding!!.titleText.visibility = View.VISIBLE
            }
        }

        /**
         * Hides both loading indicators when a view exists, then checks the submit button again;
         * that check itself returns when the view is gone.
         */
        fun hideLoadingViews(f:ReExhibitionFragment) {
            if (f._binding != null) {
                f._binding!!.saleBinding.progressBinding.progressOverlay.visibility = View.GONE
                f._binding!!.saleBinding.progressBar.visibility = View.GONE
            }
            f.updateSubmitButton()
        }

        /**
         * Handles an item loaded for display. It dismisses the progress dialog and stops if either
         * error check reports the response as handled. Otherwise it stores the response, takes the
         * city name from prefIdName and copies the rest into the request through
         * fillRequestFromItem.
         */
        @JvmStatic
        fun handleItemLoaded(f:ReExhibitionFragment,itemResponse: ExhibitItemResponse) {
            f.dismissProgressDialog()
            if (f.showErrorDialogs(itemResponse)) {
                return
            }
            if (f.handleResponse(itemResponse, true)) {
                return
            }
            f.itemResponse = itemResponse

            ExhibitionActivity.productRequest!!
                .cityName = f.itemResponse!!.prefIdName
            // Empties the sorted ship list before fillRequestFromItem calls buildSortedShipList
            // and hands that list to the request.
            f.itemResponse!!.sortedAllAvlShipList.clear()
            f.fillRequestFromItem()

        }

        /**
         * Handles the answer to fetchItems. It returns early only when the fragment has no
         * activity and is also not added. A missing view stops it right after the progress dialog
         * is dismissed.
         */
        @JvmStatic
        fun handleItemResponse(f:ReExhibitionFragment, itemResponse: ExhibitItemResponse) {
            if (f.activity == null && !f.isAdded) {
                return
            }
            f.dismissProgressDialog()
            if (f._binding == null) {
                return
            }
            // The crumb key from every answer is stored before the error checks. The next
            // fetchItems therefore sends the newest key even when this answer shows an error.
            ExhibitionActivity.productRequest!!
                .crumbKey = itemResponse.crumb_key
            if (f.showErrorDialogs(itemResponse)) {
                return
            }
            if (f.handleResponse(itemResponse, true)) {
                return
            }
            f.itemResponse = itemResponse
            ExhibitionActivity.productRequest!!
                .cityName = f.itemResponse!!.prefIdName
            // check 2 marks the category answer: bring the vehicle state in line with the new
            // category and redraw the form.
            if (ExhibitionActivity.productRequest!!.check == 2) {
                f.categMsgBody = itemResponse.categMsgBody
                // Switching into a vehicle category resets the vehicle data, and prefId is cleared
                // when the old category was not a vehicle. Switching out of a vehicle category
                // clears prefId and hides the category container. Example: old mtBody 0 and new
                // mtBody 1 give resetVehicle plus prefId notChoice.
                if (itemResponse.mtBody > 0) {
                    ExhibitionActivity.productRequest!!.resetVehicle()
                    if (ExhibitionActivity.productRequest!!.mtBody <= 0) {
                        ExhibitionActivity.productRequest!!
                            .prefId = ProductRequest.notChoice
                    }
                } else {
                    if (ExhibitionActivity.productRequest!!.mtBody > 0) {
                        ExhibitionActivity.productRequest!!
                            .prefId = ProductRequest.notChoice
                    }
                    f._binding!!.aboutBinding.categoryContainer.visibility = View.GONE
                }
                // The new mtBody is written only after the comparisons above, because they read
                // the old value.
                ExhibitionActivity.productRequest!!.mtBody = itemResponse.mtBody
                if (!TextUtils.isEmpty(f.categMsgBody)) {
                    f.showNoticeDialog()
                }
                f.updateVisibility()
                f.updatePriceSection()
                f.updateViews()
                f.updateStatusSection()
                f.updateSubmitButton()
            } else if (ExhibitionActivity.productRequest!!.check == 0) {
                f.activity!!.setResult(Activity.RESULT_OK)
                DMOApplication.instance
                    .trackAdjustEvent(f.getString(R.string.adjust_re_exhibition))
                if (f.activity != null && f.isAdded && f.view != null) {
                    // End time and item id come from the stored response; 0 is used when no
                    // response is stored.
                    val t2FromSV =
                        if (f.itemResponse != null) f.itemResponse!!.endDate else 0L
                    val itemId =
                        if (f.itemResponse != null) f.itemResponse!!.itemId else 0
                    f.isLocalRemove = true
                    DMOApplication.instance
                        .logFirebaseItemCategoryEvent(f.getString(R.string.event_058f),
                            f. itemResponse!!.itemId.toString(), f.itemResponse!!.count.toString())
                    var adjustType = f.getString(R.string.adjust_exhibition)
                    f.sendReproProperty(adjustType)
                    // The screen name depends on whether the screen was opened with a bid count
                    // above zero.
                    if (f.bidNum > 0) {
                        f.requireContext()
                        DMOApplication.setScreenName("A-03-15-出品完了_コピー再出品")
                    } else {
                        f.requireContext()
                        DMOApplication.setScreenName("A-03-15-出品完了_再出品")
                    }
                    val args = Bundle()
                    args.putInt("ARGS_ITEM_ID", itemId)
                    args.putString("ARGS_PRODUCT_NAME", ExhibitionActivity.productRequest!!.title)
                    args.putLong("ARGS_TIME", t2FromSV)
                    args.putBoolean("ARGS_IS_UPLOAD_PHOTO", false)
                    args.putBoolean("ARGS_IS_RE_EXHIBITION", true)
                    args.putString("ARGS_THUMBNAIL", f.thumbnail)
                    // When the server returns an item id different from the one opened, the
                    // completion screen is told not to go back to a detail screen. When the ids
                    // match, the key is left out.
                    if (itemId != f.itemId) {
                        args.putBoolean("ARGS_IS_BACK_DETAIL", false)
                    }
                    DMOBaseFragment.showFragmentInActivity(
                        f.activity,
                        ExhibitionCompleteFragment().apply { arguments = args }
                    )
                }
            }
        }

        fun getTag(): String {
            return TAG
        }

        const val CATEGORY_SELECT_REQUEST: Int = 3000
        const val ENABLE_LOCATION_REQUEST: Int = 4000
        const val MAKER_SELECT_REQUEST: Int = 5000
        const val ROUTE_SELECT_REQUEST: Int = 6000
        const val SALE_SELECT_REQUEST1: Int = 7000
        /**
         * Request codes for the screens opened by openVehicleInputScreen. onActivityResult handles
         * 1800 and 1900 by replacing productRequest.vehicle with the returned value.
         */
        const val VEHICLE_NEW_REQUEST: Int = 1800
        const val VEHICLE_NEW_REQUEST_2: Int = 1900
        const val VEHICLE_NO_CONTENT_REQUEST: Int = 2000

        /**
         * Groups digits with commas in the US locale, so "1234567" gives "1,234,567". For a string
         * that is not a whole number, toLongOrNull returns null, which String.format prints as
         * "null".
         */
        fun formatStr(str: String): String {
            return String.format(Locale.US, "%,d", str.toLongOrNull())
        }

        /**
         * Same grouping for a Long: 50000 gives "50,000".
         */
        fun formatStr(j: Long): String {
            return String.format(Locale.US, "%,d", j)
        }

        /**
         * Stores i under ARG_BID_NUM and z under ARG_REVIEW. onCreate reads ARG_BID_NUM back into
         * bidNum.
         */
        fun newInstance(
            i: Int,
            z: Boolean,
            productRequest: ProductRequest?
        ): ReExhibitionFragment {
            val fragment = ReExhibitionFragment()
            val bundle = Bundle()
            bundle.putInt("ARG_BID_NUM", i)
            bundle.putBoolean("ARG_REVIEW", z)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    // Copies the values of the exhibit item into the product request
    fun fillRequestFromItem() {
        // Copies one item response into the shared request and converts server codes into the
        // indexes the input screens use. Every read of itemResponse uses !!, so a response must be
        // stored first. It does nothing when no shared request exists, and it ends by posting a
        // delayed refresh so the views are drawn again after the copy.
        val request = ExhibitionActivity.productRequest
        if (request != null) {
            request.mtBody = itemResponse!!.mtBody
            //crumbKey
            if (!TextUtils.isEmpty(itemResponse!!.crumb_key))
                request.crumbKey = itemResponse!!.crumb_key
            //Store
            request.mbpayFlag = itemResponse!!.mbpayKyk

            t2FromSV = itemResponse!!.t2

            //Title
            if (!TextUtils.isEmpty(itemResponse!!.ttl)) {
                request.title = itemResponse!!.ttl!!
                oldProductName = itemResponse!!.ttl
            }

            //Comment
            if (!TextUtils.isEmpty(itemResponse!!.cmt)) {
                request.comment = itemResponse!!.cmt!!
                oldProductIntroduction = itemResponse!!.cmt
            }

            //Quantity
            request.choice = itemResponse!!.count
            if (!TextUtils.isEmpty(itemResponse!!.categoryName)) {
                request.categoryName = itemResponse!!.categoryName!!
            }

            // categMsgBody is overwritten only by a non-empty value, so an earlier notice survives
            // a response without one.
            if(!TextUtils.isEmpty(itemResponse!!.categMsgBody)){
                categMsgBody = itemResponse!!.categMsgBody
            }

            //Price
            request.price = itemResponse!!.pri
            // A unit price of 0 leaves the request's unitPrice unchanged.
            if (itemResponse!!.uPri != 0) {
                request.unitPrice = itemResponse!!.uPri
            }
            //Retry unlimited
            request.retryInit = itemResponse!!.retryInit

            //ItemNumber
            request.itemNum = itemResponse!!.itemNum

            //Hour
            request.hour = itemResponse!!.hour

            //Period
            request.period = itemResponse!!.period

            // Equal price and unit price mark the listing as choice-priced, and fetchItems then
            // sends sales_type=2. Example: pri 5000 with uPri 5000 sets isChoicePrice. A mismatch
            // leaves the flag as it was.
            if (request.price == request.unitPrice)
                request.isChoicePrice = true

            //Delivery
            itemResponse!!.buildSortedShipList()

            request.allAvlShipList = itemResponse!!.sortedAllAvlShipList

            // Builds the shipping query fragment from the unsorted list. Each entry with selected
            // 1 adds "shipId=1&", and the final ampersand is then cut. Selected ids 3 and 7 give
            // "3=1&7=1". With nothing selected, subText keeps its earlier value.
            val size = itemResponse!!.allAvlShipList.size
            var subText = ""
            for (i in 0 until size)
                if ((itemResponse!!.allAvlShipList.get(i) as ShitList).selected == 1)
                    subText = subText + (itemResponse!!.allAvlShipList.get(i) as ShitList).shipId + "=1&"
            if (!TextUtils.isEmpty(subText)) {
                subText = subText.substring(0, subText.length - 1)
                request.subText = subText
            }

            //fee
            request.shipFeeFreeFlg = itemResponse!!.shipFeeFreeFlg

            //save
            request.shipSaveFlg = itemResponse!!.shipSaveFlg

            //size
            request.size = itemResponse!!.siz

            //weight
            request.weight = itemResponse!!.wei

            //category
            request.secondType = itemResponse!!.t2

            //condition
            request.itemCondition = itemResponse!!.itemCondition

            // Creates a vehicle holder when the request has none, because every line below writes
            // into it.
            if (request.vehicle == null)
                request.vehicle = Vehicle()

            request.vehicle.distance = itemResponse!!.distance

            if (!TextUtils.isEmpty(itemResponse!!.initYear))
                request.vehicle.initYear = itemResponse!!.initYear!!

            if (!TextUtils.isEmpty(itemResponse!!.unit)) {
                request.vehicle.unit = itemResponse!!.unit!!
                // An unknown mileage unit with a stored distance of 0 becomes notChoice. This
                // matches how the submit listener and isValidCar treat unknown units.
                if (request.vehicle.unit.equals("unknown", true) && request.vehicle.distance == 0)
                    request.vehicle.distance = ProductRequest.notChoice
            }
            request.vehicle.modelYear = itemResponse!!.modelYear

            // The server codes below are 1-based while the request keeps 0-based indexes, so 1 is
            // subtracted here and fetchItems adds it back. Example: colorType 3 becomes 2 and is
            // sent as color_type=3.
            request.vehicle.colorType = itemResponse!!.colorType - 1
            // Body color code 99 maps to the size of exhibit_shipping_method_array minus 1; other
            // codes drop by one. fetchItems sends 99 again when the index equals car_color_list's
            // size minus 1, so 99 only comes back unchanged when the two arrays have the same
            // length.
            request.vehicle.bodyColor1 =
                (if (itemResponse!!.bodyColor1 == 99)
                    resources.getStringArray(R.array.exhibit_shipping_method_array).size
                else
                    itemResponse!!.bodyColor1) - 1

            request.vehicle.bodyColor2 =
                (if (itemResponse!!.bodyColor2 == 99)
                    resources.getStringArray(R.array.exhibit_shipping_method_array).size
                else
                    itemResponse!!.bodyColor2) - 1

            if (!TextUtils.isEmpty(itemResponse!!.country))
                request.vehicle.country = itemResponse!!.country

            if (!TextUtils.isEmpty(itemResponse!!.colorName))
                request.vehicle.colorName = itemResponse!!.colorName!!

            // An init expire of "no" (any case) is stored as empty, so fetchItems leaves out
            // init_expire. Other non-null values are kept as they are.
            if (itemResponse!!.initExpire != null)
                request.vehicle.initExpire =
                    if (itemResponse!!.initExpire.equals("no", true)) ""
                    else itemResponse!!.initExpire!!

            request.vehicle.expireYear = itemResponse!!.expireYear
            request.vehicle.expireMon = itemResponse!!.expireMon
            // A door count of 0 means not entered and is stored as notChoice; engine volume 0 is
            // handled the same way further down.
            request.vehicle.doorNum =
                if (itemResponse!!.doorNum == 0)
                    ProductRequest.notChoice
                else
                    itemResponse!!.doorNum

            // For body type, handle, power type, import path and drive system, code 99 is kept as
            // is and other codes drop by one. fetchItems sends 99 unchanged and adds one to the
            // rest.
            request.vehicle.bodyType =
                if (itemResponse!!.bodyType == 99)
                    99
                else
                    itemResponse!!.bodyType - 1

            // Transmission code 4 becomes 99. fetchItems sends 99 as the size of transm_type_list
            // plus one, so with a three-entry list the server gets 4 again.
            request.vehicle.transmType =
                if (itemResponse!!.transmType == 4)
                    99
                else
                    itemResponse!!.transmType - 1

            // Capacity and usage type drop by one with no special code. fetchItems adds one back
            // whenever they are not notChoice.
            request.vehicle.capacity = itemResponse!!.capacity - 1

            request.vehicle.handle =
                if (itemResponse!!.handle == 99)
                    99
                else
                    itemResponse!!.handle - 1

            request.vehicle.powerType =
                if (itemResponse!!.powerType == 99)
                    99
                else
                    itemResponse!!.powerType - 1

            request.vehicle.usageType = itemResponse!!.usageType - 1
            request.vehicle.importPath =
                if (itemResponse!!.importPath == 99)
                    99
                else
                    itemResponse!!.importPath - 1

            request.vehicle.enginevol =
                if (itemResponse!!.enginevol == 0)
                    ProductRequest.notChoice
                else
                    itemResponse!!.enginevol

            request.vehicle.driveSystem =
                if (itemResponse!!.driveSystem == 99)
                    99
                else
                    itemResponse!!.driveSystem - 1

            // The maintenance, repair and guarantee flags are shifted to 0-based the same way and
            // shifted back by fetchItems.
            request.vehicle.maintFlg = itemResponse!!.maintFlg - 1
            request.vehicle.repairFlg = itemResponse!!.repairFlg - 1
            request.vehicle.guarantFlg = itemResponse!!.guarantFlg - 1
            if (!TextUtils.isEmpty(itemResponse!!.underFrameNumber))
                request.vehicle.underFrameNumber = itemResponse!!.underFrameNumber!!

            // These values are copied without conversion and sent back unchanged.
            request.vehicle.recycleDepositCharge = itemResponse!!.recycleDepositCharge
            request.vehicle.maintenanceSt = itemResponse!!.maintenanceSt
            request.vehicle.storageSt = itemResponse!!.storageSt
            request.vehicle.oneOwner = itemResponse!!.oneOwner
            request.vehicle.abs = itemResponse!!.abs
            request.vehicle.etc = itemResponse!!.etc

            // mtBody 1 carries the car equipment set. Any other value takes original parts and
            // immobilizer, matching the branches in fetchItems.
            if (request.mtBody == 1) {
                request.vehicle.sunroof = itemResponse!!.sunroof
                request.vehicle.airbag = itemResponse!!.airbag
                request.vehicle.esc = itemResponse!!.esc
                request.vehicle.cdDeck = itemResponse!!.cdDeck
                request.vehicle.tv = itemResponse!!.tv
                request.vehicle.backMonitor = itemResponse!!.backMonitor
                request.vehicle.superCharger = itemResponse!!.superCharger
                request.vehicle.tireRepairKit = itemResponse!!.tireRepairKit
                request.vehicle.spareTire = itemResponse!!.spareTire
            } else {
                request.vehicle.originalParts = itemResponse!!.originalParts
                request.vehicle.immobilizer = itemResponse!!.immobilizer
            }

            //city name
            if (!TextUtils.isEmpty(itemResponse!!.prefIdName)) {
                // A non-empty server city name replaces any earlier one, and updateViews then
                // shows it as a read-only field.
                request.cityName = itemResponse!!.prefIdName
                DMOLog.logDebug("Rowan", "city: " + itemResponse!!.prefIdName)
            }
            // Posts a ReExhibitionRunnable with mode 5 after 200 ms, through a Handler bound to
            // the calling thread's looper. onCreate and the back stack listener post the same mode
            // with the same delay.
            Handler().postDelayed(ReExhibitionRunnable(this, 5), 200)

        }
    }

    /**
     * Builds the property object from this fragment and passes it, with the given event name, to
     * the application tracker. requireContext() throws IllegalStateException when the fragment is
     * not attached, so no event is sent in that state.
     */
    fun sendReproProperty(eventName: String) {
        val properties = ReExhibitionFragmentSendReproPropertyPropertiesClosure(this)
        val application = DMOApplication.instance
        requireContext()
        application.trackReproWithProperties(eventName, properties)
    }

  // Refreshes the price section of the screen from the current product request.
  fun updatePriceSection() {
    // Chooses one of three layouts. With no item count, the free-price layout is shown. With no
    // price, a placeholder message appears in the price_free_text color. Otherwise the
    // choice-price flag decides between the price-with-count layout and the full layout with unit
    // price, count, retry count and end time.
    when {
      ExhibitionActivity.productRequest!!.itemNum == ProductRequest.notChoice -> {
        binding.priceBinding.priceFreeContainer.visibility = View.VISIBLE
        binding.priceBinding.normalPriceContainer.visibility = View.GONE
      }

      ExhibitionActivity.productRequest!!.price == ProductRequest.notChoice -> {
        binding.priceBinding.priceFreePriceBody.setTextColor(resources.getColor(R.color.price_free_text))
        ExhibitionFragment.bindCategoryMessage(
          requireActivity(),
          resources.getString(R.string.re_exhibition_section_info),
          binding.priceBinding.priceFreePriceRequire,
          binding.priceBinding.priceFreePriceBody,
          binding.priceBinding.priceFreePriceTitle,
        )
      }

      else -> {
        when {
          // Choice pricing shows the single price and the item count; fetchItems sends
          // sales_type=2 for it.
          ExhibitionActivity.productRequest!!.isChoicePrice -> {
            binding.priceBinding.priceFreeContainer.visibility = View.VISIBLE
            binding.priceBinding.priceCountContainer.visibility = View.VISIBLE
            binding.priceBinding.normalPriceContainer.visibility = View.GONE
            binding.priceBinding.priceFreePriceBody.setTextColor(resources.getColor(android.R.color.black))
            ExhibitionFragment.bindCategoryMessage(
              requireActivity(),
              StringUtil.formatPrice("" + ExhibitionActivity.productRequest!!.price),
              binding.priceBinding.priceFreePriceRequire,
              binding.priceBinding.priceFreePriceBody,
              binding.priceBinding.priceFreePriceTitle,
            )
            binding.priceBinding.priceCountText.text = "${
              StringUtil.formatPrice(ExhibitionActivity.productRequest!!.itemNum.toString())
            }個"
          }

          else -> {
            binding.priceBinding.priceFreeContainer.visibility = View.GONE
            binding.priceBinding.normalPriceContainer.visibility = View.VISIBLE
            binding.priceBinding.priceCountContainer.visibility = View.GONE
            binding.priceBinding.priceValueText.text =
              StringUtil.formatPrice("" + ExhibitionActivity.productRequest!!.price)
            /*Unit price*/
            if (ExhibitionActivity.productRequest!!.unitPrice != ProductRequest.notChoice) {
              binding.priceBinding.unitPriceContainer.visibility = View.VISIBLE
              binding.priceBinding.unitPriceText.text =
                StringUtil.formatPrice("" + ExhibitionActivity.productRequest!!.unitPrice)
            } else {
              binding.priceBinding.unitPriceContainer.visibility = View.GONE
            }
            /*Item number*/
            if (ExhibitionActivity.productRequest!!.mtBody > 0) {
              binding.priceBinding.countContainer.visibility = View.GONE
            } else {
              binding.priceBinding.countContainer.visibility = View.VISIBLE
              binding.priceBinding.countText.text =
                "${StringUtil.formatPrice(ExhibitionActivity.productRequest!!.itemNum.toString())}個"
            }
            /*Retry count*/
            binding.priceBinding.returnDaysText.text =
              ExhibitionActivity.productRequest!!.retryInit.toString() + "回"

            /*Period and time range*/
            if ((ExhibitionActivity.productRequest!!.hour != ProductRequest.notChoice) && (ExhibitionActivity.productRequest!!.period != ProductRequest.notChoice)) {
              val listHour: ArrayList<String> =
                ArrayList(listOf(*resources.getStringArray(R.array.time_range)))
              val timeText: String = listHour[
                if (ExhibitionActivity.productRequest!!.hour > 5) {
                  ExhibitionActivity.productRequest!!.hour - 1
                } else {
                  ExhibitionActivity.productRequest!!.hour
                }
              ]
              // StringUtil.dateString formats the period, which is joined to the time label with a
              // space.
              binding.priceBinding.shippingText.text =
                "${
                  StringUtil.dateString(ExhibitionActivity.productRequest!!.period)
                } $timeText"
            }
          }
        }

      }
    }
  }

  // Refreshes the status section and the second type choice from the current product request.
  fun updateStatusSection() {
    /*Status text*/
    if (ExhibitionActivity.productRequest!!.itemCondition != ProductRequest.notChoice) {
      // itemCondition is 1-based, so condition 2 shows the second entry of listProductStatus.
      ExhibitionFragment.bindCategoryMessage(
        requireActivity(),
        StringUtil.itemAt(listProductStatus, ExhibitionActivity.productRequest!!.itemCondition - 1),
        binding.aboutBinding.exhibitionAboutProductStatusRequire,
        binding.aboutBinding.exhibitionAboutProductStatusBody,
        binding.aboutBinding.exhibitionAboutProductStatusTitle,
      )
    }

    // Vehicles hide the sale section and always use secondType 0.
    if (ExhibitionActivity.productRequest!!.mtBody > 0) {
      binding.saleBinding.saleContainer.visibility = View.GONE
      ExhibitionActivity.productRequest!!.secondType = 0
    } else {
      binding.saleBinding.saleContainer.visibility = View.VISIBLE
      // The shipping flag and a price threshold of 300000 decide secondType. Free shipping (flag
      // 1) with a price of 300000 or more gives 0. Free shipping with a lower, set price gives 1.
      // A price of 300000 or more with any set flag gives 0. Other cases keep the current value.
      // Example: flag 1 with price 10000 gives 1.
      when {
        ((ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) && (ExhibitionActivity.productRequest!!.price >= 300000)) -> {
          ExhibitionActivity.productRequest!!.secondType = 0
        }

        else -> {
          if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) {
            if (ExhibitionActivity.productRequest!!.price != ProductRequest.notChoice) {
              ExhibitionActivity.productRequest!!.secondType = 1
            }
          }
          if (ExhibitionActivity.productRequest!!.price >= 300000) {
            if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg != ProductRequest.notChoice) {
              ExhibitionActivity.productRequest!!.secondType = 0
            }
          }
        }
      }
      /*Choice text for the second type*/
      if (ExhibitionActivity.productRequest!!.secondType != ProductRequest.notChoice) {
        if (ExhibitionActivity.productRequest!!.secondType == 1) {
          binding.saleBinding.saleText.text = StringUtil.itemAt(listProductChoice, 0)
        } else {
          binding.saleBinding.saleText.text = StringUtil.itemAt(listProductChoice, 1)
        }
      } else {
        /*Not chosen yet: reset the second type*/
        ExhibitionActivity.productRequest!!.secondType = 0
        binding.saleBinding.saleText.text = StringUtil.itemAt(listProductChoice, 1)
      }
    }
  }

    // Fills the about and delivery sections from the product request held by ExhibitionActivity.
    fun updateViews() {
        // Vehicles hide the whole sale block. The location row shows the chosen prefecture only
        // when the server gave no city name. prefId is 1-based, so prefId 13 shows
        // listCityName[12].
        if (ExhibitionActivity.productRequest!!.mtBody > 0) {
            _binding!!.saleBinding.headerDivider.visibility = View.GONE
            _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.GONE
            _binding!!.saleBinding.root.visibility = View.GONE
            if (TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(requireActivity(), listCityName[ExhibitionActivity.productRequest!!.prefId - 1], _binding!!.aboutBinding.exhibitionAboutProductCityRequire, _binding!!.aboutBinding.exhibitionAboutProductCityBody, _binding!!.aboutBinding.exhibitionAboutProductCityTitle)
                } else {
                    _binding!!.aboutBinding.exhibitionAboutProductCityBody.text = ""
                }
                _binding!!.aboutBinding.countableInputTwo.visibility = View.VISIBLE
            } else {
                _binding!!.aboutBinding.countableInputTwo.visibility = View.GONE
            }
        } else {
            _binding!!.saleBinding.root.visibility = View.VISIBLE
            // Weight and size values that the pickers cannot show are reset to notChoice, which
            // keeps the submit button disabled until they are chosen again. Example: size 80
            // survives only if "80cm" is in dx_buyee_carriage. Weight is checked in the text form
            // that StringUtil.formatWeight produces.
            val listWeight = resources.getStringArray(R.array.hako_size_spinner).toList()
            if (!listWeight.contains(StringUtil.formatWeight(ExhibitionActivity.productRequest!!.weight))) {
                ExhibitionActivity.productRequest!!.weight = ProductRequest.notChoice
            }
            val listSize = resources.getStringArray(R.array.dx_buyee_carriage).toList()
            if (!listSize.contains(ExhibitionActivity.productRequest!!.size.toString() + "cm")) {
                ExhibitionActivity.productRequest!!.size = ProductRequest.notChoice
            }
            // Free shipping hides size and weight and, once a method is chosen, shows only the
            // method text. Without a method, the header divider stays visible.
            if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) {
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    _binding!!.saleBinding.headerDivider.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.modelText.text =
                            StringUtil.getShippingText(ExhibitionActivity.productRequest!!.allAvlShipList, ExhibitionActivity.productRequest!!.subText)
                    _binding!!.saleBinding.brandText.specContainer.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliverySizeLayout.visibility = View.GONE
                    _binding!!.saleBinding.brandText.deliveryWeightLayout.visibility = View.GONE
                } else {
                    _binding!!.saleBinding.headerDivider.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.GONE
                }
                _binding!!.saleBinding.subtitleText.setText(R.string.shipping_table_about_ship)
                _binding!!.saleBinding.brandText.paidShippingHeader.visibility = View.GONE
                _binding!!.saleBinding.brandText.paidShippingFooter.visibility = View.GONE
            } else {
                // Buyer-paid shipping shows the method, size and weight rows with their current
                // values, plus the paid shipping header and footer.
                _binding!!.saleBinding.headerDivider.visibility = View.GONE
                _binding!!.saleBinding.brandText.deliveryMethodLayout.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                    _binding!!.saleBinding.brandText.modelText.text =
                            StringUtil.getShippingText(ExhibitionActivity.productRequest!!.allAvlShipList, ExhibitionActivity.productRequest!!.subText)
                    _binding!!.saleBinding.brandText.specContainer.visibility = View.GONE
                }
                _binding!!.saleBinding.brandText.deliverySizeLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.size != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(requireActivity(), ExhibitionActivity.productRequest!!.size.toString() + "cm",
                            _binding!!.saleBinding.brandText.deliverySizeRequire,
                            _binding!!.saleBinding.brandText.deliverySizeBody,
                            _binding!!.saleBinding.brandText.deliverySizeTitle)
                }
                _binding!!.saleBinding.brandText.deliveryWeightLayout.visibility = View.VISIBLE
                if (ExhibitionActivity.productRequest!!.weight != ProductRequest.notChoice) {
                    ExhibitionFragment.bindCategoryMessage(requireActivity(), StringUtil.formatWeight(ExhibitionActivity.productRequest!!.weight),
                            _binding!!.saleBinding.brandText.deliveryWeightRequire,
                            _binding!!.saleBinding.brandText.deliveryWeightBody,
                            _binding!!.saleBinding.brandText.deliveryWeightTitle)
                }
                _binding!!.saleBinding.subtitleText.setText(R.string.shipping_table_title)
                _binding!!.saleBinding.brandText.paidShippingHeader.visibility = View.VISIBLE
                _binding!!.saleBinding.brandText.paidShippingFooter.visibility = View.VISIBLE
            }
            // The weight and size picker buttons are hidden for free shipping and shown otherwise.
            val buyerPays = if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1) View.GONE else View.VISIBLE
            _binding!!.saleBinding.shippingLayout.noteButton.visibility = buyerPays
            _binding!!.saleBinding.shippingLayout.memoButton.visibility = buyerPays
            // With a shipping method chosen, a server city is shown and made non-clickable;
            // otherwise a chosen prefecture fills the body and hides the required mark. Without a
            // method, the city row is hidden.
            if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.subText)) {
                if (!TextUtils.isEmpty(ExhibitionActivity.productRequest!!.cityName)) {
                    ExhibitionFragment.bindCategoryMessage(requireActivity(), ExhibitionActivity.productRequest!!.cityName,
                            _binding!!.saleBinding.brandText.deliveryCityRequire, _binding!!.saleBinding.brandText.deliveryCityBody, _binding!!.saleBinding.brandText.deliveryCityTitle)
                    _binding!!.saleBinding.brandText.deliveryCityDivider.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryCityLayout.visibility = View.VISIBLE
                    _binding!!.saleBinding.brandText.deliveryCityLayout.setOnClickListener(null)
                    _binding!!.saleBinding.brandText.deliveryCityLayout.isClickable = false
                    _binding!!.saleBinding.brandText.deliveryCityLayout.isFocusable = false
                } else {
                    if (ExhibitionActivity.productRequest!!.prefId != ProductRequest.notChoice) {
                        _binding!!.saleBinding.brandText.deliveryCityBody.text = listCityName[ExhibitionActivity.productRequest!!.prefId - 1]
                        _binding!!.saleBinding.brandText.deliveryCityRequire.visibility = View.GONE
                    }
                }
            } else {
                _binding!!.saleBinding.brandText.deliveryCityDivider.visibility = View.GONE
                _binding!!.saleBinding.brandText.deliveryCityLayout.visibility = View.GONE
            }
        }
    }

    // Fills the vehicle info views from the current product request.
    fun updateRequestViews() {
        // Reads ExhibitionActivity.currentProductRequest and its detail() rather than
        // productRequest. A detail unitPrice of notChoice means there is nothing to show, so only
        // brandText stays visible and both info layouts are hidden.
        if (ExhibitionActivity.currentProductRequest!!.detail().unitPrice()
            == ProductRequest.notChoice
        ) {
            binding.infoContainer.brandText.visibility = View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE
            return
        }

        // Warn while the maker is missing, or the weight is missing for a known unit
        if (!(!TextUtils.equals(
                ExhibitionActivity.currentProductRequest!!.detail().type(),
                "unknown"
            ) && ExhibitionActivity.currentProductRequest!!.detail().weight() != ProductRequest.notChoice && !TextUtils.isEmpty(
                ExhibitionActivity.currentProductRequest!!.detail().maker()
            )) && !(TextUtils.equals(
                ExhibitionActivity.currentProductRequest!!.detail().type(),
                "unknown"
            ) && !TextUtils.isEmpty(
                ExhibitionActivity.currentProductRequest!!.detail().maker()
            ))
        ) {
            // Warning examples: type "km" with weight notChoice, or any type with an empty maker,
            // shows the red empty-category message. Type "unknown" with a maker skips the warning
            // even without a weight.
            binding.infoContainer.brandText.visibility = View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE
            binding.infoContainer.vehicleInfoBody.setTextColor(resources.getColor(android.R.color.holo_red_dark))
            ExhibitionFragment.bindCategoryMessage(
                requireActivity(),
                resources.getString(R.string.message_warning_empty_category),
                binding.infoContainer.vehicleInfoRequire,
                binding.infoContainer.vehicleInfoBody,
                binding.infoContainer.vehicleInfoTitle
            )
            return
        }

        // ViewUtils2.requestCount picks the layout: 1 shows carInfo and 2 shows bikeInfo. Any
        // other value leaves both layouts as they were.
        if (ViewUtils2.requestCount == 1) {
            binding.infoContainer.carInfo.root.visibility =
                View.VISIBLE
            binding.infoContainer.bikeInfo.root.visibility =
                View.GONE

            // The weight row is hidden only for an unknown type with no weight; otherwise the raw
            // weight value is shown.
            if (TextUtils.equals(
                    ExhibitionActivity.currentProductRequest!!.detail().type(),
                    "unknown"
                ) && ExhibitionActivity.currentProductRequest!!.detail().weight() == ProductRequest.notChoice
            ) {
                binding.infoContainer.carInfo.weightRow.visibility = View.GONE
            } else {
                binding.infoContainer.carInfo.weightRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.weightText.text = """${ExhibitionActivity.currentProductRequest!!.detail().weight()}"""
            }
        } else if (ViewUtils2.requestCount == 2) {
            binding.infoContainer.bikeInfo.root.visibility =
                View.VISIBLE
            binding.infoContainer.carInfo.root.visibility =
                View.GONE

            if (TextUtils.equals(
                    ExhibitionActivity.currentProductRequest!!.detail().type(),
                    "unknown"
                ) && ExhibitionActivity.currentProductRequest!!.detail().weight() == ProductRequest.notChoice
            ) {
                binding.infoContainer.bikeInfo.weightRow.visibility = View.GONE
            } else {
                binding.infoContainer.bikeInfo.weightRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.weightText.text =
                    """${ExhibitionActivity.currentProductRequest!!.detail().weight()}"""
            }
        }

        // Once past the checks, brandText is hidden. Each detail row below is shown with its
        // value, or hidden when empty.
        binding.infoContainer.brandText.visibility = View.GONE
        DMOLog.logDebug("nga","unit: " + ExhibitionActivity.currentProductRequest!!.detail().type())
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().type())) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.typeRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.typeText.text =
                    StringUtil.formatType(ExhibitionActivity.currentProductRequest!!.detail().type())
            } else {
                binding.infoContainer.bikeInfo.typeRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.typeText.text =
                    StringUtil.formatType(ExhibitionActivity.currentProductRequest!!.detail().type())
            }
        } else {
            binding.infoContainer.carInfo.typeRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.typeRow.visibility = View.GONE
        }

        // maker
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().maker())) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.makerRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.makerText.text =
                    StringUtil.formatMaker(
                        ExhibitionActivity.currentProductRequest!!.detail().size(),
                        ExhibitionActivity.currentProductRequest!!.detail().maker()
                    )
            } else {
                binding.infoContainer.bikeInfo.makerRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.makerText.text =
                    StringUtil.formatMaker(
                        ExhibitionActivity.currentProductRequest!!.detail().size(),
                        ExhibitionActivity.currentProductRequest!!.detail().maker()
                    )
            }
        } else {
            binding.infoContainer.carInfo.makerRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.makerRow.visibility = View.GONE
        }

        // Choice
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().choiceName())) {
            binding.infoContainer.carInfo.choiceRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.choiceText.text =
                ExhibitionActivity.currentProductRequest!!.detail().choiceName()
        } else {
            binding.infoContainer.carInfo.choiceRow.visibility = View.GONE
        }

        // Counts above notChoice are used directly as indexes into the resource lists.
        if (ExhibitionActivity.currentProductRequest!!.detail().shipCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.shipCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.shipCountText.text = StringUtil.itemAt(
                ArrayList(resources.getStringArray(R.array.array_ship_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().shipCount()
            )
        } else {
            binding.infoContainer.carInfo.shipCountRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().doorCount() > ProductRequest.notChoice) {
            binding.infoContainer.bikeInfo.doorCountRow.visibility = View.VISIBLE
            binding.infoContainer.bikeInfo.doorCountText.text = VehicleInputFragment.getListItemText(
                ArrayList(resources.getStringArray(R.array.array_more_less_zero).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().doorCount()
            )
        } else {
            binding.infoContainer.bikeInfo.doorCountRow.visibility = View.GONE
        }

        // Seat count and rating exist only in the bike layout.
        if (ViewUtils2.requestCount == 2) {
            if (ExhibitionActivity.currentProductRequest!!.detail().seatCount() > ProductRequest.notChoice) {
                binding.infoContainer.bikeInfo.seatCountRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.seatCountText.text = VehicleInputFragment.getListItemText(
                    ArrayList(resources.getStringArray(R.array.array_more_less_zero).toList()),
                    ExhibitionActivity.currentProductRequest!!.detail().seatCount()
                )
            } else {
                binding.infoContainer.bikeInfo.seatCountRow.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().rating())) {
                binding.infoContainer.bikeInfo.ratingRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.ratingText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().rating().toString()
            } else {
                binding.infoContainer.bikeInfo.ratingRow.visibility = View.GONE
            }
        }

        // A fuel value of "no" (any case) counts as no date and hides the row.
        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().fuel()) && !ExhibitionActivity.currentProductRequest!!.detail().fuel()
                .equals("no", true)
        ) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.fuelRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.fuelText.text = StringUtil.formatInspectionDate(
                    ExhibitionActivity.currentProductRequest!!.detail().year(),
                    ExhibitionActivity.currentProductRequest!!.detail().month(),
                    ExhibitionActivity.currentProductRequest!!.detail().fuel()
                )
            } else {
                binding.infoContainer.bikeInfo.fuelRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.fuelText.text = StringUtil.formatInspectionDate(
                    ExhibitionActivity.currentProductRequest!!.detail().year(),
                    ExhibitionActivity.currentProductRequest!!.detail().month(),
                    ExhibitionActivity.currentProductRequest!!.detail().fuel()
                )
            }
        } else {
            binding.infoContainer.carInfo.fuelRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.fuelRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().cylinder() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.cylinderRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.cylinderText.text = VehicleInputFragment.getListItemText(
                ArrayList(resources.getStringArray(R.array.array_cylinder_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().cylinder()
            )
        } else {
            binding.infoContainer.carInfo.cylinderRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().gearCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.gearCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.gearCountText.text = StringUtil.itemAt(
                ArrayList(resources.getStringArray(R.array.array_gear_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().gearCount()
            )
        } else {
            binding.infoContainer.carInfo.gearCountRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().driveCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.driveCountRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.driveCountText.text = StringUtil.itemAt(
                ArrayList(resources.getStringArray(R.array.array_drive_count_list).toList()),
                ExhibitionActivity.currentProductRequest!!.detail().driveCount()
            )
        } else {
            binding.infoContainer.carInfo.driveCountRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().seriesCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.seriesRow.visibility = View.VISIBLE
            // Series labels run from 1 to 10 with the ship_series suffix, followed by an eleventh
            // "11" entry with the more suffix. seriesCount 0 therefore shows "1" with the suffix,
            // and 10 shows the eleventh entry.
            val series = ArrayList<String>()
            for (i in 1..10) {
                series.add(i.toString() + getString(R.string.ship_series))
            }
            series.add("11" + getString(R.string.ship_series) + getString(R.string.more))
            binding.infoContainer.carInfo.seriesText.text =
                StringUtil.itemAt(series, ExhibitionActivity.currentProductRequest!!.detail().seriesCount())
        } else {
            binding.infoContainer.carInfo.seriesRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().doorTrim() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.doorTrimRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_front_right))
            listDoor.add(getString(R.string.label_back))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.doorTrimText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().doorTrim())
        } else {
            binding.infoContainer.carInfo.doorTrimRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().mileage() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.mileageRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_low))
            listDoor.add(getString(R.string.label_normal))
            listDoor.add(getString(R.string.label_normal_heigher))
            listDoor.add(getString(R.string.label_high))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.mileageText.text =
                StringUtil.itemAt(
                    listDoor,
                    ExhibitionActivity.currentProductRequest!!.detail().mileage()
                )
        } else {
            binding.infoContainer.carInfo.mileageRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().price() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.priceRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_price_one))
            listDoor.add(getString(R.string.label_pricing_list))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.priceText.text = StringUtil.itemAt(
                listDoor,
                ExhibitionActivity.currentProductRequest!!.detail().price()
            )
        } else {
            binding.infoContainer.carInfo.priceRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().bodyType() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.bodyTypeRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_sticker_type))
            listDoor.add(getString(R.string.label_small_truck))
            listDoor.add(getString(R.string.label_large_truck))
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.bodyTypeText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().bodyType())
        } else {
            binding.infoContainer.carInfo.bodyTypeRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().displacement() > 0) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.displacementRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.displacementText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().displacement()
                        .toString() + " cc"
            } else {
                binding.infoContainer.bikeInfo.displacementRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.displacementText.text =
                    ExhibitionActivity.currentProductRequest!!.detail().displacement()
                        .toString() + " cc"
            }
        } else {
            binding.infoContainer.carInfo.displacementRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.displacementRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().driveType() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.driveTypeRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add("FF")
            listDoor.add("FR")
            listDoor.add("MR")
            listDoor.add("4WD")
            listDoor.add("RR")
            listDoor.add(getString(R.string.label_more))
            binding.infoContainer.carInfo.driveTypeText.text =
                StringUtil.itemAt(listDoor, ExhibitionActivity.currentProductRequest!!.detail().driveType())
        } else {
            binding.infoContainer.carInfo.driveTypeRow.visibility = View.GONE
        }

        DMOLog.logDebug("nga","rl_service_history: " + ExhibitionActivity.currentProductRequest!!.detail().serviceCount())
        if (ExhibitionActivity.currentProductRequest!!.detail().serviceCount() > ProductRequest.notChoice) {
            binding.infoContainer.carInfo.serviceHistoryRow.visibility = View.VISIBLE
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            DMOLog.logDebug("nga","rl_service_history: " + listDoor.size + "/" + ExhibitionActivity.currentProductRequest!!.detail().serviceCount())
            binding.infoContainer.carInfo.serviceHistoryText.text =
                StringUtil.itemAt(
                    listDoor,
                    ExhibitionActivity.currentProductRequest!!.detail().serviceCount()
                )
        } else {
            binding.infoContainer.carInfo.serviceHistoryRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().inspectionCount() > ProductRequest.notChoice) {
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            // The inspection and recall rows choose the car or bike layout by whether
            // currentProductRequest.itemNum equals 1.
            if (ExhibitionActivity.currentProductRequest!!.itemNum == 1) {
                binding.infoContainer.carInfo.inspectionRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.inspectionText.text =
                    StringUtil.itemAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().inspectionCount()
                    )
            } else {
                binding.infoContainer.bikeInfo.inspectionRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.inspectionText.text =
                    StringUtil.itemAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().inspectionCount()
                    )
            }
        } else {
            binding.infoContainer.carInfo.inspectionRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.inspectionRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().recallCount() > ProductRequest.notChoice) {
            val listDoor = ArrayList<String>()
            listDoor.add(getString(R.string.label_yes))
            listDoor.add(getString(R.string.label_no))
            if (ExhibitionActivity.currentProductRequest!!.itemNum == 1) {
                binding.infoContainer.carInfo.recallRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.recallText.text =
                    StringUtil.itemAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().recallCount()
                    )
            } else {
                binding.infoContainer.bikeInfo.recallRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.recallText.text =
                    StringUtil.itemAt(
                        listDoor,
                        ExhibitionActivity.currentProductRequest!!.detail().recallCount()
                    )
            }
        } else {
            binding.infoContainer.carInfo.recallRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.recallRow.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(ExhibitionActivity.currentProductRequest!!.detail().color())) {
            binding.infoContainer.carInfo.colorRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.colorText.text =
                ExhibitionActivity.currentProductRequest!!.detail().color()
        } else {
            binding.infoContainer.carInfo.colorRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().newCar() == 1) {
            binding.infoContainer.carInfo.newCarRow.visibility = View.VISIBLE
            binding.infoContainer.carInfo.newCarText.text = resources.getString(R.string.label_new_car)
        } else {
            binding.infoContainer.carInfo.newCarRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().verified() == 1) {
            binding.infoContainer.bikeInfo.verifiedRow.visibility = View.VISIBLE
            binding.infoContainer.bikeInfo.verifiedText.text =
                "実動確認済み"
        } else {
            binding.infoContainer.bikeInfo.verifiedRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().hasRecord() == 1) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.recordRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.recordText.text = resources.getString(R.string.label_accident_select)
            } else {
                binding.infoContainer.bikeInfo.recordRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.recordText.text = resources.getString(R.string.label_accident_select)
            }
        } else {
            binding.infoContainer.carInfo.recordRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.recordRow.visibility = View.GONE
        }

        if (ExhibitionActivity.currentProductRequest!!.detail().unitPrice() == 1) {
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.unitPriceRow.visibility = View.VISIBLE
                binding.infoContainer.carInfo.unitPriceText.text = resources.getString(R.string.label_unit_price)
            } else {
                binding.infoContainer.bikeInfo.unitPriceRow.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.unitPriceText.text = resources.getString(R.string.label_unit_price)
            }
        } else {
            binding.infoContainer.carInfo.unitPriceRow.visibility = View.GONE
            binding.infoContainer.bikeInfo.unitPriceRow.visibility = View.GONE
        }

        // Option labels are joined with a newline after each one, and the trailing newline is cut
        // below. The car and bike layouts list different options.
        val sb = StringBuilder()
        if (ViewUtils2.requestCount == 1) {
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTrailer() == 1) {
                sb.append(resources.getString(R.string.label_trailer) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoan() == 1) {
                sb.append(resources.getString(R.string.label_car_loan) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoanLease() == 1) {
                sb.append(resources.getString(R.string.label_car_loan_lease) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCar() == 1) {
                sb.append(resources.getString(R.string.label_car) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasUpholstery() == 1) {
                sb.append(resources.getString(R.string.label_upholstery) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasSheet() == 1) {
                sb.append(resources.getString(R.string.label_sheet) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTrailerDolly() == 1) {
                sb.append(resources.getString(R.string.label_trailer_dolly) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarSticker() == 1) {
                sb.append(resources.getString(R.string.label_car_sticker) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasTransportationService() == 1) {
                sb.append(resources.getString(R.string.label_transportation_service) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCautionSign() == 1) {
                sb.append(resources.getString(R.string.label_caution_sign) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasBoardMember() == 1) {
                sb.append(resources.getString(R.string.label_board_member) + "\n")
            }
        } else {
            if (ExhibitionActivity.currentProductRequest!!.detail().hasGenuineParts() == 1) {
                sb.append("純正戻し用パーツ付属" + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasImmobilizer() == 1) {
                sb.append("イモビライザー搭載" + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCarLoan() == 1) {
                sb.append(resources.getString(R.string.label_car_loan) + "\n")
            }
            if (ExhibitionActivity.currentProductRequest!!.detail().hasCar() == 1) {
                sb.append(resources.getString(R.string.label_car) + "\n")
            }
        }

        val longDes = sb.toString()
        if (!TextUtils.isEmpty(longDes)) {
            // Cuts at the last newline, so "A\nB\n" becomes "A\nB".
            val resultStraight: String? =
                longDes.substring(0, longDes.lastIndexOf("\n"))
            if (ViewUtils2.requestCount == 1) {
                binding.infoContainer.carInfo.optionsText.visibility = View.VISIBLE
                binding.infoContainer.carInfo.optionsText.text = resultStraight
            } else {
                binding.infoContainer.bikeInfo.optionsText.visibility = View.VISIBLE
                binding.infoContainer.bikeInfo.optionsText.text = resultStraight
            }
        } else {
            binding.infoContainer.carInfo.optionsText.visibility = View.GONE
            binding.infoContainer.bikeInfo.optionsText.visibility = View.GONE
        }
    }

    /**
     * Shows the category notice when the stored response has a body. Two font tags are stripped by
     * regex: the closing tag followed by a line break becomes a newline, and the red opening tag
     * is removed. The link URL is basePath joined to categMsgLinkUrl. Only a right button is
     * given.
     */
    fun showNoticeDialog() {
        itemResponse?.let {
            if (!TextUtils.isEmpty(it.categMsgBody)) {
                val rightString = getString(R.string.btn_close)
                var content = it.categMsgBody!!.replace("</font></br>".toRegex(), "\n")
                content = content.replace("<font color=\"#ff0000\">".toRegex(), "")
                val args = Bundle()
                args.putString("ARGS_TITLE", it.categMsgTitle)
                args.putString("ARGS_CONTENT", content)
                args.putString("ARGS_LINK", it.categMsgLinkTitle)
                args.putString(
                    "ARGS_LINK_URL",
                    it.basePath + it.categMsgLinkUrl
                )
                args.putString("ARGS_BUTTON_LEFT", null)
                args.putString("ARGS_BUTTON_RIGHT", rightString)
                args.putInt("ARGS_REQUEST_CODE", -1)
                val dialogFragment = ExhibitionAlertDialogFragment()
                dialogFragment.arguments = args
                dialogFragment.show(
                    childFragmentManager,
                    ExhibitionAlertDialogFragment.tag
                )
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With saved state, the snapshots are restored. The listener is reattached to a
        // confirmation dialog that the fragment manager restored under ALERT_DIALOG_A008_7, so its
        // negative action still submits.
        if (savedInstanceState != null) {
            val boolean = savedInstanceState.getBoolean("ARG_ISFIRST")
            isFirst = boolean
            oldProductName = savedInstanceState.getString("OLD_PRODUCT_NAME")
            oldProductIntroduction = savedInstanceState.getString("OLD_PRODUCT_INTRODUCTION")
            (activity!!.supportFragmentManager.findFragmentByTag(ALERT_DIALOG_A008_7) as AlertDialogFragment?)?.setOnActionListener(
                onAlertDialogActionListenerA008_7
            )
        }
        bidNum = 0
        if (arguments != null) {
            bidNum = requireArguments().getInt("ARG_BID_NUM")
        }

        // Each value missing from Repro remote config becomes an empty string.
        val repro = io.repro.android.Repro.getRemoteConfig()

        exposureUrl = repro.get(getString(R.string.re_exhibition_remote_key_imageUrl)).asString() ?: ""

        exposureLinkUrl =
            repro.get(getString(R.string.re_exhibition_remote_key_landingUrl)).asString() ?: ""

        // LinkedHashMap keeps the five keys in insertion order for the page view event.
        val param: MutableMap<String, String> = LinkedHashMap()
        param[getString(R.string.re_exhibition_remote_key_imageUrl)] = exposureUrl
        param[getString(R.string.re_exhibition_remote_key_landingUrl)] = exposureLinkUrl

        var str = repro.get(getString(R.string.re_exhibition_remote_key_startDate)).asString()
        if (str == null) str = ""
        param[getString(R.string.re_exhibition_remote_key_startDate)] = str

        var str2 = repro.get(getString(R.string.re_exhibition_remote_key_endDate)).asString()
        if (str2 == null) str2 = ""
        param[getString(R.string.re_exhibition_remote_key_endDate)] = str2

        var str3 = repro.get(getString(R.string.re_exhibition_remote_key_searchTemplate)).asString()
        if (str3 == null) str3 = ""
        param[getString(R.string.re_exhibition_remote_key_searchTemplate)] = str3

        var str4 = repro.get(getString(R.string.re_exhibition_remote_key_searchCriteria)).asString()
        if (str4 == null) str4 = ""
        param[getString(R.string.re_exhibition_remote_key_searchCriteria)] = str4
        DMOApplication.instance.trackReproWithProperties(
            getString(R.string.re_exhibition_repro_event_pageView),
            param
        )
        // Whenever the back stack changes and this fragment is again the one in R.id.content, a
        // mode 5 refresh is posted after 200 ms.
        parentFragmentManager.let { fm -> fm.addOnBackStackChangedListener { if (fm.findFragmentById(R.id.content) === this) Handler().postDelayed(ReExhibitionRunnable(this, 5), 200) } }

        val arg = arguments
        // Missing arguments fall back to 0, false and an empty string.
        itemId = arg?.getInt(ARG_ITEM_ID, 0) ?: 0
        userId = LoginManager.getUserId()
        isFromMypage = arg?.getBoolean(ARG_MYPAGE, false) ?: false
        thumbnail = arg?.getString(ARG_THUMBNAIL, "") ?: ""
        // Without a shared request, nothing is loaded and the activity result is not set.
        if (ExhibitionActivity.productRequest == null) return
        // A response passed in ARG_RESPONSE is used directly, and its crumb key and sorted ship
        // list go into the request at once.
        if (arguments != null && arguments!!.getSerializable(ExhibitionActivity.ARG_RESPONSE) != null) {
            itemResponse =
                arguments!!.getSerializable(ExhibitionActivity.ARG_RESPONSE) as ExhibitItemResponse
            ExhibitionActivity.productRequest!!.crumbKey = itemResponse!!.crumb_key
            itemResponse!!.buildSortedShipList()
            ExhibitionActivity.productRequest!!.allAvlShipList = itemResponse!!.sortedAllAvlShipList
        }
        // On first creation with isFirst already false, only a refresh is posted. Otherwise
        // isFirst is cleared, and either the item is requested (when no response was passed) or
        // the passed response is checked and copied.
        if (savedInstanceState == null) {
            if (!isFirst) {
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 5), 200L
                )
            } else {
                isFirst = false
                if (itemResponse == null) {
                    showProgressDialog()
                    ExhibitItemAPI()
                    // Listener modes 0 and 2 are the success and error handlers for this initial
                    // load.
                    ExhibitItemAPI.reExhibitItem(
                        ExhibitItemAPI.buildItemIdQuery(itemId),
                        ReExhibitionListener(this, 0) as Response.Listener<ExhibitItemResponse>,
                        ReExhibitionListener(this, 2)
                    )
                } else if (!showErrorDialogs(itemResponse) && !handleResponse(itemResponse, true)) {
                    fillRequestFromItem()
                }
            }
        } else {
            // On recreation the request already holds the user's edits, so only a refresh is
            // posted.
            Handler().postDelayed(
                ReExhibitionRunnable(this, 5), 200L
            )
        }
        // Leaving without submitting reports RESULT_CANCELED; the submission branch of
        // handleItemResponse replaces it with RESULT_OK.
        activity!!.setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Opens the price screen with the response's retry list, or an empty list without a response.
     * Its answer comes back under request code 1600.
     */
    fun openPriceInput() {
        val args = Bundle()
        args.putParcelableArrayList(
            "ARG_RETRY_INIT_ARRAY",
            if (itemResponse != null) itemResponse!!.retryInitList else ArrayList()
        )
        val fragment = PriceInputFragment()
        fragment.arguments = args
        fragment.setFragmentLevel(getFragmentLevel() + 1)
        fragment.setTargetFragment(this, 1600)
        showFragmentInActivity(activity, fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results are handled; a cancelled screen leaves the request untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Delivery methods: subText is the query fragment from the delivery screen, and
            // shipSaveFlg is 1 when its check box was set. A mode 0 refresh then runs after 500
            // ms.
            1000 -> {
                if (data == null) return
                val periodDelivery = data.getStringExtra("ARG_S")
                val isDefaultDelivery =
                    data.getBooleanExtra("ARG_IS_DEFAULT_DELIVERY", false)
                val isCheck =
                    if (data.getBooleanExtra("ARG_IS_CHECK", false)) 1 else 0
                ExhibitionActivity.productRequest!!.subText = periodDelivery
                ExhibitionActivity.productRequest!!.shipSaveFlg = isCheck
                ExhibitionActivity.productRequest!!.isDeliveryMethodDefault = isDefaultDelivery
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 0), 500L
                )
            }
            1100 -> {
                if (data == null) return
                // Shipping payer: a missing extra counts as true, which gives shipFeeFreeFlg 1. A
                // mode 1 refresh follows after 500 ms.
                val index = if (data.getBooleanExtra(
                        "INTENT_RESULT_KEY",
                        true
                    )
                ) 1 else 0
                ExhibitionActivity.productRequest!!.shipFeeFreeFlg = index
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 1),
                    500L
                )
            }
            1200 -> {
                var deliveryCity: String? = null
                if (data != null) deliveryCity =
                    data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        deliveryCity,
                        binding.saleBinding.deliveryBinding.deliveryCityRequire,
                        binding.saleBinding.deliveryBinding.deliveryCityBody,
                        binding.saleBinding.deliveryBinding.deliveryCityTitle
                    )
                }
                // prefId is the 1-based position of the picked city. A city not in the list gives
                // -1 + 1 = 0. Example: the third entry gives 3.
                ExhibitionActivity.productRequest!!.prefId = listCityName.indexOf(deliveryCity) + 1
                updateSubmitButton()
            }
            1250 -> {
                var productCity: String? = null
                if (data != null) productCity = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        productCity,
                        binding.aboutBinding.exhibitionAboutProductCityRequire,
                        binding.aboutBinding.exhibitionAboutProductCityBody,
                        binding.aboutBinding.exhibitionAboutProductCityTitle
                    )
                }
                ExhibitionActivity.productRequest!!.prefId =
                    ExhibitionFragment.indexOfItem(listCityName, productCity) + 1
                updateSubmitButton()
            }
            1300 -> {
                if (data == null) return
                val weight = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        weight,
                        binding.saleBinding.deliveryBinding.deliveryWeightRequire,
                        binding.saleBinding.deliveryBinding.deliveryWeightBody,
                        binding.saleBinding.deliveryBinding.deliveryWeightTitle
                    )
                }
                // values in grams end with "g", values in kilograms are converted to grams
                val result = weight!!.replace("kg", "")
                // Example: "2kg" becomes "2" and then 2000, while "500g" becomes 500. A missing
                // extra throws at weight!!.
                val number = if (result[result.length - 1] == 'g') result.replace(
                    "g",
                    ""
                ).toInt() else result.toInt() * 1000
                ExhibitionActivity.productRequest!!.weight = number
                updateSubmitButton()
            }
            1400 -> {
                if (data == null) return
                val size = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        size,
                        binding.saleBinding.deliveryBinding.deliverySizeRequire,
                        binding.saleBinding.deliveryBinding.deliverySizeBody,
                        binding.saleBinding.deliveryBinding.deliverySizeTitle
                    )
                }
                // Example: "100cm" becomes 100.
                ExhibitionActivity.productRequest!!.size = size!!.replace("cm", "").toInt()
                updateSubmitButton()
            }
            1500 -> {
                val brand = if (data == null) null else data.getStringExtra(Intent.EXTRA_TEXT)
                if (_binding != null) binding.saleBinding.brandContainer.text = "" + brand
                // Picking the first choice label sets secondType 1; any other pick sets 0.
                ExhibitionActivity.productRequest!!.secondType =
                    if (ExhibitionFragment.indexOfItem(listProductChoice, brand) == 0) 1 else 0
            }
            1600 -> {
                if (data == null) return
                val startPriceValue = data.getStringExtra("ARG_ED_START")
                val midPriceValue = data.getStringExtra("ARG_ED_NOW")
                val numberProduct = data.getStringExtra("ARG_TV_NUMBER")
                val numberAuto = data.getStringExtra("ARG_TV_AUTO_NUMBER")
                val indexHour = data.getIntExtra("ARG_INDEX_HOUR", -1)
                var indexDate = data.getIntExtra("ARG_TEXT_DATE_RESULT", -1)
                val isSwitchChoice = data.getBooleanExtra("ARG_SWITCH_CHOICE", false)
                // Price, unit price, item count and retry count arrive as display text. Separators
                // and unit suffixes are stripped before parsing, and empty text means notChoice.
                // Example: "1,200" becomes 1200, "3個" becomes 3 and "2回" becomes 2.
                if (!TextUtils.isEmpty(startPriceValue)) ExhibitionActivity.productRequest!!.price =
                    startPriceValue!!.replace(",", "").toInt() else ExhibitionActivity.productRequest!!.price =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(midPriceValue)) ExhibitionActivity.productRequest!!.unitPrice =
                    midPriceValue!!.replace(",", "").toInt() else ExhibitionActivity.productRequest!!.unitPrice =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(numberProduct)) ExhibitionActivity.productRequest!!.itemNum =
                    numberProduct!!.replace(",", "").replace("個", "")
                        .toInt() else ExhibitionActivity.productRequest!!.itemNum =
                    ProductRequest.notChoice
                if (!TextUtils.isEmpty(numberAuto)) ExhibitionActivity.productRequest!!.retryInit =
                    numberAuto!!.replace("回", "").toInt() else ExhibitionActivity.productRequest!!.retryInit =
                    ProductRequest.notChoice
                ExhibitionActivity.productRequest!!.hour = indexHour
                // Choice pricing copies the price into unitPrice, clears retry and period, and
                // sets hour to the current hour of day. Otherwise period is the picked date index
                // plus 3, so index 0 gives period 3.
                if (isSwitchChoice) {
                    ExhibitionActivity.productRequest!!.unitPrice = ExhibitionActivity.productRequest!!.price
                    ExhibitionActivity.productRequest!!.retryInit = ProductRequest.notChoice
                    ExhibitionActivity.productRequest!!.hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    ExhibitionActivity.productRequest!!.isChoicePrice = true
                    ExhibitionActivity.productRequest!!.period = ProductRequest.notChoice
                } else {
                    ExhibitionActivity.productRequest!!.isChoicePrice = false
                    indexDate += 3
                    ExhibitionActivity.productRequest!!.period = indexDate
                }
                // A mode 2 refresh runs after 500 ms.
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 2),
                    500L
                )
            }
            1700 -> {
                var productStatus: String? = null
                if (data != null) productStatus = data.getStringExtra(Intent.EXTRA_TEXT)

                // bind category message
                if (_binding != null) {
                    ExhibitionFragment.bindCategoryMessage(
                        activity,
                        productStatus,
                        binding.aboutBinding.exhibitionAboutProductStatusRequire,
                        binding.aboutBinding.exhibitionAboutProductStatusBody,
                        binding.aboutBinding.exhibitionAboutProductStatusTitle
                    )
                }
                ExhibitionActivity.productRequest!!.itemCondition =
                    ExhibitionFragment.indexOfItem(listProductStatus, productStatus) + 1
                updateSubmitButton()
            }
            2200 -> {
                val model =
                    data?.getSerializableExtra("TEMPLATE_RESULT_ITEM_KEY") as ItemCommentModel
                // A template without a message leaves the comment as it was.
                if (model.msgStr != null) ExhibitionActivity.productRequest!!.comment = model.msgStr!!
            }
            // Each vehicle input screen returns a whole Vehicle that replaces the old one. 1800
            // then posts mode 3, and 1900 posts mode 4, each after 500 ms.
            1800 -> {
                ExhibitionActivity.productRequest!!.vehicle =
                    data?.getSerializableExtra("ARG_VEHICLE_RESULT") as Vehicle
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 3),
                    500L
                )
            }
            1900 -> {
                ExhibitionActivity.productRequest!!.vehicle =
                    data?.getSerializableExtra("ARG_VEHICLE2_RESULT") as Vehicle
                Handler().postDelayed(
                    ReExhibitionRunnable(this, 4),
                    500L
                )
            }
        }
    }

    /**
     * Hides the soft keyboard before opening the list dialog. The array is read with
     * getStringArray and passed with requestCode as ARG_CODE, so the dialog can report the pick
     * under that code.
     */
    fun showSelectionDialog(view: View, arrayResId: Int, requestCode: Int) {
        val inputMethodManager = activity!!
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        val arrayList = ArrayList(resources.getStringArray(arrayResId).asList())
        val bundle = Bundle()
        bundle.putStringArrayList("ARG_DATA", arrayList)
        bundle.putInt("ARG_CODE", requestCode)

        val listSelectionDialogFragment = ListSelectionDialogFragment()
        listSelectionDialogFragment.setArguments(bundle)
        listSelectionDialogFragment.show(
            this@ReExhibitionFragment.childFragmentManager,
            ListSelectionDialogFragment.getTag()
        )
    }

    /**
     * mtBody 1 opens VehicleInputFragment under 1800, and mtBody 2 opens VehicleInputFragment2
     * under 1900. Any other value opens nothing. Both screens show empty values and sit one
     * fragment level deeper.
     */
    fun openVehicleInputScreen() {
        val productRequest = ExhibitionActivity.productRequest!!
        if (productRequest.mtBody == 1) {
            val vehicleInputFragment = VehicleInputFragment()
            vehicleInputFragment.setFragmentLevel(getFragmentLevel() + 1)
            vehicleInputFragment.setTargetFragment(
                this@ReExhibitionFragment,
                VEHICLE_NEW_REQUEST
            )
            vehicleInputFragment.enableShowEmptyValue()
            showFragmentInActivity(activity, vehicleInputFragment)
        } else if (ExhibitionActivity.productRequest!!.mtBody == 2) {
            val vehicleInputFragment2 = VehicleInputFragment2()
            vehicleInputFragment2.setFragmentLevel(getFragmentLevel() + 1)
            vehicleInputFragment2.setTargetFragment(
                this@ReExhibitionFragment,
                VEHICLE_NEW_REQUEST_2
            )
            vehicleInputFragment2.enableShowEmptyValue()
            showFragmentInActivity(activity, vehicleInputFragment2)
        }
    }

    /**
     * binding!! throws when the view is gone, so this must only run while a view exists. Vehicles
     * also redraw the vehicle info through updateRequestViews.
     */
    fun updateVisibility() {
        val binding: FragmentReExhibitionBinding? = _binding
        if (TextUtils.isEmpty(categMsgBody)) {
            binding!!.aboutBinding.categoryMessage.setVisibility(View.GONE)
        } else {
            binding!!.aboutBinding.categoryMessage.setVisibility(View.VISIBLE)
        }
        if (ExhibitionActivity.productRequest!!.mtBody > 0) {
            binding.vehicleBinding.root.setVisibility(View.VISIBLE)
            this.updateRequestViews()
        } else {
            binding.vehicleBinding.root.setVisibility(View.GONE)
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val fragmentReExhibitionBinding = FragmentReExhibitionBinding.inflate(
            layoutInflater,
            viewGroup,
            false
        )
        this._binding = fragmentReExhibitionBinding
        val root = fragmentReExhibitionBinding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is what lets the _binding null checks elsewhere detect a
        // destroyed view.
        this._binding = null
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // isFirst and the snapshots are saved under the same keys that onCreate reads back.
        bundle.putBoolean("ARG_ISFIRST", isFirst)
        bundle.putString("OLD_PRODUCT_NAME", oldProductName)
        bundle.putString("OLD_PRODUCT_INTRODUCTION", oldProductIntroduction)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        rootView = view
        val binding = _binding
        binding!!.simpleHeader.titleView.setText(getString(R.string.re_exhibition_title))
        binding.simpleHeader.backButton.setImageResource(R.drawable.ic_goback)

        binding.simpleHeader.backButton.let {
            ViewUtil.expandTouchArea(it, 50)
        }

        // The banner is visible only with an image URL, and GlideLoader loads that image into it.
        if(StringUtil.isEmpty(exposureUrl)){
             binding.linearContainer.setVisibility(View.GONE)
         }else{
             binding.linearContainer.setVisibility(View.VISIBLE)
            GlideLoader.loadImage(
                requireContext(),
                exposureUrl,
                binding.imageView
            )

         }
        // The same empty-state listener and focus listener serve both countable inputs.
        val gongEmptyListener = ReExhibitionFragmentInitViewIsTextEmptyListerClosure(this)
        binding.countableInputTwo.setNotifyEmptyStatusListener(gongEmptyListener)
        binding.countableInputOne.setNotifyEmptyStatusListener(gongEmptyListener)
        val gongFocusListener = ReExhibitionFragmentInitViewHasFocusChangeListenerClosure(this)
        binding.countableInputTwo.setHasFocusChangeListener(gongFocusListener)
        binding.countableInputOne.setHasFocusChangeListener(gongFocusListener)
        binding.simpleHeader.backButton.setOnClickListener(this)
        // A banner click opens the landing page, and it is wired only when both URLs exist.
        if (!StringUtil.isEmpty(exposureUrl) && !StringUtil.isEmpty(exposureLinkUrl)) {
            binding.imageView.setOnClickListener(this)
        }

        binding.aboutBinding.categoryMessage.setOnClickListener(this)
        binding.vehicleBinding.root.setOnClickListener(this)
        binding.aboutBinding.menuButton.setOnClickListener(this)
        binding.aboutBinding.noticeButton.setOnClickListener(this)
        binding.vehicleBinding.vehicleSaveButton.setOnClickListener(this)
        binding.vehicleBinding.yearSection.root.setOnClickListener(this)
        binding.vehicleBinding.modelSection.root.setOnClickListener(this)

        binding.saleBinding.saleFirstItem.setOnClickListener(this)
        binding.saleBinding.saleSection.priceTag.setOnClickListener(this)

        binding.priceBinding.priceCard.setOnClickListener(this)
        binding.saleBinding.saleSelect.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.aboutBinding.reportButton.setOnClickListener(this)
        binding.saleBinding.saleClearButton.setOnClickListener(this)
        binding.vehicleBinding.plateSection.setOnClickListener(this)
        binding.priceBinding.priceOption.setOnClickListener(this)
        binding.aboutBinding.contactButton.setOnClickListener(this)
        binding.saleBinding.saleSubmit.setOnClickListener(this)

        binding.saleBinding.saleSection.saleTypeButton.setOnClickListener(this)
        binding.saleBinding.saleSection.saleDetailButton.setOnClickListener(this)
        binding.saleBinding.saleSection.saleNoteView.setOnClickListener(this)
        binding.aboutBinding.categoryButton.setOnClickListener(this)
        binding.aboutBinding.conditionButton.setOnClickListener(this)
        binding.aboutBinding.sizeButton.setOnClickListener(this)
        binding.priceBinding.priceInputButton.setOnClickListener(this)
        binding.saleBinding.shippingButton.setOnClickListener(this)
        binding.saleBinding.deliveryButton.setOnClickListener(this)
        binding.saleBinding.shippingLayout.memoButton.setOnClickListener(this)
        binding.saleBinding.shippingLayout.noteButton.setOnClickListener(this)
        // The template button of the comment input is shown and sent to onClick, which opens
        // TemplateFragment.
        binding.countableInputOne.getTemplateBtn().setVisibility(View.VISIBLE)
        binding.countableInputOne.getTemplateBtn().setOnClickListener(this)

        // The display lists are built here, after the view exists. The status, choice and city
        // lookups in the update methods and result cases depend on them being filled.
        listProductChoice = ArrayList<String>()
        val stringArray = resources.getStringArray(R.array.product_choice_dialog_array)
        listProductChoice.addAll(listOf(*stringArray))

        listProductStatus = ArrayList<String>()
        val stringArray2 = resources.getStringArray(R.array.product_status_dialog_array)
        listProductStatus.addAll(listOf(*stringArray2))

        listCityName = ArrayList<String>()
        listCityName.addAll(listOf(*resources.getStringArray(R.array.city_dialog_array)))

        DMOApplication.setScreenName("A-03-1-出品情報入力画面")
        // bidNum is read from the arguments again, in the same way as in onCreate.
        bidNum = 0
        if (arguments != null) {
            bidNum = requireArguments().getInt("ARG_BID_NUM")
        }

        // A view-item event is sent once per view creation.
        val event = getString(R.string.re_exhibition_repro_event_viewDappItem)
        sendReproProperty(event)
    }

    /**
     * A null URL is ignored.
     */
    override fun onLinkClick(url: String?) {
        openWebView(url ?: return)
    }

    /**
     * Opens the URL in a WebViewFragment one level deeper; it does nothing without an activity.
     */
    fun openWebView(str: String) {
        val act = activity ?: return
        val instance =
            ViewUtils2.createWebViewFragment("ARG_URL", str, WebViewFragment.Companion)
        instance.setFragmentLevel(getFragmentLevel() + 1)
        showFragment(act.supportFragmentManager, instance)
    }

    /**
     * Both notice dialog buttons only dismiss the dialog.
     */
    override fun onRightClick(i: Int, alertDialogFragment: Dialog) {
        alertDialogFragment.dismiss()
    }

    override fun onLeftClick(alertDialogFragment: Dialog) {
        alertDialogFragment.dismiss()
    }

    /**
     * For an expired login, starts LoginActivity from the activity with code 6000,
     * ARGS_LOGIN_AU_ID 2 and ARGS_LOGIN_EXPIRE true. It then turns on login-expiry handling, which
     * shouldHandleBackPress reports.
     */
    override fun onLoginPeriodOver() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("ARGS_LOGIN_AU_ID", 2)
        intent.putExtra("ARGS_LOGIN_EXPIRE", true)
        activity!!.startActivityForResult(intent, 6000)
        enableHandleLoginExpire()
    }

    override fun onClick(v: View) {
        // Clicks are dropped while isClickAllowed returns false.
        if (!isClickAllowed()) {
            return
        }

        // Branches compare the clicked view's id with binding ids in order, and the first match
        // wins.
        when (v.id) {
            _binding!!.simpleHeader.backButton.id -> {
                activity?.finish()
            }
            _binding!!.imageView.id -> {
                if (StringUtil.isEmpty(exposureLinkUrl) || activity == null) {
                    return
                }

                val url = exposureLinkUrl
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("ARG_URL", url)
                activity!!.startActivity(intent)
            }
            _binding!!.saleBinding.paymentMethodLayout.id -> {
                // The payment menu uses a max-five variant for free shipping at 300000 or more,
                // the same threshold as updateStatusSection, and a max-eight variant otherwise.
                // The pick returns under 1500.
                val menuResId =
                    if (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 1 && ExhibitionActivity.productRequest!!.price >= 300000) {
                        R.menu.payment_menu_max_five
                    } else {
                        R.menu.payment_menu_max_eight
                    }
                showSelectionDialog(v, menuResId, 1500)
                val contentName = getString(R.string.contentNamePayment)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.conditionButton.id,
            _binding!!.aboutBinding.categoryTabLayout.id -> {
                showSelectionDialog(v, R.array.product_status_dialog_array, 1700)
                val contentName = getString(R.string.contentNameCategoryTab)
                sendReproProperty(contentName)
            }
            _binding!!.saleBinding.deliveryButton.id,
            _binding!!.saleBinding.deliveryMethodLayout.id,
            _binding!!.saleBinding.shippingBinding.deliveryMethodLayout.id,
            -> {
                // The delivery screen receives the current method text, the default flag, and the
                // free-shipping and save flags. It answers under 1000.
                val deliveryFragment = SelectDeliveryFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_S", ExhibitionActivity.productRequest!!.subText)
                        putBoolean("ARG_IS_DEFAULT_DELIVERY", ExhibitionActivity.productRequest!!.isDeliveryMethodDefault)
                        putBoolean("ARG_IS_FREE_SHIP", ExhibitionActivity.productRequest!!.shipFeeFreeFlg != 0)
                        putBoolean("ARG_IS_CHECK", ExhibitionActivity.productRequest!!.shipSaveFlg != 0)
                    }
                    setTargetFragment(this@ReExhibitionFragment, 1000)
                    setFragmentLevel(this@ReExhibitionFragment.getFragmentLevel() + 1)
                }
                showFragmentInActivity(activity, deliveryFragment)
                val contentName = getString(R.string.contentNameDelivery)
                sendReproProperty(contentName)
            }
            _binding!!.priceBinding.priceLayout.id -> {
                openPriceInput()
                val contentName = getString(R.string.contentNamePrice)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.categoryButton.id,
            _binding!!.aboutBinding.categoryLayout.id -> {
                // Category selection receives this fragment's tag and the response's category
                // history, or an empty list.
                val b = Bundle()
                b.putString("ARG_TAG", TAG)
                b.putParcelableArrayList(
                    "ARG_EXHIBITION_CATEGORY_HISTORY",
                    itemResponse?.exhtCateg ?: arrayListOf(),
                )
                val f = SelectProductListFragment()
                f.arguments = b
                f.setFragmentLevel(getFragmentLevel() + 1)
                showFragment(fragmentManager, f)
                val contentName = getString(R.string.contentNameCategory)
                sendReproProperty(contentName)
            }
            _binding!!.submitButton.id -> {
                // When ihanReexht is 1 and both title and comment still equal the loaded snapshot,
                // only an edit-required alert with a back button appears. Otherwise the
                // confirmation dialog opens with the submitting listener under
                // ALERT_DIALOG_A008_7. Changing either field is enough to pass.
                if (itemResponse!!.ihanReexht == 1 &&
                    oldProductName == ExhibitionActivity.productRequest!!.title &&
                    oldProductIntroduction == ExhibitionActivity.productRequest!!.comment
                ) {
                    val currentActivity = activity ?: return
                    val title = resources.getString(R.string.re_exhibition_alert_title_edit)
                    val message = resources.getString(R.string.re_exhibition_alert_message_edit)
                    val neutral = resources.getString(R.string.re_exhibition_alert_action_back)

                    val arg = Bundle()
                    arg.putString("ARGS_TITLE", title)
                    arg.putString("ARGS_MESSAGE", message)
                    arg.putString("ARGS_NEUTRAL", neutral)

                    val f = AlertDialogFragment.newInstance(arguments = arg, alertDialogActionListener = null)
                    f.setTargetFragment(this@ReExhibitionFragment, 1)
                    f.show(currentActivity.supportFragmentManager, AlertDialogFragment.tag)
                } else {
                    val currentActivity = activity ?: return
                    val title = resources.getString(R.string.msg_exhibit_re_exhibit)
                    val message = resources.getString(R.string.claim_confirm_message)
                    val positive = resources.getString(R.string.btn_ok)
                    val negative = resources.getString(R.string.btn_cancel)

                    val arg = Bundle()
                    arg.putString("ARGS_TITLE", title)
                    arg.putString("ARGS_MESSAGE", message)
                    arg.putString("ARGS_POSITIVE", positive)
                    arg.putString("ARGS_NEGATIVE", negative)

                    val f = AlertDialogFragment.newInstance(arguments = arg, alertDialogActionListener = onAlertDialogActionListenerA008_7)
                    f.setTargetFragment(this@ReExhibitionFragment, 1)
                    f.show(currentActivity.supportFragmentManager, ALERT_DIALOG_A008_7)
                }
            }
            _binding!!.aboutBinding.categoryGuideLink.id -> {
                openWebView("https://www.marketplace.example/syuppin.html#03")
            }
            _binding!!.saleBinding.tradeGuideLink.id -> {
                openWebView("https://www.marketplace.example/pgnt/tr_guide/index.html")
            }
            _binding!!.aboutBinding.noticeLink.id -> {
                showNoticeDialog()
            }
            _binding!!.vehicleBinding.motorsGuideLink.id -> {
                openWebView("https://www.marketplace.example/motors/guide.html#function02")
            }
            _binding!!.vehicleBinding.vehicleInputLayout.id,
            _binding!!.vehicleBinding.firstInputBinding.root.id,
            _binding!!.vehicleBinding.secondInputBinding.root.id,
            -> {
                openVehicleInputScreen()
            }
            _binding!!.priceBinding.priceInputButton.id -> {
                openPriceInput()
                val contentName = getString(R.string.contentNamePrice)
                sendReproProperty(contentName)
            }
            _binding!!.aboutBinding.sizeButton.id,
            _binding!!.aboutBinding.conditionLayout.id -> {
                // The size button and the condition layout open the prefecture list; the pick
                // returns under 1250 as the product location.
                showSelectionDialog(v, R.array.city_dialog_array, 1250)
            }
            _binding!!.saleBinding.shippingBinding.conditionLayout.id -> {
                showSelectionDialog(v, R.menu.condition_tab_menu, 1200)
            }
            // Memo and days-to-ship open the weight list under 1300; note and prefecture open the
            // size list under 1400.
            _binding!!.saleBinding.shippingLayout.memoButton.id,
            _binding!!.saleBinding.shippingBinding.daysToShipLayout.id -> {
                val contentName = getString(R.string.contentNameShip)
                sendReproProperty(contentName)
                showSelectionDialog(v, R.array.hako_size_spinner, 1300)
            }
            _binding!!.saleBinding.shippingLayout.noteButton.id,
            _binding!!.saleBinding.shippingBinding.prefectureLayout.id -> {
                val contentName = getString(R.string.contentNamePrefecture)
                sendReproProperty(contentName)
                showSelectionDialog(v, R.array.dx_buyee_carriage, 1400)
            }
            // Shipping payer selection answers under 1100.
            _binding!!.saleBinding.shippingButton.id,
            _binding!!.saleBinding.shippingTypeLayout.id -> {
                val selectShippingTypeFragment = SelectShippingTypeFragment().apply {
                    setTargetFragment(this@ReExhibitionFragment, 1100)
                    setFragmentLevel(this@ReExhibitionFragment.getFragmentLevel() + 1)
                }
                showFragmentInActivity(activity, selectShippingTypeFragment)
                val contentName = getString(R.string.contentNameShippingFee)
                sendReproProperty(contentName)
            }
            _binding!!.countableInputOne.getTemplateBtn().id -> {
                val templateFragment = TemplateFragment().apply {
                    arguments = Bundle().apply {
                        putInt("CATEGORY_ID_KEY", ExhibitionActivity.productRequest!!.choice)
                        // The template screen gets the chosen category and an auction or
                        // fixed-price label chosen by bidNum, and it answers under 2200.
                        if (bidNum > 0) {
                            putString("SALES_WAY", this@ReExhibitionFragment.getString(R.string.auction))
                        } else {
                            putString("SALES_WAY", this@ReExhibitionFragment.getString(R.string.fixed_price2))
                        }
                    }
                }
                // Any sticky TemplateEvent left from earlier is removed before the template screen
                // opens, so it starts without an old event.
                EventBus.getDefault().removeStickyEvent(TemplateFragment.TemplateEvent::class.java)
                templateFragment.setTargetFragment(this@ReExhibitionFragment, 2200)
                templateFragment.setFragmentLevel(getFragmentLevel() + 1)
                showFragmentInActivity(activity, templateFragment)
                val contentName = getString(R.string.contentNameTemplate)
                sendReproProperty(contentName)
            }
        }
    }

    override fun shouldHandleBackPress(isHandled: Boolean): Boolean {
        // An unhandled back press still sends fetchItems with the request's current check. When
        // the screen was opened from my page, it also finishes the activity.
        if (!isHandled) {
            if (isFromMypage) {
                fetchItems()
                activity!!.finish()
            } else {
                fetchItems()
            }
        }

        // The return value says whether login-expiry handling is active.
        return isHandleLoginExpire()
    }

    /**
     * Builds the query string from the active request and sends it with listener modes 3 and 4.
     * Each value is added as "key=value&" and skipped when notChoice or empty. check 2 sends only
     * item_id, check and c. Any other check sends the whole form, for example
     * "item_id=5&check=0&c=123&ttl=A+B&...&pref_id=13".
     */
    fun fetchItems() {
        showProgressDialog()
        val api = ExhibitItemAPI()
        @Suppress("UNCHECKED_CAST") val successListener = ReExhibitionListener(this@ReExhibitionFragment, 3) as Response.Listener<ExhibitItemResponse>
        val errorListener = ReExhibitionListener(this@ReExhibitionFragment, 4)
        val request = ViewUtils2.getActiveRequest(ExhibitionActivity.Companion)
        val builder = StringBuilder()
        builder.append("item_id=").append(itemId).append("&")
        if (request.check != ProductRequest.notChoice) {
            builder.append("check=")
            builder.append(request.check)
            builder.append("&")
        }
        val str: String
        // A category check sends only the chosen category, so handleItemResponse can learn the new
        // category's mtBody and notice.
        if (request.check == 2) {
            if (request.choice != ProductRequest.notChoice) {
                builder.append("c=")
                builder.append(request.choice)
                builder.append("&")
            }
            str = builder.toString()
        } else {
            if (request.choice != ProductRequest.notChoice) {
                builder.append("c=")
                builder.append(request.choice)
                builder.append("&")
            }
            if (request.itemCondition != ProductRequest.notChoice) {
                builder.append("item_condition=")
                builder.append(request.itemCondition)
                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.crumbKey)) {
                builder.append("crumb_key=")
                builder.append(request.crumbKey)
                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.title)) {
                builder.append("ttl=")
                try {
                    // Title, comment, color name and country are URL-encoded as UTF-8, which turns
                    // a space into "+". Other values are appended raw.
                    builder.append(URLEncoder.encode(request.title, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                builder.append("&")
            }
            if (!TextUtils.isEmpty(request.comment)) {
                builder.append("cmt=")
                try {
                    builder.append(URLEncoder.encode(request.comment, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                builder.append("&")
            }
            // Vehicles force secondType 0 and itemNum 1 on the shared request itself, not only in
            // the query.
            if (request.mtBody > 0) {
                request.secondType = 0
                request.itemNum = 1
                if (!TextUtils.isEmpty(request.vehicle.initYear)) {
                    builder.append("init_year=")
                    builder.append(request.vehicle.initYear)
                    builder.append("&")
                    // model_year is sent only next to a set initYear that is not "unknown".
                    if (request.vehicle.modelYear != ProductRequest.notChoice && !"unknown".equals(
                            request.vehicle.initYear
                        )
                    ) {
                        builder.append("model_year=")
                        builder.append(request.vehicle.modelYear)
                        builder.append("&")
                    }
                }
                // Distance is left out for an unknown unit. The unit itself is always sent and
                // defaults to "km" when empty.
                if (!TextUtils.equals(request.vehicle.unit, "unknown") && request.vehicle.distance != ProductRequest.notChoice) {
                    builder.append("distance=")
                    builder.append(request.vehicle.distance)
                    builder.append("&")
                }
                builder.append("unit=")
                if (!TextUtils.isEmpty(request.vehicle.unit)) {
                    builder.append(request.vehicle.unit)
                } else {
                    builder.append("km")
                }
                builder.append("&")

                if (!TextUtils.isEmpty(request.vehicle.initExpire)) {
                    builder.append("init_expire=")
                    builder.append(request.vehicle.initExpire)
                    builder.append("&")
                    // Expiry year and month are sent only for an init expire other than "no" or
                    // "unknown". A missing year is derived from the init expire text by
                    // StringUtil.toExpireYear, and a missing month becomes 1.
                    if (request.vehicle.initExpire != "no" && request.vehicle.initExpire != "unknown") {
                        if (request.vehicle.expireYear != ProductRequest.notChoice) {
                            builder.append("expire_year=")
                            builder.append(request.vehicle.expireYear)
                            builder.append("&")
                        } else {
                            builder.append("expire_year=")
                            builder.append(StringUtil.toExpireYear(request.vehicle.initExpire))
                            builder.append("&")
                        }
                        if (request.vehicle.expireMon != ProductRequest.notChoice) {
                            builder.append("expire_mon=")
                            builder.append(request.vehicle.expireMon)
                            builder.append("&")
                        } else {
                            builder.append("expire_mon=1&")
                        }
                    }
                }
                if (request.vehicle.enginevol > 0) {
                    builder.append("enginevol=")
                    builder.append(request.vehicle.enginevol)
                    builder.append("&")
                }
                if (request.vehicle.repairFlg != ProductRequest.notChoice) {
                    builder.append("repair_flg=")
                    // The flags and type indexes kept 0-based in the request get one added back so
                    // they match the server codes.
                    builder.append(request.vehicle.repairFlg + 1)
                    builder.append("&")
                }
                if (request.vehicle.storageSt != ProductRequest.notChoice) {
                    builder.append("storage_st=")
                    builder.append(request.vehicle.storageSt)
                    builder.append("&")
                }
                if (request.vehicle.oneOwner != ProductRequest.notChoice) {
                    builder.append("one_owner=")
                    builder.append(request.vehicle.oneOwner)
                    builder.append("&")
                }
                if (request.vehicle.guarantFlg != ProductRequest.notChoice) {
                    builder.append("guarant_flg=")
                    builder.append(request.vehicle.guarantFlg + 1)
                    builder.append("&")
                }
                if (request.vehicle.abs != ProductRequest.notChoice) {
                    builder.append("abs=")
                    builder.append(request.vehicle.abs)
                    builder.append("&")
                }
                if (request.vehicle.etc != ProductRequest.notChoice) {
                    builder.append("etc=")
                    builder.append(request.vehicle.etc)
                    builder.append("&")
                }

                if (request.mtBody == 1) {
                    if (!TextUtils.isEmpty(request.vehicle.colorName)) {
                        builder.append("color_name=")
                        try {
                            builder.append(URLEncoder.encode(request.vehicle.colorName, "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        builder.append("&")
                    }
                    if (request.vehicle.colorType != ProductRequest.notChoice) {
                        builder.append("color_type=")
                        builder.append(request.vehicle.colorType + 1)
                        builder.append("&")
                    }
                    if (request.vehicle.doorNum != ProductRequest.notChoice) {
                        builder.append("door_num=")
                        builder.append(request.vehicle.doorNum)
                        builder.append("&")
                    }
                    if (request.vehicle.bodyType != ProductRequest.notChoice) {
                        builder.append("body_type=")
                        if (request.vehicle.bodyType == 99) {
                            builder.append(request.vehicle.bodyType)
                        } else {
                            builder.append(request.vehicle.bodyType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.transmType != ProductRequest.notChoice) {
                        builder.append("transm_type=")
                        if (request.vehicle.transmType == 99) {
                            // Transmission index 99 is sent as the size of transm_type_list plus
                            // one.
                            builder.append(DMOApplication.instance.resources.getStringArray(R.array.transm_type_list).size + 1)
                        } else {
                            builder.append(request.vehicle.transmType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.capacity != ProductRequest.notChoice) {
                        builder.append("capacity=")
                        builder.append(request.vehicle.capacity + 1)
                        builder.append("&")
                    }
                    if (request.vehicle.handle != ProductRequest.notChoice) {
                        builder.append("handle=")
                        if (request.vehicle.handle == 99) {
                            builder.append(request.vehicle.handle)
                        } else {
                            builder.append(request.vehicle.handle + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.powerType != ProductRequest.notChoice) {
                        builder.append("power_type=")
                        if (request.vehicle.powerType == 99) {
                            builder.append(request.vehicle.powerType)
                        } else {
                            builder.append(request.vehicle.powerType + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.importPath != ProductRequest.notChoice) {
                        builder.append("import_path=")
                        if (request.vehicle.importPath == 99) {
                            builder.append(request.vehicle.importPath)
                        } else {
                            builder.append(request.vehicle.importPath + 1)
                        }
                        builder.append("&")
                    }

                    if (!TextUtils.isEmpty(request.vehicle.underFrameNumber)) {
                        builder.append("under_frame_number=")
                        builder.append(request.vehicle.underFrameNumber)
                        builder.append("&")
                    }

                    if (request.vehicle.driveSystem != ProductRequest.notChoice) {
                        builder.append("drive_system=")
                        if (request.vehicle.driveSystem == 99) {
                            builder.append(request.vehicle.driveSystem)
                        } else {
                            builder.append(request.vehicle.driveSystem + 1)
                        }
                        builder.append("&")
                    }

                    if (request.vehicle.maintFlg != ProductRequest.notChoice) {
                        builder.append("maint_flg=")
                        builder.append(request.vehicle.maintFlg + 1)
                        builder.append("&")
                    }

                    if (request.vehicle.usageType != ProductRequest.notChoice) {
                        builder.append("usage_type=")
                        builder.append(request.vehicle.usageType + 1)
                        builder.append("&")
                    }

                    if (request.vehicle.recycleDepositCharge != ProductRequest.notChoice) {
                        builder.append("recycle_deposit_charge=")
                        builder.append(request.vehicle.recycleDepositCharge)
                        builder.append("&")
                    }

                    if (request.vehicle.sunroof != ProductRequest.notChoice) {
                        builder.append("sunroof=")
                        builder.append(request.vehicle.sunroof)
                        builder.append("&")
                    }

                    if (request.vehicle.airbag != ProductRequest.notChoice) {
                        builder.append("airbag=")
                        builder.append(request.vehicle.airbag)
                        builder.append("&")
                    }

                    if (request.vehicle.esc != ProductRequest.notChoice) {
                        builder.append("esc=")
                        builder.append(request.vehicle.esc)
                        builder.append("&")
                    }

                    if (request.vehicle.cdDeck != ProductRequest.notChoice) {
                        builder.append("cd_deck=")
                        builder.append(request.vehicle.cdDeck)
                        builder.append("&")
                    }

                    if (request.vehicle.tv != ProductRequest.notChoice) {
                        builder.append("tv=")
                        builder.append(request.vehicle.tv)
                        builder.append("&")
                    }

                    if (request.vehicle.backMonitor != ProductRequest.notChoice) {
                        builder.append("back_monitor=")
                        builder.append(request.vehicle.backMonitor)
                        builder.append("&")
                    }

                    if (request.vehicle.superCharger != ProductRequest.notChoice) {
                        builder.append("super_charger=")
                        builder.append(request.vehicle.superCharger)
                        builder.append("&")
                    }

                    if (request.vehicle.tireRepairKit != ProductRequest.notChoice) {
                        builder.append("tire_repair_kit=")
                        builder.append(request.vehicle.tireRepairKit)
                        builder.append("&")
                    }

                    if (request.vehicle.spareTire != ProductRequest.notChoice) {
                        builder.append("spare_tire=")
                        builder.append(request.vehicle.spareTire)
                        builder.append("&")
                    }

                } else {
                    if (request.vehicle.bodyColor1 != ProductRequest.notChoice) {
                        builder.append("body_color1=")
                        // The last car_color_list index is sent as 99, the reverse of how
                        // fillRequestFromItem maps 99 in.
                        if (request.vehicle.bodyColor1 == DMOApplication.instance.resources.getStringArray(R.array.car_color_list).size - 1) {
                            builder.append(99)
                        } else {
                            builder.append(request.vehicle.bodyColor1 + 1)
                        }
                        builder.append("&")
                    }
                    if (request.vehicle.bodyColor2 != ProductRequest.notChoice) {
                        builder.append("body_color2=")
                        if (request.vehicle.bodyColor2 == DMOApplication.instance.resources.getStringArray(R.array.car_color_list).size - 1) {
                            builder.append(99)
                        } else {
                            builder.append(request.vehicle.bodyColor2 + 1)
                        }
                        builder.append("&")
                    }
                    if (!TextUtils.isEmpty(request.vehicle.country)) {
                        builder.append("country=")
                        try {
                            builder.append(URLEncoder.encode(request.vehicle.country, "UTF-8"))
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        builder.append("&")
                    }
                    if (request.vehicle.maintenanceSt != ProductRequest.notChoice) {
                        builder.append("maintenance_st=")
                        builder.append(request.vehicle.maintenanceSt)
                        builder.append("&")
                    }
                    if (request.vehicle.originalParts != ProductRequest.notChoice) {
                        builder.append("original_parts=")
                        builder.append(request.vehicle.originalParts)
                        builder.append("&")
                    }
                    if (request.vehicle.immobilizer != ProductRequest.notChoice) {
                        builder.append("immobilizer=")
                        builder.append(request.vehicle.immobilizer)
                        builder.append("&")
                    }
                }
            } else {
                // Non-vehicle shipping: subText already has the form "id=1&id=1" and is appended
                // as it is.
                if (request.weight != ProductRequest.notChoice) {
                    builder.append("wei=").append(request.weight).append("&")
                }
                if (!TextUtils.isEmpty(request.subText)) {
                    builder.append(request.subText).append("&")
                }
                if (request.size != ProductRequest.notChoice) {
                    builder.append("siz=").append(request.size).append("&")
                }
                if (request.shipFeeFreeFlg != ProductRequest.notChoice) {
                    builder.append("ship_fee_free_flg=").append(request.shipFeeFreeFlg)
                        .append("&")
                }
                if (request.shipSaveFlg != ProductRequest.notChoice) {
                    builder.append("ship_save_flg=").append(request.shipSaveFlg)
                        .append("&")
                }
            }
            if (request.price != ProductRequest.notChoice) {
                builder.append("pri=").append(request.price).append("&")
            }
            if (request.unitPrice != ProductRequest.notChoice) {
                builder.append("upri=").append(request.unitPrice).append("&")
            }
            if (request.period != ProductRequest.notChoice) {
                builder.append("period=").append(request.period).append("&")
            }
            if (request.hour != ProductRequest.notChoice) {
                builder.append("hour=").append(request.hour).append("&")
            }
            if (request.retryInit != ProductRequest.notChoice) {
                builder.append("retry_init=").append(request.retryInit).append("&")
            }
            // sales_type is always sent: 2 for choice pricing and 1 otherwise.
            if(request.isChoicePrice){
                builder.append("sales_type=2").append("&")
            }else{
                builder.append("sales_type=1").append("&")
            }
            if (request.itemNum != ProductRequest.notChoice) {
                builder.append("item_num=").append(request.itemNum).append("&")
            }
            if (request.secondType != ProductRequest.notChoice) {
                builder.append("t2=").append(request.secondType).append("&")
            }
            // pref_id is the last parameter and gets no trailing ampersand; without it, the string
            // ends with "&".
            if (request.prefId != ProductRequest.notChoice) {
                builder.append("pref_id=").append(request.prefId)
            }

            str = builder.toString()
        }
        // reExhibitItem sends both the category check and the submission; the check value in the
        // query tells them apart.
        ExhibitItemAPI.reExhibitItem(str, successListener, errorListener)
    }
    }

/**
 * Argument keys that onCreate reads for the item id, the my-page flag and the thumbnail.
 */
private const val ARG_ITEM_ID = "ARG_ITEM_ID"

private const val ARG_MYPAGE = "ARG_MYPAGE"

private const val ARG_THUMBNAIL = "ARG_THUMBNAIL"
