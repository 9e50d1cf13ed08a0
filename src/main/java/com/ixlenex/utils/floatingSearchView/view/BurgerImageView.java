/*
 * Shows an animated drawer-arrow icon: the constructor installs one DrawerArrowDrawable as the
 * image, and every progress or tint call is forwarded to it, so the drawable's progress is the
 * view's only state.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Wraps a DrawerArrowDrawable and forwards progress and tint to it; the view itself holds no state beyond
 * that drawable.
 */
public final class BurgerImageView extends ImageView {
    private final DrawerArrowDrawable burger;

    public BurgerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.burger = new DrawerArrowDrawable(context);
        setImageDrawable(this.burger);
        // Puts the icon in its progress-0 pose before any caller sets a value.
        setProgress(0.0f);
    }

    public final DrawerArrowDrawable getBurger() {
        return this.burger;
    }

    public final float getProgress() {
        return this.burger.getProgress();
    }

    public void setImageTintList(ColorStateList colorStateList) {
        // Only the list's default color reaches the drawable, so colors for other states are
        // ignored; a null list falls back to a fixed color.
        this.burger.setColor(colorStateList != null ? colorStateList.getDefaultColor() : -3355444);
    }

    public final void setProgress(float progress) {
        this.burger.setProgress(progress);
    }
}
