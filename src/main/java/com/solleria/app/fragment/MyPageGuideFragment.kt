/*
 * Shows a guide menu whose rows open help pages or the open-source license screen. onViewCreated
 * sets the header title and sends clicks from the header and six items to onClick, which compares
 * the clicked view's id against the binding. Most items build a WebViewFragment with an ARG_URL
 * argument and push it one level deeper through the parent fragment manager. The header pops this
 * fragment instead, and the licenses item starts an activity.
 */
package com.solleria.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.customviews.ViewUtils2.createWebViewFragment
import com.solleria.app.databinding.FragmentMyPageGuideBinding

class MyPageGuideFragment : DMOBaseFragment(), View.OnClickListener {
    private var _binding: FragmentMyPageGuideBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        var thisFragment: MyPageGuideFragment? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyPageGuideBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the binding so the destroyed view hierarchy is not retained while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.titleText.text = DMOApplication.instance!!.resources.getString(R.string.menu_guide)

        binding.header.topLayout.visibility = View.VISIBLE
        binding.header.topLayout.setOnClickListener(this)

        binding.item1.setOnClickListener(this)
        binding.item2.setOnClickListener(this)
        binding.item3.setOnClickListener(this)
        binding.item5.setOnClickListener(this)
        binding.item6.setOnClickListener(this)
        binding.item4.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Stays null in the header and licenses branches, so the push at the end is skipped for
        // them.
        var f: DMOBaseFragment? = null
        if (id == binding.header.topLayout.id) {
            removeFragmentFromStack()
            return
        } else if (id == binding.item3.id) {
            f = createWebViewFragment("ARG_URL", "https://www.marketplace.example/guide.html?_SRC=footer_guide", WebViewFragment.Companion)
        } else if (id == binding.item2.id) {
            val bundle = Bundle()
            // The FAQ address comes from the application instance rather than a fixed string, and
            // this is the one web item built without createWebViewFragment.
            bundle.putString("ARG_URL", DMOApplication.instance!!.faqUrl)
            f = WebViewFragment.newInstance(bundle)
        } else if (id == binding.item5.id) {
            f = createWebViewFragment("ARG_URL", "https://www.marketplace.example/kiyaku/?_SRC=footer_kiyaku1", WebViewFragment.Companion)
        } else if (id == binding.item1.id) {
            f = createWebViewFragment("ARG_URL", "https://www.marketplace.example/guide/forapp.html", WebViewFragment.Companion)
        } else if (id == binding.item6.id) {
            f = createWebViewFragment("ARG_URL", "https://www.marketplace.example/ppolicy.html", WebViewFragment.Companion)
        } else if (id == binding.item4.id) {
            val intent = Intent(requireContext(), OssLicensesMenuActivity::class.java)
            OssLicensesMenuActivity.setActivityTitle(getString(R.string.menu_guide))
            startActivity(intent)
        }

        f?.apply {
            // Places the new page one level below this guide: if this fragment is at level 1, the
            // page gets level 2.
            setFragmentLevel(this@MyPageGuideFragment.getFragmentLevel() + 1)
            DMOBaseFragment.showFragment(this@MyPageGuideFragment.parentFragmentManager, this)
        }
    }
}
