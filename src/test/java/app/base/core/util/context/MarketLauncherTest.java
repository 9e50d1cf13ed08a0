package app.base.core.util.context;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {

    @Test
    public void withoutAStoreAppTheStoreWebPageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes startActivity throw ActivityNotFoundException for intents nothing resolves, as on
        // a device without a store app.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link resolves, so the market: intent fails and the fallback is taken.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        MarketLauncher.openMarket(app);
        // The web intent is the next started activity; the market intent never started.
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }
}
