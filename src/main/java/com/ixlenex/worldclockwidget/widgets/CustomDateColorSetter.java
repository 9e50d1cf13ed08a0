/*
 * One-field update function that, applied to a Widget, sets whether the date uses a custom colour
 * to the captured value. The date custom-colour switch listener creates it.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomDateColorSetter extends Lambda implements Function1 {
  final boolean value;

  CustomDateColorSetter(boolean value) {
    super(1);
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    widget.setCustomDateColor(this.value);
    return Unit.INSTANCE;
  }
}
