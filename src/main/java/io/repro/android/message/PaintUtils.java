package io.repro.android.message;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Paint utility class.
 */
public class PaintUtils {

    /**
     * Gets where to break the text so that it fits into the given width,
     * preferring to break just after a space.
     *
     * @param paint          paint to measure.
     * @param text           target text to break.
     * @param maxPixel       maximum allowable width
     * @param outMeasuredPixel  can be null, measured pixel values.
     * @return break index.
     */

    public static int breakTextWithComplement(@NonNull Paint paint, @NonNull String text, float maxPixel,
                                              @Nullable float[] outMeasuredPixel) {

        float[] measuredWidthFloats = new float[1];
        // breakText returns how many leading characters fit within maxPixel.
        int breakIndexInt = paint.breakText(text, true, maxPixel, measuredWidthFloats);

        if (breakIndexInt < text.length()) {
            int lastSi = -1;
            // measure further characters to find the actual break index.
            float measuredPixel = measuredWidthFloats[0];
            // Whole prefixes are measured again, so the result follows measureText rather than
            // breakText's count.
            for (int i = breakIndexInt + 1; i <= text.length(); ++i) {
                String subString = text.substring(0, i);
                float curPixel = paint.measureText(subString);
                if (curPixel > maxPixel) {
                    if (outMeasuredPixel != null) {
                        outMeasuredPixel[0] = measuredPixel;
                    }
                    // lastSi is the number of characters that fit. outMeasuredPixel gets their
                    // width, even when a smaller index is returned below.
                    lastSi = i - 1;
                    break;
                }
                measuredPixel = curPixel;
            }
            if (lastSi == -1) {
                // When every prefix fits, the whole length is returned and outMeasuredPixel is
                // left unwritten.
                return text.length();
            }
            if (lastSi < 1) {
                return lastSi;
            }
            char lastSub = text.charAt(lastSi - 1);
            char lastOne = text.charAt(lastSi);
            // A space at the first character that does not fit goes on this line.
            if(lastOne == ' ') {
                // don't have to care
                return lastSi  + 1;
            } else if(lastSub == ' ') {
                // we can specify the index
                return lastSi;
            } else if (lastSi < 2) {
                return lastSi;
            }
            // search back for the last space before the break
            int resBreakIndex = text.lastIndexOf(' ', lastSi - 2);
            if(resBreakIndex != -1) {
                return resBreakIndex + 1;
            } else {
                return lastSi;
            }
        } else {
            // can be filled with given String
            if(outMeasuredPixel != null) {
                outMeasuredPixel[0] = measuredWidthFloats[0];
            }
            return breakIndexInt;
        }
    }

}
