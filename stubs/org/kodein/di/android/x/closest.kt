// Stand-in for the Fragment kodein function of Kodein 6's kodein-di-framework-android-x,
// which is not served. Only the Application's Kodein is looked up: the Application must implement KodeinAware.
package org.kodein.di.android.x

import androidx.fragment.app.Fragment
import org.kodein.di.Kodein
import org.kodein.di.android.KodeinPropertyDelegateProvider
import org.kodein.di.android.kodeinOf
import kotlin.reflect.KProperty

/** The Kodein of the Application this Fragment's context belongs to, resolved on first use. */
fun Fragment.kodein(): KodeinPropertyDelegateProvider<Any?> {
    val fragment = this
    return object : KodeinPropertyDelegateProvider<Any?> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>?): Lazy<Kodein> =
            lazy { kodeinOf(fragment.requireContext()) }
    }
}
