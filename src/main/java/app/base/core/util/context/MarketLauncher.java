package app.base.core.util.context;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store.
 */
public final class MarketLauncher {
	private MarketLauncher() {
	}

	/** Opens the store app on this app's page, or the store's web page when no store app is there. */
	public static void openMarket(Context context) {
		String packageName = context.getPackageName();
		try {
			// The market: link needs a store app; without one startActivity throws
			// ActivityNotFoundException and the web page is opened instead.
			context.startActivity(viewIntent("market://details?id=" + packageName));
		} catch (ActivityNotFoundException notFound) {
			context.startActivity(viewIntent("https://play.google.com/store/apps/details?id=" + packageName));
		}
	}

	private static Intent viewIntent(String uri) {
		// NEW_TASK lets a context that is not an activity, such as the application, start it.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
