/*
 * Asynchronously builds at most one prepared ad view, in the holder view's coroutine scope. It
 * walks the holder's ad list and awaits each deferred ad. The first non-linear creative that has a
 * usable resource becomes a VPaidModel. The VPaidView is then built on the main dispatcher through
 * PrepareVPaidViewBlock. The view is mapped to its inline ad, and the chosen resource URL is
 * recorded in viewCreativeUrls. Empty ads and unusable creatives are reported to ErrorTracker and
 * the settings listener, but preparation keeps scanning.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import ru.valvoro.tvis.models.Ad
import ru.valvoro.tvis.models.Creative
import ru.valvoro.tvis.models.EmptyVastError
import ru.valvoro.tvis.models.FileType
import ru.valvoro.tvis.models.UnableFetchNonLinearAds
import ru.valvoro.tvis.models.VPaidModel
import ru.valvoro.tvis.tracking.ErrorTracker

internal class VASTHolderViewPrepareAdClosure2(private val view: VASTHolderView) : () -> Deferred<HashMap<VPaidView, Ad.InLine>> {
    override fun invoke(): Deferred<HashMap<VPaidView, Ad.InLine>> =
        view.async {
            val result = hashMapOf<VPaidView, Ad.InLine>()
            for (ad in view.vastAds) {
                // Only the first ad with a usable creative is prepared; the rest are still iterated
                if (!result.isEmpty()) continue
                // An ad that resolves to null is skipped silently, with no error reported.
                val adItem = ad.await() ?: continue
                // An ad with no creatives is reported but not skipped; the creative loop below
                // simply has nothing to visit.
                if (adItem.creatives.isEmpty()) {
                    ErrorTracker.trackError(EmptyVastError())
                    view.settings?.vastProcessingListener?.onAdError(EmptyVastError())
                }
                for (creative in adItem.creatives) {
                    if (result.isNotEmpty()) break
                    // Creatives other than NonLinear are ignored without any error.
                    if (creative is Creative.NonLinear) {
                        // A resource qualifies only if its type is supported and listed in
                        // settings; without settings or fileTypes nothing qualifies, so the error
                        // branch runs.
                        val fileUrl = creative.resources.firstOrNull {
                            it.fileType != FileType.NOT_SUPPORTED &&
                                view.settings?.fileTypes?.contains(it.fileType) ?: false
                        } ?: run {
                            ErrorTracker.trackError(UnableFetchNonLinearAds())
                            view.settings?.vastProcessingListener?.onAdError(UnableFetchNonLinearAds())
                            view.multicast(AdErrorNotifier(view))
                            // This continue moves on to the next creative of the same ad, not to
                            // the next ad.
                            continue
                        }

                        val vPaidModel = VPaidModel(
                            width = creative.width,
                            height = creative.height,
                            scalable = creative.scalable,
                            adParameters = creative.adParameters,
                            params = listOf(
                                VPaidModel.Params(
                                    url = fileUrl.url,
                                    fileType = fileUrl.fileType
                                )
                            ),
                            extensions = adItem.extensions,
                            videoClicks = creative.videoClicks.toList(),
                            videoClicksTracking = creative.videoClicksTracking.toList(),
                            impressions = adItem.impression,
                            trackingEvents = creative.trackingEvents,
                            minSuggestedDuration = creative.minSuggestedDuration
                        )
                        // The coroutine suspends until the main dispatcher has built and prepared
                        // the view, which becomes the map key.
                        result[withContext(Dispatchers.Main, PrepareVPaidViewBlock(view, vPaidModel))] = adItem
                        // The map holds exactly one entry here, so last() returns the view just
                        // inserted.
                        view.viewCreativeUrls[result.keys.last()] = fileUrl.url
                    }
                }
            }
            return@async result
        }
}
