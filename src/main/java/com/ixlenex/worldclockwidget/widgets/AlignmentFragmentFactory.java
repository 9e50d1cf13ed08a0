/*
 * Stateless zero-argument function that builds a new AlignDialog on every call.
 * TimeZoneConfigureActivity passes the shared INSTANCE to setupFragmentPreference for the
 * alignment row.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.AlignDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AlignmentFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final AlignmentFragmentFactory INSTANCE = new AlignmentFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return new AlignDialog();
  }

  AlignmentFragmentFactory() {
    super(0);
  }
}
