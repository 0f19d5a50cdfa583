/*
 * Picks by classId among a SessionStateHandler built from a ServiceContainer (0), a
 * UserFrequencyManagerFactory fetched from a ValvoroDIAppComponent's modules (1), or
 * TrailersPlayerFragment's viewModelFactory. The target must match the chosen branch.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import tv.beltenia.app.tv.player.fragments.TrailersPlayerFragment

class R4Lambda4(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    SessionStateHandler(
                        storage,
                        alarmClock,
                        (dataLayer as Lazy<SessionStore>).value
                    )
                }
                )
        }

        1 -> (target as ValvoroDIAppComponent)
            .run {
                // first() throws NoSuchElementException when modules holds no UseCasesModuleImpl.
                // When several are present, only the first in list order is asked for the
                // provider, which is invoked at once.
                modules
                    .filterIsInstance<UseCasesModuleImpl>()
                    .first()
                    .getProvider(UserFrequencyManagerFactory::class)
                    .invoke()
            }

        else -> ((target as TrailersPlayerFragment)).viewModelFactory
    }
}
