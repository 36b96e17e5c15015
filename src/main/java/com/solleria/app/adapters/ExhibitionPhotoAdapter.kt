/*
 * Shows ten numbered, square photo slots: the first photoList.size slots hold photos, the next is
 * an add slot with a plus icon, and the rest are blank. Square sizing follows the largest badge
 * width seen so far, kept in imageWidth across binds. Clicks go through the attached RecyclerView
 * to the OnEventListener and are ignored while either is missing.
 */
package com.solleria.app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.databinding.ItemExhibitionPhotoBinding
import com.solleria.app.entities.leafs.Photo
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class ExhibitionPhotoAdapter(
	private val photoList: ArrayList<Photo>,
	private val type: Int,
	private val lockPicNum: Int
) : RecyclerView.Adapter<ExhibitionPhotoAdapter.ViewHolder>() {
	private var eventListener: OnEventListener? = null
	private var iconPadding = 0
	private var recycler: RecyclerView? = null

	/**
	 * The largest badge width measured so far; it stays 0 until a badge has been laid out.
	 */
	private var imageWidth = 0

	class ViewHolder internal constructor(val binding: ItemExhibitionPhotoBinding) :
		RecyclerView.ViewHolder(binding.root)

	fun setOnEventListener(eventListener: OnEventListener?) {
		this.eventListener = eventListener
	}

	interface OnEventListener {
		fun onItemLongClick(view: View?, position: Int)
		fun onItemClick(view: View?, position: Int)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = ItemExhibitionPhotoBinding.inflate(
			LayoutInflater.from(parent.context), parent
		)
		val viewHolder = ViewHolder(binding)
		iconPadding =
			parent.context.resources.getDimensionPixelSize(R.dimen.camera_plus_icon_padding)
		return viewHolder
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val view = holder.itemView
		val binding = holder.binding
		val badge = binding.badge

		//item of grid view is square
		if(badge.width != 0 || imageWidth != 0) {
			if (imageWidth < badge.width) {
				imageWidth = badge.width
			}
			badge.layoutParams = RelativeLayout.LayoutParams(imageWidth, imageWidth)
		}

		if (photoList.size > position) {
			val photo = photoList[position]
			val ivImage = binding.image
			if (photo.canEdit) {
				val builder = DisplayImageOptions.Builder()
				builder.considerExifParams(true)
				val options = builder.build()
				// Editable photos are local resized files loaded with EXIF orientation; the others
				// go through Glide with an https scheme.
				ImageLoader.getInstance().displayImage("file://" + photo.pathResize, badge, options)
				ivImage.visibility = View.GONE
			} else {
				Glide.with(view.context).load(
					Uri.parse(photo.path)
						.buildUpon()
						.scheme("https")
						.build()
				).into(badge)

				// The image overlay shows only on the first lockPicNum slots, and only when type
				// is 2.
				if (type == 2 && position < lockPicNum) {
					ivImage.visibility = View.VISIBLE
				} else {
					ivImage.visibility = View.GONE
				}
			}
			binding.container.setOnClickListener { v ->
				if (eventListener != null && recycler != null) {
					// A filled slot reports through onItemLongClick and the add slot through
					// onItemClick; the position is read from the view at click time.
					v?.let { eventListener!!.onItemLongClick(v, recycler!!.getChildAdapterPosition(v)) }

				}
			}

			badge.setPadding(0, 0, 0, 0)
		} else if (photoList.size == position) {

			binding.container.setOnClickListener { v ->
				if (eventListener != null && recycler != null) {
					v?.let { eventListener!!.onItemClick(v, recycler!!.getChildAdapterPosition(v)) }
				}
			}
			badge.setImageResource(R.drawable.plus_icon)
			badge.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
		} else {
			// Blank slots drop the listener so that a recycled holder does not keep an earlier
			// slot's click.
			binding.container.setOnClickListener(null)
			badge.setImageDrawable(null)
			badge.setPadding(0, 0, 0, 0)
		}
		// The caption is the 1-based slot number, so position 0 shows 1, and blank slots are
		// numbered as well.
		val number = (position + 1).toString()
		binding.caption.text = number
	}

	override fun onAttachedToRecyclerView(recycler: RecyclerView) {
		this.recycler = recycler
	}

	override fun onDetachedFromRecyclerView(recycler: RecyclerView) {
		this.recycler = null
	}

	// Release pending image loads of the recycled view
	override fun onViewRecycled(holder: ViewHolder) {
		val glide = Glide.with(holder.itemView.context)
		glide.clear(holder.binding.badge)
		val imageLoader = ImageLoader.getInstance()
		imageLoader.cancelDisplayTask(holder.binding.badge)
	}

	override fun getItemCount(): Int {
		// Fixed number of photo slots
		return 10
	}

	/** Click on the "add photo" slot */
	fun onItemClick(v: View) {
		if (eventListener != null && recycler != null) {
			eventListener!!.onItemClick(v, recycler!!.getChildAdapterPosition(v))
		}
	}

	/** Click on a filled photo slot */
	fun onItemLongClick(v: View) {
		if (eventListener != null && recycler != null) {
			eventListener!!.onItemLongClick(v, recycler!!.getChildAdapterPosition(v))
		}
	}
}
