package com.ixlenex.worldclockwidget.ui.recycler

import androidx.annotation.Keep

/**
 * Plain value record of a zone's id, name, offset and dst fields.
 */
@Keep
data class TimeZone (
    val id: String,
    val name: String,
    val offset: Int,
    val dst: Int
) {

}
