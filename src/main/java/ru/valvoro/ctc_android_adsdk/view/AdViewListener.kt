/*
 * Ad progress and error callbacks with empty defaults, so implementers override only the ones they
 * need.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.interfaces.AdView

interface AdViewListener {
    fun onAdError(view: AdView) {}
    fun onAdFinished(view: AdView) {}
    fun onAdFirstQuartile(view: AdView) {}
    fun onAdMidpoint(view: AdView) {}
    fun onAdThirdQuartile(view: AdView) {}
}
