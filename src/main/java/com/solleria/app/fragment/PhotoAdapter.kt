/*
 * Binds a list of exhibit photos to a RecyclerView and keeps, beside the list, a set of positions
 * marked as failed. Outside code marks and clears failures through addFail and removeFail. A tap
 * reads that set at the holder's current position and calls the retry listener for a marked photo,
 * otherwise the replace listener. Reordering goes through swap, which only forwards the two
 * positions to the swap listener and moves nothing itself.
 */
package com.solleria.app.fragment

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solleria.app.databinding.ItemExhibitionPhotoBinding
import com.solleria.app.entities.leafs.Photo

/**
 * 出品画面の写真一覧. アップロードに失敗した写真には再送の印を出し、タップで再送、
 * 成功済みの写真のタップで差し替え、並べ替えで入れ替えを通知する.
 */
class PhotoAdapter(
    private var photosList: ArrayList<Photo>?,
    private val retryUploadListener: UpdateImageListener?,
    private val replacePhotoListener: UpdateImageListener?,
    private val itemShiftSwapListener: ItemShiftSwapListener?
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /** アップロードに失敗した写真の位置 */
    private val failedPositions = HashSet<Int>()

    class ViewHolder(val binding: ItemExhibitionPhotoBinding) : RecyclerView.ViewHolder(binding.root)

    interface UpdateImageListener {
        fun uploadListener(position: Int)
    }

    interface ItemShiftSwapListener {
        fun onSwap(fromPos: Int, toPos: Int)
    }

    fun getPhotosList(): ArrayList<Photo>? = photosList

    fun setPhotosList(list: ArrayList<Photo>?) {
        photosList = list
        // Failure marks are positions, so they are dropped with the old list; a mark kept across a
        // new list would point at a different photo.
        failedPositions.clear()
        notifyDataSetChanged()
    }

    fun addFail(position: Int) {
        failedPositions.add(position)
        notifyItemChanged(position)
    }

    fun removeFail(position: Int) {
        // Redraws only when the position was actually marked, so clearing an unmarked position
        // costs nothing.
        if (failedPositions.remove(position)) {
            notifyItemChanged(position)
        }
    }

    fun swap(fromPos: Int, toPos: Int) {
        itemShiftSwapListener?.onSwap(fromPos, toPos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemExhibitionPhotoBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount(): Int = photosList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = photosList?.getOrNull(position) ?: return
        val binding = holder.binding
        // Editable photos are local files read from the resized copy; other photos are loaded from
        // path with the scheme replaced, so an http path is fetched over https.
        val uri = if (photo.canEdit) Uri.parse("file://" + photo.pathResize)
            else Uri.parse(photo.path).buildUpon().scheme("https").build()
        Glide.with(binding.badge.context).load(uri).into(binding.badge)
        val failed = failedPositions.contains(position)
        binding.image.visibility = if (failed) View.VISIBLE else View.GONE
        // Captions are one-based, so the photo at position 0 reads 1.
        binding.caption.text = (position + 1).toString()
        binding.container.setOnClickListener {
            // The position is read at tap time rather than captured at bind, because items can
            // move after binding; NO_POSITION means the holder is no longer in the list.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (failedPositions.contains(pos)) {
                retryUploadListener?.uploadListener(pos)
            } else {
                replacePhotoListener?.uploadListener(pos)
            }
        }
    }
}
