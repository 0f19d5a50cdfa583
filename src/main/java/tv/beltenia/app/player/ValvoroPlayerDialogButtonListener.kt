/*
 * Treats the negative button of the player's dialog as a press of the player's back button.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.player.DialogButtonListener

class ValvoroPlayerDialogButtonListener(private val player: ValvoroPlayer) :
        DialogButtonListener {
    override fun onNegativePressed() {
        player.backButtonClick()
    }
}
