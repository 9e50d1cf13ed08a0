@file:JvmName("SpanUtilsKt")

package app.util.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.util.math.MathKt

/**
 * Bolds runs where both strings have the same character at the same index, ignoring case. Blank
 * input gives unstyled text.
 */
fun String.makeBold(other: CharSequence): SpannableString {
    val searchStringLowerCase = toLowerCase()
    val searchedStripped = other.toString().toLowerCase()

    if (searchStringLowerCase.isBlank() || searchedStripped.isBlank()) return SpannableString(this)

    return try {
        // find out matches and modify them
        val positions = arrayListOf<Pair<Int, Int>>()

        // loop and check if it matches start and end
        var isMatching = false
        var matchStartIdx = 0
        // Only indices present in both strings are compared.
        val maxValidRange = MathKt.minInt(searchStringLowerCase.length, searchedStripped.length)

        // loop through the text we input, and get the matching position
        for (i in 0 until maxValidRange) {
            val isMatch = searchStringLowerCase[i] == searchedStripped[i]

            when {
                // A match at the last index falls through to the next branch, so an open run is
                // closed there.
                isMatch && (i != maxValidRange - 1) -> {
                    if (!isMatching) {
                        matchStartIdx = i
                    }
                    isMatching = true
                }
                isMatching || isMatch -> {
                    // A run ends before a mismatch; a lone match at the last index starts its own run.
                    positions.add((if (isMatching) matchStartIdx else i) to (if (isMatch) i else i - 1))
                    isMatching = false
                }
            }
        }

        SpannableString(this).apply {
            for ((start, end) in positions) {
                // Stored ends are inclusive, hence the plus one.
                setSpan(StyleSpan(Typeface.BOLD), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        SpannableString(this)
    }
}
