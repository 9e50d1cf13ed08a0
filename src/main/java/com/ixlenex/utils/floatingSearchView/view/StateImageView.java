/*
 * Image view that switches between two drawables from XML, one for checked and one for unchecked,
 * and starts the shown drawable when it is an AnimatedVectorDrawable. The checked flag starts
 * false, so construction shows the unchecked drawable without starting it. setChecked stores the
 * flag and then calls the Checkable interface's toggle helper, while applyChecked swaps and starts
 * the image.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.core.R;

import com.ixlenex.utils.views.preferences.Checkable;

public final class StateImageView extends ImageView implements Checkable {
    private boolean checked;
    private Drawable checkedState;
    private Drawable uncheckedState;

    public StateImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StateImageView);
        this.checkedState = typedArray.getDrawable(R.styleable.StateImageView_simgv_stateChecked);
        this.uncheckedState = typedArray.getDrawable(R.styleable.StateImageView_simgv_stateUnchecked);
        typedArray.recycle();
        setImageDrawable(isChecked() ? this.checkedState : this.uncheckedState);
    }

    @Override // com.ixlenex.utils.views.preferences.Checkable
    public void applyChecked(boolean animate) {
        // When either drawable is missing nothing changes, so a view with only one state image
        // keeps what it already shows.
        if (this.checkedState != null && this.uncheckedState != null) {
            if (isChecked()) {
                setImageDrawable(this.checkedState);
                Drawable checkedDrawable = this.checkedState;
                // A plain drawable is only shown; an animated one is started each time its state
                // is applied, replaying its animation.
                if (!(checkedDrawable instanceof AnimatedVectorDrawable)) {
                    checkedDrawable = null;
                }
                AnimatedVectorDrawable checkedAnimation = (AnimatedVectorDrawable) checkedDrawable;
                if (checkedAnimation != null) {
                    checkedAnimation.start();
                    return;
                }
                return;
            }
            setImageDrawable(this.uncheckedState);
            Drawable uncheckedDrawable = this.uncheckedState;
            if (!(uncheckedDrawable instanceof AnimatedVectorDrawable)) {
                uncheckedDrawable = null;
            }
            AnimatedVectorDrawable uncheckedAnimation = (AnimatedVectorDrawable) uncheckedDrawable;
            if (uncheckedAnimation != null) {
                uncheckedAnimation.start();
            }
        }
    }

    public final Drawable getCheckedState() {
        return this.checkedState;
    }

    public final Drawable getUncheckedState() {
        return this.uncheckedState;
    }

    @Override // com.ixlenex.utils.views.preferences.Checkable
    public boolean isChecked() {
        return this.checked;
    }

    @Override // com.ixlenex.utils.views.preferences.Checkable
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The flag is stored before toggle is called, so toggle sees the new value.
        Checkable.CheckableDefaults.toggle(this, false, 1, null);
    }

    public final void setCheckedState(Drawable drawable) {
        // Replacing a drawable does not change the shown image until the state is next applied.
        this.checkedState = drawable;
    }

    public final void setUncheckedState(Drawable drawable) {
        this.uncheckedState = drawable;
    }
}
