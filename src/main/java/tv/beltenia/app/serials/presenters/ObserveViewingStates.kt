/*
 * Forwards every viewing-state event to the presenter through ViewingStateCollector.
 */
package tv.beltenia.app.serials.presenters

suspend fun SerialDetailsPresenter.observeViewingStates() =
    viewingStatePublisher.getEventsFlow().collect(
        ViewingStateCollector(this)
    )
