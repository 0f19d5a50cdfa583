/*
 * Collects station list results into the radio fragment. A success replaces its stations and
 * refreshes the row, while a failure keeps the previous list.
 */
package tv.beltenia.app.tv.radio

import kotlin.Result
import kotlinx.coroutines.flow.FlowCollector
import tv.beltenia.app.radio.RadioStation

/** Flow collector for station updates; failed results are ignored */
class RadioStationsCollector(
    private val outer: RadioPlayerFragment,
) : FlowCollector<Result<List<RadioStation>>> {
    override suspend fun emit(value: Result<List<RadioStation>>) {
        value.getOrNull()?.let { stations ->
            outer.stations = stations
            outer.updateStations()
        }
    }
}
