package com.ixlenex.worldclockwidget.widgets;

import androidx.fragment.app.DialogFragment;

import com.ixlenex.worldclockwidget.ui.colorpicker.LabelDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the label text dialog. The name does not match what it creates.
 */
final class ColorFragmentFactory extends Lambda<DialogFragment> implements Function0<DialogFragment> {
  public static final ColorFragmentFactory INSTANCE = new ColorFragmentFactory();

  @Override
  public final DialogFragment invoke() {
    return new LabelDialog();
  }

  ColorFragmentFactory() {
    super(0);
  }
}
