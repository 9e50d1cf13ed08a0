package app.util.text;

import static org.junit.Assert.assertArrayEquals;

import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void makeBoldBoldsOnlyTheLettersThatMatchAtTheSameIndex() {
        // "zest" against "Zeta Zest": z and e match, t differs from s, so only "Ze" is bold.
        assertArrayEquals(new int[] {0, 2}, boldRange(SpanUtilsKt.makeBold("Zeta Zest", "zest")));
        // A lone match at the last compared index is a run of its own.
        assertArrayEquals(new int[] {1, 2}, boldRange(SpanUtilsKt.makeBold("Ab", "xB")));
    }

    /**
     * Reads only the first StyleSpan; each case yields a single bold run. With no span, spans[0]
     * throws and the test fails.
     */
    private static int[] boldRange(SpannableString text) {
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        return new int[] {text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }
}
