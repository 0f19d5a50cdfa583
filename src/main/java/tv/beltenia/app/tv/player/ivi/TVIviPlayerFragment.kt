/*
 * Plays episodes of a serial through the Ivi SDK player inside a Leanback playback screen, with
 * rows for seasons, episodes and recommendations beneath the video. onViewCreated asks the
 * presenter for the serial details. showSerialDetails then builds the SerialContentProvider and
 * the rows, and tryInit starts the current episode once that provider exists. setMedia takes the
 * media for an episode, computes the resume point, creates the Ivi player and starts it. Every SDK
 * listener callback that touches the UI is posted to a main-looper Handler. isStarted and
 * isPlayingAdvertise gate position reporting and input until real content plays, and dispose
 * resets that state before each new episode.
 */
package tv.beltenia.app.tv.player.ivi

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.InputEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.leanback.R as LeanbackR
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import javax.inject.Inject
import kotlin.math.floor
import ru.valvonex.models.adv.Adv
import ru.valvonex.player.session.SessionStage
import ru.valvonex.sdk.IviSdk
import ru.valvonex.sdk.player.IviPlayer
import ru.valvonex.sdk.player.IviPlayerError
import ru.valvonex.sdk.player.IviPlayerFactory
import ru.valvonex.sdk.player.IviPlayerListener
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.views.PlayNextEpisodeView
import tv.beltenia.app.ivi.IviSessionParameters
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.utils.SerialContentProvider
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.Season
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.tv.base.utils.addFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.player.adapters.PlayerEpisodeListRow
import tv.beltenia.app.tv.player.adapters.PlayerEpisodeListRowPresenter
import tv.beltenia.app.tv.player.adapters.PlayerEpisodeRowAdapter
import tv.beltenia.app.tv.player.adapters.PlayerSeasonListRow
import tv.beltenia.app.tv.player.adapters.PlayerSeasonListRowPresenter
import tv.beltenia.app.tv.player.adapters.PlayerSeasonRowAdapter
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment
import tv.beltenia.app.tv.player.fragments.QualitySelectFragment
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment
import tv.beltenia.app.tv.player.ivi.extensions.toIviQuality
import tv.beltenia.app.tv.player.ivi.extensions.toQuality
import tv.beltenia.app.tv.player.viewholders.PlayerListRowPresenter
import tv.beltenia.app.tv.player.views.ContentInfo
import tv.beltenia.app.tv.player.views.ContentType
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.tv.serials.itempresenters.EpisodePlayerItem
import tv.beltenia.app.tv.serials.itempresenters.EpisodePlayerItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.SeasonPlayerItem
import tv.beltenia.app.tv.serials.itempresenters.SeasonPlayerItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.SerialItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItemPresenter

class TVIviPlayerFragment : BasePlayerFragment(), IviPlayerContract.View {

    /**
     * Required argument, read under the key that create writes; it identifies the serial for
     * loading, analytics and viewing-state updates.
     */
    private val serialId: String by BundleExtractorDelegate(IviStringArgReader("SERIAL_ID_EXTRA", null))
    /**
     * Optional; when null, showSerialDetails falls back to the first episode of the first season.
     */
    private val episodeId: String? by BundleExtractorDelegate(IviOptionalStringArgReader("EPISODE_ID_EXTRA", null))

    @Inject
    lateinit var presenter: IviPlayerPresenter

    @Inject
    lateinit var viewingStatePublisher: ViewingStatePublisherContract

    /**
     * Set once per content in onPlayerStarted and cleared in dispose, so the start handling runs
     * again for the next episode.
     */
    private var isStarted = false
    /**
     * True while onSessionStageChanged reports an ad; it suppresses position reporting and remote
     * input.
     */
    private var isPlayingAdvertise = false

    private var iviPlayer: IviPlayer? = null
    private lateinit var playerLayout: FrameLayout
    private lateinit var playNextEpisodeView: PlayNextEpisodeView

    private var serialDetails: SerialDetails? = null

