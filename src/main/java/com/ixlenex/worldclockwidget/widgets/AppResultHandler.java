package com.ixlenex.worldclockwidget.widgets;

import android.content.Intent;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the picked app only when both the name and the package are present; otherwise the widget
 * is left unchanged.
 */
final class AppResultHandler extends Lambda implements Function1 {
  final Intent intent;

  AppResultHandler(Intent intent) {
    super(1);
    this.intent = intent;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    String stringExtra = this.intent.getStringExtra("appName");
    String stringExtra2 = this.intent.getStringExtra("result");
    if (!(stringExtra == null || stringExtra2 == null)) {
      widget.setOnClickAppName(stringExtra);
      widget.setOnClickAppPackage(stringExtra2);
    }
    return Unit.INSTANCE;
  }
}
