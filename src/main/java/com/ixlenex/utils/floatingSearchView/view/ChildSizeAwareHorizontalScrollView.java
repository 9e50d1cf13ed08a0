/*
 * Horizontal scroll view that treats a press to the right of all its children as a click on
 * itself, then hands the event on for normal scrolling and dispatch to the children.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class ChildSizeAwareHorizontalScrollView extends HorizontalScrollView {
    public ChildSizeAwareHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the check runs once per gesture, at its start.
        if (motionEvent != null && motionEvent.getAction() == 0) {
            // a press to the right of every child counts as a click on the scroll view itself
            boolean touchedChild = false;
            for (Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator(); iterator.hasNext();) {
                View view = iterator.next();
                // Any child whose right edge lies past the touch x marks the press as inside
                // content; with no children, every press counts as empty space and fires the
                // click.
                if (view.getRight() > motionEvent.getX()) {
                    touchedChild = true;
                }
            }
            if (!touchedChild) {
                callOnClick();
            }
        }
        // The event is passed on whether or not the click fired, so scrolling still works.
        return super.dispatchTouchEvent(motionEvent);
    }
}
