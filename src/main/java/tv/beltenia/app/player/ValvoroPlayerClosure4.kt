/*
 * Routes a dialog's negative button press to the player's back-button handling.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.player.DialogButtonListener

class ValvoroPlayerClosure4(private val player: ValvoroPlayer) : DialogButtonListener {
    override fun onNegativePressed() {
        player.backButtonClick()
    }
}
