/*
 * Value pairing a time zone with a city and country name.
 */
package com.ixlenex.worldclockwidget.data.item

import androidx.annotation.Keep
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone

@Keep
data class TimeZoneItem(val timeZone: TimeZone, val city: String, val country: String) {
    /**
     * Equal only when zone, city and country all match.
     */
    override fun equals(other: Any?): Boolean = (other as? TimeZoneItem)?.let {
        it.timeZone == timeZone && it.country == country && it.city == city
    } ?: false
}
