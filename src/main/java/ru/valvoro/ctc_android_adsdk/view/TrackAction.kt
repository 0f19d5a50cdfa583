/*
 * A step fed a Double time; Once returns true until its action runs.
 */
package ru.valvoro.ctc_android_adsdk.view

interface TrackAction {
    fun process(time: Double): Boolean
}
