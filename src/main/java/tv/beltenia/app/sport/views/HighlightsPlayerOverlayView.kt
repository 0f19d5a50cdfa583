/*
 * Shows a dimmed overlay over the player with a horizontal card list of one broadcast's
 * highlights, and lets the user pick a highlight or close the overlay. The host calls load with a
 * highlight id, and the injected presenter answers through showLoading, setBroadcastDetails,
 * setBroadcastHighlights or showError. highlightId, highlights and hasError carry state between
 * these calls: they decide whether load fetches, retries or only marks the playing card.
 * getHighlightPlaylist turns the stored list into playback items.
 */
package tv.beltenia.app.sport.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.databinding.ViewHighlightsPlayerOverlayBinding
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.player.models.HighlightPlaybackItem
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.adapters.HighlightDetailsAdapter
import tv.beltenia.app.sport.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter
import tv.beltenia.app.sport.utils.sortedByMatchMinute

@SuppressLint("ViewConstructor")
class HighlightsPlayerOverlayView(context: Context) :
    BaseMvpFrameLayout<HighlightDetailsContract.View, HighlightDetailsContract.Presenter>(context, null),
    HighlightDetailsContract.View,
    PlayerContainerContract.OverlayView {

    /**
     * Passing this as parent attaches the inflated layout straight to this frame layout.
     */
    private val binding = ViewHighlightsPlayerOverlayBinding.inflate(LayoutInflater.from(context), this)

    private val detailsAdapter = HighlightDetailsAdapter(context).apply {
        showHighlightsAsCard = true
        usePlayerColors = true
        // The view's listener is read at click time, so it can be set after construction.
        onHighlightClickListener = {
            this@HighlightsPlayerOverlayView.onHighlightClickListener?.invoke(it)
        }
    }

    @Inject
    lateinit var mPresenter: HighlightDetailsPresenter

    override val presenter: HighlightDetailsContract.Presenter
        get() = mPresenter

    var onHighlightClickListener: ((Highlight) -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    override fun onAuthStateChanged() {}

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // A reconnect only refetches after a failed load, and it forces the fetch.
        if (isConnected && hasError) loadInternal(force = true)
    }

    /**
     * Stays empty until load or setHighlights runs, and loadInternal does nothing while it is
     * empty.
     */
    private var highlightId = ""
    private var highlights: List<Highlight> = emptyList()
    private var hasError = false

    init {
        // Injection must come first, because presenter reads the lateinit mPresenter.
        App.component.inject(this)

        setBackgroundResource(R.color.black_50)

        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceDecoration(context.dip(12), 0, false))
                adapter = detailsAdapter
            }

            loadingStateView.apply {
                setTintColor(getColorCompat(R.color.white))
                setOnRefreshListener { loadInternal(force = true) }
            }

            closeButton.setOnClickListener { onCloseClickListener?.invoke() }

            // A tap on the dimmed backdrop closes the overlay just as the close button does.
            setOnClickListener { onCloseClickListener?.invoke() }
        }
    }

    /**
     * Example: load("a") on a fresh view fetches "a"; a second load("a") only marks "a" as
     * playing; after a failure, load("a") refetches with force.
     */
    fun load(highlightId: String) {
        if (this.highlightId != highlightId) {
            this.highlightId = highlightId
            FirebaseCrashlytics.getInstance().log("HighlightsPlayerOverlayView = [Load for: highlightId=$highlightId]")
            loadInternal(force = false)
        } else if (hasError) {
            loadInternal(force = true)
        } else {
            this.highlightId = highlightId

            FirebaseCrashlytics.getInstance().log("HighlightsPlayerOverlayView = [Do not load, set selected for: highlightId=$highlightId]")
            detailsAdapter.setPlayingHighlight(highlightId)
        }
    }

    private fun loadInternal(force: Boolean) {
        // showFullError = true makes the presenter report failures through showError, which shows
        // a retry button.
        if (highlightId.isNotEmpty()) presenter.loadDetails(highlightId, force, showFullError = true)
    }

    fun getHighlightPlaylist(): List<HighlightPlaybackItem> = highlights.map(Highlight::toPlaybackItem)

    /**
     * The default empty id means the next load call fetches again for any non-empty id.
     */
    fun setHighlights(highlights: List<Highlight>, highlightId: String = "") {
        this.highlights = highlights.sortedByMatchMinute()
        this.highlightId = highlightId
        // Hides any error or spinner left over from the presenter, since this list comes from the
        // caller.
        hasError = false

        with(binding) {
            loadingStateView.setLoading(false)
            contentLayout.visible()
        }

        detailsAdapter.setHighlights(highlights)
    }

    /**
     * The overlay ignores the details payload and uses only the broadcast callbacks.
     */
    override fun setDetails(details: HighlightDetails) {}

    override fun setBroadcastDetails(details: BroadcastDetails) {
        detailsAdapter.setBroadcastDetails(details)
    }

    override fun setBroadcastHighlights(highlights: List<Highlight>) {
        this.highlights = highlights.sortedByMatchMinute()

        with(binding) {
            loadingStateView.setLoading(false)
            contentLayout.visible()
        }

        detailsAdapter.setHighlights(highlights)

        // Once the presenter delivers the list, the card matching the requested id is marked as
        // playing.
        detailsAdapter.setPlayingHighlight(highlightId)
    }

    override fun showError() {
        // load and onNetworkStateChanged read this flag to decide on a forced retry.
        hasError = true
        with(binding) {
            loadingStateView.setError(R.string.screen_loading_failed_description,
                R.string.page_loading_failed_title,
                showButton = true
            )
            contentLayout.gone()
        }
    }

    override fun showLoading() {
        // A new request clears the error flag, so a reconnect during loading won't fire a second
        // fetch.
        hasError = false
        with(binding) {
            loadingStateView.setLoading(true)
            contentLayout.gone()
        }
    }
}
