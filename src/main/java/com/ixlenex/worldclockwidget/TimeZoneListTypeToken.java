/*
 * Type token for the sorted time zone list that App binds. It keeps the generic element type.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import org.kodein.di.TypeReference;

import java.util.List;

public final class TimeZoneListTypeToken extends TypeReference<List<? extends TimeZoneItem>> {}
