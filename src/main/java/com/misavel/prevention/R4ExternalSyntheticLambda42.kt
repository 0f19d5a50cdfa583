/*
 * Id 0 wraps the container's lazily created ServerClient in a new ServerApi, and any other id
 * returns the captured AddContractFragment's viewModelFactory.
 */
package com.misavel.prevention

import tv.beltenia.app.satellite.fragments.AddContractFragment

class R4ExternalSyntheticLambda42(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // Each call builds a fresh ServerApi, while the ServerClient inside it comes from
                // the shared lazy.
                ServerApi((container.serverClientLazy as Lazy<*>).value as ServerClient)
            }
            else -> (`f$0` as AddContractFragment).viewModelFactory
        }
    }
}
