/*
 * Edits the current widget's label in a dialog. When the content is inflated, the layout is
 * stored, the edit box is filled with the widget's label and focused, and the keyboard is shown a
 * moment later. A positive click passes an updater to the widget model that copies the edited text
 * into the widget, then dismisses. Dismissal hides the keyboard. The edit box is found through the
 * stored layout, so onContentInflated must run before any other method that reaches it.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.core.util.AppUtils;

import com.ixlenex.worldclockwidget.R;
import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * @brief Edit text alert dialog to change widget label.
 * */
public final class LabelDialog extends BaseColorPickerDialog {

	public LabelDialog() {
		super(R.layout.dialog_label, R.string.label);
	}

	@Override
	public boolean getShowButtons() {
		return keyboardEnabled;
	}

	@Override
	public void onContentInflated(@NonNull View layout) {
		// getLabelEdit reads this field, so it has to be set before the lookups below.
		layoutView = layout;
		String label = getWidgetModel().getWidget().getValue().getLabel();
		getLabelEdit().setText(label);
		getLabelEdit().requestFocus();
		// The handler is bound to the current thread's looper, and the keyboard opens 140 ms after
		// focus is requested.
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				AppUtils.showKeyboard(LabelDialog.labelEditOf(LabelDialog.this));
			}
		}, 140L);
	}

	@Override
	public void onPositiveClick() {
		// Kotlin function of arity 1 (hence super(1)); the edit text is read when the model
		// invokes it, not when it is created.
		class LabelUpdater extends Lambda<Unit> implements Function1<Widget, Unit> {

			private LabelUpdater() {
				super(1);
			}

			@Override
			public Unit invoke(Widget widget) {
				apply(widget);
				return Unit.INSTANCE;
			}

			/**
			 * Change widget label.
			 *
			 * @param widget Widget to modify
			 */
			public final void apply(Widget widget) {
				widget.setLabel(labelEditOf(LabelDialog.this).getText().toString());
			}
		}
		getWidgetModel().updateWidget(new LabelUpdater());
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onViewReady();
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		// Focus is cleared and the keyboard hidden before the base dismissal runs.
		getLabelEdit().clearFocus();
		AppUtils.hideKeyboard(getLabelEdit());
		super.onDismiss(dialog);
	}

	@Override
	public void onViewReady() {
		HashMap map = viewCache;
		if (map != null) {
			map.clear();
		}
	}

	/**
	 * If layoutView is still null (before onContentInflated), this throws NullPointerException.
	 */
	private final EditText getLabelEdit() {
		View layout = layoutView;
		EditText text = layout.findViewById(R.id.label_edit);
		return text;
	}

	/**
	 * Static accessor used by the delayed runnable and by the local updater class.
	 */
	public static final EditText labelEditOf(LabelDialog dialog) {
		return dialog.getLabelEdit();
	}

	@Nullable
	private View layoutView;

	@Nullable
	private HashMap viewCache;

	private final boolean keyboardEnabled = true;
}
