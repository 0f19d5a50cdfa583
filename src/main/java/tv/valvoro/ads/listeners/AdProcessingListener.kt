package tv.valvoro.ads.listeners

/**
 * Open and empty, so any subclass supplies its own processing callbacks.
 */
open class AdProcessingListener
