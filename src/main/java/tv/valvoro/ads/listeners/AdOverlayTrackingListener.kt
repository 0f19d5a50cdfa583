package tv.valvoro.ads.listeners

/**
 * Open with no members, so subclasses define their own overlay handling.
 */
open class AdOverlayTrackingListener
