/*
 * Reports whether the device's launcher can pin a widget when the app requests it.
 */
package com.ixlenex.worldclockwidget.support;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

public final class WidgetPinSupportKt {
    public static final boolean isWidgetPinSupported(Context context) {
        // The pin request API exists only from API level 26, so older devices get false without
        // the call being made.
        if (Build.VERSION.SDK_INT >= 26) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                return true;
            }
        }

        return false;
    }
}
