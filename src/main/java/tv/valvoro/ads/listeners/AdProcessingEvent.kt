/*
 * Defines the closed set of ad processing events posted on AdProcessingEventBus. Skip, GoTo and
 * Close are singletons with no payload, while every other variant carries the AdData it concerns.
 */
package tv.valvoro.ads.listeners

import tv.valvoro.ads.entries.AdData

sealed class AdProcessingEvent {
  data class GotWrapperAd internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()

  data class GotNoBannerWhileUnwrap internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()

  data class GotErrorWhileUnwrap internal constructor(
    val ad: AdData,
    val error: Throwable
  ) : AdProcessingEvent()

  data class CreativeLoaded internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()

  /**
   * Error defaults to null, so a tracking failure can be reported without a cause, unlike
   * GotErrorWhileUnwrap and AdError, whose error is required.
   */
  data class TrackingFailed internal constructor(
    val ad: AdData,
    val error: Throwable? = null
  ) : AdProcessingEvent()

  object Skip : AdProcessingEvent()

  object GoTo : AdProcessingEvent()

  object Close : AdProcessingEvent()

  data class AdError internal constructor(
    val ad: AdData, val error: Throwable
  ) : AdProcessingEvent()

  data class StartPlayingAd internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()

  data class EndPlayingAd internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()

  data class EndProcessingAd internal constructor(
    val ad: AdData
  ) : AdProcessingEvent()
}
