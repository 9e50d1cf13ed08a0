/*
 * Holds the fixed list of date format patterns offered to the user, built once when the class
 * loads; getPatterns returns that same list on each call.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DatePatterns {

    private static final List<String> patterns = CollectionsKt.listOf(
        "EEEE", "dd.MM.", "dd.MMMM", "dd.MM.yy", "dd.MM.yyyy", "EE, dd.MM", "EEE, dd.MMM", "EE, dd.MM.yyyy", "EEEE, dd. MMMM", "EEEE, dd. MMMM yy", "EEEE, dd. MMMM yyyy"
    );

    public static final List<String> getPatterns() {
        return patterns;
    }

}
