package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.player.contracts.SerialsPlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.presenters.SerialsPlayerPresenter
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.models.isTvodPack

/**
 * Plays an episode of a serial (or a film) on Android TV and goes on with the next episode when
 * auto-play is on; the viewing position is published when playback stops.
 */
class SerialPlayerFragment : BasePlayerFragment(), SerialsPlayerContract.View {

    companion object {
        private const val ARG_SERIAL_ID = "SERIAL_ID_EXTRA"
        private const val ARG_EPISODE_ID = "EPISODE_ID_EXTRA"
        private const val STATE_EPISODE_ID = "STATE_EPISODE_ID"

        fun create(serialId: String, episodeId: String?) = SerialPlayerFragment().apply {
            arguments = bundleOf(ARG_SERIAL_ID to serialId, ARG_EPISODE_ID to episodeId)
        }
    }

    @Inject
    lateinit var viewingStatePublisher: ViewingStatePublisherContract

    internal val presenter: SerialsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[SerialsPlayerPresenter::class.java]
    }

    private val serialId: String
        get() = requireArguments().getString(ARG_SERIAL_ID).orEmpty()

    private var episodeId: String? = null

    private var serialDetails: SerialDetails? = null

    private val episodes: List<Pair<Season, Episode>>
        get() = serialDetails?.seasons.orEmpty().flatMap { season -> season.episodes.map { season to it } }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        episodeId = savedInstanceState?.getString(STATE_EPISODE_ID) ?: requireArguments().getString(ARG_EPISODE_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        if (serialDetails == null) {
            showLoading()
            presenter.loadSerialDetails(serialId, false)
        } else {
            content?.let(::init)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_EPISODE_ID, episodeId)
    }

    override fun onPause() {
        publishViewingState()
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun loadStream(content: Content) {
        presenter.loadStream(content)
    }

    override fun showSerialDetails(serialDetails: SerialDetails) {
        this.serialDetails = serialDetails
        setTitle(serialDetails.name)
        // Without an episode the one the user stopped at plays, else the first.
        val start = episodes.firstOrNull { it.second.id == episodeId }
            ?: ViewingState.from(serialDetails)?.let { state -> episodes.firstOrNull { it.second.id == state.episode.id } }
            ?: episodes.firstOrNull()
        if (start == null) {
            showNotFoundError()
            return
        }
        play(start.first, start.second)
    }

    override fun showSerialDetailsLoadError() = showError(getString(R.string.player_error_details_load))

    private fun play(season: Season, episode: Episode) {
        val details = serialDetails ?: return
        episodeId = episode.id
        val index = episodes.indexOfFirst { it.second.id == episode.id }
        setSubtitle(if (details.isSerial) episode.name else null)
        init(
            Content(
                id = episode.id,
                name = details.name,
                subtitle = episode.name,
                coverUrl = details.thumbnail,
                hasPrevious = index > 0,
                hasNext = index != -1 && index < episodes.lastIndex,
                extra = SerialContentExtra(
                    isSerial = details.isSerial,
                    serialId = details.id,
                    seasonName = season.name,
                    episode = episode,
                    lastPositionMs = episode.position * 1000L,
                    isTvod = details.library.isTvodPack(),
                    premierId = episode.premierId,
                    pack = details.pack,
                    ageRestriction = details.ageRestriction?.restriction,
                ),
            )
        )
    }

    private fun publishViewingState() {
        val details = serialDetails ?: return
        val (season, episode) = episodes.firstOrNull { it.second.id == episodeId } ?: return
        val positionMs = getCurrentPosition() ?: return
        viewingStatePublisher.update(ViewingState(details.id, season.name, episode, (positionMs / 1000).toInt()))
    }

    override fun playNextContent() {
        super.playNextContent()
        val index = episodes.indexOfFirst { it.second.id == episodeId }
        if (index == -1) return
        publishViewingState()
        dispose(false)
        episodes.getOrNull(index + 1)?.let { (season, episode) -> play(season, episode) }
    }

    override fun playPreviousContent() {
        super.playPreviousContent()
        val index = episodes.indexOfFirst { it.second.id == episodeId }
        publishViewingState()
        dispose(false)
        episodes.getOrNull(index - 1)?.let { (season, episode) -> play(season, episode) }
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        if (preferences.tvIsAutoPlay) playNextContent()
    }
}
