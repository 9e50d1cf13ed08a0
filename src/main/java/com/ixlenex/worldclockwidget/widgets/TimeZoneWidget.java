/*
 * Renders each home-screen clock widget from its stored Widget record. onUpdate and the
 * "WIDGET_PIN" branch of onReceive both end in Companion.updateWidget. That method loads the
 * record from a WidgetDatabase resolved through Kodein and pushes either the RemoteViews from
 * createRemoteViews or an error view whose tap opens TimeZoneConfigureActivity. onDeleted removes
 * the records of deleted widgets. The static KProperty arrays are handed to the Kodein delegate
 * lookups by index, so the order they are filled in must match the indices each caller reads.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import app.util.view.ScreenUtils;

import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.Align;
import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.FontPresets;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone;
import com.google.gson.Gson;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.kodein.di.android.ClosestKt;

import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;

/**
 * Provides the functionality for the widget.
 */
public final class TimeZoneWidget extends AppWidgetProvider {
    /**
     * Four entries: indices 0 and 1 (injector, database) are read by onReceive, and indices 2 and
     * 3 by onDeleted.
     */
    static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;

    static {
        KProperty[] properties = new KProperty[4];
        PropertyReference0Impl pinKodeinProperty = new PropertyReference0Impl(TimeZoneWidget.class, "kodein", "<v#0>", 0);
        Reflection.property0(pinKodeinProperty);
        properties[0] = pinKodeinProperty;
        PropertyReference0Impl pinDatabaseProperty = new PropertyReference0Impl(TimeZoneWidget.class, "database", "<v#1>", 0);
        Reflection.property0(pinDatabaseProperty);
        properties[1] = pinDatabaseProperty;
        PropertyReference0Impl deleteKodeinProperty = new PropertyReference0Impl(TimeZoneWidget.class, "kodein", "<v#2>", 0);
        Reflection.property0(deleteKodeinProperty);
        properties[2] = deleteKodeinProperty;
        PropertyReference0Impl deleteDatabaseProperty = new PropertyReference0Impl(TimeZoneWidget.class, "database", "<v#3>", 0);
        Reflection.property0(deleteDatabaseProperty);
        properties[3] = deleteDatabaseProperty;
        $$delegatedProperties = properties;
        // Created last in the static block, so the arrays are filled before any callback can reach
        // Companion.
        Companion = new Companion();
    }

    /**
     * Holds no per-widget state; every method works only from its arguments and the database it
     * resolves.
     */
    public static final class Companion {
        static final KProperty[] $$delegatedProperties;

        static {
            // Inside this class the simple name $$delegatedProperties refers to this two-entry
            // array, not the outer four-entry one. updateWidget reads indices 0 and 1 here.
            KProperty[] properties = new KProperty[2];
            PropertyReference0Impl kodeinProperty = new PropertyReference0Impl(Companion.class, "kodein", "<v#0>", 0);
            Reflection.property0(kodeinProperty);
            properties[0] = kodeinProperty;
            PropertyReference0Impl databaseProperty = new PropertyReference0Impl(Companion.class, "database", "<v#1>", 0);
            Reflection.property0(databaseProperty);
            properties[1] = databaseProperty;
            $$delegatedProperties = properties;
        }

        private Companion() {}

        /**
         * Shows the given string resource in the centered layout and makes a tap on the background
         * open the configuration screen for this widget. The widget id doubles as the request
         * code, which keeps each widget's PendingIntent separate. Because extras do not make
         * PendingIntents distinct, FLAG_UPDATE_CURRENT would otherwise overwrite another widget's
         * id extra.
         */
        private RemoteViews createErrorViews(
                @StringRes int error,
                Context context,
                int appWidgetId
        ) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.time_zone_widget_center);

            views.setTextViewText(R.id.widget_error_msg, context.getString(error));
            views.setViewVisibility(R.id.widget_error_msg, View.VISIBLE);

            Intent intent = new Intent(context, TimeZoneConfigureActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // If the configuration activity is already on top, it receives the new intent instead
            // of a second instance being started.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            views.setOnClickPendingIntent(
                    R.id.widget_background,
                    PendingIntent.getActivity(
                            context,
                            appWidgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    )
            );

