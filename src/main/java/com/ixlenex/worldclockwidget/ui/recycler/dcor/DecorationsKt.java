package com.ixlenex.worldclockwidget.ui.recycler.dcor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class DecorationsKt {

    public static final void addDecorations(RecyclerView $this$addDecorations, List<String> timezoneList, Context context) {
        $this$addDecorations.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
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
                view.removeOnLayoutChangeListener(this);
                clearDecorations($this$addDecorations);

                $this$addDecorations.addItemDecoration(new HeadersDecoration(context, timezoneList));
            }
        });
    }

    public static final void clearDecorations(RecyclerView $this$clearDecorations) {
        if ($this$clearDecorations.getItemDecorationCount() > 0) {
            for (int i = $this$clearDecorations.getItemDecorationCount() - 1; i >= 0; i--)
                $this$clearDecorations.removeItemDecorationAt(i); // Remove
        }
    }
}
