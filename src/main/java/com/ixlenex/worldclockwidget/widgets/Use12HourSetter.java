/*
 * One-field update function that, applied to a Widget, sets 12-hour display to the captured value.
 * The 12-hour switch listener builds it.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class Use12HourSetter extends Lambda implements Function1 {
  final boolean value;

  Use12HourSetter(boolean value) {
    super(1);
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    widget.setUse12Hour(this.value);
    return Unit.INSTANCE;
  }
}
