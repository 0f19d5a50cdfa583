package tv.beltenia.app.tv.player.fragments

import android.os.Bundle
import android.view.InputEvent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.leanback.R as LeanbackR
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.player.PlayerContext
import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.utils.PreviewHelper
import tv.beltenia.app.player.views.PlayerView
import tv.beltenia.app.radio.player.AudioPlayer
import tv.beltenia.app.sport.fragments.BroadcastsFragmentListener
import tv.beltenia.app.tv.player.TvPlayer
import tv.beltenia.app.tv.player.TvPlayerPositionReporter
import tv.beltenia.app.tv.player.actions.FastForwardAction
import tv.beltenia.app.tv.player.actions.FavoriteAction
import tv.beltenia.app.tv.player.actions.PlayPauseAction
import tv.beltenia.app.tv.player.actions.QualityAction
import tv.beltenia.app.tv.player.actions.RewindAction
import tv.beltenia.app.tv.player.actions.ScaleToWidthAction
import tv.beltenia.app.tv.player.actions.SkipNextAction
import tv.beltenia.app.tv.player.actions.SkipPreviousAction
import tv.beltenia.app.tv.player.views.TvBottomPlaybackControlsView
import tv.beltenia.app.tv.player.views.TvPlaybackFeedbackView
import tv.beltenia.app.tv.player.views.TvPlayerErrorView

/**
 * The Android TV player screen: a leanback playback fragment that plays the media its subclass
 * loads with a [TvPlayer], shows the bottom playback controls over the video, and offers the
 * subclass's rows (episodes, highlights, ...) in the player library dialog.
 */
