/*
 * One-argument function handed to the widget model's updateWidget. When invoked with a Widget, it
 * sets that widget's date pattern to the captured string and returns Unit.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DatePatternSetter extends Lambda implements Function1 {

    final String pattern;

    DatePatternSetter(String pattern) {
        // Arity 1 for the single Widget argument.
        super(1);
        this.pattern = pattern;
    }

    @Override
    public Object invoke(Object obj) {
        apply((Widget) obj);
        return Unit.INSTANCE;
    }

    public final void apply(Widget receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        receiver.setDatePattern(this.pattern);
    }

}
