package com.ixlenex.worldclockwidget.ui.recycler.dcor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.context.ContextKt;

import androidx.core.view.ViewGroupKt;

import com.ixlenex.worldclockwidget.R;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A decoration which draws a header for each set of items starting with the same character.
 *
 * - Prepares sticky headers
 * - Draws headers and refreshes them when scrolling
 */
@Keep
public final class HeadersDecoration extends RecyclerView.ItemDecoration {

    private final List<String> items;
    /**
     * One layout per item, at the same index as items, so an adapter position indexes it directly.
     */
    private final ArrayList<StaticLayout> numberSlots;
    /**
     * Adapter positions whose first character differs from the previous item. Position 0 is never
     * added. For example, "Africa", "Asia", "Europe" gives [2].
     */
    private final ArrayList<Integer> duplicates;
    private final int textSize; // Size of a header text
    private final int width; // Width of a header layout
    private final int paddingTop; // Padding for a sticky header
    private final TextPaint paint;

    /**
     * Layouts and section starts are computed once here from items, so a changed list needs a new
     * decoration.
     */
    public HeadersDecoration(Context context, List<String> items) {
        this.items = items;
        duplicates = new ArrayList<>();
        numberSlots = new ArrayList<>();

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Below API 23 the paint keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paint.setColor(ContextKt.getColorFromTheme(context, R.attr.colorSecondary));
        }
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        paint.setTextSize(100F); // Any value. The real font size comes from the span set in createHeader
        this.paint = paint;

        textSize = context.getResources().getDimensionPixelSize(R.dimen.headerTextSize);
        width = context.getResources().getDimensionPixelSize(R.dimen.headerWidth);
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.headerPaddingTop);

        iniSlots();
    }

    /**
     * Creates a header layout from a character of the input string
     */
    private StaticLayout createHeader(String text) {

        SpannableStringBuilder sb = new SpannableStringBuilder();

        AbsoluteSizeSpan spanNumber = new AbsoluteSizeSpan(textSize);

        int start = sb.length();
        // An empty string gives an empty header, with the span covering zero characters.
        Character character = StringsKt.firstOrNull(text);
        if (character != null) {
            sb.append(character.charValue());
        }
        sb.setSpan(spanNumber, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return new StaticLayout(
                sb,
                paint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false
        );
    }

    /**
     * Creates layouts for each header
     */
    private void iniSlots() {
        for (int i = 0; i < items.size(); i++) {
            numberSlots.add(createHeader(items.get(i)));
        }

        iniDuplicates();
    }

    /**
     * Creates a list of positions whose header character differs from the previous one
     */
    private void iniDuplicates() {
        for (int i = 0; i < items.size(); i++) {
            // firstOrNull returns null for an empty string, so two empty neighbours compare equal
            // and do not start a new section.
            if (i != 0 && !Objects.equals(StringsKt.firstOrNull(items.get(i - 1)), StringsKt.firstOrNull(items.get(i)))) {
                duplicates.add(i);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (numberSlots.isEmpty() || parent.getChildCount() == 0) return;

        // Top position of the previously drawn header view
        int prevTop = Integer.MAX_VALUE;

        // Position of the topmost header drawn so far
        int headerPosition = -1;

        // Find positions to draw letter separations at
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            // Children are walked bottom to top, so prevTop holds the top of the section below,
            // and that section's top can push the current header up.
            View view = parent.getChildAt(i);
            // Translation is included so headers follow item animations.
            int top = view.getTop() + (int) view.getTranslationY();

            if (view.getBottom() <= 0 || top >= parent.getHeight()) {
                // Ignore views out of screen
                continue;
            }

            // A view being removed may report NO_POSITION (-1). duplicates never holds -1, so such
            // a view is skipped.
            int position = parent.getChildAdapterPosition(view);

            if (!duplicates.contains(position)) continue;
            StaticLayout text = numberSlots.get(position);
            // The header fades together with its item.
            paint.setAlpha((int) (view.getAlpha() * 255));

            // With paddingTop 16, an item at top -40 gives 16, pinned, and an item at top 100
            // gives 116.
            int headerTop = RangesKt.coerceAtLeast(top + paddingTop, paddingTop); // Sticky top
            // With headerTop 16, prevTop 50 and height 60, dest is -10, so the header below pushes
            // this one up.
            float dest = RangesKt.coerceAtMost(headerTop, prevTop - text.getHeight()); // Avoid intersection with the previous header

            draw(c, text, dest);

            // Save position of the current view for the next header
            prevTop = top;
            headerPosition = position;
        }

        // Draw the header of the section which started above the screen
        if (headerPosition < 0)
            headerPosition = parent.getChildAdapterPosition(ViewGroupKt.get(parent, 0)) + 1;

        // The first index below headerPosition is the item just before the topmost visible section
        // start. Its header belongs to the section already in progress above the screen.
        for (int i = numberSlots.size() - 1; i >= 0; i--) {
            if (i < headerPosition) {
                StaticLayout text = numberSlots.get(i);
                // Pinned at paddingTop. It moves up only when the next section's top is closer
                // than one header height. If no section start was drawn, prevTop is still
                // MAX_VALUE and the header stays pinned.
                float dest = RangesKt.coerceAtMost(prevTop - text.getHeight(), paddingTop);

                draw(c, text, dest);

                break;
            }
        }
    }

    private void draw(Canvas canvas, StaticLayout text, float dest) {
        // Restoring in finally keeps the translation from leaking into later drawing on the shared
        // canvas, even if drawing throws.
        int save = canvas.save();
        canvas.translate(0f, dest);
        try {
            text.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }
}
