package tv.valvoro.ads.listeners

import tv.valvoro.ads.entries.AdData

/**
 * Every callback has an empty body, so a subclass overrides only the block events it needs.
 */
open class AdsBlockListener {

    /**
     * withEpgAd is true when the prepared block has something to play.
     */
    open fun onAdPrepared(withEpgAd: Boolean) {}

    open fun onAdRequest(adData: AdData) {}

    open fun onAdsBlockCompleted() {}
}
