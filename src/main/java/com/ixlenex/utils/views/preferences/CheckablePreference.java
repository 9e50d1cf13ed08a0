/*
 * Abstract base for preference rows that hold a boolean checked state, persist it to shared
 * preferences and keep the summary in step with it. loadCheckableAttributes reads the XML
 * attributes and registers the row as its own click handler. A click toggles the state through
 * Checkable.CheckableDefaults, and applyChecked then stores the value, notifies the listener and
 * the callback, and refreshes the summary. Values written to the same key elsewhere flow back in
 * through onSharedPreferenceChanged.
 */
package com.ixlenex.utils.views.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

@SuppressLint("Recycle")
public abstract class CheckablePreference extends Preference implements Checkable, View.OnClickListener {

	/**
	 * Receives the new state, the row's key and the row itself after each applyChecked.
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean checked, String key, CheckablePreference preference);
	}

	private boolean defaultChecked;
	private Function1<? super Boolean, Unit> checkedCallback = NoOpCheckedListener.INSTANCE;
	private OnCheckedChangeListener checkedChangeListener;
	private String summaryActive = "";
	private String summaryInActive = "";

	/**
	 * Caches lookups by id.
	 */
	@Override
	public View findCachedView(int id) {
		// The map is created on first use. A miss stores the findViewById result even when it is
		// null, so get keeps returning null for that id and the lookup repeats on every call.
		if (mViewCache == null) {
			mViewCache = new HashMap<>();
		}
		View view = mViewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			mViewCache.put(id, view);
		}
		return view;
	}

	public CheckablePreference(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		if (isInEditMode()) {
			getMTitle().setVisibility(View.GONE);
			getMSummary().setVisibility(View.GONE);
			getMIcon().setVisibility(View.GONE);
		}
	}

	private HashMap<Integer, View> mViewCache;

	private void updateSummary() {
		// Uses the active summary when checked and non-blank, the inactive summary when unchecked
		// and non-blank, and otherwise sets the current summary back unchanged; e.g. checked with
		// a blank summaryActive keeps the text already shown.
		setSummary(!StringsKt.isBlank(summaryActive) && isChecked()
				? summaryActive
				: !StringsKt.isBlank(summaryInActive) && !isChecked()
				? summaryInActive
				: getSummary()
		);
	}

	protected final void loadCheckableAttributes(AttributeSet attributeSet) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CheckablePreference);
		setChecked(typedArray.getBoolean(R.styleable.CheckablePreference_isChecked, false));
		// Falls back to the current defaultChecked, which is false unless it was set earlier.
		setDefaultValue(typedArray.getBoolean(R.styleable.CheckablePreference_byDefault, defaultChecked));

		String summaryActive = typedArray.getString(R.styleable.CheckablePreference_summaryActive);
		setSummaryActive(summaryActive != null ? summaryActive : this.summaryActive);

		String summaryInActive = typedArray.getString(R.styleable.CheckablePreference_summaryInActive);
		setSummaryInActive(summaryInActive != null ? summaryInActive : this.summaryInActive);
		typedArray.recycle();

		updateSummary();

		// The argument is ignored by the override below, which always registers this row.
		setOnClickListener(this);
	}

	protected final ConstraintLayout.LayoutParams getEndLayoutParams() {
		// -2 is WRAP_CONTENT, and constraint target 0 is the parent, so the view sits vertically
		// centred against the parent's end edge.
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
		layoutParams.topToTop = 0;
		layoutParams.bottomToBottom = 0;
		layoutParams.endToEnd = 0;
		return layoutParams;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);
		// Reacts only to this row's own key and only while isActive() is true; when the key is
		// absent, the current state is kept as the fallback.
		if (isActive() && Intrinsics.areEqual(getKey(), key)) {
			setChecked(getPreferences().getBoolean(getKey(), isChecked()));
		}
	}

	public abstract void setChecked(boolean checked);

	@Override
	public void applyChecked(boolean newChecked) {
		setChecked(newChecked);
		// An empty key skips persistence, but the listeners and the summary still update.
		if (getKey().length() > 0) {
			getPreferences().edit().putBoolean(getKey(), this.isChecked()).apply();
		}

		if (getOnCheckedChangeListener() != null) {
			getOnCheckedChangeListener().onCheckedChanged(isChecked(), getKey(), this);
		}
		// Defaults to a shared no-op instance, so no null check is needed unless a caller sets
		// null.
		checkedCallback.invoke(isChecked());
		updateSummary();
	}

	protected final boolean getDefaultValue() {
		return defaultChecked;
	}

	protected final void setDefaultValue(boolean defaultChecked) {
		this.defaultChecked = defaultChecked;
	}

	public final OnCheckedChangeListener getOnCheckedChangeListener() {
		return checkedChangeListener;
	}

	public final void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	public final void setOnCheckedChangeListener(Function1<? super Boolean, Unit> callback) {
		checkedCallback = callback;
	}

	@Override
	public void onClick(View view) {
		// Flag 1 makes the toggle invert isChecked(); the false argument is discarded.
		Checkable.CheckableDefaults.toggle(this, false, 1, null);
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		// Whatever listener is passed in is dropped, so clicks always reach onClick here.
		super.setOnClickListener(this);
	}

	public final String getSummaryActive() {
		return summaryActive;
	}

	public final void setSummaryActive(String summaryActive) {
		this.summaryActive = summaryActive;
	}

	public final String getSummaryInActive() {
		return summaryInActive;
	}

	public final void setSummaryInActive(String summaryInActive) {
		this.summaryInActive = summaryInActive;
	}
}
