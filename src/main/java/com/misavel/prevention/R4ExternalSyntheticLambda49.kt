/*
 * Id 0 builds a TimestampFormatter around the container's current-time provider. Any other id
 * looks up a FeatureCheckerManager through the first UseCasesModuleImpl of a captured
 * ValvoroDIAppComponent.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager

class R4ExternalSyntheticLambda49(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        // The lookup branch throws NoSuchElementException from first() when no UseCasesModuleImpl
        // is present, and a ClassCastException if the provider yields another type.
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                TimestampFormatter(container.currentTimeProvider())
            }
            else -> ((`f$0` as ValvoroDIAppComponent).modules as Iterable<*>)
                .filterIsInstance<UseCasesModuleImpl>()
                .first()
                .getProvider(FeatureCheckerManager::class)
                .invoke() as FeatureCheckerManager
        }
    }
}
