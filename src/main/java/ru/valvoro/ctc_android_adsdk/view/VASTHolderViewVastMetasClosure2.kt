/*
 * Runs in the view's coroutine scope, awaits the use case's VAST ads, and returns one meta per ad
 * in the same order.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.interfaces.adstate.AdMeta
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import ru.valvoro.interfaces.adstate.NoBannerMeta
import ru.valvoro.interfaces.adstate.VastAdMeta
import ru.valvoro.models.Creative
import ru.valvoro.models.Extension
import ru.valvoro.models.FileType

// Maps every prepared VAST ad to a meta; ads without a playable media file get NoBannerMeta.
internal class VASTHolderViewVastMetasClosure2(private val view: VASTHolderView) : () -> Deferred<List<AdMeta>> {

    /**
     * Returns at once; the Deferred completes only after vastAds does.
     */
    override fun invoke(): Deferred<List<AdMeta>> = view.async {
        view.adPrepareUseCase.vastAds.await()
            .map { ad ->
                ad ?: return@map NoBannerMeta

                // Only the first creative is checked; an empty creatives list yields NoBannerMeta.
                val linearCreative = ad.creatives
                    .firstOrNull() as Creative.Linear?
                    ?: return@map NoBannerMeta

                // When settings or fileTypes is null, the check is false, so every ad gets
                // NoBannerMeta.
                linearCreative.mediaFiles.firstOrNull {
                    it.fileType != FileType.NOT_SUPPORTED && view.settings?.fileTypes?.contains(it.fileType) == true
                } ?: return@map NoBannerMeta

                ad.extensions
                    .filterIsInstance<Extension.Exclusive>()
                    .firstOrNull()

                VastAdMeta()
            }
    }
}
