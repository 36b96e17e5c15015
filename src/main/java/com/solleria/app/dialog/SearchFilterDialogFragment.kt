/*
 * Presents an Android search-filter dialog that edits a search condition and, on submit, saves it
 * and opens a search result screen. Two SearchConditionObject instances are kept: searchCondition
 * is the stored condition loaded through SearchConditionManager in onCreate, and filterCondition
 * is the working copy that the views and the spinner or category callbacks write into. Lifecycle
 * order matters: onCreate reads remote config and arguments, onBaseDialogCreated binds the
 * lateinit views, onCreateDialog fills them from one of the two conditions, and onResume copies
 * the views back into filterCondition. Submit validates the raw inputs, fades the dialog out,
 * persists the condition and shows SearchResultFragment, while close and back only fade out and
 * dismiss.
 */
package com.solleria.app.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.R
import com.solleria.app.activities.MainActivity
import com.solleria.app.common.DMOApplication
import com.solleria.app.common.SearchConditionManager
import com.solleria.app.customviews.SortView
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.enums.MileageEnum
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.Select
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.SearchCategoryFragment
import com.solleria.app.fragment.SearchCategoryListFragment
import com.solleria.app.fragment.SearchMainFragment
import com.solleria.app.fragment.SearchResultFragment
import com.solleria.app.fragment.SearchTopFragment
import com.solleria.app.utils.AnimationHelper
import com.solleria.app.utils.Convert
import com.solleria.app.utils.StringUtil
import io.repro.android.Repro
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

