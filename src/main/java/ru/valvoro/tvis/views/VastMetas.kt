/*
 * Builds, for each deferred VAST InLine in view.vastAds.base, a job started with view.async. The
 * job resolves to VastAdMeta only when the first creative is non-linear and has a resource whose
 * type the settings accept. Otherwise it resolves to NoBannerMeta. Each invoke constructs a new
 * DelayedArray.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import ru.valvoro.tvis.adstate.NoBannerMeta
import ru.valvoro.tvis.adstate.VastAdMeta
import ru.valvoro.tvis.extensions.DelayedArray
import ru.valvoro.tvis.models.CouldNotFindNonLinearResourceWithSupportedType
import ru.valvoro.tvis.models.Creative
import ru.valvoro.tvis.models.FileType
import ru.valvoro.tvis.tracking.ErrorTracker

class VastMetas(private val view: VASTHolderView) : () -> DelayedArray<Deferred<Any>> {

    override fun invoke(): DelayedArray<Deferred<Any>> =
        DelayedArray(view.vastAds.base) { deferred ->
            view.async {
                // A null InLine or an empty creative list yields NoBannerMeta; only the first
                // creative is ever examined.
                val inLine = deferred.await() ?: return@async NoBannerMeta
                val creative = inLine.creatives.firstOrNull() ?: return@async NoBannerMeta

                if (creative is Creative.NonLinear) {
                    // A null settings or fileTypes rejects every resource.
                    val resource = creative.resources.firstOrNull {
                        it.fileType != FileType.NOT_SUPPORTED && view.settings?.fileTypes?.contains(it.fileType) ?: false
                    }

                    if (resource == null) {
                        // A missing resource is reported to both the tracker and the listener,
                        // each with a fresh error.
                        ErrorTracker.trackError(CouldNotFindNonLinearResourceWithSupportedType())
                        view.settings?.vastProcessingListener?.onAdError(CouldNotFindNonLinearResourceWithSupportedType())
                        return@async NoBannerMeta
                    } else {
                        VastAdMeta()
                    }
                } else NoBannerMeta
            }
        }
}
