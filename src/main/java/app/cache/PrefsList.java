package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import c.b.b.f;

import d.c_2;
import d.e_2;
import d.s.g;
import d.w.c.a_2;
import d.w.d.i;
import d.w.d.j;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list stored as one JSON string in a named SharedPreferences file. Every operation reads the
 * whole list, changes it and writes it all back.
 */
public abstract class PrefsList<T> {
    private final String TAG = getClass().getSimpleName();


    private final Context appContext;
    private final Type type;

    /**
     * The application context is kept, so this object does not hold on to an activity.
     */
    public PrefsList(Context context, Type type) {
        i.e(context, "context");
        i.e(type, "type");
        this.type = type;
        this.appContext = context.getApplicationContext();
    }

    private final c_2 prefsLazy = e_2.b(new PrefsProvider());

    private final c_2 editorLazy = e_2.b(new EditorProvider());


    /**
     * Key for the JSON data; for example, DATABASE "FAVS" gives "FAVS_DATA".
     */
    private final c_2 databaseDataLazy = e_2.b(new DatabaseDataProvider());


    protected final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    private final class PrefsProvider extends j<SharedPreferences> implements a_2<SharedPreferences> {

        PrefsProvider() {
            super(0);
        }

        @Override
        public final SharedPreferences invoke() {
            // Mode 0 is MODE_PRIVATE.
            return appContext.getSharedPreferences(getDATABASE(), 0);
        }
    }

    protected final SharedPreferences.Editor getEditor() {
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

    public boolean contains(T t) {
        return get().contains(t);
    }

    public abstract String getDATABASE();

    public String getDATABASE_DATA() {
        return (String) databaseDataLazy.getValue();
    }

    private final class DatabaseDataProvider extends j<String> implements a_2<String> {

        DatabaseDataProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            return getDATABASE() + "_DATA";
        }
    }

    /**
     * Returns an empty list when nothing is stored or the JSON parses to null.
     */
    public ArrayList<T> get() {
        String string = getPrefs().getString(getDATABASE_DATA(), null);
        ArrayList list = string != null ? (ArrayList) toObj(string) : null;
        return list != null ? list : new ArrayList();
    }

    public String getTAG() {
        return TAG;
    }

    public void insert(T t) {
        ArrayList arrayList = get();
        arrayList.add(t);
        save(arrayList);
    }

    public boolean remove(T t) {
        ArrayList arrayList = get();
        boolean remove = arrayList.remove(t);
        save(arrayList);
        return remove;
    }

    public void removeAll() {
        save(g.b());
    }

    protected final void save(List<? extends T> list) {
        i.e(list, "list");
        // apply() writes asynchronously; an immediate get() still sees the new value through the
        // in-memory prefs.
        getEditor().putString(getDATABASE_DATA(), toG(list)).apply();
    }

    public <A> String toG(A value) {
        f gson = new f();
        Type listType = this.type;
        String json = gson.p(value, listType);
        i.d(json, "gson.toJson(this, type)");
        return json;
    }

    public <A> A toObj(String json) {
        i.e(json, "$this$toObj");
        return new f().i(json, this.type);
    }

    public void updateAll(List<? extends T> list) {
        i.e(list, "list");
        // Clears first, so the result holds only the given items.
        removeAll();
        ArrayList arrayList = get();
        arrayList.addAll(list);
        save(arrayList);
    }

    /**
     * Replaces every element equal to t; appends t only if there was no match.
     */
    public void upsert(T t) {
        ArrayList arrayList = get();
        int index = 0;
        boolean found = false;
        for (Object obj : arrayList) {
            int nextIndex = index + 1;
            if (index < 0) {
                g.f();
                throw null;
            } else if (i.a(obj, t)) {
                arrayList.set(index, t);
                found = true;
            }
            index = nextIndex;
        }
        if (!found) {
            arrayList.add(t);
        }
        save(arrayList);
    }
}
