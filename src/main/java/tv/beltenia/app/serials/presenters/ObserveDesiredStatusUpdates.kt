/*
 * Refreshes the continue-watching status once, then again on every desired-status update until the
 * calling coroutine is cancelled.
 */
package tv.beltenia.app.serials.presenters

import kotlinx.coroutines.flow.asSharedFlow

suspend fun SerialDetailsPresenter.observeDesiredStatusUpdates() {
    updateContinueWatchingStatus()
    serialsDetailsRepository.desiredStatusUpdates.asSharedFlow()
        .collect(
            DesiredStatusCollector(this)
        )
}
