/*
 * One-field update function that, applied to a Widget, sets seconds display to the captured value.
 * The show-seconds switch listener builds it.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShowSecondsSetter extends Lambda implements Function1 {
  final boolean value;

  ShowSecondsSetter(boolean value) {
    super(1);
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    widget.setShowSeconds(this.value);
    return Unit.INSTANCE;
  }
}
