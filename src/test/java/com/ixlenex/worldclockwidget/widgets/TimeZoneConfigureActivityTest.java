/*
 * Robolectric tests for TimeZoneConfigureActivity: each test seeds WidgetDatabase or
 * WidgetSettings, opens the activity with or without a widget id, clicks rows or the submit
 * button, and checks what the activity wrote back. The checks cover stored widgets, row summaries,
 * the view model, started intents, toasts and snackbars, result codes and the shadowed
 * AppWidgetManager. open() and click() both drain the main looper, so work the activity posts runs
 * before any assertion. PinShadow is registered only for the pin test and keeps the extras of the
 * pin request in a static field for that test to read.
 */
package com.ixlenex.worldclockwidget.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ixlenex.utils.views.preferences.Preference;
import com.ixlenex.utils.views.preferences.SwitchPreference;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.WidgetSettings;
import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.Align;
import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.ui.AppsActivity;
import com.ixlenex.worldclockwidget.ui.SearchActivity;
import com.ixlenex.worldclockwidget.ui.colorpicker.*;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneConfigureActivityTest {
    /**
     * Fixtures go in through db and settings, and the activity's writes are read back through
     * them, so both must reach the same storage the activity uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final WidgetDatabase db = new WidgetDatabase(app);
    private final WidgetSettings settings = new WidgetSettings(app);

    /** Records the extras of the pin request, which the stock shadow drops. */
    @Implements(AppWidgetManager.class)
    public static class PinShadow extends ShadowAppWidgetManager {
        /**
         * Static because Robolectric creates the shadow instance itself; the test reads it through
         * the class, and it stays null until a pin request is made.
         */
        static Bundle extras;

        @Implementation
        protected boolean requestPinAppWidget(ComponentName provider, Bundle extras, PendingIntent callback) {
            PinShadow.extras = extras;
            // Delegating keeps the stock shadow's handling, including the supported flag that
            // setRequestPinAppWidgetSupported controls and that super returns.
            return super.requestPinAppWidget(provider, extras, callback);
        }
    }

    /**
     * A new instance on each call, so assertEquals(tokyo(), ...) passes only if TimeZoneItem's
     * equals compares contents rather than identity.
     */
    private static TimeZoneItem tokyo() {
        return new TimeZoneItem(new TimeZone("Asia/Tokyo", "Japan Standard Time", 540, 0), "Tokyo", "Japan");
    }

    /**
     * Every other field keeps Widget's defaults; a null zone models a widget that has not been
     * configured yet.
     */
    private static Widget widget(int id, TimeZoneItem zone) {
        Widget w = new Widget();
        w.setWidgetId(id);
        w.setTimeZone(zone);
        return w;
    }

    /**
     * A null id leaves EXTRA_APPWIDGET_ID out, which models a launch from the app launcher rather
     * than from a widget host; setup() takes the activity through create, start and resume before
     * the looper is drained.
     */
    private TimeZoneConfigureActivity open(Integer widgetId) {
        Intent intent = new Intent(app, TimeZoneConfigureActivity.class);
        // The cast unboxes the value so putExtra(String, int) is chosen; with the Integer left
        // boxed, Java would pick the Serializable overload and getIntExtra would not find the id.
        if (widgetId != null) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, (int) widgetId);
        TimeZoneConfigureActivity a = Robolectric.buildActivity(TimeZoneConfigureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String summary(Activity a, int rowId) {
        // Fails with a ClassCastException if the row is not a Preference, or with a
        // NullPointerException if it has no summary.
        return ((Preference) a.findViewById(rowId)).getSummary().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click handler posted, such as dialog transactions or started
        // activities, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(shadows = PinShadow.class)
    public void launcherLoadsTheLastWidgetAndSubmitAsksTheLauncherToPinIt() {
        // Without pin support, a launch without an id ends in the invalid-id toast, as the next
        // test shows.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        db.upsert(widget(3, null));
        // With ids 3 and 4 stored, the Tokyo summary proves the activity loaded widget 4: it was
        // upserted last, it has the higher id, and it is the only one with a zone.
        db.upsert(widget(4, tokyo()));
        TimeZoneConfigureActivity a = open(null);
        assertEquals("Japan Standard Time, Tokyo", summary(a, R.id.change_timezone));

        click(a, R.id.widget_submit);
        assertTrue(PinShadow.extras.getParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW) instanceof RemoteViews);
        // The first broadcast is the pin callback; it must target TimeZoneWidget and carry the
        // widget as Gson JSON under "PIN_WIDGET".
        Intent callback = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(TimeZoneWidget.class.getName(), callback.getComponent().getClassName());
        Widget sent = new Gson().fromJson(callback.getStringExtra("PIN_WIDGET"), Widget.class);
        assertEquals(tokyo(), sent.getTimeZone());
        assertTrue(a.isFinishing());
    }

    @Test
    public void launcherWithoutPinSupportShowsInvalidIdAndCloses() {
        // No pin support is set and no id is passed, so the activity has no way to create a
        // widget.
        TimeZoneConfigureActivity a = open(null);
        assertEquals(app.getString(R.string.widget_error_invalid_id), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rowsShowTheConfiguredWidget() {
        Widget w = widget(7, tokyo());
        // The row prints the full ARGB value as hex, so 0xFF00FF00 becomes "#FF00FF00", alpha
        // included.
        w.setTextColor(0xFF00FF00);
        w.setFont(Font.LATO);
        w.setClockSize(30);
        w.setAlignment(Align.RIGHT);
        w.setDatePattern("yyyy");
        w.setLabel("Home");
        w.setShowSeconds(true);
        db.upsert(w);
        TimeZoneConfigureActivity a = open(7);

        assertEquals("Japan Standard Time, Tokyo", summary(a, R.id.change_timezone));
        assertEquals("#FF00FF00", summary(a, R.id.change_text_color));
        // No background is set, so the stored default must render as the transparent label.
        assertEquals(app.getString(R.string.transparent), summary(a, R.id.change_background_color));
        assertEquals(Font.LATO.getFontName(), summary(a, R.id.change_font));
        assertEquals("30 dp", summary(a, R.id.change_text_font_size));
        assertEquals(app.getString(Align.RIGHT.getAlignRes()), summary(a, R.id.change_alignment));
        // The row shows the pattern applied to today's date, so "yyyy" prints the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), summary(a, R.id.change_date_format));
        // The label size is never set, so "5 dp" is the default.
        assertEquals("5 dp", summary(a, R.id.change_label_font_size));
        assertEquals("Home", summary(a, R.id.change_label_text));
        // With no app chosen, the row falls back to the edit-timezone text.
        assertEquals(app.getString(R.string.edit_timezone), summary(a, R.id.change_on_click_app));
        assertTrue(((SwitchPreference) a.findViewById(R.id.change_show_seconds)).isChecked());
    }

    @Test
    public void submitWithoutTimeZoneAsksForOneAndStays() {
        // Id 5 has nothing stored, so the widget has no zone.
        TimeZoneConfigureActivity a = open(5);
        click(a, R.id.widget_submit);
        TextView snackbar = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.choose_timezone), snackbar.getText().toString());
        assertFalse(a.isFinishing());
        // A refused submit must not store anything under the id.
        assertNull(db.get(5));
    }

    @Test
    public void submitSavesTheWidgetUnderItsIdUpdatesTheHomeScreenAndReturnsTheId() {
        ShadowAppWidgetManager host = shadowOf(manager);
        // The host assigns a real id; the fixture stored under 99 is the only one with a zone.
        int id = host.createWidget(TimeZoneWidget.class, R.layout.time_zone_widget_left);
        db.upsert(widget(99, tokyo()));
        TimeZoneConfigureActivity a = open(id);

        click(a, R.id.widget_submit);
        // Submit without a zone stores nothing, as the previous test shows, so this Tokyo zone can
        // only have come from widget 99, copied and saved under the host's id.
        assertEquals(tokyo(), db.get(id).getTimeZone());
        TextClock clock = host.getViewFor(id).findViewById(Font.DEFAULT.getClockId());
        assertEquals("Asia/Tokyo", clock.getTimeZone());
        // The host keeps a newly added widget only if its configuration activity returns RESULT_OK
        // with EXTRA_APPWIDGET_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchesUpdateTheWidgetAndTheRows() {
        TimeZoneConfigureActivity a = open(5);
        // rows and fields are parallel arrays: the switch at index i must flip the Widget field at
        // the same index, so their order must match.
        int[] rows = {R.id.change_show_seconds, R.id.change_use_12_hour, R.id.change_show_date,
                R.id.change_show_label, R.id.change_date_use_custom_color,
                R.id.change_label_use_custom_color, R.id.change_on_click_enable};
        List<Function<Widget, Boolean>> fields = Arrays.<Function<Widget, Boolean>>asList(Widget::getShowSeconds,
                Widget::getUse12Hour, Widget::isDateVisible, Widget::isLabelVisible, Widget::getCustomDateColor,
                Widget::getCustomLabelColor, Widget::getUseOnClick);
        // The custom-colour rows stay hidden until their switches are on.
        assertEquals(View.GONE, a.findViewById(R.id.change_date_custom_color).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.change_label_custom_color).getVisibility());
        for (int i = 0; i < rows.length; i++) {
            SwitchPreference row = a.findViewById(rows[i]);
            // The state before the click is read from the view model, so the test works whatever
            // the defaults are.
            boolean before = fields.get(i).apply(a.getViewModel().getCurrentWidget());
            assertEquals(before, row.isChecked());
            click(a, rows[i]);
            assertEquals(!before, fields.get(i).apply(a.getViewModel().getCurrentWidget()));
            assertEquals(!before, row.isChecked());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_date_custom_color).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_label_custom_color).getVisibility());
    }

    @Test
    public void timeZoneRowOpensSearchAndItsResultSetsZoneAndLabel() {
        TimeZoneConfigureActivity a = open(5);
        click(a, R.id.change_timezone);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code tells the activity which result it is handling; the apps row below uses
        // 2.
        assertEquals(1, started.requestCode);

        String json = new Gson().toJson(tokyo());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtra("SEARCH_RESULT", json));
        // A cancelled result is ignored even though it carries a zone.
        assertEquals(app.getString(R.string.choose_timezone), summary(a, R.id.change_timezone));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SEARCH_RESULT", json));
        assertEquals("Japan Standard Time, Tokyo", summary(a, R.id.change_timezone));
        // Choosing a zone also fills the label with the zone's city.
        assertEquals("Tokyo", summary(a, R.id.change_label_text));
        // A result without a zone clears it; the label keeps its value.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.choose_timezone), summary(a, R.id.change_timezone));
        assertEquals("Tokyo", summary(a, R.id.change_label_text));
    }

    @Test
    public void tapAppRowOpensAppsAndItsResultNeedsNameAndPackage() {
        TimeZoneConfigureActivity a = open(5);
        click(a, R.id.change_on_click_app);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AppsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Results are matched to this request code, so a search result would not be taken as an
        // app choice.
        assertEquals(2, started.requestCode);

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("appName", "Clock"));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", "com.clock"));
        // A result with only the name or only the package changes nothing; both are needed.
        assertEquals(app.getString(R.string.edit_timezone), summary(a, R.id.change_on_click_app));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("appName", "Clock").putExtra("result", "com.clock"));
        assertEquals("Clock", summary(a, R.id.change_on_click_app));
        assertEquals("com.clock", a.getViewModel().getCurrentWidget().getOnClickAppPackage());
    }

    @Test
    public void otherRowsOpenTheirDialogsOneAtATime() {
        Widget w = widget(5, null);
        // Turning on both custom colours makes the date and label colour rows visible, so they can
        // be clicked.
        w.setCustomDateColor(true);
        w.setCustomLabelColor(true);
        db.upsert(w);
        TimeZoneConfigureActivity a = open(5);
        // Each row holds the view id, the dialog class it must open, and the quoted name its
        // arguments must contain, or null to skip that check.
        Object[][] rows = {
                {R.id.change_text_color, ColorPickerDialog.class, "TEXT"},
                {R.id.change_background_color, ColorPickerDialog.class, "BACKGROUND"},
                {R.id.change_font, FontDialog.class, null},
                {R.id.change_text_font_size, FontSizeDialog.class, "TIME"},
                {R.id.change_alignment, AlignDialog.class, null},
                {R.id.change_date_format, DateFormatDialog.class, null},
                {R.id.change_date_font_size, FontSizeDialog.class, "DATE"},
                {R.id.change_date_custom_color, ColorPickerDialog.class, "DATE"},
                {R.id.change_label_text, LabelDialog.class, null},
                {R.id.change_label_font_size, FontSizeDialog.class, "LABEL"},
                {R.id.change_label_custom_color, ColorPickerDialog.class, "LABEL"}};
        FragmentManager fm = a.getSupportFragmentManager();
        for (Object[] row : rows) {
            a.findViewById((int) row[0]).performClick();
            a.findViewById(R.id.change_font).performClick(); // within 650 ms: opens nothing
            // Not laid out: under the JVM's SimpleDateFormat the date format list cannot bind.
            fm.executePendingTransactions();
            // Exactly one fragment shows that the quick second click was dropped and that the
            // previous row's dialog was dismissed.
            assertEquals(1, fm.getFragments().size());
            DialogFragment dialog = (DialogFragment) fm.getFragments().get(0);
            assertEquals(row[1], dialog.getClass());
            // This is only a text match on the bundle's string form; for the background row it
            // passes when "\"BACKGROUND\"" appears, under whatever key.
            if (row[2] != null) assertTrue(String.valueOf(dialog.getArguments()).contains("\"" + row[2] + "\""));
            dialog.dismiss();
            // Moving the clock 650 ms ahead ends the click-blocking window; without it, the next
            // row's click would be dropped like the font click.
            ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS);
        }
    }

    private TimeZoneConfigureActivity rateAndClick(int button) {
        // The count is set on every call, so each use starts from the same state; opening the
        // activity raises it to 21, and the prompt must then be showing.
        settings.setOpenTimes(20);
        TimeZoneConfigureActivity a = open(5);
        assertEquals(21, settings.getOpenTimes());
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("RateDialog");
        // requireView() throws if the dialog has no view, and the dialog lookup is null if the
        // prompt did not show, so both cases fail the test.
        dialog.requireView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("RateDialog"));
        return a;
    }

    @Test
    public void ratePromptButtons() {
        rateAndClick(R.id.rate_neutral);
        // Neutral only closes the prompt and leaves the app unrated.
        assertFalse(settings.isRated());
        rateAndClick(R.id.rate_negative);
        assertTrue(settings.isRated());
        // Negative marks the app rated but opens no store page.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Cleared so that the rated flag checked next reflects only the positive click.
        settings.setRated(false);
        rateAndClick(R.id.rate_positive);
        assertTrue(settings.isRated());
        Intent store = shadowOf(app).getNextStartedActivity();
        // Positive opens the Play Store details URI for this package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }
}
