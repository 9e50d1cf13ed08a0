/*
 * Runnable that rebuilds the given drawable's path when run; FloatingCardView registers it as a
 * one-shot pre-draw action.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.view.View;

public final class ShapeUpdater implements Runnable {
    final View view;
    final CornerShapeDrawable shape;

    public ShapeUpdater(View view, CornerShapeDrawable cornerShapeDrawable) {
        this.view = view;
        this.shape = cornerShapeDrawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.shape.updatePath();
    }
}
