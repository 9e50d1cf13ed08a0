/*
 * Gson type token for SizeTarget, used when FontSizeDialog serializes its target.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.google.gson.reflect.TypeToken;

public final class FactoryTypeToken extends TypeToken<FontSizeDialog.SizeTarget> {

}
