/*
 * Picks its behavior by classId, either running a callback held in target or loading a drawable
 * through target.
 */
package tv.beltenia.app.tv.pin

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.player.views.ControllerOverlayView

class TVPinDialogsManagerLambda4(
  val classId: Int,
  val target: Any?,
) : Function0<Any?> {
  override fun invoke(): Any? {
      when (this.classId) {
          0 -> {
              (this.target as () -> Unit).invoke()
              return Unit
          }
      }
      // Any classId but 0 reaches here, so target must be a ControllerOverlayView or the cast
      // fails.
      return (this.target as ControllerOverlayView).getDrawableCompat(R.drawable.live_on)
  }
}
