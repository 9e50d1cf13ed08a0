/*
 * Default checked-state callback for CheckablePreference: a single shared instance that unboxes
 * the Boolean, does nothing and returns Unit.
 */
package com.ixlenex.utils.views.preferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpCheckedListener extends Lambda implements Function1 {

	public static final NoOpCheckedListener INSTANCE = new NoOpCheckedListener();

	NoOpCheckedListener() {
		super(1);
	}

	@Override
	public Object invoke(Object obj) {
		onValueChanged((Boolean) obj);
		return Unit.INSTANCE;
	}

	public final void onValueChanged(boolean checked) {
	}
}
