/*
 * Defines the three text alignment choices. Each choice pairs a string resource for its shown name
 * with the matching android.view.Gravity flag.
 */
package com.ixlenex.worldclockwidget.data.item;

import android.view.Gravity;

import androidx.annotation.Keep;

import com.ixlenex.worldclockwidget.R;

@Keep
public enum Align {
    LEFT(R.string.left, Gravity.LEFT),
    CENTER(R.string.center, Gravity.CENTER),
    RIGHT(R.string.right, Gravity.RIGHT);

    Align(int alignRes, int alignment) {
        this.alignRes = alignRes;
        this.alignment = alignment;
    }

    private final int alignRes;
    private final int alignment;

    public final int getAlignRes() {
        return alignRes;
    }

    public final int getAlignment() {
        return alignment;
    }
}
