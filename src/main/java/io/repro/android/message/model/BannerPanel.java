/*
 * Holds the banner's two customizable colors, the window background and the body text. Each is
 * read once at construction from the panel JSON through Panel.parsedCustomizationColor, with a
 * fixed default as fallback. Every other color getter keeps Panel's zero.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class BannerPanel extends Panel {

    /**
     * An alpha of 242 out of 255 leaves this dark gray backdrop slightly see-through.
     */
    private static final int DEFAULT_WINDOW_BACKGROUND_COLOR = Color.argb(242, 28, 28, 28);
    private static final int DEFAULT_BODY_TEXT_COLOR = Color.WHITE;

    private final int mWindowBackgroundColor;
    private final int mBodyTextColor;

    public BannerPanel(JSONObject panel, boolean isTabletDevice) {
        super(panel, isTabletDevice);
        mWindowBackgroundColor = parsedCustomizationColor(panel, KEY_FOR_WINDOW_BACKGROUND_COLOR, DEFAULT_WINDOW_BACKGROUND_COLOR);
        mBodyTextColor = parsedCustomizationColor(panel, KEY_FOR_BODY_TEXT_COLOR, DEFAULT_BODY_TEXT_COLOR);
    }

    @Override
    public int getBodyTextColor() {
        return mBodyTextColor;
    }

    @Override
    public int getWindowBackgroundColor() {
        return mWindowBackgroundColor;
    }
}
