package tv.beltenia.app.radio.list

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.radio.RadioRepository
import tv.beltenia.app.radio.RadioStation
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.tv.radio.RadioStationItem

/**
 * Shows the radio stations and marks the one the audio player is playing. The list is refreshed
 * by the repository while the view is attached.
 */
class RadioListPresenter(
    private val radioRepository: RadioRepository,
    private val audioPlayer: AudioPlayer,
) : BasePresenter<RadioListView>() {

    private var stationsJob: Job? = null
    private var stations: List<RadioStation>? = null
    private var playingStationId: String? = null

    private val playerCallback = object : AudioPlayer.Callback {
        override fun onStopPlayback() = updatePlayingStation()
        override fun onForbiddenListener() = Unit
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = updatePlayingStation()
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = updatePlayingStation()
    }

    override fun attachView(view: RadioListView) {
        super.attachView(view)
        audioPlayer.addCallback(playerCallback)
    }

    override fun detachView() {
        stationsJob?.cancel()
        stationsJob = null
        audioPlayer.removeCallback(playerCallback)
        super.detachView()
    }

    fun load(isRefresh: Boolean) {
        if (!isRefresh && stationsJob?.isActive == true) return
        stationsJob?.cancel()
        if (stations == null) view?.showLoading()
        stationsJob = viewModelScope.launch {
            // The repository's timer only refreshes later, so the list is asked for now.
            radioRepository.updateRadioStationsList()
            radioRepository.radioStationListFlow.collect { result ->
                result.onSuccess {
                    stations = it
                    showStations()
                }.onFailure {
                    view?.showError()
                }
            }
        }
    }

    private fun currentPlayingStationId(): String? =
        audioPlayer.currentRadioStationId.takeIf { audioPlayer.isPlaying }

    private fun updatePlayingStation() {
        val stationId = currentPlayingStationId()
        if (stationId == playingStationId) return
        playingStationId = stationId
        view?.setPlayingRadioStation(stationId)
    }

    private fun showStations() {
        val list = stations ?: return
        playingStationId = currentPlayingStationId()
        view?.showContent(
            playingStationId,
            list.map { RadioStationItem(it, it.id == playingStationId) },
        )
    }
}