    private var showSeasons = false
    private var seasonRowAdapter: PlayerSeasonRowAdapter? = null

    private var showEpisodes = false
    private var episodeRowAdapter: PlayerEpisodeRowAdapter? = null
    private var episodeRowViewHolder: ListRowPresenter.ViewHolder? = null

    private var showContentInfoView = true

    private lateinit var contentProvider: SerialContentProvider

    /**
     * Buffered position derived in onBuffering from the SDK percentage and the player duration;
     * reset to 0 by dispose.
     */
    private var bufferingProgress: Long = 0

    /**
     * Resume point: seeded from the stored position in setMedia and then updated on every position
     * change. saveLastPosition divides it by 1000 and treats 0 as nothing to save.
     */
    private var lastPosition: Long = 0

    private var media: Media? = null

    /**
     * SDK callbacks are re-posted through this main-looper handler so that fragment and view calls
     * run on the UI thread.
     */
    private val iviHandler = Handler(Looper.getMainLooper())

    companion object {
        // Argument keys must stay identical to those read by the serialId and episodeId delegates.
        fun create(serialId: String, episodeId: String?) = TVIviPlayerFragment().apply {
            arguments = bundleOf("SERIAL_ID_EXTRA" to serialId, "EPISODE_ID_EXTRA" to episodeId)
        }
    }

    override fun isPlaying() = iviPlayer?.state == IviPlayer.State.PLAYING

    override fun isPrepared() = isStarted

    /**
     * Returns null until the player has started and while an ad is playing, so callers never
     * receive an ad position as a content position.
     */
    override fun getCurrentPosition() =
        iviPlayer?.currentPosition.takeIf { isStarted && !isPlayingAdvertise }

