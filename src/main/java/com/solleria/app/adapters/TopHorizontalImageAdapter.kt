/*
 * Binds section items into a horizontal RecyclerView of image cards, choosing one of two card
 * layouts for the whole adapter from a Repro remote config value read at construction. Each bind
 * picks an image source in priority order: the big thumbnail with a price or bid label, then a
 * carousel image URL resolved against the base URL; otherwise the card's image is cleared and
 * hidden. Clicks on the image part used by the current layout are forwarded to the listener set
 * through setImageListener, together with the section id given to the constructor.
 */
package com.solleria.app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solleria.app.R
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.ItemTopHorizontalImageBinding
import com.solleria.app.entities.leafs.SectionItemList
import com.solleria.app.utils.StringUtil
import com.nostra13.universalimageloader.core.ImageLoader

import io.repro.android.Repro

class TopHorizontalImageAdapter(private val sectionId: Int,
        list: ArrayList<SectionItemList>, url: String) :
        RecyclerView.Adapter<TopHorizontalImageAdapter.ViewHolder>() {
    private var sectionList: ArrayList<SectionItemList> = ArrayList()
    private var imageListener: OnTopImageClickListener? = null
    /**
     * True selects grid A (secondImage), false grid B (firstImage inside container); it stays A
     * when the remote value is empty.
     */
    private var isTrimmingGridA = true
    private val baseUrl: String

    init {
        this.sectionList = list
        baseUrl = url
        val config = Repro.getRemoteConfig()
        val gridType = config[DMOApplication.instance.applicationContext.getString(R.string.remote_get_trimmming_grid_type)].asString()
        if (!TextUtils.isEmpty(gridType)) {
            // Only the exact value "B" switches to grid B; for example "A" or "b" keep grid A.
            isTrimmingGridA = gridType != "B"
        }
    }

    interface OnTopImageClickListener {
        fun onImageClicked(view: View, item: SectionItemList, sectionId: Int)
    }

    fun setImageListener(imageListener: OnTopImageClickListener?) {
        this.imageListener = imageListener
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val binding: ItemTopHorizontalImageBinding

        constructor(binding: ItemTopHorizontalImageBinding, context: Context?) : super(binding.root) {
            this.binding = binding
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = sectionList[position]
        // Both image branches set visibility back to VISIBLE because a recycled holder may have
        // been hidden by the empty-image branch below.
        if (!TextUtils.isEmpty(item.bigThumbnail)) {
            if (isTrimmingGridA) {
                binding.secondImage.visibility = View.VISIBLE
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(item.bigThumbnail, binding.secondImage)
            } else {
                binding.container.visibility = View.VISIBLE
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(item.bigThumbnail, binding.firstImage)
            }
            // A flag of 1 shows the bid label in place of the formatted price.
            if (item.isBlindAuctionItem == 1) {
                val context = binding.root.context
                val title = StringBuilder(context.getString(R.string.text_bidable))
                binding.title.text = title
            } else {
                binding.title.text = StringUtil.formatPrice(item.price.toString())
            }
        } else if (!TextUtils.isEmpty(item.caroucelImgUrl)) {
            val imageUrl: String?
            if (item.caroucelImgUrl!!.startsWith("http")) {
                imageUrl = item.caroucelImgUrl
            } else {
                imageUrl = baseUrl + item.caroucelImgUrl
            }
            binding.title.text = ""
            if (isTrimmingGridA) {
                binding.secondImage.visibility = View.VISIBLE
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(imageUrl, binding.secondImage)
            } else {
                binding.container.visibility = View.VISIBLE
                val imageLoader = ImageLoader.getInstance()
                imageLoader.displayImage(imageUrl, binding.firstImage)
            }
        } else {
            // The pending load is cancelled before clearing, so a slow download for the item this
            // holder showed earlier cannot land in the view after it is reset.
            binding.title.text = ""
            if (isTrimmingGridA) {
                ImageLoader.getInstance().cancelDisplayTask(binding.secondImage)
                binding.secondImage.setImageDrawable(null)
                binding.secondImage.visibility = View.GONE
            } else {
                ImageLoader.getInstance().cancelDisplayTask(binding.firstImage)
                binding.firstImage.setImageDrawable(null)
                binding.container.visibility = View.GONE
            }
        }
        // The click listener goes only on the view used by the current grid type, and a new
        // listener per bind captures the current item.
        if (isTrimmingGridA) {
            binding.secondImage.setOnClickListener(
                    TopHorizontalImageClickListener(item, IMAGE_GRID_STATUS_A))
        } else {
            binding.container.setOnClickListener(
                    TopHorizontalImageClickListener(item, IMAGE_GRID_STATUS_B))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
                .run {
                    ItemTopHorizontalImageBinding.inflate(this, parent)
                }
        return ViewHolder(inflater, parent.context)
    }

    /**
     * Both grid statuses end in the same onImageClicked call with this adapter's sectionId; the
     * status only chooses which method runs. Clicks are dropped while no listener is set.
     */
    internal inner class TopHorizontalImageClickListener(private val item: SectionItemList, private val imageGridStatus: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (imageGridStatus) {
                IMAGE_GRID_STATUS_A -> onGridImageClick(item, view)
                IMAGE_GRID_STATUS_B -> onListImageClick(item, view)
            }
        }

        fun onGridImageClick(item: SectionItemList, view: View) {
            if (imageListener != null) {
                imageListener!!.onImageClicked(view, item, sectionId)
            }
        }

        fun onListImageClick(item: SectionItemList, view: View) {
            if (imageListener != null) {
                imageListener!!.onImageClicked(view, item, sectionId)
            }
        }

    }

    companion object {
        private val IMAGE_GRID_STATUS_A = 0
        private val IMAGE_GRID_STATUS_B = 1
    }
}
