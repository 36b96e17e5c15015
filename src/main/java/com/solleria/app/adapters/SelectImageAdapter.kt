/*
 * Backs an image-picker grid with one square thumbnail per Photo, loaded asynchronously through
 * Universal Image Loader, plus a marker showing whether that photo is selected. Views are recycled
 * through a Holder kept in the view tag. Each getView call resets the image and starts a thumbnail
 * load that falls back to the full image if it fails. It then sets the marker from
 * photo.isSelected.
 */
package com.solleria.app.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.solleria.app.R
import com.solleria.app.customviews.SquareImageView
import com.solleria.app.entities.leafs.Photo
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class SelectImageAdapter(
    private val context: Context,
    private val photos: ArrayList<Photo>
) : BaseAdapter() {

    override fun getCount(): Int {
        return photos.size
    }

    override fun getItem(position: Int): Any {
        return photos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled view carries its Holder in its tag, so only new views are inflated and have their
     * children looked up.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: Holder
        val view: View
        if (convertView == null) {
            holder = Holder()
            view = View.inflate(context, R.layout.item_select_image, null)
            holder.ivThumb = view.findViewById<SquareImageView>(R.id.sym_image)!!
            holder.ivSelected = view.findViewById<ImageView>(R.id.sym_image_selected)!!
            view.findViewById<View>(R.id.sym_loading_container)
            view.tag = holder
        } else {
            holder = convertView.tag as Holder
            view = convertView
        }
        val photo = photos[position]
        // 存在しないなら灰色画像
        holder.ivThumb.setImageResource(R.drawable.empty_photo)
        val builder = DisplayImageOptions.Builder()
        // Thumbnails are decoded subsampled by an integer factor, cached in memory and oriented
        // according to their EXIF data.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        builder.cacheInMemory(true)
        builder.considerExifParams(true)
        val options = builder.build()
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(
            "file://" + photo.pathThumb, ImageViewAware(holder.ivThumb), options,
            object : ImageLoadingListener {
                override fun onLoadingStarted(s: String?, view: View?) {
                }

                override fun onLoadingCancelled(s: String?, view: View?) {
                }

                override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                }

                // If the thumbnail file cannot be loaded, the full-size image at photo.path is
                // loaded with the same options and no listener, so a second failure is not
                // retried.
                override fun onLoadingFailed(s: String?, view: View?, reason: FailReason?) {
                    val imageLoader = ImageLoader.getInstance()
                    imageLoader.displayImage("file://" + photo.path, holder.ivThumb, options)
                }
            }
        )
        if (photo.isSelected) {
            holder.ivSelected.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            holder.ivSelected.visibility = View.INVISIBLE
        }
        return view
    }

    internal inner class Holder {
        lateinit var ivThumb: SquareImageView
        lateinit var ivSelected: ImageView
    }
}
