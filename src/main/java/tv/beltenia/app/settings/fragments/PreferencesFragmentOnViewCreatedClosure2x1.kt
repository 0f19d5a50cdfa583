/*
 * Shows the fragment's unfinished-purchase view only while the collected flow emits true.
 */
package tv.beltenia.app.settings.fragments

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFragmentOnViewCreatedClosure2x1(private val fragment: PreferencesFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Does nothing while the fragment's binding is null.
        fragment._binding?.unfinishedPurchasePreferenceView?.isVisible = value
    }
}
