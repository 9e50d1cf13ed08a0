/*
 * List adapter whose rows are the date patterns from DatePatterns, in list order. After the base
 * binding, each row shows the current moment formatted with its pattern instead of the pattern
 * text, so the preview reflects the time at which the row was bound.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.Context;
import android.view.View;

import app.base.core.util.AppUtils;
import app.list.TextListAdapter;
import app.util.format.FormatKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatAdapter extends TextListAdapter<String> {

    public DateFormatAdapter() {
        super();
        // Submitted once; every instance is backed by the same shared list.
        List<String> list = DatePatterns.getPatterns();
        submitList(list);
    }

    @Override
    public void onBindView(TextListAdapter<String>.TextViewHolder holder, View itemView, String item, Context context, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.bindItem(holder, itemView, item, context, position);

        // Shows the current date rendered with the pattern as a preview.
        holder.getTextView().setText(FormatKt.formatLocalizedDateDefault(AppUtils.now(), item, null, 2, null));
    }

}
