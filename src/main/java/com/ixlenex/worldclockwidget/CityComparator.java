/*
 * Orders TimeZoneItem values by city name. Any element that is not a TimeZoneItem makes the cast
 * throw.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import java.util.Comparator;

public final class CityComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // compareValues sorts a null city before any non-null one.
        return kotlin.comparisons.ComparisonsKt.compareValues(((TimeZoneItem) a).getCity(), ((TimeZoneItem) b).getCity());
    }
}
