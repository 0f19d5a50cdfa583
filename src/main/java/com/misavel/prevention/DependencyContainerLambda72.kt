/*
 * With classId 0 it builds a DataSourceMonitor from the same seven container services that
 * DataSourceCheck takes. Otherwise it asks the captured LibraryFeedFragment's presenter to load
 * that fragment's libraryId with the flag true, and returns Unit.
 */
package com.misavel.prevention

import tv.beltenia.app.serials.presenters.LibraryFeedPresenter
import tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment

class DependencyContainerLambda72(
    val classId: Int,
    val captured: Any?,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        // classId selects which of the merged lambda bodies runs
        return when (classId) {
            0 -> {
                val container = captured as DependencyContainer
                DataSourceMonitor(
                    container.dataSource, container.eventsCounterManager, container.eventsManager,
                    container.configManager, container.resultHandler, container.eventCommonParametersManager,
                    container.preferencesManager
                )
            }
            else -> {
                val fragment = captured as LibraryFeedFragment
                // The presenter and libraryId are both read from the fragment at the moment invoke
                // runs, not when this object is created.
                val presenter: LibraryFeedPresenter = fragment.presenter
                presenter.load(fragment.libraryId, true)
                Unit
            }
        }
    }
}
