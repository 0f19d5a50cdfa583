/*
 * Shows or hides the controller's top, button and bottom layouts together when the toolbar asks,
 * and showing also rechecks the live button.
 */
package tv.beltenia.app.player.views

import android.view.View
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener

class ControlsVisibilityListener(private val view: ValvoroMediaControllerView) : ValvoroPlayerToolbarListener {

    override fun show() {
        view.topLayout.visibility = View.VISIBLE
        view.buttonsLayout.visibility = View.VISIBLE
        view.bottomLayout.visibility = View.VISIBLE

        view.updateLiveButtonVisibility()
    }

    override fun hide() {
        // While the quality popup is open, hide is ignored so the controls stay visible.
        if (view.activeQualityPopup?.isShowing == true) return

        view.topLayout.visibility = View.GONE
        view.buttonsLayout.visibility = View.GONE
        view.bottomLayout.visibility = View.GONE
    }
}
