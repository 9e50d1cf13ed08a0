/*
 * Waits for the RecyclerView's next layout change and then replaces all of its item decorations
 * with one HeadersDecoration built from the timezone list. clearDecorations does the removal and
 * can also be called on its own.
 */
package com.ixlenex.worldclockwidget.ui.recycler.dcor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DecorationsKt {

    public static final void addDecorations(RecyclerView recycler, List<String> timezoneList, Context context) {
        recycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View view,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom
            ) {
                // The listener unregisters itself before doing any work, so it runs on a single
                // layout change only. Later layouts do not add further HeadersDecoration
                // instances.
                view.removeOnLayoutChangeListener(this);
                clearDecorations(recycler);

                recycler.addItemDecoration(new HeadersDecoration(context, timezoneList));
            }
        });
    }

    public static final void clearDecorations(RecyclerView recycler) {
        if (recycler.getItemDecorationCount() > 0) {
            // Removes from the highest index down, so each removal leaves the indices still to be
            // visited unchanged.
            for (int i = recycler.getItemDecorationCount() - 1; i >= 0; i--)
                recycler.removeItemDecorationAt(i); // Remove
        }
    }
}