    override fun getDuration() = iviPlayer?.duration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field filled
        // here.
        App.component.inject(this)
        presenter.attachView(this)
        Crashlytics.trackScreen(this, "serialId" to serialId)
        IviSdk.init(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        playerLayout = FrameLayout(requireContext())
        // Inserting at index 1 places the Ivi surface above the root's first child and below the
        // later children, such as the Leanback controls.
        view.findViewById<FrameLayout>(LeanbackR.id.playback_fragment_root).addView(playerLayout, 1)
        playerLayout.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countdown view offers the next episode or recommendation after playback completes;
        // Play starts it and Cancel leaves the screen.
        playNextEpisodeView = PlayNextEpisodeView(view.context).apply {
            setLayout(R.layout.tv_view_play_next_episode)
        }

        playNextEpisodeView.setOnPlayNextListener { onPlayNext() }
        playNextEpisodeView.setOnCancelListener { dismiss() }

        // Added last to the root so it draws above the video and the controls; it stays hidden
        // until onPlayCompleted shows it.
        view.findViewById<ViewGroup>(LeanbackR.id.playback_fragment_root).addView(playNextEpisodeView)
        playNextEpisodeView.gone()

        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, _, _ ->
            if (item is SeasonPlayerItem) {
                // Focusing a season item only rebuilds the episode row for that season; playback
                // is unchanged until an episode is clicked.
                seasonRowAdapter?.focusedSeasonIndex = seasonRowAdapter?.indexOf(item) ?: 0
                setEpisodes(item.season)
            }
        })

        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is EpisodePlayerItem -> playEpisode(item.episode.id)
                is SerialItem -> {
                    // Pops the player before opening details, so Back from the details screen does
                    // not return to this player.
                    activity?.popBackStack()
                    activity?.replaceFragment(SerialDetailsFragment.create(item.id))
                }
            }
        })

        presenter.attachView(this)
        // The presenter answers with showSerialDetails, or with showError, which closes the
        // screen.
        presenter.loadDetails(serialId)
    }

    override fun onStart() {
        super.onStart()
        iviPlayer?.onActivityStart()
    }

    override fun onPause() {
        super.onPause()
        iviPlayer?.onActivityPause()
    }

    override fun onStop() {
        // Stops the auto-play countdown so that it cannot fire while the screen is in the
        // background.
        playNextEpisodeView.stopTimer()
        playNextEpisodeView.gone()

        iviPlayer?.onActivityStop()

        // Publishes the viewing state on every stop, before super.onStop.
        saveLastPosition()

        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        iviPlayer?.onActivityResume()
        // On each resume the current episode is set up again, once the serial details have
        // arrived.
        tryInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        iviPlayer = null
    }

    private fun dismiss() {
        if (isAdded) {
            // Leaving goes through the back dispatcher, so the normal back handling closes the
            // player.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        iviPlayer?.configurationChanged()
    }

    override fun onInterceptInputEvent(event: InputEvent): Boolean {
        return when {
            // While an ad plays or before the player has started, the event skips the base
            // handling and the overlay stays inactive.
            isPlayingAdvertise -> false
            !isStarted -> false
            playNextEpisodeView.isVisible -> super.onInterceptInputEvent(event)
            else -> super.onInterceptInputEvent(event)
        }
    }

    override fun loadStream(content: Content) {
        presenter.loadStream(content, IviSessionParameters.TV)
    }

    private fun saveLastPosition() {
        // Zero means no position was recorded or the stored one was too close to the end, so
        // nothing is published.
        if (lastPosition == 0L) {
            return
        }

        val season = contentProvider.currentSeason
        val episode = contentProvider.currentEpisode
        // Stores whole units of lastPosition divided by 1000; for example, 125400 becomes 125.
        episode.position = (lastPosition / 1000).toInt()
        val viewingState = ViewingState(serialId, season.name, episode, episode.position)
        viewingStatePublisher.update(viewingState)
    }

    override fun pause() {
        iviPlayer?.pause()
    }

    override fun resume() {
        iviPlayer?.resume()
    }

    override fun seekTo(position: Long) {
        iviPlayer?.seekTo(position.toInt())
    }

    override fun fastForwardAction() {
        iviPlayer?.fastForward()
    }

    override fun rewindAction() {
        iviPlayer?.rewind()
    }

    private fun onPlayNext() {
        playNextEpisodeView.gone()

        when {
            // A next episode takes priority; otherwise the first recommended serial opens in a new
            // player screen in place of this one.
            contentProvider.hasNext() -> onSkipNextAction()
            serialDetails?.recommendations?.firstOrNull() != null -> {
                val item = serialDetails!!.recommendations!!.first()
                activity?.popBackStack()
                activity?.replaceFragment(SerialPlayerFragment.create(item.id, null))
            }
        }
    }

    override fun playPreviousContent() {
        super.playPreviousContent()
        if (contentProvider.hasPrevious()) {
            showContentInfoView = true
            onSkipPreviousAction()
            // Analytics event for the previous button, sent only when a previous episode exists.
            yandexMetrica.playerNavigation("Сериал", "Назад")
        }
    }

    override fun playNextContent() {
        if (contentProvider.hasNext()) {
            showContentInfoView = true
            onSkipNextAction()
            yandexMetrica.playerNavigation("Сериал", "Вперед")
        }
    }

    override fun onPositionChanged(position: Long, bufferedPosition: Long, duration: Long) {
        super.onPositionChanged(position, bufferedPosition, duration)
        // Keeps the latest reported position so that saveLastPosition and the next onPlayerStarted
        // seek can use it.
        lastPosition = position
    }

    override fun onSkipPreviousAction() {
        // Saves before moving, because saveLastPosition reads the provider's current season and
        // episode, which the move replaces.
        saveLastPosition()
        val seasonIndex = contentProvider.currentSeasonIndex
        contentProvider.previous.let(::playEpisode)
        // When the step crossed a season boundary, the season grid selection follows the new
        // season.
        if (seasonIndex != contentProvider.currentSeasonIndex) {
            getSeasonsRowPresenter()?.seasonRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentSeasonIndex)
        }
    }

    override fun onSkipNextAction() {
        // Same order as onSkipPreviousAction: save the old episode, move forward, then sync the
        // season grid if the season changed.
        saveLastPosition()
        val seasonIndex = contentProvider.currentSeasonIndex
        contentProvider.next.let(::playEpisode)
        if (seasonIndex != contentProvider.currentSeasonIndex) {
            getSeasonsRowPresenter()?.seasonRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentSeasonIndex)
        }
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        // Without auto-play, or with nothing left to offer, completion closes the screen.
        val isAutoPlay = preferences.tvIsAutoPlay
        val hasContentAfterNext = contentProvider.hasNext()
        val hasRecommendedContent = !serialDetails?.recommendations.isNullOrEmpty()

        when {
            isAutoPlay && hasContentAfterNext -> {
                playNextEpisodeView.visible()
                // The countdown shows the next episode; when it ends or Play is pressed,
                // onPlayNext plays it.
                playNextEpisodeView.startTimer(contentProvider.peekNext())
            }
            isAutoPlay && hasRecommendedContent -> {
                playNextEpisodeView.visible()
                playNextEpisodeView.startTimer((serialDetails!!.recommendations!!.first()))
            }
            else -> dismiss()
        }
    }

    override fun setQuality(quality: Quality) {
        // The SDK player takes the new quality first, then the base class is told so that its UI
        // reflects the choice.
        iviPlayer?.currentQuality = quality.toIviQuality()
        onQualityChanged(quality)
    }

    override fun showQualitySelectFragment() {
        // Does nothing when there is no player or no activity.
        val iviPlayer = iviPlayer ?: return
        val context = activity ?: return

        // The choices are the qualities of the player's current localization, mapped to app
        // Quality values.
        val qualities = iviPlayer.currentLocalization.Qualities.map { it.toQuality() }

        context.addFragment(QualitySelectFragment.create(qualities, iviPlayer.currentQuality.toQuality()))
    }

    private fun playEpisode(episodeId: String) {
        // Moves the provider to the episode by id, then plays whatever the provider now reports as
        // current.
        contentProvider.selectEpisode(episodeId)
        playEpisode(contentProvider.current)
    }

    private fun playEpisode(content: Content) {
        // Row state is updated before the old player is released and the new content is set up.
        seasonRowAdapter?.updateWatchingPosition()
        updateEpisodesIfNeed()
        hideControlsOverlay()
        // release = false passes through to the base dispose; here the Ivi player is still
        // released and dropped before init(content) starts over.
        dispose(release = false)
        init(content)
    }

    override fun dispose(release: Boolean) {
        super.dispose(release)

        // Clearing isStarted lets onPlayerStarted run again for the next content, and resetting
        // showContentInfoView lets its info panel appear.
        isStarted = false
        iviPlayer?.release()
        iviPlayer = null

        bufferingProgress = 0
        showContentInfoView = true

        // Tells the base class that nothing is prepared until the next player start.
        onPreparedStateChanged(false)
    }

    private fun tryInit() {
        // The provider exists only after showSerialDetails, so a resume before details load is a
        // no-op; showSerialDetails itself does not call tryInit.
        if (!this::contentProvider.isInitialized) {
            return
        }

        if (showEpisodes) {
            setEpisodes(contentProvider.currentSeason)
        }

        init(contentProvider.current)

        // Selects the first row after a 300 ms delay, once the rows have been laid out.
        requireView().postDelayed({
            rowsSupportFragment.setSelectedPosition(0, false)
        }, 300)
    }

    override fun showSerialDetails(serialDetails: SerialDetails) {
        this.serialDetails = serialDetails
        // A fresh provider for each details result; the requested episode is selected if given,
        // otherwise the first episode of the first season, and with no seasons nothing is
        // selected.
        contentProvider = SerialContentProvider(serialDetails)

        (episodeId ?: serialDetails.seasons.firstOrNull()?.episodes?.firstOrNull()?.id)?.let {
            contentProvider.selectEpisode(it)
        }

        // The season row appears only with two or more seasons. The episode row appears only when
        // the first season has more than one episode. For example, one season of 10 episodes gives
        // an episode row and no season row.
        showSeasons = serialDetails.seasons.size > 1
        showEpisodes = serialDetails.seasons.isEmpty().not() && serialDetails.seasons.first().episodes.size > 1

        if (showSeasons) {
            rowPresenterSelector.addClassPresenter(PlayerSeasonListRow::class.java, PlayerSeasonListRowPresenter(contentProvider))

            val seasonRowAdapter = PlayerSeasonRowAdapter(SeasonPlayerItemPresenter(requireContext()), contentProvider)
            this.seasonRowAdapter = seasonRowAdapter

            // Focus starts on the season of the selected episode, which setEpisodes and
            // updateEpisodesIfNeed compare against.
            seasonRowAdapter.focusedSeasonIndex = contentProvider.currentSeasonIndex

            val seasons = serialDetails.seasons.mapIndexed { index, season ->
                SeasonPlayerItem(
                    season,
                    true,
                    index == contentProvider.currentSeasonIndex
                )
            }

            seasonRowAdapter.setItems(seasons, null)
            rowsAdapter.add(PlayerSeasonListRow(seasonRowAdapter))
        }

        if (showEpisodes) {
            rowPresenterSelector.addClassPresenter(
                PlayerEpisodeListRow::class.java,
                PlayerEpisodeListRowPresenter(contentProvider) { hasFocus ->
                    when {
                        // While the episode row has focus, the season row shrinks to the focused
                        // season, and it expands again when focus leaves.
                        hasFocus -> seasonRowAdapter?.hideAllExceptFocused()
                        else -> seasonRowAdapter?.showAll()
                    }
                }
            )

            val episodeRowAdapter = PlayerEpisodeRowAdapter(
                EpisodePlayerItemPresenter(
                    requireContext(), picasso
                )
            )

            episodeRowAdapter.also { this.episodeRowAdapter = it }
            rowsAdapter.add(PlayerEpisodeListRow(episodeRowAdapter))
        }

        // The recommendation presenter is registered whenever the list is non-null, but the row is
        // added only when the list has items.
        serialDetails.recommendations?.let { recommendations ->
            rowPresenterSelector.addClassPresenter(RecommendationListRow::class.java, PlayerListRowPresenter())

            if (recommendations.isNotEmpty()) {
                val header = HeaderItem(0, getString(R.string.watch_more))
                val adapter = ArrayObjectAdapter(SerialItemPresenter(requireContext(), picasso)).apply {
                    setItems(recommendations.map(::SerialItem), null)
                }

                rowsAdapter.add(RecommendationListRow(header, adapter))
            }
        }
    }

    override fun showError() {
        dismiss()
    }

    override fun setMedia(media: Media) {
        // The cast assumes the content always carries SerialContentExtra; any other extra throws
        // ClassCastException.
        val content = media.content.extra as SerialContentExtra

        title = content.episode.name
        subtitle = if (content.isSerial()) content.episode?.getSubtitle(requireContext()) else null

        updateSupportedActions()

        val iviId = content.iviId?.toInt()

        // Content without an Ivi id cannot be played, so the not-found error is shown and no
        // player is created.
        if (iviId == null) {
            showNotFoundError()
            return
        }

        this.media = media

        // The stored position is kept only if it is more than 60 s before the end. For example,
        // with a 1500 s episode the limit is 1440000 ms, so 1450000 becomes 0 and playback starts
        // from the beginning.
        lastPosition = content.lastPositionMs.takeIf {
            content.lastPositionMs < (content.episode.duration - 60) * 1000
        } ?: 0

        if (player == null) {
            createPlayer()
        }

        playIviContent(iviId)
    }

    /**
     * Builds the transport-control bitmask from the provider; with both neighbours present it is
     * 0xE0 | 0x10 | 0x100 = 0x1F0.
     */
    private fun updateSupportedActions() {
        // rewind, play/pause and fast forward
        var flags = 0xE0

        if (contentProvider.hasPrevious()) {
            // skip to previous
            flags = flags or 0x10
        }

        if (contentProvider.hasNext()) {
            // skip to next
            flags = flags or 0x100
        }

        onSupportedActionsChanged(flags)
    }

    private fun setEpisodes(season: Season) {
        // Rebuilds the episode row for the given season and marks the provider's current episode
        // as watching.
        episodeRowAdapter?.let { it.setItems(season.episodes.map { EpisodePlayerItem(it, it == contentProvider.currentEpisode) }, null) }

        // When the focused season holds the current episode, that episode is selected; otherwise
        // selection goes to the first item, and also when there is no season row.
        val hasSelectedEpisode = seasonRowAdapter != null && seasonRowAdapter!!.focusedSeasonIndex == contentProvider.currentSeasonIndex
        if (hasSelectedEpisode) {
            episodeRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentEpisodeIndex)
        } else {
            episodeRowViewHolder?.gridView?.setSelectedPosition(0)
        }
    }

    private fun getSeasonsRowPresenter(): PlayerSeasonListRowPresenter? {
        // first throws NoSuchElementException when no season row presenter was registered, which
        // happens only in showSerialDetails when there are several seasons.
        return rowPresenterSelector.presenters.first { it -> it is PlayerSeasonListRowPresenter } as PlayerSeasonListRowPresenter?
    }

    private fun updateEpisodesIfNeed() {
        // Without a season row the focused index counts as 0. When another season is focused, the
        // episode row shows that season and is left untouched.
        if ((seasonRowAdapter?.focusedSeasonIndex ?: 0) != contentProvider.currentSeasonIndex) {
            return
        }

        episodeRowAdapter?.updateWatchingEpisode(contentProvider.currentEpisodeIndex)
        episodeRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentEpisodeIndex)
    }

    private fun showContentInfoView() {
        // One-shot per content: the flag is cleared below and set again by dispose and by the
        // previous and next actions.
        if (!showContentInfoView) return

        // Returns without clearing the flag when the extra or context is missing, so a later start
        // can still show the panel.
        val contentExtra = content?.extra as? SerialContentExtra ?: return
        val context = context ?: return

        showContentInfoView = false

        val subtitle = if (contentExtra.isSerial()) contentExtra.episode.getSubtitle(context) else null

        // Previous and next labels come from the neighbouring episodes' subtitles, or null at
        // either end of the serial.
        val prevSubtitle = if (contentProvider.hasPrevious()) {
            (contentProvider.peekPrevious().extra as SerialContentExtra).episode.getSubtitle(requireContext())
        } else {
            null
        }

        val nextTitle = if (contentProvider.hasNext()) {
            (contentProvider.peekNext().extra as SerialContentExtra).episode.getSubtitle(requireContext())
        } else {
            null
        }

        showContentInfo(
            ContentInfo(
                ContentType.SERIAL,
                contentProvider.serialDetails.images.poster,
                contentExtra.episode.name,
                subtitle,
                prevSubtitle,
                nextTitle
            )
        )
    }

    private fun createPlayer() {
        // The listener forwards SDK events to this fragment. Start, pause, resume, completion,
        // ticks, ads, errors, splash and seek are posted to iviHandler, while buffering work and
        // the ad flag run directly in the callback.
        iviPlayer = IviPlayerFactory.getPlayer(
            requireActivity(), playerLayout, object : IviPlayerListener {
                override fun onStart(player: IviPlayer) {
                    iviHandler.post(::onPlayerStarted)
                }

                override fun onPause(player: IviPlayer) {
                    iviHandler.post {
                        onPausePlayback()
                        onPlayStateChanged()
                    }
                }

                override fun onResume(player: IviPlayer) {
                    iviHandler.post {
                        onResumePlayback()
                        onPlayStateChanged()
                    }
                }

                override fun onStop(player: IviPlayer, finishedByPlayback: Boolean) {
                    // Only a stop caused by reaching the end triggers completion handling; other
                    // stops are ignored.
                    if (finishedByPlayback) {
                        iviHandler.post(::onPlayCompleted)
                    }
                }

                override fun onTick(player: IviPlayer, positionSec: Int) {
                    iviHandler.post {
                        onPositionChanged(positionSec.toLong(), bufferingProgress, positionSec.toLong())
                    }
                }

                override fun onAdvStart(adv: Adv) {
                    iviHandler.post {
                        showContent(false)
                        hideControlsOverlay()
                    }
                }

                override fun onError(player: IviPlayer, error: IviPlayerError?) {
                    iviHandler.post {
                        when {
                            // A non-empty SDK message is shown to the user, while a missing or
                            // empty one just closes the player.
                            error?.Message?.isNotEmpty() == true -> showError(error.Message)
                            else -> dismiss()
                        }
                    }
                }

                override fun onTimedText(player: IviPlayer, timedText: CharSequence) {}

                override fun onSplashShowed(player: IviPlayer) {
                    // Hides the content while the SDK splash screen is shown.
                    iviHandler.post { showContent(false) }
                }

                override fun onSplashHid(player: IviPlayer) {}
                override fun onPlayerSurfaceDestroyed() {}

                override fun onStartBuffering(player: IviPlayer) {}

                override fun onSeek(player: IviPlayer, positionSec: Int) {
                    iviHandler.post { this@TVIviPlayerFragment.onSeek(positionSec) }
                }

                override fun onEndBuffering(player: IviPlayer) {}

                override fun onBuffering(player: IviPlayer?, percent: Int) {
                    if (player == null) {
                        return
                    }

                    // buffering is reported only while playing or paused
                    if (player.state != IviPlayer.State.PLAYING && player.state != IviPlayer.State.PAUSED) {
                        return
                    }

                    // Converts the percentage into a position, minus half a unit and floored. For
                    // example, 50 percent of 120000 gives 59999.5, floored to 59999.
                    bufferingProgress = floor((percent / 100.0) * player.duration - 0.5).toLong()

                    iviHandler.post {
                        onPositionChanged(
                            player.currentPosition,
                            bufferingProgress,
                            player.currentPosition
                        )
                    }
                }

                override fun onSingleEndBuffering(player: IviPlayer) {}
                override fun onSessionStageChanged(sessionStage: SessionStage, adv: Adv?) {
                    // Any session stage that carries an ad marks ad playback, and a stage without
                    // one clears it.
                    isPlayingAdvertise = adv != null
                }
            }, false
        )
    }

    private fun playIviContent(iviId: Int) {
        // The SDK is told the activity is started and resumed before start is posted, so it begins
        // in the active state.
        iviPlayer?.onActivityStart()
        iviPlayer?.onActivityResume()
        iviHandler.post {
            // Posted so that start runs after the current main-thread message completes.
            iviPlayer?.start(iviId)
        }
    }

    private fun onPlayerStarted() {
        // The SDK may report start more than once, for example after a resume; only the first
        // report per content runs the setup.
        if (isStarted) {
            return
        }

        val player = iviPlayer ?: return

        isStarted = true

        onPreparedStateChanged(true)
        onTimelineChanged(
            false,
            true,
            false
        )

        // The quality menu is enabled only when the current localization lists at least one
        // quality.
        onHasQualities(!player.currentLocalization?.Qualities.isNullOrEmpty())

        player.currentQuality?.let {
            onQualityChanged(it.toQuality())
        }

        showContentInfoView()

        media?.let(::createTrackersIfRequired)

        // Resumes from lastPosition, whether it is the stored point from setMedia or the last
        // reported position, and skips the seek when it is 0.
        if (lastPosition != 0L) {
            seekTo(lastPosition)
        }
    }

    /**
     * A separate ListRow subclass so that showSerialDetails can register PlayerListRowPresenter
     * for recommendation rows by class.
     */
    private class RecommendationListRow(header: HeaderItem, adapter: ObjectAdapter) :
        ListRow(header, adapter)
}
