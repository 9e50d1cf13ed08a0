/*
 * Gson type token giving Widget's type for deserializing the pinned-widget JSON.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;
import com.google.gson.reflect.TypeToken;

public final class WidgetTypeToken extends TypeToken<Widget> {}
