/*
 * Callbacks for an overlay's size changes and for its expansion.
 */
package ru.valvoro.tvis.settings

interface VastViewOverlayTrackingListener {
    fun onSizeChanged(x: Double, y: Double, width: Double, height: Double)

    fun onExpanded()

}
