/*
 * Lists the fonts a clock widget can use. Each constant holds its display name and its font
 * resource. It also holds five view ids: the clock, date, label and AM/PM views and the layout
 * built for that font. Callers pick a constant and then read these ids to reach that font's own
 * set of views. A font is never set at run time. Other fonts are left alone by this lookup.
 */
package com.ixlenex.worldclockwidget.data.item;

import androidx.annotation.Keep;

import com.ixlenex.worldclockwidget.R;

@Keep
public enum Font {
    /**
     * DEFAULT passes 0 where the other constants pass an R.font resource. Its ids point at views
     * that use the platform font.
     */
    DEFAULT("Default", 0, R.id.widget_clock_default, R.id.widget_date_default, R.id.widget_label_default, R.id.widget_clock_default_12, R.id.widget_clock_def_layout),
    ABEL("Abel", R.font.abel_regular, R.id.widget_clock_abel, R.id.widget_date_abel, R.id.widget_label_abel, R.id.widget_abel_12, R.id.widget_abel_layout),
    INDIE("Indie Flower", R.font.indie_flower, R.id.widget_clock_indie, R.id.widget_date_indie, R.id.widget_label_indie, R.id.widget_indie_12, R.id.widget_indie_layout),
    JOSEFIN("Josefin Slab", R.font.josefin_slab, R.id.widget_clock_josefin, R.id.widget_date_josefin, R.id.widget_label_josefin, R.id.widget_josefin_12, R.id.widget_josefin_layout),
    LATO("Lato", R.font.lato_regular, R.id.widget_clock_lato, R.id.widget_date_lato, R.id.widget_label_lato, R.id.widget_clock_lato_12, R.id.widget_clock_lato_layout),
    MONTSERRAT("Montserrat", R.font.montserrat_regular, R.id.widget_clock_montserrat, R.id.widget_date_montserrat, R.id.widget_label_montserrat, R.id.widget_montserrat_12, R.id.widget_montserrat_layout),
    PACIFICO("Pacifico", R.font.pacifico_regular, R.id.widget_clock_pacifico, R.id.widget_date_pacifico, R.id.widget_label_pacifico, R.id.widget_pacifico_12, R.id.widget_pacifico_layout),
    PATRICK_HAND("Patrick Hand", R.font.patrick_hand_regular, R.id.widget_clock_patrick_hand, R.id.widget_date_patrick_hand, R.id.widget_label_patrick_hand, R.id.widget_patrick_hand_12, R.id.widget_patrick_hand_layout),
    QUICKSAND("Quicksand", R.font.quicksand_regular, R.id.widget_clock_quicksand, R.id.widget_date_quicksand, R.id.widget_label_quicksand, R.id.widget_clock_quicksand_12, R.id.widget_clock_quicksand_layout),
    UBUNTU("Ubuntu", R.font.ubuntu_regular, R.id.widget_clock_ubuntu, R.id.widget_date_ubuntu, R.id.widget_label_ubuntu, R.id.widget_ubuntu_12, R.id.widget_ubuntu_layout),
    BASKERVILLE("Libre Baskerville", R.font.baskerville_regular, R.id.widget_clock_baskerville, R.id.widget_date_baskerville, R.id.widget_label_baskerville, R.id.widget_baskerville_12, R.id.widget_baskerville_layout),
    QUESTRIAL("Questrial", R.font.questrial_regular, R.id.widget_clock_questrial, R.id.widget_date_questrial, R.id.widget_label_questrial, R.id.widget_questrial_12, R.id.widget_questrial_layout);

    /**
     * The arguments come in the order name, font resource, then ids, which is the order the
     * constants above use. This differs from the field order below.
     */
    Font(String fontName, int font, int clockId, int dateId, int labelId, int amPmId, int layoutId) {
        this.fontName = fontName;
        this.font = font;
        this.clockId = clockId;
        this.dateId = dateId;
        this.labelId = labelId;
        this.amPmId = amPmId;
        this.layoutId = layoutId;
    }

    /**
     * Holds the R.font resource id. The int fields after fontName are R.id values for views inside
     * the widget layout.
     */
    private final int font;
    private final String fontName;
    private final int clockId;
    private final int dateId;
    private final int labelId;
    private final int amPmId;
    private final int layoutId;

    public final int getFont() {
        return font;
    }

    public final String getFontName() {
        return fontName;
    }

    public final int getClockId() {
        return clockId;
    }

    public final int getDateId() {
        return dateId;
    }

    public final int getLabelId() {
        return labelId;
    }

    public final int getAmPmId() {
        return amPmId;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Has no members and only a private constructor, so its one instance is the Companion field
     * below.
     */
    public static final class FontCompanion {
        private FontCompanion() {}
    }

    public static final FontCompanion Companion = new FontCompanion();
}
