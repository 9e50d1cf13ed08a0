/*
 * Checks the animator returned by asProperty(view). Alpha must move from the view's current value
 * to the target in step with the clock, and starting the same animator again must take over from
 * the run in progress.
 */
package app.view.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorTest {
    private static void frames(int millis) {
        // Advances the main looper 20 ms at a time so each frame callback runs in turn; for
        // example, frames(300) gives 15 steps.
        for (int t = 0; t < millis; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void alphaRunsFromTheCurrentValueToTheTargetOverTheDuration() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        view.setAlpha(0.2f);
        ShadowChoreographer.setPaused(true); // frames follow the clock instead of advancing it

        PropertyKt.asProperty(view).setAlpha(-1, 1f).setDuration(400).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.6f, view.getAlpha(), 0.05f); // half way from 0.2 to 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // At 500 ms the 400 ms run is over, so alpha must sit exactly on the target.
        assertEquals(1f, view.getAlpha(), 0f);

        // a restart replaces the running animation instead of racing it
        view.setAlpha(0f);
        ViewAnimator animator = PropertyKt.asProperty(view).setAlpha(-1, 1f).setDuration(1000);
        animator.start();
        frames(300);
        // The 1000 ms run is 300 ms in at this point. The restart cuts the duration to 100 ms, so
        // after 300 more ms alpha must be exactly 1, while the first run alone would still be
        // short of its 1000 ms end.
        animator.setDuration(100).start();
        frames(300);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
