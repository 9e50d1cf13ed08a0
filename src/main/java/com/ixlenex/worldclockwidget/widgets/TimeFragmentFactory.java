/*
 * Stateless zero-argument function that creates a FontSizeDialog for the TIME size target on every
 * call. The clock size row of the configure screen uses its INSTANCE.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.FontSizeDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TimeFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final TimeFragmentFactory INSTANCE = new TimeFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return FontSizeDialog.FACTORY.newInstance(FontSizeDialog.SizeTarget.TIME);
  }

  TimeFragmentFactory() {
    super(0);
  }
}
