/*
 * Holds the latest station list, or the load error, in a replaying shared flow. Fetching runs on a
 * timer only while that flow has collectors. updateRadioStationsList forces one fetch into the
 * same flow.
 */
package tv.beltenia.app.radio

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.utils.Timer

open class RadioRepository(private val appScope: CoroutineScope, private val radioApi: RadioApiContract) {

    /**
     * With replay = 1, each new collector gets the last result at once, so a screen that
     * subscribes late still sees the list.
     */
    val radioStationListFlow = MutableSharedFlow<Result<List<RadioStation>>>(replay = 1)

    private val updateTimer = Timer()

    /**
     * Loads the list now, without waiting for the next timer tick; a failure is emitted like the
     * timer's.
     */
    suspend fun updateRadioStationsList() {
        try {
            radioStationListFlow.emit(Result.success(radioApi.radioList().stations))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Unable to load radio list")
            radioStationListFlow.emit(Result.failure(e))
        }
    }

    init {
        // This runs after updateTimer is set, since property initializers and init blocks run in
        // declaration order. subscriptionCount starts at 0, so the first value stops the timer.
        appScope.launch {
            radioStationListFlow.subscriptionCount.collect {
                Timber.d("RadioRepository radioStationListFlow subscriptionCount = $it")
                if (it == 0) {
                    updateTimer.stop()
                } else {
                    updateTimer.start(30000) {
                        appScope.launch {
                            try {
                                val stations = radioApi.radioList().stations
                                radioStationListFlow.emit(Result.success(stations))
                                Timber.d("Radio stations updated")
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to load radio list")
                                radioStationListFlow.emit(Result.failure(e))
                            }
                        }
                    }
                }
            }
        }
    }

}
