package com.ixlenex.worldclockwidget;

import android.content.Context;

import e.a.a.a0;

/**
 * Type key used to look up Context for the view model factory.
 */
public final class WidgetContextTypeToken extends a0<Context> {}
