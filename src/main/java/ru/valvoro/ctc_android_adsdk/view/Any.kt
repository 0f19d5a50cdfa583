/*
 * A TrackAction that passes each offset to its callback and always returns true.
 */
package ru.valvoro.ctc_android_adsdk.view

class Any(val action: (Double) -> Unit) :
    TrackAction {
    override fun process(offset: Double): Boolean {
        action.invoke(offset)
        return true
    }
}
