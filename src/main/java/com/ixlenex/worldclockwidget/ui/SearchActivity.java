/*
 * Shows the injected time zones in a list, lets the user narrow it by typing into a search
 * fragment, and hands the tapped item back to the calling screen. Opening search hides the toolbar
 * and adds a SearchFragment. Each text change is passed to the adapter as its query, and the
 * adapter's filter callback redraws the city decorations and toggles the empty view. The toolbar's
 * visibility and the onClicked flag together decide whether back closes search or finishes the
 * screen.
 */
package com.ixlenex.worldclockwidget.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.list.ExtensionsKt;
import app.base.core.util.AppUtils;
import app.list.OnItemActionListener;
import com.ixlenex.utils.views.simple.RecyclerViewCompat;
import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZoneAdapter;
import com.ixlenex.worldclockwidget.ui.recycler.dcor.DecorationsKt;
import com.ixlenex.worldclockwidget.ui.search.SearchFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.android.ClosestKt;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class SearchActivity
    extends AppCompatActivity
    implements KodeinAware, SearchFragment.SearchListener, OnItemActionListener<TimeZoneItem, TimeZoneAdapter.TimeZoneViewHolder> {

	/**
	 * Filled by the static block before any instance exists. Index 0 is the kodein property and
	 * index 1 is mTimeZones, and the initializers below read them by those indexes.
	 */
	static final KProperty[] $$delegatedProperties;

	/**
	 * Resolves the nearest Kodein container the first time getKodein is called.
	 */
	private final Lazy kodein = ClosestKt.closestKodein().provideDelegate(this, SearchActivity.$$delegatedProperties[0]);
	/**
	 * Looks up a List of TimeZoneItem by its full generic type through this activity's Kodein, and
	 * does so lazily on first access.
	 */
	private final Lazy mTimeZones = KodeinAwareKt.Instance(this, TypesKt.TT(new TimeZoneListType()), null)
			.provideDelegate(this, SearchActivity.$$delegatedProperties[1]);
	/**
	 * Stays null until openSearch runs; closeSearch checks for that.
	 */
	private SearchFragment mSearchFragment;
	/**
	 * View lookups are lazy so that they run after setContentView in onCreate. Lazy caches its
	 * first result, so reading one earlier would keep a null view.
	 */
	private final Lazy mBack = LazyKt.lazy(new Function0<ImageView>() {
		@Override
		public ImageView invoke() {
			return SearchActivity.this.findViewById(R.id.search_back);
		}
	});
	private final Lazy mSearch = LazyKt.lazy(new Function0<ImageView>() {
		@Override
		public ImageView invoke() {
			return SearchActivity.this.findViewById(R.id.open_search);
		}
	});
	private final Lazy mToolbar = LazyKt.lazy(new Function0<ConstraintLayout>() {
		@Override
		public ConstraintLayout invoke() {
			return SearchActivity.this.findViewById(R.id.search_toolbar);
		}
	});
	private final Lazy mRecycler = LazyKt.lazy(new Function0<RecyclerViewCompat>() {
		@Override
		public RecyclerViewCompat invoke() {
			return SearchActivity.this.findViewById(R.id.timezone_recycler);
		}
	});
	private final Lazy mNothingFound = LazyKt.lazy(new Function0<ConstraintLayout>() {
		@Override
		public ConstraintLayout invoke() {
			return SearchActivity.this.findViewById(R.id.no_place_found_layout);
		}
	});
	/**
	 * Built from the injected list on first use, which is in setUpRecycler.
	 */
	private final Lazy mAdapter = LazyKt.lazy(new Function0<TimeZoneAdapter>() {
		@Override
		public TimeZoneAdapter invoke() {
			return new TimeZoneAdapter(SearchActivity.this.getMTimeZones());
		}
	});
	/**
	 * Bound to the looper of the thread that builds the activity; its pending callbacks are
	 * dropped in onPause.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * When true, onBackPressed finishes the screen even while search is open. It is cleared in
	 * onCreate and set only by onItemClick.
	 */
	private boolean onClicked;

	public static final String RESULT = "SEARCH_RESULT";
	public static final SearchActivity.Companion Companion = new SearchActivity.Companion(null);

	@Override
	public Kodein getKodein() {
		return (Kodein) this.kodein.getValue();
	}

	@Override
	public KodeinContext<?> getKodeinContext() {
		return KodeinAware.DefaultImpls.getKodeinContext(this);
	}

	@Override
	public KodeinTrigger getKodeinTrigger() {
		return KodeinAware.DefaultImpls.getKodeinTrigger(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Starts as RESULT_CANCELED; only onItemClick replaces it with RESULT_OK.
		this.setResult(RESULT_CANCELED);
		this.onClicked = false;
		this.getMBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SearchActivity.this.onBackPressed();
			}
		});
		this.getMSearch().setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SearchActivity.this.openSearch();
			}
		});
		this.setUpRecycler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops pending callbacks so none of them run while the screen is paused.
		ExtensionsKt.cancelCallbacks(this.mHandler);
		AppUtils.hideKeyboard(this.getCurrentFocus());
	}

	// While the search field is open, back closes it instead of leaving the screen.
	@Override
	public void onBackPressed() {
		View toolbar = this.getMToolbar();
		// A VISIBLE toolbar means search is closed.
		if (toolbar.getVisibility() == View.VISIBLE || this.onClicked) {
			super.onBackPressed();
		} else {
			// Back with search open removes the fragment and restores the toolbar, leaving the
			// screen in place.
			this.closeSearch();
		}

		// Runs on both branches, so the keyboard is hidden whether search closed or the screen
		// finished.
		AppUtils.hideKeyboard(this.getCurrentFocus());
	}

	@Override
	public void onTextChange(String query) {
		// Passes the typed text to the adapter as its query.
		this.getMAdapter().setQuery$app_release(query);
	}

	@Override
	public void onFinishPressed() {
		// The fragment's finish action behaves like back while search is open.
		this.closeSearch();
	}

	/**
	 * The result extra is keyed RESULT. The flag must be set
	 * before onBackPressed, or an open search would only close instead of finishing.
	 */
	@Override
	public void onItemClick(TimeZoneItem item, int position) {
		Intent result = new Intent();
		// Serializes the item with Gson under the RESULT key; the caller must read it back with
		// the same key.
		ExtensionsKt.putGsonExtra(result, RESULT, item);
		this.setResult(RESULT_OK, result);
		this.onClicked = true;
		this.onBackPressed();
	}

	@Override
	public void onItemDismissed(TimeZoneItem item, int position) {
		// Other list gestures go to the listener's default callbacks; this screen reacts only to
		// taps.
		OnItemActionListener.DefaultCallbacks.defaultItemDismissed(this, item, position);
	}

	public void onItemDrag(TimeZoneAdapter.TimeZoneViewHolder holder) {
		OnItemActionListener.DefaultCallbacks.defaultViewHolderEvent(this, holder);
	}

	public void onItemLongClick(TimeZoneItem item, int position) {
		OnItemActionListener.DefaultCallbacks.defaultItemSelected(this, item, position);
	}

	public void onItemsMoved(TimeZoneItem item, int position) {
		OnItemActionListener.DefaultCallbacks.defaultItemSelected(this, item, position);
	}

	final TimeZoneAdapter getMAdapter() {
		return (TimeZoneAdapter) this.mAdapter.getValue();
	}

	private final ImageView getMBack() {
		return (ImageView) this.mBack.getValue();
	}

	final ConstraintLayout getMNothingFound() {
		return (ConstraintLayout) this.mNothingFound.getValue();
	}

	private final RecyclerViewCompat getMRecycler() {
		return (RecyclerViewCompat) this.mRecycler.getValue();
	}

	private final ImageView getMSearch() {
		return (ImageView) this.mSearch.getValue();
	}

	private final List<TimeZoneItem> getMTimeZones() {
		return (List) this.mTimeZones.getValue();
	}

	private final ConstraintLayout getMToolbar() {
		return (ConstraintLayout) this.mToolbar.getValue();
	}

	private final void openSearch() {
		View toolbar = this.getMToolbar();
		// INVISIBLE keeps the toolbar's space in the layout while the fragment covers it. This
		// also makes onBackPressed route to closeSearch.
		toolbar.setVisibility(View.INVISIBLE);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		SearchFragment fragment = this.mSearchFragment = new SearchFragment();
		transaction.add(R.id.search_container, fragment);
		transaction.commit();
	}

	private final void closeSearch() {
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		SearchFragment fragment = this.mSearchFragment;
		// Falls back to a new instance when no fragment was created yet, so remove never receives
		// null.
		transaction.remove(fragment == null ? new SearchFragment() : fragment);
		transaction.commit();
		View toolbar = this.getMToolbar();
		toolbar.setVisibility(View.VISIBLE);
		// Gives the adapter an empty query, so the previous search text no longer narrows the
		// list.
		this.onTextChange("");
	}

	private final void setUpRecycler() {
		// Routes adapter events, taps included, to this activity's listener methods.
		this.getMAdapter().setCallbacks(this);
		RecyclerViewCompat recycler = this.getMRecycler();
		recycler.setAdapter(this.getMAdapter());
		// A null animator turns off item animations when the filtered list changes.
		recycler.setItemAnimator(null);
		// Adds decorations for the initial list; FilterCallback adds them again after each filter.
		this.addDecor(recycler);
		this.getMAdapter().setOnFiltered(new FilterCallback(recycler, this));
	}

	final void addDecor(RecyclerViewCompat recycler) {
		// Collects the city of each item currently shown, in adapter order. The capacity hint is
		// the collection's size, or 10 if it is not a Collection.
		Iterable currentTimeZones = this.getMAdapter().getCurrentTimeZones();
		ArrayList<String> cities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentTimeZones, 10));
		for (TimeZoneItem item : (Iterable<TimeZoneItem>) currentTimeZones) {
			cities.add(item.getCity());
		}

		Context context = recycler.getContext();
		// Passes the city names along with the recycler's context, so the decorations are built
		// from the current rows.
		DecorationsKt.addDecorations(recycler, cities, context);
	}

	// Property references for the delegated kodein and mTimeZones properties.
	static {
		PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(SearchActivity.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
		Reflection.property1(kodeinProperty);
		PropertyReference1Impl timeZonesProperty = new PropertyReference1Impl(SearchActivity.class, "mTimeZones", "getMTimeZones()Ljava/util/List;", 0);
		Reflection.property1(timeZonesProperty);
		// The array order must match the indexes read by the kodein and mTimeZones initializers.
		$$delegatedProperties = new KProperty[]{kodeinProperty, timeZonesProperty};
	}

	// Keeps the generic list type for the time zone lookup.
	public static final class TimeZoneListType extends TypeReference<List<? extends TimeZoneItem>> {}

	/**
	 * Registered with the adapter as a one-argument function. invoke casts its argument to String
	 * and returns Unit.
	 */
	static final class FilterCallback extends Lambda implements Function1 {
		final RecyclerViewCompat recycler;
		final SearchActivity activity;

		@Override
		public Object invoke(Object text) {
			this.onFiltered((String) text);
			return Unit.INSTANCE;
		}

		// Redraws the decorations and shows the empty view only when no time zone matches.
		public final void onFiltered(String query) {
			this.activity.addDecor(this.recycler);
			boolean empty = this.activity.getMAdapter().getCurrentTimeZones().isEmpty();
			View nothingFound = this.activity.getMNothingFound();
			boolean visible = nothingFound.getVisibility() == View.VISIBLE;
			// Writes visibility only when it disagrees with the result. For example, empty true
			// with the view GONE sets it VISIBLE, while empty true with the view already VISIBLE
			// leaves it alone.
			if (empty != visible) {
				nothingFound = this.activity.getMNothingFound();
				// GONE removes the empty view from the layout instead of only hiding it.
				nothingFound.setVisibility(empty ? View.VISIBLE : View.GONE);
			}

		}

		FilterCallback(RecyclerViewCompat recycler, SearchActivity activity) {
			// Declares an arity of one to match Function1.
			super(1);
			this.recycler = recycler;
			this.activity = activity;
		}
	}

	/**
	 * Has no members; the constructor that takes the marker only calls the private one.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
