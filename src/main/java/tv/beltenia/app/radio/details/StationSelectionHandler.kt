package tv.beltenia.app.radio.details

import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.radio.RadioStation

/**
 * Restarts playback only when a different station is tapped, logging PLAYER as the source.
 */
internal class StationSelectionHandler(private val fragment: RadioPlayerDialogFragment) : (RadioStation) -> Unit {
    override fun invoke(station: RadioStation) {
        // Selecting the station that is already loaded resumes it instead of restarting it
        when (fragment.audioPlayer.currentRadioStationId) {
            // The stored station id matches the tapped one, so playback resumes under the PLAYER
            // source.
            station.id ->
                fragment.audioPlayer.resumeInternal(YandexMetrica.RadioPlaybackSource.PLAYER, true)

            else ->
                fragment.audioPlayer.start(station.id, YandexMetrica.RadioPlaybackSource.PLAYER)
        }
    }
}
