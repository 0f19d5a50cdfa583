/*
 * Runs action when time reaches targetTime and returns false; earlier times return true.
 */
package ru.valvoro.ctc_android_adsdk.view

class Once(val targetTime: Double, val action: () -> Unit): TrackAction {
    override fun process(time: Double): Boolean {
        if (time < targetTime) return true
        action()
        return false
    }
}
