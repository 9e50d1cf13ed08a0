/*
 * A horizontal, vertically centred row of icon views whose size animates to zero when hidden and
 * to 24 dp when shown. Setting iconMargin or isHidden posts a refresh that walks the child views,
 * matches each to a stored menu item by id, and animates qualifying children's width, height and
 * start margin together. Tint changes go to every ImageView child at once, and clicks pass the
 * tapped view's id to the single stored listener.
 */
package com.ixlenex.utils.floatingSearchView.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import app.ui.view.ViewKt
import app.util.view.dpToPx

class FloatingMenuView(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {
    /**
     * The default does nothing, so clicks before a listener is set are ignored.
     */
    private var onMenuItemClickListener: (id: Int) -> Unit = {}

    private val menuItems = ArrayList<FloatingMenuItem>()

    // region Customizable properties
    var iconMargin = dpToPx(16)
        set(value) {
            field = value
            scheduleRefresh()
        }

    var iconTint = -12303292
        set(value) {
            field = value
            children.forEach {
                if (it is ImageView) {
                    ViewKt.tint(it, iconTint)
                }
            }
        }

    var animDuration: Long = 500

    // End region

    var isHidden = false
        set(value) {
            field = value
            scheduleRefresh()
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        clipToPadding = false
        minimumWidth = dpToPx(16)
    }

    fun setOnMenuItemClickListener(onMenuItemClickListener: (id: Int) -> Unit) {
        this.onMenuItemClickListener = onMenuItemClickListener
    }

    // region Helper methods
    private fun findMenuItemForView(view: View) = menuItems.find {
        // Returns null when no stored item's id equals the view's id, or when the item's menuItem
        // is null.
        it.menuItem?.itemId == view.id
    }

    private fun setMenuClickListener(view: ImageView) {
        view.setOnClickListener {
            onMenuItemClickListener(it.id)
        }
    }

    private fun scheduleRefresh() {
        // Posting runs the loop later on the UI thread, so each child's width is read after any
        // pending layout work.
        post {
            children.forEach { child ->
                val menuItem = findMenuItemForView(child)

                if (menuItem?.showAsAction == MenuItem.SHOW_AS_ACTION_IF_ROOM || child.id == 987) {
                    val initialVal = child.width
                    val endVal = if (isHidden) 0 else dpToPx(24)
                    // This lies below any width the animator yields, so the first frame is always
                    // applied.
                    var lastUpdate = Int.MIN_VALUE

                    ValueAnimator.ofInt(initialVal, endVal).apply {
                        duration = animDuration

                        addUpdateListener {
                            val valAni = it.animatedValue as Int

                            // Something must've changed
                            if (valAni != lastUpdate) {
                                with(child.layoutParams as LayoutParams) {
                                    width = valAni
                                    height = valAni
                                    // Margin follows the icon size relative to the base size
                                    val baseVal = if (isHidden) initialVal else endVal
                                    // With iconMargin 48, showing toward endVal 72 at valAni 36
                                    // gives a margin of 24; baseVal 0 avoids dividing by zero.
                                    marginStart = if (baseVal == 0) 0 else valAni * iconMargin / baseVal
                                    // Assigning layoutParams back makes the view lay out again
                                    // with the new size.
                                    child.layoutParams = this
                                }
                            }
                            lastUpdate = valAni
                        }

                        start()
                    }
                }
            }
        }
    }
    // end region

    private data class FloatingMenuItem(val menuItem: MenuItem?, val showAsAction: Int)
}
