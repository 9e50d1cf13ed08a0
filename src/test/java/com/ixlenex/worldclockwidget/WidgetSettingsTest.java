/*
 * Checks, on a Robolectric application context, when WidgetSettings asks for a rating prompt. One
 * settings object is given a run of open counts, and each answer is recorded as Y or n. One more
 * answer is taken after the rated flag is set.
 */
package com.ixlenex.worldclockwidget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {

    @Test
    public void rateIsPromptedAtEvery20thCountUntilRated() {
        WidgetSettings settings = new WidgetSettings(RuntimeEnvironment.getApplication());
        StringBuilder prompts = new StringBuilder();
        for (int times : new int[] {0, 19, 20, 21, 40}) {
            settings.setOpenTimes(times);
            prompts.append(settings.getShouldPromptRate() ? 'Y' : 'n');
        }
        settings.setRated(true);
        prompts.append(settings.getShouldPromptRate() ? 'Y' : 'n');
        // Counts 0, 19, 20, 21 and 40 give n, n, Y, n, Y, so 0 does not prompt even though it is a
        // multiple of 20. Once rated, the prompt stops.
        assertEquals("nnYnYn", prompts.toString());
    }
}
