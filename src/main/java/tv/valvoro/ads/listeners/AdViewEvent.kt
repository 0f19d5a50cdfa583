package tv.valvoro.ads.listeners

import android.view.KeyEvent
import ru.valvoro.interfaces.AdView
import tv.valvoro.ads.entries.AdData

/**
 * Playback events of one ad view: its start, quartiles, end, error and timeout, and the keys
 * pressed while it shows.
 */
sealed class AdViewEvent {
  class AdStart(val view: AdView) : AdViewEvent()

  class AdFirstQuartile(val view: AdView) : AdViewEvent()

  class AdMidpoint(val view: AdView) : AdViewEvent()

  class AdThirdQuartile(val view: AdView) : AdViewEvent()

  class AdFinished(val adView: AdView) : AdViewEvent() {
    val view: AdView get() = adView
  }

  /**
   * adData, when given, tells which creative failed and why.
   */
  class AdError(val view: AdView, val adData: AdData? = null) : AdViewEvent()

  class AdTimeout(val view: AdView) : AdViewEvent()

  class KeyPressed(val keyCode: Int, val event: KeyEvent?) : AdViewEvent()
}
