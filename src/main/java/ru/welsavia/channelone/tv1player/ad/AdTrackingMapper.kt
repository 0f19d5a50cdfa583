/*
 * Stateless conversions from ad library data objects into the player's tracking data objects,
 * copying fields across without other logic.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.TvisTrackingData
import ru.valvoro.tvis.models.TvisAdData
import tv.valvoro.ads.entries.AdData

object AdTrackingMapper {


    /**
     * Arguments are positional and must follow AdTrackingData's constructor order; the eighth is
     * always the constant 1, and a null isAdPod becomes false.
     */
    fun mapAdDataToAdTrackingData(ad: AdData, adType: AdType): AdTrackingData {
        return AdTrackingData(
            adType,
            ad.vastUrl,
            ad.contentUrl,
            ad.contentType,
            ad.bannerId,
            ad.adTrackingUrl,
            ad.adTrackingFailedHttpStatus,
            1,
            ad.erid,
            ad.isAdPod ?: false,
            ad.requestAdCount,
            ad.playAdCount,
            ad.bitrate
        )
    }

    /**
     * Copies only the VAST URL and the creative URL; every other TvisAdData field is dropped.
     */
    internal fun mapTvisAdDataToTvisTrackingData(data: TvisAdData) =
        TvisTrackingData(
            data.vastUrl,
            data.creativeUrl
        )

}
