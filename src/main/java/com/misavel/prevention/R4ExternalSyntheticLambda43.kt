/*
 * Id 0 assembles a RequestEncryptor from the container's current-time provider and two lazily
 * created services, and any other id returns the captured SportBroadcastDetailsFragment's
 * viewModelFactory.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.SportBroadcastDetailsFragment

class R4ExternalSyntheticLambda43(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // Arguments follow the constructor order: the time provider, then the ServerApi
                // and CipherProvider lazies, each initialized on first read.
                RequestEncryptor(
                    container.currentTimeProvider(),
                    (container.serverApiLazy as Lazy<*>).value as ServerApi,
                    (container.cipherProviderLazy as Lazy<*>).value as CipherProvider
                )
            }
            else -> (`f$0` as SportBroadcastDetailsFragment).viewModelFactory
        }
    }
}
