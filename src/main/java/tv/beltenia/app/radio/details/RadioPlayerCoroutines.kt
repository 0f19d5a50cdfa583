/*
 * Starts two coroutines in the caller's scope. One refreshes the volume slider from the system
 * volume every 500 ms. The other asks the repository to update the station list, then collects its
 * shared flow, storing and displaying each successful list. Neither loop ends by itself, so both
 * run until the scope is cancelled.
 */
package tv.beltenia.app.radio.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

// Keeps the volume slider in sync with the system volume
private suspend fun RadioPlayerDialogFragment.refreshVolumeSeekbarLoop() {
    while (true) {
        refreshVolumeSeekbar()
        delay(500)
    }
}

private suspend fun RadioPlayerDialogFragment.loadRadioStations() {
    val radioRepositoryLocal = radioRepository
    radioRepositoryLocal.updateRadioStationsList()
    radioRepositoryLocal.radioStationListFlow.asSharedFlow().collect {
        // Failed results are skipped
        val list = it.getOrNull()
        if (list != null) {
            stations = list
            updateStations()
        }
    }
}

internal fun RadioPlayerDialogFragment.launchRadioJobs(scope: CoroutineScope) {
    scope.launch {
        refreshVolumeSeekbarLoop()
    }

    scope.launch {
        loadRadioStations()
    }
}
