/*
 * Formats a zone's current UTC offset as GMT±HH:mm. For example, -19800000 ms gives GMT-05:30.
 */
package com.ixlenex.worldclockwidget.ui.recycler;

import androidx.annotation.NonNull;

import app.base.core.util.AppUtils;
import app.util.format.FormatKt;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import java.util.TimeZone;

public final class GmtFormatKt {
	@NonNull
	public static final String formatGmtOffset(@NonNull TimeZoneItem item) {
		long millis = (long)TimeZone.getTimeZone(item.getTimeZone().getId()).getOffset(AppUtils.now());
		return "GMT" + (millis < 0L ? "-" : "+") + FormatKt.formatDateUtc(Math.abs(millis), "HH:mm");
	}
}
