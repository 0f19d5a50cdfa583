/*
 * Callbacks an overlay raises for its play, skip, close and go-to controls.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

interface VastViewOverlayListener {
    fun onPlay()
    fun onSkip()
    fun onClose()
    fun onGoto(context: VastViewGoToContext)
}
