/*
 * Shows a product's details by hosting ProductDetailFragment in R.id.content and passing events to
 * it. onCreate finishes with result 0 when the launching intent has no extras. Otherwise it stores
 * the display width in DMOApplication if none is stored yet, and hands the extras to a new
 * fragment. mIsProductDetailUpdated is set by onProductDetailUpdated or by a successful request
 * 900, read by isProductDetailUpdated and cleared by resetProductDetailUpdated.
 */
package com.solleria.app.activities

import android.content.Intent
import android.graphics.Point
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.solleria.app.R
import com.solleria.app.common.DMOApplication

import dialogs.MessageDialogFragment

import fragments.FragmentNavigator
import fragments.OptionSelectFragment
import fragments.ProductDetailFragment
import fragments.ProductUpdateFragment

class ProductDetailActivity : base.BaseActivity(), OptionSelectFragment.Listener, ProductUpdateFragment.Listener {
    /**
     * Starts false for each new activity instance.
     */
    private var mIsProductDetailUpdated = false

    fun isProductDetailUpdated(): Boolean {
        return this.mIsProductDetailUpdated
    }

    fun resetProductDetailUpdated() {
        this.mIsProductDetailUpdated = false
    }

    override fun onDialogNegativeClick(dialog: DialogFragment) {
    }

    override fun onDialogPositiveClick(dialog: DialogFragment) {
    }

    override fun onProductDetailUpdated() {
        this.mIsProductDetailUpdated = true
    }

    override fun onDialogNeutralClick(dialog: DialogFragment) {
    }

    override fun onDialogCancel(dialog: DialogFragment) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A successful purchase marks the product as updated and shows a confirmation dialog
        if (requestCode == 900) {
            // -1 is Activity.RESULT_OK, so a cancelled purchase sets no flag and shows no dialog.
            if (resultCode == -1) {
                this.mIsProductDetailUpdated = true
                // Any exception while building or showing the dialog is caught, so the forwarding
                // below still runs.
                try {
                    val bundle = Bundle()
                    bundle.putString("ARGS_TITLE", getString(R.string.purchase_successfull_title))
                    bundle.putString("ARGS_MESSAGE", getString(R.string.purchase_successfull_content))
                    bundle.putString("ARGS_POSITIVE", getString(R.string.close))
                    val dialog = MessageDialogFragment.newInstance(bundle, PurchaseDialogListener())
                    val supportFragmentManager: FragmentManager = supportFragmentManager
                    dialog.show(supportFragmentManager, MessageDialogFragment.dialogTag())
                } catch (e: Exception) {
                    e.message
                }
            }
        }
        // Runs for every request code, 900 included, so the fragment gets each result after this
        // activity's own handling.
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right)
        setContentView(R.layout.activity_product_detail)
        val extras = intent.extras
        if (extras == null) {
            // 0 is Activity.RESULT_CANCELED; the return skips the rest of setup.
            setResult(0)
            finish()
            return
        }
        // Store the screen width once if it is not known yet
        if (DMOApplication.instance.screenWidth == 0) {
            val defaultDisplay = windowManager.defaultDisplay
            val point = Point()
            defaultDisplay.getSize(point)
            DMOApplication.instance.screenWidth = point.x
        }
        // bundle is null only on first creation; on recreation the fragment manager restores the
        // fragment, so adding one again would duplicate it.
        if (bundle == null) {
            FragmentNavigator.addFragment(this, ProductDetailFragment.newInstance(extras))
        }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right)
    }

    /**
     * Skipped when R.id.content holds no fragment; a fragment of another type there makes the cast
     * throw.
     */
    override fun onOptionSelected(index: Int) {
        (supportFragmentManager.findFragmentById(R.id.content) as ProductDetailFragment?)?.selectOption(index)
    }

}
