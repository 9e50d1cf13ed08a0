/*
 * Wraps one SharedPreferences file for reading and writing boolean and int values by key. The file
 * is opened on the first getPrefs call, using the name from getPrefsName, or the app's default
 * preferences when that name is blank. A single lazily created Editor serves every put, and each
 * put applies its change at once.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressLint({"CommitPrefEdits"})
public abstract class PrefsStore {
    // Assigned in the constructor rather than inline because its provider needs the constructor's
    // context.
    private final Lazy prefsLazy;


    private final Lazy editorLazy = LazyKt.lazy(new EditorProvider());


    public abstract String getPrefsName();

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        getClass().getSimpleName();
        prefsLazy = LazyKt.lazy(new PrefsProvider(context));
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    private final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        private final Context context;

        PrefsProvider(Context context) {
            super(0);
            this.context = context;
        }

        // A blank name selects the default shared preferences.
        @Override
        public final SharedPreferences invoke() {
            // getPrefsName is read only on this first access, so a later change to its value is
            // not seen. The default file is opened through the application context, while a named
            // file is opened, in private mode 0, through the context given to the constructor.
            return StringsKt.isBlank(PrefsStore.this.getPrefsName()) ? PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()) : context.getSharedPreferences(PrefsStore.this.getPrefsName(), 0);
        }
    }

    public final SharedPreferences.Editor getEditor() {
        return (SharedPreferences.Editor) editorLazy.getValue();
    }

    private final class EditorProvider extends Lambda<SharedPreferences.Editor> implements Function0<SharedPreferences.Editor> {

        EditorProvider() {
            super(0);
        }

        @Override
        public final SharedPreferences.Editor invoke() {
            return getPrefs().edit();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // defValue is returned when the key is absent; a value stored under the key with another
        // type makes getBoolean throw ClassCastException.
        return getPrefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPrefs().getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // apply makes the value readable at once and saves it to disk in the background.
        getEditor().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getEditor().putInt(key, value).apply();
    }
}
