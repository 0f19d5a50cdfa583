package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * What the viewer used to go to the advertiser: the overlay's label.
 */
enum class VastViewGoToContext {
    Label
}
