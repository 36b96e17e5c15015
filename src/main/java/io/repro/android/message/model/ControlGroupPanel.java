/*
 * A panel with no colors of its own, so every color getter returns Panel's zero.
 */
package io.repro.android.message.model;

import org.json.JSONObject;

public class ControlGroupPanel extends Panel {
    public ControlGroupPanel(final JSONObject panel, final boolean isTabletDevice) {
        super(panel, isTabletDevice);
    }
}
