package app.base.core.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's clock, keyboard and platform-version helpers.
 */
public final class AppUtils {
	private AppUtils() {
	}

	/** The current time in milliseconds, as every clock, offset and date in the app reads it. */
	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * True when the device runs the given API level or a later one; an equal level counts.
	 */
	public static boolean isSdkAtLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	/** Focuses the view and brings the soft keyboard up for it. */
	public static void showKeyboard(View view) {
		if (view == null) {
			return;
		}
		// Focus is requested first so the input method has this view to show the keyboard for.
		view.requestFocus();
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null; the keyboard is then left as it is.
		if (manager != null) {
			manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Hides the soft keyboard from the view's window; does nothing without a view. */
	public static void hideKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			// Flags 0 hides the keyboard however it was shown, implicitly or explicitly.
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
