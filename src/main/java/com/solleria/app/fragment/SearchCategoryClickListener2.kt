package com.solleria.app.fragment

import android.view.View

class SearchCategoryClickListener2(private val fragment: SearchCategoryListFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.M!!.y0()
            1 -> fragment.M!!.y0()
            else -> {
                val vf = SpeechRecognitionFragment()
                with(vf) {
                    fragmentLevel = fragment.fragmentLevel + 1
                }
                DMOBaseFragment.showFragment(fragment.r0()!!.supportFragmentManager, vf)
            }
        }
    }
}
