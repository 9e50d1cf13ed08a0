package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import e.a.a.a0;

public final class WidgetDatabaseInsertToken extends a0<WidgetDatabase> {}
