/*
 * Records every viewing-state event on the presenter but updates the view only for events that
 * match the serial currently shown.
 */
package tv.beltenia.app.serials.presenters

import kotlinx.coroutines.flow.FlowCollector
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.models.ViewingState

class ViewingStateCollector(
    private val presenter: SerialDetailsPresenter
) : FlowCollector<ViewingState> {
    override suspend fun emit(value: ViewingState) {
        // This is stored before the id check, so states for other serials are kept too.
        presenter.latestViewingState = value
        if (value.serialId == presenter.serialDetails?.id) {
            presenter.view?.updateViewingState(value)
        }
    }
}
