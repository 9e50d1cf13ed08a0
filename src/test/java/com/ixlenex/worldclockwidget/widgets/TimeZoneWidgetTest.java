/*
 * Robolectric tests for TimeZoneWidget, the home-screen provider. Each test creates a widget in
 * the shadow host and stores its settings under the host's id. It then calls onUpdate or onReceive
 * directly and inspects the view the host applied, the intent a tap starts and what remains in
 * WidgetDatabase. place() and update() keep the rule that settings are stored before the provider
 * runs, so the provider renders the current data. The error view, app deletion and pin-callback
 * paths are also exercised.
 */
package com.ixlenex.worldclockwidget.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.Align;
import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * Shadow of the same manager; it creates host widgets and holds the views applied to them.
     */
    private final ShadowAppWidgetManager host = shadowOf(manager);
    private final WidgetDatabase db = new WidgetDatabase(app);

    /** Places a widget on the home screen, stores the given settings under its id, and updates it. */
    private View place(Widget widget) {
        // The id must be set before storing, because the database is keyed by widget id.
        int id = host.createWidget(TimeZoneWidget.class, R.layout.time_zone_widget_center);
        widget.setWidgetId(id);
        update(widget);
        return host.getViewFor(id);
    }

    private void update(Widget widget) {
        // Stored first so that onUpdate reads these settings and not older ones.
        db.upsert(widget);
        // A device replaces a PendingIntent's extras on FLAG_UPDATE_CURRENT; Robolectric merges them.
        ShadowPendingIntent.reset();
        int id = widget.getWidgetId();
        // Calls the provider directly, without an update broadcast, so rendering happens
        // synchronously for the assertions.
        host.getAppWidgetProviderFor(id).onUpdate(app, manager, new int[] {id});
    }

    private Intent tap(View view) {
        view.performClick();
        // Null when the click starts nothing, which the tap-off test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void updateRendersTheStoredWidgetAndTapOpensItsConfiguration() {
        Widget w = new Widget();
        w.setTimeZone(new TimeZoneItem(new TimeZone("Asia/Tokyo", "JST", 540, 0), "Tokyo", "Japan"));
        w.setAlignment(Align.RIGHT);
        w.setFont(Font.LATO);
        w.setUse12Hour(true);
        w.setShowSeconds(true);
        w.setBackgroundColor(0xFF1565C0);
        w.setTextColor(0xFF00FF00);
        w.setCustomDateColor(true);
        w.setDateColor(0xFFFF0000);
        w.setLabel("Tokyo");
        w.setClockSize(30);
        View view = place(w);

        // The vertical bits are masked out; Align.RIGHT must map to END.
        assertEquals(Gravity.END, ((LinearLayout) view).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(0xFF1565C0, ((ColorDrawable) view.getBackground()).getColor());
        // Only the chosen font's layout is shown; the default font's layout is hidden.
        assertEquals(View.GONE, view.findViewById(Font.DEFAULT.getLayoutId()).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(Font.LATO.getLayoutId()).getVisibility());
        TextClock clock = view.findViewById(Font.LATO.getClockId());
        assertEquals("Asia/Tokyo", clock.getTimeZone());
        // 12-hour mode with seconds gives "hh:mm:ss".
        assertEquals("hh:mm:ss", clock.getFormat12Hour().toString());
        assertEquals(0xFF00FF00, clock.getCurrentTextColor());
        // The size is stored in dp and applied in pixels: 30 dp at density 2 gives 60 px.
        assertEquals(30 * app.getResources().getDisplayMetrics().density, clock.getTextSize(), 0.01f);
        // The AM/PM view shows only in 12-hour mode, as the next test's GONE confirms.
        assertEquals(View.VISIBLE, view.findViewById(Font.LATO.getAmPmId()).getVisibility());
        TextClock date = view.findViewById(Font.LATO.getDateId());
        assertEquals("Asia/Tokyo", date.getTimeZone());
        // The date pattern is the locale's best form of "EE, dd.MM", so the expected value is
        // built the same way rather than hard-coded.
        assertEquals(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EE, dd.MM"), date.getFormat24Hour().toString());
        assertEquals(0xFFFF0000, date.getCurrentTextColor());
        TextView label = view.findViewById(Font.LATO.getLabelId());
        assertEquals("Tokyo", label.getText().toString());
        // The label has no custom colour, so it takes the clock's text colour.
        assertEquals(0xFF00FF00, label.getCurrentTextColor());

        Intent started = tap(view);
        assertEquals(TimeZoneConfigureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(w.getWidgetId().intValue(), started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void twentyFourHourWidgetTapLaunchesTheChosenApp() {
        ComponentName other = new ComponentName("com.example.maps", "com.example.maps.Main");
        // Registering a launcher activity lets the package resolve to something a tap can start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
        Widget w = new Widget();
        w.setOnClickAppPackage("com.example.maps");
        w.setLabel("Home");
        w.setCustomLabelColor(true);
        w.setLabelColor(0xFF0000FF);
        View view = place(w);

        TextClock clock = view.findViewById(Font.DEFAULT.getClockId());
        assertEquals("HH:mm", clock.getFormat24Hour().toString());
        // With no zone stored, the clock follows the JVM's default time zone.
        assertEquals(java.util.TimeZone.getDefault().getID(), clock.getTimeZone());
        assertEquals(View.GONE, view.findViewById(Font.DEFAULT.getAmPmId()).getVisibility());
        // The date has no custom colour and no text colour is set, so it is white.
        assertEquals(Color.WHITE, ((TextView) view.findViewById(Font.DEFAULT.getDateId())).getCurrentTextColor());
        assertEquals(0xFF0000FF, ((TextView) view.findViewById(Font.DEFAULT.getLabelId())).getCurrentTextColor());
        // A tap resolves the chosen package to its launcher activity.
        assertEquals(other, tap(view).getComponent());
    }

    @Test
    public void updateOverTheErrorViewHidesItAndTheFormerFontAndTapOffStartsNothing() {
        Widget w = new Widget();
        w.setAlignment(Align.CENTER); // the error view's layout, so the host reapplies over it
        // With taps turned off, a tap must start nothing at all.
        w.setUseOnClick(false);
        View view = place(w);
        w.setFont(Font.ABEL);
        update(w);

        // The host reapplies onto the same view instead of inflating a new one, so the update must
        // hide the error text and the former font's layout itself.
        assertSame(view, host.getViewFor(w.getWidgetId()));
        assertEquals(View.GONE, view.findViewById(R.id.widget_error_msg).getVisibility());
        assertEquals(View.GONE, view.findViewById(Font.DEFAULT.getLayoutId()).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(Font.ABEL.getLayoutId()).getVisibility());
        assertNull(tap(view));
    }

    @Test
    public void widgetWithoutStoredDataShowsTheErrorAndTapOpensConfiguration() {
        // No settings are stored for this id, so the provider can only show the not-found error.
        int id = host.createWidget(TimeZoneWidget.class, R.layout.time_zone_widget_left);
        View view = host.getViewFor(id);

        TextView error = view.findViewById(R.id.widget_error_msg);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.widget_error_data_not_found), error.getText().toString());
        Intent started = tap(view);
        assertEquals(TimeZoneConfigureActivity.class.getName(), started.getComponent().getClassName());
        // Even in the error state, a tap opens configuration for this id.
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void deletingWidgetsRemovesOnlyTheirData() {
        Widget kept = new Widget();
        place(kept);
        Widget gone = new Widget();
        place(gone);

        // The delete broadcast names only one id, and only that widget's data may be removed.
        host.getAppWidgetProviderFor(gone.getWidgetId()).onReceive(app,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, gone.getWidgetId()));

        assertNull(db.get(gone.getWidgetId()));
        assertNotNull(db.get(kept.getWidgetId()));
    }

    @Test
    public void pinCallbackStoresAndRendersTheWidgetButIgnoresIdZeroOrNoJson() {
        int id = host.createWidget(TimeZoneWidget.class, R.layout.time_zone_widget_center);
        TimeZoneWidget provider = (TimeZoneWidget) host.getAppWidgetProviderFor(id);
        Widget w = new Widget();
        w.setLabel("Pinned");
        String json = new Gson().toJson(w);

        // Without an id, the default of 0 counts as no widget, so this JSON must be ignored.
        provider.onReceive(app, new Intent("WIDGET_PIN").putExtra("PIN_WIDGET", json));
        // Has an id but no JSON, so there is nothing to store.
        provider.onReceive(app, new Intent("WIDGET_PIN").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // get() with no arguments lists every stored widget; it must be empty after both ignored
        // callbacks.
        assertTrue(db.get().isEmpty());

        provider.onReceive(app, new Intent("WIDGET_PIN")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("PIN_WIDGET", json));
        // The stored copy takes the id from the intent, since the JSON itself carries no id.
        assertEquals("Pinned", db.get(id).getLabel());
        TextView label = host.getViewFor(id).findViewById(Font.DEFAULT.getLabelId());
        assertEquals("Pinned", label.getText().toString());
    }
}
