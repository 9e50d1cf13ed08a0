/*
 * Type token that lets SettingsProvider resolve a Context from the container.
 */
package com.ixlenex.worldclockwidget;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingsContextTypeToken extends TypeReference<Context> {}
