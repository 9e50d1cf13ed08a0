/*
 * Persists a list of T as one JSON string in a SharedPreferences file, using Gson with the Type
 * given to the constructor both to write and to read it. insert, remove, upsert and updateAll each
 * read the whole list with get, change that copy and write it all back with save. removeAll simply
 * saves an empty list. The preferences file, its single Editor and the data key are each built
 * lazily on first use and then shared by every later call. Subclasses name the file through
 * getDATABASE, and the list is stored in it under that name plus "_DATA".
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class PrefsList<T> {
    private final String TAG = getClass().getSimpleName();


    private final Context appContext;
    /**
     * Gson type used by both toG and toObj; get casts what fromJson returns to ArrayList, so this
     * must describe a list type.
     */
    private final Type type;

    public PrefsList(Context context, Type type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        // Only the application context is kept; the preferences file is opened from it later, on
        // first access.
        this.appContext = context.getApplicationContext();
    }

    private final Lazy prefsLazy = LazyKt.lazy(new PrefsProvider());

    /**
     * One Editor serves every save; each save applies its own change.
     */
    private final Lazy editorLazy = LazyKt.lazy(new EditorProvider());


    /**
     * The key is derived once, on first getDATABASE_DATA call, and cached.
     */
    private final Lazy databaseDataLazy = LazyKt.lazy(new DatabaseDataProvider());


    protected final SharedPreferences getPrefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    private final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

        PrefsProvider() {
            super(0);
        }

        @Override
        public final SharedPreferences invoke() {
            // getDATABASE is first called here, not in the constructor, so a subclass may compute
            // the name from its own fields. Mode 0 opens a private file.
            return appContext.getSharedPreferences(getDATABASE(), 0);
        }
    }

    protected final SharedPreferences.Editor getEditor() {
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

    public boolean contains(T t) {
        return get().contains(t);
    }

    public abstract String getDATABASE();

    public String getDATABASE_DATA() {
        return (String) databaseDataLazy.getValue();
    }

    private final class DatabaseDataProvider extends Lambda<String> implements Function0<String> {

        DatabaseDataProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // For example, if getDATABASE returns "favorites", the list is stored under
            // "favorites_DATA".
            return getDATABASE() + "_DATA";
        }
    }

    public ArrayList<T> get() {
        // A missing key gives null, and JSON that Gson decodes to null also gives null; both cases
        // fall back to a new empty list. The returned list is a fresh copy, so changing it stores
        // nothing until save.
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

    /**
     * Removes only the first element equal to t, and saves even when nothing matched.
     */
    public boolean remove(T t) {
        ArrayList arrayList = get();
        boolean remove = arrayList.remove(t);
        save(arrayList);
        return remove;
    }

    public void removeAll() {
        // Stores an empty JSON list rather than deleting the key, so get afterwards returns an
        // empty list.
        save(CollectionsKt.emptyList());
    }

    protected final void save(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after save already sees the new list.
        getEditor().putString(getDATABASE_DATA(), toG(list)).apply();
    }

    public <A> String toG(A value) {
        Gson gson = new Gson();
        Type listType = this.type;
        String json = gson.toJson(value, listType);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(this, type)");
        return json;
    }

    public <A> A toObj(String json) {
        Intrinsics.checkNotNullParameter(json, "$this$toObj");
        return new Gson().fromJson(json, this.type);
    }

    public void updateAll(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Because apply is visible immediately, the get below returns an empty list, and the
        // stored result holds exactly the elements of list.
        removeAll();
        ArrayList arrayList = get();
        arrayList.addAll(list);
        save(arrayList);
    }

    /**
     * Every element equal to t is replaced, since the loop does not stop at the first match; t is
     * appended only when none matched. For example, [a, b] with t equal to b becomes [a, t], while
     * [a] with a new t becomes [a, t].
     */
    public void upsert(T t) {
        ArrayList arrayList = get();
        int index = 0;
        boolean found = false;
        for (Object obj : arrayList) {
            int nextIndex = index + 1;
            // index goes negative only if the count passes Integer.MAX_VALUE, which throws instead
            // of wrapping.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (Intrinsics.areEqual(obj, t)) {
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
