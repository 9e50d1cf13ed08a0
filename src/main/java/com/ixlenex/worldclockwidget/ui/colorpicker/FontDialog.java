/*
 * Dialog that lists the preset fonts and applies the tapped one to the widget being edited. Its
 * adapter is created lazily with this dialog registered as the item listener, so a tap reaches
 * onItemClick. That method passes a FontSetter to the widget model's updateWidget and then
 * dismisses. The adapter is attached to the recycler inside onContentInflated, once the base
 * dialog provides the layout.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.view.View;

import app.list.OnItemActionListener;
import app.list.TextListAdapter;
import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.Font;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FontDialog extends BaseColorPickerDialog implements OnItemActionListener<Font, TextListAdapter<Font>.TextViewHolder> {

    private HashMap viewCache;
    /**
     * Built on the first getAdapter call and kept for the dialog's lifetime.
     */
    private final Lazy adapter;

    public FontDialog() {
        super(R.layout.dialog_recycler, R.string.textFont);
        adapter = LazyKt.lazy(
            new Function0<FontAdapter>() {
                @Override
                public final FontAdapter invoke() {
                    FontAdapter fontAdapter = new FontAdapter();
                    fontAdapter.setCallbacks(FontDialog.this);
                    return fontAdapter;
                }
            }
        );
    }

    private final FontAdapter getAdapter() {
        return (FontAdapter) adapter.getValue();
    }

    @Override
    public void onContentInflated(View layout) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        View findViewById = layout.findViewById(R.id.dialog_recycler);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layout.findViewById(R.id.dialog_recycler)");
        // The dialog_recycler view must be a RecyclerViewCompat or this cast fails.
        RecyclerViewCompat recyclerViewCompat = (RecyclerViewCompat) findViewById;
        recyclerViewCompat.setAdapter(getAdapter());
    }

    @Override
    public void onItemClick(Font font, int position) {
        Intrinsics.checkParameterIsNotNull(font, "item");
        // The widget change is handed over before the dialog closes.
        getWidgetModel().updateWidget(new FontSetter(font));
        dismiss();
    }

    @Override
    public void onItemDismissed(Font font, int position) {
        Intrinsics.checkParameterIsNotNull(font, "item");
        // Dismissals fall back to the listener's default handling.
        OnItemActionListener.DefaultCallbacks.defaultItemDismissed(this, font, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onViewReady();
    }

    @Override
    public void onViewReady() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
