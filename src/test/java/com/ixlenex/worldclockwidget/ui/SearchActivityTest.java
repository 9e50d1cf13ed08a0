/*
 * Exercises SearchActivity's time zone list with the default zone pinned to Asia/Tokyo, so the
 * "hours ahead/behind" texts are fixed. Helpers type into the search field, lay out the
 * RecyclerView and read each visible row. Header data is read by reflection from the private items
 * field of the list's HeadersDecoration. The tests cover the full sorted list, the offset wording,
 * which fields a query matches, the clear/finish/back flow, and the result returned on a tap.
 */
package com.ixlenex.worldclockwidget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZoneAdapter;
import com.ixlenex.worldclockwidget.ui.recycler.dcor.HeadersDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Captured when the test object is built, before start() changes the default, so restoreZone()
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // no daylight time in Tokyo, so the hours ahead/behind below hold all year
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Built after the default zone is changed, so the activity works against Tokyo.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.timezone_recycler);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private TimeZoneAdapter adapter() {
        return (TimeZoneAdapter) list.getAdapter();
    }

    private void layout() {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types the query and returns the shown rows as "city|country|offset". */
    private List<String> search(String query) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(query);
        // A layout pass after each setText makes the RecyclerView rebuild its children for the
        // filtered list.
        layout();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.timezone_location) + "|" + text(row, R.id.timezone_country)
                    + "|" + text(row, R.id.timezone_gmt_offset));
        }
        return rows;
    }

    /**
     * Reads the adapter's current list rather than the views, so rows outside the 1920-pixel
     * layout are included.
     */
    private List<String> cities() {
        List<String> cities = new ArrayList<>();
        for (TimeZoneItem item : adapter().getCurrentTimeZones()) cities.add(item.getCity());
        return cities;
    }

    @SuppressWarnings("unchecked")
    private List<String> headerCities() throws Exception {
        // Exactly one item decoration is expected, so index 0 is the HeadersDecoration.
        assertEquals(1, list.getItemDecorationCount());
        // The field is private and is read by reflection, so renaming it or changing its type
        // breaks this helper.
        Field items = HeadersDecoration.class.getDeclaredField("items");
        items.setAccessible(true);
        return (List<String>) items.get(list.getItemDecorationAt(0));
    }

    private void openSearch() {
        // The search field exists only while the search is open; idling runs the work that opening
        // posts.
        activity.findViewById(R.id.open_search).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTheBundledZonesByCityWithLetterHeadersAndRowDetails() throws Exception {
        layout();
        List<String> cities = cities();
        // The whole list has 418 zones, already in ascending String order of city. The headers
        // decoration holds the same city list.
        assertEquals(418, cities.size());
        List<String> sorted = new ArrayList<>(cities);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, cities);
        assertEquals(cities, headerCities());

        View first = list.getChildAt(0);
        assertEquals("Abidjan", text(first, R.id.timezone_location));
        // Abidjan is GMT+00:00 and the device is GMT+09:00, so the row shows the country plus "9
        // hours behind".
        assertEquals("Côte d’Ivoire, 9 hours behind", text(first, R.id.timezone_country));
        assertEquals("GMT+00:00", text(first, R.id.timezone_gmt_offset));
        assertEquals("Africa/Abidjan",
                ((TextClock) first.findViewById(R.id.timezone_current_time_clock)).getTimeZone());
    }

    @Test
    public void rowsTellHoursAheadOrBehindThisDeviceAndTheGmtOffset() {
        openSearch();
        // Worked against Tokyo's +9: Shanghai +8 is 1 behind and Brisbane +10 is 1 ahead. Noumea
        // +11 is 2 ahead, Kolkata +5:30 is 3.5 behind (a half hour shows as a decimal), and
        // Honolulu -10 is 19 behind. Tokyo itself shows only the country, and "1 hour" stays
        // singular.
        assertEquals(Arrays.asList("Shanghai|China, 1 hour behind|GMT+08:00"), search("shanghai"));
        assertEquals(Arrays.asList("Brisbane|Australia, 1 hour ahead|GMT+10:00"), search("brisbane"));
        assertEquals(Arrays.asList("Noumea|New Caledonia, 2 hours ahead|GMT+11:00"), search("noumea"));
        assertEquals(Arrays.asList("Kolkata|India, 3.5 hours behind|GMT+05:30"), search("kolkata"));
        assertEquals(Arrays.asList("Tokyo|Japan|GMT+09:00"), search("tokyo"));
        assertEquals(Arrays.asList("Honolulu|United States, 19 hours behind|GMT-10:00"), search("honolulu"));
    }

    @Test
    public void searchMatchesCityCountryZoneNameOrAbbreviationIgnoringCase() throws Exception {
        openSearch();
        // Upper-case PARIS matches, and the headers decoration follows the filtered list.
        search("PARIS");
        assertEquals(Arrays.asList("Paris"), cities());
        assertEquals(Arrays.asList("Paris"), headerCities());
        // "ivoire" matches the country, "Hawaii-Aleutian" matches the zone name for both Adak and
        // Honolulu, and "jst" matches Tokyo's abbreviation.
        search("ivoire");
        assertEquals(Arrays.asList("Abidjan"), cities());
        search("Hawaii-Aleutian");
        assertEquals(Arrays.asList("Adak", "Honolulu"), cities());
        search("jst");
        assertEquals(Arrays.asList("Tokyo"), cities());
    }

    @Test
    public void searchFiltersShowsNothingFoundClearsClosesAndReturnsTheTappedZone() throws Exception {
        View toolbar = activity.findViewById(R.id.search_toolbar);
        View nothing = activity.findViewById(R.id.no_place_found_layout);
        openSearch();
        // Opening the search hides the toolbar as INVISIBLE, not GONE. The clear button stays GONE
        // while the field is empty.
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        View clear = activity.findViewById(R.id.search_clear);
        assertEquals(View.GONE, clear.getVisibility());

        // A query with no match empties the list, shows the nothing-found layout and reveals the
        // clear button.
        assertTrue(search("xyzq").isEmpty());
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clear empties the field, brings back all 418 zones and hides the nothing-found view
        // again.
        clear.performClick();
        layout();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        assertEquals(418, adapter().getItemCount());
        assertEquals(View.GONE, nothing.getVisibility());

        // finish closes the search and shows the whole list again
        search("tok");
        // Finish removes the search field, so findViewById returns null. It restores the toolbar
        // and resets both the adapter and the headers to 418.
        activity.findViewById(R.id.finish).performClick();
        layout();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertNull(activity.findViewById(R.id.search_input));
        assertEquals(418, adapter().getItemCount());
        assertEquals(418, headerCities().size());

        // back closes an open search first, without leaving the screen
        openSearch();
        search("tok");
        // Called directly; with the search open it only closes the search and the activity keeps
        // running.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(418, adapter().getItemCount());

        // a tap while the search is open returns the zone and closes the screen
        openSearch();
        search("tokyo");
        // The tapped row's TimeZoneItem comes back as JSON under SearchActivity.RESULT, so a plain
        // Gson parse yields the city and zone id.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra(SearchActivity.RESULT);
        TimeZoneItem picked = new Gson().fromJson(json, TimeZoneItem.class);
        assertEquals("Tokyo", picked.getCity());
        assertEquals("Asia/Tokyo", picked.getTimeZone().getId());
    }

    @Test
    public void backWithoutAPickCancels() {
        // With no search open and nothing picked, search_back finishes with RESULT_CANCELED.
        activity.findViewById(R.id.search_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
