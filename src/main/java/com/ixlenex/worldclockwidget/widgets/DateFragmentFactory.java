/*
 * Stateless zero-argument function that creates a FontSizeDialog for the DATE size target on every
 * call. The date font size row of the configure screen uses its INSTANCE.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.FontSizeDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final DateFragmentFactory INSTANCE = new DateFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return FontSizeDialog.FACTORY.newInstance(FontSizeDialog.SizeTarget.DATE);
  }

  DateFragmentFactory() {
    super(0);
  }
}
