/*
 * Handles a click in a way that depends on classId. For 0 it opens a playback speed chooser under
 * the speed button, but only if the overlay has speeds to offer. Any other value pops the captured
 * registration fragment's back stack.
 */
package tv.beltenia.app.player.views

import android.view.View
import com.misavel.prevention.H6Lambda4
import java.lang.ref.WeakReference
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.RegisterPasswordFragment
import tv.beltenia.app.base.extensions.popCurrentBackStack
import tv.beltenia.app.player.popup.PlayerPopup
import tv.beltenia.app.player.popup.PlayerPopupAdapter

class ControllerOverlayViewLambda1(
    public val classId: Int,
    public val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (classId == 0) {
            val overlay = captured as ControllerOverlayView
            if (overlay.availablePlaybackSpeeds.isNotEmpty()) {
                // Clears the current popup and removes pending 101 messages from the overlay's
                // handler before the new chooser opens.
                overlay.dismissActivePopup()
                overlay.localHandler.removeMessages(101)
                // Selection is checked by identity (===), so only the exact instance held in
                // selectedPlaybackSpeed is marked, not an equal copy.
                val items = overlay.availablePlaybackSpeeds.map { speed ->
                    PlayerPopupAdapter.Item(speed.titleRes, speed === overlay.selectedPlaybackSpeed, speed)
                }
                val popup = PlayerPopup(
                    overlay.context,
                    R.string.playback_speed_title,
                    items,
                    H6Lambda4(1, overlay),
                    ControllerOverlayViewLambda20(overlay)
                )
                val window = popup.show(overlay.binding.playbackSpeedButton)
                // Held weakly, so the overlay's reference does not keep the popup window alive.
                overlay.activePopup = WeakReference(window)
            }
            return
        }
        val fragment = captured as RegisterPasswordFragment
        fragment.popCurrentBackStack()
    }
}
