/*
 * Gives the ordered font list offered to the user. It holds eleven of the twelve Font constants:
 * DEFAULT comes first and PACIFICO is left out.
 */
package com.ixlenex.worldclockwidget.data.item;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class FontPresets {
    private static final List<Font> fonts = CollectionsKt.listOf(
        Font.DEFAULT,
        Font.QUICKSAND,
        Font.LATO,
        Font.MONTSERRAT,
        Font.UBUNTU,
        Font.ABEL,
        Font.PATRICK_HAND,
        Font.JOSEFIN,
        Font.INDIE,
        Font.BASKERVILLE,
        Font.QUESTRIAL
    );

    public static final List<Font> getFonts() {
        return fonts;
    }

}
