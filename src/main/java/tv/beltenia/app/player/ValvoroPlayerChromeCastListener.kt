/*
 * Passes the cast service's availability report straight to the visibility of the player's media
 * route button, and does nothing while no button is attached.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.cast.ChromeCastIsAvailableListener
import tv.beltenia.app.base.extensions.setVisible

class ValvoroPlayerChromeCastListener(private val player: ValvoroPlayer) : ChromeCastIsAvailableListener {
    override fun onChromeCastIsAvailableListener(available: Boolean) {
        player.mediaRouteButton?.setVisible(available)
    }
}
