/*
 * Coordinator behaviour that hides a floating action button while a NestedScrollView scrolls down
 * and shows it again when it scrolls up or returns to the top. onDependentViewChanged installs a
 * scroll listener on the dependency, and that listener compares each new vertical offset with the
 * previous one kept in scrollOffset.
 */
package com.ixlenex.utils.views.behaviour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHideOnScrollBehaviour extends CoordinatorLayout.Behavior<FloatingActionButton> {

	private int scrollOffset;

	public FabHideOnScrollBehaviour(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull FloatingActionButton child, @NonNull View dependency) {
		// Only NestedScrollView siblings are tracked, so other dependencies never trigger
		// onDependentViewChanged for this button.
		return dependency instanceof NestedScrollView;
	}

	@Override
	public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, final @NonNull FloatingActionButton child, @NonNull View dependency) {
		if (dependency instanceof NestedScrollView) {
			NestedScrollView nestedScrollView = (NestedScrollView) dependency;
			// Setting a listener replaces any listener already on the view, so repeated dependency
			// changes leave only this one installed.
			nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					if (view != null) {
						// E.g. going from 100 to 140 hides the button; going from 140 to 120 shows
						// it.
						if (scrollY > scrollOffset) {
							child.hide();
						} else {
							child.show();
						}
						// Keeps the offset for comparison with the next scroll event.
						scrollOffset = scrollY;
						if (scrollOffset == 0) {
							child.show();
						}
					}
				}
			});
		}
		return true;
	}
}
