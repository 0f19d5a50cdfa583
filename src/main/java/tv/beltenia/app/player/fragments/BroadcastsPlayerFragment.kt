package tv.beltenia.app.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.player.contracts.BroadcastsPlayerContract
import tv.beltenia.app.player.models.BroadcastContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.BroadcastPlayerPreview
import tv.beltenia.app.sport.models.Event

/**
 * Plays a sport broadcast. The card's preview, when given, titles the screen until the details
 * arrive.
 */
class BroadcastsPlayerFragment : PlayerFragment(), BroadcastsPlayerContract.View {

    companion object {
        private const val ARG_BROADCAST_ID = "broadcast_id"
        private const val ARG_PREVIEW = "preview"

        fun create(broadcastId: String, preview: BroadcastPlayerPreview? = null) = BroadcastsPlayerFragment().apply {
            arguments = bundleOf(ARG_BROADCAST_ID to broadcastId, ARG_PREVIEW to preview)
        }
    }

    internal val presenter: BroadcastsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[BroadcastsPlayerPresenter::class.java]
    }

    private val broadcastId: String
        get() = requireArguments().getString(ARG_BROADCAST_ID).orEmpty()

    @Suppress("DEPRECATION")
    private val preview: BroadcastPlayerPreview?
        get() = requireArguments().getParcelable(ARG_PREVIEW)

    var broadcastDetails: BroadcastDetails? = null
        private set

    var events: List<Event> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        preview?.let { setSubtitle(it.name) }
        showLoading()
        presenter.loadBroadcastDetails(broadcastId)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showBroadcastDetails(broadcastDetails: BroadcastDetails, events: List<Event>) {
        this.broadcastDetails = broadcastDetails
        this.events = events
        val name = broadcastDetails.shortName?.takeIf { it.isNotBlank() } ?: broadcastDetails.name
        setSubtitle(name)
        presenter.loadStream(
            Content(
                id = broadcastDetails.id ?: broadcastId,
                name = name,
                subtitle = broadcastDetails.event.name,
                extra = BroadcastContentExtra(broadcastDetails.startTime, broadcastDetails.endTime),
            )
        )
    }

    override fun showBroadcastDetailsLoadError() = showMessage(R.string.player_error_details_load)

    override fun showBroadcastUnavailableError() = showMessage(R.string.player_error_broadcast_unavailable)

    override fun showBroadcastFinishedError() = showMessage(R.string.player_error_broadcast_finished)
}
