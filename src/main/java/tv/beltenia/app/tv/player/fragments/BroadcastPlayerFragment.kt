package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import tv.beltenia.app.R
import tv.beltenia.app.player.contracts.BroadcastsPlayerContract
import tv.beltenia.app.player.models.BroadcastContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.presenters.BroadcastsPlayerPresenter
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event

/**
 * Plays a sport broadcast on Android TV.
 */
class BroadcastPlayerFragment : BasePlayerFragment(), BroadcastsPlayerContract.View {

    companion object {
        private const val ARG_BROADCAST_ID = "BROADCAST_ID_EXTRA"

        fun create(broadcastId: String) = BroadcastPlayerFragment().apply {
            arguments = bundleOf(ARG_BROADCAST_ID to broadcastId)
        }
    }

    internal val presenter: BroadcastsPlayerPresenter by lazy {
        ViewModelProvider(this, viewModelFactory)[BroadcastsPlayerPresenter::class.java]
    }

    private val broadcastId: String
        get() = requireArguments().getString(ARG_BROADCAST_ID).orEmpty()

    var broadcastDetails: BroadcastDetails? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        val details = broadcastDetails
        if (details != null) {
            content?.let(::init)
        } else {
            showLoading()
            presenter.loadBroadcastDetails(broadcastId)
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun loadStream(content: Content) {
        presenter.loadStream(content)
    }

    override fun showBroadcastDetails(broadcastDetails: BroadcastDetails, events: List<Event>) {
        this.broadcastDetails = broadcastDetails
        val name = broadcastDetails.shortName?.takeIf { it.isNotBlank() } ?: broadcastDetails.name
        setTitle(name)
        setSubtitle(broadcastDetails.event.name)
        init(
            Content(
                id = broadcastDetails.id ?: broadcastId,
                name = name,
                subtitle = broadcastDetails.event.name,
                extra = BroadcastContentExtra(broadcastDetails.startTime, broadcastDetails.endTime),
            )
        )
    }

    override fun showBroadcastDetailsLoadError() = showError(getString(R.string.player_error_details_load))

    override fun showBroadcastUnavailableError() = showError(getString(R.string.player_error_broadcast_unavailable))

    override fun showBroadcastFinishedError() = showError(getString(R.string.player_error_broadcast_finished))
}
