/*
 * Dialog that lists the date patterns as formatted previews and stores the tapped pattern on the
 * widget being edited. The lazily created adapter has this dialog as its item listener, so a tap
 * reaches onItemClick. That method passes a DatePatternSetter to the widget model and closes the
 * dialog. The recycler receives the adapter once the base dialog hands over the inflated layout.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.view.View;

import app.list.OnItemActionListener;
import app.list.TextListAdapter;
import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.worldclockwidget.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DateFormatDialog extends BaseColorPickerDialog implements OnItemActionListener<String, TextListAdapter<String>.TextViewHolder> {

    private HashMap viewCache;
    /**
     * Created on the first getAdapter call, which also registers this dialog for item callbacks.
     */
    private final Lazy adapter;

    public DateFormatDialog() {
        super(R.layout.dialog_recycler, R.string.date_format);
        adapter = LazyKt.lazy(
            new Function0<DateFormatAdapter>() {
                @Override
                public final DateFormatAdapter invoke() {
                    DateFormatAdapter dateFormatAdapter = new DateFormatAdapter();
                    dateFormatAdapter.setCallbacks(DateFormatDialog.this);
                    return dateFormatAdapter;
                }
            }
        );
    }

    private final DateFormatAdapter getAdapter() {
        return (DateFormatAdapter) adapter.getValue();
    }

    @Override
    public void onContentInflated(View layout) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        // The cast runs before the null check below; a missing view yields null here and is
        // reported by that check.
        RecyclerViewCompat recycler = (RecyclerViewCompat) layout.findViewById(R.id.dialog_recycler);

        Intrinsics.checkExpressionValueIsNotNull(recycler, "recycler");
        recycler.setAdapter(getAdapter());
    }

    @Override
    public void onItemClick(String pattern, int position) {
        Intrinsics.checkParameterIsNotNull(pattern, "item");
        getWidgetModel().updateWidget(new DatePatternSetter(pattern));
        dismiss();
    }

    @Override
    public void onItemDismissed(String pattern, int position) {
        Intrinsics.checkParameterIsNotNull(pattern, "item");
        // Dismissals use the listener's default handling.
        OnItemActionListener.DefaultCallbacks.defaultItemDismissed(this, pattern, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache map, if any, after the base teardown.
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
