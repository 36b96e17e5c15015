/*
 * Click handler whose type picks the action. Types 0 and 1 pop the parent back stack. Any other
 * value opens a SpeechRecognitionFragment one level deeper, through the activity's fragment
 * manager.
 */
package com.solleria.app.fragment

import android.view.View

class SearchCategoryClickListener2(private val fragment: SearchCategoryListFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.parentFragmentManager.popBackStack()
            1 -> fragment.parentFragmentManager.popBackStack()
            else -> {
                val vf = SpeechRecognitionFragment()
                with(vf) {
                    setFragmentLevel(fragment.getFragmentLevel() + 1)
                }
                DMOBaseFragment.showFragment(fragment.requireActivity().supportFragmentManager, vf)
            }
        }
    }
}
