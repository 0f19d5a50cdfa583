/*
 * Bundles three actions keyed on `$r8$classId`: building a KeyValueStorage, resolving a
 * PreferencesHelper from a ValvoroDIAppComponent, and handling the play-next panel of a
 * SerialPlayerFragment. The last branch reads and rewrites the fragment's playNextViewMode and
 * resumeAfterPromoOffer, so its effect depends on their values at call time.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.di.component.ValvoroDIAppComponent
import ru.welsavia.channelone.tv1player.di.module.UseCasesModuleImpl
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.tv.player.fragments.PlayNextMode
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment

class R4ExternalSyntheticLambda47(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any
) : () -> Any? {
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val container = `f$0` as ServiceContainer
                // The file storage is fetched from the container on each call, and the serializer
                // comes from a shared lazy.
                KeyValueStorage(
                    container.fileStorage(),
                    (container.storageSerializerLazy as Lazy<*>).value as StorageSerializer
                )
            }
            // first() throws NoSuchElementException when the component lists no
            // UseCasesModuleImpl.
            1 -> ((`f$0` as ValvoroDIAppComponent).modules as Iterable<*>)
                .filterIsInstance<UseCasesModuleImpl>()
                .first()
                .getProvider(PreferencesHelper::class)
                .invoke() as PreferencesHelper
            else -> {
                val fragment = `f$0` as SerialPlayerFragment
                // Handled by the position of the current view mode in its enum
                when (fragment.playNextViewMode.ordinal) {
                    0 -> {
                        // Only the NEXT_EPISODE play mode publishes a viewing state before the
                        // player closes; other modes go straight to the details screen.
                        if (fragment.playNextMode == PlayNextMode.NEXT_EPISODE) {
                            fragment.publishNextEpisodeViewingState()
                        }
                        fragment.closePlayerAndOpenDetails()
                    }
                    1 -> {
                        // Ordinal 1 hides the panel and switches the view mode to NEXT_EPISODE,
                        // then resumes playback only if resumeAfterPromoOffer is set.
                        fragment.playNextEpisodeView.gone()
                        fragment.playNextViewMode = SerialPlayerFragment.PlayNextViewMode.NEXT_EPISODE
                        if (fragment.resumeAfterPromoOffer) {
                            fragment.resume()
                        }
                        // The flag is cleared whether or not playback resumed, so a second pass
                        // through this branch does not resume again.
                        fragment.resumeAfterPromoOffer = false
                    }
                    2 -> {
                        // Ordinal 2 clears any pending resume flag, then closes the player as
                        // ordinal 0 does, but never publishes a viewing state.
                        fragment.resumeAfterPromoOffer = false
                        fragment.closePlayerAndOpenDetails()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
