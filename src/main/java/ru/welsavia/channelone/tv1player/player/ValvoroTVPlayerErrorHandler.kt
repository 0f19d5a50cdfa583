/*
 * Contract for receiving a player error identifier with an optional message.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.ErrorId

interface ValvoroTVPlayerErrorHandler {
    fun handleError(errorId: ErrorId, message: String?)
}
