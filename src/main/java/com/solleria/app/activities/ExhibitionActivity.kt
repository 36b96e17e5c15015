/*
 * Hosts the listing flow: depending on the TYPE extra it shows either an ExhibitionFragment or a
 * ReExhibitionFragment and copies the launching intent's extras into that fragment's arguments,
 * often under different keys. A single ProductRequest lives in the companion object, so it is
 * shared process-wide rather than per instance. onCreate sets it, onSaveInstanceState stores it,
 * and onDestroy clears it unless keepProductRequest was called first. Activity results are
 * forwarded to the current fragment, and the root, footer and content views are padded from
 * system-bar and cutout insets.
 */
package com.solleria.app.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.facebook.R
import com.solleria.app.databinding.ActivityExhibitionBinding
import com.solleria.app.dialog.AlertDialogFragment
import com.solleria.app.entities.leafs.ProductRequest
import com.solleria.app.fragment.AuctionManagementFragment
import com.solleria.app.fragment.DMOBaseFragment
import com.solleria.app.fragment.ExhibitionFragment
import com.solleria.app.fragment.ReExhibitionFragment
import com.solleria.app.utils.DMOLog

class ExhibitionActivity : DMOBaseActivity(), AuctionManagementFragment.OnProductDetailUpdatedListener {

    companion object {

        /**
         * Intent extra keys and TYPE values. The setters are private, so code outside the
         * companion can read these but not reassign them.
         */
        var TYPE = "TYPE"
            private set
        var EXHIBITION = 1
            private set
        var RE_EXHIBITION = 2
            private set
        var ITEM_ID = "ITEM_ID"
            private set
        var ISFROM_MYPAGE = "ISFROM_MYPAGE"
            private set
        var ARG_RESPONSE = "ARG_RESPONSE"
            private set
        const val ARG_THUMBNAIL = "THUMBNAIL"
        var ARG_BID_NUM = "ARG_BID_NUM"
            private set

        /**
         * The ProductRequest being built by the hosted fragments. It is a companion member, so
         * every instance and any other code in the process sees the same object.
         */
        var productRequest: ProductRequest? = null

        val currentProductRequest: ProductRequest?
            get() = productRequest
    }


    private lateinit var binding: ActivityExhibitionBinding

    var isProductDetailUpdated: Boolean = false
        private set

    /**
     * When false, the next onDestroy leaves the shared productRequest in place instead of clearing
     * it. keepProductRequest sets it to false.
     */
    private var isNeedReleaseProductRequestObj = true

