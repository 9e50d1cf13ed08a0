/*
 * Lets the user pick a launchable app and returns that choice to the caller. onCreate starts a
 * background thread that gathers every MAIN/LAUNCHER activity. The list opens with a fixed
 * "editTimezone" entry. The thread then posts back to the main thread, which hides the progress
 * bar and binds the adapter. The search button swaps the toolbar for a SearchFragment. Each typed
 * query filters the shared items list into the adapter. Tapping an item sets RESULT_OK with the
 * package and app name and then finishes. Back closes an open search first.
 */
package com.ixlenex.worldclockwidget.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.util.AppUtils;
import app.list.OnItemActionListener;

import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.ui.recycler.AppsAdapter;
import com.ixlenex.worldclockwidget.ui.recycler.AppsItem;
import com.ixlenex.worldclockwidget.ui.search.SearchFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own SearchListener and adapter callback, so search events and item taps come
 * straight back here.
 */
public final class AppsActivity extends AppCompatActivity implements SearchFragment.SearchListener, OnItemActionListener<AppsItem, AppsAdapter.AppHolder> {
    /**
     * Each view is looked up on first use through findCachedViewById. That must happen after
     * setContentView in onCreate, or the lookup finds nothing.
     */
    private final Lazy toolbarLazy;
    private final Lazy recyclerLazy;
    private final Lazy searchLazy;
    private final Lazy backLazy;
    private final Lazy loadLazy;
    /**
     * Keeps the full unfiltered app list. The loader thread fills it, and onTextChange reads it to
     * build filtered copies.
     */
    private final ArrayList<AppsItem> items;
    private AppsAdapter adapter;
    private SearchFragment searchFragment;
    /**
     * Set on item click so that onBackPressed finishes even while the search is open.
     */
    private boolean resultPicked;

