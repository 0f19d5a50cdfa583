package ru.welsavia.channelone.tv1player.widget

import android.view.KeyEvent
import android.view.View

/**
 * Applies the selected seek position when the DPAD center or enter key is pressed.
 */
class LiveStreamControlsViewLambda7(val target: LiveStreamControlsView) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false so DPAD left and right still move the seek bar.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        // Commits the timestamp chosen while scrolling on TV, then ends tracking like a touch
        // release.
        target.seekBarListener?.invoke(target.newTargetTimestamp)
        target.actionsListener.onStopTrackingTouch()
        return true
    }
}
