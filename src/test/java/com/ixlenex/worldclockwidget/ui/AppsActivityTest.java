/*
 * Drives AppsActivity under Robolectric. Fake launcher apps are registered with the shadow package
 * manager, and the activity loads them while a loading view is shown. The list is then laid out
 * and read row by row. The test then opens the search, filters by text, checks the bold span over
 * the match, and taps the one remaining row to check the result intent.
 */
package com.ixlenex.worldclockwidget.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlenex.worldclockwidget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    /**
     * Registers a MAIN/LAUNCHER entry for pkg with a fixed label so the package manager's launcher
     * query returns it. The activity name is pkg + ".Main".
     */
    private static void addLauncherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * Runs pending main-looper work, then measures and lays out the list at a fixed 1080×1920 so
     * the RecyclerView creates child views. Returns the attached children in order, which are only
     * the rows that fit.
     */
    private static List<View> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.list_apps_name)).getText().toString();
    }

    @Test
    public void listsEditTimeZoneThenLauncherAppsByNameAndReturnsTheFilteredPick() throws Exception {
        addLauncherApp("com.zeta.mail", "Zeta Mail");
        addLauncherApp("com.alpha.notes", "Alpha Notes");
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        View load = activity.findViewById(R.id.apps_load);
        // The loading view may not be hidden after one idle, so this polls up to 500 times with a
        // 10 ms sleep each (about 5 seconds), idling the main looper each time so posted work can
        // hide it.
        for (int i = 0; i < 500 && load.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, load.getVisibility());

        RecyclerView list = activity.findViewById(R.id.apps_recycler);
        List<String> names = new ArrayList<>();
        // Every row, including the edit-time-zone row, must carry an icon drawable.
        for (View row : rows(list)) {
            names.add(name(row));
            assertNotNull(((ImageView) row.findViewById(R.id.list_apps_icon)).getDrawable());
        }
        // the app itself is a launcher app too
        assertEquals(Arrays.asList(activity.getString(R.string.edit_timezone), "Alpha Notes",
                "World Clock Widget", "Zeta Mail"), names);

        // The query goes into search_input, which is used after the search button is clicked and
        // the looper idles.
        activity.findViewById(R.id.app_search).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.search_input)).setText("zE");
        // The mixed-case "zE" leaves only "Zeta Mail", so matching ignores case; the
        // edit-time-zone row is filtered out as well.
        List<View> shown = rows(list);
        assertEquals(1, shown.size());
        CharSequence text = ((TextView) shown.get(0).findViewById(R.id.list_apps_name)).getText();
        assertEquals("Zeta Mail", text.toString());
        // Exactly one bold StyleSpan covers characters 0 to 2, the matched "Ze" in the app's own
        // casing.
        StyleSpan[] bold = ((Spanned) text).getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertArrayEquals(new int[]{0, 2},
                new int[]{((Spanned) text).getSpanStart(bold[0]), ((Spanned) text).getSpanEnd(bold[0])});

        // Tapping the filtered row finishes with RESULT_OK, the package name under "result" and
        // the label under "appName".
        shown.get(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("com.zeta.mail", result.getStringExtra("result"));
        assertEquals("Zeta Mail", result.getStringExtra("appName"));
    }
}
