/*
 * Default child callback for RecyclerViewCompat: a single shared instance that casts its argument
 * to View and ignores it.
 */
package com.ixlenex.utils.views.simple;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpChildListener extends Lambda implements Function1 {

	public static final NoOpChildListener INSTANCE = new NoOpChildListener();

	NoOpChildListener() {
		super(1);
	}

	@Override
	public Object invoke(Object obj) {
		onChild((View) obj);
		return Unit.INSTANCE;
	}

	public final void onChild(View view) {
	}
}
