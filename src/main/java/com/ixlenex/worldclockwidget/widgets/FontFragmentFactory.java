/*
 * Stateless zero-argument function that builds a new FontDialog on every call. The font row uses
 * its shared INSTANCE, and that row is only visible on API 26 and above.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.FontDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FontFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final FontFragmentFactory INSTANCE = new FontFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return new FontDialog();
  }

  FontFragmentFactory() {
    super(0);
  }
}
