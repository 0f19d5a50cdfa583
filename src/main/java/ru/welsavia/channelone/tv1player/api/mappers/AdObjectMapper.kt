/*
 * Maps an ad entry to the AdObject variant chosen by its adsEngine value. It returns null for an
 * unknown engine or when a field that variant needs is missing.
 */
package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.AdEntry
import ru.welsavia.channelone.tv1player.api.model.AdObject

fun AdEntry.toAdObject(): AdObject? = when (adsEngine) {
    "vast_creative" -> adsServerUrl?.let { AdObject.Modern(it, upid) }
    "yandex_sdk_creative" -> {
        val partnerId = yandexPartnerId ?: return null
        val map = hashMapOf<String, String>()
        // Null values are dropped from the network params
        yandexAdsNetworkParams?.forEach { (k, v) -> v?.let { map[k] = it } }
        AdObject.YandexInstream(partnerId, yandexAdsNetworkCategory, map)
    }
    else -> null
}
