/*
 * Type token under which App binds the WidgetSettings singleton.
 */
package com.ixlenex.worldclockwidget;

import org.kodein.di.TypeReference;

public final class SettingsTypeToken extends TypeReference<WidgetSettings> {}
