package tv.beltenia.app.serials

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.ViewingState

/**
 * Hands the viewing progress reported by the players to every screen that shows it. Only new
 * events are delivered; when collectors lag, the oldest pending events are dropped.
 */
class ViewingStatePublisher : ViewingStatePublisherContract {

    private val events = MutableSharedFlow<ViewingState>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun update(data: ViewingState) {
        events.tryEmit(data)
    }

    override fun getEventsFlow(): Flow<ViewingState> = events.asSharedFlow()
}