    /**
     * The views don't exist yet at construction, so only lazy lookups are set up here. The adapter
     * is created now and sends clicks to this activity.
     */
    public AppsActivity() {
        items = new ArrayList();
        AppsAdapter appsAdapter = new AppsAdapter();
        appsAdapter.setCallbacks(this);
        this.adapter = appsAdapter;
        this.toolbarLazy = LazyKt.lazy(new Function0<ConstraintLayout>() {
            @Override
            public final ConstraintLayout invoke() {
                return (ConstraintLayout)AppsActivity.this.findCachedViewById(R.id.apps_toolbar);
            }
        });
        this.recyclerLazy = LazyKt.lazy(new Function0<RecyclerViewCompat>() {
            @Override
            public final RecyclerViewCompat invoke() {
                return (RecyclerViewCompat)AppsActivity.this.findCachedViewById(R.id.apps_recycler);
            }
        });
        this.searchLazy = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public final ImageView invoke() {
                return (ImageView)AppsActivity.this.findCachedViewById(R.id.app_search);
            }
        });
        this.backLazy = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public final ImageView invoke() {
                return (ImageView)AppsActivity.this.findCachedViewById(R.id.app_back);
            }
        });
        this.loadLazy = LazyKt.lazy(new Function0<ProgressBar>() {
            @Override
            public final ProgressBar invoke() {
                return (ProgressBar)AppsActivity.this.findCachedViewById(R.id.apps_load);
            }
        });
    }

    /**
     * Static bridges like this one let the anonymous Runnable and listener classes reach private
     * members.
     */
    public static final void refreshAfterLoad(AppsActivity activity) {
        activity.setupList();
    }

    public static final ArrayList getItems(AppsActivity activity) {
        return activity.items;
    }

    /**
     * Removes the search fragment and shows the toolbar again. It then passes an empty query,
     * which matches every name, so the full list comes back.
     */
    private final void closeSearch() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = this.searchFragment;
        if (fragment == null) {
            fragment = new SearchFragment();
        }

        transaction.remove(fragment);
        transaction.commit();
        View toolbar = this.getMToolbar();
        toolbar.setVisibility(0);
        this.onTextChange("");
    }

    public static final ProgressBar getLoadBarOf(AppsActivity activity) {
        return activity.getLoadBar();
    }

    public static final void openSearchFor(AppsActivity activity) {
        activity.openSearch();
    }

    /**
     * Runs the PackageManager query off the main thread. A Handler on the main looper carries the
     * finish step back, because views may only be touched there.
     */
    private final void loadApps() {
        (new Thread(new Runnable() {
            public final void run() {
                Looper looper = Looper.getMainLooper();
                Handler handler = new Handler(looper);
                Intent mainIntent = new Intent("android.intent.action.MAIN", null);
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                PackageManager packageManager = AppsActivity.this.getPackageManager();
                List resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
                ArrayList apps = AppsActivity.getItems(AppsActivity.this);
                String editLabel = AppsActivity.this.getString(R.string.edit_timezone);
                String editPackage = "editTimezone";
                // requireNonNull throws NullPointerException if the app's own launcher icon can't
                // be loaded, which ends the loader thread.
                Drawable launcherIcon = AppsActivity.this.getDrawable(R.mipmap.ic_launcher);
                Objects.requireNonNull(launcherIcon);
                // The "editTimezone" package key marks this entry, so the caller can tell it from
                // a real package.
                apps.add(new AppsItem(editLabel, editPackage, launcherIcon));
                Iterator iterator = resolveInfos.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo)iterator.next();
                    PackageManager manager = AppsActivity.this.getPackageManager();
                    CharSequence labelText = info.loadLabel(manager);
                    String label = labelText != null ? labelText.toString() : null;
                    String packageName = info.activityInfo.packageName;
                    Drawable icon = info.loadIcon(AppsActivity.this.getPackageManager());
                    // Entries with a null label, package name or icon are skipped rather than
                    // shown with gaps.
                    if (label != null && packageName != null && icon != null) {
                        AppsActivity.getItems(AppsActivity.this).add(new AppsItem(label, packageName, icon));
                    }
                }

                handler.post(new Runnable() {
                    public final void run() {
                        ProgressBar loadBar = AppsActivity.getLoadBarOf(AppsActivity.this);
                        loadBar.setVisibility(View.GONE);
                        AppsActivity.refreshAfterLoad(AppsActivity.this);
                    }
                });
            }
        })).start();
    }

    /**
     * Submits the full list, attaches the adapter and wires the search button. It runs once, after
     * loading, from the posted Runnable.
     */
    private final void setupList() {
        this.adapter.submitList(this.items);
        RecyclerView recycler = this.getMRecycler();
        recycler.setAdapter(this.adapter);
        ImageView search = this.getMSearch();
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Search opens only once items has at least one entry.
                    if (AppsActivity.getItems(AppsActivity.this).size() != 0) {
                        AppsActivity.openSearchFor(AppsActivity.this);
                    }

                }
            });
        }

    }

    private final ImageView getMBack() {
        return (ImageView)this.backLazy.getValue();
    }

    private final RecyclerViewCompat getMRecycler() {
        return (RecyclerViewCompat)this.recyclerLazy.getValue();
    }

    private final ImageView getMSearch() {
        return (ImageView)this.searchLazy.getValue();
    }

    private final ConstraintLayout getMToolbar() {
        return (ConstraintLayout)this.toolbarLazy.getValue();
    }

    private final ProgressBar getLoadBar() {
        return (ProgressBar)this.loadLazy.getValue();
    }

    private final void openSearch() {
        ViewGroup toolbar = this.getMToolbar();
        toolbar.setVisibility(View.INVISIBLE);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        transaction.add(R.id.search_container, this.searchFragment = fragment);
        transaction.commit();
    }

    /**
     * Caches each looked-up view by id in viewCache. A miss stores null, which fails the null
     * check again, so the next call repeats findViewById.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Returns the package under "result" and the label under "appName" with RESULT_OK.
     * resultPicked makes the following onBackPressed finish instead of just closing the search.
     */
    @Override
    public void onItemClick(AppsItem item, int position) {
        Intent results = new Intent();
        results.putExtra("result", item.getPackageName());
        results.putExtra("appName", item.getName());
        this.setResult(-1, results);
        this.resultPicked = true;
        this.onBackPressed();
    }

    @Override
    public void onItemDismissed(AppsItem item, int position) {
        OnItemActionListener.DefaultCallbacks.defaultItemDismissed(this, item, position);
    }

    /**
     * A visible toolbar means no search is open, so back finishes the activity. A hidden one means
     * the search is open, and back closes it. The keyboard is hidden in both cases.
     */
    @Override
    public void onBackPressed() {
        View toolbar = this.getMToolbar();
        if ((toolbar.getVisibility() == 0) || resultPicked) {
            super.onBackPressed();
        } else {
            // The toolbar is hidden while the search is open
            this.closeSearch();
        }

        AppUtils.hideKeyboard(this.getCurrentFocus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_apps);
        // Starts as RESULT_CANCELED, so leaving without a pick reports a cancel.
        this.setResult(0);
        this.resultPicked = false;
        this.getMBack().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AppsActivity.this.onBackPressed();
            }
        });
        this.loadApps();
    }

    /**
     * Called by the search fragment when the user ends the search. It closes the search the same
     * way back does.
     */
    @Override
    public void onFinishPressed() {
        this.closeSearch();
    }

    /**
     * Hides the keyboard when the activity is no longer in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this.getCurrentFocus());
    }

    /**
     * Matches are case-insensitive substrings. For example, "cal" keeps "Calendar" and
     * "Calculator" but drops "Clock". An empty query keeps every item.
     */
    @Override
    public void onTextChange(String query) {
        this.adapter.setQuery(query);
        // Filter the apps by name against the query
        Collection<AppsItem> matches = new ArrayList<>();
        for (AppsItem item : this.items) {
            if (StringsKt.contains(item.getName(), query, true)) {
                matches.add(item);
            }
        }
        this.adapter.submitList(CollectionsKt.toList(matches));
    }

    /**
     * Created on the first findCachedViewById call. It maps view ids to found views.
     */
    private HashMap viewCache;
}
