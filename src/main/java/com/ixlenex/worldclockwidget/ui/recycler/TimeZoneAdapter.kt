package com.ixlenex.worldclockwidget.ui.recycler

import android.content.Context
import android.view.View
import android.widget.TextClock
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.base.core.util.AppUtils
import app.list.ItemAdapter
import app.list.SwipeViewHolder
import app.util.format.DurationKt.hoursToMillis
import app.util.format.FormatKt.formatDecimal
import app.util.math.abs
import com.ixlenex.worldclockwidget.R
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem
import com.ixlenex.worldclockwidget.ui.recycler.GmtFormatKt.formatGmtOffset
import java.util.TimeZone

/**
 * Lists the given time zones, filtered by [query].
 */
@Keep
class TimeZoneAdapter(private val timeZones: List<TimeZoneItem>) :
    ItemAdapter<TimeZoneItem, TimeZoneAdapter.TimeZoneViewHolder>(R.layout.list_timezone) {

    /**
     * Called with the query after each filter run, once the filtered list is shown.
     */
    var onFiltered: (String) -> Unit = {}

    /**
     * Setting it filters the time zones by city, country, zone name or abbreviation.
     */
    internal var query: String = ""
        set(value) {
            field = value
            submitList(timeZones.filterByQuery(value))
            onFiltered(value)
        }

    /**
     * The time zones shown now.
     */
    val currentTimeZones: List<TimeZoneItem>
        get() = items

    init {
        items = timeZones
    }

    override fun onCreateHolder(view: View): TimeZoneViewHolder = TimeZoneViewHolder(view)

    override fun onBindView(
        holder: TimeZoneViewHolder,
        view: View,
        item: TimeZoneItem,
        context: Context,
        position: Int
    ) {
        // Offsets at the current instant, so daylight saving time on either side is included.
        val deviceTimeOffset = TimeZone.getDefault().getOffset(AppUtils.now())
        val timeZoneOffset = TimeZone.getTimeZone(item.timeZone.id).getOffset(AppUtils.now())
        val variation = (deviceTimeOffset - timeZoneOffset).abs.toDouble() / hoursToMillis(1).toDouble()
        holder.cityView.text = item.city
        holder.countryView.text = item.country + if (variation != 0.0) {
            ", " + context.getString(
                if (deviceTimeOffset < timeZoneOffset) {
                    if (variation == 1.0) R.string.time_ahead_hour else R.string.time_ahead_hours
                } else {
                    if (variation == 1.0) R.string.time_behind_hour else R.string.time_behind_hours
                }, formatDecimal(variation, 2)
            )
        } else ""
        holder.offsetView.text = formatGmtOffset(item)
        holder.clockView.timeZone = item.timeZone.id
    }

    inner class TimeZoneViewHolder(view: View) : SwipeViewHolder(view) {
        val cityView: TextView = view.findViewById(R.id.timezone_location)!!
        val countryView: TextView = view.findViewById(R.id.timezone_country)!!
        val offsetView: TextView = view.findViewById(R.id.timezone_gmt_offset)!!
        val clockView: TextClock = view.findViewById(R.id.timezone_current_time_clock)!!

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callbacks?.onItemClick(items[adapterPosition], adapterPosition)
                }
            }
        }
    }
}
