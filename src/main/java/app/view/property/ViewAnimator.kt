package app.view.property

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.roundToInt

/**
 * The simple animator is a light-weight property animator intended to save developers the
 * overhead of managing an instance of an [ValueAnimator] with a [Animator.AnimatorUpdateListener]
 * which includes such tasks as mapping start and end values to update properties of target views.
 */
class ViewAnimator(val view: View) {

    // Handling animation properties
    private var animator: ValueAnimator? = null
    private val animObjects = ArrayList<AnimObject>()

    // Animation properties
    private var duration = 500L

    private var repeatCount = 0
    private var repeatMode = ValueAnimator.RESTART
    private var repeatDelay = 0L
    private var currentRepeat = 0

    private var interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    private var startDelay: Long = 0

    // Callbacks
    private var onStart: () -> Unit = {}
    private var onEnd: () -> Unit = {}
    private var onRepeat: () -> Unit = {}
    private var onFinish: () -> Unit = {}
    private var onUpdate: (progress: Float) -> Unit = {}

    /**
     * Used to create a new [ValueAnimator] instance each time the
     * animation should be created.
     */
    private fun createAnimator(): ValueAnimator {
        // Progress always runs from 0 to 1, and each property maps it onto its own from/to range.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@ViewAnimator.duration
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float

                // Perform any extra actions with the progress.
                onUpdate(progress)

                // Every update throws unless the view's params are MarginLayoutParams.
                // Translation, scale, alpha and padding are not applied without them either.
                if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams

                    // Handle all "margin" property animations
                    with(params) {

                        if (containsProperty(Property.WIDTH)) {
                            // For example, WIDTH from 100 to 200 at progress 0.25 gives 125.
                            // Results are rounded because layout sizes are whole pixels.
                            width = interpolate(Property.WIDTH, progress).roundToInt()
                        }

                        if (containsProperty(Property.HEIGHT)) {
                            height = interpolate(Property.HEIGHT, progress).roundToInt()
                        }

                        if (containsProperty(Property.MARGIN_START)) {
                            marginStart = interpolate(Property.MARGIN_START, progress)
                                .roundToInt()
                        }

                        if (containsProperty(Property.MARGIN_END)) {
                            marginEnd = interpolate(Property.MARGIN_END, progress)
                                .roundToInt()
                        }

                        if (containsProperty(Property.MARGIN_TOP)) {
                            topMargin = interpolate(Property.MARGIN_TOP, progress)
                                .roundToInt()
                        }

                        if (containsProperty(Property.MARGIN_BOTTOM)) {
                            bottomMargin = interpolate(Property.MARGIN_BOTTOM, progress)
                                .roundToInt()
                        }
                    }

                    // Handle all "position" property animations
                    with(view) {
                        
                        if (containsProperty(Property.TRANSLATION_X)) {
                            translationX = interpolate(Property.TRANSLATION_X, progress)
                        }

                        if (containsProperty(Property.TRANSLATION_Y)) {
                            translationY = interpolate(Property.TRANSLATION_Y, progress)
                        }

                        if (containsProperty(Property.TRANSLATION_Z)) {
                            translationZ = interpolate(Property.TRANSLATION_Z, progress)
                        }

                        if (containsProperty(Property.SCALE_X)) {
                            scaleX = interpolate(Property.SCALE_X, progress)
                        }

                        if (containsProperty(Property.SCALE_Y)) {
                            scaleY = interpolate(Property.SCALE_Y, progress)
                        }

                        if (containsProperty(Property.ALPHA)) {
                            alpha = interpolate(Property.ALPHA, progress)
                        }
                    }

                    // Update all "padding" property animations
                    with(view) {

                        // setPaddingRelative takes start/top/end/bottom, so RTL layouts need no
                        // swap.
                        val paddingStart = if (containsProperty(Property.PADDING_START)) {
                            interpolate(Property.PADDING_START, progress)
                                .roundToInt()
                        } else {
                            // An untouched side keeps its current value, so setPaddingRelative
                            // leaves it as it is.
                            paddingStart
                        }

                        val paddingTop = if (containsProperty(Property.PADDING_TOP)) {
                            interpolate(Property.PADDING_TOP, progress)
                                .roundToInt()
                        } else {
                            paddingTop
                        }

                        val paddingEnd = if (containsProperty(Property.PADDING_END)) {
                            interpolate(Property.PADDING_END, progress)
                                .roundToInt()
                        } else {
                            paddingEnd
                        }

                        val paddingBottom = if (containsProperty(Property.PADDING_BOTTOM)) {
                            interpolate(Property.PADDING_BOTTOM, progress)
                                .roundToInt()
                        } else {
                            paddingBottom
                        }
                        
                        setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                    }

                    // Assigning the params back makes the view request a new layout, so the width,
                    // height and margin changes show.
                    view.layoutParams = params
                } else {
                    throw IllegalArgumentException("Unsupported parent viewgroup. Must support layout margins.")
                }
            }
            interpolator = this@ViewAnimator.interpolator
            startDelay = this@ViewAnimator.startDelay
            repeatMode = this@ViewAnimator.repeatMode
            // These values are copied when the animator is built, so later setter calls only
            // affect the next start.
            repeatCount = this@ViewAnimator.repeatCount

            // Callbacks
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // currentRepeat is never reset, so it keeps counting across restarts.
                    ++currentRepeat

                    // During reverse repeat mode, onRepeat callback only
                    // called after first animation playthrough
                    if (this@apply.repeatMode == ValueAnimator.REVERSE && currentRepeat % 2 == 1) {
                        return
                    }

                    animator?.pause()
                    // The animation pauses for repeatDelay milliseconds before it resumes and
                    // onRepeat runs. The Handler posts to the looper of the thread this callback
                    // runs on.
                    Handler().postDelayed({
                        animator?.resume()
                        onRepeat()
                    }, repeatDelay)
                }

                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                    onFinish()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancel also triggers onAnimationEnd, so onEnd and onFinish run twice on
                    // cancel.
                    onEnd()
                    onFinish()
                }

                override fun onAnimationStart(animation: Animator) {
                    onStart()
                }
            })
        }
    }

    /**
     * The view properties that can be animated.
     */
    enum class Property {
        WIDTH, HEIGHT, MARGIN_START, MARGIN_TOP, MARGIN_END, MARGIN_BOTTOM, ALPHA, TRANSLATION_Y,
        TRANSLATION_X, TRANSLATION_Z, PADDING_START, PADDING_END, PADDING_TOP, PADDING_BOTTOM,
        SCALE_X, SCALE_Y,
    }

    private data class AnimObject(val property: Property, val from: Number, val to: Number)

    /**
     * Returns the first matching entry, so if a property is added twice, the earlier values win.
     * An absent property gives 0f.
     */
    private fun getStartValue(property: Property): Float {
        animObjects.forEach {
            if (it.property == property) {
                return it.from.toFloat()
            }
        }
        return 0f
    }

    private fun getEndValue(property: Property): Float {
        animObjects.forEach {
            if (it.property == property) {
                return it.to.toFloat()
            }
        }
        return 0f
    }

    /**
     * Search through the animation properties list to check
     * if a property exists.
     */
    private fun containsProperty(property: Property): Boolean {
        animObjects.forEach { obj ->
            if (obj.property == property) {
                return true
            }
        }
        return false
    }

    /**
     * Implementation of Linear interpolation
     */
    private fun interpolate(property: Property, value: Float): Float {
        // For example, from 0.2 to 1 at progress 0.5 gives 0.2 + 0.8 * 0.5 = 0.6. Callers check
        // containsProperty first, so the 0f fallback is not reached here.
        return getStartValue(property) + (getEndValue(property) - getStartValue(property)) * value
    }

    /**
     * Add values to the animation properties list.
     */
    private fun addAnimObject(property: Property, from: Number, to: Number): Boolean {
        return animObjects.add(AnimObject(property, from, to))
    }

    /**
     * Animates the view's alpha to [to]. When [from] is left at -1 the view's
     * current alpha is used as the start value.
     */
    fun setAlpha(from: Number = -1, to: Number): ViewAnimator {
        addAnimObject(
            Property.ALPHA, if (from == -1) {
                view.alpha.toFloat()
            } else {
                from
            }, to
        )
        return this
    }

    /**
     * Final node of the fluent chain: creates and starts the animator.
     */
    fun start() {
        // A fresh ValueAnimator is built on each start, so the current settings and properties
        // apply. The earlier animator is cancelled so the two do not fight over the view.
        animator?.cancel()
        animator = createAnimator().apply { start() }
    }

    fun setDuration(duration: Number): ViewAnimator {
        // Fractional input is truncated, so 250.9 becomes 250 ms.
        this.duration = duration.toLong()
        return this
    }

}
