package ru.valvoro.ctc_android_adsdk.nsk

/**
 * The kind of ad block the NSK ads are shown for.
 */
enum class AdType {
    PREROLL,
    MIDROLL,
    PAUSEROLL
}
