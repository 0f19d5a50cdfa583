/*
 * Player view contract for IVI playback that extends the shared player view with a callback for
 * loaded serial details.
 */
package tv.beltenia.app.tv.player.ivi

import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.serials.models.SerialDetails

interface IviPlayerContract {

    interface View : PlayerContract.View {
        fun showSerialDetails(details: SerialDetails)
    }
}
