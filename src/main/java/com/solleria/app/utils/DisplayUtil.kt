/*
 * Returns the usable window size in pixels. On API 30 and newer it subtracts the navigation bar
 * and display cutout insets from the current window bounds. On older releases it falls back to the
 * deprecated Display.getSize.
 */
package com.solleria.app.utils

import android.graphics.Insets
import android.graphics.Point
import android.view.WindowInsets
import android.view.WindowManager

object DisplayUtil {

    fun getScreenSize(windowManager: WindowManager): Point {
        // For API 30+ we get window size based on Display. Display.getSize() and
        // Display.getRealSize() is deprecated for API 30+
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.getCurrentWindowMetrics()
            val systemInsets = windowMetrics.getWindowInsets().getInsets(WindowInsets.Type.navigationBars())

            var insets: Insets = systemInsets
            val displayCutout = windowMetrics.getWindowInsets().getDisplayCutout()
            if (displayCutout != null) {
                // Calculate insets using DisplayCutout
                insets = Insets.max(
                        systemInsets,
                        Insets.of(
                                displayCutout.safeInsetLeft,
                                displayCutout.safeInsetTop,
                                displayCutout.safeInsetRight,
                                displayCutout.safeInsetBottom
                        )
                )
            }
            // For example, a window 1080 wide with a left inset of 0 and a right inset of 126
            // gives a usable width of 954.
            val horizontal: Int = (insets.right + insets.left)
            val vertical: Int = (insets.top + insets.bottom)

            Point(
                    windowMetrics.bounds.width() - horizontal,
                    windowMetrics.bounds.height() - vertical
            )

        } else {
            val screenSize = Point()
            // Before API 30, getSize already reports the area without system decorations, so no
            // insets are subtracted here.
            @Suppress("DEPRECATION")
            (windowManager.defaultDisplay.getSize(screenSize))
            // Return size
            screenSize
        }

    }

}
