/*
 * Computes image and screen sizes for layout. calculateScaledBounds scales a width/height pair so
 * that one side matches a target while keeping the aspect ratio. getPixelFromDip converts
 * density-independent units to pixels, and isLargeDisplay classifies the default display by its
 * pixel width. Bounds is the small value type used for both the inputs and the output of scaling,
 * and zero-sized bounds mark an invalid result.
 */
package io.repro.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import io.repro.android.Assert;

public class ImageUtils {

    public enum BoundsScaleOptions {
        FIT_TO_WIDTH_SCALE,
        FIT_TO_HEIGHT_SCALE
    }

    /**
     * Width/height pair in pixels. It is valid only when both sides are greater than zero, so the
     * 0x0 from createInvalidBounds always fails isValid.
     */
    public static class Bounds {
        private int mWidth;
        private int mHeight;
        public Bounds(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
        public static Bounds createInvalidBounds() {
            return new Bounds(0,0);
        }
        public int getHeight() {
            return mHeight;
        }
        public int getWidth() {
            return mWidth;
        }
        public boolean isValid() {
            return (mHeight > 0 && mWidth > 0);
        }
        @Override
        public String toString() {
            return "mWidth: "+mWidth +" mHeight: "+mHeight;
        }
    }

    /**
     * calculate scaled bounds for the given base bounds
     * with the ratio of the given bounds with target bounds
     *
     * @param bounds bounds for calculating ratio
     * @param targetBounds target bounds
     * @param scaleOption choose scale option
     * @return new bounds which has scaled value
     */
    public static Bounds calculateScaledBounds(Bounds bounds, Bounds targetBounds, BoundsScaleOptions scaleOption) {
        switch (scaleOption) {
            case FIT_TO_WIDTH_SCALE:
                // Scales the height by the same ratio that maps the source width to the target
                // width. For 400x300 to width 200, the ratio is 0.5, giving 200x150. The int cast
                // truncates, so 333x100 to width 100 gives height 30.
                if (bounds.isValid() && targetBounds.isValid()) {
                    float widthRatio = (float)targetBounds.getWidth() / (float) bounds.getWidth();
                    int newHeight = (int) (bounds.getHeight() * widthRatio);
                    return new Bounds(targetBounds.getWidth(),newHeight);
                } else {
                    Assert.assertFailed("bounds for calculation were not valid");
                    return bounds;
                }
            case FIT_TO_HEIGHT_SCALE:
                // Mirror of the width case: the height ratio sets the new width. For example,
                // 400x300 to height 150 gives 200x150.
                if (bounds.isValid() && targetBounds.isValid()) {
                    float heightRatio = (float)targetBounds.getHeight() / (float) bounds.getHeight();
                    int newWidth = (int) (bounds.getWidth() * heightRatio);
                    return new Bounds(newWidth,targetBounds.getHeight());
                } else {
                    Assert.assertFailed("bounds for calculation were not valid");
                    return bounds;
                }
            default:
                return Bounds.createInvalidBounds();
        }
    }

    @SuppressLint("NewApi")
    private static int getDisplayWidth(Display display) {
        // Display.getSize fills the point with the display size in pixels; only the x coordinate,
        // the width, is used.
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    /**
     * convert from dip to pixel
     * @param context context
     * @param dip value of dip
     * @return value of pixel
     */
    public static int getPixelFromDip(Context context, int dip) {
        // Multiplies by the display density and rounds to the nearest integer. For example, 15 dip
        // at density 1.5 is 22.5, which rounds to 23 pixels.
        return Math.round(context.getResources().getDisplayMetrics().density * dip);
    }

    public static boolean isLargeDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int displayWidth = getDisplayWidth(display);

        // Large means the default display is at least 720 pixels wide, as reported by
        // Display.getSize.
        return (displayWidth >= 720);
    }

}
