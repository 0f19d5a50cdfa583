package tv.valvoro.ads.listeners

import tv.valvoro.ads.entries.AdData

/**
 * Events of a whole ad block: an ad requested, the block prepared (with or without something to
 * play), started and completed, and a request that failed.
 */
sealed class AdsBlockEvent {
  data class AdRequest(val adData: AdData) : AdsBlockEvent()

  data class AdPrepared(val isSuccess: Boolean) : AdsBlockEvent()

  object AdsBlockStarted : AdsBlockEvent()

  object AdsBlockCompleted : AdsBlockEvent()

  data class AdRequestError(val message: String, val error: Throwable) : AdsBlockEvent()
}
