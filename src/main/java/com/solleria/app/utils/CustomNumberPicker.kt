package com.solleria.app.utils

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.solleria.app.R

/**
 * A [NumberPicker] whose text field uses a larger text size on tablets.
 *
 * Use the bool.xml files to determine if the number picker should be large or small.
 */
class CustomNumberPicker(context: Context?, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    // Sets the text size of an EditText child, larger when the tablet flag in bool.xml is set
    fun adjustTextSize(child: View?) {
        // Check if the view being changed is an EditText
        if (child is EditText) {
            // Set the new text size. Arguments are units (scalable or absolute pixel) and size
            var textSize = 18.0F
            // 18 dp by default, 36 dp when R.bool.IsTablet resolves true for the current
            // configuration.
            if (context.resources.getBoolean(R.bool.IsTablet)) textSize = 36.0F

            // DIP units ignore the user's font scale, so the size stays fixed across accessibility
            // text settings.
            child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        }

    }

    // Below are the way to trigger adjustTextSize
    override fun addView(child: View) {
        // Every addView overload is overridden so the EditText is resized whichever variant adds
        // it. This includes calls made while NumberPicker's constructor inflates its layout.
        super.addView(child)
        adjustTextSize(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        adjustTextSize(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        adjustTextSize(child)
    }

    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
        adjustTextSize(child)
    }

    override fun addView(child: View, index: Int) {
        super.addView(child, index)
        adjustTextSize(child)
    }

}
