/*
 * Declares the callbacks a VPAID ad view raises, one per ad event. Only onAdClickThru carries
 * data: a url, an id and a playerHandles flag, and the first two may be null.
 */
package ru.valvoro.tvis.views

interface VPaidEventListener {
    fun onAdClickThru(url: String?, id: String?, playerHandles: Boolean)
    fun onAdDurationChange()
    fun onAdError()
    fun onAdExpandedChange()
    fun onAdImpression()
    fun onAdInteractiveHide()
    fun onAdInteractiveShow()
    fun onAdLoaded()
    fun onAdPaused()
    fun onAdPlaying()
    fun onAdSkipped()
    fun onAdStarted()
    fun onAdStopped()
    fun onAdUserAcceptInvitation()
    fun onAdUserClose()
    fun onAdUserMinimize()
    fun onAdVideoComplete()
    fun onAdVideoFirstQuartile()
    fun onAdVideoMidPoint()
    fun onAdVideoThirdQuartile()
    fun onAdVolumeChange()
}
