/*
 * Type token that lets WidgetProvider resolve a Context for the factory.
 */
package com.ixlenex.worldclockwidget;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class WidgetContextTypeToken extends TypeReference<Context> {}
