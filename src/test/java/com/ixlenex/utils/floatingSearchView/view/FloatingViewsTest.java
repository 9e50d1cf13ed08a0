/*
 * Exercises the floating search view's custom views in a Robolectric activity: the corner shape
 * drawable's paths and outline, the card's corners taken from attributes, the state and burger
 * icons, the menu's hidden icons and the scroll strip's taps. Each test builds its view in code or
 * from a built AttributeSet, and the seen list collects what listeners report. JUnit creates a new
 * instance for each test, so activity and seen start fresh every time.
 */
package com.ixlenex.utils.floatingSearchView.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.shape.CutCornerTreatment;
import com.ixlenex.utils.floatingSearchView.view.CornerShapeDrawable.Corner;
import com.ixlenex.worldclockwidget.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.TuplesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingViewsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void roundedCornersCurveCutCornersRunStraightAndTheOutlineTakesTheMeanRadius() {
        CornerShapeDrawable shape = new CornerShapeDrawable();
        // Records each reported path and provider as a pair. The test reads the first pair as the
        // rounded shape and the second as the cut one.
        shape.setOutlineListener((path, provider) -> { seen.add(path); seen.add(provider); });
        shape.setWidth(100);
        shape.setHeight(100);
        shape.setRoundedCorners(TuplesKt.to(Corner.TOP_RIGHT, 40f));
        Path rounded = (Path) seen.get(0);
        // the curve from (60,0) to (100,40) bends out towards the corner, the cut is straight
        assertTrue(contains(rounded, 92, 14));
        assertFalse(contains(rounded, 97, 3));
        shape.setCutCorners(TuplesKt.to(Corner.TOP_RIGHT, 40f));
        Path cut = (Path) seen.get(2);
        assertFalse(contains(cut, 92, 14));
        // (70,15) has x − y = 55, inside that line, so the straight cut keeps it.
        assertTrue(contains(cut, 70, 15));
        assertTrue(shape.getShapeAppearanceModel().getTopRightCorner() instanceof CutCornerTreatment);

        View view = new View(activity);
        view.layout(0, 0, 100, 100);
        Outline outline = new Outline();
        ((CornerShapeDrawable.ShapeOutlineProvider) seen.get(3)).getOutline(view, outline);
        assertEquals(10f, outline.getRadius(), 0f); // (40 + 0 + 0 + 0) / 4
    }

    @Test
    public void floatingCardViewTakesItsCornerRadiusFromAttributesIntoItsBackgroundAndOutline() {
        FloatingCardView card = new FloatingCardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.card_allCornerRadius, "12px").build());
        activity.setContentView(card, new ViewGroup.LayoutParams(200, 100));
        // Runs the posted layout pass so the card has a size before its background and outline are
        // read.
        idle(0);
        assertSame(card.getBackgroundShape(), card.getBackground());
        Outline outline = new Outline();
        card.getOutlineProvider().getOutline(card, outline);
        assertEquals(12f, outline.getRadius(), 0f);
    }

    @Test
    public void stateImageViewShowsTheDrawableOfItsState() {
        StateImageView icon = new StateImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.simgv_stateChecked, "@drawable/ic_search_clear")
                .addAttribute(R.attr.simgv_stateUnchecked, "@drawable/ic_search_magnifier").build());
        assertNotNull(icon.getDrawable());
        // Unchecked is the starting state, so the unchecked drawable shows before any setChecked
        // call.
        assertSame(icon.getUncheckedState(), icon.getDrawable());
        icon.setChecked(true);
        assertSame(icon.getCheckedState(), icon.getDrawable());
        icon.setChecked(false);
        assertSame(icon.getUncheckedState(), icon.getDrawable());
    }

    @Test
    public void burgerTakesTheTintColourOrLightGreyWithoutOne() {
        BurgerImageView burger = new BurgerImageView(activity, null);
        burger.setImageTintList(ColorStateList.valueOf(Color.RED));
        assertEquals(Color.RED, burger.getBurger().getColor());
        burger.setImageTintList(null);
        // Once the tint list is cleared, the burger is expected to take the opaque 0xFFCCCCCC.
        assertEquals(0xFFCCCCCC, burger.getBurger().getColor());
    }

    @Test
    public void menuIconsShrinkToNothingWhenHiddenAndGrowBackWithTheirMargin() {
        FloatingMenuView menu = new FloatingMenuView(activity, Robolectric.buildAttributeSet().build());
        ImageView icon = new ImageView(activity);
        icon.setId(987);
        // 24 dp converted to pixels with rounding; the icon is expected back at this size once
        // shown.
        int size = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        menu.addView(icon, new LinearLayout.LayoutParams(size, size));
        activity.setContentView(menu);
        idle(0);
        menu.setHidden(true);
        // A second of looper time passes before the layout params are read, so any hide or show
        // animation can finish.
        idle(1000);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // Hidden means width, height and start margin are all 0.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(params.width, params.height, params.getMarginStart()));
        menu.setHidden(false);
        idle(1000);
        params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(Arrays.asList(size, size, menu.getIconMargin()), Arrays.asList(params.width, params.height, params.getMarginStart()));
    }

    @Test
    public void aTapRightOfEveryChildIsAClickOnTheScrollView() {
        ChildSizeAwareHorizontalScrollView strip = new ChildSizeAwareHorizontalScrollView(activity, null);
        View child = new View(activity);
        strip.addView(child);
        strip.setOnClickListener(v -> seen.add("click"));
        strip.layout(0, 0, 300, 40);
        child.layout(0, 0, 100, 40);
        // Only ACTION_DOWN is sent. x = 50 lands on the child spanning 0..100, so no click is
        // recorded.
        tap(strip, 50);
        assertEquals(0, seen.size());
        // x = 200 is right of every child, and the down event alone is expected to count as a
        // click.
        tap(strip, 200);
        assertEquals(Arrays.asList("click"), seen);
    }

    private static boolean contains(Path path, int x, int y) {
        Region region = new Region();
        // Clipping to 0..100 means points outside the drawable's square never count as inside.
        region.setPath(path, new Region(0, 0, 100, 100));
        return region.contains(x, y);
    }

    private static void tap(View view, float x) {
        // y = 20 is the vertical middle of the 40 px strip.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
