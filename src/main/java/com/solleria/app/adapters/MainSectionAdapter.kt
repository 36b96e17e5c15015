/*
 * Lays out a fixed header view at position 0 and one section row per TopSectionList after it, so
 * adapter positions are list indices plus one. Each section row gets its own horizontal
 * TopHorizontalImageAdapter. Image taps from that adapter come back through onImageClicked and are
 * forwarded to the OnTopImageListener, while the more button reports its section to
 * OnMoreBtnClickListener. Either listener may be null, in which case its taps do nothing.
 */
package com.solleria.app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.common.GlideLoader
import com.solleria.app.databinding.ItemTopSectionBinding
import com.solleria.app.entities.leafs.SectionItemList
import com.solleria.app.entities.leafs.TopSectionList

/** The section (campaign) tab: a header view, then one row per section with its title, comment, image carousel and "more" button. */
class MainSectionAdapter(
    private val sectionList: ArrayList<TopSectionList>,
    private val baseUrl: String,
    private val headerView: View
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), TopHorizontalImageAdapter.OnTopImageClickListener {

    private var onMoreBtnClickListener: OnMoreBtnClickListener? = null
    private var onTopImageListener: OnTopImageListener? = null

    interface OnMoreBtnClickListener {
        fun onMoreBtnClicked(section: TopSectionList)
    }

    interface OnTopImageListener {
        fun onImageClicked(item: SectionItemList, sectionId: Int)
    }

    fun setOnMoreBtnClickListener(listener: OnMoreBtnClickListener?) {
        onMoreBtnClickListener = listener
    }

    fun setOnTopImageListener(listener: OnTopImageListener?) {
        onTopImageListener = listener
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SectionViewHolder(val binding: ItemTopSectionBinding) : RecyclerView.ViewHolder(binding.root) {
        val recyclerView: RecyclerView = binding.root.findViewById<RecyclerView>(R.id.container_0353)!!
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_SECTION

    /**
     * The extra slot is the header, so an empty section list still shows the header alone.
     */
    override fun getItemCount(): Int = sectionList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            (headerView.parent as? ViewGroup)?.removeView(headerView)
            return HeaderViewHolder(headerView)
        }
        val binding = ItemTopSectionBinding.inflate(LayoutInflater.from(parent.context), parent)
        val holder = SectionViewHolder(binding)
        // The layout manager is set once per holder, while the carousel adapter is replaced on
        // every bind.
        holder.recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is SectionViewHolder) return
        // This applies the header offset. For example, position 3 shows sectionList[2].
        val section = sectionList[position - 1]
        val binding = holder.binding
        binding.firstText.text = section.title
        binding.secondText.text = section.comment
        binding.secondText.visibility = if (TextUtils.isEmpty(section.comment)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(section.campaignURL)) {
            binding.card.visibility = View.VISIBLE
            // Relative campaign paths get baseUrl prefixed, so "/c/1.png" becomes baseUrl +
            // "/c/1.png". Anything starting with http, https included, is used as is.
            val url = if (section.campaignURL!!.startsWith("http")) section.campaignURL else baseUrl + section.campaignURL
            GlideLoader.loadImage(binding.root.context, url, binding.image)
        } else {
            binding.card.visibility = View.GONE
        }
        // A null item list falls back to an empty one, which gives an empty carousel.
        val imageAdapter = TopHorizontalImageAdapter(section.sectionId, section.sectionItemList ?: ArrayList(), baseUrl)
        imageAdapter.setImageListener(this)
        holder.recyclerView.adapter = imageAdapter
        // The lambda captures this bind's section, so a rebound holder reports its new section.
        binding.button.setOnClickListener { onMoreBtnClickListener?.onMoreBtnClicked(section) }
    }

    /**
     * The tapped view is dropped here, and only the item and section id reach the outside
     * listener.
     */
    override fun onImageClicked(view: View, item: SectionItemList, sectionId: Int) {
        onTopImageListener?.onImageClicked(item, sectionId)
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SECTION = 1
    }
}
