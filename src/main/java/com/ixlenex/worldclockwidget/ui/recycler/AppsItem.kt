/*
 * Immutable record pairing an installed app's name and package with its icon.
 */
package com.ixlenex.worldclockwidget.ui.recycler

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class AppsItem(
    val name: String,
    val packageName: String,
    val icon: Drawable
)