abstract class BasePlayerFragment : PlaybackSupportFragment(),
    PlayerContract.View,
    TvPlayer.Callback,
    PlayerLibraryFragment.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    @Inject
    lateinit var picasso: PicassoContract

    @Inject
    lateinit var audioPlayer: AudioPlayer

    /**
     * Subclasses that use the D-pad for seeking and play/pause while the controls are hidden.
     */
    open val useDirectPlaybackDpadControls = false

    /**
     * Speed selection is offered only for content with a fixed timeline.
     */
    open val isPlaybackSpeedAvailable: Boolean
        get() = player?.isDynamic == false

    var player: TvPlayer? = null
        private set

    var content: Content? = null
        private set

    lateinit var playbackControlsView: TvBottomPlaybackControlsView
        private set

    val rowPresenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(ListRow::class.java, ListRowPresenter())
    }

    val rowsAdapter = ArrayObjectAdapter(rowPresenterSelector)

    val rowsSupportFragment: RowsSupportFragment
        get() = childFragmentManager.findFragmentById(LeanbackR.id.playback_controls_dock) as RowsSupportFragment

    @set:JvmName("setLibraryItemClickedListener")
    var onItemViewClickedListener: OnItemViewClickedListener? = null
        set(value) {
            field = value
            setOnItemViewClickedListener(value)
        }

    var isPlaybackSettingsVisible = false
    var settingsFocusId = View.NO_ID
        private set
    var isPlaybackLoading = false
        private set

    private var playerContext = PlayerContext()
    private var playerView: PlayerView? = null
    private var errorView: TvPlayerErrorView? = null
    private var loadingView: ProgressBar? = null
    private var previewView: ImageView? = null
    private var feedbackView: TvPlaybackFeedbackView? = null
    private var title: String? = null
    private var subtitle: String? = null
    private val fadeTimer = Timer()
    private val positionTimer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        // The bottom controls replace leanback's own control row and its auto-hide.
        isControlsOverlayAutoHideEnabled = false
        backgroundType = BG_NONE
        playerContext = savedInstanceState?.getParcelable("PLAYER_CONTEXT") ?: PlayerContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val root = view.findViewById<FrameLayout>(LeanbackR.id.playback_fragment_root)
        val context = requireContext()
        val matchParent = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        playerView = PlayerView(context, null).also { root.addView(it, 0, matchParent) }
        previewView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            gone()
        }.also { root.addView(it, 1, FrameLayout.LayoutParams(matchParent)) }
        loadingView = ProgressBar(context).apply { gone() }
            .also { root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)) }
        feedbackView = TvPlaybackFeedbackView(context).apply { isVisible = false }
            .also { root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)) }
        playbackControlsView = (inflater.inflate(R.layout.tv_view_bottom_playback_controls, root, false) as TvBottomPlaybackControlsView)
            .also { root.addView(it) }
        errorView = TvPlayerErrorView(context, null).apply { gone() }.also { root.addView(it) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playbackControlsView.setCallbacks(
            onActionClick = ::onActionClicked,
            onWatchMore = ::showLibrary,
            onHideControls = { hideControlsOverlay() },
            onInteraction = { startFadeTimer(CONTROLS_HIDE_DELAY_MS) },
            onUnhandledKey = { false },
            onSeekToPosition = { position -> seekTo(position) },
            onSeekGestureChanged = { active -> if (active) stopFadeTimer() else startFadeTimer(CONTROLS_HIDE_DELAY_MS) },
            onSeekFeedback = { offset -> feedbackView?.showSeekFeedback(offset) },
        )
        playbackControlsView.setWatchMoreVisible(false)
        playbackControlsView.setSpeed(PlaybackSpeed.NORMAL, isPlaybackSpeedAvailable)
        playbackControlsView.onSpeed = { showPlaybackSettings(R.id.speedButton, speeds = true) }
        playbackControlsView.onSubtitles = { showPlaybackSettings(R.id.subtitlesButton, subtitles = true) }
        playbackControlsView.onRecommendations = ::showLibrary
        playbackControlsView.onRestart = { player?.seekTo(0) }
        setOnKeyInterceptListener { _, _, event -> onInterceptInputEvent(event) }
        // The settings dialog posts its results on the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "playback_settings_request",
            viewLifecycleOwner,
            BroadcastsFragmentListener(this),
        )
        setTitle(title)
        setSubtitle(subtitle)
        // A player opened without the on-screen controls starts with them hidden.
        if (arguments?.getBoolean("AUTO_ENABLE_OSD_EXTRA", true) == false) {
            hideControlsOverlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released when the screen goes away and rebuilt by init on resume.
        playerContext = player?.getPlayerContext() ?: playerContext
        dispose(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("PLAYER_CONTEXT", player?.getPlayerContext() ?: playerContext)
    }

    override fun onDestroyView() {
        stopFadeTimer()
        positionTimer.stop()
        playerView = null
        errorView = null
        loadingView = null
        previewView = null
        feedbackView = null
        super.onDestroyView()
    }

    /**
     * Starts playback of [content]: shows the loading state and asks the subclass for its stream.
     */
    fun init(content: Content) {
        this.content = content
        if (!canHandlePlayerCallback()) return
        showLoading()
        loadStream(content)
    }

    abstract fun loadStream(content: Content)

    override fun setMedia(media: Media) {
        if (!canHandlePlayerCallback()) return
        releasePlayer()
        hideMessages()
        val playerView = playerView ?: return
        val tvPlayer = TvPlayer(
            requireContext(),
            playerView,
            this,
            playerContext,
            preferences.preferredQuality,
            preferences.tvIsScaleToWidth,
        )
        player = tvPlayer
        tvPlayer.isDvrEnabledByStream = media.stream.hasDvr
        tvPlayer.skipToPrevious = media.content.hasPrevious
        tvPlayer.skipToNext = media.content.hasNext
        tvPlayer.player?.run {
            // A position kept across recreation wins over the one the stream reports (seconds).
            val startPositionMs = playerContext.playerPosition.takeIf { playerContext.isTimelineStatic && it > 0 }
                ?: media.stream.position.takeIf { it > 0 }?.times(1000)
                ?: C.TIME_UNSET
            setMediaItem(MediaItem.fromUri(media.stream.url), startPositionMs)
            prepare()
            playWhenReady = playerContext.shouldAutoPlay
        }
        if (!playerContext.isTimelineStatic && playerContext.playerTimestamp > 0) {
            tvPlayer.seekToTimestamp(playerContext.playerTimestamp)
        }
        playbackControlsView.setPreviewHelper(
            media.stream.preview?.let { PreviewHelper(requireContext(), it.url, it.interval) }
        )
        playbackControlsView.setContentTitle(title ?: media.content.name)
        positionTimer.start(POSITION_UPDATE_INTERVAL_MS, TvPlayerPositionReporter(tvPlayer))
    }

    /**
     * Releases the current player. Without [release] the next content starts afresh, so the saved
     * position is dropped; the chosen quality is kept.
     */
    open fun dispose(release: Boolean) {
        releasePlayer()
        if (!release) {
            playerContext = PlayerContext(selectedQuality = playerContext.selectedQuality)
        }
    }

    private fun releasePlayer() {
        positionTimer.stop()
        player?.let { tvPlayer ->
            tvPlayer.player?.release()
            playerView?.overlayFrame?.removeView(tvPlayer.subtitleView)
        }
        player = null
    }

    open fun isPlaying(): Boolean = player?.isPlaying() == true

    open fun isPrepared(): Boolean = player?.isInitialized == true

    open fun getCurrentPosition(): Long? = player?.currentPosition

    open fun getDuration(): Long? = player?.duration

    open fun pause() {
        player?.player?.playWhenReady = false
    }

    open fun resume() {
        player?.play()
    }

    open fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    open fun fastForwardAction() {
        val player = player ?: return
        player.seekTo(player.currentPosition + SEEK_STEP_MS)
    }

    open fun rewindAction() {
        val player = player ?: return
        player.seekTo(player.currentPosition - SEEK_STEP_MS)
    }

    open fun playPreviousContent() {
        hideControlsOverlay()
    }

    open fun playNextContent() {
        hideControlsOverlay()
    }

    open fun onSkipPreviousAction() = playPreviousContent()

    open fun onSkipNextAction() = playNextContent()

    open fun setQuality(quality: Quality) {
        player?.setQuality(quality)
    }

    open fun showQualitySelectFragment() {
        showPlaybackSettings(R.id.qualityButton)
    }

    override fun canHandlePlayerCallback(): Boolean = view != null

    override fun hasLibrarySectionTabs(): Boolean = this !is BroadcastPlayerFragment

    override fun getLibrarySelection(): Pair<Int, Int> = 0 to 0

    override val libraryRows: List<ListRow>
        get() = (0 until rowsAdapter.size()).mapNotNull { rowsAdapter[it] as? ListRow }

    override fun onLibraryItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, row: ListRow): Boolean {
        onItemViewClickedListener?.onItemClicked(itemViewHolder, item, null, row)
        (childFragmentManager.findFragmentByTag("PlayerLibraryFragment") as? PlayerLibraryFragment)?.dismissAllowingStateLoss()
        return true
    }

    override fun onLibraryClosed() {
        startFadeTimer(CONTROLS_HIDE_DELAY_MS)
    }

    /**
     * The library shows only when some row is available.
     */
    fun updatePlaybackDetailsAvailability() {
        if (view == null) return
        playbackControlsView.setWatchMoreVisible(libraryRows.isNotEmpty())
    }

    private fun showLibrary() {
        if (libraryRows.isEmpty() || childFragmentManager.isStateSaved) return
        stopFadeTimer()
        PlayerLibraryFragment().show(childFragmentManager, "PlayerLibraryFragment")
    }

    private fun showPlaybackSettings(anchorId: Int, speeds: Boolean = false, subtitles: Boolean = false) {
        val player = player ?: return
        if (parentFragmentManager.isStateSaved) return
        settingsFocusId = anchorId
        isPlaybackSettingsVisible = true
        stopFadeTimer()
        val arguments = bundleOf("playback_settings_anchor_id" to anchorId)
        when {
            subtitles -> {
                arguments.putStringArrayList("playback_settings_subtitles", ArrayList(player.subtitleLabels))
                arguments.putInt("playback_settings_selected_subtitle", player.selectedSubtitleIndex)
            }
            speeds -> {
                arguments.putSerializable("playback_settings_speeds", ArrayList(PlaybackSpeed.values().toList()))
                arguments.putSerializable("playback_settings_selected_speed", player.selectedPlaybackSpeed)
            }
            else -> {
                arguments.putSerializable("playback_settings_qualities", ArrayList(tv.beltenia.app.player.utils.QualityHelper.extractQualityTracks(player.player, player.trackSelector).map { it.quality }))
                arguments.putSerializable("playback_settings_selected_quality", player.selectedQuality)
            }
        }
        PlaybackSettingsDialogFragment().apply { this.arguments = arguments }
            .show(parentFragmentManager, "PlaybackSettingsDialogFragment")
    }

    private fun onActionClicked(action: Action) {
        startFadeTimer(CONTROLS_HIDE_DELAY_MS)
        when (action) {
            is PlayPauseAction -> if (isPlaying()) pause() else resume()
            is RewindAction -> rewindAction()
            is FastForwardAction -> fastForwardAction()
            is SkipPreviousAction -> onSkipPreviousAction()
            is SkipNextAction -> onSkipNextAction()
            is QualityAction -> showQualitySelectFragment()
            is FavoriteAction -> onFavoriteAction()
            is ScaleToWidthAction -> {
                val playerView = playerView ?: return
                val scaleToWidth = !playerView.scalableVideoLayout.isScaleToWidth
                preferences.tvIsScaleToWidth = scaleToWidth
                playerView.setIsScaleToWidth(scaleToWidth)
                playbackControlsView.setScaledToWidth(scaleToWidth)
            }
        }
    }

    /**
     * Only the channel player has a favourite button.
     */
    open fun onFavoriteAction() = Unit

    /**
     * Media keys act on the player directly; with [useDirectPlaybackDpadControls] so does the
     * D-pad while the controls are hidden. Any other key shows the controls.
     */
    open fun onInterceptInputEvent(event: InputEvent): Boolean {
        if (event !is KeyEvent) return false
        if (errorView?.isVisible == true) return false
        val action = playbackControlsView.getActionForKeyCode(event.keyCode)
        if (action != null) {
            if (event.action == KeyEvent.ACTION_DOWN) onActionClicked(action)
            return true
        }
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (isControlsOverlayVisible && event.action == KeyEvent.ACTION_UP) {
                hideControlsOverlay()
                return true
            }
            return isControlsOverlayVisible
        }
        if (!isControlsOverlayVisible) {
            if (useDirectPlaybackDpadControls && event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> { rewindAction(); return true }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> { fastForwardAction(); return true }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (isPlaying()) pause() else resume()
                        return true
                    }
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                showControlsOverlay()
            }
            return true
        }
        startFadeTimer(CONTROLS_HIDE_DELAY_MS)
        return false
    }

    fun showControlsOverlay() {
        showControlsOverlay(true)
        playbackControlsView.visible()
        playbackControlsView.requestDefaultFocus()
        startFadeTimer(CONTROLS_HIDE_DELAY_MS)
    }

    fun hideControlsOverlay() {
        stopFadeTimer()
        hideControlsOverlay(true)
        if (view != null) playbackControlsView.gone()
    }

    /**
     * Hides the controls after [delayMs] without input, unless settings are open or playback is
     * loading.
     */
    fun startFadeTimer(delayMs: Long) {
        fadeTimer.stop()
        if (isPlaybackSettingsVisible || isPlaybackLoading) return
        fadeTimer.start(delayMs.toInt()) {
            fadeTimer.stop()
            if (isPlaying()) hideControlsOverlay()
        }
    }

    fun stopFadeTimer() {
        fadeTimer.stop()
    }

    fun setTitle(title: String?) {
        this.title = title
        if (view != null) playbackControlsView.setContentTitle(title)
    }

    override fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        if (view != null) playbackControlsView.setContentSubtitle(subtitle)
    }

    /**
     * Shows [url] behind the player until the first frame; [blur] and [dim] darken it for text
     * shown over it.
     */
    fun setPreview(url: String?, blur: Boolean, dim: Boolean) {
        val previewView = previewView ?: return
        if (url == null) {
            previewView.gone()
            return
        }
        picasso.display(previewView, url, false)
        previewView.alpha = if (blur || dim) 0.5f else 1f
        previewView.visible()
    }

    override fun showContent(show: Boolean) {
        playerView?.isVisible = show
    }

    override fun showLoading() {
        isPlaybackLoading = true
        errorView?.gone()
        loadingView?.visible()
    }

    /**
     * Ends a loading state started by [showLoading] without touching the player.
     */
    fun finishPlaybackLoading() {
        isPlaybackLoading = false
        loadingView?.gone()
    }

    private fun hideMessages() {
        finishPlaybackLoading()
        errorView?.gone()
    }

    override fun showError() {
        showError(getString(R.string.data_load_error_check_network), TvPlayerErrorView.Action(getString(R.string.retry)) {
            content?.let(::init)
        })
    }

    fun showError(text: String, action: TvPlayerErrorView.Action? = null) {
        val errorView = errorView ?: return
        finishPlaybackLoading()
        releasePlayer()
        hideControlsOverlay()
        errorView.titleView.text = text
        errorView.detailView.gone()
        errorView.actionButton.isVisible = action != null
        action?.let { errorAction ->
            errorView.actionButton.text = errorAction.text
            errorView.actionButton.setOnClickListener {
                errorView.gone()
                errorAction.onClick()
            }
            errorView.actionButton.requestFocus()
        }
        errorView.visible()
    }

    override fun showNotFoundError() = showError(getString(R.string.player_error_not_found))

    override fun showNotPurchasedError() = showError(getString(R.string.player_error_not_purchased))

    override fun showPermissionDeniedError() = showError(getString(R.string.player_error_permission_denied))

    override fun showRestrictedAccessError() = showError(getString(R.string.player_error_restricted))

    // TvPlayer.Callback

    override fun onPreparedStateChanged(isPrepared: Boolean) {
        if (isPrepared) hideMessages()
        updatePlaybackState()
    }

    override fun onPlayCompleted() {
        updatePlaybackState()
    }

    override fun onBufferingStateChanged(isBuffering: Boolean) {
        if (isBuffering) loadingView?.visible() else if (!isPlaybackLoading) loadingView?.gone()
    }

    override fun onSeek(positionMs: Long) {
        startFadeTimer(CONTROLS_HIDE_DELAY_MS)
    }

    override fun onSeekToTimestamp(timestamp: Int) = Unit

    override fun onPositionChanged(positionMs: Long, bufferedPositionMs: Long, realtimePositionMs: Long) {
        if (view == null) return
        val player = player ?: return
        playbackControlsView.currentPositionMs = positionMs
        playbackControlsView.bufferedPositionMs = bufferedPositionMs
        playbackControlsView.realTimePositionMs = realtimePositionMs
        playbackControlsView.seekEndPositionMs = player.seekEndPosition
        playbackControlsView.setDuration(player.duration)
    }

    override fun onTimelineChanged(isDynamic: Boolean, isSeekable: Boolean, isDvr: Boolean) {
        if (view == null) return
        playbackControlsView.isDynamic = isDynamic
        playbackControlsView.isSeekable = isSeekable
        playbackControlsView.isDvr = isDvr
        playbackControlsView.setSpeed(player?.selectedPlaybackSpeed ?: PlaybackSpeed.NORMAL, isPlaybackSpeedAvailable)
        playbackControlsView.updateSecondaryControls()
    }

    fun onSupportedActionsChanged(supportedActions: Int) {
        if (view != null) playbackControlsView.updateControls(supportedActions)
    }

    fun updatePlaybackState() {
        if (view != null) playbackControlsView.updatePlayPauseState(isPlaying())
        feedbackView?.isPaused = !isPlaying()
    }

    open fun onResumePlayback() {
        playerContext.shouldAutoPlay = true
        // Controls left open when playback starts hide after the usual delay.
        if (view != null && isControlsOverlayVisible) startFadeTimer(CONTROLS_HIDE_DELAY_MS)
    }

    open fun onPausePlayback() {
        playerContext.shouldAutoPlay = false
    }

    fun onFirstFrameRendered() {
        previewView?.gone()
    }

    fun onHasQualities(hasQualities: Boolean) {
        if (view != null) playbackControlsView.setSettingsButtonVisibility(hasQualities)
    }

    fun onQualityChanged(quality: Quality) {
        if (view != null) playbackControlsView.setSelectedQuality(quality)
    }

    companion object {
        private const val CONTROLS_HIDE_DELAY_MS = 10_000L
        private const val POSITION_UPDATE_INTERVAL_MS = 500
        private const val SEEK_STEP_MS = 10_000L
    }
}
