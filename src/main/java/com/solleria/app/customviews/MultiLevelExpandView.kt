/*
 * A layout that stacks level rows vertically, places each by its Int tag, and animates its own
 * height between one row and all rows. Heights are kept in dp in currentHeight and itemHeight and
 * converted to pixels when applied, while maxLevel counts the added rows. A tap on a row expands
 * the view when it is collapsed; when it is expanded, the tap collapses it to the tapped level and
 * notifies the listener. The first child's arrowView turns between 90 and 270 degrees to show the
 * state. The running-animation flag lives in the companion object, so all instances share it.
 */
package com.solleria.app.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.solleria.app.R
import com.solleria.app.utils.Convert

class MultiLevelExpandView : RelativeLayout {

    var currentHeight = 0
    var itemHeight = 0
    var multiLevelSelectListener: MultiLevelSelectListener? = null

    constructor(context: Context) : super(context) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Resetting the shared flag here also re-allows taps on every other instance.
        isAnimationRunning = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isAnimationRunning = false

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isAnimationRunning = false

    }

    /**
     * Collapsed means exactly one row tall. After collapse(1) with itemHeight 40, currentHeight is
     * 80, which still counts as expanded.
     */
    fun isExpanded(): Boolean {
        return currentHeight > itemHeight
    }


    /**
     * Expands without animation by resizing the given view to all rows. Example: itemHeight 40 and
     * 3 rows give a distance of 80 and a height of 120 dp; the arrow is set straight to 270.
     */
    fun expand(v: View) {
        val distance = itemHeight * (maxLevel - 1)
        currentHeight += distance
        val layoutParams = v.layoutParams
        layoutParams.height = Convert.dpToPx(itemHeight.toFloat() + distance, context).toInt()
        getChildAt(0).findViewById<View>(R.id.arrowView)!!.rotation = 270f
        v.requestLayout()
    }

    private var maxLevel = 0
    /**
     * Returns to one row and removes all rows, so the next addLevelView counts as the first row
     * again.
     */
    fun reset() {
        val layoutParams = layoutParams
        layoutParams.height = Convert.dpToPx(itemHeight.toFloat(), context).toInt()
        currentHeight = itemHeight
        maxLevel = 0
        removeAllViews()
    }

    interface MultiLevelSelectListener {
        fun onLevelSelected(position: Int)
    }

    /**
     * The row's tag must be an Int level index, and it sets the top margin: tag 2 with itemHeight
     * 40 places the row 80 dp down. The first added row needs an arrowView, which starts at 90
     * degrees.
     */
    fun addLevelView(v: RelativeLayout) {
        if (maxLevel == 0) {
            v.findViewById<View>(R.id.arrowView)!!.rotation = 90f
        }
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = Convert.dpToPx(itemHeight.toFloat(), context).toInt()
        val margin = itemHeight * v.tag as Int
        params.setMargins(0, Convert.dpToPx(margin.toFloat(), context).toInt(), 0, 0)
        v.layoutParams = params
        addView(v)
        maxLevel++

        v.setOnClickListener { toggle(it) }
    }

    /**
     * Taps are ignored while any instance has its animation marked as running.
     */
    private fun toggle(v: View) {
        if (!isAnimationRunning) {
            isAnimationRunning = true
            val position = v.tag as Int
            // When expanded, shrink to the tapped level. If a listener is set, report the level
            // and hide the arrow of a tapped row below the first.
            if (currentHeight > itemHeight) {
                collapse(position)
                if (multiLevelSelectListener != null) {
                    multiLevelSelectListener!!.onLevelSelected(position)
                    if (v.findViewById<View?>(R.id.arrowView) != null && position > 0) {
                        v.findViewById<View>(R.id.arrowView)!!.visibility = View.GONE
                    }
                }
            } else {
                // Expands by the height of all rows but the first; currentHeight jumps to the
                // target before the animation starts.
                val distance = itemHeight * (maxLevel - 1)
                currentHeight += distance
                val animation: Animation = object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        val layoutParams = this@MultiLevelExpandView.layoutParams
                        layoutParams.height = Convert.dpToPx((itemHeight + (distance * interpolatedTime).toInt()).toFloat(), context).toInt()
                        updateArrowRotation(this@MultiLevelExpandView, interpolatedTime, position, false)
                        this@MultiLevelExpandView.requestLayout()
                        if (interpolatedTime > 0.9f) {
                            clearAnimationRunning()
                        }
                    }

                    override fun willChangeBounds(): Boolean {
                        return true
                    }
                }
                // Duration scales with distance at 500 ms per 200 dp, so 80 dp takes 200 ms.
                animation.duration = (distance.toFloat() / 200 * duration).toLong()
                startAnimation(animation)

                // Hides the soft keyboard of this window when the list opens.
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Called directly, this does not set the shared running flag; toggle sets it first. The target
     * height covers rows 0..i, so with itemHeight 40 and currentHeight 120, collapse(1) ends at 80
     * dp after animating 40 dp over 100 ms.
     */
    fun collapse(i: Int) {
        val distance = itemHeight * i
        val endHeight = itemHeight + distance
        val distanceDiff = Math.abs(currentHeight - endHeight)
        currentHeight = endHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val layoutParams = layoutParams
                // The height runs from endHeight + distanceDiff down to endHeight as
                // interpolatedTime goes from 0 to 1.
                layoutParams.height = Convert.dpToPx((endHeight + distanceDiff - (distanceDiff * interpolatedTime).toInt()).toFloat(), context).toInt()
                updateArrowRotation(this@MultiLevelExpandView, interpolatedTime, i, true)
                requestLayout()
                // The shared flag is cleared once the animation passes 90%, not only at its end.
                if (interpolatedTime > 0.9f) {
                    clearAnimationRunning()
                }
                // Rows are removed only on the final frame, after the height has reached its
                // target.
                if (interpolatedTime == 1f) {
                    if (i > 0) {
                        // Drop every level below the selected one
                        val num = i + 1
                        // num stays fixed, and each removal shifts the later rows down to index
                        // num. The loop ends when only rows 0..i remain, with maxLevel decremented
                        // once per removed row.
                        while (num < childCount) {
                            removeViewAt(num)
                            maxLevel--
                        }
                    }
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = (distanceDiff.toFloat() / 200 * duration).toLong()
        startAnimation(animation)
    }

    companion object {
        private const val duration: Long = 500
        private var isAnimationRunning = false


        fun clearAnimationRunning() {
            isAnimationRunning = false
        }

        /**
         * The first child's arrow turns only when the level is 0 or the view is one row tall: from
         * 90 to 270 degrees on expand, and back from 270 to 90 on collapse. Any exception, such as
         * a missing first child or arrowView, is swallowed.
         */
        fun updateArrowRotation(multiLevelExpandViewCategory: MultiLevelExpandView, innerTime: Float, level: Int, isRemove: Boolean) {
            try {
                if (level == 0 || multiLevelExpandViewCategory.currentHeight == multiLevelExpandViewCategory.itemHeight) {
                    if (isRemove) {
                        multiLevelExpandViewCategory.getChildAt(0).findViewById<View>(R.id.arrowView)!!.rotation = 180 - innerTime * 180 + 90
                    } else {
                        multiLevelExpandViewCategory.getChildAt(0).findViewById<View>(R.id.arrowView)!!.rotation = 90 + innerTime * 180
                    }
                }
            } catch (e: Exception) {

            }
        }

    }
}
