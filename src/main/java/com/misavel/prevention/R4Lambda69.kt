/*
 * A no-argument function whose action is picked by classId: 0 builds a ConnectionsHandler from a
 * ServiceContainer, 1 returns a PaymentFragment's view model factory, and any other value
 * dismisses the sport score banner in a SportHomeFragment. The first field is cast to whatever
 * type the branch expects, so a mismatched classId and first fails with a ClassCastException only
 * when invoked.
 */
package com.misavel.prevention

import tv.beltenia.app.payment.fragments.PaymentFragment
import tv.beltenia.app.sport.adapters.SportHomeAdapter
import tv.beltenia.app.sport.fragments.SportHomeFragment

class R4Lambda69(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    override fun invoke(): Any = when (classId) {
        0 -> {
            val eventsFlusher = (first as ServiceContainer).run {
                // The container's emulatorDetector lazy value is cast to CommandRunner and wrapped
                // in a NetstatCommandRunner; the other dependencies come straight from the
                // container.
                ConnectionsHandler(
                    clock,
                    NetstatCommandRunner(emulatorDetector.value as CommandRunner),
                    storage,
                    eventsCounterManager,
                    eventsManager,
                    configManager,
                    preferencesManager,
                    resultHandler,
                    eventCommonParametersManager
                )
            }
            eventsFlusher
        }

        1 -> {
            val viewModelProviderFactory = (first as PaymentFragment).viewModelFactory
            viewModelProviderFactory
        }

        else -> {
            val f = first as SportHomeFragment
            with(f) {
                preferences.setSportScoreBannerDismissed()

                // remove score info item
                val index = sportHomeAdapter.differ.currentList.indexOfFirst { it is SportHomeAdapter.Item.ScoreInfo }
                // indexOfFirst gives -1 when no ScoreInfo item is in the list, so the adapter is
                // left untouched in that case.
                if (index != -1) {
                    // The differ's current list is read-only, so a mutable copy is edited and
                    // handed back through setItems with a null second argument.
                    val newList = sportHomeAdapter.differ.currentList.toMutableList()
                    newList.removeAt(index)
                    sportHomeAdapter.setItems(newList, null)
                }
            }
            // Unit keeps every branch returning a value for the shared result type.
            Unit
        }
    }
}
