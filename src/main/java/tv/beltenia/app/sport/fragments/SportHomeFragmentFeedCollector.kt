/*
 * Rebinds the last feed whenever the flow emits true and ignores false; every emitted value must
 * be a Boolean, or the cast throws.
 */
package tv.beltenia.app.sport.fragments

import kotlinx.coroutines.flow.FlowCollector

class SportHomeFragmentFeedCollector<T>(
    private val fragment: SportHomeFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isActive = value as Boolean
        if (isActive) {
            fragment.rebindLastFeed()
        }
    }
}
