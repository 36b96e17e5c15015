package com.solleria.app.utils

import android.content.Context
import android.util.DisplayMetrics

object Convert {

    // Conversion between density-independent pixel unit and pixel unit
    fun dpToPx(dp: Float, context: Context?): Float {
        // A null context gives 0 rather than throwing.
        if (context == null) return 0F
        // Scale is densityDpi / 160. For example, 480 dpi gives 3, so 10 dp becomes 30 px.
        val scale: Float = context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        return dp * scale
    }

    //  Conversion between pixel unit and density-independent pixel unit
    fun pxToDp(px: Float, context: Context?): Float {
        if (context == null) return 0F
        val scale: Float = context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        return px / scale
    }

}
