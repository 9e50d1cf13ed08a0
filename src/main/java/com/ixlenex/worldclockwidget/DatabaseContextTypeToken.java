/*
 * Type token that lets DatabaseProvider resolve a Context from the container.
 */
package com.ixlenex.worldclockwidget;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class DatabaseContextTypeToken extends TypeReference<Context> {}
