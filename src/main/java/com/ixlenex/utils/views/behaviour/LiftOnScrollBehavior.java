/*
 * Raises a view's translationZ as content scrolls vertically beneath it, limited to the 4 dp
 * elevation from ElevationProvider. onStartNestedScroll accepts vertical nested scrolls. Each
 * onNestedScroll adds the consumed vertical distance to a running total, divides it by 8, and
 * applies the smaller of that value and the elevation through MathKt.minFloat.
 */
package com.ixlenex.utils.views.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.util.math.MathKt;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LiftOnScrollBehavior extends CoordinatorLayout.Behavior<View> {

	private float liftRatio;
	/**
	 * Running sum of consumed vertical scroll; scrolling back up adds negative amounts, so the
	 * total falls and the lift drops with it.
	 */
	private int totalDy;

	private final Lazy elevationDp;

	public LiftOnScrollBehavior(@NonNull Context context, @NonNull AttributeSet attributeSet) {
		super(context, attributeSet);
		// The pixel conversion is deferred until the first scroll event and then reused.
		elevationDp = LazyKt.lazy(new ElevationProvider(context));
	}

	private float getElevation() {
		return (float) elevationDp.getValue();
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
		// Accepts only when the axes equal exactly the vertical flag; any other combination is
		// left to the base behaviour.
		return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
	}

	@Override
	public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

		totalDy += dyConsumed;
		// Integer division happens before the float conversion: a totalDy of 20 gives 2, not 2.5,
		// so the lift rises one pixel for every 8 px scrolled.
		liftRatio = totalDy / 8;

		child.setTranslationZ(MathKt.minFloat(liftRatio, getElevation()));
	}
}
