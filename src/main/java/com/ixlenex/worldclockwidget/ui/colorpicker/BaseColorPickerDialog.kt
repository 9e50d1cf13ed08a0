/*
 * Base for widget color dialogs, giving subclasses lazy access to the hosting
 * TimeZoneConfigureActivity and its view model; the activity cast fails under any other host.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker

import app.ui.settings.BaseSettingsDialog
import com.ixlenex.worldclockwidget.widgets.TimeZoneConfigureActivity
import com.ixlenex.worldclockwidget.widgets.WidgetViewModel

abstract class BaseColorPickerDialog(contentLayoutId: Int, titleId: Int) : BaseSettingsDialog(contentLayoutId, titleId) {

    protected val configureActivity: TimeZoneConfigureActivity by lazy { activity as TimeZoneConfigureActivity }

    protected val widgetModel: WidgetViewModel by lazy { configureActivity.viewModel }
}
