/*
 * Supplies a 4 dp elevation converted to pixels for the given context, computed on demand;
 * LiftOnScrollBehavior wraps it in a Kotlin lazy so the conversion runs once.
 */
package com.ixlenex.utils.views.behaviour;

import android.content.Context;

import app.util.view.ScreenUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ElevationProvider extends Lambda implements Function0 {

	final Context context;

	ElevationProvider(Context context) {
		super(0);
		this.context = context;
	}

	@Override
	public Float invoke() {
		return getElevationPx();
	}

	public final float getElevationPx() {
		return ScreenUtils.dpToPx(context, 4f);
	}
}
