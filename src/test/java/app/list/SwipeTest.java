/*
 * Drives a real ItemTouchHelper from attachItemTouchHelper with hand-built touch events on a
 * four-row list. Rows logs each onDismissed and onItemMove call as text, so each test compares the
 * log with the single event its gesture should produce. The swipe test also draws the list once
 * mid-gesture and reads the bounds and colour that drawing left on the SwipeStyle's background and
 * icon.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.swipe.SwipeStyle;

import com.ixlenex.worldclockwidget.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ItemAdapter.attachItemTouchHelper: a real ItemTouchHelper driven by touches on the list. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    static class Rows extends ItemAdapter<String, SwipeViewHolder> {
        /**
         * Filled only by the two overrides below, in call order; each test expects exactly one
         * entry.
         */
        final List<String> events = new ArrayList<>();
        Rows() { super(android.R.layout.simple_list_item_1); }
        @Override public SwipeViewHolder onCreateHolder(View view) { return new SwipeViewHolder(view); }
        @Override public void onBindView(SwipeViewHolder h, View v, String item, Context c, int p) { ((TextView) v).setText(item); }
        @Override public void onDismissed(int position) { events.add("dismissed " + position); }
        @Override public void onItemMove(int from, int to) { events.add("moved " + from + ">" + to); }
    }

    private final Rows adapter = new Rows();
    private RecyclerView list;
    private ItemTouchHelper helper;
    /**
     * Kept so the swipe test can read the background and icon drawables after the list is drawn.
     */
    private SwipeStyle style;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        GradientDrawable icon = new GradientDrawable();
        // A fixed 24×24 size, which the icon bounds check below depends on.
        icon.setSize(24, 24);
        style = new SwipeStyle(R.color.colorSecondary, icon);
        // Both boolean arguments are true, and the tests run both a swipe and a drag on the helper
        // this returns.
        helper = adapter.attachItemTouchHelper(list, true, true, style);
        adapter.submitList(Arrays.asList("a", "b", "c", "d"));
        // Runs pending main-looper work so the submitted rows are laid out before a test looks
        // them up by adapter position.
        idle(0);
    }

    @Test
    public void swipeRightDismissesThatRowAndPaintsTheStyleBackdropBehindIt() {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        int y = row.itemView.getTop() + row.itemView.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, 10, y, 0);
        // startSwipe takes the row at once. Offsets count from the ACTION_DOWN at x = 10, so the
        // later move to x = 210 slides the row 200 px to the right.
        helper.startSwipe(row);
        touch(MotionEvent.ACTION_MOVE, 20, y, 20);
        touch(MotionEvent.ACTION_MOVE, 210, y, 40);
        // The asserts that follow read bounds set while the list draws the row mid-swipe.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));

        // the strip the row slid away from (200 px from its left edge) is painted in the style colour
        View v = row.itemView;
        assertEquals(new Rect(v.getLeft(), v.getTop(), v.getLeft() + 200, v.getBottom()), style.getBackground().getBounds());
        assertEquals(list.getContext().getColor(R.color.colorSecondary), style.getBackground().getColor());
        // the icon keeps the same gap from the row's left edge as from its top
        int gap = (v.getHeight() - 24) / 2;
        assertEquals(new Rect(gap, v.getTop() + gap, gap + 24, v.getTop() + gap + 24), style.getIcon().getBounds());

        touch(MotionEvent.ACTION_UP, 210, y, 60);
        // The release animation runs on the main looper; advancing a second lets it end before the
        // log is checked for position 1.
        idle(1000);
        assertEquals(Arrays.asList("dismissed 1"), adapter.events);
    }

    @Test
    public void draggingARowPastTheNextReportsTheMove() {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        int h = row.itemView.getHeight();
        touch(MotionEvent.ACTION_DOWN, 10, h / 2, 0);
        helper.startDrag(row);
        touch(MotionEvent.ACTION_MOVE, 10, h / 2 + 5, 20);
        // The first 5 px move starts the drag. The second puts the finger 1.5 row heights lower,
        // past the middle of row 1, which must be reported as the single move 0>1.
        touch(MotionEvent.ACTION_MOVE, 10, h / 2 + h * 3 / 2, 40);
        assertEquals(Arrays.asList("moved 0>1"), adapter.events);
    }

    /**
     * Down time is always 0 and event time is the given value, so the helper sees one gesture
     * spread over the passed milliseconds.
     */
    private void touch(int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        // Advances the clock so delayed tasks run, then runs whatever is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
