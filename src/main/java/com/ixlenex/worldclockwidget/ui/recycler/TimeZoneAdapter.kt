package com.ixlenex.worldclockwidget.ui.recycler

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemAdapter
import app.list.SwipeViewHolder
import com.ixlenex.worldclockwidget.R
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem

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
            // The field is stored first, then the filtered list is submitted, and only then is
            // onFiltered told the query.
            field = value
            submitList(timeZones.filterByQuery(value))
            onFiltered(value)
        }

    /**
     * The time zones shown now.
     */
    val currentTimeZones: List<TimeZoneItem>
        get() = items

    // Binds each row as the world clock list does.
    private val rows = WorldClockAdapter()

    init {
        // Every time zone shows at the start; the query setter, and so the filter, does not run
        // for the initial empty query.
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
        // Rows are bound by the world clock adapter, using the holder it made for this view.
        rows.onBindView(holder.row, view, item, context, position)
    }

    inner class TimeZoneViewHolder(view: View) : SwipeViewHolder(view) {
        val row = rows.TimeZoneHolder(view)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // items is read at click time, so the click reports the item now shown at that
                    // position after any filtering.
                    callbacks?.onItemClick(items[adapterPosition], adapterPosition)
                }
            }
        }
    }
}
