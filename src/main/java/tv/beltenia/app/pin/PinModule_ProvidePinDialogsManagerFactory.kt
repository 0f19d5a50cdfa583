/*
 * Dagger factory that builds a new PinDialogsManager on each get() call, taking the PinManager
 * from its stored provider.
 */
package tv.beltenia.app.pin

import dagger.internal.Factory
import dagger.internal.Provider

class PinModule_ProvidePinDialogsManagerFactory(
    module: PinModule,
    pinManagerProvider: Provider<PinManager>
) : Factory<PinDialogsManager> {

    @JvmField
    val pinManagerProvider: Provider<PinManager> = pinManagerProvider

    override fun get(): PinDialogsManager =
        PinDialogsManager(
            this.pinManagerProvider.get()
        )
}
