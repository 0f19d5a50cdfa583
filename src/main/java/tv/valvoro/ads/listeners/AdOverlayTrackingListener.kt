package tv.valvoro.ads.listeners

import android.view.KeyEvent

/**
 * Every callback has an empty body, so a subclass overrides only the overlay events it needs.
 */
open class AdOverlayTrackingListener {
    open fun onAdOverlayBuffering(isBuffered: Boolean) {}

    open fun onAdOverlayTimeUpdate(timeMillis: Int) {}

    open fun onKeyPressed(keyCode: Int, event: KeyEvent?) {}
}
