/*
 * Reads only the window background color from the panel JSON, with a partly transparent black as
 * the default; every other color getter keeps Panel's zero.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class DialogImageOnlyPanel extends Panel {

    private static final int DEFAULT_WINDOW_BACKGROUND_COLOR = Color.argb(179, 0, 0, 0);

    private final int mWindowBackgroundColor;

    public DialogImageOnlyPanel(final JSONObject panel, final boolean isLargeDisplay) {
        super(panel, isLargeDisplay);
        mWindowBackgroundColor = parsedCustomizationColor(panel, KEY_FOR_WINDOW_BACKGROUND_COLOR, DEFAULT_WINDOW_BACKGROUND_COLOR);
    }

    @Override
    public int getWindowBackgroundColor() {
        return mWindowBackgroundColor;
    }
}
