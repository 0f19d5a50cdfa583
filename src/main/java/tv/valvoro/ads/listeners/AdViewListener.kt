/*
 * Base class for ad playback callbacks; every hook is an empty open method, so subclasses override
 * only what they need.
 */
package tv.valvoro.ads.listeners

import android.view.KeyEvent
import ru.valvoro.interfaces.AdView

open class AdViewListener {

    open fun onAdStart(view: AdView) {}

    open fun onAdFirstQuartile(view: AdView) {}

    open fun onAdMidpoint(view: AdView) {}

    open fun onAdThirdQuartile(view: AdView) {}

    open fun onAdFinished(view: AdView) {}

    open fun onAdError(view: AdView) {}

    open fun onAdTimeout(view: AdView) {}

    /**
     * Overrides must handle a null event.
     */
    open fun onKeyPressed(keyCode: Int, event: KeyEvent?) {}

}
