/*
 * Debug screen that shows three boolean preferences as switches, closes from its header, and opens
 * a product detail for an id typed into a text field. The view binding is created in onCreateView,
 * filled in onViewCreated and onActivityCreated, and cleared in onDestroyView. Every _binding!!
 * therefore holds only between those two points. Each switch change goes to a DebugToggleListener
 * picked by index.
 */
package com.solleria.app.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentDebugSettingsBinding

/**
 * Debug settings fragment
 */
@SuppressLint("UseRequireInsteadOfGet")
class DebugSettingsFragment : DMOBaseFragment(), View.OnClickListener {

    private var _binding: FragmentDebugSettingsBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Init debug UI
        val isShowRepro = DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_IS_SHOW_REPRO", false)
        val isShowFacebook = DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_IS_SHOW_FB", false)
        val isShowReco = DMOApplication.instance.sharePreferenceHelper!!.getBoolean("KEY_IS_SHOW_RECO", false)

        // Pairing: switchThird shows KEY_IS_SHOW_REPRO, switchFirst KEY_IS_SHOW_FB and
        // switchSecond KEY_IS_SHOW_RECO. Keys never stored show as unchecked.
        _binding!!.switchThird.switchButton.isChecked = isShowRepro
        _binding!!.switchFirst.switchButton.isChecked = isShowFacebook
        _binding!!.switchSecond.switchButton.isChecked = isShowReco
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null container throws here, so this fragment must be added into a parent view.
        _binding= FragmentDebugSettingsBinding.inflate(inflater, container!!)
        val rootView: View = _binding!!.root

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * onViewCreated runs before onActivityCreated, so these listeners are attached before the
     * stored states are applied. A stored true therefore fires its listener once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Init header UI
        _binding!!.header.titleText.visibility = View.VISIBLE
        _binding!!.header.titleText.text = "\u30c7\u30d0\u30c3\u30b0\u8a2d\u5b9a"
        _binding!!.header.topLayout.visibility = View.VISIBLE
        _binding!!.header.topLayout.setOnClickListener(this)

        // Init content UI
        _binding!!.titleText.setOnClickListener(this)
        _binding!!.descriptionText.text = "www.shop.example/"

        _binding!!.contentLayout.visibility = View.VISIBLE
        // Indexes do not follow the switch names: switchThird gets 0, switchFirst 1 and
        // switchSecond 2.
        _binding!!.switchThird.switchButton.setOnCheckedChangeListener(DebugToggleListener(0))
        _binding!!.switchFirst.switchButton.setOnCheckedChangeListener(DebugToggleListener(1))
        _binding!!.switchSecond.switchButton.setOnCheckedChangeListener(DebugToggleListener(2))
    }

    /**
     * The header closes this screen. titleText opens ProductDetailFragment one level deeper; for
     * example, typing 42 at level 1 gives ARG_PRODUCT_ID 42 at level 2.
     */
    override fun onClick(v: View) {
        if (v.id == _binding!!.header.topLayout.id)
            removeFragmentFromStack()
        else if (v.id == _binding!!.titleText.id) {
            // An empty field does nothing.
            if (TextUtils.isEmpty(_binding!!.editText.text.toString())) return
            val bundle = Bundle()
            bundle.putInt("ARG_PRODUCT_ID", _binding!!.editText.text.toString().toInt())
            val fragment: DMOBaseFragment = ProductDetailFragment.newInstance(bundle)
            fragment.setFragmentLevel(getFragmentLevel() + 1)

            showFragment(activity!!.supportFragmentManager, fragment)
        }
    }

    companion object
}