            return views;
        }

        /**
         * Each Align value maps to its own layout. A null alignment fails at the switch with
         * NullPointerException, and any unlisted value throws NoWhenBranchMatchedException.
         */
        @LayoutRes
        private int getLayoutIdForAlignment(Widget widget) {
            Align alignment = widget.getAlignment();
            switch (alignment) {
                case LEFT:
                    return R.layout.time_zone_widget_left;
                case CENTER:
                    return R.layout.time_zone_widget_center;
                case RIGHT:
                    return R.layout.time_zone_widget_right;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Hides the error message and all five views of every font preset, then shows only the
         * selected font's container and clock. Date and label follow their visibility flags, and
         * the AM/PM view follows 12-hour mode. The result does not depend on which views the
         * layout leaves visible by default.
         */
        private void applyVisibility(RemoteViews views, Widget widget) {
            views.setViewVisibility(R.id.widget_error_msg, View.GONE);
            for (Font font : FontPresets.getFonts()) {
                views.setViewVisibility(font.getLayoutId(), View.GONE);
                views.setViewVisibility(font.getClockId(), View.GONE);
                views.setViewVisibility(font.getDateId(), View.GONE);
                views.setViewVisibility(font.getLabelId(), View.GONE);
                views.setViewVisibility(font.getAmPmId(), View.GONE);
            }

            Font font = widget.getFont();

            views.setViewVisibility(font.getLayoutId(), View.VISIBLE);

            views.setViewVisibility(font.getClockId(), View.VISIBLE);
            views.setViewVisibility(
                    font.getDateId(),
                    widget.isDateVisible() ? View.VISIBLE : View.GONE
            );
            views.setViewVisibility(
                    font.getLabelId(),
                    widget.isLabelVisible() ? View.VISIBLE : View.GONE
            );

            if (widget.getUse12Hour())
                views.setViewVisibility(font.getAmPmId(), View.VISIBLE);
            else
                views.setViewVisibility(font.getAmPmId(), View.GONE);
        }

        /**
         * Builds the full widget: picks the layout from the alignment, applies visibility, then
         * sets background, clock, AM/PM, date, label and click behaviour. A record with no widget
         * id falls back to INVALID_APPWIDGET_ID, and that value is then used as the click request
         * code and extra.
         */
        public final RemoteViews createRemoteViews(Context context, Widget widget) {
            Integer storedWidgetId = widget.getWidgetId();
            int widgetId = storedWidgetId != null ? storedWidgetId : AppWidgetManager.INVALID_APPWIDGET_ID;

            @LayoutRes int layoutId = getLayoutIdForAlignment(widget);
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            Font font = widget.getFont();
            TimeZoneItem timeZoneItem = widget.getTimeZone();
            TimeZone timeZone;
            String timeZoneId;
            // The assignments inside the condition walk item, then zone, then id. A null at any
            // step falls back to the device's default zone id, so a widget without a chosen zone
            // shows local time.
            if (timeZoneItem == null || (timeZone = timeZoneItem.getTimeZone()) == null
                    || (timeZoneId = timeZone.getId()) == null) {
                timeZoneId = java.util.TimeZone.getDefault().getID();
            }

            applyVisibility(views, widget);

            // All setters below target only the selected font's views; the other presets stay
            // hidden from applyVisibility.
            int clock = font.getClockId();
            int label = font.getLabelId();
            int date = font.getDateId();
            int amPm = font.getAmPmId();

            // - Background -------------------------------------------------------------------------------------------

            views.setInt(R.id.widget_background, "setBackgroundColor", widget.getBackgroundColor());

            // - Clock ------------------------------------------------------------------------------------------------

            views.setString(clock, "setTimeZone", timeZoneId);
            // Sizes are in sp after ScreenUtils scaling. The AM/PM marker below uses half the
            // scaled clock size, so for example a scaled size of 40 gives 20.
            views.setTextViewTextSize(clock, TypedValue.COMPLEX_UNIT_SP, ScreenUtils.scaleTextSize(context, widget.getClockSize()));

            views.setTextColor(clock, widget.getTextColor());

            // - AmPm -------------------------------------------------------------------------------------------------

            views.setString(amPm, "setTimeZone", timeZoneId);
            views.setTextViewTextSize(amPm, TypedValue.COMPLEX_UNIT_SP, ScreenUtils.scaleTextSize(context, widget.getClockSize()) / 2);

            views.setTextColor(amPm, widget.getTextColor());

            // - ClockPattern -----------------------------------------------------------------------------------------

            String secondsPart = widget.getShowSeconds() ? ":ss" : "";

            // For example, 12-hour with seconds gives "hh:mm:ss", and 24-hour without seconds
            // gives "HH:mm".
            String clockPattern = (widget.getUse12Hour() ? "hh:mm" : "HH:mm") + secondsPart;

            // The same pattern goes into both TextClock formats, so the system 24-hour setting
            // does not matter; only the widget's own flag does.
            views.setCharSequence(clock, "setFormat12Hour", clockPattern);
            views.setCharSequence(clock, "setFormat24Hour", clockPattern);

            // - Date -------------------------------------------------------------------------------------------------

            views.setTextViewTextSize(date, TypedValue.COMPLEX_UNIT_SP, ScreenUtils.scaleTextSize(context, widget.getDateSize()));

            // The date uses its own colour only when the custom flag is set and otherwise the
            // shared text colour. The label below follows the same rule.
            views.setTextColor(date, widget.getCustomDateColor() ? widget.getDateColor() : widget.getTextColor());
            views.setString(date, "setTimeZone", timeZoneId);

            // Turns the stored skeleton into a pattern with the field order and separators of the
            // current locale.
            String datePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), widget.getDatePattern());

            views.setCharSequence(date, "setFormat12Hour", datePattern);
            views.setCharSequence(date, "setFormat24Hour", datePattern);


            // - Label ------------------------------------------------------------------------------------------------

            views.setTextViewText(label, widget.getLabel());

            views.setTextViewTextSize(label, TypedValue.COMPLEX_UNIT_SP, ScreenUtils.scaleTextSize(context, widget.getLabelSize()));

            views.setTextColor(label, widget.getCustomLabelColor() ? widget.getLabelColor() : widget.getTextColor());

            // - Click ------------------------------------------------------------------------------------------------

            if (widget.getUseOnClick()) {
                Intent intent;
                // "editTimezone" is a marker value, not a package name: it makes a tap open the
                // configuration screen for this widget.
                if ("editTimezone".equals(widget.getOnClickAppPackage())) {
                    intent = new Intent(context, TimeZoneConfigureActivity.class);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // Looks for a launcher activity whose package equals the stored package name;
                    // the first match wins.
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ResolveInfo pkgToLaunch = null;
                    for (ResolveInfo info : context.getPackageManager().queryIntentActivities(mainIntent, 0)) {
                        if (Objects.equals(widget.getOnClickAppPackage(), info.activityInfo.packageName)) {
                            pkgToLaunch = info;
                            break;
                        }
                    }
                    // When no installed launcher activity matches, the views are returned early,
                    // with no click handler set on the background at all.
                    if (pkgToLaunch == null) {
                        return views;
                    }

                    intent = context.getPackageManager().getLaunchIntentForPackage(pkgToLaunch.activityInfo.packageName);
                }

                // The widget id as request code keeps each widget's click intent separate from the
                // others.
                views.setOnClickPendingIntent(
                        R.id.widget_background,
                        PendingIntent.getActivity(
                                context, widgetId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        )
                );
            } else {
                // Clears any click handler when tapping is turned off.
                views.setOnClickPendingIntent(R.id.widget_background, null);
            }

            // -------------------------------------------------------------------------------------------------------

            return views;
        }

        /**
         * Resolves the database, looks up the record for this id, and shows either the built views
         * or the "data not found" error view. The result is pushed straight to AppWidgetManager,
         * so this method is also the refresh path after an insert.
         */
        public final void updateWidget(Context context, int appWidgetId) {
            WidgetDatabase database = (WidgetDatabase) KodeinAwareKt.Instance(
                    (KodeinAware) ClosestKt.closestKodein(context).provideDelegate(null, $$delegatedProperties[0]).getValue(),
                    TypesKt.TT(new WidgetDatabaseToken()), null).provideDelegate(null, $$delegatedProperties[1]).getValue();
            Widget widget = database.get(appWidgetId);
            RemoteViews views = widget != null
                    ? createRemoteViews(context, widget)
                    : createErrorViews(R.string.widget_error_data_not_found, context, appWidgetId);

            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Rebuilds each listed widget independently; an empty array does nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds)
            Companion.updateWidget(context, appWidgetId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The database is resolved lazily: the first getValue resolves it and later iterations
        // reuse that instance. With an empty id array it is never resolved.
        Lazy dbProvider = KodeinAwareKt.Instance(
                (KodeinAware) ClosestKt.closestKodein(context).provideDelegate(null, $$delegatedProperties[2]).getValue(),
                TypesKt.TT(new WidgetDatabaseRemoveToken()), null).provideDelegate(null, $$delegatedProperties[3]);
        for (int appWidgetId : appWidgetIds) {
            ((WidgetDatabase) dbProvider.getValue()).remove(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets the standard widget broadcasts still reach onUpdate and
        // onDeleted. The custom pin action is handled afterwards.
        super.onReceive(context, intent);
        if ((context != null) && (intent != null)) {
            String action = intent.getAction();
            if ("WIDGET_PIN".equals(action)) {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                // A broadcast without a valid widget id, or without "PIN_WIDGET" JSON, is ignored.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    String json = intent.getStringExtra("PIN_WIDGET");
                    if (json != null) {
                        // Gson needs the type from WidgetTypeToken to rebuild the Widget, and
                        // malformed JSON makes it throw JsonSyntaxException.
                        Widget widget = (Widget) new Gson().fromJson(json, new WidgetTypeToken().getType());
                        Lazy dbProvider = KodeinAwareKt.Instance(
                                (KodeinAware) ClosestKt.closestKodein(context).provideDelegate(null, $$delegatedProperties[0]).getValue(),
                                TypesKt.TT(new WidgetDatabaseInsertToken()), null).provideDelegate(null, $$delegatedProperties[1]);
                        // The id from the broadcast replaces whatever id the JSON held, so the
                        // stored record matches the system-assigned id that updateWidget looks up
                        // next.
                        widget.setWidgetId(appWidgetId);
                        ((WidgetDatabase) dbProvider.getValue()).insert(widget);
                        Companion.updateWidget(context, appWidgetId);
                    }
                }
            }
        }
    }
}
