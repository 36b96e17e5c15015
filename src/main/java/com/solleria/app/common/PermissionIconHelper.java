/*
 * Gathers three small platform helpers: a RECORD_AUDIO permission check and two icons built from
 * mipmap resources.
 */
package com.solleria.app.common;

import android.content.Context;
import android.graphics.drawable.Icon;
import com.solleria.app.R;

public abstract class PermissionIconHelper {
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as reported by
     * checkSelfPermission on the application object passed in.
     */
    public static int checkRecordAudioPermission(DMOApplication context) {
        return context.checkSelfPermission("android.permission.RECORD_AUDIO");
    }

    /**
     * The Icon keeps a reference to the resource id; the drawable is loaded only when the icon is
     * used.
     */
    public static Icon getPrimaryIcon(Context context) {
        return Icon.createWithResource(context, R.mipmap.ic_permission_primary);
    }

    public static Icon getSecondaryIcon(Context context) {
        return Icon.createWithResource(context, R.mipmap.ic_permission_secondary);
    }
}
