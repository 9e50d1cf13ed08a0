/*
 * Holds the Widget being edited in a LiveData. loadWidget fills it from the database, and
 * updateWidget changes the same object and publishes it again so observers redraw.
 * LiveData.setValue must run on the main thread, so both methods must too.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class WidgetViewModel extends ViewModel {
    private final WidgetDatabase database;
    private final MutableLiveData<Widget> widgetLiveData;

    public WidgetViewModel(Context context, WidgetDatabase database) {
        super();
        this.database = database;
        widgetLiveData = new MutableLiveData<>();
    }

    public final LiveData<Widget> getWidget() {
        return widgetLiveData;
    }

    public final Widget getCurrentWidget() {
        return getWidget().getValue();
    }

    /**
     * Lookup order: the record with this id, else the last stored widget, else a new default
     * Widget. After this call the LiveData always holds a non-null value.
     */
    public final void loadWidget(int appWidgetId) {
        Widget widget = database.get(appWidgetId);
        if (widget == null) {
            widget = CollectionsKt.lastOrNull(database.get());
        }
        widgetLiveData.setValue(widget == null ? new Widget() : widget);
    }

    /**
     * Does nothing until loadWidget has set a value. The block mutates the held object, and
     * setting it again notifies observers even though it is the same reference.
     */
    public final void updateWidget(Function1<? super Widget, Unit> block) {
        Widget widget = getCurrentWidget();
        if (widget != null) {
            block.invoke(widget);
            widgetLiveData.setValue(widget);
        }
    }
}
