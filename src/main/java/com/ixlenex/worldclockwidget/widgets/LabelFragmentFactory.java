/*
 * Stateless zero-argument function that creates a FontSizeDialog for the LABEL size target on
 * every call. The label font size row of the configure screen uses its INSTANCE.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.FontSizeDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LabelFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final LabelFragmentFactory INSTANCE = new LabelFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return FontSizeDialog.FACTORY.newInstance(FontSizeDialog.SizeTarget.LABEL);
  }

  LabelFragmentFactory() {
    super(0);
  }
}
