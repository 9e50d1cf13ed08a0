/*
 * Checks the shared views: RecyclerViewCompat's attributes and callbacks, the lift and hide
 * behaviours inside a CoordinatorLayout, SizeAwareTextView's size reports and PreferenceGroup's
 * header colour. Callbacks append text to seen, so one list assertion checks both content and
 * order. Touch events are built by hand with the touch and tap helpers, whose argument orders
 * differ: tap takes x then y, while touch takes y third and x last, with x defaulting to 20.
 */
package com.ixlenex.utils.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlenex.utils.views.behaviour.FabHideOnScrollBehaviour;
import com.ixlenex.utils.views.behaviour.LiftOnScrollBehavior;
import com.ixlenex.utils.views.preferences.PreferenceGroup;
import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.utils.views.textview.SizeAwareTextView;
import com.ixlenex.worldclockwidget.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> seen = new ArrayList<>();

    @Test
    public void recyclerViewCompatTakesItsAttributesAndReportsScrollsChildrenAndTapsOnEmptySpace() {
        RecyclerViewCompat list = new RecyclerViewCompat(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orientation, "horizontal").addAttribute(R.attr.showDivider, "true").build());
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals(1, list.getItemDecorationCount());

        list.setScrollChangeListener((y, x) -> { seen.add("scroll " + y + "," + x); return Unit.INSTANCE; });
        list.setOnChildListener(child -> { seen.add("child"); return Unit.INSTANCE; });
        list.setOnClickListener(v -> seen.add("click"));
        // Offsets are passed as dx then dy. After (30,0) the sums are x 30 and y 0; after (20,5)
        // they are x 50 and y 5, which gives "scroll 5,50".
        list.onScrolled(30, 0);
        list.onScrolled(20, 5);
        View child = new View(activity);
        list.addView(child);
        // The child covers 0..50, so the first tap at (20,20) hits it and the second at (100,20)
        // falls on empty space.
        child.layout(0, 0, 50, 50);
        tap(list, 20, 20);
        tap(list, 100, 20);
        // offsets are summed and reported y first
        assertEquals(Arrays.asList("scroll 0,30", "scroll 5,50", "child", "click"), seen);
    }

    @Test
    public void scrollingTheContentDownLiftsTheBarUpToFourDpAndHidesTheFabUntilItScrollsBack() {
        CoordinatorLayout root = new CoordinatorLayout(activity);
        NestedScrollView content = new NestedScrollView(activity);
        View filler = new View(activity);
        // 3000 px of content gives the NestedScrollView room to scroll well past the distances
        // moved below.
        filler.setMinimumHeight(3000);
        content.addView(filler);
        root.addView(content, new CoordinatorLayout.LayoutParams(-1, -1));
        View bar = new View(activity);
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(-1, 50);
        barParams.setBehavior(new LiftOnScrollBehavior(activity, null));
        root.addView(bar, barParams);
        FloatingActionButton fab = new FloatingActionButton(activity);
        CoordinatorLayout.LayoutParams fabParams = new CoordinatorLayout.LayoutParams(-2, -2);
        fabParams.setBehavior(new FabHideOnScrollBehaviour(activity, null));
        root.addView(fab, fabParams);
        activity.setContentView(root);
        idle(0);

        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        touch(content, MotionEvent.ACTION_DOWN, 500, 0);
        // NestedScrollView starts dragging only once the finger passes the touch slop and does not
        // count the slop as scroll, so moving slop + 20 px up scrolls exactly 20 px.
        touch(content, MotionEvent.ACTION_MOVE, 500 - slop - 20, 10);
        assertEquals(20, content.getScrollY());
        assertEquals(2f, bar.getTranslationZ(), 0f); // 20 px scrolled / 8, whole pixels
        touch(content, MotionEvent.ACTION_MOVE, 500 - slop - 120, 20);
        // At 120 px scrolled, the bar is expected at 4 dp converted by density rather than at 120
        // / 8 = 15 px.
        assertEquals(4 * activity.getResources().getDisplayMetrics().density, bar.getTranslationZ(), 0f);
        // The up event comes 1980 ms after the last move, and the test waits a second before
        // expecting the fab gone after the downward scroll.
        touch(content, MotionEvent.ACTION_UP, 500 - slop - 120, 2000);
        idle(1000);
        assertEquals(View.GONE, fab.getVisibility());

        // Going from 120 back to 60 scrolls the content back up, and the fab is expected to show
        // again.
        content.scrollTo(0, 60);
        idle(1000);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void sizeAwareTextViewReportsEachNewSize() {
        SizeAwareTextView text = new SizeAwareTextView(activity, null);
        text.setOnSizeChangedListener((w, h, oldW, oldH) -> seen.add(w + "x" + h + " from " + oldW + "x" + oldH));
        text.layout(0, 0, 120, 40);
        // Laying out at 120×40 a view that has never been laid out gives a single report, from
        // 0×0.
        assertEquals(Arrays.asList("120x40 from 0x0"), seen);
    }

    @Test
    public void preferenceGroupHeaderTakesTheThemeSecondaryColour() {
        // A header built without attributes is expected to use colorSecondary as its text colour.
        assertEquals(activity.getColor(R.color.colorSecondary), new PreferenceGroup(activity, null).getCurrentTextColor());
    }

    private static void tap(View view, float x, float y) {
        // x and y swap places here: y goes in touch's third argument and x in its last. The up
        // event follows the down 10 ms later.
        touch(view, MotionEvent.ACTION_DOWN, y, 0, x);
        touch(view, MotionEvent.ACTION_UP, y, 10, x);
    }

    private static void touch(View view, int action, float y, long time) {
        // Every gesture on the scroll view runs at x = 20, so only y and time vary.
        touch(view, action, y, time, 20);
    }

    private static void touch(View view, int action, float y, long time, float x) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
