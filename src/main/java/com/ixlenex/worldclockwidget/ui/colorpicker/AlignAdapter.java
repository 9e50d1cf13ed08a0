/*
 * List adapter that offers the three horizontal alignments, left, center and right, in that fixed
 * order. Each row first gets the base adapter's binding and then shows the alignment's own string
 * resource as its text.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.Context;
import android.view.View;

import app.list.TextListAdapter;
import com.ixlenex.worldclockwidget.data.item.Align;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class AlignAdapter extends TextListAdapter<Align> {

    public AlignAdapter() {
        super();
        // The list is submitted once in the constructor, so row positions 0, 1 and 2 map to LEFT,
        // CENTER and RIGHT.
        List<Align> list = CollectionsKt.listOf(Align.LEFT, Align.CENTER, Align.RIGHT);
        submitList(list);
    }

    @Override
    public void onBindView(TextListAdapter<Align>.TextViewHolder holder, View itemView, Align item, Context context, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.bindItem(holder, itemView, item, context, position);

        holder.getTextView().setText(item.getAlignRes());
    }

}
