package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

/**
 * The MRAID ad container states; the names are the ones MRAID's getState() reports.
 */
enum class MraidState {
    loading,
    default,
    expanded,
    resized,
    hidden
}
