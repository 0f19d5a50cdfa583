/*
 * Serves two roles, depending on what the target is. As a ListenerSet event, it hands a
 * SimpleBasePlayer.State and each listener to a player helper. As a key intercept listener on the
 * stations row, it steers D-pad presses for the radio fragment and restarts the stations hide
 * timer.
 */
package tv.beltenia.app.tv.radio

import android.view.KeyEvent
import androidx.leanback.widget.BaseGridView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet

/** Key intercept listener for station navigation; also notifies a player listener of a player state */
class RadioPlayerKeyInterceptor(
    private val target: Any,
) : ListenerSet.Event<Player.Listener>, BaseGridView.OnKeyInterceptListener {
    override fun invoke(listener: Player.Listener) {
        SimpleBasePlayer.`$r8$lambda$6yfbf7PsNBd5dN0F_eNAuEBX2Nk`(target as SimpleBasePlayer.State, listener)
    }

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        val radioFragment = target as RadioPlayerFragment
        // Only key-down events are handled. Other actions pass through without restarting the hide
        // timer.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        radioFragment.restartStationsHideTimer()
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                radioFragment.showStations(false)
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Consuming left on the first station keeps focus inside the row.
                if (radioFragment.stationsView.selectedPosition <= 0) {
                    true
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val selectedPosition = radioFragment.stationsView.selectedPosition
                // This is the last index, not the count. With 5 stations it is 4, so right is
                // consumed at position 4 and focus cannot leave the row.
                val itemCount = radioFragment.stationsAdapter.size() - 1
                if (selectedPosition >= itemCount) {
                    true
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> true
            else -> {
                radioFragment.onInterceptInputEvent(event)
            }
        }
    }
}
