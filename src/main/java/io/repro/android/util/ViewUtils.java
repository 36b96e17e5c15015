/*
 * Null-tolerant helpers for Android views. getRootView walks from an Activity to the top of its
 * view hierarchy and returns null at the first missing link. setBackground is a null-guarded
 * wrapper. The layout helpers share one pattern: read the view's current LayoutParams, overwrite
 * only the named fields, then pass the same object back through setLayoutParams. A null view is
 * reported through the assertion and changes nothing; so are LayoutParams that are not
 * MarginLayoutParams in the margin helpers.
 */
package io.repro.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import io.repro.android.Assert;

public class ViewUtils {


    public static View getRootView(final Activity activity) {
        // Root view of the activity's decor view, or null if the window or decor view is not available.
        if (activity == null) {
            return null;
        } else {
            Window window = activity.getWindow();
            if (window == null) {
                return null;
            } else {
                // peekDecorView returns the decor view only if it already exists and does not
                // create it. Calling this before the window content is set therefore yields null.
                View view = window.peekDecorView();
                if (view == null) {
                    return null;
                } else {
                    // getRootView climbs from the decor view to the topmost view of its hierarchy.
                    return view.getRootView();
                }
            }
        }
    }

    /**
     * Lint's NewApi check is suppressed for View.setBackground, an API 16 method. A null drawable
     * is passed through and clears the background.
     */
    @SuppressLint("NewApi")
    public static void setBackground(View v, Drawable drawable) {
        if (v == null) {
            return;
        }
        v.setBackground(drawable);
    }

    public static void setLayoutParamsHeight(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        // Sizes can be pixels or the LayoutParams constants MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2).
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = value;
        // Reassigning the params is what makes the view request a new layout. Changing the field
        // alone would not take effect until something else triggers layout.
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsMargin(View v, int left, int top, int right, int bottom) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        // Plain LayoutParams have no margin fields, so the cast below would fail. Such views are
        // left as they are after the assertion.
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            Assert.assertFailed("the LayoutParams of v should be ViewGroup.MarginLayoutParams");
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // All four margins are overwritten, so pass the current values for any side that should
        // stay the same.
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
        lp.bottomMargin = bottom;
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsMarginBottom(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            Assert.assertFailed("the LayoutParams of v should be ViewGroup.MarginLayoutParams");
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Only the bottom margin changes; the other three keep their current values.
        lp.bottomMargin = value;
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsMarginLeft(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            Assert.assertFailed("the LayoutParams of v should be ViewGroup.MarginLayoutParams");
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.leftMargin = value;
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsMarginRight(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            Assert.assertFailed("the LayoutParams of v should be ViewGroup.MarginLayoutParams");
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.rightMargin = value;
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsMarginTop(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        if (!(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            Assert.assertFailed("the LayoutParams of v should be ViewGroup.MarginLayoutParams");
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.topMargin = value;
        v.setLayoutParams(lp);
    }

    /**
     * Point.x becomes the width and Point.y the height. size must not be null, since its fields
     * are read directly.
     */
    public static void setLayoutParamsSize(View v, Point size) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = size.x;
        lp.height = size.y;
        v.setLayoutParams(lp);
    }

    public static void setLayoutParamsWidth(View v, int value) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = value;
        v.setLayoutParams(lp);
    }

    /**
     * Same as the Point overload, but takes separate width and height values.
     */
    public static void setLayoutParamsSize(View v, int width, int height) {
        if (v == null) {
            Assert.assertFailed("v should not be null");
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = width;
        lp.height = height;
        v.setLayoutParams(lp);
    }

}
