/*
 * Publishes viewing state: update pushes a ViewingState, and getEventsFlow exposes the updates to
 * collectors as a Flow.
 */
package tv.beltenia.app.serials.contracts

import kotlinx.coroutines.flow.Flow
import tv.beltenia.app.serials.models.ViewingState

interface ViewingStatePublisherContract {
    fun update(data: ViewingState)
    fun getEventsFlow(): Flow<ViewingState>
}
