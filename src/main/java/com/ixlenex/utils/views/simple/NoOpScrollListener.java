/*
 * Default scroll callback for RecyclerViewCompat: a shared instance that unboxes both numbers and
 * ignores them. The first value is the vertical total and the second the horizontal total.
 */
package com.ixlenex.utils.views.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NoOpScrollListener extends Lambda implements Function2 {

	public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();

	NoOpScrollListener() {
		super(2);
	}

	@Override
	public Object invoke(Object first, Object second) {
		onScrollChanged(((Number) first).intValue(), ((Number) second).intValue());
		return Unit.INSTANCE;
	}

	public final void onScrollChanged(int yScroll, int xScroll) {
	}
}
