/*
 * Context and activity helpers: lazy view binding, reading one color or drawable from the current
 * theme, loading a font, opening a video in an app or a browser, and showing dialogs and toasts.
 * Several helpers swallow failures and return null or do nothing instead of throwing. The helpers
 * share no state and can be called in any order.
 */
package app.ui.context;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextKt {
    /**
     * The view is not looked up until the Lazy is first read, so the binding can be declared
     * before the layout is set. After that first read, the result, including null, is kept.
     */
    public static final <T extends View> Lazy<T> bindView(final AppCompatActivity activity, final int id) {
        Intrinsics.checkNotNullParameter(activity, "$this$bind");
        // Looks the view up lazily, the first time it is read
        final class ViewLookup extends Lambda<T> implements kotlin.jvm.functions.Function0<T> {
            ViewLookup() {
                super(0);
            }

            @Override
            public final T invoke() {
                return activity.findViewById(id);
            }
        }
        // NONE mode does no locking, so read the value from one thread only.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewLookup());
    }

    public static final int getColorFromTheme(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "$this$getColorFromTheme");
        TypedValue typedValue = new TypedValue();
        // A new TypedValue's data is 0, which obtainStyledAttributes takes as "no style", so attr
        // is read from the context's theme.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        // Falls back to opaque black (0xFF000000) when the theme does not set the attribute.
        int color = obtainStyledAttributes.getColor(0, -16777216);
        // The color is copied out before the TypedArray is recycled; the array must not be used
        // afterwards.
        obtainStyledAttributes.recycle();
        return color;
    }

    public static final Drawable getDrawableFromTheme(Context context, int attr) {
        Intrinsics.checkNotNullParameter(context, "$this$getDrawableFromTheme");
        TypedValue typedValue = new TypedValue();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        // Null when the theme does not set the attribute.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        return drawable;
    }

    public static final Typeface getFont(Context context, int fontRes) {
        Intrinsics.checkNotNullParameter(context, "$this$getFont");
        Typeface typeface = null;
        try {
            // Any failure, such as a missing font resource, yields null instead of an exception.
            typeface = ResourcesCompat.getFont(context, fontRes);
        } catch (Exception e) {
        }
        return typeface;
    }

    public static final void openYoutubeVideo(Context context, String id) {
        Intrinsics.checkNotNullParameter(context, "$this$openYoutubeVideo");
        Intrinsics.checkNotNullParameter(id, "id");
        // The app scheme is tried first and the web page second; if neither has a handler, nothing
        // happens.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            // Only ActivityNotFoundException triggers the browser fallback; any other exception
            // from this first start propagates.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(webIntent);
            } catch (Exception e2) {
            }
        }
    }

    public static final void showDialog(AppCompatActivity activity, androidx.fragment.app.DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(activity, "$this$showDialog");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        try {
            // The dialog's simple class name is its fragment tag, so dialogs of the same class
            // share a tag. A failed show, such as after the activity's state is saved, is only
            // printed.
            dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Toast showToast(Context context, String msg, boolean longDuration) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Toast duration 1 is LENGTH_LONG and 0 is LENGTH_SHORT. The toast is returned after it is
        // shown, so a caller can cancel it.
        Toast makeText = Toast.makeText(context, msg, longDuration ? 1 : 0);
        makeText.show();
        Intrinsics.checkNotNullExpressionValue(makeText, "t");
        return makeText;
    }

    // Default-argument bridge: bit 2 of the mask means the duration flag was left out.
    public static Toast showToastDefault(Context context, String msg, boolean longDuration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            longDuration = false;
        }
        return showToast(context, msg, longDuration);
    }
}
