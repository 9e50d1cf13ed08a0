/*
 * Adds a switch at the row's end and makes the title and summary stop short of it. The switch's
 * checked state is loaded from the stored boolean for key and passed to applyChecked, and the
 * switch stops responding to taps while the row is inactive.
 */
package com.ixlenex.utils.views.preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.util.view.dpToPx
import java.util.HashMap

class SwitchPreference(context: Context, attr: AttributeSet): CheckablePreference(context, attr) {

	private val mSwitch: Switch
	init {
		mSwitch = Switch(context).apply{
			// Title and summary constraints refer to the switch by this fixed id.
			id = 1838932
			layoutParams = endLayoutParams
			// The switch is newly created and not yet attached, so the else branch normally defers
			// setup until its first layout. In both branches the listener is set before the stored
			// value is applied, so restoring a true value also reaches applyChecked.
			if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
				setOnCheckedChangeListener{ _, b -> applyChecked(b) }
				if (key.isNotEmpty())
					isChecked = preferences.getBoolean(key, defaultValue)
			} else {
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
					override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
						view.removeOnLayoutChangeListener(this)
						setOnCheckedChangeListener{ _, b -> applyChecked(b) }
						if (key.isNotEmpty())
							isChecked = preferences.getBoolean(key, defaultValue)
					}
				})
			}
		}
		addView(mSwitch)
		loadCheckableAttributes(attr)

		val titleParams = mTitle.layoutParams as ConstraintLayout.LayoutParams
		titleParams.endToStart = 1838932
		titleParams.setMarginEnd(dpToPx(16))
		mTitle.layoutParams = titleParams

		val summaryParams = mSummary.layoutParams as ConstraintLayout.LayoutParams
		summaryParams.endToStart = 1838932
		summaryParams.setMarginEnd(dpToPx(16))
		mSummary.layoutParams = summaryParams
	}

	override fun isChecked(): Boolean {
		return mSwitch.isChecked
	}

	override fun setChecked(b: Boolean) {
		if (b != mSwitch.isChecked)
			mSwitch.isChecked = b
	}

	/**
	 * The switch also has to refuse taps, because the row's onTouchEvent does not see touches
	 * handled by its child.
	 */
	override fun setActive(active: Boolean) {
		super.setActive(active)
		mSwitch.isClickable = active
	}

	/** Created on first use, as views are looked up during construction. */
	private var mViewCache: HashMap<Int,View?>? = null
	/**
	 * This field's null initializer runs after the superclass constructor has already called this
	 * override, so that early map is dropped and rebuilt on the next lookup.
	 */
	override fun findCachedView(@IdRes id: Int): View? {
		val cache = mViewCache ?: HashMap<Int,View?>().also { mViewCache = it }
		return cache.getOrPut(id){ findViewById<View>(id) }
	}
}
