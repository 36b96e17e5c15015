/*
 * Resolves once, in the constructor, the seven colors an overlay uses: the window backdrop, the
 * title, the body, and the text and background of two call-to-action buttons. Each color comes
 * from its panel JSON key or from a fixed default. Unlike DialogPanel there is no dialog box
 * color, so getDialogBackgroundColor keeps Panel's zero.
 */
package io.repro.android.message.model;

import android.graphics.Color;

import org.json.JSONObject;

public class OverlayPanel extends Panel {

    /**
     * An alpha of 224 out of 255 gives a darker backdrop than a dialog's 179, so the overlay
     * covers more of the screen behind it.
     */
    private static final int DEFAULT_WINDOW_BACKGROUND_COLOR = Color.argb(224, 0, 0, 0);
    private static final int DEFAULT_TITLE_TEXT_COLOR = Color.WHITE;
    /**
     * Light gray body text sits under a pure white title, setting the two apart on the dark
     * backdrop.
     */
    private static final int DEFAULT_BODY_TEXT_COLOR = Color.argb(255, 224, 224, 224);
    private static final int DEFAULT_CALL_TO_ACTION_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_CALL_TO_ACTION_BACKGROUND_COLOR = Color.argb(255, 48, 48, 48);

    private final int mWindowBackgroundColor;
    private final int mTitleTextColor;
    private final int mBodyTextColor;
    private final int mCallToAction1TextColor;
    private final int mCallToAction1BackgroundColor;
    private final int mCallToAction2TextColor;
    private final int mCallToAction2BackgroundColor;

    public OverlayPanel(final JSONObject panel, final boolean isLargeDisplay) {
        super(panel, isLargeDisplay);
        mWindowBackgroundColor = parsedCustomizationColor(panel, KEY_FOR_WINDOW_BACKGROUND_COLOR, DEFAULT_WINDOW_BACKGROUND_COLOR);
        mTitleTextColor = parsedCustomizationColor(panel, KEY_FOR_TITLE_TEXT_COLOR, DEFAULT_TITLE_TEXT_COLOR);
        mBodyTextColor = parsedCustomizationColor(panel, KEY_FOR_BODY_TEXT_COLOR, DEFAULT_BODY_TEXT_COLOR);
        // Primary and secondary buttons share one pair of defaults, so without customization they
        // look the same.
        mCallToAction1TextColor = parsedCustomizationColor(panel, KEY_FOR_CALL_TO_ACTION_1_TEXT_COLOR, DEFAULT_CALL_TO_ACTION_TEXT_COLOR);
        mCallToAction1BackgroundColor = parsedCustomizationColor(panel, KEY_FOR_CALL_TO_ACTION_1_BACKGROUND_COLOR, DEFAULT_CALL_TO_ACTION_BACKGROUND_COLOR);
        mCallToAction2TextColor = parsedCustomizationColor(panel, KEY_FOR_CALL_TO_ACTION_2_TEXT_COLOR, DEFAULT_CALL_TO_ACTION_TEXT_COLOR);
        mCallToAction2BackgroundColor = parsedCustomizationColor(panel, KEY_FOR_CALL_TO_ACTION_2_BACKGROUND_COLOR, DEFAULT_CALL_TO_ACTION_BACKGROUND_COLOR);
    }

    @Override
    public int getBodyTextColor() {
        return mBodyTextColor;
    }

    @Override
    public int getCallToAction1BackgroundColor() {
        return mCallToAction1BackgroundColor;
    }

    @Override
    public int getCallToAction1TextColor() {
        return mCallToAction1TextColor;
    }

    @Override
    public int getCallToAction2BackgroundColor() {
        return mCallToAction2BackgroundColor;
    }

    @Override
    public int getCallToAction2TextColor() {
        return mCallToAction2TextColor;
    }

    @Override
    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    @Override
    public int getWindowBackgroundColor() {
        return mWindowBackgroundColor;
    }
}
