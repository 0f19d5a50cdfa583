/*
 * Collects a Boolean flow and, on every emission, rebuilds the primary action from the fragment's
 * current details.
 */
package tv.beltenia.app.sport.fragments

import kotlinx.coroutines.flow.FlowCollector

class SportBroadcastDetailsFragmentOnViewCreated41<T>(
    private val fragment: SportBroadcastDetailsFragment
) : FlowCollector<Boolean> {
    /**
     * The emitted value itself is not read, so true and false trigger the same rebuild.
     */
    override suspend fun emit(value: Boolean) {
        val currentDetails = fragment.currentDetails
        if (currentDetails != null) {
            fragment.setupPrimaryAction(currentDetails)
        }
    }
}
