/*
 * Holds one ad source parsed from JSON by Gson: the engine that serves it, a server URL, partner
 * and network settings, an SCTE-35 upid and an optional NskAd block. Every field is nullable, so a
 * caller has to handle any key the JSON leaves out.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdEntry(
    // "yandex_sdk_creative" -- Yandex ADS
    // "nsk_sdk_creative" -- NSK ADS
    @SerializedName("ads_engine") val adsEngine: String?,
    @SerializedName("ads_server_url") val adsServerUrl: String?,
    @SerializedName("yandex_ads_partner_id") val yandexPartnerId: String?,
    @SerializedName("yandex_ads_network_params") val yandexAdsNetworkParams: HashMap<String, String>?,
    @SerializedName("yandex_ads_network_category") val yandexAdsNetworkCategory: String?,
    @SerializedName("scte35_upid") val upid: Int?,
    @SerializedName("nsk_ad") val nskAd: NskAd?
    ){
    override fun toString(): String =
        "AdEntry(adsEngine=$adsEngine, " +
        "adsServerUrl=$adsServerUrl, " +
        "yandexPartnerId=$yandexPartnerId, " +
        "yandexAdsNetworkParams=$yandexAdsNetworkParams, " +
                "yandexAdsNetworkCategory=$yandexAdsNetworkCategory, " +
                "upid=$upid, "+
                "nskAd=$nskAd)"

    /**
     * Known values of adsEngine; vast_creative is a third engine besides the two named beside the
     * field.
     */
    companion object {
        const val VAST_CREATIVE_ENGINE = "vast_creative"
        const val YANDEX_ADS_SDK_ENGINE = "yandex_sdk_creative"
        const val NSK_ADS_ENGINE = "nsk_sdk_creative"
    }
}
