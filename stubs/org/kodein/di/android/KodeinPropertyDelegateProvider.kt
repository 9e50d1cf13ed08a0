// Stand-in for org.kodein.di.android.KodeinPropertyDelegateProvider of Kodein 6's kodein-di-framework-android-core
// (pulled in by kodein-di-framework-android-x), which is not served.
package org.kodein.di.android

import org.kodein.di.Kodein
import kotlin.reflect.KProperty

/** Provides a lazily resolved [Kodein] to a property delegated with `by`. */
interface KodeinPropertyDelegateProvider<in T> {
    operator fun provideDelegate(thisRef: T, property: KProperty<*>?): Lazy<Kodein>
}
