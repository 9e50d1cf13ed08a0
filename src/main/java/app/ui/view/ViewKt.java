/*
 * View helpers: a divider decoration for a list, color lookup that also accepts raw colors,
 * forcing a redraw, a lambda-based seek bar listener, snackbars and image tinting. getColorOrRes
 * is used by tint here and by SwipeCallback's painting, so a color argument there may be either a
 * resource id or a color value.
 */
package app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ViewKt {
    public static final void addStandardItemDecoration(RecyclerView recyclerView, Context context, int orientation) {
        Intrinsics.checkNotNullParameter(recyclerView, "$this$addStandardItemDecoration");
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call adds another divider, so calling it twice on one list draws two.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, orientation));
    }

    public static final int getColor(View view, int colorRes) {
        Intrinsics.checkNotNullParameter(view, "$this$getColor");
        // Unlike getColorOrRes, this throws Resources.NotFoundException for an id that is not a
        // color resource.
        return view.getContext().getColor(colorRes);
    }

    // Treats the value as a color resource, or as a plain color if no such resource exists
    public static final int getColorOrRes(Context context, int colorRes) {
        Intrinsics.checkNotNullParameter(context, "$this$getColorOrRes");
        try {
            // For example, a color value such as 0xFFFF0000 matches no resource and comes back
            // unchanged. An int that happens to equal a real color resource id is resolved
            // instead.
            return context.getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            return colorRes;
        }
    }

    public static final void redraw(View view) {
        Intrinsics.checkNotNullParameter(view, "$this$redraw");
        // invalidate repaints and requestLayout remeasures, so both the drawing and the size pick
        // up changes.
        view.invalidate();
        view.requestLayout();
    }

    public static final void setOnSeekChangeListener(SeekBar seekBar, Function2<? super Integer, ? super Boolean, Unit> lambda) {
        Intrinsics.checkNotNullParameter(seekBar, "$this$setOnSeekChangeListener");
        Intrinsics.checkNotNullParameter(lambda, "lambda");
        // Replaces any listener already on the bar. Only progress changes reach the lambda, and
        // fromUser tells user drags apart from changes made in code.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                lambda.invoke(Integer.valueOf(progress), Boolean.valueOf(fromUser));
            }
        });
    }

    public static final void showSnackbar(View view, int textRes, int duration) {
        Intrinsics.checkNotNullParameter(view, "$this$showSnackbar");
        Snackbar.make(view, textRes, duration).show();
    }

    // Default-argument bridge: bit 2 of the mask means the duration was left out.
    public static void showSnackbarDefault(View view, int textRes, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // -1 is Snackbar.LENGTH_SHORT.
            duration = -1;
        }
        showSnackbar(view, textRes, duration);
    }

    public static final void tint(ImageView imageView, int colorRes) {
        Intrinsics.checkNotNullParameter(imageView, "$this$tint");
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The same color is used for every view state.
        imageView.setImageTintList(ColorStateList.valueOf(getColorOrRes(context, colorRes)));
    }
}
