/*
 * Wraps an ExoPlayer for local HLS playback and an optional CastPlayer for remote playback behind
 * one facade, with currentPlayer always pointing at whichever is active. preparePlayer loads a
 * Media into ExoPlayer and fills the controller overlay, while switchPlaybackLocation moves views,
 * listeners and the playback position between the two players as cast sessions start and end. Live
 * positions are turned into wall-clock seconds by getPositionCorrelatedToRealTimeMs, and seeks
 * asked for before a timeline exists are stored and replayed from onTimelineChanged. PlayerContext
 * carries autoplay, position, timestamp and quality across instances: init reads it and release
 * writes it. switchToBackground and switchToForeground keep the ExoPlayer playing while views and
 * callbacks are detached and reattached.
 */
package tv.beltenia.app.player

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import kotlin.math.min

import timber.log.Timber

import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.NetworkStateHelper
import tv.beltenia.app.cast.CastHelper
import tv.beltenia.app.cast.CastMediaHolder
import tv.beltenia.app.cast.player.CastPlayer
import tv.beltenia.app.cast.player.SessionAvailabilityListener
import tv.beltenia.app.player.contracts.PlayerCallback
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.QualityTrack
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.models.toQualities
import tv.beltenia.app.player.utils.PreviewHelper
import tv.beltenia.app.player.utils.QualityHelper
import tv.beltenia.app.player.utils.SystemUiHelper
import tv.beltenia.app.player.views.CastOverlayView
import tv.beltenia.app.player.views.ControllerOverlayView
import tv.beltenia.app.player.views.DebugOverlayView
import tv.beltenia.app.player.views.PlayerView

/**
 * Acts as its own ExoPlayer listener, system UI visibility listener and controller overlay
 * callback, so every event from those three sources lands in this one object.
 */
