/*
 * Asks the user to rate the app with three buttons. The layout view is stored in onViewCreated,
 * and each button is then looked up from it and wired to this dialog as click listener. Positive
 * and negative both mark the settings as rated, and positive also opens the app's market page.
 * Neutral only dismisses, so the rated flag stays unchanged. The settings object comes from
 * Kodein: the closest Kodein container is resolved lazily, and the settings instance is fetched
 * lazily through it on first use.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.LayoutDialogFragment;
import app.base.core.util.context.MarketLauncher;

import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.WidgetSettings;


import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypesKt;

import java.util.HashMap;

/**
 * @brief Layout alert dialog to rate app.
 * */
public final class RateDialog extends LayoutDialogFragment implements KodeinAware, OnClickListener {

	/** Property references backing the delegated kodein and prefs values. */
	static final KProperty[] propertyRefs;

	@Nullable
	private HashMap viewCache;

	@Nullable
	private View layoutView;

	/**
	 * Class initialisation runs the static block before any instance exists, so propertyRefs is
	 * filled before these initializers index it.
	 */
	private final Lazy kodeinProvider = org.kodein.di.android.x.ClosestKt.kodein(this).provideDelegate(this, propertyRefs[0]);
	/**
	 * Looks up a WidgetSettings binding with no tag, using the type token from PrefsTypeRef.
	 */
	private final Lazy prefsProvider = KodeinAwareKt.Instance(this, TypesKt.TT(new PrefsTypeRef()), null).provideDelegate(this, propertyRefs[1]);

	static {
		// Index 0 backs the kodein delegate and index 1 the prefs delegate; the indices must match
		// those used above.
		KProperty[] refs = new KProperty[2];
		PropertyReference1Impl kodeinRef = new PropertyReference1Impl(RateDialog.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
		Reflection.property1(kodeinRef);
		refs[0] = kodeinRef;
		PropertyReference1Impl prefsRef = new PropertyReference1Impl(RateDialog.class, "prefs", "getPrefs()Lcom/ixlenex/worldclockwidget/Prefs;", 0);
		Reflection.property1(prefsRef);
		refs[1] = prefsRef;
		propertyRefs = refs;
	}

	public RateDialog() {
		super(R.layout.dialog_rate);
	}

	/**
	 * Typed as TextView rather than Button, so the negative control only needs to be a TextView in
	 * the layout.
	 */
	private TextView getRateNegative() {
		View layout = this.layoutView;
		return layout.findViewById(R.id.rate_negative);
	}

	private Button getRateNeutral() {
		View layout = this.layoutView;
		return layout.findViewById(R.id.rate_neutral);
	}

	private Button getRatePositive() {
		View layout = this.layoutView;
		return layout.findViewById(R.id.rate_positive);
	}

	/**
	 * The first call triggers the Kodein lookup, and Lazy returns the same instance afterwards.
	 */
	private WidgetSettings getPrefs() {
		return (WidgetSettings) this.prefsProvider.getValue();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onViewReady();
	}

	@Override
	@NonNull
	public Kodein getKodein() {
		return (Kodein) this.kodeinProvider.getValue();
	}

	@Override
	@NonNull
	public KodeinContext<?> getKodeinContext() {
		return KodeinAware.DefaultImpls.getKodeinContext(this);
	}

	@Override
	@Nullable
	public KodeinTrigger getKodeinTrigger() {
		return KodeinAware.DefaultImpls.getKodeinTrigger(this);
	}

	@Override
	public void onClick(@Nullable View view) {
		// A null view is ignored and the dialog stays open.
		if (view != null) {
			int viewId = view.getId();
			// Neutral skips this block, so it closes the dialog without marking the app as rated.
			if (viewId == R.id.rate_negative || viewId == R.id.rate_positive) {
				WidgetSettings prefs = getPrefs();
				prefs.setRated(true);
				if (view.getId() == R.id.rate_positive) {
					MarketLauncher.openMarket(requireContext());
				}
			}
			// Runs for every non-null clicked view, after any settings change.
			dismiss();
		}

	}

	@Override
	public void onViewReady() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must be stored before the button getters, which read it.
		this.layoutView = view;
		this.getRatePositive().setOnClickListener(this);
		this.getRateNeutral().setOnClickListener(this);
		this.getRateNegative().setOnClickListener(this);
	}
}
