/*
 * Contract for views that hold a checked state, plus a toggle helper: when bit 1 of n is set,
 * newChecked is replaced by the inverse of the current state before it is applied.
 */
package com.ixlenex.utils.views.preferences;

public interface Checkable {

	boolean isChecked();

	void setChecked(boolean checked);

	void applyChecked(boolean newChecked);

	final class CheckableDefaults {
		public static void toggle(Checkable checkable, boolean newChecked, int n, Object o) {
			if (o != null)
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toggle");
			if ((n & 1) != 0)
				newChecked = !checkable.isChecked();
			checkable.applyChecked(newChecked);
		}
	}
}
