/*
 * One-field update function that, applied to a Widget, sets date visibility to the captured value.
 * The show-date switch listener builds it.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DateVisibleSetter extends Lambda implements Function1 {
  final boolean value;

  DateVisibleSetter(boolean value) {
    super(1);
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    widget.setDateVisible(this.value);
    return Unit.INSTANCE;
  }
}
