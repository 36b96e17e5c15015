/*
 * Wraps a string into lines that fit the rectangle's width and draws as many whole lines as fit
 * its height, stacking them with the given line-spacing multiplier. It returns the drawn height
 * and the line count.
 */
package io.repro.android.message;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class CanvasUtils {
    private CanvasUtils() {}

    public static class DrawTextResult {
        public float height;
        public int lineCount;
    }

    public static DrawTextResult drawTextMultiLine(
            @NonNull Canvas canvas,
            @NonNull final String str,
            @NonNull RectF rect,
            final float lineSpacingMultiplier,
            @NonNull Paint paint) {
        // String.split drops trailing empty strings, so "\n" yields no lines, and the result is
        // zero height and zero lines.
        String[] linesByNewLine = str.split("\n");
        ArrayList<String> lines = new ArrayList<>();

        for (String line: linesByNewLine) {
            if (line.length() == 0) {
                lines.add("");
                continue;
            }

            int pos = 0;
            while (pos < line.length()) {
                int plus = PaintUtils.breakTextWithComplement(paint, line.substring(pos), rect.width(), null);
                // If not even one character fits the width, the rest of this line is dropped, so
                // the loop cannot spin forever.
                if (plus == 0) break;
                lines.add(line.substring(pos, pos + plus));
                pos += plus;
            }
        }

        DrawTextResult result = new DrawTextResult();

        if (canvas == null || lines.size() == 0) {
            return result;
        }

        final float lineHeight = paint.descent() - paint.ascent();
        final float lineHeightIncludingSpacing = lineHeight * lineSpacingMultiplier;

        // Centers each glyph line inside its spaced slot. For example, a line height of 20 with a
        // multiplier of 1.5 gives a slot of 30 and a margin of 5.
        float hMargin = lineHeightIncludingSpacing / 2f - lineHeight / 2f;
        final float baseline = hMargin - paint.ascent();

        final float left = rect.left;
        final float top = rect.top;

        int i_ = 0;
        for (int i = 0; i < lines.size(); i++, i_ = i) {
            // rect.heightに微妙に足りないけど次の行を描画すべきな場合を考慮して +1
            if ((i + 1) * lineHeightIncludingSpacing >= (rect.height() + 1)) {
                break;
            }

            canvas.drawText(lines.get(i), left, baseline + top + i * lineHeightIncludingSpacing, paint);
        }
        result.height = i_ * lineHeightIncludingSpacing;
        result.lineCount = i_;
        return result;
    }
}
