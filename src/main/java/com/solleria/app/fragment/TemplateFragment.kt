/*
 * Lets the user pick a description template for a category and sale method. Each view creation
 * posts the template-list request, and the handler here takes the answer as a TemplateEvent on the
 * main thread while the fragment is registered between onStart and onStop. The handler flattens
 * the user and system lists into rows, putting each list's title string before it when the list is
 * non-empty. The adapter picks each row's type from whether the row is a String. Tapping a
 * template hands it to the target fragment with request code 2200 and closes the screen.
 */
package com.solleria.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentTemplateBinding
import com.solleria.app.databinding.TemplateHeaderItemBinding
import com.solleria.app.databinding.TemplateItemBinding
import com.solleria.app.entities.ItemCommentModelListResponse
import com.solleria.app.entities.leafs.ItemCommentModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品説明のテンプレート選択画面. 選んだテンプレートを TEMPLATE_RESULT_ITEM_KEY で呼び出し元 (requestCode 2200) に返す.
 */
class TemplateFragment : DMOBaseFragment() {

    private var _binding: FragmentTemplateBinding? = null
    private val binding get() = _binding!!
    private var categoryId = 0
    private var salesWay: String? = null
    /**
     * Mixed rows in display order: String section titles and ItemCommentModel templates.
     */
    private val rows = ArrayList<Any>()

    /** テンプレート一覧 API の結果 (成功なら response、失敗なら error) */
    inner class TemplateEvent {
        // Exactly one of response and error is set, depending on which constructor built the
        // event.
        val response: ItemCommentModelListResponse?
        val error: VolleyError?

        constructor(response: ItemCommentModelListResponse) {
            this.response = response
            this.error = null
        }

        constructor(error: VolleyError) {
            this.response = null
            this.error = error
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give category 0 and no sale method, which is then sent as an empty
        // value.
        categoryId = arguments?.getInt("CATEGORY_ID_KEY") ?: 0
        salesWay = arguments?.getString("SALES_WAY")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTemplateBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = getString(R.string.template_manager_title)
        binding.actionButton.setOnClickListener { removeFragmentFromStack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = TemplateAdapter()
        // Requested on every view creation, so coming back to the screen fetches the list again.
        requestTemplateList()
    }

    override fun onStart() {
        super.onStart()
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun requestTemplateList() {
        showProgressDialog()
        val body = "category_id=" + categoryId + "&sales_way=" + (salesWay ?: "")
        val callback = TemplateCallback(this)
        val request = GsonRequest(
            Request.Method.POST, URL_TEMPLATE_LIST, ItemCommentModelListResponse::class.java,
            callback, callback, body
        )
        DMOApplication.enqueueRequest(request)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateEvent) {
        // The dialog is dismissed before the checks, so it closes even when the view is already
        // gone.
        dismissProgressDialog()
        if (!isAdded || _binding == null) {
            return
        }
        val response = event.response
        // A null response means the event was built from an error.
        if (response == null) {
            showErrorForNetwork(23)
            return
        }
        if (handleResponseError(response, 0)) {
            return
        }
        // Rows are rebuilt from scratch; with 2 user templates and no system templates the list is
        // one title row and 2 template rows, 3 in all.
        rows.clear()
        val user = response.userTmplList
        if (!user.isNullOrEmpty()) {
            rows.add(getString(R.string.template_user_title))
            rows.addAll(user)
        }
        val system = response.systemTmplList
        if (!system.isNullOrEmpty()) {
            rows.add(getString(R.string.template_system_title))
            rows.addAll(system)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun selectTemplate(model: ItemCommentModel) {
        if (!isClickAllowed()) {
            return
        }
        val intent = Intent()
        intent.putExtra("TEMPLATE_RESULT_ITEM_KEY", model as java.io.Serializable)
        // The result is given by calling the target's onActivityResult directly with 2200, so the
        // target gets it before this screen is removed.
        targetFragment?.onActivityResult(2200, Activity.RESULT_OK, intent)
        removeFragmentFromStack()
    }

    private inner class TemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class HeaderHolder(val binding: TemplateHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
        inner class ItemHolder(val binding: TemplateItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * A String row is a section title (type 0); any other row is a template (type 1).
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is String) 0 else 1

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) HeaderHolder(TemplateHeaderItemBinding.inflate(inflater, parent))
            else ItemHolder(TemplateItemBinding.inflate(inflater, parent))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (holder is HeaderHolder) {
                holder.binding.headerTitle.text = row as String
            } else if (holder is ItemHolder) {
                val model = row as ItemCommentModel
                holder.binding.nameText.text = model.title
                holder.binding.descriptionText.text = model.msgStr
                // The tag and price areas of the item layout are hidden for template rows.
                holder.binding.tagLayout.visibility = View.GONE
                holder.binding.priceLayout.visibility = View.GONE
                holder.binding.root.setOnClickListener { selectTemplate(model) }
            }
        }
    }

    companion object {
        private const val URL_TEMPLATE_LIST = "https://www.auction.example/ServiceApi/V2/_getItemCommentModelList"
    }
}
