/*
 * One-argument function passed to the widget model's updateWidget. When invoked with a Widget, it
 * stores the alignment captured at construction on that widget and returns Unit.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.ixlenex.worldclockwidget.data.item.Align;
import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AlignmentSetter extends Lambda implements Function1 {

    final Align align;

    AlignmentSetter(Align align) {
        // Arity 1, matching the single Widget that invoke casts and applies.
        super(1);
        this.align = align;
    }

    @Override
    public Object invoke(Object obj) {
        apply((Widget) obj);
        return Unit.INSTANCE;
    }

    public final void apply(Widget receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.setAlignment(this.align);
    }

}
