/*
 * Record of one open-source library with its link, author and license.
 */
package com.ixlenex.worldclockwidget.data.item

import androidx.annotation.Keep

@Keep
data class OpenSource(val library: String, val link: String, val author: String, val license: OpenSourceLicense)
