/*
 * Widget update built from the app picker's result intent. When applied to a Widget, it copies the
 * chosen app's name and package into the widget's click target.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.content.Intent;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppResultHandler extends Lambda implements Function1 {
  final Intent intent;

  AppResultHandler(Intent intent) {
    super(1);
    this.intent = intent;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    String appName = this.intent.getStringExtra("appName");
    String appPackage = this.intent.getStringExtra("result");
    // Both extras must be present; if either one is missing, the widget keeps the app it had
    // before.
    if (appName != null && appPackage != null) {
      widget.setOnClickAppName(appName);
      widget.setOnClickAppPackage(appPackage);
    }
    return Unit.INSTANCE;
  }
}
