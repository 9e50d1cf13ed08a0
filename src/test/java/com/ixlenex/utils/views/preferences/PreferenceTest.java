/*
 * Checks that a keyed SwitchPreference reads, writes and follows its SharedPreferences value, and
 * that a Preference whose dependentOn names the switch's id is active only while the switch is on.
 */
package com.ixlenex.utils.views.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlenex.worldclockwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {
    @Test
    public void aKeyedRowSavesAndFollowsItsValueAndARowDependentOnItIsActiveOnlyWhileItMatches() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Stored as false before the switch is built, so the switch starts from a saved value
        // rather than its default.
        prefs.edit().putBoolean("wifi", false).commit();
        SwitchPreference wifi = new SwitchPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, "wifi").build()); // active while on by default
        // This is the id that sync's dependentOn attribute names.
        wifi.setId(R.id.change_timezone);
        Preference sync = new Preference(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dependentOn, "@id/change_timezone").build());
        LinearLayout root = new LinearLayout(activity);
        root.addView(wifi);
        root.addView(sync);
        activity.setContentView(root);
        // Runs posted main-looper work once both rows are attached, before the first states are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wifi.isChecked());
        assertFalse(sync.isActive());

        // A click flips the switch, writes true under "wifi" and makes sync active.
        wifi.performClick();
        assertTrue(prefs.getBoolean("wifi", false));
        assertTrue(sync.isActive());

        // This value is written from outside the switch with apply, and the asserts expect both
        // rows to follow it at once.
        prefs.edit().putBoolean("wifi", false).apply();
        assertFalse(wifi.isChecked());
        assertFalse(sync.isActive());
    }
}
