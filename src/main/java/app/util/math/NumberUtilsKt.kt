/*
 * Int extensions giving absolute value and an uppercase '#'-prefixed hex string.
 */
@file:JvmName("NumberUtilsKt")

package app.util.math

import kotlin.math.abs

inline val Int.abs: Int
    get() = abs(this)

val Int.hex: String
    get() = "#${Integer.toHexString(this).toUpperCase()}"
