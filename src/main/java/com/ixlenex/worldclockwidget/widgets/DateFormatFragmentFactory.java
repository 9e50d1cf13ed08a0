/*
 * Stateless zero-argument function that builds a new DateFormatDialog on every call. Its shared
 * INSTANCE backs the click-gated dialog of the date format row.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.DateFormatDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateFormatFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final DateFormatFragmentFactory INSTANCE = new DateFormatFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return new DateFormatDialog();
  }

  DateFormatFragmentFactory() {
    super(0);
  }
}
