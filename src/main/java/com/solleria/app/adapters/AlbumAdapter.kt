/*
 * Binds each Album to a reused or newly inflated row, showing the album name and loading the cover
 * through Glide.
 */
package com.solleria.app.adapters

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solleria.app.R
import com.solleria.app.entities.leafs.Album

/** The photo albums of the device's image library: cover photo and album name per row. */
class AlbumAdapter(context: Context, private val albums: List<Album>) :
    ArrayAdapter<Album>(context, R.layout.item_image_library, albums) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is. Every field is set below, so nothing from the previous
        // album shows through.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_image_library, parent, false)
        val album = albums[position]
        view.findViewById<TextView>(R.id.imageDimension)!!.text = album.name
        // The layout's second text is hidden, so album rows show only the name.
        view.findViewById<TextView>(R.id.imageDimensionValue)!!.visibility = View.GONE
        val cover = view.findViewById<ImageView>(R.id.imagePhotoCap)!!
        // The cover is addressed by its MediaStore id. For example, coverID 42 gives
        // EXTERNAL_CONTENT_URI with /42 appended.
        val coverUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.coverID)
        Glide.with(context).load(coverUri).centerCrop().into(cover)
        return view
    }
}
