package com.solleria.app.common;

import android.content.Context;
import android.graphics.drawable.Icon;

public abstract class PermissionIconHelper {
    public static int checkRecordAudioPermission(DMOApplication context) {
        return context.checkSelfPermission("android.permission.RECORD_AUDIO");
    }

    public static Icon getPrimaryIcon(Context context) {
        return Icon.createWithResource(context, 2131689742);
    }

    public static Icon getSecondaryIcon(Context context) {
        return Icon.createWithResource(context, 2131689741);
    }
}
