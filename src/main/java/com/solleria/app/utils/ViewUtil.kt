/*
 * View helpers: enlarging tap areas, showing or hiding a rank crown, toasts, getting the keyboard
 * service, and rounding corners by clipping to an outline.
 */
package com.solleria.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import app.dispatch.TouchDelegateRunnable
import com.solleria.app.R

object ViewUtil {

    // view のタップ領域を上下左右に dp だけ広げる (親に TouchDelegate を付ける)
    @JvmStatic
    fun expandTouchArea(view: View, dp: Int) {
        // Nothing happens when the view has no View parent.
        val parent = view.parent as? View ?: return
        // dp to px: 10dp at density 2 gives 20px.
        val padding = (dp * view.resources.displayMetrics.density).toInt()
        // Posted to the parent's queue, so TouchDelegateRunnable runs later on the UI thread
        // instead of during this call.
        parent.post(TouchDelegateRunnable(view, padding, 0, parent))
    }

    // 評価ランク (1 以上) があれば王冠を表示し、無ければ hiddenVisibility にする
    @JvmStatic
    fun setRankImage(rank: Int?, imageView: ImageView, hiddenVisibility: Int) {
        // Null, 0 and negative ranks all hide the image.
        if (rank != null && rank > 0) {
            imageView.setImageResource(R.drawable.icon_crown)
            imageView.visibility = View.VISIBLE
        } else {
            // Any value other than View.INVISIBLE, VISIBLE included, becomes GONE.
            imageView.visibility = if (hiddenVisibility == View.INVISIBLE) View.INVISIBLE else View.GONE
        }
    }

    @JvmStatic
    fun showMessage(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Null when the activity is null or the service is not an InputMethodManager.
     */
    @JvmStatic
    fun getInputMethodManager(activity: Activity?): InputMethodManager? =
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    /** Rounds the corners of the view's outline by radius px and clips the view to it */
    fun setCornerRadius(view: View?, radius: Int) {
        if (view == null) return
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: View, outline: android.graphics.Outline) {
                // Read from the view's current width and height on each call, so the rounding
                // follows size changes.
                outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
            }
        }
        // Without clipToOutline the outline would only shape the shadow, not the drawn content.
        view.clipToOutline = true
    }
}
