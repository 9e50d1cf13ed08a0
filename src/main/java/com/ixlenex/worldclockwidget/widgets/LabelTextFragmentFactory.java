/*
 * A shared stateless instance returns a new LabelDialog each time it is invoked. The configure
 * screen attaches it to the label text row through setupFragmentPreference.
 */
package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.LabelDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the label text dialog.
 */
final class LabelTextFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final LabelTextFragmentFactory INSTANCE = new LabelTextFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return new LabelDialog();
  }

  LabelTextFragmentFactory() {
    super(0);
  }
}
