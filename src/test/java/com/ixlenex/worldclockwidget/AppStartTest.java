/*
 * Starts the app as the launcher would. The manifest's App must be the application, the launch
 * intent must resolve to TimeZoneConfigureActivity, and the built activity must stay open with the
 * time zone row and the submit button on screen.
 */
package com.ixlenex.worldclockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.ixlenex.utils.views.preferences.Preference;
import com.ixlenex.worldclockwidget.widgets.TimeZoneConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheAppAndTheConfigureScreenWithItsRows() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Pin support is reported before the activity is built, so the screen starts with pinning
        // available.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TimeZoneConfigureActivity.class.getName(), launch.getComponent().getClassName());
        TimeZoneConfigureActivity activity =
                Robolectric.buildActivity(TimeZoneConfigureActivity.class, launch).setup().get();

        assertFalse(activity.isFinishing());
        // With no time zone chosen yet, the row is expected to be visible with the choose_timezone
        // prompt as its summary.
        Preference timeZoneRow = activity.findViewById(R.id.change_timezone);
        assertEquals(View.VISIBLE, timeZoneRow.getVisibility());
        assertEquals(app.getString(R.string.choose_timezone), timeZoneRow.getSummary().toString());
        // isShown also requires every ancestor to be visible, not only the button itself.
        assertTrue(activity.findViewById(R.id.widget_submit).isShown());
    }
}
