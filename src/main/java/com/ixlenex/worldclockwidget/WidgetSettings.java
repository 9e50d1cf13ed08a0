/*
 * Keeps widget preferences through PrefsStore: a count of openings and whether the app has been
 * rated. Together these decide when to ask for a rating.
 */
package com.ixlenex.worldclockwidget;

import android.content.Context;

import app.cache.PrefsStore;

public final class WidgetSettings extends PrefsStore {
    private final String prefsName;

    public WidgetSettings(Context context) {
        super(context);
        prefsName = "widgetSettings";
    }

    @Override
    public String getPrefsName() {
        return prefsName;
    }

    public final int getOpenTimes() {
        // Returns 0 when no count has been stored yet.
        return getInt("OPEN_TIMES", 0);
    }

    // Asks for a rating every 20th opening until the app has been rated.
    public final boolean getShouldPromptRate() {
        // Example: 40 openings and not rated gives true. 0 openings gives false only because of
        // the positive check, since 0 % 20 is also 0.
        return !isRated() && getOpenTimes() > 0 && getOpenTimes() % 20 == 0;
    }

    public final boolean isRated() {
        return getBoolean("rate", false);
    }

    public final void setOpenTimes(int times) {
        putInt("OPEN_TIMES", times);
    }

    public final void setRated(boolean rate) {
        putBoolean("rate", rate);
    }
}
