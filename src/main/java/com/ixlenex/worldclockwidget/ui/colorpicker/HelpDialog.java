/*
 * Help dialog that shows the help text resource and wires two buttons: one dismisses the dialog
 * and the other opens a fixed video through the ContextKt helper. The inflated layout is stored
 * first in onContentInflated because the three view getters read it, and they throw if it is still
 * unset.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.context.ContextKt;
import com.ixlenex.worldclockwidget.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HelpDialog extends BaseColorPickerDialog {

    private HashMap viewCache;

    /**
     * Set in onContentInflated; the getters throw UninitializedPropertyAccessException before
     * then.
     */
    private View layout;

    public HelpDialog() {
        super(R.layout.dialog_help, R.string.add_widget);
    }

    /**
     * Each getter looks its view up again in the stored layout on every call.
     */
    private final Button getCloseButton() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        Button button = view.findViewById(R.id.help_close);
        Intrinsics.checkExpressionValueIsNotNull(button, "layout.help_close");
        return button;
    }

    private final TextView getHelpText() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        TextView textView = view.findViewById(R.id.help_text);
        Intrinsics.checkExpressionValueIsNotNull(textView, "layout.help_text");
        return textView;
    }

    private final Button getTutorialButton() {
        View view = layout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        Button button = view.findViewById(R.id.help_tutorial);
        Intrinsics.checkExpressionValueIsNotNull(button, "layout.help_tutorial");
        return button;
    }

    @Override
    public void onContentInflated(View layout) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        this.layout = layout;
        // Without an attached context, the help view is given null text.
        getHelpText().setText(getContext() != null ? getContext().getText(R.string.help_text) : null);
        getCloseButton().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                }
            }
        );
        getTutorialButton().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Context context = getContext();

                    // The video is opened only while the dialog still has a context; otherwise the
                    // tap does nothing.
                    if (context != null) {
                        ContextKt.openYoutubeVideo(context, "OOvB9k6wVbg");
                    }

                }
            }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewReady then empties the view cache map, if one exists.
        onViewReady();
    }

    @Override
    public void onViewReady() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
