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

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: Holder
        val view: View
        if (convertView == null) {
            holder = Holder()
            view = View.inflate(context, R.layout.item_select_image, null)
            holder.ivThumb = view.findViewById(R.id.sym_image) as SquareImageView
            holder.ivSelected = view.findViewById(R.id.sym_image_selected) as ImageView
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
        builder.A(ImageScaleType.IN_SAMPLE_INT)
        builder.v()
        builder.y()
        val options = builder.u()
        val imageLoader = ImageLoader.f()
        imageLoader.e(
            "file://" + photo.pathThumb, ImageViewAware(holder.ivThumb), options,
            object : ImageLoadingListener {
                override fun a(view: View, s: String) {
                }

                override fun b(view: View, s: String) {
                }

                override fun c(s: String, view: View, bitmap: Bitmap) {
                }

                override fun d(s: String, view: View, reason: FailReason?) {
                    val imageLoader = ImageLoader.f()
                    imageLoader.c("file://" + photo.path, holder.ivThumb, options)
                }
            }
        )
        if (photo.isSelected) {
            holder.ivSelected.visibility = View.VISIBLE
        } else {
            holder.ivSelected.visibility = View.INVISIBLE
        }
        return view
    }

    internal inner class Holder {
        lateinit var ivThumb: SquareImageView
        lateinit var ivSelected: ImageView
    }
}
