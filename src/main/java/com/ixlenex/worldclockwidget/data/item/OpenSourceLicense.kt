package com.ixlenex.worldclockwidget.data.item

import androidx.annotation.Keep

/** The license an [OpenSource] entry is published under, by its name. */
@Keep
data class OpenSourceLicense(val name: String)
