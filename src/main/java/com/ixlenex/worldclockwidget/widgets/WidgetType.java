/*
 * Gson type token used to serialize a Widget into the pin request.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;

import com.google.gson.reflect.TypeToken;

public final class WidgetType extends TypeToken<Widget> {
}
