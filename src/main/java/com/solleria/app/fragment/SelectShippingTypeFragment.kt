/*
 * Lets the user choose between two shipping options and returns the choice to the target fragment.
 * tempIsFreeShipping holds the choice, and setFreeShipping keeps it in step with the two icons.
 * The starting value comes from saved state or, on first display, from
 * ExhibitionActivity.productRequest.shipFeeFreeFlg. Tapping the subtitle delivers the choice with
 * code 1100 under INTENT_RESULT_KEY and pops the fragment, while back pops it without a result.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.R
import com.solleria.app.activities.ExhibitionActivity
import com.solleria.app.databinding.FragmentSelectShippingTypeBinding

class SelectShippingTypeFragment : DMOBaseFragment(), View.OnClickListener {
    private var _binding: FragmentSelectShippingTypeBinding? = null
    /**
     * Holds the current choice, saved and restored under SAVE_IS_FREE_SHIPPING.
     */
    private var tempIsFreeShipping = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectShippingTypeBinding.inflate(inflater, container!!)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVE_IS_FREE_SHIPPING, tempIsFreeShipping)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding!!.header.backButton.setOnClickListener(this);
        _binding!!.header.subtitleView.setOnClickListener(this);
        _binding!!.header.titleView.setText(R.string.select_shipping_type_title)
        _binding!!.firstOption.setOnClickListener(this);
        _binding!!.secondOption.setOnClickListener(this);

        if (savedInstanceState != null) {
            tempIsFreeShipping = savedInstanceState.getBoolean(SAVE_IS_FREE_SHIPPING);
            setFreeShipping(tempIsFreeShipping);
        } else {
            // A flag of 0 selects the second option. Any other value, or a host other than
            // ExhibitionActivity, selects the first. With an ExhibitionActivity host,
            // productRequest must be non-null or the !! throws.
            if (activity is ExhibitionActivity && (ExhibitionActivity.productRequest!!.shipFeeFreeFlg == 0)) {
                setFreeShipping(false)
            } else {
                setFreeShipping(true)
            }
        }
    }

    override fun onClick(v: View) {
        val v_id = v.id
        if (v_id == _binding!!.header.backButton.id) {
            removeFragmentFromStack()
        } else if (v_id == _binding!!.header.subtitleView.id) {
            val intent = Intent().apply {
                putExtra(
                    "INTENT_RESULT_KEY",
                    tempIsFreeShipping
                )
            }
            // Calls the target's onActivityResult directly, so a target fragment must be set
            // before this tap.
            targetFragment!!.onActivityResult(1100, Activity.RESULT_OK, intent)
            removeFragmentFromStack()
        } else if (v_id == _binding!!.firstOption.id) {
            setFreeShipping(true)
        } else if (v_id == _binding!!.secondOption.id) {
            setFreeShipping(false)
        }
    }

    /**
     * Exactly one of the two icons is visible after each call.
     */
    fun setFreeShipping(value: Boolean) {
        if (value) {
            tempIsFreeShipping = true
            _binding!!.firstIcon.visibility = View.VISIBLE
            _binding!!.secondIcon.visibility = View.INVISIBLE
        } else {
            tempIsFreeShipping = false
            _binding!!.firstIcon.visibility = View.INVISIBLE
            _binding!!.secondIcon.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val SAVE_IS_FREE_SHIPPING = "SAVE_IS_FREE_SHIPPING"
    }
}
