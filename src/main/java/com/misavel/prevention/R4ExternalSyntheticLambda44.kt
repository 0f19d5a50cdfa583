/*
 * Three factories are keyed on `$r8$classId`, and the captured `f$0` must match the type each
 * branch casts to. Id 0 builds a DeviceStateReporter from the container's context, preferences and
 * config plus three lazily created providers. Id 1 resolves an Android Context through a
 * ValvoroDIAppComponent, and other ids return a SerialPlayerFragment's viewModelFactory.
 */
package com.misavel.prevention

import android.content.Context
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment
import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.di.module.AppModuleImpl

class R4ExternalSyntheticLambda44(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // Every lazy read here initializes its provider on first use, so the first call
                // can be slower than later ones.
                DeviceStateReporter(
                    container.appContext,
                    (container.networkInfoLazy as Lazy<*>).value as NetworkInfoProvider,
                    container.preferencesManager(),
                    (container.locationLazy as Lazy<*>).value as LocationProvider,
                    (container.permissionCheckerLazy as Lazy<*>).value as PermissionChecker,
                    container.configManager()
                )
            }
            // Takes the first AppModuleImpl among the component's modules and calls its Context
            // provider; first() throws NoSuchElementException if no such module is listed, and the
            // cast fails if the provider yields another type.
            1 -> ((`f$0` as ValvoroDIAppComponent).modules as Iterable<*>)
                .filterIsInstance<AppModuleImpl>()
                .first()
                .getProvider(Context::class)
                .invoke() as Context
            else -> (`f$0` as SerialPlayerFragment).viewModelFactory
        }
    }
}