    /**
     * Shows a notice dialog when request 900 returns successfully.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 900 with RESULT_OK, an ExhibitionFragment in the content container is
        // refreshed through setAvailSt, then a notice dialog is shown. Only its negative callback
        // dismisses it, and any exception while building or showing it is logged.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            if (supportFragmentManager.findFragmentById(R.id.content) != null && supportFragmentManager.findFragmentById(R.id.content) is ExhibitionFragment)
                (supportFragmentManager.findFragmentById(R.id.content) as ExhibitionFragment).setAvailSt()
            try {
                val bundle = Bundle()
                bundle.putString("ARGS_TITLE", getString(com.solleria.app.R.string.exhibition_exit_title))
                bundle.putString("ARGS_MESSAGE", getString(com.solleria.app.R.string.exhibition_exit_message))
                bundle.putString("ARGS_POSITIVE", getString(com.solleria.app.R.string.dialog_button_ok))
                val alertDialogFragment = AlertDialogFragment.newInstance(bundle, object : AlertDialogFragment.OnAlertDialogActionListener {
                    override fun onPositive(dialog: AlertDialogFragment) {}
                    override fun onNegative(dialog: AlertDialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onNeutral(dialog: AlertDialogFragment) {}
                    override fun onDialogDismissed(dialog: AlertDialogFragment) {}
                })
                alertDialogFragment.show(supportFragmentManager, AlertDialogFragment.tag)
            } catch (e: Exception) {
                DMOLog.e(e.message)
            }

        }

        // Every result, whatever its request code, is passed on to the fragment in the content
        // container, if there is one.
        val fragment = supportFragmentManager.findFragmentById(R.id.content) as DMOBaseFragment?
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        binding = ActivityExhibitionBinding.inflate(layoutInflater)

        // Keep the keyboard hidden when the screen opens
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setContentView(binding.root)

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(this@ExhibitionActivity, v, insets)
        }

        // The container takes focus at startup, together with the ALWAYS_HIDDEN soft-input mode
        // above.
        binding.container.requestFocus()

        // Restore the shared request from the saved state, or start a new one
        productRequest = if (savedInstanceState != null && savedInstanceState.containsKey("productRequest")) {
            // This runs on every creation, including fresh launches, so the shared request is
            // always replaced here. Without a saved "productRequest" key it becomes a new empty
            // ProductRequest.
            savedInstanceState.get("productRequest") as ProductRequest
        } else {
            ProductRequest()
        }

        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them with their arguments.
        if (null == savedInstanceState) {
            val argument = intent.extras
            if (argument != null) {

                // A missing TYPE counts as EXHIBITION, and any value other than EXHIBITION leads
                // to the re-exhibition branch.
                val type = argument.getInt(TYPE, EXHIBITION)

                if (type == EXHIBITION) {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        ARG_RESPONSE,
                        argument.getSerializable(ARG_RESPONSE)
                    )

                    // Missing extras become 0 or "", so the fragment always receives these three
                    // keys.
                    val diversionId:Int = argument.getInt("DIVERSION_ITEM_ID", 0)
                    val aiId:String = argument.getString("ARG_AI_ID", "")
                    val aiType:String = argument.getString("ARG_AI_TYPE", "")

                    bundle.putInt("ARG_DIVERSION_ITEM_ID", diversionId)
                    bundle.putString("ARG_AI_ID", aiId)
                    bundle.putString("ARG_AI_TYPE", aiType)

                    val fragment = ExhibitionFragment()
                    fragment.arguments = bundle
                    DMOBaseFragment.showFragmentInActivity(this, fragment)
                } else {
                    // Non-null here because the shared request was assigned a few lines above. A
                    // re-exhibition starts with isDeliveryMethodDefault set to false.
                    val productRequest = ExhibitionActivity.productRequest!!
                    productRequest.isDeliveryMethodDefault = false
                    val bundle = Bundle()
                    bundle.putInt(
                        "ARG_ITEM_ID", argument.getInt(
                            ITEM_ID, 0
                        )
                    )
                    bundle.putBoolean(
                        "ARG_MYPAGE",
                        argument.getBoolean(ISFROM_MYPAGE, false)
                    )
                    bundle.putSerializable(
                        ARG_RESPONSE,
                        argument.getSerializable(ARG_RESPONSE)
                    )
                    bundle.putString(
                        "ARG_THUMBNAIL",
                        argument.getString(ARG_THUMBNAIL, "")
                    )
                    bundle.putInt(
                        ARG_BID_NUM, argument.getInt(
                            ARG_BID_NUM, 0
                        )
                    )

                    val fragment = ReExhibitionFragment()
                    fragment.arguments = bundle
                    DMOBaseFragment.showFragmentInActivity(this, fragment)
                }
            } else {
                // With no extras at all, a plain ExhibitionFragment is shown with no arguments.
                val fragment = ExhibitionFragment()
                DMOBaseFragment.showFragmentInActivity(this, fragment)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipping the release applies to one destroy only, after which the flag goes back to its
        // default of true.
        if (isNeedReleaseProductRequestObj) {
            productRequest = null
        } else {
            isNeedReleaseProductRequestObj = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so it is part of the saved state. When the request is null the key
        // is left out, and onCreate then builds a new one.
        if (null != productRequest) {
            outState.putSerializable("productRequest", productRequest)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onPositive(dialog: AlertDialogFragment) {

    }

    override fun onNegative(dialog: AlertDialogFragment) {

    }

    override fun onNeutral(dialog: AlertDialogFragment) {

    }

    override fun onDialogDismissed(dialog: AlertDialogFragment) {

    }


    /**
     * ======================================================================
     * ProductDetailUpdatedListener interface
     * ======================================================================
     */

    override fun onProductDetailUpdated() {
        isProductDetailUpdated = true
    }

    fun keepProductRequest() {
        isNeedReleaseProductRequestObj = false
    }

    fun resetProductDetailUpdated(type: Boolean = false) {
        isProductDetailUpdated = false
    }

    /**
     * Starts over with a fresh shared request and a new ExhibitionFragment with no arguments,
     * discarding whatever was entered before.
     */
    fun startExhibition() {
        productRequest = null
        productRequest = ProductRequest()

        val fragment = ExhibitionFragment()
        DMOBaseFragment.showFragmentInActivity(this, fragment)
    }

    private fun applyInsets(
        activity: ExhibitionActivity,
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Root padding is left = bars + cutout, top = 0, right = bars + cutout, bottom = bars. The
        // top inset is given to footerView's height and to the content's top padding instead.
        // Example: a 24px status bar, 48px navigation bar and 30px left cutout give the root
        // padding (30, 0, 0, 48), a footer 24px high and content top padding of 24.
        val systemBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val extraInset = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        v.setPadding(systemBarsInset.left + extraInset.left, 0, systemBarsInset.right + extraInset.right, systemBarsInset.bottom)
        activity.binding.footerView.layoutParams = activity.binding.footerView.layoutParams.apply {
            this.height = systemBarsInset.top
        }
        activity.binding.content.setPadding(0, systemBarsInset.top, 0, 0)
        // The insets are returned without being consumed, so child views still receive them.
        return insets
    }
}
