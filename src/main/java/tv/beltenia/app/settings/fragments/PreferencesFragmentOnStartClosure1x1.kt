/*
 * Ignores each collected Boolean and calls the fragment's update for every emitted value.
 */
package tv.beltenia.app.settings.fragments

import kotlinx.coroutines.flow.FlowCollector

class PreferencesFragmentOnStartClosure1x1(
    private val fragment: PreferencesFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.update()
    }
}
