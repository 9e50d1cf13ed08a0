// Stand-in for the closestKodein functions of Kodein 6's kodein-di-framework-android-core
// (pulled in by kodein-di-framework-android-x), which is not served.
// Only the Application's Kodein is looked up: the Application must implement KodeinAware.
package org.kodein.di.android

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import kotlin.reflect.KProperty

internal fun kodeinOf(context: Context): Kodein = (context.applicationContext as KodeinAware).kodein

/** The Kodein of the Application a Context (an Activity, a Service...) belongs to. */
fun closestKodein(): KodeinPropertyDelegateProvider<Context> = object : KodeinPropertyDelegateProvider<Context> {
    override fun provideDelegate(thisRef: Context, property: KProperty<*>?): Lazy<Kodein> = lazy { kodeinOf(thisRef) }
}

/** The Kodein of the Application the given Context belongs to (for a receiver, say). */
fun closestKodein(context: Context): KodeinPropertyDelegateProvider<Any?> = object : KodeinPropertyDelegateProvider<Any?> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>?): Lazy<Kodein> = lazy { kodeinOf(context) }
}
