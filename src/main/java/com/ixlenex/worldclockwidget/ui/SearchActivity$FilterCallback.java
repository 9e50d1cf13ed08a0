package com.ixlenex.worldclockwidget.ui;

import android.view.View;

import com.ixlenex.utils.views.simple.RecyclerViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchActivity$FilterCallback extends Lambda implements Function1 {
	final RecyclerViewCompat $recycler;
	final SearchActivity activity;

	@Override
	public Object invoke(Object text) {
		this.onFiltered((String) text);
		return Unit.INSTANCE;
	}

	// Redraws the decorations and shows the empty view only when no time zone matches.
	public final void onFiltered(String it) {
		// Decorations are rebuilt first so they match the filtered list.
		this.activity.addDecor(this.$recycler);
		boolean empty = this.activity.getMAdapter().getCurrentTimeZones().isEmpty();
		View nothingFound = this.activity.getMNothingFound();
		boolean visible = nothingFound.getVisibility() == 0;
		// Visibility is written only when it differs from the wanted state, which skips needless
		// relayouts.
		if (empty != visible) {
			nothingFound = this.activity.getMNothingFound();
			// GONE (8) removes the empty view from the layout instead of only hiding it.
			nothingFound.setVisibility(empty ? 0 : 8);
		}

	}

	SearchActivity$FilterCallback(RecyclerViewCompat recycler, SearchActivity activity) {
		super(1);
		this.$recycler = recycler;
		this.activity = activity;
	}
}
