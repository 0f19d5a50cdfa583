/*
 * Adds the player's position to the presenter's VOD base timestamp and, for VOD content only,
 * sends the result to the callbacks and the metadata bus.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.MetadataStateBus

// Publishes the current VOD timeline position once per second.
class VideoPanelPresenterStartSeekbarUpdateClosure(
    private val presenter: VideoPanelPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop never exits on its own; it stops only when its coroutine is cancelled at the
        // delay.
        while (true) {
            val currentPosition = presenter.mVideoPlayer.currentPosition
            // For example, base 5000 plus position 2000 gives 7000.
            val time = presenter.vodBaseTimestamp + currentPosition
            if (presenter.mVideoPlayer.contentType is VideoPlayer.ContentType.VOD) {
                presenter.mCallbacks?.onTimeLineChanged(time)
                MetadataStateBus._metadataState.tryEmit(MetadataState.MetadataChanged(time))
            }
            delay(1000)
        }
    }
}
