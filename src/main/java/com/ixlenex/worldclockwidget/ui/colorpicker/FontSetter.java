/*
 * One-argument function given to the widget model's updateWidget. When invoked with a Widget, it
 * assigns the captured font to that widget and returns Unit.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FontSetter extends Lambda implements Function1 {

    final Font font;

    FontSetter(Font font) {
        // Arity 1 for the single Widget argument invoke receives.
        super(1);
        this.font = font;
    }

    @Override
    public Object invoke(Object obj) {
        apply((Widget) obj);
        return Unit.INSTANCE;
    }

    public final void apply(Widget receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.setFont(this.font);
    }

}
