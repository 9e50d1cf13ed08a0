package com.ixlenex.worldclockwidget.ui.recycler

import androidx.annotation.Keep
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Keep
private data class SearchTimeZone (
    public val timeZone: TimeZoneItem
    ) {
    /**
     * The zone is looked up again from the stored id so its current display name can be read.
     */
    val tz: TimeZone = TimeZone.getTimeZone(timeZone.timeZone.id)
    val tzName: String = tz.getDisplayName(inDaylight(tz), TimeZone.LONG, Locale.ENGLISH)
    /**
     * Keeps only capitals and non-letters, e.g. "Central European Time" gives "CET".
     */
    val abv: String = tzName.replace("[a-z]".toRegex(), "").replace(" ".toRegex(), "")

    private fun inDaylight(timeZone: TimeZone): Boolean {
        // Daylight state is checked once at construction, so the name does not change if the
        // object outlives a transition.
        return timeZone.inDaylightTime(Date(System.currentTimeMillis()))
    }
}

/**
 * Keeps the time zones whose city, country, long zone name or abbreviation contains the query,
 * ignoring case; an empty query keeps them all.
 */
internal fun List<TimeZoneItem>.filterByQuery(query: String): List<TimeZoneItem> = filter { item ->
    SearchTimeZone(item).let { listOf(item.city, item.country, it.tzName, it.abv) }
        .any { it.contains(query, ignoreCase = true) }
}
