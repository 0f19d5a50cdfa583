package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

/**
 * Where an MRAID ad is placed; the names are the ones MRAID's getPlacementType() reports.
 */
enum class PlacementType {
    inline,
    interstitial
}
