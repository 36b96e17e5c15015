/*
 * Shows categories in a RecyclerView, with each row's name, a bracketed formatted item count and
 * an icon chosen by category id, and serves a sticky-headers list. A tap on a row or a call to
 * notifyItemClicked reaches the optional click listener with the row position.
 */
package com.solleria.app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solleria.app.R
import com.solleria.app.entities.leafs.Category
import com.solleria.app.entities.leafs.CategoryIcon
import com.solleria.app.utils.StringUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class CategoryListAdapter(private val categoryList: List<Category>, private val itemClickListener: OnItemClickListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    override fun getItemCount(): Int = categoryList.size

    /**
     * Every position returns header id 0, so the whole list forms one group under a single header.
     */
    override fun getHeaderId(position: Int): Long = 0L

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.list_category_right, viewGroup, false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categ = categoryList[position]
        holder as CategoryListAdapter.ViewHolder
        // An empty name leaves the title unset, so a recycled holder keeps the text of its
        // previous category.
        if (!TextUtils.isEmpty(categ.categoryName)) {
            holder.categTitle.text = categ.categoryName
        }
        val categoryCount = StringUtil.formatPrice(categ.itemCount)
        holder.categCount.text = "(" + categoryCount + ")"

        // category_img
        val img = holder.categImg
        val categoryIconId = categ.categoryId

        // The lookup below scans CategoryIcon for a matching categoryId; when nothing matches,
        // this CATEGORY_OTHER default supplies the icon.
        var category_list_icon: CategoryIcon = CategoryIcon.CATEGORY_OTHER

        for (category_icon in CategoryIcon.values()) {
            if (category_icon.categoryId == categoryIconId) {
                category_list_icon = category_icon
                break
            }
        }

        img.setImageResource(category_list_icon.iconResource())

        // The position is captured at bind time, and a null listener makes taps do nothing.
        val listener = View.OnClickListener { view -> itemClickListener?.onItemClick(view!!, position) }
        holder.itemView.setOnClickListener(listener)
    }

    /**
     * The header is inflated from its own layout, and onBindHeaderViewHolder leaves it as
     * inflated.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeaderViewHolder(inflater.inflate(R.layout.list_category_right_head, parent, false))
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing to bind.
    }

    inner class HeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val categTitle: TextView = itemView.findViewById<TextView>(R.id.txt_categ_main)!!

        val categCount: TextView = itemView.findViewById<TextView>(R.id.tv_categ_count)!!

        val categImg: ImageView = itemView.findViewById<ImageView>(R.id.categ_img)!!

    }

    fun notifyItemClicked(position: Int, view: View) {
        itemClickListener?.onItemClick(view, position)
    }
}
