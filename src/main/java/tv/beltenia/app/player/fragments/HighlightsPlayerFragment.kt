package tv.beltenia.app.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.HighlightContentExtra
import tv.beltenia.app.player.models.HighlightPlaybackItem
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter

/**
 * Plays a highlight, then the next one of the playlist it was opened from.
 */
class HighlightsPlayerFragment : PlayerFragment() {

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_TITLE = "title"
        private const val ARG_PLAYLIST = "playlist"
        private const val STATE_CURRENT_ID = "current_id"

        fun create(id: String, title: String?, playlist: ArrayList<HighlightPlaybackItem>? = null) =
            HighlightsPlayerFragment().apply {
                arguments = bundleOf(ARG_ID to id, ARG_TITLE to title, ARG_PLAYLIST to playlist)
            }
    }

    internal val presenter: HighlightsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[HighlightsPlayerPresenter::class.java]
    }

    @Suppress("DEPRECATION")
    private val playlist: List<HighlightPlaybackItem>
        get() = requireArguments().getParcelableArrayList<HighlightPlaybackItem>(ARG_PLAYLIST).orEmpty()

    private lateinit var currentId: String

    private var currentTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        currentId = savedInstanceState?.getString(STATE_CURRENT_ID) ?: requireArguments().getString(ARG_ID).orEmpty()
        currentTitle = playlist.firstOrNull { it.id == currentId }?.name ?: requireArguments().getString(ARG_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        play(currentId, currentTitle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CURRENT_ID, currentId)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    private fun play(id: String, title: String?) {
        currentId = id
        currentTitle = title
        val index = playlist.indexOfFirst { it.id == id }
        setSubtitle(title)
        presenter.loadStream(
            Content(
                id = id,
                name = title,
                thumbnailUrl = playlist.getOrNull(index)?.thumbnail,
                hasPrevious = index > 0,
                hasNext = index != -1 && index < playlist.lastIndex,
                extra = HighlightContentExtra,
            )
        )
    }

    override fun onNextButtonClick() {
        val index = playlist.indexOfFirst { it.id == currentId }
        playlist.getOrNull(index + 1)?.takeIf { index != -1 }?.let { play(it.id, it.name) }
    }

    override fun onPreviousButtonClick() {
        val index = playlist.indexOfFirst { it.id == currentId }
        playlist.getOrNull(index - 1)?.let { play(it.id, it.name) }
    }

    override fun onPlaybackFinished() = onNextButtonClick()
}
