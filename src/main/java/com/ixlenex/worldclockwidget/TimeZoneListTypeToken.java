package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import e.a.a.a0;

import java.util.List;

/**
 * Keeps the element type of the list, which plain List.class would lose.
 */
public final class TimeZoneListTypeToken extends a0<List<? extends TimeZoneItem>> {}
