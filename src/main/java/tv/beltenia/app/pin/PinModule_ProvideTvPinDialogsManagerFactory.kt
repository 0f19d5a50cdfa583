/*
 * Dagger factory for the TV PIN dialogs manager, which combines a PinManager and preferences
 * obtained from their providers.
 */
package tv.beltenia.app.pin

import dagger.internal.Factory
import dagger.internal.Provider
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.tv.pin.TVPinDialogsManager

class PinModule_ProvideTvPinDialogsManagerFactory(
    module: PinModule,
    pinManagerProvider: Provider<PinManager>,
    preferencesProvider: Provider<PreferencesContract>
) : Factory<TVPinDialogsManager> {

    @JvmField
    val pinManagerProvider: Provider<PinManager> = pinManagerProvider

    @JvmField
    val preferencesProvider: Provider<PreferencesContract> = preferencesProvider

    /**
     * Both providers are read only here, so every call builds a TVPinDialogsManager from whatever
     * they return at that moment.
     */
    override fun get(): TVPinDialogsManager =
        TVPinDialogsManager(
            this.pinManagerProvider.get(),
            this.preferencesProvider.get()
        )
}
