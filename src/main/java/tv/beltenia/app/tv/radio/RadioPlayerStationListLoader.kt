/*
 * Asks the fragment's repository to refresh stations, then collects the station flow and rebuilds
 * the adapter items after each emission, flagging the station whose id matches the player's
 * attached media item.
 */
package tv.beltenia.app.tv.radio

import kotlinx.coroutines.flow.asSharedFlow

internal class RadioPlayerStationListLoader(private val fragment: RadioPlayerFragment) {
    suspend fun load() = with(fragment) {
        radioRepository.updateRadioStationsList()

        radioRepository.radioStationListFlow.asSharedFlow()
            .collect {
                stationsAdapter.items = it.map {
                    RadioStationItem(
                        radioStation = it,
                        isPlaying = it.id == playerService?.attachedMediaItem?.mediaId
                    )
                }

                updateStations()
            }
    }
}
