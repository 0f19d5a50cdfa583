package tv.valvoro.ads.listeners

import tv.valvoro.ads.entries.AdData

/**
 * Every callback has an empty body, so a subclass overrides only the processing events it needs.
 */
open class AdProcessingListener {
    open fun onEndPlayingAd(ad: AdData) {}
}
