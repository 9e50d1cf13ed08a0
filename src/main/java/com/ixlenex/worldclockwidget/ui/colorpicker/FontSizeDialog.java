/*
 * Lets the user pick the text size of one part of a widget (the clock, the date or the label) with
 * a seek bar and a live preview. Factory.newInstance stores the chosen SizeTarget as JSON under
 * the TYPE argument. onContentInflated decodes it and keeps the inflated layout, which every find
 * helper depends on. It then shows only the matching preview in the widget's font and moves the
 * bar to the widget's stored size. Each bar change records the value in currentSize and resizes
 * the previews. onPositiveClick writes currentSize into the matching size field through the widget
 * model. Setup errors close the dialog with a toast.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import app.base.core.util.AppUtils;
import app.ui.context.ContextKt;
import app.ui.view.ViewKt;
import app.util.format.FormatKt;
import app.util.view.ScreenUtils;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.Widget;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class FontSizeDialog extends BaseColorPickerDialog {

    /**
     * Shared factory; a dialog created through newInstance always carries the TYPE argument that
     * onContentInflated needs.
     */
    public static final Factory FACTORY = new Factory(null);

    private HashMap viewCache;
    /**
     * Set at the start of onContentInflated; every find helper throws
     * UninitializedPropertyAccessException while it is still null.
     */
    private View layout;
    /**
     * Decoded from the TYPE argument; getType throws while it is null, for example after setup
     * failed.
     */
    private SizeTarget type;
    /**
     * Always true; getShowButtons returns it, so the dialog reports that it shows its buttons.
     */
    private final boolean fullScreen = true;
    /**
     * Latest seek bar progress recorded by the listener; onPositiveClick writes this value, so it
     * stays 0 if the listener never ran.
     */
    private int currentSize;

    public static final class Factory {

        private Factory() {}

        /**
         * Public entry point for the static FACTORY; the marker argument is ignored.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a dialog whose arguments carry the target as Gson JSON under TYPE; for example
         * TIME is stored as the JSON string "TIME". onContentInflated decodes the same key, so the
         * two must stay in step.
         */
        public final FontSizeDialog newInstance(SizeTarget type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            FontSizeDialog dialog = new FontSizeDialog();
            Bundle arg = new Bundle();

            // The target is handed over as JSON in the arguments.
            String gsonSerialized = new Gson().toJson(type, new FactoryTypeToken().getType());
            Intrinsics.checkExpressionValueIsNotNull(gsonSerialized, "gson.toJson(this, type)");

            arg.putString("TYPE", gsonSerialized);
            Unit unit = Unit.INSTANCE;

            dialog.setArguments(arg);
            return dialog;
        }
    }

    /**
     * Selects which widget part is resized. It decides the visible preview, the size read into the
     * seek bar and the Widget setter that onPositiveClick calls.
     */
    public enum SizeTarget {

        TIME,
        LABEL,
        DATE

    }

    public FontSizeDialog() {
        super(R.layout.dialog_font_size, R.string.font_size);
    }

    /**
     * Each find helper looks its view up again in the stored layout on every call and throws if
     * layout has not been set yet.
     */
    private final TextView findDateView() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        TextView textView = view.findViewById(R.id.dialog_font_size_date);
        Intrinsics.checkExpressionValueIsNotNull(textView, "layout.dialog_font_size_date");
        return textView;
    }

    /**
     * The clock preview, which receives the widget's typeface and is shown only for TIME.
     */
    private final TextClock findClockView() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        TextClock textClock = view.findViewById(R.id.dialog_font_size_clock);
        Intrinsics.checkExpressionValueIsNotNull(textClock, "layout.dialog_font_size_clock");
        return textClock;
    }

    /**
     * The label preview, shown only for LABEL.
     */
    private final TextView findLabelView() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        TextView textView = view.findViewById(R.id.dialog_font_size_label);
        Intrinsics.checkExpressionValueIsNotNull(textView, "layout.dialog_font_size_label");
        return textView;
    }

    /**
     * The seek bar whose progress is the size shown to the user in dp.
     */
    private final SeekBar findSeekBar() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        SeekBar seekBar = view.findViewById(R.id.font_size_seek);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "layout.font_size_seek");
        return seekBar;
    }

    /**
     * Text view that shows the numeric size next to the bar.
     */
    private final TextView findSizeView() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        TextView textView = view.findViewById(R.id.font_size_size);
        Intrinsics.checkExpressionValueIsNotNull(textView, "layout.font_size_size");
        return textView;
    }

    /**
     * Attaches a listener to the seek bar through the ViewKt helper; on each progress change it
     * records the value and resizes every preview.
     */
    private final void setupSeekBar() {
        final class SeekListener extends Lambda implements Function2 {
            SeekListener() {
                super(2);
            }

            @Override
            public Object invoke(Object progressObj, Object fromUserObj) {
                // Unboxes the progress and the from-user flag passed by the helper.
                applySize(((Number) progressObj).intValue(), (Boolean) fromUserObj);
                return Unit.INSTANCE;
            }

            public final void applySize(int progress, boolean fromUser) {
                Context context = getContext();

                // The raw progress goes through ScreenUtils.getDimension with the context before
                // it is used as the preview text size.
                float textSize = ScreenUtils.getDimension(context, progress);
                // Recorded regardless of fromUser, so changes made in code count too.
                FontSizeDialog.setCurrentSize(FontSizeDialog.this, progress);

                // All three previews are resized, including the two that are hidden.
                FontSizeDialog.getClockView(FontSizeDialog.this).setTextSize(textSize);
                FontSizeDialog.getDateView(FontSizeDialog.this).setTextSize(textSize);
                FontSizeDialog.getLabelView(FontSizeDialog.this).setTextSize(textSize);

                // For example, progress 24 shows "24 dp".
                FontSizeDialog.getSizeView(FontSizeDialog.this).setText(progress + " dp");
            }
        }

        ViewKt.setOnSeekChangeListener(
            findSeekBar(), new SeekListener()
        );
    }

    @Override
    public boolean getShowButtons() {
        return fullScreen;
    }

    /**
     * Reads the target, loads the widget's font, configures the previews and sets the bar to the
     * stored size; any exception along the way closes the dialog instead.
     */
    @Override
    public void onContentInflated(View layout) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        // Stored before anything else because every find helper below reads this field.
        this.layout = layout;
        try {
            Bundle arg = getArguments();
            String string = null;

            if (arg != null) {
                string = arg.getString("TYPE");
            }

            SizeTarget gsonSnapshot = null;
            if (string != null) {
                // Decoded with the SizeTargetTypeToken type; a missing TYPE argument leaves the
                // value null.
                gsonSnapshot = new Gson().fromJson(string, new SizeTargetTypeToken().getType());
            }

            SizeTarget type = gsonSnapshot;
            // A null target or widget is turned into an IllegalStateException, which the catch
            // below handles.
            if (type == null) {
                throw new IllegalStateException("Type cant be null.");
            }
            this.type = type;
            Widget widget = getWidgetModel().getCurrentWidget();
            if (widget == null) {
                throw new IllegalStateException("Widget cant be null.");
            }
            Context context = getContext();

            Typeface font = null;

            // With no context attached, the font stays null and the previews get a null typeface.
            if (context != null) {
                font = ContextKt.getFont(context, widget.getFont().getFont());
            }
            // The listener is attached before setProgress below, so the initial progress can reach
            // currentSize and the previews.
            setupSeekBar();
            findClockView().setTypeface(font);

            // Only the preview for the chosen target is shown.
            View view = findClockView();
            SizeTarget sizeTarget = this.type;
            // type was assigned a non-null value above, so this and the later null checks pass and
            // the throws after them are not reached.
            if (sizeTarget != null) {
                boolean time = false;
                if (sizeTarget == SizeTarget.TIME) {
                    time = true;
                }

                view.setVisibility(time ? View.VISIBLE : View.GONE);
                findDateView().setTypeface(font);

                view = findDateView();
                sizeTarget = this.type;
                if (sizeTarget != null) {
                    boolean date = false;
                    if (sizeTarget == SizeTarget.DATE) {
                        date = true;
                    }

                    view.setVisibility(date ? View.VISIBLE : View.GONE);
                    // The date preview shows the current moment in the widget's own date pattern.
                    findDateView().setText(FormatKt.formatLocalizedDateDefault(AppUtils.now(), widget.getDatePattern(), null, 2, null));
                    findLabelView().setTypeface(font);

                    view = findLabelView();
                    sizeTarget = this.type;
                    if (sizeTarget != null) {
                        boolean label = false;
                        if (sizeTarget == SizeTarget.LABEL) {
                            label = true;
                        }

                        view.setVisibility(label ? View.VISIBLE : View.GONE);
                        TextView labelView = findLabelView();
                        // A blank label, such as one made only of spaces, is replaced by the
                        // generic label string so the preview never looks empty.
                        labelView.setText(StringsKt.isBlank(widget.getLabel()) ? getString(R.string.label) : widget.getLabel());

                        SeekBar bar = findSeekBar();
                        sizeTarget = this.type;
                        if (sizeTarget != null) {
                            int progress;

                            // TIME takes the default branch and reads the clock size; for example,
                            // DATE with a stored date size of 18 sets the bar to 18.
                            switch (sizeTarget) {
                                case LABEL:
                                    progress = widget.getLabelSize();
                                    break;
                                case DATE:
                                    progress = widget.getDateSize();
                                    break;
                                default:
                                    progress = widget.getClockSize();
                                    break;
                            }
                            bar.setProgress(progress);
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("type");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("type");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("type");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();

            Context context = getContext();

            if (context != null) {
                ContextKt.showToastDefault(context, "There was an error!", false, 2, null);
            }

        }
    }

    /**
     * Writes currentSize into the size field that matches type and closes the dialog; for example,
     * LABEL with currentSize 20 calls setLabelSize(20).
     */
    @Override
    public void onPositiveClick() {

        final class SizeApplier extends Lambda implements Function1 {

            SizeApplier() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                apply((Widget) obj);
                return Unit.INSTANCE;
            }

            public final void apply(Widget receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // getType throws if the target was never decoded.
                SizeTarget sizeTarget = FontSizeDialog.getType(FontSizeDialog.this);

                // TIME falls to the default branch and sets the clock size.
                switch (sizeTarget) {
                    case DATE:
                        receiver.setDateSize(FontSizeDialog.getCurrentSize(FontSizeDialog.this));
                        return;
                    case LABEL:
                        receiver.setLabelSize(FontSizeDialog.getCurrentSize(FontSizeDialog.this));
                        return;
                    default:
                        receiver.setClockSize(FontSizeDialog.getCurrentSize(FontSizeDialog.this));
                        return;
                }
            }

        }
        // The applier is passed to the widget model before the dialog closes.
        getWidgetModel().updateWidget(new SizeApplier());
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache map, if any, once the base teardown is done.
        onViewReady();
    }

    @Override
    public void onViewReady() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * These static accessors let the local listener and applier classes reach the private helpers
     * and fields of a given dialog.
     */
    public static final TextView getDateView(FontSizeDialog receiver) {
        return receiver.findDateView();
    }

    public static final TextClock getClockView(FontSizeDialog receiver) {
        return receiver.findClockView();
    }

    public static final TextView getLabelView(FontSizeDialog receiver) {
        return receiver.findLabelView();
    }

    public static final TextView getSizeView(FontSizeDialog receiver) {
        return receiver.findSizeView();
    }

    /**
     * Returns the decoded target, throwing UninitializedPropertyAccessException when none has been
     * set.
     */
    public static final SizeTarget getType(FontSizeDialog receiver) {
        SizeTarget sizeTarget = receiver.type;
        if (sizeTarget != null) {
            return sizeTarget;
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
        throw null;
    }

    public static final int getCurrentSize(FontSizeDialog receiver) {
        return receiver.currentSize;
    }

    /**
     * Called from the seek listener with each new progress.
     */
    public static final void setCurrentSize(FontSizeDialog receiver, int size) {
        receiver.currentSize = size;
    }

}
