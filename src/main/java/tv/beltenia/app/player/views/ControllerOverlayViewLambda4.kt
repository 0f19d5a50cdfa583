/*
 * Chooses the click target by classId: 0 toggles fullscreen through the overlay callback, 1 pops
 * the SMS code fragment's back stack, and any other value moves the book player forward 10000 ms.
 */
package tv.beltenia.app.player.views

import android.view.View
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment

class ControllerOverlayViewLambda4(
    public val classId: Int,
    public val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (captured as ControllerOverlayView).callback?.toggleFullscreen()
            1 -> {
                val fragment = captured as SmsCodeConfirmFragment
                fragment.popCurrentBackStack()
            }
            else -> {
                (captured as BookPlayerDialogFragment)
                    .audioPlayer.player?.let { it.seekTo(it.currentPosition + 10000L) }
            }
        }
    }
}
