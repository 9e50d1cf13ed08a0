/*
 * Provides a settings row on ConstraintLayout that inflates a title, summary and icon layout,
 * reads its setup from XML attributes, and shows or hides parts by rewriting constraints. A row
 * may depend on a sibling row. It reads that sibling's key as a boolean from the default shared
 * preferences. It turns inactive (faded, ignoring touches) when the value differs from the
 * sibling's activeDependentState or the sibling is itself inactive. The check runs once from a
 * posted task after construction. While attached, and if registerListener is set, it runs again on
 * every shared preference change.
 */
package com.ixlenex.utils.views.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.ui.core.R
import app.util.view.dpToPx
import app.ui.context.ContextKt
import app.ui.view.ViewKt
import java.util.HashMap

@SuppressLint("Recycle")
open class Preference(context: Context, attr: AttributeSet): ConstraintLayout(context, attr),
	SharedPreferences.OnSharedPreferenceChangeListener {

	open val TAG: String = javaClass.simpleName

	/** Default shared preferences of the context, in which the values are stored. */
	protected val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

	/** Preference on which this preference depends. */
	var dependency:Preference? = null

	/** Whether this preference is active (touchable and fully opaque), default: true. */
	private var active = true

	/** Value this preference's boolean [key] must have for preferences depending on it to be active. */
	var activeDependentState: Boolean = true

	/** Whether to register listener of [preferences] for this preference. */
	var registerListener = true

	/** Key of [dependency], whose boolean value decides whether this preference is active. */
	private var dependency_key = ""

	/** Preference key for this preference, will be linked to value which will be saved. */
	var key = ""

	/**
	 * Each access goes through findCachedView, so the child is searched for once and later reads
	 * hit the map.
	 */
	protected val mTitle: TextView get() = findCachedView(R.id.preference_title) as TextView
	protected val mSummary: TextView get() = findCachedView(R.id.preference_summary) as TextView
	protected val mIcon: ImageView get() = findCachedView(R.id.preference_icon) as ImageView

	final override fun addView(view: View?) {
		super.addView(view)
	}

	/**
	 * Padding and background come before loadAttributes, which inflates the child layout that
	 * every view accessor reads.
	 */
	init {
		background = ContextKt.getDrawableFromTheme(context, R.attr.selectableItemBackground)
		val padding = context.dpToPx(16)
		setPadding(padding, padding, padding, padding)
		loadAttributes(attr)
	}

	/**
	 * Only fades to 70% opacity over 275 ms; touch blocking comes from onTouchEvent reading the
	 * stored flag.
	 */
	open fun setActive(active: Boolean) {
		this.active = active
		animate().alpha(if (active) 1.0f else 0.7f).setDuration(275).start()
	}

	open fun isActive() = active

	/** Sets dependency of this preference, see documentation of [dependency]. */
	private fun setDependency(dependencyView: Int) {
		// Posted so the parent and sibling rows exist, since the dependency is found as a sibling
		// by id. When no dependentOn attribute is set, the id is -1 and nothing matches, so
		// dependency stays null and the warning below is logged.
		post {
			val view = this.parent as? ViewGroup ?: return@post

			try {
				dependency = view.findViewById<Preference>(dependencyView)?.also { preference ->
					if (preference.key.isEmpty())
						throw IllegalArgumentException("A dependency must have a valid preference key!")
					dependency_key = preference.key
					// When the dependency has a dependency of its own, the 50 ms wait gives its
					// posted check time to set its active state, which is read below; e.g. in a
					// chain C→B→A, C reads B after B has read A.
					val delay = if (preference.dependency == null) 0L else 50L
					Handler().postDelayed({
						// A missing key counts as true here.
						setActive(preferences.getBoolean(dependency_key, true) == preference.activeDependentState && preference.isActive())
					}, delay)
				}
				if (dependency == null)
					Log.w(TAG, "Dependency wasn't found for $title!")
			}catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	var summary	:CharSequence
		get() = mSummary.text
		/**
		 * A blank summary is hidden and the title's bottom is tied to the parent (0 is the parent
		 * id), so it sits centered. A non-blank one clears that link (-1 is unset), so the title
		 * moves back to the top.
		 */
		@SuppressLint("SetTextI18n") set(value) = run {
			mSummary.text = value
			mSummary.visibility = if (!value.isBlank()) View.VISIBLE else View.GONE
			if (value.isBlank()) {
				/** Will centralize title */
				val params = mTitle.layoutParams as ConstraintLayout.LayoutParams
				params.bottomToBottom = 0
				mTitle.layoutParams = params
			}else{
				val params = mTitle.layoutParams as ConstraintLayout.LayoutParams
				if (params.bottomToBottom == 0) {
					/** Puts title to top by removing bottom alignment. */
					params.bottomToBottom = -1
					mTitle.layoutParams = params
				}
			}
			// Until the view has been laid out, onSummaryChanged waits for the next layout pass so
			// subclasses can read sizes; the one-shot listener removes itself before calling.
			if (!ViewCompat.isLaidOut(this) || isLayoutRequested){
				addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
					override fun onLayoutChange(view:View, p1:Int, p2:Int, p3:Int, p4:Int, p5:Int, p6:Int, p7:Int, p8:Int) {
						view.removeOnLayoutChangeListener(this)
						onSummaryChanged(value)
					}
				})
			}else onSummaryChanged(value)
		}
	protected open fun onSummaryChanged(summary: CharSequence){}

	var title		:CharSequence
		get() = mTitle.text
		set(value) {
			mTitle.text = value
			onTitleChanged(value)
		}
	protected open fun onTitleChanged(title: CharSequence){}

	/**
	 * With a drawable, both text views start at the icon guide; with null they start at the parent
	 * and the icon view is gone.
	 */
	fun setIcon(i: Drawable?) {
		mIcon.apply {
			setImageDrawable(i)
			visibility = if (icon != null) View.VISIBLE else View.GONE
		}
		val titleParams = mTitle.layoutParams as ConstraintLayout.LayoutParams
		titleParams.startToStart = if (i != null) R.id.preference_icon_guide else 0
		mTitle.layoutParams = titleParams
		val summaryParams = mSummary.layoutParams as ConstraintLayout.LayoutParams
		summaryParams.startToStart = if (i != null) R.id.preference_icon_guide else 0
		mSummary.layoutParams = summaryParams
	}

	val icon: Drawable? get() = mIcon.drawable

	var summaryTextColor
		get() = mSummary.textColors.defaultColor
		set(value) = mSummary.setTextColor(value)

	var titleTextColor
		get() = mTitle.textColors.defaultColor
		set(value) = mTitle.setTextColor(value)

	/**
	 * Reads back black when no tint list is set.
	 */
	var iconTint: Int
		get() = mIcon.imageTintList?.defaultColor ?: Color.BLACK
		set(value) = ViewKt.tint(mIcon, value)

	/** Created on first use, as views are looked up during construction. */
	private var mViewCache: HashMap<Int,View?>? = null
	/**
	 * The null initializer of mViewCache runs after the init block, so lookups made during
	 * construction are cached, dropped and repeated on first later use.
	 */
	open fun findCachedView(@IdRes id: Int): View? {
		val cache = mViewCache ?: HashMap<Int,View?>().also { mViewCache = it }
		return cache.getOrPut(id){ findViewById<View>(id) }
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (registerListener)
			preferences.registerOnSharedPreferenceChangeListener(this)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		if (registerListener)
			preferences.unregisterOnSharedPreferenceChangeListener(this)
	}

	/**
	 * Runs on every key change, not only the dependency's, and applies the same rule as
	 * setDependency, except that a missing key counts as false here.
	 */
	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?){
		if (this.dependency_key.isNotEmpty() && dependency != null) {
			try {
				setActive((dependency?.activeDependentState == sharedPreferences.getBoolean(this.dependency_key, false))
						&& (dependency?.isActive() != false))
			}catch (ex: Exception){
				ex.printStackTrace()
			}
		}
	}

	/**
	 * Returning false while inactive keeps clicks and the pressed state from firing.
	 */
	override fun onTouchEvent(ev: MotionEvent?): Boolean {
		if (!isActive()) return false
		return super.onTouchEvent(ev)
	}

	/**
	 * Inflates first so the title and summary views exist. Absent string attributes keep the
	 * current text from the inflated layout, and colors fall back to theme attributes.
	 * setDependency is called after every other field is set, and its lookup is posted to run
	 * later.
	 */
	protected fun loadAttributes(attr: AttributeSet) {
		inflate(context, R.layout.view_preference,this)
		context.obtainStyledAttributes(attr, R.styleable.Preference).apply {
			title = getString(R.styleable.Preference_title) ?: title
			titleTextColor = getColor(R.styleable.Preference_titleTextColor, ContextKt.getColorFromTheme(context, R.attr.colorOnSurface))
			summary = getString(R.styleable.Preference_summary) ?: summary
			summaryTextColor = getColor(R.styleable.Preference_summaryTextColor, ContextKt.getColorFromTheme(context, R.attr.colorOnSurfaceLight))
			key = getString(R.styleable.Preference_key) ?: key
			setIcon(getDrawable(R.styleable.Preference_icon))
			iconTint = getColor(R.styleable.Preference_iconTint, ContextKt.getColorFromTheme(context, R.attr.colorOnSurfaceLight))
			activeDependentState = getBoolean(R.styleable.Preference_activeDependentState, true)
			registerListener = getBoolean(R.styleable.Preference_registerListener, true)
			setDependency(getResourceId(R.styleable.Preference_dependentOn, -1))
			recycle()
		}
	}
}