@SuppressLint("UseRequireInsteadOfGet")
class SearchFilterDialogFragment : DMOBaseDialogFragment(), View.OnClickListener,
    AlertDialogFragment.OnAlertDialogActionListener, SpinnerMileageDialogFragment.IMileageSelect,
    SpinnerModelYearDialogFragment.IModelYearSelect {

    /**
     * Stored condition. It is loaded from SearchConditionManager in onCreate and replaced by
     * filterCondition on submit, so after a submit both fields refer to the same object.
     */
    internal var searchCondition = SearchConditionObject()
    /**
     * Working copy that the dialog edits. It is a clone of the stored condition when the clone
     * succeeds, and it is the only condition kept in the saved instance state.
     */
    private var filterCondition = SearchConditionObject()
    /**
     * Decor view of the dialog window, used as the fade target. animateDialogAlpha does nothing
     * while this is null.
     */
    internal var viewDialog: View? = null
    private lateinit var viewCategory: View
    private lateinit var textCategory: TextView
    private lateinit var inputSearch: EditText
    private lateinit var scrollView: ScrollView
    private lateinit var rbTitle: RadioButton
    private lateinit var rbTitleAndProduct: RadioButton
    internal lateinit var inputPriceFrom: EditText
    internal lateinit var inputPriceTo: EditText
    private lateinit var rbPurchaseAll: RadioButton
    private lateinit var rbPurchaseNormal: RadioButton
    private lateinit var rbPurchaseImmediately: RadioButton
    private lateinit var viewMileageContent: View
    private lateinit var viewMileage: View
    private lateinit var textMileage: TextView
    private lateinit var viewModelYearContent: View
    private lateinit var textModelYearFrom: TextView
    private lateinit var textModelYearTo: TextView
    private lateinit var rbProductAll: RadioButton
    private lateinit var rbProductNew: RadioButton
    private lateinit var rbProductUsed: RadioButton
    private lateinit var swFreeShip: CompoundButton
    private lateinit var freeShipLayout: View
    private lateinit var btnSearch: Button
    private lateinit var btnClose: Button
    private var callback: Callback? = null
    /**
     * Model-year choices for the lower bound, passed as ARG_DATA when the "from" picker opens.
     */
    private var selectY1: ArrayList<Select>? = null
    /**
     * Model-year choices for the upper bound, passed as ARG_DATA when the "to" picker opens.
     */
    private var selectY2: ArrayList<Select>? = null
    internal var moveFragmentListener: OnMoveFragmentListener? = null
    /**
     * Set once the user taps the category row, so that a later onCreateDialog binds the
     * in-progress filterCondition instead of the stored searchCondition.
     */
    private var selectedCategory = false
    /**
     * Tag of the screen that opened the dialog. When it equals SearchTopFragment's tag, both
     * conditions are reset to defaults in onCreate.
     */
    private var previousScreen: String? = null

    /**
     * Each first* flag makes the first opening of the matching picker copy the stored value into
     * filterCondition, so the picker preselects it. Later openings keep whatever the user picked.
     */
    private var firstSelectedMileage = true
    private var firstSelectedYearFrom = true
    private var firstSelectedYearTo = true
    /**
     * Replacement labels for the purchase radio buttons. Each stays null unless its remote config
     * key reads exactly "ON".
     */
    private var purchaseNormalText:String? = null
    private var purchaseImmediatelyText:String? = null

    /**
     * Called by SpinnerMileageDialogFragment. Only the working copy changes, so the stored
     * condition is untouched until submit.
     */
    override fun onMileageSelected(item: MileageEnum) {
        filterCondition.mileage = item
        textMileage.text = item.label
    }

    /**
     * The base dialog's views must already be bound here, because bindConditionToViews reads the
     * lateinit fields. Assigning viewDialog before animateDialogAlpha is needed, since the fade is
     * skipped while viewDialog is null. The dialog then fades in from fully transparent to opaque.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        showBaseDialog(R.layout.fragment_dialog_search_filter, R.style.SearchFilterDialogFragmentTheme, false)

        if (selectedCategory) {
            bindConditionToViews(filterCondition)
        } else {
            bindConditionToViews(searchCondition)
        }

        viewDialog = baseDialog.window!!.decorView

        val fromAlpha = 0f
        val toAlpha = 1f

        animateDialogAlpha(fromAlpha, toAlpha, null)

        applyWindowInsets()
        return baseDialog
    }

    /**
     * A null condition or null category leaves the current label unchanged. A category whose name
     * equals the text_search_step_2 string is shown with the unclassified label instead.
     */
    fun updateCategoryText(condition: SearchConditionObject?){
        if (condition != null && condition.category != null) {
            if (condition.category!!.categoryName == getString(R.string.text_search_step_2)) {
                textCategory.text = resources.getString(R.string.text_unclassified)
            } else {
                textCategory.text =
                    condition.category!!.categoryName
            }
        }
    }

    /**
     * Copies a condition into the widgets. The query is stored URL-encoded, so it is decoded here
     * and encoded again in collectFilterCondition.
     */
    fun bindConditionToViews(condition: SearchConditionObject) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later the scroll view is made non-focusable in touch mode.
            scrollView.isFocusableInTouchMode = false
        }

        try {
            inputSearch.setText(URLDecoder.decode(condition.inputSearch, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Puts the cursor after the restored text.
        inputSearch.setSelection(inputSearch.text.length)

        // 0: title only, otherwise title and product description
        if (condition.searchTitleType == 0) {
            rbTitle.isChecked = true
        } else {
            rbTitleAndProduct.isChecked = true
        }

        updateCategoryText(condition)

        // A price of 0 means "no bound", so the field is left as it is rather than showing "0".
        if (condition.priceFrom > 0) {
            inputPriceFrom.setText(condition.priceFrom.toString())
        }

        if (condition.priceTo > 0) {
            inputPriceTo.setText(condition.priceTo.toString())
        }

        // The purchase codes match the ones written in collectFilterCondition: "all", "no", and
        // any other value, which selects the immediate-purchase button.
        when (condition.purchaseType) {
            "all" -> rbPurchaseAll.isChecked = true
            "no" -> rbPurchaseNormal.isChecked = true
            else -> rbPurchaseImmediately.isChecked = true
        }

        // 0: all, 1: new, otherwise used
        when(condition.productType){
            0 -> rbProductAll.isChecked = true
            1 -> rbProductNew.isChecked = true
            else -> rbProductUsed.isChecked = true
        }

        swFreeShip.isChecked = condition.isFreeShip

        // A positive mtBody switches to the vehicle layout, with mileage and model year visible
        // and free shipping hidden. Null mileage or year selections set the text to null.
        if (condition.mtBody > 0) {
            viewMileageContent.visibility = View.VISIBLE
            viewModelYearContent.visibility = View.VISIBLE
            freeShipLayout.visibility = View.GONE
            textMileage.text = condition.mileage?.label
            textModelYearTo.text = condition.selectTo?.value
            textModelYearFrom.text = condition.selectFrom?.value
        } else {
            viewMileageContent.visibility = View.GONE
            viewModelYearContent.visibility = View.GONE
            freeShipLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Accepts only SearchTopFragment, which this assignment requires to implement
     * OnMoveFragmentListener.
     */
    fun setMoveFragmentListener(listener: SearchTopFragment) {
        this.moveFragmentListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cancel callback is taken only from a parent fragment that implements Callback.
        // Otherwise it stays null and cancelling notifies no one.
        val callbackBefore = parentFragment
        if (callbackBefore is Callback) {
            callback = callbackBefore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an activity, both the remote config lookup and the condition loading are
        // skipped.
        if (activity == null) return
        val remoteConfig = Repro.getRemoteConfig()

        // A null config value counts as "OFF". Only the exact string "ON" enables the replacement
        // label, which is applied later in onBaseDialogCreated.
        val purChaseNormal = remoteConfig.get(getString(R.string.repro_pref_key_remote_config_purchase_normal)).asString() ?: "OFF"
        if(purChaseNormal.equals("ON")){
            purchaseNormalText = "オークション"
        }

        val purChaseNow = remoteConfig.get(getString(R.string.repro_pref_key_remote_config_purchase_immediately)).asString() ?: "OFF"
        if(purChaseNow.equals("ON")){
            purchaseImmediatelyText = "フリマ"
        }

        // Loads the persisted condition. If clone() throws, filterCondition keeps its freshly
        // constructed value while searchCondition holds the loaded one.
        val manager = SearchConditionManager.obtain(activity)
        val savedCondition = manager?.getFileObject() as SearchConditionObject?
        if (savedCondition != null) {
            searchCondition = savedCondition
            try {
                filterCondition = savedCondition.clone()
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        }

        // On first creation the arguments are applied. After recreation, the working copy and
        // previousScreen come back from the saved state instead.
        if (savedInstanceState == null) {
            arguments?.let { args ->
                previousScreen = args.getString("ARG_PREVIOUS_SCREEN")
                val category = args.getSerializable("arg_category") as? Category
                val mtBody = args.getInt("ARG_MTBODY")
                selectY1 = args.getSerializable("ARG_SELECT_Y1") as? ArrayList<Select>
                selectY2 = args.getSerializable("ARG_SELECT_Y2") as? ArrayList<Select>
                // The previous-screen argument is removed after reading, so it is used once;
                // across recreation it survives through onSaveInstanceState instead.
                args.remove("ARG_PREVIOUS_SCREEN")

                // 80 is the id of the unclassified category
                if (category != null && category.categoryId != 80
                    && resources.getString(R.string.text_unclassified) == category.categoryName) {
                    // For example, a category named with the unclassified label but carrying id 12
                    // is rewritten to 80. The submit and category-row checks rely on that id.
                    category.categoryId = 80
                }

                // The same category, body and year lists are written into both conditions, so the
                // stored and working copies start out in agreement.
                searchCondition.enableSearchInThisCategory()
                searchCondition.category = category
                searchCondition.mtBody = mtBody
                searchCondition.selectY1 = selectY1
                searchCondition.selectY2 = selectY2
                filterCondition.enableSearchInThisCategory()
                filterCondition.category = category
                filterCondition.mtBody = mtBody
                filterCondition.selectY1 = selectY1
                filterCondition.selectY2 = selectY2
            }

            // The reset runs after the argument values are applied, so it works on the already
            // updated conditions.
            if (SearchTopFragment.getTag() == previousScreen || arguments?.getBoolean("ARG_RESET_CONDITION") == true) {
                searchCondition.resetToDefaults()
                filterCondition.resetToDefaults()
            }
        } else {
            previousScreen = savedInstanceState.getString("ARG_PREVIOUS_SCREEN")
            // The cast is unchecked, so a missing entry would make it fail. onSaveInstanceState
            // always writes this key.
            filterCondition = savedInstanceState.getSerializable(ARG_FILTER_CONDITION) as SearchConditionObject
            // The year lists are not saved separately. They are taken from the condition just
            // reloaded from SearchConditionManager.
            selectY1 = searchCondition.selectY1
            selectY2 = searchCondition.selectY2
        }
    }

    /**
     * state 1 is the "to" picker and any other value is "from". This matches ARG_TYPE 1 and 0 in
     * onClick.
     */
    override fun onModelYearSelected(item: Select, state: Int) {
        if (state == 1) {
            filterCondition.selectTo = item
            textModelYearTo.text = item.value
        } else {
            filterCondition.selectFrom = item
            textModelYearFrom.text = item.value
        }
    }

    /**
     * Copies the current widget values into filterCondition each time the dialog resumes, for
     * example after returning from the category screen. The views must already be bound by this
     * point.
     */
    override fun onResume() {
        super.onResume()
        collectFilterCondition()
    }

    override fun onStart() {
        super.onStart()
        // Registers this dialog with the hosting MainActivity. Any other host is not told about
        // it.
        if (activity is MainActivity) {
            (activity as MainActivity).setSearchFilterDialog(this)
        }
    }

    /**
     * Only previousScreen and the working copy are written. searchCondition is rebuilt from
     * SearchConditionManager in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("ARG_PREVIOUS_SCREEN", previousScreen)
        outState.putSerializable(ARG_FILTER_CONDITION, filterCondition)

        super.onSaveInstanceState(outState)
    }

    /**
     * Does nothing once the fragment is detached. cancel() makes the DialogFragment receive
     * onCancel, which forwards to the Callback.
     */
    override fun dismissBaseDialog() {
        if (isAdded && activity != null) {
            super.dismissBaseDialog()
            baseDialog.cancel()
        }
    }

    /**
     * Shows a single-button caution dialog. This fragment is set as its target, so results come
     * back to the empty onPositive, onNeutral and onNegative handlers.
     */
    fun showAlertMessage(message: String?) {
        if (!isAdded || activity == null) return
        if (fragmentManager == null) return

        val args = Bundle()
        args.putString("ARGS_TITLE", getString(R.string.string_caution))
        args.putString("ARGS_MESSAGE", message)
        args.putString("ARGS_POSITIVE", getString(R.string.label_ok))

        val dialogFragment = AlertDialogFragment.newInstance(args, null)
        dialogFragment.setTargetFragment(this, 0)
        dialogFragment.show(fragmentManager!!, AlertDialogFragment.tag)
    }

    /**
     * One click listener handles the submit, close, category, mileage and both model-year views
     * through onClick. Each price field also gets its own text watcher.
     */
    override fun bindKeyListener() {
        super.bindKeyListener()
        btnSearch.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        viewCategory.setOnClickListener(this)
        viewMileage.setOnClickListener(this)
        textModelYearTo.setOnClickListener(this)
        textModelYearFrom.setOnClickListener(this)
        inputPriceFrom.addTextChangedListener(SearchFilterDialogFragmentSetListenerClosure(this))
        inputPriceTo.addTextChangedListener(SearchFilterDialogFragmentSetListenerClosure2(this))
    }

    /**
     * Binds every lateinit view. This must run before bindConditionToViews and
     * collectFilterCondition, which read these fields.
     */
    override fun onBaseDialogCreated() {
        inputSearch = baseDialog.requireViewById(R.id.edit_query)
        rbTitle = baseDialog.requireViewById(R.id.rb_search_title)
        rbTitleAndProduct = baseDialog.requireViewById(R.id.rb_search_title_product)
        viewCategory = baseDialog.requireViewById(R.id.view_category)
        textCategory = baseDialog.requireViewById(R.id.text_category)
        inputPriceFrom = baseDialog.requireViewById(R.id.input_price_from)
        inputPriceTo = baseDialog.requireViewById(R.id.input_price_to)
        rbPurchaseAll = baseDialog.requireViewById(R.id.rb_purchase_all)
        rbPurchaseNormal = baseDialog.requireViewById(R.id.rb_purchase_normal)
        rbPurchaseImmediately = baseDialog.requireViewById(R.id.rb_purchase_immediately)
         // The purchase buttons get a size from _16ssp. The normal-purchase button is then resized
         // to 22dp or 11dp when a remote-config label replaces its text, chosen by the
         // purchase_immediately_enable resource.
         rbPurchaseAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._16ssp))
         rbPurchaseNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._16ssp))
         if (!StringUtil.isEmpty(purchaseNormalText)) {
             rbPurchaseNormal.text = purchaseNormalText
             if (resources.getBoolean(R.bool.purchase_immediately_enable)) {
                 rbPurchaseNormal.setTextSize(
                     TypedValue.COMPLEX_UNIT_PX,
                     Convert.dpToPx(22f, context)
                 )
             } else {
                 rbPurchaseNormal.setTextSize(
                     TypedValue.COMPLEX_UNIT_PX,
                     Convert.dpToPx(11f, context)
                 )
             }
         }
        rbPurchaseImmediately.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._16ssp))
        if (!StringUtil.isEmpty(purchaseImmediatelyText)) {
            rbPurchaseImmediately.text = purchaseImmediatelyText
        }
        viewMileageContent = baseDialog.requireViewById(R.id.view_mileage_content)
        viewMileage = baseDialog.requireViewById(R.id.view_mileage)
        textMileage = baseDialog.requireViewById(R.id.text_mileage)
        viewModelYearContent = baseDialog.requireViewById(R.id.view_model_year_content)
        rbProductAll = baseDialog.requireViewById(R.id.rb_product_all)
        rbProductNew = baseDialog.requireViewById(R.id.rb_product_new)
        rbProductUsed = baseDialog.requireViewById(R.id.rb_product_used)
        swFreeShip = baseDialog.requireViewById(R.id.sw_free_ship)
        freeShipLayout = baseDialog.requireViewById(R.id.free_ship_layout)
        btnSearch = baseDialog.requireViewById(R.id.btn_submit)
        btnClose = baseDialog.requireViewById(R.id.btn_close)
        textModelYearFrom = baseDialog.requireViewById(R.id.text_model_year_from)
        textModelYearTo = baseDialog.requireViewById(R.id.text_model_year_to)
        // The screen name is set on every creation, but the open event is tracked only when the
        // parent is SearchMainFragment.
        DMOApplication.setScreenName("A-02-3-絞り込み検索")
        if(parentFragment is SearchMainFragment) {
            DMOApplication.instance.trackRepro(getString(R.string.event_search_filter_screen_open))
        }
        scrollView = baseDialog.requireViewById(R.id.scrollView)
    }

    /**
     * Runs for every cancel, including the one issued by dismissBaseDialog, and is ignored when no
     * Callback parent was found.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (callback != null) {
            callback!!.onCancel()
        }
    }

    /**
     * The fade is built by AnimationHelper with TIMER and runs on viewDialog. When viewDialog is
     * null nothing is animated and the listener never fires, so actions placed in onAnimationEnd
     * are skipped.
     */
    fun animateDialogAlpha(from: Float, to: Float, listenerAdapter: Animator.AnimatorListener?) {
        if (viewDialog != null) {
            val animator = AnimationHelper.createAlphaAnimator(from, to, TIMER, viewDialog!!)
            if (listenerAdapter != null) {
                animator.addListener(listenerAdapter)
            }

            animator.start()
        }
    }

    /**
     * Applies a category chosen elsewhere to the working copy only. A positive mtBody shows the
     * vehicle rows and stores the year lists both here and in filterCondition, and the model-year
     * labels are left unchanged.
     */
    fun applyCategoryAndMileage(category: Category, mtBody: Int, selectY1: ArrayList<Select>?, selectY2: ArrayList<Select>?) {
        filterCondition.category = category
        filterCondition.mtBody = mtBody
        updateCategoryText(filterCondition)

        if (mtBody > 0) {
            viewMileageContent.visibility = View.VISIBLE
            textMileage.text = filterCondition.mileage?.label

            this.selectY1 = selectY1
            filterCondition.selectY1 = selectY1
            this.selectY2 = selectY2
            filterCondition.selectY2 = selectY2

            viewModelYearContent.visibility = View.VISIBLE
            freeShipLayout.visibility = View.GONE
        } else {
            viewMileageContent.visibility = View.GONE
            viewModelYearContent.visibility = View.GONE
            freeShipLayout.visibility = View.VISIBLE
            // Without a vehicle body, a sort by mileage or year, ascending or descending, falls
            // back to INIT_TYPE, since those rows are now hidden.
            if (filterCondition.sortApiId == SortView.SortType.MILEAGE.apiId
                || filterCondition.sortApiId == SortView.SortType.MILEAGE_DESC.apiId
                || filterCondition.sortApiId == SortView.SortType.YEAR.apiId
                || filterCondition.sortApiId == SortView.SortType.YEAR_DESC.apiId) {
                filterCondition.sortApiId = SortView.SortType.INIT_TYPE.apiId
            }
        }
    }

    /**
     * Builds event properties in insertion order. Prices go in as numbers, so a missing bound is
     * reported as 0. Missing mileage or model-year values become empty strings, and free shipping
     * becomes "ON" or "OFF".
     */
    fun buildAnalyticsParams(condition: SearchConditionObject): LinkedHashMap<String, Any> {
        val analyticsValue: LinkedHashMap<String, Any> = LinkedHashMap()
        analyticsValue.apply {
            if (condition.searchTitleType == 0) {
                put("search_mode", getString(R.string.event_search_mode_title))
            } else {
                put("search_mode", getString(R.string.event_search_mode_title_and_detail))
            }
            put("price_lower", condition.priceFrom)
            put("price_upper", condition.priceTo)
            when (condition.purchaseType) {
                "all" -> {
                    put("sales_format", getString(R.string.event_search_sale_form_all))
                }
                "no" -> {
                    put("sales_format", getString(R.string.event_search_sale_form_normal))
                }
                else -> {
                    put("sales_format", getString(R.string.event_search_sale_form_immediately))
                }
            }

            when (condition.productType) {
                0 -> put("product_state", getString(R.string.search_filter_product_all))
                1 -> put("product_state", getString(R.string.search_filter_product_new))
                else -> put("product_state", getString(R.string.search_filter_product_used))
            }

            if(condition.isFreeShip){
                put("postage", "ON")
            }else{
                put("postage", "OFF")
            }

            if (condition.mileage?.label != null) {
                put("mileage", condition.mileage!!.label)
            } else {
                put("mileage", "")
            }

            if (condition.selectFrom?.value != null) {
                // The cast requires value to be a String when it is non-null.
                put("model_year_lower", condition.selectFrom!!.value as String)
            } else {
                put("model_year_lower", "")
            }

            if (condition.selectTo?.value != null) {
                put("model_year_upper", condition.selectTo!!.value as String)
            } else {
                put("model_year_upper", "")
            }
        }
        return analyticsValue
    }

    /**
     * Reads the widgets into filterCondition. Commas are stripped and the text parsed as Int:
     * "1,200" becomes 1200, while "12a" or a value beyond Int range becomes 0, meaning no bound.
     */
    fun collectFilterCondition() {
        try {
            filterCondition.inputSearch = URLEncoder.encode(inputSearch.text.toString(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // 0 means title only and 1 means title and description, the same codes that
        // bindConditionToViews reads.
        filterCondition.searchTitleType = if (rbTitle.isChecked) 0 else 1

        var priceFromStr = inputPriceFrom.text.toString()
        if (!TextUtils.isEmpty(priceFromStr))
            priceFromStr = priceFromStr.replace(",", "")

        var priceFrom = 0
        if (priceFromStr.isNotEmpty()) {
            priceFrom = try {
                Integer.parseInt(priceFromStr)
            } catch (ex: NumberFormatException) {
                0
            }

        }
        filterCondition.priceFrom = priceFrom

        var priceToStr = inputPriceTo.text.toString()
        if (!TextUtils.isEmpty(priceToStr))
            priceToStr = priceToStr.replace(",", "")

        var priceTo = 0
        if (priceToStr.isNotEmpty()) {
            priceTo = try {
                Integer.parseInt(priceToStr)
            } catch (ex: NumberFormatException) {
                0
            }

        }
        filterCondition.priceTo = priceTo
        // "ima" is written whenever neither the all nor the normal button is checked.
        val purchaseType = when {
            rbPurchaseAll.isChecked -> "all"
            rbPurchaseNormal.isChecked -> "no"
            else -> "ima"
        }
        filterCondition.purchaseType = purchaseType
        // Used is written as 2, and any value other than 0 or 1 binds back to the used button.
        filterCondition.productType = when {
            rbProductAll.isChecked -> 0
            rbProductNew.isChecked -> 1
            else -> 2
        }

        filterCondition.isFreeShip = swFreeShip.isChecked
        // Called after the fields are copied, so it runs last and applies after any earlier
        // changes in this method.
        filterCondition.enableSearchInThisCategory()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Submit collects the views, makes the working copy the stored condition, then
            // validates the raw text. Each failure shows an alert and returns before any save or
            // navigation.
            R.id.btn_submit -> {
                if (!DMOApplication.isClickAllowed()) return

                collectFilterCondition()
                searchCondition = filterCondition

                // An empty query is allowed only with a real category. A null category, id 0 or
                // the unclassified id 80 all require a search word.
                if (TextUtils.isEmpty(inputSearch.text.toString())) {
                    if (searchCondition.category == null) {
                        val msg = getString(R.string.string_required_search_word)
                        showAlertMessage(msg)
                        return
                    } else {
                        if (searchCondition.category!!.categoryId == 0) {
                            val msg = getString(R.string.string_required_search_word)
                            showAlertMessage(msg)
                            return
                        } else if (searchCondition.category!!.categoryId == 80) {
                            val msg = getString(R.string.string_required_search_word)
                            showAlertMessage(msg)
                            return
                        }
                    }
                }

                // The limit is in bytes as counted by StringUtil.getByteLength, not in characters.
                if (StringUtil.getByteLength(inputSearch.text.toString()) > 255) {
                    val msg = getString(R.string.string_not_longer_category_name)
                    showAlertMessage(msg)
                    return
                }

                var priceFromStr = inputPriceFrom.text.toString().replace(",", "")
                var priceToStr = inputPriceTo.text.toString().replace(",", "")

                // Rejecting strings longer than 9 digits before parsing keeps toLong within range.
                // Text such as "1.5" still fails to parse and shows the format alert.
                if (priceFromStr.length > 9 || priceToStr.length > 9) {
                    val msg = getString(R.string.string_wrong_input_price)
                    showAlertMessage(msg)
                    return
                }

                var priceFrom: Long = 0
                if (priceFromStr.isNotEmpty()) {
                    priceFrom = try {
                        priceFromStr.toLong()
                    } catch (ex: NumberFormatException) {
                        val msg = getString(R.string.string_wrong_input_format)
                        showAlertMessage(msg)
                        return
                    }
                }

                var priceTo: Long = 0
                if (priceToStr.isNotEmpty()) {
                    priceTo = try {
                        priceToStr.toLong()
                    } catch (ex: NumberFormatException) {
                        val msg = getString(R.string.string_wrong_input_format)
                        showAlertMessage(msg)
                        return
                    }
                }

                // A filled bound must lie between 1 and 10,000,000. For example "0" or "20000000"
                // is rejected, while an empty field skips this check.
                if (!TextUtils.isEmpty(priceFromStr) && (priceFrom < 1L || priceFrom > 10000000L)) {
                    val msg = getString(R.string.string_wrong_input_price)
                    showAlertMessage(msg)
                    return
                }

                if (!TextUtils.isEmpty(priceToStr) && (priceTo < 1L || priceTo > 10000000L)) {
                    val msg = getString(R.string.string_wrong_input_price)
                    showAlertMessage(msg)
                    return
                }

                // Both bounds must be set for the order check. From 5000 with To 3000 is rejected,
                // and From 5000 with To empty passes.
                if (priceFrom > 0 && priceTo > 0 && priceFrom > priceTo) {
                    val msg = getString(R.string.string_wrong_input_search_price)
                    showAlertMessage(msg)
                    return
                }

                // The year keys are parsed as integers. A key of 0 on either side means no bound
                // and skips the order check. A null selection or key fails at the !! operator.
                if (searchCondition.mtBody > 0) {
                    val yearFrom = Integer.parseInt(searchCondition.selectFrom!!.key!!)
                    val yearTo = Integer.parseInt(searchCondition.selectTo!!.key!!)

                    if (yearFrom > 0 && yearTo > 0 && yearFrom > yearTo) {
                        val msg = getString(R.string.string_wrong_input_search_year)
                        showAlertMessage(msg)
                        return
                    }
                }

                // Navigation waits until the fade ends. The analytics calls below run right away,
                // while the fade is still in progress.
                animateDialogAlpha(1.0f, 0f, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The fragment may have been detached while fading, so the activity is
                        // checked again here.
                        if (!isAdded || activity == null) return
                        if (moveFragmentListener != null) {
                            moveFragmentListener!!.onMoveFragment()
                        }

                        if (viewDialog != null) {
                            viewDialog!!.visibility = View.GONE
                        }

                        // The condition is saved first and then read back from the manager, so the
                        // result screen receives the persisted copy.
                        val manager = SearchConditionManager.obtain(activity)
                        manager?.save(searchCondition)
                        baseDialog.dismiss()
                        // If a result screen already fills the content area, the new one keeps the
                        // same level. Otherwise it goes one level deeper.
                        val newLevel = if (activity!!.supportFragmentManager.findFragmentById(R.id.content) is SearchResultFragment) 0 else 1
                        val arg = Bundle()
                        val condition = SearchConditionManager.obtain(activity)
                        arg.putSerializable("ARG_SEARCH_CONDITION", condition?.getFileObject() as SearchConditionObject?)
                        arg.putBoolean("ARG_FILTER_SEARCH", true)
                        val resultFragment = SearchResultFragment()
                        resultFragment.arguments = arg
                        resultFragment.setFragmentLevel(fragmentLevel + newLevel)
                        DMOBaseFragment.showFragment(activity!!.supportFragmentManager, resultFragment)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })

                // The combined event is always tracked, and a second event with the condition's
                // properties is chosen by the parent type. A parent of any other type gets only
                // the first.
                DMOApplication.instance.trackRepro(getString(R.string.event_both_search_filter_execution))
                if (parentFragment is SearchMainFragment) {
                    DMOApplication.instance.trackReproWithProperties(getString(R.string.event_search_filter_execution), buildAnalyticsParams(searchCondition))
                } else if (parentFragment is SearchResultFragment) {
                    DMOApplication.instance.trackReproWithProperties(getString(R.string.event_refined_search_filter_execution), buildAnalyticsParams(searchCondition))
                }
            }

            // Close discards edits: nothing is collected or saved, and after the fade the dialog
            // is cancelled, which notifies the Callback.
            R.id.btn_close -> {
                if (!DMOApplication.isClickAllowed()) return

                animateDialogAlpha(1.0f, 0f, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!isAdded || activity == null) return
                        if (viewDialog != null) {
                            viewDialog!!.visibility = View.GONE
                        }

                        dismissBaseDialog()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }

            R.id.view_category -> {
                // Marks that the dialog should rebind filterCondition when it is recreated after
                // the category screen.
                selectedCategory = true
                // An empty Category is created so that the categoryId checks below can run.
                if (filterCondition.category == null) {
                    filterCondition.category = Category()
                }

                val fragment: SearchCategoryFragment

                // When both conditions hold the unclassified id 80, the category list screen
                // opens. When only the working copy holds it, the picker opens on the stored
                // category's id. Otherwise it opens on the working copy's id.
                if (filterCondition.category!!.categoryId == 80) {
                    if (searchCondition.category!!.categoryId == 80) {
                        val activity = activity ?: return
                        if (moveFragmentListener != null) {
                            moveFragmentListener!!.onMoveFragment()
                        }

                        val listFragment = SearchCategoryListFragment.getInstance()
                        val bundle = listFragment.arguments
                        if (bundle != null) {
                            // These flags are only added when the list fragment already has an
                            // arguments bundle.
                            bundle.putBoolean("ARG_IS_FROM_SEARCH_FILTER", true)
                            bundle.putBoolean("ARG_INCLUDE_SEARCH_CONDITION", true)
                            bundle.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)
                        }

                        listFragment.setFragmentLevel(fragmentLevel + 1)
                        DMOBaseFragment.showFragment(activity.supportFragmentManager, listFragment)
                        return
                    } else {
                        val args = Bundle()
                        args.putSerializable("ARG_PREVIOUS_SCREEN", TAG)
                        args.putSerializable("ARG_CATEGORY_ID", searchCondition.category!!.categoryId)
                        args.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)

                        fragment = SearchCategoryFragment()
                        fragment.arguments = args
                    }

                } else {
                    val args = Bundle()
                    args.putSerializable("ARG_PREVIOUS_SCREEN", TAG)
                    args.putSerializable("ARG_CATEGORY_ID", filterCondition.category!!.categoryId)
                    args.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)

                    fragment = SearchCategoryFragment()
                    fragment.arguments = args
                }

                val activity = activity ?: return
                // Before any category screen is shown, the listener is told that the UI is moving
                // to another fragment.
                if (moveFragmentListener != null) moveFragmentListener!!.onMoveFragment()
                val args = fragment.arguments
                if (args != null) {
                    // Every category picker gets these flags and the current working copy, so it
                    // can hand the edited condition back.
                    args.putBoolean("ARG_CHECK_PARENT_CATEGORY_ID", true)
                    args.putBoolean("ARG_INCLUDE_SEARCH_CONDITION", true)
                    args.putSerializable("ARG_SEARCH_FILTER_CONDITION", filterCondition)
                }

                fragment.setFragmentLevel(fragmentLevel + 1)
                DMOBaseFragment.showFragment(activity.supportFragmentManager, fragment)
            }

            R.id.view_mileage -> {
                // Each picker needs a fragment manager to show itself, so the tap is ignored
                // without one.
                if (fragmentManager == null) return
                if (firstSelectedMileage) {
                    filterCondition.mileage = searchCondition.mileage
                    firstSelectedMileage = false
                }
                val fragment = SpinnerMileageDialogFragment()
                val args = Bundle()
                args.putSerializable("ARG_SELECTED_ITEM", filterCondition.mileage)
                fragment.arguments = args
                fragment.show(fragmentManager!!, SpinnerMileageDialogFragment.TAG)
            }

            R.id.text_model_year_from -> {
                if (fragmentManager == null) return
                if (firstSelectedYearFrom) {
                    filterCondition.selectFrom = searchCondition.selectFrom
                    firstSelectedYearFrom = false
                }
                val fragment = SpinnerModelYearDialogFragment()
                val args = Bundle()
                // The current "from" selection is passed for preselection, together with the
                // lower-bound year list. ARG_TYPE 0 routes the result to selectFrom in
                // onModelYearSelected.
                args.putParcelable("ARG_SELECTED_ITEM", filterCondition.selectFrom)
                args.putSerializable("ARG_DATA", selectY1)
                args.putInt("ARG_TYPE", 0)
                fragment.arguments = args
                fragment.show(fragmentManager!!, SpinnerModelYearDialogFragment.TAG)
            }

            R.id.text_model_year_to -> {
                if (fragmentManager == null) return
                if (firstSelectedYearTo) {
                    filterCondition.selectTo = searchCondition.selectTo
                    firstSelectedYearTo = false
                }
                val fragment = SpinnerModelYearDialogFragment()
                val args = Bundle()
                // Same as the "from" picker, but with the upper-bound list. ARG_TYPE 1 routes the
                // result to selectTo.
                args.putParcelable("ARG_SELECTED_ITEM", filterCondition.selectTo)
                args.putSerializable("ARG_DATA", selectY2)
                args.putInt("ARG_TYPE", 1)
                fragment.arguments = args
                fragment.show(fragmentManager!!, SpinnerModelYearDialogFragment.TAG)
            }
        }
    }

    override fun onDialogDismissed(dialog: AlertDialogFragment) {

    }

    /**
     * Returning true consumes the back key. The dialog fades out, and the listener passed here
     * handles what happens after the fade.
     */
    override fun shouldInterceptBackKey(): Boolean {
        val fromAlpha = 1f
        val toAlpha = 0f
        animateDialogAlpha(fromAlpha, toAlpha, SearchFilterDialogFragmentOnBackPressedClosure(this))
        return true
    }

    /**
     * Implemented by a parent fragment that wants to know when the dialog is cancelled.
     */
    interface Callback {
        fun onCancel()
    }

    /**
     * Notified just before the dialog navigates to a category or result screen.
     */
    interface OnMoveFragmentListener {
        fun onMoveFragment()
    }

    companion object {
        /**
         * Used as the previous-screen value passed to the category picker, and exposed publicly
         * through tag.
         */
        private val TAG = SearchFilterDialogFragment::class.java.name
        /**
         * Passed as the duration argument to AnimationHelper.createAlphaAnimator for every fade.
         */
        private const val TIMER = 400
        /**
         * Bundle key under which the working copy is saved and restored.
         */
        private const val ARG_FILTER_CONDITION = "ARG_FILTER_CONDITION"

        val tag: String
            get() {
                return TAG
            }
    }

    /**
     * The alert shown by showAlertMessage only informs the user, so its buttons need no handling
     * here.
     */
    override fun onPositive(dialog: AlertDialogFragment) {}
    override fun onNeutral(dialog: AlertDialogFragment) {}
    override fun onNegative(dialog: AlertDialogFragment) {}

}
