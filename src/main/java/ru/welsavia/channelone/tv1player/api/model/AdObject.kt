/*
 * Models the three ad kinds and builds one from an AdEntry by its adsEngine string. toAdObject
 * chooses Modern, Nsk or YandexInstream, and returns null for an unknown engine or a missing
 * required field. filterByUpid then narrows a list of built ads to one channel.
 */
package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.api.entries.AdEntry
import ru.welsavia.channelone.tv1player.api.entries.NskAd

sealed class AdObject {
    data class Modern(
        val adServerUrl: String,
        val upid: Int?,
    ) : AdObject()

    data class Nsk(
        val bundleId: String?,
        val streamId: String?,
        val lmt: Int,
        val gaid: String?,
    ) : AdObject()

    data class YandexInstream(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        val yandexAdsNetworkParams: HashMap<String, String>
    ) : AdObject()

    companion object {
        /**
         * Modern needs adsServerUrl and YandexInstream needs yandexPartnerId, or the result is
         * null. Nsk is built whenever its engine matches, with null fields and lmt 1 when nskAd is
         * missing.
         */
        fun AdEntry.toAdObject(): AdObject? {
            return when (adsEngine) {
                "vast_creative" -> {
                    adsServerUrl?.let {
                        Modern(
                            adServerUrl = it,
                            upid = upid
                        )
                    }
                }

                "nsk_sdk_creative" -> {
                    val ad: NskAd? = nskAd
                    Nsk(
                        bundleId = ad?.bundleId,
                        streamId = ad?.streamId,
                        lmt = if (ad?.lmt != null) ad.lmt ?: 1 else 1,
                        gaid = ad?.gaid
                    )
                }

                "yandex_sdk_creative" -> {
                    if (yandexPartnerId != null) {
                        val yandexAdsNetworkParams = HashMap<String, String>()
                        // Params with null values are dropped, so the copied map holds only
                        // non-null strings.
                        this.yandexAdsNetworkParams?.forEach { (key, value) ->
                            if (value != null) {
                                yandexAdsNetworkParams[key] = value
                            }
                        }

                        YandexInstream(
                            yandexAdsNetworkPageId = yandexPartnerId!!,
                            yandexAdsNetworkCategory = yandexAdsNetworkCategory,
                            yandexAdsNetworkParams = yandexAdsNetworkParams
                        )
                    } else null
                }

                else -> null
            }
        }

        /**
         * Only Modern items are tested: one is kept when its upid is null or equals channelUpid,
         * and other kinds always pass. With channel 5, Modern(upid=5) and Modern(upid=null) stay
         * and Modern(upid=7) goes. A null channelUpid returns the list itself.
         */
        fun List<AdObject>.filterByUpid(channelUpid: Int?): List<AdObject> {
            return if (channelUpid != null) {
                val filtered = mutableListOf<AdObject>()

                forEach {
                    if (it is Modern) {
                        if (it.upid == null || it.upid == channelUpid) {
                            filtered.add(it)
                        }
                    } else {
                        filtered.add(it)
                    }
                }

                filtered
            } else this
        }
    }
}
