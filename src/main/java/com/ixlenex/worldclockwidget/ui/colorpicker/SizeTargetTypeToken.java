/*
 * Gson type token for SizeTarget, used when FontSizeDialog decodes its TYPE argument.
 */
package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.google.gson.reflect.TypeToken;

public final class SizeTargetTypeToken extends TypeToken<FontSizeDialog.SizeTarget> {

}
