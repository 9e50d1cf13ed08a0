/*
 * Tests the settings dialogs opened from TimeZoneConfigureActivity for widget 5. The widget w is
 * stored and the activity started lazily by current(), so a test can set fields on w before the
 * first open. Each dialog is then found by the simple name of its class used as fragment tag,
 * driven through its views, and its saved effect read back from the activity's view model. After
 * each step the main looper is idled 700 ms so posted show and dismiss work runs.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.context.ContextKt;
import com.rarepebble.colorpicker.ColorPickerView;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;
import com.ixlenex.worldclockwidget.data.item.Align;
import com.ixlenex.worldclockwidget.data.item.Font;
import com.ixlenex.worldclockwidget.data.item.FontPresets;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.ixlenex.worldclockwidget.widgets.TimeZoneConfigureActivity;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fields a test sets here before its first current() or open() call are what the configure
     * activity starts with.
     */
    private final Widget w = new Widget();
    private TimeZoneConfigureActivity a;

    /**
     * On the first call this stores w with id 5 and starts the configure activity for that id, set
     * up and visible. Every call returns the view model's current widget.
     */
    private Widget current() {
        if (a == null) {
            w.setWidgetId(5);
            new WidgetDatabase(app).upsert(w);
            a = Robolectric.buildActivity(TimeZoneConfigureActivity.class,
                    new Intent(app, TimeZoneConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5))
                    .setup().visible().get();
            idle();
        }
        return a.getViewModel().getCurrentWidget();
    }

    private static void idle() {
        // Advances the main looper clock by 700 ms, running tasks posted up to that point.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
    }

    /** Clicks a configure row and returns the dialog it opened, laid out. */
    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T open(int row, Class<T> type) {
        current();
        a.findViewById(row).performClick();
        idle();
        // Relies on each dialog being shown with its simple class name as tag; returns null if the
        // click opened nothing.
        return (T) a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static <T extends View> T view(DialogFragment d, int id) {
        return d.requireView().findViewById(id);
    }

    private static void click(DialogFragment d, int id) {
        view(d, id).performClick();
        idle();
    }

    private boolean shown(Class<?> type) {
        return a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null;
    }

    /**
     * Finds the bound row at a given position; the row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static TextView row(DialogFragment d, int position) {
        RecyclerView list = view(d, R.id.dialog_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_textview);
    }

    @Test
    public void colourPickerOpensOnTheRowsColourAndSubmitWritesOnlyThatTarget() {
        // Custom label colour is switched on, and the three colours are distinct so a write to the
        // wrong target would show below.
        w.setCustomLabelColor(true);
        w.setTextColor(0xFF111111);
        w.setDateColor(0xFF222222);
        w.setLabelColor(0xFF00FF00);
        ColorPickerDialog d = open(R.id.change_label_custom_color, ColorPickerDialog.class);
        ColorPickerView picker = view(d, R.id.color_picker_view);
        // The picker opens on the label colour, the target of this row.
        assertEquals(0xFF00FF00, picker.getColor());
        picker.setCurrentColor(0x80FF0000);
        // Cancel closes the dialog and the half-transparent red is not saved.
        click(d, R.id.color_picker_cancel);
        assertFalse(shown(ColorPickerDialog.class));
        assertEquals(0xFF00FF00, current().getLabelColor());

        d = open(R.id.change_label_custom_color, ColorPickerDialog.class);
        ((ColorPickerView) view(d, R.id.color_picker_view)).setCurrentColor(0x80FF0000);
        click(d, R.id.color_picker_submit);
        assertFalse(shown(ColorPickerDialog.class));
        assertEquals(0x80FF0000, current().getLabelColor());
        assertEquals(0xFF111111, current().getTextColor());
        assertEquals(0xFF222222, current().getDateColor());
        // The background was never set, so 0 here shows that submit touched no other colour.
        assertEquals(0, current().getBackgroundColor());
    }

    @Test
    public void fontListShowsEachPresetInItsTypefaceAndATapSetsIt() {
        FontDialog d = open(R.id.change_font, FontDialog.class);
        // The title comes from the textFont string and the button row is GONE, so a tap on a font
        // is the only way to choose.
        assertEquals(app.getString(R.string.textFont), ((TextView) view(d, R.id.settings_dialog_title)).getText().toString());
        assertEquals(View.GONE, view(d, R.id.settings_dialog_buttons).getVisibility());
        // The row index is the preset's position in FontPresets.getFonts(). Each row shows the
        // name in its own typeface, compared by identity with the font resource.
        TextView lato = row(d, FontPresets.getFonts().indexOf(Font.LATO));
        assertEquals("Lato", lato.getText().toString());
        assertSame(ResourcesCompat.getFont(a, Font.LATO.getFont()), lato.getTypeface());
        lato.performClick();
        idle();
        assertEquals(Font.LATO, current().getFont());
        assertFalse(shown(FontDialog.class));
    }

    @Test
    public void sizeDialogPreviewsOnlyItsPartAndPositiveSavesOnlyThatSize() {
        // LATO and three different sizes are set so the checks can tell which part the date dialog
        // previews and saves.
        w.setFont(Font.LATO);
        w.setClockSize(11);
        w.setDateSize(12);
        w.setLabelSize(13);
        FontSizeDialog d = open(R.id.change_date_font_size, FontSizeDialog.class);
        TextView date = view(d, R.id.dialog_font_size_date);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(View.GONE, view(d, R.id.dialog_font_size_clock).getVisibility());
        assertEquals(View.GONE, view(d, R.id.dialog_font_size_label).getVisibility());
        // The preview uses the widget's font.
        assertSame(ResourcesCompat.getFont(a, Font.LATO.getFont()), date.getTypeface());
        // Seek bar progress maps one to one to dp: 12 shows "12 dp", and moving it to 30 shows "30
        // dp" and sets the preview to 30 × density pixels.
        assertEquals("12 dp", ((TextView) view(d, R.id.font_size_size)).getText().toString());
        ((SeekBar) view(d, R.id.font_size_seek)).setProgress(30);
        assertEquals("30 dp", ((TextView) view(d, R.id.font_size_size)).getText().toString());
        assertEquals(30 * app.getResources().getDisplayMetrics().density, date.getTextSize(), 0.01f);
        // Negative closes the dialog and the date size stays 12.
        click(d, R.id.settings_dialog_negative);
        assertFalse(shown(FontSizeDialog.class));
        assertEquals(12, current().getDateSize());

        d = open(R.id.change_date_font_size, FontSizeDialog.class);
        ((SeekBar) view(d, R.id.font_size_seek)).setProgress(30);
        click(d, R.id.settings_dialog_positive);
        assertFalse(shown(FontSizeDialog.class));
        assertEquals(30, current().getDateSize());
        assertEquals(11, current().getClockSize());
        assertEquals(13, current().getLabelSize());
    }

    @Test
    public void sizeDialogWithoutTargetShowsAnErrorAndCloses() {
        current();
        // Shown directly and not from a configure row, the dialog has no size target, so it toasts
        // an error and dismisses itself.
        ContextKt.showDialog(a, new FontSizeDialog());
        idle();
        assertEquals("There was an error!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(FontSizeDialog.class));
    }

    @Test
    public void alignmentOffersLeftCenterRightAndATapSetsIt() {
        AlignDialog d = open(R.id.change_alignment, AlignDialog.class);
        // Rows are LEFT, CENTER, RIGHT in that order, each labelled by its alignRes string.
        Align[] all = {Align.LEFT, Align.CENTER, Align.RIGHT};
        for (int i = 0; i < all.length; i++) {
            assertEquals(app.getString(all[i].getAlignRes()), row(d, i).getText().toString());
        }
        // Position 2 is RIGHT.
        row(d, 2).performClick();
        idle();
        assertEquals(Align.RIGHT, current().getAlignment());
        assertFalse(shown(AlignDialog.class));
    }

    @Test
    public void dateFormatRowsShowTodayInEachPatternAndATapSetsIt() {
        DateFormatDialog d = open(R.id.change_date_format, DateFormatDialog.class);
        Calendar now = Calendar.getInstance();
        // There is one row per date pattern. Row 0 shows only today's weekday name in the default
        // locale, and row 4 includes the current year.
        assertEquals(DatePatterns.getPatterns().size(), ((RecyclerView) view(d, R.id.dialog_recycler)).getAdapter().getItemCount());
        assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), row(d, 0).getText().toString());
        TextView full = row(d, 4); // dd.MM.yyyy
        assertTrue(full.getText().toString().contains(String.valueOf(now.get(Calendar.YEAR))));
        full.performClick();
        idle();
        // The pattern string itself is saved, not the formatted date.
        assertEquals("dd.MM.yyyy", current().getDatePattern());
        assertFalse(shown(DateFormatDialog.class));
    }

    @Test
    public void labelDialogStartsWithTheLabelAndKeyboardAndPositiveSavesTheEdit() {
        w.setLabel("Home");
        LabelDialog d = open(R.id.change_label_text, LabelDialog.class);
        EditText edit = view(d, R.id.label_edit);
        assertEquals("Home", edit.getText().toString());
        // The soft keyboard is showing once the dialog opens, checked through the shadow input
        // method manager.
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        edit.setText("Office");
        click(d, R.id.settings_dialog_positive);
        assertEquals("Office", current().getLabel());
        assertFalse(shown(LabelDialog.class));
    }

    @Test
    public void helpShowsTheTextAndOpensTheVideoInTheAppElseOnTheWeb() {
        current();
        ContextKt.showDialog(a, new HelpDialog());
        idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("HelpDialog");
        assertEquals(app.getString(R.string.help_text), ((TextView) view(d, R.id.help_text)).getText().toString());
        // Activities are not checked yet, so the first intent, with a vnd.youtube URI, is recorded
        // as started.
        click(d, R.id.help_tutorial);
        assertEquals("vnd.youtube", shadowOf(app).getNextStartedActivity().getData().getScheme());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=OOvB9k6wVbg"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no activity resolves fails. Only the
        // web URL has a resolver, so the tutorial button falls back to it.
        shadowOf(app).checkActivities(true);
        click(d, R.id.help_tutorial);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        // Close dismisses the help dialog.
        click(d, R.id.help_close);
        assertFalse(shown(HelpDialog.class));
    }

    /**
     * Sends a down and an up at (x, y) in the view's coordinates with one timestamp, then idles so
     * a dismiss it causes can run.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A dialog with buttons that asks for no bottom spacer. */
    public static class NoSpacerDialog extends app.ui.settings.BaseSettingsDialog {
        /**
         * Any layout and title will do here; only the bottom spacer is read.
         */
        public NoSpacerDialog() { super(R.layout.dialog_help, R.string.label); }
        /**
         * Buttons are shown and the spacer is asked to hide, a case the open() dialogs don't give.
         */
        @Override public boolean getShowButtons() { return true; }
        @Override public boolean getHideBottomSpace() { return true; }
    }

    @Test
    public void theBottomSpacerShowsOnlyWithoutButtonsUnlessItIsHidden() {
        // AlignDialog, with default spacer settings, shows the spacer.
        assertEquals(View.VISIBLE, view(open(R.id.change_alignment, AlignDialog.class), R.id.settings_dialog_bottom_space).getVisibility());
        NoSpacerDialog d = new NoSpacerDialog();
        ContextKt.showDialog(a, d);
        idle();
        assertEquals(View.GONE, view(d, R.id.settings_dialog_bottom_space).getVisibility());
    }

    @Test
    public void aTapOutsideTheContentCancelsTheDialog() {
        AlignDialog d = open(R.id.change_alignment, AlignDialog.class);
        View content = d.requireView();
        View container = (View) content.getParent();
        // Compared by constant state, since getDrawable returns a new Drawable each call.
        assertSame(a.getDrawable(R.drawable.dialog_bg).getConstantState(), content.getBackground().getConstantState());
        // A tap 5 px inside the content's top-left corner keeps the dialog. A tap at (5, 5) of the
        // container, outside the content, cancels it, and the alignment keeps its LEFT default.
        tap(container, content.getLeft() + 5, content.getTop() + 5);
        assertTrue(shown(AlignDialog.class));
        tap(container, 5, 5);
        assertFalse(shown(AlignDialog.class));
        assertEquals(Align.LEFT, current().getAlignment());
    }
}
