/*
 * Mutable settings for one clock widget, each property starting at a default so a bare constructor
 * yields a usable configuration. Equality and hashing look only at widgetId, so two instances with
 * different appearance settings still count as the same widget.
 */
package com.ixlenex.worldclockwidget.data.item

import android.graphics.Color
import androidx.annotation.Keep

@Keep
data class Widget(
    var widgetId: Int? = null,
    var timeZone: TimeZoneItem? = null,
    var textColor: Int = Color.WHITE,
    var backgroundColor: Int = Color.TRANSPARENT,
    var font: Font = Font.DEFAULT,
    var clockSize: Int = 10,
    var label: String = "",
    var labelSize: Int = 5,
    var datePattern: String = "EE, dd.MM",
    var dateSize: Int = 5,
    var alignment: Align = Align.LEFT,
    var isDateVisible: Boolean = true,
    var isLabelVisible: Boolean = true,
    var customLabelColor: Boolean = false,
    var labelColor: Int = Color.WHITE,
    var customDateColor: Boolean = false,
    var dateColor: Int = Color.WHITE,
    var use12Hour: Boolean = false,
    var useOnClick: Boolean = true,
    var showSeconds: Boolean = false,
    var onClickAppName: String = "editTimezone",
    var onClickAppPackage: String = "editTimezone"
) {
    // Widgets are identified by their id only
    override fun equals(other: Any?): Boolean = (other as? Widget)?.widgetId == widgetId
    /**
     * A null widgetId hashes to 0, so all widgets without an id are equal and share one hash.
     */
    override fun hashCode(): Int = widgetId.hashCode()
}
