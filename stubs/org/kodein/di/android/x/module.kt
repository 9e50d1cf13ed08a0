// Stand-in for androidXModule of Kodein 6's kodein-di-framework-android-x, which is not served.
// Binds only what the app resolves: the Application as its Context.
package org.kodein.di.android.x

import android.app.Application
import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance

fun androidXModule(app: Application): Kodein.Module = Kodein.Module("androidXModule") {
    bind<Context>() with instance(app)
}
