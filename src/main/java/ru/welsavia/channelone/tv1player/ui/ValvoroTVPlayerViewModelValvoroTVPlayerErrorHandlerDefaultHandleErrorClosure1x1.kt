/*
 * Emits a ShowErrorDialog event on the model's _uiEvents, carrying the error id, the optional
 * individual code and the configuration's close-activity flag.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelValvoroTVPlayerErrorHandlerDefaultHandleErrorClosure1x1(
    private val model: ValvoroTVPlayerViewModel,
    private val errorId: ErrorId,
    private val individualErrorCode: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // isCloseActivityWhenNegative is read from playerConfiguration when invoke runs, not when
        // the closure is built.
        model._uiEvents.emit(
            PlayerUiEvent.ShowErrorDialog(
                errorId,
                individualErrorCode,
                model.playerConfiguration.isCloseActivityWhenNegative
            )
        )
    }
}