class Player(
    private val context: Context,
    preferences: PreferencesContract,
    private var playerView: PlayerView?,
    val playerContext: PlayerContext,
    private var systemUiHelper: SystemUiHelper?,
    private val castHelper: CastHelper,
    private val castMediaHolder: CastMediaHolder,
    private var callback: PlayerCallback?,
    private var isFullscreen: Boolean,
    private val isMenuAvailable: Boolean,
    private val yandexMetrica: YandexMetricaContract,
) : com.google.android.exoplayer2.Player.Listener,
    SystemUiHelper.OnVisibilityChangeListener,
    ControllerOverlayView.Callback {

    /**
     * Read once at construction; initSelectedQuality uses it to cap the starting quality when the
     * device is not on Wi-Fi.
     */
    private val isDataSavings = preferences.isDataSavings

    private val mediaDataSourceFactory: DefaultDataSource.Factory

    private val trackSelector: DefaultTrackSelector

    private val exoPlayer: ExoPlayer

    private val controllerOverlayView: ControllerOverlayView

    private val castOverlayView: CastOverlayView

    /**
     * Rebuilt on every onTracksChanged; setQuality can only apply a fixed quality that appears in
     * the latest list.
     */
    private val qualityTracks = arrayListOf<QualityTrack>()

    /**
     * Null until the first tracks arrive or the user picks one; while null, qualityButtonClick
     * does nothing and onTracksChanged keeps trying initSelectedQuality.
     */
    private var selectedQuality: Quality? = null

    /**
     * Holds exoPlayer in LOCAL mode and castPlayer in REMOTE mode; set to null by release, after
     * which the getters below fall back to their defaults.
     */
    private var currentPlayer: com.google.android.exoplayer2.Player? = null

    private var castPlayer: CastPlayer? = null

    private var currentMedia: Media? = null

    /**
     * Timestamp in epoch seconds waiting for a usable timeline; -1 means nothing is pending.
     */
    private var pendingSeekTimestamp = -1

    /**
     * Set by preparePlayer and cleared on the first STATE_READY, so onPrepared fires once per
     * prepare.
     */
    private var isPreparing = false

    /**
     * Wall-clock milliseconds of the start of the live window; -1 makes the next
     * getPositionCorrelatedToRealTimeMs call compute it again.
     */
    private var dvrStartTimestampMs = -1L

    /**
     * True unless the stream explicitly reports that it has no DVR.
     */
    private var isDvrEnabledByStream = true

    private var eventLogger: EventLogger? = null

    private val isVideoDebug = preferences.isVideoDebug

    private var debugOverlayView: DebugOverlayView? = null

    private var isDebugOverlayVisible = false

    private val preferredQualityId = preferences.preferredQuality

    private var isInPipMode = false

    private var onIsPlayingChangedListener: ((isPlaying: Boolean) -> Unit)? = null

    /**
     * Null only until init runs its first switchPlaybackLocation.
     */
    private var playbackLocation: PlaybackLocation? = null

    /**
     * Moves to remote playback only once a media has been prepared, because the switch reads
     * currentMedia to hand the position over.
     */
    private val sessionAvailabilityListener = object : SessionAvailabilityListener {
        override fun onCastSessionAvailable() {
            if (currentMedia != null) {
                switchPlaybackLocation(PlaybackLocation.REMOTE)
            }
        }

        // Going back to LOCAL re-prepares ExoPlayer with currentMedia at the position the cast
        // player had reached.
        override fun onCastSessionUnavailable() {
            switchPlaybackLocation(PlaybackLocation.LOCAL)
        }
    }

    /**
     * The data source, track selector and player are built before switchPlaybackLocation attaches
     * exoPlayer; castPlayer is created after that switch, so the first switch has no previous
     * player and starts no transfer.
     */
    init {
        // DefaultDataSource delegates HTTP(S) requests to the wrapped HTTP factory, which sends
        // the given user agent, and handles local URIs itself.
        mediaDataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory().setUserAgent(
                Util.getUserAgent(context, "ExampleApp android")
            )
        )

        trackSelector = DefaultTrackSelector(context)

        exoPlayer = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()

        controllerOverlayView = ControllerOverlayView(context)

        castOverlayView = CastOverlayView(context)

        systemUiHelper?.listener = this
        // Applies the constructor flag directly; setFullscreen would skip it because isFullscreen
        // already holds the same value.
        setFullscreenInternal(isFullscreen)

        exoPlayer.playWhenReady = playerContext.shouldAutoPlay

        controllerOverlayView.setCallback(this)

        switchPlaybackLocation(PlaybackLocation.LOCAL)

        // Without a cast context castPlayer stays null and every remote path below is skipped.
        if (castHelper.getCastContext() != null) {
            castPlayer = CastPlayer(castHelper.getCastContext()).apply {
                setSessionAvailabilityListener(sessionAvailabilityListener)
            }
            controllerOverlayView.setCastContext(castHelper.getCastContext())
        }

        // restore position or timestamp only when no cast session is active
        if (castPlayer?.isCastSessionAvailable != true) {
            // A static timeline restores window and position; a live one restores a wall-clock
            // timestamp, which seekToTimestamp stores as pending here because no timeline exists
            // yet.
            if (playerContext.isTimelineStatic) {
                if (playerContext.playerPosition != C.TIME_UNSET) {
                    exoPlayer.seekTo(playerContext.playerWindow, playerContext.playerPosition)
                }
            } else if (playerContext.playerTimestamp != -1) {
                seekToTimestamp(playerContext.playerTimestamp)
            }
        }

        // With debug enabled in preferences the overlay is created, shown at once and its button
        // enabled.
        if (isVideoDebug) {
            initDebugOverlayView()
            debugButtonClick()
            controllerOverlayView.enableDebug()
        }
    }

    /**
     * Only read by onVisibilityChange, where it keeps the controller hidden in picture-in-picture.
     */
    fun setInPipMode(isInPipMode: Boolean) {
        this.isInPipMode = isInPipMode
    }

    /**
     * The new listener is called immediately with playWhenReady, not isPlaying, so it starts from
     * the requested state rather than the actual one.
     */
    fun setOnIsPlayingChangedListener(value: ((isPlaying: Boolean) -> Unit)?) {
        onIsPlayingChangedListener = value
        onIsPlayingChangedListener?.invoke(isPlayWhenReady)
    }

    /**
     * Reports STATE_IDLE when no player is attached.
     */
    val state: Int
        get() = currentPlayer?.playbackState ?: com.google.android.exoplayer2.Player.STATE_IDLE

    val isPlayWhenReady: Boolean
        get() = currentPlayer?.playWhenReady ?: false

    val currentPosition: Long
        get() = currentPlayer?.currentPosition ?: C.TIME_UNSET

    val duration: Long
        get() = currentPlayer?.duration ?: C.TIME_UNSET

    /**
     * Only fires while exoPlayer is active; castPlayerEventListener does not forward isPlaying
     * changes.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        onIsPlayingChangedListener?.invoke(isPlaying)
    }

    /**
     * Always loads ExoPlayer, even while casting; it is called on a switch back to LOCAL and on a
     * behind-live-window error.
     */
    fun preparePlayer(media: Media) {
        currentMedia = media

        // Null means the stream says nothing, which is treated as DVR available.
        isDvrEnabledByStream = media.stream.hasDvr
            ?: true

        val hlsManifestUrl = media.stream.url
        val mediaSource =
            HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                MediaItem.fromUri(hlsManifestUrl)
            )

        debugOverlayView?.setMediaSource(mediaSource)

        // The second argument resets the position for live streams so playback starts at the
        // default live position, while static content keeps a position seeked earlier, such as the
        // one restored in init.
        exoPlayer.setMediaSource(mediaSource, !playerContext.isTimelineStatic)
        // Set before prepare so the STATE_READY that follows is recognised as the end of this
        // preparation.
        isPreparing = true
        exoPlayer.prepare()

        // A preview helper is installed only when the stream has a preview URL; the interval falls
        // back to 0.
        val previewInfo = media.stream.preview
        val previewUrl = previewInfo?.url
        val previewInterval = media.stream.preview?.interval ?: 0
        if (previewUrl != null) {
            controllerOverlayView.setPreviewHelper(
                PreviewHelper(
                    context = context,
                    previewUrl = previewUrl,
                    previewInterval = previewInterval
                )
            )
        }

        // Episodes of a serial show the episode name instead of the series name.
        val mediaTitle = if (media.content.extra is SerialContentExtra) {
            media.content.extra.episode.name
        } else {
            media.content.name
        }
        // A blank title is not set; title visibility follows the fullscreen state.
        if (!mediaTitle.isNullOrBlank()) {
            controllerOverlayView.setTitle(mediaTitle)
            controllerOverlayView.setTitleVisibility(isFullscreen)
        }

        controllerOverlayView.updatePreviousButtonVisibility(media.content.hasPrevious)
        controllerOverlayView.updateNextButtonVisibility(media.content.hasNext)

        debugOverlayView?.setContentId(media.content.id)

        // The restriction image is passed as is, including null when the stream has none.
        controllerOverlayView.showRestriction(media.stream.restriction?.image)
    }

    fun setSubtitle(subtitle: String?) {
        controllerOverlayView.setSubtitle(subtitle)
        // The subtitle, like the title, is only visible in fullscreen.
        controllerOverlayView.setSubtitleVisibility(isFullscreen)
    }

    /**
     * Listeners are dropped first so the teardown below reaches no host callback; the context is
     * saved before currentPlayer is cleared because every saved value is read from it.
     */
    fun release(saveContext: Boolean) {
        // remove listeners
        callback = null
        systemUiHelper?.listener = null
        controllerOverlayView.dispose()

        // save context
        if (saveContext) {
            playerContext.shouldAutoPlay = currentPlayer?.playWhenReady ?: false
            playerContext.playerWindow = currentPlayer?.currentMediaItemIndex ?: C.INDEX_UNSET
            if (playerContext.isTimelineStatic) {
                playerContext.playerPosition = currentPlayer?.currentPosition ?: C.INDEX_UNSET.toLong()
            } else {
                // Live content saves whole epoch seconds, e.g. a correlated position of
                // 1,600,000,123,456 ms becomes 1,600,000,123.
                playerContext.playerTimestamp = (currentPositionCorrelatedToRealTimeMs / 1000).toInt()
            }
            playerContext.selectedQuality = selectedQuality
        }

        // release cast player
        currentPlayer = null
        castPlayer?.removeListener(castPlayerEventListener)
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        castPlayer = null

        // release exo player
        exoPlayer.setVideoTextureView(null)
        eventLogger?.let { exoPlayer.removeAnalyticsListener(it) }
        exoPlayer.removeListener(this)
        exoPlayer.release()

        debugOverlayView?.apply {
            stop()
            hideDebug()
        }

        // remove views
        playerView?.overlayFrame?.removeAllViews()
        playerView = null
    }

    /**
     * Keeps ExoPlayer and its media alive and playing while the UI goes away; throws if casting,
     * since there is no local player to hand over.
     */
    fun switchToBackground(backgroundEventListener: com.google.android.exoplayer2.Player.Listener) {
        if (playbackLocation == PlaybackLocation.REMOTE) {
            throw IllegalStateException("player not available for switching in cast mode")
        }

        // remove listeners
        callback = null
        systemUiHelper?.listener = null
        controllerOverlayView.dispose()

        // release cast player
        castPlayer?.removeListener(castPlayerEventListener)
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        castPlayer = null

        // release exo player
        exoPlayer.setVideoTextureView(null)
        // Replaces this object with the background listener, so later player events go to the
        // caller until switchToForeground removes it.
        exoPlayer.removeListener(this)
        exoPlayer.addListener(backgroundEventListener)

        debugOverlayView?.apply {
            stop()
            hideDebug()
        }

        // remove views
        playerView?.overlayFrame?.removeAllViews()
        playerView = null
    }

    /**
     * Reattaches views and callbacks to the player left running by switchToBackground and
     * recreates the cast player, which switchToBackground released.
     */
    fun switchToForeground(
        playerView: PlayerView,
        callback: PlayerCallback,
        systemUiHelper: SystemUiHelper,
        backgroundEventListener: com.google.android.exoplayer2.Player.Listener,
        isScaleToWidth: Boolean,
        isVideoDebug: Boolean,
    ) {
        this.playerView = playerView
        this.callback = callback
        this.systemUiHelper = systemUiHelper
        exoPlayer.removeListener(backgroundEventListener)

        // create cast player
        if (castHelper.getCastContext() != null) {
            castPlayer = CastPlayer(this.castHelper.getCastContext()).apply {
                setSessionAvailabilityListener(sessionAvailabilityListener)
            }
            controllerOverlayView.setCastContext(castHelper.getCastContext())
        }

        // currentPlayer is still exoPlayer, so the switch only reattaches surface, listener and
        // overlay and does not re-prepare or seek.
        switchPlaybackLocation(PlaybackLocation.LOCAL)

        systemUiHelper.listener = this

        playerView.setIsScaleToWidth(isScaleToWidth)
        controllerOverlayView.updateScaleToWidthButtonIcon(isScaleToWidth)

        // Uses the passed flag, not the preference read at construction.
        if (isVideoDebug) {
            initDebugOverlayView()
            debugButtonClick()
            controllerOverlayView.enableDebug()
        }
    }

    /**
     * Returns without storing anything until the track selector has mapped tracks.
     */
    fun setQuality(quality: Quality) {
        trackSelector.currentMappedTrackInfo ?: return

        selectedQuality = quality

        // AUTO restores the default parameters, which also drops any fixed-quality override.
        if (quality == Quality.AUTO) {
            exoPlayer.trackSelectionParameters = TrackSelectionParameters.getDefaults(context)
            return
        }

        // A quality not in the current tracks is remembered in selectedQuality but not applied.
        val qualityTrack = qualityTracks.firstOrNull { it.quality == quality } ?: return

        // setOverrideForType replaces any override for the same track type, so only one fixed
        // quality applies at a time.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters
            .buildUpon()
            .setOverrideForType(
                TrackSelectionOverride(
                    qualityTrack.group,
                    qualityTrack.trackIndex
                )
            )
            .build()
    }

    /**
     * Treats the end of the timeline as now: with a duration of 3,600,000 ms and a timestamp 600 s
     * in the past, positionFromEndMs is 600,000 and the seek goes to 3,000,000 ms.
     */
    fun seekToTimestamp(timestamp: Int) {
        val timeline = currentPlayer?.currentTimeline
        // Without a non-empty timeline and a known duration the seek is deferred until
        // onTimelineChanged.
        if (timeline == null || timeline.isEmpty || duration == C.TIME_UNSET) {
            pendingSeekTimestamp = timestamp
            return
        }

        val startTimestampMs = timestamp * 1000L
        val nowMs = System.currentTimeMillis()
        val positionFromEndMs = nowMs - startTimestampMs
        val positionFromStartMs = duration - positionFromEndMs
        currentPlayer?.seekTo(positionFromStartMs)
        // Clearing the anchor makes the next correlation recompute the window start from the new
        // position.
        dvrStartTimestampMs = -1L

        if (playbackLocation == PlaybackLocation.LOCAL) {
            exoPlayer.seekTo(positionFromStartMs)
            dvrStartTimestampMs = -1L
        } else {
            // Remote playback reloads the cast queue item at the computed position, keeping the
            // cast player's current playWhenReady.
            prepareCast(
                playWhenReady = checkNotNull(castPlayer).playWhenReady,
                startPositionMs = positionFromStartMs,
                timestamp = timestamp
            )
        }

        controllerOverlayView.show()

        // The callback receives the requested timestamp, not the one recomputed from the new
        // position.
        callback?.onSeekToTimestamp(timestamp)
    }

    /**
     * Subtracts the period's offset in its window from the position, then adds the cached window
     * start: start = now + offset − duration, so the result is now − duration + position, e.g.
     * position 3,000,000 ms in a 3,600,000 ms window gives now − 600,000 ms. Returns 0 with no
     * player.
     */
    override fun getPositionCorrelatedToRealTimeMs(position: Long): Long {
        val player = currentPlayer
            ?: return 0L

        val period = Timeline.Period()
        val timeline = player.currentTimeline

        var positionFromStart = position
        var positionFromStartCorrelatedToWindowStartMs: Long = 0

        if (!timeline.isEmpty) {
            positionFromStartCorrelatedToWindowStartMs = timeline
                .getPeriod(player.currentPeriodIndex, period)
                .positionInWindowMs

            positionFromStart -= positionFromStartCorrelatedToWindowStartMs
        }

        val duration = player.duration
        val isDurationSet = duration != C.TIME_UNSET

        // The anchor is computed once per reset and reused, and stays -1 while the duration is
        // unknown.
        if (dvrStartTimestampMs == -1L && isDurationSet) {
            dvrStartTimestampMs = System.currentTimeMillis() +
                positionFromStartCorrelatedToWindowStartMs -
                duration
        }

        return dvrStartTimestampMs + positionFromStart
    }

    /**
     * Each call ends with the controller overlay attached to the chosen player; a transfer of
     * media and position happens only when the active player really changes.
     */
    private fun switchPlaybackLocation(location: PlaybackLocation) {
        val prevPlayer = currentPlayer
        playbackLocation = location

        // Clearing the overlay frame first keeps the controller and cast overlays from being added
        // twice.
        playerView?.overlayFrame?.removeAllViews()

        if (location == PlaybackLocation.LOCAL) {
            playerView?.getVideoOutputView()?.visible()
            castPlayer?.removeListener(castPlayerEventListener)

            exoPlayer.setVideoSurfaceView(playerView?.getVideoOutputView())
            exoPlayer.addListener(this)

            currentPlayer = exoPlayer
        } else {
            playerView?.getVideoOutputView()?.invisible()
            // Hidden while casting; the next onTracksChanged sets the quality button visibility
            // from the tracks again.
            controllerOverlayView.setQualityButtonVisibility(false)

            exoPlayer.setVideoTextureView(null)
            exoPlayer.removeListener(this)

            castPlayer?.addListener(castPlayerEventListener)

            playerView?.overlayFrame?.addView(castOverlayView)
            castOverlayView.setCastDeviceName(castHelper.getCurrentCastDeviceName())

            currentPlayer = checkNotNull(castPlayer)
        }

        // Added after the cast overlay so the controller sits on top of it.
        playerView?.overlayFrame?.addView(controllerOverlayView)
        controllerOverlayView.setPlayer(currentPlayer)
        controllerOverlayView.show()

        // Init and switchToForeground keep the same player, so this branch only runs on a real
        // local-to-cast or cast-to-local change.
        if (prevPlayer != null && prevPlayer != currentPlayer) {
            val playWhenReady = prevPlayer.playWhenReady
            val positionInCurrentItem = prevPlayer.currentPosition
            prevPlayer.stop()
            prevPlayer.clearMediaItems()

            // Back on the device, ExoPlayer is re-prepared and seeked to where the cast player
            // stopped, with the same play state.
            if (location == PlaybackLocation.LOCAL) {
                preparePlayer(checkNotNull(currentMedia))
                exoPlayer.playWhenReady = playWhenReady
                seekTo(positionInCurrentItem)
            } else {
                // The timestamp for the cast queue is the correlated position of currentPlayer,
                // now the cast player, plus the position read from the previous player, cut to
                // whole seconds.
                val positionFromStartCorrelatedToRealTimeMs = currentPositionCorrelatedToRealTimeMs + positionInCurrentItem
                val timestamp = (positionFromStartCorrelatedToRealTimeMs / 1000).toInt()

                // When the cast session already plays this content it is not reloaded; for live
                // content the callback only gets the timestamp.
                if (!castHelper.hasSessionWithContentId(checkNotNull(currentMedia).content.id)) {
                    prepareCast(playWhenReady, positionInCurrentItem, timestamp)
                    yandexMetrica.chromecastTransfer()
                } else if (!playerContext.isTimelineStatic) {
                    callback?.onSeekToTimestamp(timestamp)
                }
            }

            // The debug overlay is restarted so it reads from the newly active player.
            debugOverlayView?.apply {
                stop()
                start(checkNotNull(currentPlayer))
            }
        }
    }

    /**
     * Does nothing without a current media or cast player; a start position of 0 is replaced
     * according to the content type before the queue item is set.
     */
    private fun prepareCast(
        playWhenReady: Boolean,
        startPositionMs: Long,
        timestamp: Int,
    ) {
        var startPositionMs = startPositionMs
        val media = currentMedia
            ?: return
        val castPlayer = castPlayer
            ?: return
        val mediaQueueItem = castMediaHolder.createMediaQueueItem(media, playWhenReady, timestamp)
        if (startPositionMs == 0L) {
            startPositionMs = if (media.content.extra is ChannelContentExtra) {
                // seek to live edge
                Long.MAX_VALUE
            } else {
                // replay
                0L
            }
        }
        castPlayer.setMediaQueueItem(mediaQueueItem, startPositionMs)
    }

    /**
     * Video size and surface size changes both go through onSizeChanged, which refreshes the view
     * and the scale-to-width button.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        onSizeChanged(videoSize.width, videoSize.height)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        onSizeChanged(width, height)
    }

    private fun onSizeChanged(width: Int, height: Int) {
        playerView?.onVideoSizeChanged(width, height)
        controllerOverlayView.updateScaleToWidthButtonVisibility()
        controllerOverlayView.updateScaleToWidthButtonIcon(playerView?.isScaleToWidth() ?: false)
    }

    override fun onRenderedFirstFrame() {
        playerView?.onRenderedFirstFrame()
    }

    /**
     * Only a non-empty timeline whose last window is not dynamic counts as static; an empty
     * timeline is treated as live.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        playerContext.isTimelineStatic = timeline.windowCount > 0 &&
            !timeline.getWindow(
                timeline.windowCount - 1,
                Timeline.Window()
            ).isDynamic

        // Moves to the cast player once media is loaded and a session is available while still
        // playing locally, for sessions that existed before any media was prepared.
        val castPlayer = castPlayer
        if (
            castPlayer != null &&
            !timeline.isEmpty &&
            playbackLocation == PlaybackLocation.LOCAL &&
            castPlayer.isCastSessionAvailable
        ) {
            switchPlaybackLocation(PlaybackLocation.REMOTE)
        }

        // The pending value is cleared before the call, because seekToTimestamp may store it again
        // if the timeline is still unusable.
        if (pendingSeekTimestamp != -1) {
            val timestamp = pendingSeekTimestamp
            pendingSeekTimestamp = -1
            seekToTimestamp(timestamp)
        }
    }

    /**
     * The starting quality is picked only the first time tracks appear; later changes just refresh
     * the list and the button.
     */
    override fun onTracksChanged(tracksInfo: Tracks) {
        qualityTracks.clear()
        qualityTracks.addAll(QualityHelper.extractQualityTracks(exoPlayer, trackSelector))

        if (qualityTracks.isNotEmpty() && selectedQuality == null) {
            initSelectedQuality()
        }

        controllerOverlayView.setQualityButtonVisibility(qualityTracks.isNotEmpty())
    }

    /**
     * Starts from the saved preference, capped at MEDIUM_360 when data savings is on and Wi-Fi is
     * off; a quality saved in PlayerContext replaces both. The last track in list order whose
     * ordinal is not above that limit is applied; with no match nothing is set and the choice is
     * retried on the next tracks change.
     */
    private fun initSelectedQuality() {
        var preferredQualityId = preferredQualityId
        if (isDataSavings && !NetworkStateHelper.isWifi(context)) {
            preferredQualityId = min(preferredQualityId, Quality.MEDIUM_360.ordinal)
        }
        playerContext.selectedQuality
            ?.let { preferredQualityId = it.ordinal }
        val preferredQualityTrack = qualityTracks.lastOrNull { it.quality.ordinal <= preferredQualityId }
        preferredQualityTrack?.let { setQuality(preferredQualityTrack.quality) }
    }

    /**
     * Ready reports onPrepared only for a pending preparation; ended reports the finish; other
     * states are ignored.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            com.google.android.exoplayer2.Player.STATE_READY -> {
                if (isPreparing) {
                    isPreparing = false
                    callback?.onPrepared()
                }
            }
            com.google.android.exoplayer2.Player.STATE_ENDED -> {
                callback?.onPlaybackFinished()
            }
            else -> Unit
        }
    }

    /**
     * Reports every playWhenReady change, whatever its reason, including the player's own.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) {
            callback?.onResumePlayback()
        } else {
            callback?.onPausePlayback()
        }
    }

    /**
     * Falling behind the live window reloads the stream and jumps to the live edge; other errors
     * are not handled here.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (error.cause is BehindLiveWindowException) {
            preparePlayer(checkNotNull(currentMedia))
            seekToLive()
        }
    }

    /**
     * Shows the controller when the system bars appear in fullscreen, except in
     * picture-in-picture.
     */
    override fun onVisibilityChange(isVisible: Boolean) {
        if (isFullscreen && isVisible && !isInPipMode) {
            controllerOverlayView.show()
        }
    }

    override fun canFullscreen(): Boolean {
        return systemUiHelper?.isFullscreenAvailable == true
    }

    override fun isFullscreen(): Boolean {
        return isFullscreen
    }

    override fun isPlayingLocally(): Boolean {
        return playbackLocation == PlaybackLocation.LOCAL
    }

    override fun isDvrEnabledByStream(): Boolean {
        return isDvrEnabledByStream
    }

    override fun canScaleToWidth(): Boolean {
        return playerView?.canScaleToWidth() ?: false
    }

    override fun toggleFullscreen() {
        setFullscreen(!isFullscreen, isFromUser = true)
    }

    /**
     * Hiding the system UI while in fullscreen re-applies the fullscreen mode.
     */
    override fun setIsSystemUiVisible(isVisible: Boolean) {
        if (isFullscreen && !isVisible) {
            systemUiHelper?.enterFullscreen()
        }
    }

    /**
     * Returns 0 when no player is attached, which release then saves as timestamp 0.
     */
    private val currentPositionCorrelatedToRealTimeMs: Long
        get() {
            val currentPosition = currentPlayer?.currentPosition
                ?: return 0L
            return getPositionCorrelatedToRealTimeMs(currentPosition)
        }

    override fun backButtonClick() {
        callback?.onBackButtonClick()
    }

    override fun previousButtonClick() {
        callback?.onPreviousButtonClick()
    }

    override fun togglePlayWhenReady() {
        currentPlayer?.let { it.playWhenReady = !it.playWhenReady }
    }

    override fun nextButtonClick() {
        callback?.onNextButtonClick()
    }

    /**
     * Needs a selected quality, since the callback always receives the list together with the
     * current choice.
     */
    override fun qualityButtonClick() {
        selectedQuality ?: return
        callback?.onQualityButtonClick(
            qualities = qualityTracks.toQualities(),
            selectedQuality = selectedQuality!!
        )
    }

    override fun canShowMenu(): Boolean {
        return isMenuAvailable && isFullscreen()
    }

    override fun menuButtonClick() {
        callback?.onMenuButtonClick()
    }

    override fun toggleScaleToWidth() {
        val isScaleToWidth = playerView?.isScaleToWidth() ?: false
        playerView?.setIsScaleToWidth(!isScaleToWidth)
        controllerOverlayView.updateScaleToWidthButtonIcon(!isScaleToWidth)
    }

    /**
     * Static content reports the position in ms; live content reports the wall-clock seconds
     * correlated after the seek.
     */
    override fun seekTo(position: Long) {
        currentPlayer?.let {
            it.seekTo(position)
            if (playerContext.isTimelineStatic) {
                callback?.onSeek(position)
            } else {
                val timestamp = (currentPositionCorrelatedToRealTimeMs / 1000).toInt()
                callback?.onSeekToTimestamp(timestamp)
            }
        }
    }

    /**
     * Locally the live edge is the end of the window; remotely the current time in seconds is used
     * as the timestamp.
     */
    override fun seekToLive() {
        if (playbackLocation == PlaybackLocation.LOCAL) {
            seekTo(exoPlayer.duration)
        } else {
            val timestamp = (System.currentTimeMillis() / 1000).toInt()
            seekToTimestamp(timestamp)
        }
    }

    /**
     * The new position is not clamped here; it goes to seekTo as computed.
     */
    override fun seekBackward(interval: Long) {
        currentPlayer?.let { seekTo(it.currentPosition - interval) }
    }

    override fun seekForward(interval: Long) {
        currentPlayer?.let { seekTo(it.currentPosition + interval) }
    }

    /**
     * Programmatic changes do not notify onFullscreenChanged; only the button visibilities are
     * refreshed.
     */
    fun setFullscreen(isFullscreen: Boolean) {
        this.setFullscreen(isFullscreen, isFromUser = false)
        controllerOverlayView.updateFullscreenButtonVisibility()
        controllerOverlayView.updateMenuButtonVisibility()
    }

    /**
     * Without a system UI helper, as after release or switchToBackground, fullscreen cannot change
     * and the call only logs a warning.
     */
    private fun setFullscreen(isFullscreen: Boolean, isFromUser: Boolean) {
        if (systemUiHelper == null) {
            Timber.w("Player can't control fullscreen state because host activity is not set")
            return
        }

        if (this.isFullscreen != isFullscreen) {
            setFullscreenInternal(isFullscreen)

            // The controller is hidden on every real change, whether from the user or from code.
            controllerOverlayView.hide()

            // notify callback only if fullscreen state was changed by user
            if (isFromUser) {
                callback?.onFullscreenChanged(isFullscreen)
            }
        }
    }

    /**
     * Keeps the flag, title and subtitle visibility and the system UI mode in step.
     */
    private fun setFullscreenInternal(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
        controllerOverlayView.setTitleVisibility(isFullscreen)
        controllerOverlayView.setSubtitleVisibility(isFullscreen)

        if (isFullscreen) {
            systemUiHelper?.enterFullscreen()
        } else {
            systemUiHelper?.exitFullscreen()
        }
    }

    /**
     * Closing the overlay removes it from the view; it starts only if a player is already active,
     * as it is by the time init calls this.
     */
    private fun initDebugOverlayView() {
        debugOverlayView = DebugOverlayView(context).apply {
            setOnCloseListener {
                hideDebug()
            }

            currentPlayer?.let {
                start(it)
            }
        }
    }

    /**
     * Adds the overlay only when it exists and is not already shown, so repeated clicks don't add
     * it twice.
     */
    override fun debugButtonClick() {
        val view = debugOverlayView ?: return
        if (!isDebugOverlayVisible) {
            isDebugOverlayVisible = true
            playerView?.addView(view)
        }
    }

    private fun hideDebug() {
        val view = debugOverlayView ?: return
        if (isDebugOverlayVisible) {
            isDebugOverlayVisible = false
            playerView?.removeView(view)
        }
    }

    private enum class PlaybackLocation {
        LOCAL,
        REMOTE,
    }

    /**
     * Mirrors the ExoPlayer callbacks for the cast player, but ignores the ended state and
     * isPlaying changes.
     */
    private val castPlayerEventListener = object : com.google.android.exoplayer2.Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                callback?.onResumePlayback()
            } else {
                callback?.onPausePlayback()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                com.google.android.exoplayer2.Player.STATE_READY -> {
                    if (isPreparing) {
                        isPreparing = false
                        callback?.onPrepared()
                    }
                }
                else -> Unit
            }
        }
    }
}
