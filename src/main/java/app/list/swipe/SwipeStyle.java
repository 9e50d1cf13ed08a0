package app.list.swipe;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Supplies the color, background and icon for the swipe backdrop drawn by SwipeCallback.
 */
public final class SwipeStyle {
    public final int getColor() {
        throw null;
    }

    public final ColorDrawable getBackground() {
        throw null;
    }

    public final Drawable getIcon() {
        throw null;
    }
}
