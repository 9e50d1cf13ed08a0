/*
 * Section header text view for preference screens, styled entirely in its constructor: the theme's
 * secondary colour, 16 dp padding on every side, and 13 sp medium sans-serif text.
 */
package com.ixlenex.utils.views.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.ui.core.R;
import app.ui.context.ContextKt;
import app.util.view.ScreenUtils;

public final class PreferenceGroup extends TextView {

	public PreferenceGroup(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		setTextColor(ContextKt.getColorFromTheme(context, R.attr.colorSecondary));

		int padding = ScreenUtils.dpToPx(context, 16);
		setPadding(padding, padding, padding, padding);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
	}
}
