package com.ixlenex.utils.floatingSearchView.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import b.a.l.a.d_2;

/**
 * Wraps a d_2 drawable and forwards progress and tint to it; the view itself holds no state beyond
 * that drawable.
 */
public final class BurgerImageView extends ImageView {
    private final d_2 burger;

    public BurgerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.burger = new d_2(context);
        setImageDrawable(this.burger);
        // Progress starts at 0 so the drawable begins in a known state.
        setProgress(0.0f);
    }

    public final d_2 getBurger() {
        return this.burger;
    }

    public final float getProgress() {
        return this.burger.a();
    }

    public void setImageTintList(ColorStateList colorStateList) {
        // A null tint list falls back to the fixed colour -3355444 rather than clearing the tint,
        // so the burger is always drawn in some colour.
        this.burger.d(colorStateList != null ? colorStateList.getDefaultColor() : -3355444);
    }

    public final void setProgress(float progress) {
        this.burger.f(progress);
    }
}
