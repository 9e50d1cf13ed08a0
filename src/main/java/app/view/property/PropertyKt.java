package app.view.property;

import android.view.View;

import d.w.d.i;

public final class PropertyKt {
    public static final Property asProperty(View view) {
        // Rejects a null view before wrapping it.
        i.e(view, "$this$propertys");
        return new Property(view);
    }
}
