/*
 * List adapter over the preset fonts from FontPresets. Each row shows the font's name. Except for
 * the default font, that name is drawn in the font's own typeface, so the list doubles as a
 * preview.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.list.TextListAdapter;
import app.ui.context.ContextKt;
import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.FontPresets;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class FontAdapter extends TextListAdapter<Font> {

    public FontAdapter() {
        super();
        List<Font> list = FontPresets.getFonts();
        // Submitted once in the constructor; row order follows the preset list.
        submitList(list);
    }

    @Override
    public void onBindView(TextListAdapter<Font>.TextViewHolder holder, View itemView, Font font, Context context, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(font, "item");
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.bindItem(holder, itemView, font, context, position);

        TextView tv = holder.getTextView();
        tv.setText(font.getFontName());

        // The default font keeps the view's own typeface.
        if (font != Font.DEFAULT) {
            // The typeface is loaded through the context helper from the value getFont returns for
            // this entry.
            Typeface typeface = ContextKt.getFont(context, font.getFont());
            tv.setTypeface(typeface);
        }

    }

}
