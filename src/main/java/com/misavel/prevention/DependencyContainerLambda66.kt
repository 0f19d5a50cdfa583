/*
 * With classId 0 it builds a StorageCheck from storageSource, a storageScanner and the shared
 * event, config, result and preference services, eight in total. Any other classId calls
 * applyPasswordVisibility(false) on the captured TvLoginPasswordFragment and returns Unit.
 */
package com.misavel.prevention

import tv.beltenia.app.tv.auth.fragments.TvLoginPasswordFragment

class DependencyContainerLambda66(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                StorageCheck(
                    container.storageSource, container.storageScanner, container.eventsCounterManager,
                    container.eventsManager, container.configManager, container.resultHandler,
                    container.eventCommonParametersManager, container.preferencesManager
                )
            }
            else -> {
                (captured as TvLoginPasswordFragment).applyPasswordVisibility(false)
                Unit
            }
        }
    }
}
