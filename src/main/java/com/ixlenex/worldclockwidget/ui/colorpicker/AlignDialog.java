/*
 * Dialog that lists the alignments in a recycler view and writes the tapped one into the widget
 * being edited. The adapter is created lazily and registers this dialog as its item listener, so a
 * tap reaches onItemClick. That method passes an AlignmentSetter to the widget model's
 * updateWidget and then closes the dialog. The adapter is attached to the recycler only once the
 * base dialog hands over its inflated layout.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.view.View;

import app.list.OnItemActionListener;
import app.list.TextListAdapter;
import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.Align;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlignDialog extends BaseColorPickerDialog implements OnItemActionListener<Align, TextListAdapter<Align>.TextViewHolder> {

    private HashMap viewCache;
    /**
     * Built on the first getAdapter call and reused afterwards, so the callbacks are set once.
     */
    private final Lazy adapter;

    public AlignDialog() {
        super(R.layout.dialog_recycler, R.string.alignment);
        adapter = LazyKt.lazy(
            new Function0<AlignAdapter>() {
                @Override
                public final AlignAdapter invoke() {
                    AlignAdapter alignAdapter = new AlignAdapter();
                    alignAdapter.setCallbacks(AlignDialog.this);
                    return alignAdapter;
                }
            }
        );
    }

    private final AlignAdapter getAdapter() {
        return (AlignAdapter) adapter.getValue();
    }

    @Override
    public void onContentInflated(View layout) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        View findViewById = layout.findViewById(R.id.dialog_recycler);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "layout.findViewById(R.id.dialog_recycler)");
        // The view with id dialog_recycler must be a RecyclerViewCompat; any other type fails this
        // cast.
        RecyclerViewCompat recyclerViewCompat = (RecyclerViewCompat) findViewById;
        recyclerViewCompat.setAdapter(getAdapter());
    }

    @Override
    public void onItemClick(Align align, int position) {
        Intrinsics.checkParameterIsNotNull(align, "item");
        getWidgetModel().updateWidget(new AlignmentSetter(align));
        dismiss();
    }

    @Override
    public void onItemDismissed(Align align, int position) {
        Intrinsics.checkParameterIsNotNull(align, "item");
        // Dismissals get no special handling here; the listener's default behaviour is used.
        OnItemActionListener.DefaultCallbacks.defaultItemDismissed(this, align, position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the base teardown, onViewReady empties the view cache map when one exists.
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
