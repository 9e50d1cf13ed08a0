/*
 * Static helpers for Android components: clearing a Handler's queue, putting an object into an
 * Intent as a Gson JSON string, and installing a Toolbar as an activity's action bar. setUpToolbar
 * sets the title and then hands the action bar to setUpIndicator, which turns on the up button
 * with a tinted icon.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.view.ViewKt;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt {
    public static final void cancelCallbacks(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "$this$cancel");
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public static final Intent putGsonExtra(Intent intent, String str, Object obj) {
        Intrinsics.checkNotNullParameter(intent, "$this$putExtra");
        Intrinsics.checkNotNullParameter(str, "key");
        // The extra is a JSON String, so the receiver has to read it with getStringExtra and
        // decode it with Gson. A null obj still puts the key, with a null value.
        Intent putExtra = intent.putExtra(str, obj != null ? new com.google.gson.Gson().toJson(obj, new com.google.gson.reflect.TypeToken<Object>() {
        }.getType()) : null);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(key, value?.toGson())");
        return putExtra;
    }

    public static final void setUpToolbar(AppCompatActivity activity, Toolbar toolbar, int iconDrawable, int iconTint, String title) {
        Intrinsics.checkNotNullParameter(activity, "$this$setSupportActionBar");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Intrinsics.checkNotNullParameter(title, "title");
        activity.setSupportActionBar(toolbar);
        ActionBar supportActionBar = activity.getSupportActionBar();
        // With no support action bar, the title and up icon are left untouched.
        if (supportActionBar != null) {
            Intrinsics.checkNotNullExpressionValue(supportActionBar, "this");
            supportActionBar.setTitle(title);
            setUpIndicator(supportActionBar, iconDrawable, iconTint);
        }
    }

    public static final void setUpIndicator(ActionBar actionBar, int iconDrawable, int iconTint) {
        Intrinsics.checkNotNullParameter(actionBar, "$this$setUpIndicator");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The icon is loaded and tinted through the action bar's themed context; iconTint is
        // resolved by ViewKt.getColorOrRes. If the drawable is null, null is passed on and the
        // theme's default indicator is used.
        Drawable drawable = actionBar.getThemedContext().getDrawable(iconDrawable);
        if (drawable != null) {
            Context context = actionBar.getThemedContext();
            Intrinsics.checkNotNullExpressionValue(context, "themedContext");
            drawable.setTint(ViewKt.getColorOrRes(context, iconTint));
        }
        actionBar.setHomeAsUpIndicator(drawable);
    }
}
