package app.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.view.ViewKt;

import d.w.d.i;

public final class ExtensionsKt {
    public static final void cancelCallbacks(Handler handler) {
        i.e(handler, "$this$cancel");
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores obj as a Gson JSON string under key; a null obj stores a null extra. The receiver
     * must decode the string itself.
     */
    public static final Intent putGsonExtra(Intent intent, String str, Object obj) {
        i.e(intent, "$this$putExtra");
        i.e(str, "key");
        // The type is taken from an anonymous TypeToken of Object, so the object is serialized by
        // its runtime class.
        Intent putExtra = intent.putExtra(str, obj != null ? new c.b.b.f().p(obj, new c.b.b.y.a_2<Object>() {
        }.e()) : null);
        i.d(putExtra, "putExtra(key, value?.toGson())");
        return putExtra;
    }

    public static final void setUpToolbar(AppCompatActivity activity, Toolbar toolbar, int iconDrawable, int iconTint, String title) {
        i.e(activity, "$this$setSupportActionBar");
        i.e(toolbar, "toolbar");
        i.e(title, "title");
        AppCompatActivity activity2 = activity;
        activity2.setSupportActionBar(toolbar);
        ActionBar supportActionBar = activity2.getSupportActionBar();
        if (supportActionBar != null) {
            i.d(supportActionBar, "this");
            supportActionBar.v(title);
            setUpIndicator(supportActionBar, iconDrawable, iconTint);
        }
    }

    public static final void setUpIndicator(ActionBar actionBar, int iconDrawable, int iconTint) {
        i.e(actionBar, "$this$setUpIndicator");
        // Turns on the home/up button so that the custom indicator is shown.
        actionBar.s(true);
        Drawable drawable = actionBar.getThemedContext().getDrawable(iconDrawable);
        if (drawable != null) {
            Context context = actionBar.getThemedContext();
            i.d(context, "themedContext");
            // iconTint goes through getColorOrRes, which takes either a color or a resource id.
            drawable.setTint(ViewKt.getColorOrRes(context, iconTint));
        }
        // A null drawable is still passed on when the resource was not found.
        actionBar.t(drawable);
    }
}
