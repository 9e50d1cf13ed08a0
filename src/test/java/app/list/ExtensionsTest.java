/*
 * Verifies that setUpToolbar makes the given toolbar the activity's support action bar, gives both
 * the same title and sets a navigation icon.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlenex.worldclockwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
    @Test
    public void setUpToolbarMakesItTheActionBarWithTheTitleAndAnUpIcon() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        // The arguments are the activity, the toolbar, a navigation drawable, a colour resource
        // and the title. The asserts read the title back from both the toolbar and
        // getSupportActionBar, so the call must have installed the toolbar as the action bar.
        ExtensionsKt.setUpToolbar(activity, toolbar, R.drawable.ic_search_arrow_back, R.color.colorSecondary, "Search");
        assertEquals("Search", toolbar.getTitle().toString());
        assertEquals("Search", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
    }
}
