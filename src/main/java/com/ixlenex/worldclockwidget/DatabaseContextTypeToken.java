package com.ixlenex.worldclockwidget;

import android.content.Context;

import e.a.a.a0;

/**
 * Type key used to look up Context when building WidgetDatabase.
 */
public final class DatabaseContextTypeToken extends a0<Context> {}
