package app.list.swipe;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Supplies the color, background and icon for the swipe backdrop drawn by SwipeCallback.
 */
public final class SwipeStyle {
    // A color or a color resource; SwipeCallback resolves it and paints background with it.
    private final int color;
    private final ColorDrawable background = new ColorDrawable();
    private final Drawable icon;

    public SwipeStyle(int color, Drawable icon) {
        this.color = color;
        this.icon = icon;
    }

    public final int getColor() {
        return color;
    }

    public final ColorDrawable getBackground() {
        return background;
    }

    public final Drawable getIcon() {
        return icon;
    }
}
