/*
 * Fills a fixed grid of ten camera photo slots from photoList: photos first, then one add slot,
 * then blank slots. Editable local photos are drawn with ImageLoader and the others with Glide.
 * During binding the host fragment decides whether the add slot shows its plus icon. Clicks
 * resolve their adapter position through the attached RecyclerView and go to the OnEventListener,
 * so taps do nothing until a listener is set and the adapter is attached.
 */
package com.solleria.app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.databinding.ItemCameraPhotoBinding
import com.solleria.app.entities.leafs.Photo
import com.solleria.app.fragment.Camera2BasicFragment
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class ExhibitionCameraAdapter(
    private val photoList: ArrayList<Photo>,
    private var fragment: Camera2BasicFragment,
    private val type: Int,
    private val lockPicNum: Int
) : RecyclerView.Adapter<ExhibitionCameraAdapter.ViewHolder>() {
    private var eventListener: OnEventListener? = null
    /**
     * Set while attached and cleared on detach; the click handlers need it to turn a view into a
     * position.
     */
    private var recycler: RecyclerView? = null
    /**
     * Read from a dimension resource each time a holder is created, and used as the padding around
     * the plus icon.
     */
    private var iconPadding = 0

    class ViewHolder(val binding: ItemCameraPhotoBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setOnEventListener(eventListener: OnEventListener?) {
        this.eventListener = eventListener
    }

    interface OnEventListener {
        fun onItemLongClick(position: Int)
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCameraPhotoBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        val viewHolder = ViewHolder(binding)
        iconPadding =
            parent.context.resources.getDimensionPixelSize(R.dimen.camera_plus_icon_padding)
        return viewHolder
    }

    override fun getItemCount(): Int {
        // Fixed number of photo slots
        return 10
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val binding = holder.binding
        // Slots are split by photoList.size: with 3 photos, positions 0 to 2 show photos, 3 is the
        // add slot, and 4 to 9 are blank.
        if (photoList.size > position) {
            val photo = photoList[position]
            if (photo.canEdit) {
                val builder = DisplayImageOptions.Builder()
                builder.considerExifParams(true)
                val options = builder.build()
                // Editable photos are local files, so the resized path gets a file scheme and EXIF
                // orientation is applied.
                ImageLoader.getInstance().displayImage("file://" + photo.pathResize, binding.cameraIcon, options)
                binding.thumbnail.visibility = View.GONE
            } else {
                // Other photos are loaded remotely with the URI scheme forced to https.
                Glide.with(view.context).load(
                    Uri.parse(photo.path)
                        .buildUpon()
                        .scheme("https")
                        .build()
                ).into(binding.cameraIcon)

                val ivThumbnail = binding.thumbnail
                // The thumbnail overlay marks the first lockPicNum slots only when type is 2; with
                // lockPicNum 2, only positions 0 and 1 show it.
                if (type == 2 && position < lockPicNum) {
                    ivThumbnail.visibility = View.VISIBLE
                } else {
                    ivThumbnail.visibility = View.GONE
                }
            }
            binding.container.setOnClickListener { v -> onItemClick(v) }
            if (!photo.isFocus) {
                binding.checkIcon.visibility = View.GONE
            } else {
                binding.checkIcon.visibility = View.VISIBLE
            }
            val imgCamera = binding.cameraIcon
            // Padding and background are cleared because a recycled holder may have been the add
            // slot.
            imgCamera.setPadding(0, 0, 0, 0)
            imgCamera.background = null
        } else if (photoList.size == position) {

            // The add slot reports through onItemLongClick, while filled slots use onItemClick.
            binding.container.setOnClickListener { v -> onItemLongClick(v) }
            binding.checkIcon.visibility = View.GONE
            binding.thumbnail.visibility = View.GONE
            val backgroundColor = ContextCompat.getColor(
                view.context, R.color.plusIconColor
            )
            val imgCamera = binding.cameraIcon
            imgCamera.setBackgroundColor(backgroundColor)

            // The plus image and its padding appear only when the fragment's isHandleLoginExpire
            // returns true; otherwise the slot shows just its background color.
            if (fragment.isHandleLoginExpire()) {
                imgCamera.setImageResource(R.drawable.btn_plus_photo)
                imgCamera.setPadding(
                    iconPadding, iconPadding, iconPadding, iconPadding
                )
            } else {
                imgCamera.setImageDrawable(null)
            }
        } else {
            binding.checkIcon.visibility = View.GONE
            binding.thumbnail.visibility = View.GONE
            binding.container.setOnClickListener(null)
            val imgCamera = binding.cameraIcon
            imgCamera.setImageDrawable(null)
            imgCamera.setBackgroundResource(R.drawable.bg_plus_icon)
            imgCamera.setPadding(0, 0, 0, 0)
        }
    }

    override fun onAttachedToRecyclerView(recycler: RecyclerView) {
        this.recycler = recycler
    }

    override fun onDetachedFromRecyclerView(recycler: RecyclerView) {
        this.recycler = null
    }

    fun onItemClick(v: View?) {
        if (v != null && eventListener != null && recycler != null) {
            // Looks up the position from the clicked view at click time instead of capturing the
            // bound position.
            eventListener!!.onItemClick(recycler!!.getChildAdapterPosition(v))
        }
    }

    fun onItemLongClick(v: View?) {
        if (v != null && eventListener != null && recycler != null) {
            eventListener!!.onItemLongClick(recycler!!.getChildAdapterPosition(v))
        }
    }
}
