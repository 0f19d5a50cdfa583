/*
 * On each emitted signal, sets the visibility of several preference rows from the fragment's
 * features manager and then refreshes the notification state.
 */
package tv.beltenia.app.settings.fragments

import kotlinx.coroutines.flow.FlowCollector
import tv.beltenia.app.base.extensions.setVisible

class PreferencesFragmentOnStartClosure2x1(
    private val fragment: PreferencesFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Emissions that arrive while the fragment has no view are dropped, because the rows being
        // updated belong to that view.
        if (fragment.view == null) {
            return
        }
        val features = fragment.featuresManager.features
        fragment.binding.subscriptionsPreferenceView.setVisible(features.isHavePurchasedSubscriptions)
        fragment.binding.myBroadcastsPreferenceView.setVisible(features.isHavePurchasedBroadcasts)
        // The update row is shown only when update is non-null and hasUpdate is true.
        fragment.binding.updatePreferenceView.setVisible(fragment.featuresManager.update?.hasUpdate == true)
        fragment.binding.satelliteCustomersPreferenceView.setVisible(features.isHaveSat)
        fragment.binding.adultPreferenceView.setVisible(features.isHaveAdult)
        fragment.updateNotificationsState()
    }
}
