/*
 * Binds each Widget to a list row showing its location label, its country with the hour gap to the
 * device zone, its GMT offset and a live clock in its zone. onBindView reads both zones' offsets
 * for the current moment and picks the wording from them. It then fills the views that the holder
 * looked up once when it was created. Taps send the tapped Widget and its position to the
 * adapter's callbacks.
 */
package com.ixlenex.worldclockwidget.ui.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextClock
import android.widget.TextView
import androidx.annotation.Keep
import app.list.ItemAdapter
import app.list.SwipeViewHolder
import app.base.core.util.AppUtils
import app.util.math.abs
import app.util.format.FormatKt.formatDecimal
import app.util.format.DurationKt.hoursToMillis
import com.ixlenex.worldclockwidget.ui.recycler.GmtFormatKt.formatGmtOffset
import com.ixlenex.worldclockwidget.R
import com.ixlenex.worldclockwidget.data.item.Widget
import java.util.Locale
import java.util.TimeZone

@Keep
class MainAdapter : ItemAdapter<Widget, MainAdapter.TimeZoneViewHolder>(R.layout.list_timezone) {

    override fun onCreateHolder(view: View): TimeZoneViewHolder {
        return TimeZoneViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(
        holder: TimeZoneViewHolder,
        itemView: View,
        item: Widget,
        context: Context,
        position: Int
    ) {
        // Both offsets are taken at the same instant, so daylight saving in either zone counts.
        val offset = TimeZone.getDefault().getOffset(AppUtils.now())
        val targetId = item.timeZone?.timeZone?.id ?: "GMT"
        val targetOffset = TimeZone.getTimeZone(targetId).getOffset(AppUtils.now())
        // Absolute gap in hours; for example, offsets of +1 h and +5.5 h give 4.5.
        val diff = ((offset - targetOffset).abs).toDouble() / hoursToMillis(1).toDouble()

        // A Widget without a time zone or city returns here before any view is set.
        val city = item.timeZone?.city ?: return
        var role = city
        holder.locationView.apply {
            // A custom label is shown with the city in parentheses unless both are the same
            val label = item.label
            if (!label.isNullOrBlank()) {
                if (label.lowercase(Locale.getDefault()) != item.timeZone?.city?.lowercase(Locale.getDefault())) {
                    role = "$label ($role)"
                } else role = label
            }
            text = role
        }

        holder.countryView.apply {
            // No suffix is added when the gap is 0. The singular string is used only for a gap of
            // exactly 1.0. Whether the target is ahead or behind depends on whether the device
            // offset is smaller than the target's.
            text = "${item.timeZone?.country ?: ""}${if (diff != 0.0) {
                ", " + context.getString(when {
                    diff != 1.0 -> if (offset < targetOffset) R.string.time_ahead_hours else R.string.time_behind_hours
                    else -> if (offset < targetOffset) R.string.time_ahead_hour else R.string.time_behind_hour
                }, formatDecimal(diff, 2))
            } else ""}"
        }

        holder.gmtOffsetView.apply {
            text = item.timeZone?.let { formatGmtOffset(it) } ?: return
            holder.clockView.timeZone = item.timeZone!!.timeZone.id
        }
    }

    /**
     * Inner, so the click handler can read the adapter's items and callbacks.
     */
    inner class TimeZoneViewHolder(view: View) : SwipeViewHolder(view) {
        val locationView: TextView = view.findViewById(R.id.timezone_location)!!
        val countryView: TextView = view.findViewById(R.id.timezone_country)!!
        val gmtOffsetView: TextView = view.findViewById(R.id.timezone_gmt_offset)!!
        val clockView: TextClock = view.findViewById(R.id.timezone_current_time_clock)!!
        init {
            itemView.setOnClickListener {
                // adapterPosition can be -1 while the item is being removed or animated; such a
                // tap is dropped.
                items.getOrNull(adapterPosition)?.let { callbacks?.onItemClick(it, adapterPosition) }
            }
        }
    }
}
