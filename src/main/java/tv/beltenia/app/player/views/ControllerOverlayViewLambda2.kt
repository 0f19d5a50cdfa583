/*
 * Chooses the click target by classId: 0 sends a menu click to the overlay callback, 1 submits
 * registration, 2 rewinds the book player, and any other value runs the score info close listener.
 */
package tv.beltenia.app.player.views

import android.view.View
import tv.beltenia.app.auth.fragments.RegisterPasswordFragment
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment
import tv.beltenia.app.sport.adapters.SportHomeAdapter

class ControllerOverlayViewLambda2(
    public val classId: Int,
    public val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> (captured as ControllerOverlayView).callback?.menuButtonClick()
            1 -> {
                val fragment = captured as RegisterPasswordFragment
                fragment.submitRegister()
            }
            2 -> {
                (captured as BookPlayerDialogFragment)
                    .audioPlayer.player?.let { it.seekTo(it.currentPosition - 10000L) }
            }
            else -> (captured as SportHomeAdapter.ScoreInfoViewHolder).onCloseListener.invoke()
        }
    }
}
