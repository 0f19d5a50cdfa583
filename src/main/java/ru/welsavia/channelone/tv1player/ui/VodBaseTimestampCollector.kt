/*
 * Flow collector that sets the presenter's VOD base timestamp to each program's start time scaled
 * by 1000, for example a start of 60 becomes 60000.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.welsavia.channelone.tv1player.epg.model.Program

class VodBaseTimestampCollector<T> (
    private val viewModel: ValvoroTVPlayerViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a Program makes this cast throw ClassCastException.
        val program = value as Program
        // When videoPanelPresenter is null, the value is dropped.
        viewModel.videoPanelPresenter?.vodBaseTimestamp = program.period.startTime * 1000
    }
}
