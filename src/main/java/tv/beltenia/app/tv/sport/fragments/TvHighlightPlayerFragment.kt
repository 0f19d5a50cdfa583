/*
 * Plays one sports highlight on TV, shows a row with the broadcast card and the broadcast's
 * highlights, and when playback ends either offers the next highlight with a countdown or closes.
 * onCreate restores the current content, playlist and viewed ids into playbackQueue. onViewCreated
 * builds the row adapter and the play-next overlay, attaches both presenters and requests details.
 * The detailsView callbacks fill the details fields, refresh the row and header, and start
 * resolveNextHighlight. onPlayCompleted sets playbackFinished and calls showPlaybackOfferIfReady,
 * which waits for loading and resolution, shows an error with retry, closes, or shows the offer.
 * canHandlePlayerCallback gates callbacks once the view is gone or closing has begun.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.views.PlayNextEpisodeView
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.HighlightContentExtra
import tv.beltenia.app.player.models.HighlightPlaybackItem
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.presenters.HighlightsPlayerPresenter
import tv.beltenia.app.player.utils.HighlightPlaybackQueue
import tv.beltenia.app.sport.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.models.Member
import tv.beltenia.app.sport.models.resolveSport
import tv.beltenia.app.sport.presenters.HighlightDetailsPresenter
import tv.beltenia.app.sport.repos.HighlightPlaybackRepository
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.sortedByMatchMinute
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment
import tv.beltenia.app.tv.player.fragments.PlaybackSettingsDialogFragment
import tv.beltenia.app.tv.player.fragments.PlayerLibraryFragment
import tv.beltenia.app.tv.player.views.TvPlayerErrorView
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportHighlightItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvHighlightPlayerFragment : BasePlayerFragment() {

    companion object {

        /**
         * Stores the content and the optional playlist under the same keys that initContent and
         * onCreate read back; a null playlist is stored as is.
         */
        fun create(
            highlightId: String,
            name: String?,
            playlist: ArrayList<HighlightPlaybackItem>?,
        ): TvHighlightPlayerFragment = TvHighlightPlayerFragment().apply {
            arguments = bundleOf(
                "CONTENT_EXTRA" to Content(highlightId, name, extra = HighlightContentExtra),
                "PLAYLIST_EXTRA" to playlist,
            )
        }
    }

    override val useDirectPlaybackDpadControls = true
    override fun hasLibrarySectionTabs() = false

    /**
     * Read only as the fallback when no saved state exists, and for screen tracking; after a
     * switch, currentContent holds the highlight actually playing.
     */
    private val initContent: Content by args("CONTENT_EXTRA")

    /**
     * Starts without a playlist; onCreate fills it and records every viewed id, so the
     * next-highlight resolution can use them.
     */
    internal val playbackQueue = HighlightPlaybackQueue(null)

    /**
     * These three fields belong to the current highlight; playHighlight resets them all before
     * loading another one.
     */
    private var broadcastDetails: BroadcastDetails? = null
    internal var highlightDetails: HighlightDetails? = null
    internal var broadcastHighlights: List<Highlight> = emptyList()

    @Inject
    lateinit var highlightPlaybackRepository: HighlightPlaybackRepository

    /**
     * Becomes true when a highlight list arrives or details fail to load; resolveNextHighlight and
     * the offer both wait for it.
     */
    private var areHighlightsLoaded = false
    /**
     * Ensures the highlights ListRow is inserted at index 0 only once per view or per played
     * highlight.
     */
    private var isHighlightsRowAdded = false
    /**
     * Holds the result of closeTvSportPlayers; while true, canHandlePlayerCallback returns false
     * and guarded callbacks do nothing.
     */
    private var isClosing = false
    /**
     * Saved in state, so a recreated fragment shows the offer in onResume instead of restarting
     * the stream.
     */
    private var playbackFinished = false
    /**
     * Non-null exactly while the countdown offer is on screen, which stops
     * showPlaybackOfferIfReady from showing it twice.
     */
    internal var pendingHighlight: HighlightPlaybackItem? = null
    internal var isNextHighlightResolved = false
    /**
     * True while showPlaybackOfferIfReady has called showLoading; each path that clears it also
     * calls finishPlaybackLoading, keeping the two paired.
     */
    private var isWaitingForNextHighlight = false
    internal var resolvedNextHighlight: HighlightPlaybackItem? = null
    internal var nextHighlightError: Exception? = null
    internal var nextHighlightJob: Job? = null
    /**
     * Incremented on each launch and each reset; a coroutine result is applied only if the id it
     * captured is still current.
     */
    private var nextHighlightRequestId = 0L
    private lateinit var currentContent: Content

    /**
     * Starts disabled so Back keeps its normal behaviour during playback; it is enabled once
     * playback has finished and disabled again by hidePlayNextHighlight.
     */
    private val closeOnBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeHighlightPlayer()
        }
    }

    private lateinit var highlightsRowAdapter: ArrayObjectAdapter
    private lateinit var playNextHighlightView: PlayNextEpisodeView

    private val presenter by viewModels<HighlightsPlayerPresenter> { viewModelFactory }
    private val detailsPresenter by viewModels<HighlightDetailsPresenter> { viewModelFactory }

    /**
     * Every callback except showLoading first checks canHandlePlayerCallback, then refreshes the
     * row and header and pushes the next-highlight flow forward.
     */
    private val detailsView = object : HighlightDetailsContract.View {
        override fun showLoading() {
            areHighlightsLoaded = false
        }

        // Marks highlights as loaded even on failure, so next-highlight resolution and the offer
        // proceed with whatever list is present instead of waiting forever.
        override fun showError() {
            if (!canHandlePlayerCallback()) return
            areHighlightsLoaded = true
            resolveNextHighlight()
            showPlaybackOfferIfReady()
        }

        override fun setDetails(details: HighlightDetails) {
            if (!canHandlePlayerCallback()) return
            highlightDetails = details
            updateHighlightsRow()
            updateContentHeader()
            resolveNextHighlight()
            showPlaybackOfferIfReady()
        }

        override fun setBroadcastDetails(details: BroadcastDetails) {
            if (!canHandlePlayerCallback()) return
            broadcastDetails = details
            // The broadcast's own highlights are used only if setBroadcastHighlights has not
            // delivered a list yet; a later setBroadcastHighlights still replaces them.
            if (!areHighlightsLoaded) {
                broadcastHighlights = details.highlights.sortedByMatchMinute()
                areHighlightsLoaded = true
            }
            updateHighlightsRow()
            updateContentHeader()
            resolveNextHighlight()
            showPlaybackOfferIfReady()
        }

        override fun setBroadcastHighlights(highlights: List<Highlight>) {
            if (!canHandlePlayerCallback()) return
            broadcastHighlights = highlights.sortedByMatchMinute()
            areHighlightsLoaded = true
            updateHighlightsRow()
            updateContentHeader()
            resolveNextHighlight()
            showPlaybackOfferIfReady()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so highlightPlaybackRepository is set before any
        // lifecycle work.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        // Saved values win over arguments, so after recreation the highlight chosen inside the
        // player keeps playing rather than the one first opened.
        currentContent = Content(
            id = savedInstanceState?.getString("currentHighlightId") ?: initContent.id,
            name = savedInstanceState?.getString("currentHighlightName") ?: initContent.name,
            extra = HighlightContentExtra,
        )
        playbackFinished = savedInstanceState?.getBoolean("playbackFinished") ?: false
        playbackQueue.setPlaylist(
            savedInstanceState?.getParcelableArrayList("PLAYLIST_EXTRA")
                ?: arguments?.getParcelableArrayList("PLAYLIST_EXTRA")
        )
        // Restores the ids recorded in onSaveInstanceState, then adds the current id.
        savedInstanceState?.getStringArrayList("viewedHighlightIds").orEmpty().forEach(
            playbackQueue::markPlayed,
        )
        playbackQueue.markPlayed(currentContent.id)

        Crashlytics.trackScreen(
            this,
            "highlightId" to initContent.id,
        )
    }

    override fun onDestroyView() {
        // Resolution is cancelled and the overlay hidden before super tears the view down, while
        // the overlay view still exists.
        resetNextHighlightResolution()
        hidePlayNextHighlight()
        super.onDestroyView()
        presenter.detachView()
        detailsPresenter.detachView()
    }

    override fun onInterceptInputEvent(inputEvent: InputEvent): Boolean {
        // After playback has finished, Back or Escape closes the player on key-up and is consumed
        // before the base class sees it.
        if (
            playbackFinished &&
            inputEvent is KeyEvent &&
            handlePlaybackOfferBack(inputEvent)
        ) {
            return true
        }

        // While the overlay is visible, every input event is reported as handled here; only Back
        // and Escape trigger an action.
        if (
            ::playNextHighlightView.isInitialized &&
            playNextHighlightView.isVisible
        ) {
            if (inputEvent is KeyEvent) handlePlaybackOfferBack(inputEvent)
            return true
        }
        return super.onInterceptInputEvent(inputEvent)
    }

    override fun setMedia(media: Media) {
        // Drops media for an id that is no longer current, such as a late response after the user
        // switched highlight.
        if (canHandlePlayerCallback() && media.content.id == currentContent.id) {
            super.setMedia(media)
            updateContentHeader()
        }
    }

    override fun loadStream(content: Content) {
        if (canHandlePlayerCallback() && content.id == currentContent.id) {
            updateContentHeader()
            presenter.loadStream(content)
        }
    }

    override fun onPlayCompleted() {
        // Dismisses the library and the settings dialog so nothing covers the offer;
        // dismissAllowingStateLoss tolerates a state that is already saved.
        if (!canHandlePlayerCallback()) return
        (childFragmentManager.findFragmentByTag("PlayerLibraryFragment") as? PlayerLibraryFragment)?.dismissAllowingStateLoss()
        (parentFragmentManager.findFragmentByTag("PlaybackSettingsDialogFragment") as? PlaybackSettingsDialogFragment)?.dismissAllowingStateLoss()
        super.onPlayCompleted()
        playbackFinished = true
        showPlaybackOfferIfReady()
    }

    /**
     * Skip actions do nothing; moving on happens only through the offer or the highlights row.
     */
    override fun onSkipNextAction() = Unit

    override fun onSkipPreviousAction() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, so flags tied to the old view are reset here.
        isClosing = false
        isHighlightsRowAdded = false

        // One row holds two item types: the broadcast card and the highlight cards, each with its
        // own presenter.
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(
            TvSportBroadcastItem::class.java,
            TvSportBroadcastItemPresenter(requireContext(), true),
        )
        presenterSelector.addClassPresenter(
            TvSportHighlightItem::class.java,
            TvSportHighlightItemPresenter(requireContext(), true),
        )
        highlightsRowAdapter = ArrayObjectAdapter(presenterSelector)

        playbackControlsView.setWatchMoreText(R.string.highlights)

        // Starts hidden. Play runs the pending highlight and cancel closes the player. The key
        // listeners let Back or Escape close the player from either focused button.
        playNextHighlightView = PlayNextEpisodeView(requireContext()).apply {
            setLayout(R.layout.tv_view_play_next_episode)
            setBackgroundResource(R.color.black_50)
            gone()
            onPlayNextListener = ::playPendingOffer
            onCancelListener = ::closeHighlightPlayer
            findViewById<View>(R.id.playButton).setOnKeyListener { _, _, event ->
                handlePlaybackOfferBack(event)
            }
            findViewById<View>(R.id.cancelButton).setOnKeyListener { _, _, event ->
                handlePlaybackOfferBack(event)
            }
        }
        // Added at full size to the player root, so it covers the playback surface when visible.
        view.findViewById<ViewGroup>(R.id.playback_fragment_root)
            .addView(
                playNextHighlightView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeOnBackCallback)

        // The broadcast card closes the player, another highlight is switched to in place, and the
        // highlight already playing is ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is TvSportBroadcastItem -> closeHighlightPlayer()

                is TvSportHighlightItem -> {
                    val highlight = item.highlight
                    if (highlight.id != currentContent.id) {
                        playHighlight(
                            HighlightPlaybackItem(
                                id = highlight.id,
                                name = highlight.name,
                                thumbnail = highlight.thumbnail,
                            ),
                        )
                    }
                }
            }
        }

        presenter.attachView(this)
        detailsPresenter.attachView(detailsView)
        detailsPresenter.loadDetails(currentContent.id, false, true)
    }

    /**
     * The playlist is copied into an ArrayList because the bundle API needs that type; it stays
     * null when the queue has no playlist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("currentHighlightId", currentContent.id)
        outState.putString("currentHighlightName", currentContent.name)
        outState.putBoolean("playbackFinished", playbackFinished)
        outState.putParcelableArrayList(
            "PLAYLIST_EXTRA",
            playbackQueue.playlist?.let(::ArrayList),
        )
        outState.putStringArrayList("viewedHighlightIds", ArrayList(playbackQueue.viewedIds))
    }

    override fun onResume() {
        super.onResume()
        // Returning to a finished player shows the offer again instead of calling init, which
        // would replay the stream.
        if (playbackFinished) {
            showPlaybackOfferIfReady()
        } else {
            init(currentContent)
        }
    }

    /**
     * Row 0 is used because the highlights row is inserted at index 0. Example: items [broadcast
     * card, h1, h2] with h2 playing gives 0 to 2; an id not found gives 0 to 0.
     */
    override fun getLibrarySelection(): Pair<Int, Int> {
        if (!::highlightsRowAdapter.isInitialized) return super.getLibrarySelection()
        val adapter = highlightsRowAdapter
        val itemIndex = (0 until adapter.size())
            .firstOrNull { index ->
                (adapter[index] as? TvSportHighlightItem)?.highlight?.id == currentContent.id
            }
            ?: 0
        return 0 to itemIndex
    }

    // Back or Escape closes the player once the key is released; both keys are consumed.
    internal fun handlePlaybackOfferBack(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK && event.keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }
        // ACTION_DOWN is consumed without closing, so one key press closes the player only once.
        if (event.action == KeyEvent.ACTION_UP) {
            closeHighlightPlayer()
        }
        return true
    }

    /**
     * The order matters. Resetting first bumps the request id so any in-flight result is dropped,
     * and dispose without release stops the old stream. Then all per-highlight state and both
     * adapters are cleared before currentContent changes, so the id guards in setMedia and
     * loadStream accept only the new highlight.
     */
    internal fun playHighlight(item: HighlightPlaybackItem) {
        if (!canHandlePlayerCallback()) return

        resetNextHighlightResolution()
        hidePlayNextHighlight()
        dispose(isRelease = false)
        playbackFinished = false
        areHighlightsLoaded = false
        broadcastHighlights = emptyList()
        broadcastDetails = null
        highlightDetails = null
        isHighlightsRowAdded = false
        highlightsRowAdapter.clear()
        // Clears every row, not only the highlights row; updateHighlightsRow adds it back once
        // details arrive.
        rowsAdapter.clear()
        currentContent = Content(item.id, item.name, extra = HighlightContentExtra)
        playbackQueue.markPlayed(item.id)

        updateContentHeader()
        updatePlaybackDetailsAvailability()
        detailsPresenter.loadDetails(currentContent.id, false, true)
        init(currentContent)
    }

    /**
     * Builds an optional broadcast card followed by the sorted highlights, replaces the adapter
     * items, and inserts the row on the first non-empty build.
     */
    private fun updateHighlightsRow() {
        if (!::highlightsRowAdapter.isInitialized) return
        val adapter = highlightsRowAdapter
        val currentBroadcastDetails = broadcastDetails
        val selectedSport = currentBroadcastDetails?.let { details ->
            formatSportBannerTitle(details.name, details.resolveSport())
        }
        val memberLogos = currentBroadcastDetails?.members.orEmpty().map(Member::logo)
        val memberNames = currentBroadcastDetails?.members.orEmpty().map(Member::name)

        val items = buildList<Any> {
            val highlightBroadcast = highlightDetails?.broadcast
            // Broadcast details take precedence, the highlight's broadcast fills the gaps.
            val currentBroadcastItem = run {
                // The card needs an id, a name, a start time and an end time from one of the two
                // sources. If any is missing from both, no card is built. Example: no broadcast
                // details and a highlight broadcast without endTime yields only highlight cards.
                val id = currentBroadcastDetails?.id ?: highlightBroadcast?.id ?: return@run null
                val name = currentBroadcastDetails?.name ?: highlightBroadcast?.name ?: return@run null
                val images = currentBroadcastDetails?.images ?: highlightBroadcast?.images
                val startTime = currentBroadcastDetails?.startTime
                    ?: highlightBroadcast?.startTime
                    ?: return@run null
                val endTime = currentBroadcastDetails?.endTime
                    ?: highlightBroadcast?.endTime
                    ?: return@run null
                val sport = currentBroadcastDetails?.resolveSport() ?: highlightBroadcast?.sport
                val isPurchased = currentBroadcastDetails?.isPurchased ?: highlightBroadcast?.isPurchased
                val currentBroadcast = Broadcast(
                    id,
                    name,
                    startTime,
                    endTime,
                    currentBroadcastDetails?.members,
                    null,
                    sport,
                    null,
                    isPurchased,
                )
                // The card image prefers cardSmall and falls back to tablet.
                TvSportBroadcastItem(
                    formatSportTitle(currentBroadcastDetails?.event?.name
                        ?: highlightDetails?.event?.name),
                    images?.cardSmall ?: images?.tablet,
                    images?.tablet,
                    images?.cardSmall,
                    currentBroadcast,
                    preferences.getIsShowScore(),
                    false,
                    currentBroadcast.isPurchased,
                    TvSportBroadcastStatusStyle.Default,
                )
            }
            currentBroadcastItem?.let(::add)
            addAll(
                broadcastHighlights.map { highlight ->
                    TvSportHighlightItem(
                        highlight = highlight,
                        broadcastId = currentBroadcastDetails?.id,
                        isBroadcastPurchased = currentBroadcastDetails?.isPurchased,
                        broadcastName = selectedSport,
                        memberLogos = memberLogos,
                        memberNames = memberNames,
                        isPlaying = highlight.id == currentContent.id,
                    )
                },
            )
        }
        // An empty result leaves the previous items and row as they were.
        if (items.isEmpty()) return
        adapter.setItems(items, null)

        if (!isHighlightsRowAdded) {
            rowsAdapter.add(
                0,
                ListRow(HeaderItem(getString(R.string.highlights)), adapter),
            )
            isHighlightsRowAdded = true
        }
        updatePlaybackDetailsAvailability()
    }

    private fun updateContentHeader() {
        // The highlight is looked up in the list so its thumbnail and name can be used; before the
        // list loads it is null and the fallbacks apply.
        val highlight = broadcastHighlights.firstOrNull { it.id == currentContent.id }
        // Joins non-blank member names. Example: members "Home", "" and "Away" give "Home - Away".
        // If no names remain, the value is null and the broadcast name is used instead.
        val matchTitle = broadcastDetails
            ?.members
            .orEmpty()
            .map(Member::name)
            .filter(String::isNotBlank)
            .joinToString(separator = " - ")
            .ifBlank { null }

        setPreview(highlight?.thumbnail, false, false)
        setTitle(matchTitle ?: broadcastDetails?.name ?: highlightDetails?.broadcast?.name)
        setSubtitle(highlight?.name ?: highlightDetails?.name ?: currentContent.name)
    }

    /**
     * Skips if highlights are not loaded, a result or error is already held, or a job is running.
     * A retry clears the error before calling again.
     */
    private fun resolveNextHighlight() {
        if (
            !canHandlePlayerCallback() ||
            !areHighlightsLoaded ||
            isNextHighlightResolved ||
            nextHighlightError != null ||
            nextHighlightJob?.isActive == true
        ) {
            return
        }

        val requestedContentId = currentContent.id
        // Captures both the request id and the content id, so a result arriving after a switch or
        // a reset is discarded.
        val requestId = ++nextHighlightRequestId
        // Runs in the view lifecycle scope, so it is cancelled with the view.
        nextHighlightJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val nextHighlight = playbackQueue.resolveNext(
                    requestedContentId,
                    broadcastHighlights,
                    highlightDetails,
                    highlightPlaybackRepository,
                )
                if (!canHandleNextHighlightResult(requestId, requestedContentId)) return@launch
                resolvedNextHighlight = nextHighlight
                isNextHighlightResolved = true
            } catch (exception: Exception) {
                if (!canHandleNextHighlightResult(requestId, requestedContentId)) return@launch
                nextHighlightError = exception
            }
            // Both outcomes re-enter the offer logic, which either shows the offer, closes the
            // player, or shows the error.
            showPlaybackOfferIfReady()
        }
    }

    internal fun canHandleNextHighlightResult(
        requestId: Long,
        requestedContentId: String,
    ) = canHandlePlayerCallback() &&
        nextHighlightRequestId == requestId &&
        currentContent.id == requestedContentId

    /**
     * Acts only when resumed, finished, and no offer is already shown. It then moves through
     * waiting for highlights, an error with retry, waiting for resolution, closing when there is
     * no next item, or showing the countdown.
     */
    internal fun showPlaybackOfferIfReady() {
        if (
            !canHandlePlayerCallback() ||
            !isResumed ||
            !playbackFinished ||
            pendingHighlight != null
        ) {
            return
        }
        // Enabled while waiting, so Back closes the player instead of leaving through the default
        // handling.
        closeOnBackCallback.isEnabled = true
        if (!areHighlightsLoaded) {
            // Highlights are still loading; the detail callbacks call this method again once data
            // or an error arrives.
            if (isWaitingForNextHighlight) return
            isWaitingForNextHighlight = true
            showLoading()
            return
        }
        if (!isNextHighlightResolved) {
            val error = nextHighlightError
            if (error != null) {
                if (isWaitingForNextHighlight) {
                    isWaitingForNextHighlight = false
                    finishPlaybackLoading()
                }
                showError(
                    text = getString(R.string.data_load_error_check_network),
                    action = TvPlayerErrorView.Action(
                        text = getString(R.string.retry),
                        onClick = {
                            nextHighlightError = null
                            showPlaybackOfferIfReady()
                        },
                    ),
                )
                return
            }
            // Shows loading only once, then starts resolution; the call does nothing if a job is
            // already running.
            if (isWaitingForNextHighlight.not()) {
                isWaitingForNextHighlight = true
                showLoading()
            }
            resolveNextHighlight()
            return
        }
        if (isWaitingForNextHighlight) {
            isWaitingForNextHighlight = false
            finishPlaybackLoading()
        }
        val nextHighlight = resolvedNextHighlight

        // Resolution finished with no next item, so the player closes instead of offering
        // anything.
        if (nextHighlight == null) {
            closeHighlightPlayer()
            return
        }
        pendingHighlight = nextHighlight
        closeOnBackCallback.isEnabled = true
        playNextHighlightView.visible()
        // Falls back to a generic label when the next highlight has no name.
        val message = nextHighlight.name ?: getString(R.string.watch_highlight)
        playNextHighlightView.startTimer(
            posterImage = nextHighlight.thumbnail,
            title = message,
            name = null,
            timerTextResId = R.string.next_highlight_in,
            buttonTitle = R.string.next_highlight,
        )
    }

    private fun playPendingOffer() {
        // playHighlight receives the item directly, so clearing pendingHighlight inside it does
        // not affect the switch.
        pendingHighlight?.let(::playHighlight)
    }

    private fun resetNextHighlightResolution() {
        // The id is bumped before cancelling, so a job that still completes cannot store its
        // result.
        nextHighlightRequestId++
        nextHighlightJob?.cancel()
        nextHighlightJob = null
        isNextHighlightResolved = false
        resolvedNextHighlight = null
        nextHighlightError = null
        // Ends any loading state this flow started, keeping showLoading and finishPlaybackLoading
        // paired.
        if (isWaitingForNextHighlight) {
            isWaitingForNextHighlight = false
            finishPlaybackLoading()
        }
    }

    private fun hidePlayNextHighlight() {
        // State is cleared even before the overlay view exists, because dispose can call this
        // method early.
        pendingHighlight = null
        closeOnBackCallback.isEnabled = false
        if (!::playNextHighlightView.isInitialized) return
        playNextHighlightView.stopTimer()
        playNextHighlightView.gone()
    }

    internal fun closeHighlightPlayer() {
        if (!canHandlePlayerCallback()) return
        resetNextHighlightResolution()
        hidePlayNextHighlight()
        // If closeTvSportPlayers returns false, isClosing stays false and callbacks keep being
        // handled.
        isClosing = closeTvSportPlayers()
    }

    /**
     * Gate for every player and presenter callback: it fails once the view is gone or closing has
     * started.
     */
    override fun canHandlePlayerCallback() = view != null && isClosing.not()

    override fun dispose(isRelease: Boolean) {
        // A disposed player never keeps a countdown offer on screen.
        hidePlayNextHighlight()
        super.dispose(isRelease)
    }
}
