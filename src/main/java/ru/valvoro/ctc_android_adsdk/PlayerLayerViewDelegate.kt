/*
 * Callbacks that PlayerLayerView sends for state changes, play-time ticks and playing-flag
 * changes.
 */
package ru.valvoro.ctc_android_adsdk

interface PlayerLayerViewDelegate {
    fun playerStateDidChanged(view: PlayerLayerView, state: PlayerState)
    fun playerPlayTimeDidChange(view: PlayerLayerView)
    fun playerIsPlaying(view: PlayerLayerView)
}
