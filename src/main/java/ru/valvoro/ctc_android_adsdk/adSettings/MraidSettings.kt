/*
 * Extends AdSettings with what an MRAID ad needs: context access, URL and video handlers,
 * supported native features and placement type.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context

import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature

interface MraidSettings: AdSettings {
    val activityContext: () -> Context
    val showUrlHandler: (url: String) -> Unit
    val playVideoHandler: (url: String) -> Unit
    val supportedFeature: Array<SupportedNativeFeature>
    /**
     * The only var here, so the MRAID state can be changed through this settings object.
     */
    var adState: MraidState
    val placementType: PlacementType
}
