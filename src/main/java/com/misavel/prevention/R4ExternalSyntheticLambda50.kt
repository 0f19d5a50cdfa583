/*
 * Id 0 creates a ConsoleLogger at the captured LogLevel2, and any other id fetches a
 * WhiteListChecker from the first UseCasesModuleImpl in a captured ValvoroDIAppComponent.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker

class R4ExternalSyntheticLambda50(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            // With id 0, `f$0` must be a LogLevel2; a component passed with this id fails the
            // cast.
            0 -> ConsoleLogger(`f$0` as LogLevel2)
            else -> ((`f$0` as ValvoroDIAppComponent).modules as Iterable<*>)
                .filterIsInstance<UseCasesModuleImpl>()
                .first()
                .getProvider(WhiteListChecker::class)
                .invoke() as WhiteListChecker
        }
    }
}
