/*
 * RecyclerView with a linear layout manager whose direction comes from a required XML orientation
 * attribute, plus an optional divider. onScrolled adds each dx and dy to xScroll and yScroll and
 * hands both totals to scrollListener, vertical first. One child callback fires when children are
 * added and when they are removed. A press that lands on no child is turned into a click on the
 * view itself.
 */
package com.ixlenex.utils.views.simple;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.core.R;
import androidx.core.content.res.TypedArrayKt;
import app.ui.view.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * RecyclerView that supports scroll change listener, on child listeners and easier
 * management of Orientation & divider decoration
 */
public final class RecyclerViewCompat extends RecyclerView {

	/**
	 * Both listeners start as shared no-op instances, so they can be invoked without null checks.
	 */
	private Function2<? super Integer, ? super Integer, Unit> scrollListener = NoOpScrollListener.INSTANCE;
	private Function1<? super View, Unit> childListener = NoOpChildListener.INSTANCE;

	private final int orientation;

	private int yScroll;
	private int xScroll;

	public RecyclerViewCompat(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RecyclerViewCompat);

		// getIntOrThrow fails when the attribute is missing, so every layout that uses this view
		// must set orientation.
		orientation = TypedArrayKt.getIntOrThrow(typedArray, R.styleable.RecyclerViewCompat_orientation);

		// LinearLayout.VERTICAL and RecyclerView.VERTICAL share the value 1; any other orientation
		// value gives a horizontal list.
		setLayoutManager(
				new LinearLayoutManager(
						context,
						orientation == LinearLayout.VERTICAL ? VERTICAL : HORIZONTAL,
						false
				)
		);

		if (typedArray.getBoolean(R.styleable.RecyclerViewCompat_showDivider, false)) {
			ViewKt.addStandardItemDecoration(this, context, orientation);
		}
		typedArray.recycle();
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);

		// Totals count from construction or from the last setYScroll or setXScroll; e.g. scrolls
		// of 30 and then -10 report 20.
		yScroll += dy;
		xScroll += dx;
		scrollListener.invoke(yScroll, xScroll);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null) {
			// A touch that lands on no child counts as a click on this view.
			callOnClick();
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// The same callback serves both addition and removal, so the argument alone does not tell
		// which one happened.
		childListener.invoke(child);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		childListener.invoke(child);
	}

	public final void setScrollChangeListener(Function2<? super Integer, ? super Integer, Unit> lambda) {
		scrollListener = lambda;
	}

	public final Function1<View, Unit> getOnChildListener() {
		return (Function1<View, Unit>) childListener;
	}

	public final void setOnChildListener(Function1<? super View, Unit> childListener) {
		this.childListener = childListener;
	}

	public final int getOrientation() {
		return orientation;
	}

	public final int getYScroll() {
		return yScroll;
	}

	/**
	 * Overwrites the running total that onScrolled adds to; the next report starts from this
	 * value.
	 */
	public final void setYScroll(int yScroll) {
		this.yScroll = yScroll;
	}

	public final int getXScroll() {
		return xScroll;
	}

	public final void setXScroll(int xScroll) {
		this.xScroll = xScroll;
	}
}
