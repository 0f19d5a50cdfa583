package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.entries.AdEntry
import ru.welsavia.channelone.tv1player.api.model.AdObject

/**
 * Maps an ad entry to an ad object, or null when the engine is unrecognised or its required field
 * is missing, so callers can drop the entry.
 */
fun AdEntry.toAdObject(): AdObject? {
    return when (adsEngine) {
        "vast_creative" -> {
            if (adsServerUrl == null) {
                return null
            }
            return AdObject.Modern(
                default = adsServerUrl
            )
        }

        "yandex_sdk_creative" -> {
            if (yandexPartnerId == null) {
                return null
            }

            // Null values are skipped, so the resulting map holds only non-null params; a null
            // params map yields an empty one.
            val yandexAdsNetworkParams = HashMap<String, String>()
            this.yandexAdsNetworkParams?.let { adsNetworkParams ->
                for (params in adsNetworkParams) {
                    if (params.value != null) {
                        yandexAdsNetworkParams[params.key] = params.value!!
                    }
                }
            }
            AdObject.YandexInstream(
                partnerId = yandexPartnerId,
                category = yandexAdsNetworkCategory,
                adsNetworkParams = yandexAdsNetworkParams,
            )
        }

        else -> null
    }
}
