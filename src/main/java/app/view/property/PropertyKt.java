/*
 * Wraps a view in a new ViewAnimator on every call; nothing is cached between calls.
 */
package app.view.property;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PropertyKt {
    public static final ViewAnimator asProperty(View view) {
        Intrinsics.checkNotNullParameter(view, "$this$propertys");
        return new ViewAnimator(view);
    }
}
