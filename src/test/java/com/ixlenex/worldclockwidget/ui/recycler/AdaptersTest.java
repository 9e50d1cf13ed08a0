/*
 * Binds WorldClockAdapter and MainAdapter to a RecyclerView in a bare AppCompatActivity and checks
 * row text and callbacks. Each callback is recorded in events as "click" or "dismissed" with the
 * item and position, so a test can assert the exact calls in order. The world clock test sets the
 * default zone to UTC, and restoreZone() puts back the one captured when the test object was
 * built.
 */
package com.ixlenex.worldclockwidget.ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.OnItemActionListener;

import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Shared fixtures. Their toString is part of the recorded event strings.
     */
    static final TimeZoneItem TOKYO = new TimeZoneItem(new TimeZone("Asia/Tokyo", "JST", 540, 0), "Tokyo", "Japan");
    static final TimeZoneItem UTC = new TimeZoneItem(new TimeZone("UTC", "UTC", 0, 0), "London", "UK");

    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();
    private final List<String> events = new ArrayList<>();
    private RecyclerView list;

    @After
    public void restoreZone() {
        java.util.TimeZone.setDefault(zone);
    }

    /**
     * Builds a fresh activity and sets a new list as its content view, so rows lay out and can be
     * found by adapter position.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    /**
     * Generic in both item and holder type, so one recorder fits both adapters.
     */
    private <T, VH extends RecyclerView.ViewHolder> OnItemActionListener<T, VH> record() {
        return new OnItemActionListener<T, VH>() {
            @Override public void onItemClick(T item, int position) { events.add("click " + item + " " + position); }
            @Override public void onItemDismissed(T item, int position) { events.add("dismissed " + item + " " + position); }
        };
    }

    private String text(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void worldClockRowsFollowTheDiffedListAndADismissedRowGoesToTheCallbacks() throws Exception {
        // With the device on UTC, Tokyo's row says "9 hours ahead" and the UTC row shows the
        // country alone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        WorldClockAdapter adapter = new WorldClockAdapter();
        adapter.setCallbacks(record());
        show(adapter);
        adapter.submitList(new ArrayList<>(Arrays.asList(UTC, TOKYO)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Japan, 9 hours ahead", text(1, R.id.timezone_country));
        assertEquals("UK", text(0, R.id.timezone_country));

        // the second list is diffed off the main thread, then the rows follow it
        adapter.submitList(new ArrayList<>(Arrays.asList(TOKYO)));
        // Polls up to 200 times with a 10 ms sleep each until the adapter reports one item, idling
        // the main looper so the diff result is applied. A final idle lets the layout catch up.
        for (int i = 0; i < 200 && adapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Tokyo", text(0, R.id.timezone_location));

        // onDismissed(0) hands the item at position 0, Tokyo, and the position to onItemDismissed.
        adapter.onDismissed(0);
        assertEquals(Arrays.asList("dismissed " + TOKYO + " 0"), events);
    }

    @Test
    public void widgetRowsShowTheLabelWithItsCityAndATapGoesToTheCallbacks() {
        Widget labelled = new Widget();
        labelled.setWidgetId(1);
        labelled.setTimeZone(TOKYO);
        labelled.setLabel("Office");
        // Its label equals the city apart from case.
        Widget sameAsCity = new Widget();
        sameAsCity.setWidgetId(2);
        sameAsCity.setTimeZone(TOKYO);
        sameAsCity.setLabel("TOKYO");
        MainAdapter adapter = new MainAdapter();
        adapter.setCallbacks(record());
        show(adapter);
        adapter.submitList(Arrays.asList(labelled, sameAsCity));
        shadowOf(Looper.getMainLooper()).idle();

        // A label is shown with the city in parentheses, unless it matches the city ignoring case;
        // then the label shows alone.
        assertEquals("Office (Tokyo)", text(0, R.id.timezone_location));
        assertEquals("TOKYO", text(1, R.id.timezone_location));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A freshly created holder was never bound and has no adapter position, so its click
        // reaches no callback; only the tap on row 1 is recorded.
        adapter.onCreateViewHolder(list, 0).itemView.performClick(); // a row with no position
        assertEquals(Arrays.asList("click " + sameAsCity + " 1"), events);
    }
}
