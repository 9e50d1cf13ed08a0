package com.ixlenex.worldclockwidget.ui;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import e.a.a.a0;

import java.util.List;

// Keeps the generic list type for the time zone lookup.
public final class SearchActivity$TimeZoneListType extends a0<List<? extends TimeZoneItem>> {}
