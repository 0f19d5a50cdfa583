/*
 * Defines the closed set of overlay tracking events that AdOverlayTrackingEventBus carries. Play
 * is a singleton, while Buffering and TimeUpdate each carry one value and can only be built inside
 * this module.
 */
package tv.valvoro.ads.listeners

sealed class AdOverlayTrackingEvent {
  object Play: AdOverlayTrackingEvent()
  class SizeChanged: AdOverlayTrackingEvent() {
    val width = 100.0
    val height = 100.0

    // left and top are always 0.0
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SizeChanged) return false
      // Width and height are fixed at 100.0, so any two SizeChanged instances compare equal and
      // share one hash.
      return width.compareTo(other.width) == 0 && height.compareTo(other.height) == 0
    }

    override fun hashCode(): Int {
      var result = 0.0.hashCode()
      result = result * 31 + 0.0.hashCode()
      result = result * 31 + width.hashCode()
      result = result * 31 + height.hashCode()
      return result
    }

    override fun toString(): String =
      "SizeChanged(left=0.0, top=0.0, width=$width, height=$height)"
  }
  data class Buffering internal constructor(
    val isBuffered: Boolean
  ) : AdOverlayTrackingEvent()

  data class TimeUpdate internal constructor(
    val durationSec: Int
  ) : AdOverlayTrackingEvent()
}
