/*
 * Shows the details panel beside a highlight player, listing the highlight's details and the
 * related broadcast's details and highlights in one recycler list. load(id) stores the id and asks
 * the presenter to load details once a view exists, and the presenter answers through showLoading,
 * showError, setDetails, setBroadcastDetails and setBroadcastHighlights. Each time setDetails or
 * setBroadcastHighlights runs while both the highlight details and the highlight list are held,
 * the loaded listener gets both, and showError fires the error listener. Long presses open an
 * ActionsPopup that either plays a highlight through the click listener or opens a broadcast.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import tv.beltenia.app.App
import tv.beltenia.app.DaggerAppComponent
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.FragmentSportPlayerDetailsBinding
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.HighlightDetailsAdapter
import tv.beltenia.app.sport.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.models.toPlayerPreview
import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter
import tv.beltenia.app.sport.utils.sortedByMatchMinute

class HighlightsPlayerDetailsFragment :
    BaseMvpFragment<HighlightDetailsContract.View, HighlightDetailsContract.Presenter>(), HighlightDetailsContract.View, PlayerContainerContract.DetailsFragment {

    lateinit var preferences: PreferencesContract

    lateinit var remindersRepository: RemindersRepository

    /**
     * Created lazily by the viewModels delegate with viewModelFactory, so the presenter is a
     * ViewModel tied to this fragment and survives configuration changes.
     */
    override val presenter: HighlightDetailsContract.Presenter by viewModels<HighlightDetailsPresenter> {
        viewModelFactory
    }

    private var _binding: FragmentSportPlayerDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var detailsAdapter: HighlightDetailsAdapter

    /**
     * Kept so onDestroyView can dismiss whichever popup was opened last.
     */
    internal var actionsPopup: ActionsPopup? = null

    /**
     * Taken from setDetails. It stays null until details arrive, and openBroadcast treats null
     * like false, so the broadcast details screen opens instead of the player.
     */
    private var currentBroadcastPurchased: Boolean? = null
    /**
     * Set by showError and cleared by showLoading; load and onNetworkStateChanged retry only while
     * it is true.
     */
    private var hasError: Boolean = false

    /**
     * Empty means nothing has been requested yet, and loadInternal does nothing while it stays
     * empty.
     */
    private var highlightId: String = ""

    /**
     * Both values are held so the loaded listener can fire with the pair, whichever of setDetails
     * or setBroadcastHighlights arrives last.
     */
    private var playbackDetails: HighlightDetails? = null
    private var playbackHighlights: List<Highlight>? = null

    var onHighlightClickListener: ((Highlight) -> Unit)? = null
    var onPlaybackDetailsLoadedListener: ((HighlightDetails, List<Highlight>) -> Unit)? = null
    var onPlaybackDetailsLoadErrorListener: (() -> Unit)? = null

    /**
     * Dependencies are assigned before super.onCreate, so viewModelFactory is already set if the
     * presenter is first read during it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast reaches the generated component's providers and throws ClassCastException if
        // App.component is another type.
        val component = App.component as DaggerAppComponent.AppComponentImpl
        viewModelFactory = component.viewModelFactory()
        preferences = component.preferencesProvider.get()
        remindersRepository = component.provideRemindersRepositoryProvider.get()
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSportPlayerDetailsBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        detailsAdapter = HighlightDetailsAdapter(requireContext(), preferences::getIsShowScore)
        binding.recyclerView.adapter = detailsAdapter
        // A refresh from the loading or error state forces a reload instead of a cached one.
        binding.loadingStateView.onRefreshListener = { loadInternal(true) }
        detailsAdapter.onHighlightClickListener = { onHighlightClickListener?.invoke(it) }
        // The broadcast action here uses currentBroadcastPurchased, the purchase state of the
        // current highlight's broadcast, not of the pressed item.
        detailsAdapter.onHighlightLongClickListener = { anchorView, highlight, broadcastId ->
            actionsPopup = ActionsPopup(
                parent = anchorView,
                actions = listOf(
                    ActionsPopup.Action(
                        titleRes = R.string.watch_highlight,
                        onClick = { onHighlightClickListener?.invoke(highlight) },
                    ),
                    ActionsPopup.Action(
                        titleRes = R.string.watch_broadcast,
                        onClick = { openBroadcast(broadcastId, currentBroadcastPurchased) },
                    ),
                ),
            )
        }
        // Only the id is passed, so isPurchased stays null and this click always opens the
        // broadcast details screen, never the player.
        detailsAdapter.onBroadcastClickListener = { openBroadcast(it?.id) }
        detailsAdapter.onBroadcastLongClickListener = ::showRelatedBroadcastActions

        binding.loadingStateView.setLoading(true)

        // If load ran before the view existed, the id is already stored, and this call is where
        // the request is first sent.
        loadInternal(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionsPopup?.dismiss()
        actionsPopup = null
        _binding = null
    }

    /**
     * The adapter is detached and the view pool cleared so rows are inflated again with the new
     * configuration's resources. The scroll state is saved first and restored after the next
     * layout, but only if the view still exists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        _binding?.recyclerView?.apply {
            val layoutManager = layoutManager
            val layoutState = layoutManager?.onSaveInstanceState()
            adapter = null
            recycledViewPool.clear()
            adapter = detailsAdapter
            post {
                if (_binding != null) {
                    this@apply.layoutManager?.onRestoreInstanceState(layoutState)
                }
            }
        }
    }

    override fun onAuthStateChanged() {
        // Do nothing
    }

    /**
     * Retries after reconnecting only when the last load failed and an id is known.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected && hasError && highlightId.isNotEmpty()) {
            loadInternal(true)
        }
    }

    private fun showRelatedBroadcastActions(anchorView: View, broadcast: Broadcast) {
        actionsPopup = ActionsPopup(
            parent = anchorView,
            actions = listOf(
                ActionsPopup.Action(
                    titleRes = R.string.watch_broadcast,
                    onClick = { openBroadcast(broadcast.id, broadcast.isPurchased, broadcast) },
                ),
            ),
        )
    }

    /**
     * With a null id nothing happens. Only isPurchased == true opens the player, with a preview
     * when the Broadcast object is given. False or null opens the broadcast details screen.
     */
    internal fun openBroadcast(
        broadcastId: String?,
        isPurchased: Boolean? = null,
        broadcast: Broadcast? = null,
    ) {
        val broadcastId = broadcastId ?: return
        if (isPurchased == true) {
            getMainActivity()?.showPlayerFragment(
                fragment = if (broadcast != null) {
                    BroadcastsPlayerFragment.create(broadcastId, broadcast.toPlayerPreview())
                } else {
                    BroadcastsPlayerFragment.create(broadcastId)
                },
            )
        } else {
            getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcastId))
        }
    }

    override fun setBroadcastDetails(details: BroadcastDetails) {
        detailsAdapter.apply {
            broadcastDetails = details
            rebuildItems()
        }
    }

    /**
     * The unsorted list is kept for the listener and the adapter gets it sorted by match minute.
     * setPlayingHighlight runs after rebuildItems to mark the current id in the new rows.
     */
    override fun setBroadcastHighlights(highlights: List<Highlight>) {
        playbackHighlights = highlights
        detailsAdapter.apply {
            this.highlights = highlights.sortedByMatchMinute()
            rebuildItems()
            setPlayingHighlight(this@HighlightsPlayerDetailsFragment.highlightId)
        }
        playbackDetails?.let { details ->
            playbackHighlights?.let { highlights ->
                onPlaybackDetailsLoadedListener?.invoke(details, highlights)
            }
        }
    }

    override fun setDetails(details: HighlightDetails) {
        playbackDetails = details
        currentBroadcastPurchased = details.broadcast.isPurchased
        binding.loadingStateView.setLoading(false)
        binding.recyclerView.visible()
        // When the details belong to a different broadcast, that broadcast's details and
        // highlights are cleared so its rows are not shown with the new highlight. On the first
        // call, adapter details are null, so the comparison is unequal and the clearing is a
        // no-op.
        if (detailsAdapter.details?.broadcast?.id != details.broadcast.id) {
            detailsAdapter.apply {
                broadcastDetails = null
                highlights = emptyList()
            }
        }
        detailsAdapter.apply {
            this.details = details
            rebuildItems()
        }
        playbackDetails?.let { details ->
            playbackHighlights?.let { highlights ->
                onPlaybackDetailsLoadedListener?.invoke(details, highlights)
            }
        }
    }

    override fun showLoading() {
        hasError = false
        binding.loadingStateView.setLoading(true)
        binding.recyclerView.gone()
    }

    override fun showError() {
        hasError = true
        // The listener is told of the failure before the error state is drawn.
        onPlaybackDetailsLoadErrorListener?.invoke()
        binding.loadingStateView.setError(
            R.string.screen_loading_failed_description,
            R.string.page_loading_failed_title,
            true,
        )
        binding.recyclerView.gone()
    }

    fun load(highlightId: String) {
        // A new id loads its details; the same id again reloads only after an error.
        if (highlightId != this.highlightId) {
            this.highlightId = highlightId
            loadInternal(false)
        } else if (hasError) {
            loadInternal(true)
        }
    }

    /**
     * Needs an attached view, so a call made before onViewCreated sends nothing and onViewCreated
     * repeats it. force is passed as refresh.
     */
    private fun loadInternal(force: Boolean) {
        if (view != null && highlightId.isNotEmpty()) {
            presenter.loadDetails(
                programId = highlightId,
                refresh = force,
                showFullError = true,
            )
        }
    }
}
