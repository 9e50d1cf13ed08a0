/*
 * Builds a WidgetViewModel from the context and database given at construction, for use with
 * ViewModelProvider.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

public final class WidgetViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Context context;
    private final WidgetDatabase database;

    public WidgetViewModelFactory(Context context, WidgetDatabase database) {
        super();
        this.context = context;
        this.database = database;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass: every request returns a new WidgetViewModel.
        return (T) new WidgetViewModel(context, database);
    }
}
