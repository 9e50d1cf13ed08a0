package com.ixlenex.worldclockwidget.ui;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import org.kodein.di.TypeReference;

import java.util.List;

// Keeps the generic list type for the time zone lookup.
public final class SearchActivity$TimeZoneListType extends TypeReference<List<? extends TimeZoneItem>> {}
