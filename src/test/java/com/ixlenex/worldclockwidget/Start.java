package com.ixlenex.worldclockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone;
import com.ixlenex.worldclockwidget.widgets.TimeZoneConfigureActivity;
import com.ixlenex.worldclockwidget.widgets.TimeZoneWidget;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the launcher does (App from the manifest, then the launcher
 * activity), places a widget on the stand-in home screen, and saves a PNG screenshot of each under
 * target/. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Set before the activity is built, so it already reads as supported during creation.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // visible() attaches the window, so the decor view is laid out and can be drawn at its own
        // size.
        Activity activity = Robolectric.buildActivity(TimeZoneConfigureActivity.class, launch).setup().visible().get();
        // Sizes 0, 0 keep the decor view's own layout size.
        save(activity.getWindow().getDecorView(), 0, 0, "target/screenshot-configure.png");

        // Creates a widget id tied to the provider and the left layout.
        int widgetId = shadowOf(manager).createWidget(TimeZoneWidget.class, R.layout.time_zone_widget_left);
        Widget widget = new Widget();
        widget.setWidgetId(widgetId);
        widget.setTimeZone(new TimeZoneItem(new TimeZone("Asia/Tokyo", "Japan Standard Time", 540, 0), "Tokyo", "Japan"));
        widget.setLabel("Tokyo");
        widget.setBackgroundColor(0xFF1565C0);
        // The widget row is saved before onUpdate so a stored widget exists for this id.
        new WidgetDatabase(app).upsert(widget);
        new TimeZoneWidget().onUpdate(app, manager, new int[] {widgetId});
        // A widget view has no window to size it, so 720 x 360 px is forced.
        save(shadowOf(manager).getViewFor(widgetId), 720, 360, "target/screenshot-widget.png");
    }

    /** Lays the view out at the given size (its own size when 0) and writes it to a PNG file. */
    private static void save(View view, int width, int height, String path) throws Exception {
        // Width 0 keeps the current layout; otherwise the view is measured exactly and laid out at
        // the given size.
        if (width > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the file even when compress throws.
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
