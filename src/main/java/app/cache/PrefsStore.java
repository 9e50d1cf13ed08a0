package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import d.b0.d_2;
import d.c_2;
import d.e_2;
import d.w.c.a_2;
import d.w.d.i;
import d.w.d.j;

/**
 * One shared Editor is reused for every write, and each put is applied straight away.
 */
@SuppressLint({"CommitPrefEdits"})
public abstract class PrefsStore {
    private final c_2 prefsLazy;


    private final c_2 editorLazy = e_2.b(new EditorProvider());


    public abstract String getPrefsName();

    // Only the application context is used, both for the default prefs and for the named file.
    public PrefsStore(Context context) {
        i.e(context, "context");
        getClass().getSimpleName();
        prefsLazy = e_2.b(new PrefsProvider(context));
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    private final class PrefsProvider extends j<SharedPreferences> implements a_2<SharedPreferences> {
        private final Context context;

        PrefsProvider(Context context) {
            super(0);
            this.context = context;
        }

        // A blank name selects the default shared preferences.
        @Override
        public final SharedPreferences invoke() {
            // The named file is opened with mode 0, which is MODE_PRIVATE.
            return d_2.b(PrefsStore.this.getPrefsName()) ? PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()) : context.getSharedPreferences(PrefsStore.this.getPrefsName(), 0);
        }
    }

    public final SharedPreferences.Editor getEditor() {
        return (SharedPreferences.Editor) editorLazy.getValue();
    }

    private final class EditorProvider extends j<SharedPreferences.Editor> implements a_2<SharedPreferences.Editor> {

        EditorProvider() {
            super(0);
        }

        @Override
        public final SharedPreferences.Editor invoke() {
            return getPrefs().edit();
        }
    }

    public boolean getBoolean2(String key, boolean defValue) {
        i.e(key, "key");
        return getPrefs().getBoolean(key, defValue);
    }

    public int getInt2(String key, int defValue) {
        i.e(key, "key");
        return getPrefs().getInt(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        i.e(key, "key");
        getEditor().putBoolean(key, value).apply();
    }

    public void putInt2(String key, int value) {
        i.e(key, "key");
        getEditor().putInt(key, value).apply();
    }
}
