@file:JvmName("ScreenUtils")

package app.util.view

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import app.util.math.abs

/**
 * Returns -1 without a context, so a negative result means no conversion took place.
 */
fun Context?.dpToPx(dp: Float): Float {
    if (this == null) return -1f
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun View.dpToPx(dp: Float) = context.dpToPx(dp)

/**
 * Truncated toward zero, e.g. 1 dp at density 1.5 gives 1.5, then 1.
 */
fun Context?.dpToPx(dp: Int): Int {
    if (this == null) return -1
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

fun View.dpToPx(dp: Int): Int {
    1.abs
    return context.dpToPx(dp)
}

/**
 * Metrics come from the window manager's default display.
 */
val Context.displayMetrics: DisplayMetrics
    get() {
        val metrics = DisplayMetrics()
        with(getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            defaultDisplay.getMetrics(metrics)
        }
        return metrics
    }

/**
 * A size in dp as sp, the unit the widget's text sizes are set in, so text keeps its dp size
 * whatever the user's font scale.
 */
fun scaleTextSize(context: Context, dp: Int): Float =
    dp * context.resources.displayMetrics.density / context.resources.displayMetrics.scaledDensity

/**
 * The same dp size for TextView.setTextSize, which takes sp, so the preview matches the widget.
 */
fun getDimension(context: Context, dp: Int): Float = scaleTextSize(context, dp)
