package tv.beltenia.app.player.services

import kotlinx.coroutines.flow.FlowCollector

/** Reloads the stream of the current content on every emitted value. */
class PlaybackServiceOnCreateClosure2x1(
    private val service: PlaybackService
) : FlowCollector<Boolean> {

    /**
     * The emitted value is ignored; every emission reloads whatever content is current at that
     * moment.
     */
    override suspend fun emit(value: Boolean) {
        service.loadContentStream(service.contentProvider.current)
    }
}
