/*
 * Declares the callbacks an implementer receives for overlay playback state, navigation, elapsed
 * seconds and layout geometry given as doubles.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

interface VastViewOverlayTrackingListener {
    fun onBuffering(isBuffered: Boolean)
    fun onPlay()
    fun onClose()
    fun goTo()
    fun onSkip()
    fun onTimeUpdate(durationSec: Int)
    fun onSizeChanged(left: Double, top: Double, width: Double, height: Double)
}
