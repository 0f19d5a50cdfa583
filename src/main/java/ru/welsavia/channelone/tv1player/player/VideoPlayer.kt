/*
 * Drives one ExoPlayer instance through a small state machine and reports what happens to a set of
 * listeners. setState dispatches to a handler for each state; the handler acts on the player,
 * records playbackState and notifies PlayerCallbacks, then the state listener hears the resulting
 * state. prepareVideo picks a data source (a Teleport one when a configuration with an api key is
 * given for a non-MainStream stream, plain HTTP otherwise), builds an HLS, DASH or progressive
 * source with optional DRM and enters PREPARING. From there the Player.Listener added in
 * recreateExoPlayer moves to PREPARED, reports buffering, stops at the end and routes errors.
 * Quality and subtitle choices all go through the one DefaultTrackSelector, reading its
 * currentMappedTrackInfo and rewriting its parameters, so they only work once tracks are mapped;
 * setDisplay has to come before prepareVideo, because the player is built from the view's Context.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.dorsaren.core.TeleportApi
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.sdk.TeleportDataSourceFactory
import java.util.LinkedList
import java.util.Queue
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.PlayerError
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.entities.TrackIndex
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.Stream
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.QualityUtils
import ru.welsavia.channelone.tv1player.util.StringUtils

/**
 * The tunneling flag is a var because onPlayerError switches it off after an ExoPlaybackException.
 * An empty mExternalUserAgent makes prepareVideo build a default user agent from the app name.
 */
class VideoPlayer(
    context: Context,
    private val mExternalUserAgent: String,
    private var mIsTunnelingEnabled: Boolean
) : CoroutineScope {

    /**
     * Parent of the timer coroutine. As a SupervisorJob, a failing child does not cancel the
     * scope, so later startTimer calls can still launch.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Every coroutine launched from this scope runs on the main dispatcher, the same thread the
     * player, the view and the listeners are used from.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Only stored by setDisplay. recreateExoPlayer takes its Context from here and binds the new
     * player to it.
     */
    private var simpleExoPlayerView: StyledPlayerView? = null
    /**
     * Null until recreateExoPlayer builds a player, and null again after the NULL state releases
     * it, so every use goes through ?. or a null check.
     */
    internal var exoPlayer: ExoPlayer? = null
    /**
     * The wrapper's own state, separate from ExoPlayer's integer playback state. It is set by the
     * state handlers and by the ERROR branch of setState.
     */
    private var playbackState: State = State.NULL
    var contentType: ContentType = ContentType.NULL
        private set

    /**
     * prepareVideo assigns it just before PREPARING. setPreparingState reads it again on every
     * retry, so the latest built source is the one that gets replayed.
     */
    private lateinit var currentMediaSource: MediaSource
    /**
     * One meter is shared by the player, the HTTP data sources and the DRM license requests, so
     * all transfers feed the same bandwidth estimate.
     */
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Created once and reused by every player instance. Quality and subtitle code read its
     * currentMappedTrackInfo and replace its parameters. adaptiveTrackSelector is a getter with no
     * backing field, so reading it here works even though it is declared further down.
     */
    private val trackSelector = DefaultTrackSelector(context, adaptiveTrackSelector)
    private var extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
    /**
     * Built once with extension renderers off, and handed to each new ExoPlayer.Builder.
     */
    private val renderersFactory = DefaultRenderersFactory(context).setExtensionRendererMode(
        extensionRendererMode
    )
    /**
     * Set only when buildDataSourceFactory takes the Teleport branch; release() frees it.
     */
    private var teleportApi: TeleportApi? = null

    /**
     * Each listener defaults to a no-op Empty object and each setter maps null back to Empty, so
     * callbacks are invoked without null checks.
     */
    private var mVideoPlayerListener: PlayerCallbacks = PlayerCallbacks.Empty

    private var mOnMetadataChangeListener: OnMetadataChangeListener = OnMetadataChangeListener.Empty
    private var mOnStateChangedListener: OnStateChangedListener = OnStateChangedListener.Empty
    private var mOnVolumeChangedListener: OnVolumeChangedListener = OnVolumeChangedListener.Empty
    private var mOnBufferingChangedListener: OnBufferingChangedListener = OnBufferingChangedListener.Empty
    private var mOnFetchAvailableQualitiesListener: OnFetchAvailableQualitiesListener =
        OnFetchAvailableQualitiesListener.Empty
    private var mOnSubtitlesAvailableListener: OnSubtitlesAvailableListener =
        OnSubtitlesAvailableListener.Empty
    /**
     * Set through setInternalOnSubtitlesChangedListener and told about subtitle toggles alongside
     * mOnSubtitlesChangeListener.
     */
    private var internalOnSubtitlesChangedListener: OnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
    private var mOnSubtitlesChangeListener: OnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
    private var mOnDurationChangeListener: OnDurationChangeListener = OnDurationChangeListener.Empty
    private var mOnErrorListener: OnErrorListener = OnErrorListener.Empty
    private var mVideoResolutionChangedListener: OnVideoResolutionChangedListener =
        OnVideoResolutionChangedListener.Empty

    /**
     * Only stores the view. The player is bound to it in recreateExoPlayer, so a view set after
     * the player exists stays unbound until a new instance is built.
     */
    fun setDisplay(holder: StyledPlayerView?) {
        simpleExoPlayerView = holder
    }

    /**
     * Set when ExoPlayer reports buffering outside PREPARING, and cleared by the next state that
     * is not buffering.
     */
    private var isBuffering: Boolean = false
    /**
     * Keeps startTimer from launching a second ticking coroutine while one is running.
     */
    private var isTimerStarted = false
    /**
     * An error raised while ADVERT content plays is held here. The next STARTED request reports it
     * instead of starting playback.
     */
    private var errorWhenAdvert: PlaybackException? = null

    private var mTimer: Job? = null
    /**
     * Set by selectQuality; getTrackIndex matches tracks against its bitrate.
     */
    private var selectedVideoProps: VideoProperties? = null
    /**
     * The subtitle last enabled. setUpSubtitles re-enables it after a new prepare if the new track
     * list still contains an equal entry.
     */
    private var selectedSubtitle: Subtitle? = null

    val currentState: State
        get() = playbackState

    val bitrate: Int
        get() = exoPlayer?.videoFormat?.bitrate ?: 0

    val totalBufferedDuration: Long
        get() = exoPlayer?.totalBufferedDuration ?: 0

    /**
     * Does nothing when both the state and the content type are unchanged. State.ERROR is a plain
     * class compared by identity, so two error states never count as equal and every error passes
     * this check.
     */
    fun setState(state: State, contentType: ContentType) {
        if (playbackState == state && this.contentType == contentType) {
            return
        }
        Loggi.w("PLAYER_STATE", "state: before ${this.contentType::class.simpleName}:${playbackState::class.simpleName}, after: ${contentType::class.simpleName}:${state::class.simpleName}")


        // Stored before the handler runs, so handlers such as setStartedState see the new content
        // type when choosing the repeat mode.
        this.contentType = contentType

        // Any exception thrown by a handler or a listener is only logged. The state listener is
        // then not called, and playbackState may keep its old value.
        try {

            when (state) {
                State.NULL -> setNullState()
                State.PREPARING -> setPreparingState()
                State.PREPARED -> setPreparedState()
                State.STARTED -> setStartedState()
                State.PAUSED -> setPausedState()
                State.STOPPED -> setStopState()
                is State.ERROR -> {
                    // ERROR has no handler and does not touch the player; it records the state and
                    // hands the exception to the callbacks.
                    playbackState = state
                    mVideoPlayerListener.onError(state.exception)
                }
            }
            // Reports playbackState, not the requested state. STARTED with a pending advert error
            // makes the nested processError set ERROR (or PREPARING for a behind-live-window
            // error), and that state is reported here again after the nested call has reported it.
            mOnStateChangedListener.onStateChanged(playbackState, contentType)

        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * Stops and releases the player and drops the reference. The next prepareVideo then has to
     * build a new instance, because exoPlayer is null.
     */
    private fun setNullState() {
        stopTimer()

        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
        playbackState = State.NULL
    }

    private fun setStartedState() {
        // A deferred advert error wins over starting: it is processed once, cleared, and the
        // player is not started.
        if (errorWhenAdvert != null) {
            processError(errorWhenAdvert)
            errorWhenAdvert = null
            return
        }
        // Read before playbackState is overwritten below. Only a start from PAUSED counts as a
        // resume.
        val isResuming = playbackState === State.PAUSED
        // GEO_BLOCKED and RESTRICTION content loops; everything else plays once. The mode is set
        // on every start because the content type can change between starts.
        if (contentType === ContentType.GEO_BLOCKED || contentType === ContentType.RESTRICTION) {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        } else {
            exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        }
        exoPlayer?.playWhenReady = true
        playbackState = State.STARTED
        // Ticks only while STARTED; every other handler except PREPARED stops the timer.
        startTimer()
        if (isResuming) {
            mVideoPlayerListener.onResume()
        } else {
            mVideoPlayerListener.onStarted()
        }
    }

    private fun setPreparingState() {
        stopTimer()
        exoPlayer?.seekTo(-1)
        // resetPosition true starts the source from its default position. The listener moves the
        // state to PREPARED on the first STATE_READY after prepare().
        exoPlayer?.setMediaSource(currentMediaSource, true)
        exoPlayer?.prepare()

        playbackState = State.PREPARING
        mVideoPlayerListener.onPreparing()
    }

    /**
     * Records the state only. Playback does not begin until STARTED sets playWhenReady, which
     * recreateExoPlayer left false.
     */
    private fun setPreparedState() {
        playbackState = State.PREPARED
        mVideoPlayerListener.onPrepared()
    }

    private fun setPausedState() {
        stopTimer()
        // Clearing playWhenReady keeps the loaded media. STOPPED calls stop() instead, which
        // leaves the player idle until it is prepared again.
        exoPlayer?.playWhenReady = false
        playbackState = State.PAUSED
        mVideoPlayerListener.onPause()
    }

    private fun setStopState() {
        stopTimer()
        exoPlayer?.stop()
        playbackState = State.STOPPED
        mVideoPlayerListener.onStop()
    }

    fun isBufferingActive(): Boolean {
        return isBuffering
    }

    /**
     * Flattens every track of every group on the video renderer into VideoProperties, then sorts
     * them with VideoPlayerBitrateDescendingComparator. The list is empty before tracks are mapped
     * or when no renderer is of video type.
     */
    fun getAvailableVideoProperties(): List<VideoProperties> {
        val availableVideoProperties: MutableList<VideoProperties> = ArrayList()
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (currentMappedTrackInfo != null) {
            val trackGroups = getTrackGroupArray(currentMappedTrackInfo, C.TRACK_TYPE_VIDEO)
            for (i in 0 until trackGroups.length) {
                val trackGroup = trackGroups[i]
                for (j in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(j)
                    availableVideoProperties.add(
                        VideoProperties(format.height, format.width, format.bitrate)
                    )
                    Loggi.d(TAG, "VideoProperties [$j]" + Format.toLogString(format))
                }
            }
        }
        return availableVideoProperties.sortedWith(VideoPlayerBitrateDescendingComparator())
    }

    /**
     * Each text track becomes a Subtitle made from its log string and its language. Tracks whose
     * Subtitle is not isValid are logged and dropped.
     */
    fun getAvailableSubtitles(): List<Subtitle> {
        val availableSubtitles: MutableList<Subtitle> = ArrayList()
        val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (currentMappedTrackInfo != null) {
            val trackGroups = getTrackGroupArray(currentMappedTrackInfo, C.TRACK_TYPE_TEXT)
            for (i in 0 until trackGroups.length) {
                val trackGroup = trackGroups[i]
                for (j in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(j)
                    val subtitle = Subtitle(Format.toLogString(format), format.language)
                    if (subtitle.isValid) {
                        availableSubtitles.add(subtitle)
                    } else {
                        Loggi.w(TAG, "Caption $subtitle is not valid")
                    }
                }
            }
        }
        return availableSubtitles
    }

    /**
     * Returns the groups of the first renderer whose type matches. With no player, getRendererType
     * yields null, nothing matches, and an empty TrackGroupArray comes back.
     */
    private fun getTrackGroupArray(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        trackType: Int
    ): TrackGroupArray {
        val trackGroupArray = TrackGroupArray()
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            if (exoPlayer?.getRendererType(rendererIndex) == trackType) {
                return mappedTrackInfo.getTrackGroups(rendererIndex)
            }
        }
        return trackGroupArray
    }


    fun setCallbacksListener(listener: PlayerCallbacks?) {
        mVideoPlayerListener = listener ?: PlayerCallbacks.Empty
    }

    fun setOnMetadataChangeListener(listener: OnMetadataChangeListener?) {
        mOnMetadataChangeListener = listener ?: OnMetadataChangeListener.Empty
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        mOnStateChangedListener = listener ?: OnStateChangedListener.Empty
    }

    fun setOnBufferingChangedListener(listener: OnBufferingChangedListener?) {
        mOnBufferingChangedListener = listener ?: OnBufferingChangedListener.Empty
    }

    fun setOnFetchAvailableQualitiesListener(listener: OnFetchAvailableQualitiesListener?) {
        mOnFetchAvailableQualitiesListener = listener ?: OnFetchAvailableQualitiesListener.Empty
        // A listener set after tracks are known gets the list at once instead of waiting for the
        // next PREPARED. With no mapped video tracks it gets Quality.list.
        if (currentState == State.PREPARED || currentState == State.STARTED) {
            val qualities = if (getAvailableVideoProperties().isNotEmpty()) {
                QualityUtils.qualityMapper(getAvailableVideoProperties())
            } else {
                Quality.list
            }
            mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(qualities)
        }
    }

    fun setOnSubtitlesAvailableListener(listener: OnSubtitlesAvailableListener?) {
        mOnSubtitlesAvailableListener = listener ?: OnSubtitlesAvailableListener.Empty
    }

    fun setInternalOnSubtitlesChangedListener(internalOnSubtitlesChangedListener: OnSubtitlesChangeListener?) {
        this.internalOnSubtitlesChangedListener =
            internalOnSubtitlesChangedListener ?: OnSubtitlesChangeListener.Empty
    }

    fun onVideoResolutionChangedListener(listener: OnVideoResolutionChangedListener?) {
        mVideoResolutionChangedListener = listener ?: OnVideoResolutionChangedListener.Empty
    }

    fun release() {

        // NULL is applied before the listeners are reset, so the state listener still hears the
        // NULL transition.
        setState(State.NULL, ContentType.NULL)

        mVideoPlayerListener = PlayerCallbacks.Empty
        mOnMetadataChangeListener = OnMetadataChangeListener.Empty
        mOnStateChangedListener = OnStateChangedListener.Empty
        mOnVolumeChangedListener = OnVolumeChangedListener.Empty
        mOnBufferingChangedListener = OnBufferingChangedListener.Empty
        mOnFetchAvailableQualitiesListener = OnFetchAvailableQualitiesListener.Empty
        mOnSubtitlesAvailableListener = OnSubtitlesAvailableListener.Empty
        mOnSubtitlesChangeListener = OnSubtitlesChangeListener.Empty
        internalOnSubtitlesChangedListener = OnSubtitlesChangeListener.Empty
        mOnDurationChangeListener = OnDurationChangeListener.Empty
        mOnErrorListener = OnErrorListener.Empty
        mVideoResolutionChangedListener = OnVideoResolutionChangedListener.Empty
        // Teleport is released after the player so that the player stops reading from its data
        // source first.
        teleportApi?.release()
        teleportApi = null
    }

    val duration: Long
        get() = exoPlayer?.duration ?: 0

    val currentWindowIndex: Int
        get() {
            // Falls back to 0 when there is no player, and also when the call throws (the
            // exception is logged).
            exoPlayer ?: return 0
            return try {
                exoPlayer!!.currentMediaItemIndex
            } catch (e: Exception) {
                Loggi.e(TAG, e.message)
                0
            }

        }

    val currentPosition: Long
        get() {
            exoPlayer ?: return 0
            return try {
                exoPlayer!!.currentPosition
            } catch (e: Exception) {
                Loggi.e(TAG, e.message)
                0
            }
        }

    /**
     * After seeking it reports onPause when PAUSED and onStarted in any other state, including
     * PREPARING and STOPPED.
     */
    fun seekTo(position: Long) {
        try {
            exoPlayer?.seekTo(position)
            if (currentState === State.PAUSED) {
                mVideoPlayerListener.onPause()
            } else {
                mVideoPlayerListener.onStarted()
            }
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }

    }

    /**
     * Seeks to a window and position together, with the same callback rule as the plain seekTo.
     */
    fun seekTo(position: PlaybackPosition) {
        try {
            exoPlayer?.seekTo(position.windowIndex, position.positionMs)
            if (currentState === State.PAUSED) {
                mVideoPlayerListener.onPause()
            } else {
                mVideoPlayerListener.onStarted()
            }
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }

    }

    /**
     * Listeners hear only real changes on an existing player, and they get "not muted" as a flag.
     * For example, 1.0 to 0 reports false, 0 to 0.5 reports true, and 0.5 to 0.8 reports true
     * again.
     */
    fun setVolume(volume: Float) {
        try {
            val currentVolume = exoPlayer?.volume
            if (currentVolume != null && volume != currentVolume) {
                val isMute = volume == 0f
                mVideoPlayerListener.onMute(!isMute)
                mOnVolumeChangedListener.onVolumeChanged(!isMute)
            }
            exoPlayer?.volume = volume
        } catch (e: Exception) {
            Loggi.e(TAG, e.message)
        }
    }

    /**
     * The level that restoreVolume returns to. It stays 1.0 until the first mute.
     */
    private var beforeMuteVolume = 1.0f

    fun muteVolume() {
        // Already muted means return early, so the saved level is not overwritten with 0.
        if (exoPlayer?.volume == 0f) return
        beforeMuteVolume = exoPlayer?.volume ?: 1f
        setVolume(0f)
    }

    fun restoreVolume() {
        // Restores only when the volume is exactly 0. Without a player, the comparison with null
        // is false and nothing happens.
        if (exoPlayer?.volume == 0f) {
            setVolume(beforeMuteVolume)
        }
    }

    /**
     * The limits used by selectQuality and setAutoQuality. prepareVideo and the internal setters
     * below change them.
     */
    private val qualityRules: QualityRules = QualityRules()

    /**@return if requested quality is not available - return false
     */
    fun selectQuality(quality: Quality): Boolean {
        // When the rules find no match, the manual pick is cleared before switching to automatic,
        // so getTrackIndex does not keep matching an old bitrate.
        val availableVideoProperties = getAvailableVideoProperties()
        val videoProperties = qualityRules.select(quality, availableVideoProperties)

        return if (videoProperties == null) {
            selectedVideoProps = null
            setAutoQuality()
            false
        } else {
            selectedVideoProps = videoProperties
            setManualQuality()
            true
        }
    }

    /**
     * Sets the selected video track for playback. Does nothing if the track is not available.
     */
    private fun setManualQuality() {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val videoTrackGroups = getTrackGroupArray(mappedTrackInfo, C.TRACK_TYPE_VIDEO)
            val trackIndex = getTrackIndex(videoTrackGroups)
            // Returns silently, leaving the previous parameters in place, when no track has
            // exactly the selected bitrate.
            if (trackIndex == null || !trackIndex.isGroupFound || !trackIndex.isTrackFound) {
                return
            }
            Loggi.e(
                TAG,
                "Switched to = Bitrate: " + trackIndex.bitrateKbs + " Height: " + selectedVideoProps?.height + " Width: " + selectedVideoProps?.width
            )
            // Overriding with a single track index pins that one track, so adaptive switching
            // stops until setAutoQuality clears the overrides.
            val selectionOverride = DefaultTrackSelector.SelectionOverride(trackIndex.groupIndex, trackIndex.trackIndex)
            val parametersBuilder = trackSelector.buildUponParameters()
                .setSelectionOverride(trackIndex.groupIndex, videoTrackGroups, selectionOverride)
                .setTunnelingEnabled(mIsTunnelingEnabled)
            trackSelector.setParameters(parametersBuilder)
        }
    }

    /**
     * Clears the overrides on every renderer, then caps the adaptive choice by the rules' maximum
     * size and bitrate while re-applying the current tunneling flag.
     */
    private fun setAutoQuality() {
        val parameters = trackSelector.buildUponParameters()
        parameters.clearSelectionOverrides()
        parameters.setTunnelingEnabled(mIsTunnelingEnabled)
        val maxResolution = qualityRules.maxResolution
        parameters.setMaxVideoSize(maxResolution.width, maxResolution.height)
        parameters.setMaxVideoBitrate(qualityRules.maxBitrate)
        trackSelector.setParameters(parameters)
    }

    /**
     * Looks only at group 0 and compares bitrates exactly, and the first match wins. For example,
     * selected bitrate 2_500_000 against formats [800_000, 2_500_000] gives TrackIndex(0, 1,
     * 2_500_000).
     */
    private fun getTrackIndex(rendererTrackGroups: TrackGroupArray?): TrackIndex? {
        selectedVideoProps ?: return null
        val videoTrackGroup = rendererTrackGroups!![0]
        for (trackIndex in 0 until videoTrackGroup.length) {
            val format = videoTrackGroup.getFormat(trackIndex)
            if (selectedVideoProps?.bitrate == format.bitrate) {
                return TrackIndex(0, trackIndex, format.bitrate)
            }
        }
        return null
    }

    /**
     * Width and height swap for 90 or 270 degree rotation, so a 1920x1080 format rotated 90 gives
     * Resolution(1080, 1920). With no format the result is 0x0.
     */
    val resolution: Resolution
        get() {
            var width = 0
            var height = 0
            val format = exoPlayer?.videoFormat
            if (format != null) {
                width = format.width
                height = format.height
                val rotationDegrees = format.rotationDegrees
                if (rotationDegrees == 90 || rotationDegrees == 270) {
                    height = width.also { width = height }
                }
            }
            return Resolution(width, height)
        }

    /**
     * The order matters: the bitrate rule is set first, then the player is built if needed, then
     * the DRM manager and the media source (which may create teleportApi) are made, and only then
     * does PREPARING hand the source to the player.
     */
    fun prepareVideo(
        context: Context,
        needNewPlayerInstance: Boolean,
        sourceInfo: SourceInfo,
        drmInfo: DrmInfo?,
        loadControlsProperties: LoadControlsProperties,
        contentType: ContentType,
        connectionTimeout: Int,
        readTimeout: Int,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration? = null,
    ) {
        Loggi.d(TAG, "Start playing video from video data: [$sourceInfo]")
        qualityRules.setMaxBitrateForAutoQuality(sourceInfo.initialBitrate)
        val userAgent = if (mExternalUserAgent.isEmpty())
            Util.getUserAgent(context, context.getString(R.string.app_name))
        else
            mExternalUserAgent

        // When no view was set, recreateExoPlayer returns without building anything, and the
        // PREPARING step below then has no player to act on.
        if (exoPlayer == null || needNewPlayerInstance) {
            recreateExoPlayer(loadControlsProperties)
        }

        // A null or empty extension makes buildMediaSource infer the type from the stream URL
        // instead.
        val overrideExtension = StringUtils.convertVideoTypeToExtension(sourceInfo.videoType)

        // DRM is set up only when drmInfo is given. An unsupported scheme yields null, and the
        // source is built without a DRM manager.
        val drmSessionManager = drmInfo?.let {
            getDrmSessionManager(it, userAgent, connectionTimeout, readTimeout)
        }

        currentMediaSource = buildMediaSource(
            context,
            userAgent,
            sourceInfo.stream,
            valvoroTeleportConfiguration,
            overrideExtension,
            drmSessionManager
        )
        setState(State.PREPARING, contentType)
    }

    /**
     * Each new player shares the one renderers factory, track selector and bandwidth meter, and
     * gets a fresh load control plus this listener.
     */
    private fun recreateExoPlayer(loadControlsProperties: LoadControlsProperties) {

        val context = simpleExoPlayerView?.context ?: return

        val loadControl = initLoadControl(loadControlsProperties)

        exoPlayer = ExoPlayer
            .Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .build()
            .apply {
                addListener(object : Player.Listener {

                    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                        // The window start (0 when unset) plus the playback position; for example,
                        // 10_000 + 2_500 gives 12_500 ms passed to sendCurrentTimestamp.
                        val timestampMs = (timeline.getWindow(this@VideoPlayer.currentWindowIndex, Timeline.Window()).windowStartTimeMs.takeIf { it != C.TIME_UNSET } ?: 0L) + this@VideoPlayer.currentPosition
                        sendCurrentTimestamp(timestampMs)
                    }

                    // The Int parameter shadows the wrapper's playbackState field, which is why
                    // the wrapper's state is reached through this@VideoPlayer.
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        Loggi.w("PLAYER_STATE", "player state ${this@VideoPlayer.playbackState}, playback state: $playbackState")

                        // Buffering during the initial prepare is not reported; any later
                        // non-buffering state clears the flag once.
                        if (playbackState == Player.STATE_BUFFERING && this@VideoPlayer.playbackState !== State.PREPARING) {
                            isBuffering = true
                            mOnBufferingChangedListener.onBufferingChanged(isBuffering)
                        } else if (isBuffering) {
                            isBuffering = false
                            mOnBufferingChangedListener.onBufferingChanged(isBuffering)
                        }

                        // Only the first READY after PREPARING moves to PREPARED and publishes
                        // duration, qualities and subtitles.
                        if (this@VideoPlayer.playbackState === State.PREPARING && playbackState == Player.STATE_READY) {
                            // PREPARED is set before anything is published, so listeners that
                            // query currentState while handling these calls already see PREPARED.
                            setState(State.PREPARED, contentType)
                            mOnDurationChangeListener.onDurationChange(this@VideoPlayer.duration)

                            val qualities = if (getAvailableVideoProperties().isNotEmpty()) {
                                QualityUtils.qualityMapper(getAvailableVideoProperties())
                            } else {
                                Quality.list
                            }
                            mOnFetchAvailableQualitiesListener.onFetchAvailableQualities(qualities)

                            val subtitles = getAvailableSubtitles()
                            mOnSubtitlesAvailableListener.onSubtitlesAvailable(subtitles)
                            mVideoPlayerListener.onSubtitlesReceived(subtitles.isNotEmpty())

                            // Runs after the subtitle list is published, so a restored subtitle's
                            // change callbacks come after onSubtitlesAvailable.
                            setUpSubtitles(subtitles)
                        }

                        // With REPEAT_MODE_ALL on looping content, ExoPlayer does not reach
                        // STATE_ENDED, so only content that plays once moves to STOPPED here.
                        if (playbackState == Player.STATE_ENDED) { // end ofVOD (end of track)
                            setState(State.STOPPED, contentType)
                        }

                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // On a playback error with tunneling enabled, retry once with tunneling disabled
                        if (error is ExoPlaybackException && mIsTunnelingEnabled) {
                            mIsTunnelingEnabled = false
                            this@VideoPlayer.trackSelector.setParameters(
                                this@VideoPlayer.trackSelector.buildUponParameters().setTunnelingEnabled(false).build()
                            )
                            // If the state is already PREPARING, setState would return early
                            // because nothing changed, so the handler is called directly to replay
                            // the source.
                            if (this@VideoPlayer.playbackState === State.PREPARING) {
                                setPreparingState()
                            } else {
                                setState(State.PREPARING, contentType)
                            }
                            return
                        } else {
                            // Advert errors are held until the next STARTED request; other errors
                            // are processed at once.
                            if (contentType == ContentType.ADVERT) {
                                errorWhenAdvert = error
                            } else {
                                processError(error)
                            }
                        }
                    }

                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        // Passes the raw decoded size, without the rotation swap that resolution
                        // applies.
                        mVideoResolutionChangedListener.onVideoResolutionChanged(
                            videoSize.width,
                            videoSize.height
                        )
                    }
                })
            }
        // Kept false so prepare() only loads; playback starts when STARTED sets it true.
        exoPlayer?.playWhenReady = false

        simpleExoPlayerView?.apply {
            player = exoPlayer
            // Embedded font sizes are ignored so that every subtitle renders at the fixed size
            // from the companion.
            subtitleView?.setApplyEmbeddedFontSizes(false)
            subtitleView?.setFixedTextSize(SUBTITLE_TEXT_SIZE_UNIT, SUBTITLE_TEXT_SIZE)
        }
    }

    private fun getDrmSessionManager(
        drmInfo: DrmInfo,
        userAgent: String,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
    ): DrmSessionManager? {
        val drmLicenseUrl = drmInfo.drmLicenseUrl
        val drmKeyRequestProperties = drmInfo.drmKeyRequestProperties
        return try {
            // An unsupported scheme, here or in FrameworkMediaDrm.newInstance, throws
            // UnsupportedDrmException; it is logged and becomes null.
            val drmUUid = DrmUtils.getDrmUuid(drmInfo.drmScheme)
            buildDrmSessionManagerV18(drmUUid, drmLicenseUrl, drmKeyRequestProperties, userAgent, connectTimeoutMillis, readTimeoutMillis)
        } catch (e: UnsupportedDrmException) {
            Loggi.e("UnsupportedDrmException: ", e)
            null
        }
    }

    private fun buildMediaSource(
        context: Context,
        userAgent: String,
        stream: Stream,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
        overrideExtension: String?,
        drmSessionManager: DrmSessionManager?,
    ): MediaSource {

        // An override extension is prefixed with a dot so that inferContentType treats it as a
        // file name; for example, mpd becomes .mpd and infers C.TYPE_DASH.
        val type =
            if (TextUtils.isEmpty(overrideExtension)) Util.inferContentType(Uri.parse(stream.url))
            else Util.inferContentType(".$overrideExtension")

        // Built before the type branch, so a Teleport configuration creates teleportApi whatever
        // the stream type.
        val dataSourceFactory = buildDataSourceFactory(context, userAgent, bandwidthMeter, valvoroTeleportConfiguration, stream)
        return when (type) {
            C.TYPE_HLS -> {
                // The HLS branch does not pass drmSessionManager; only the DASH branch attaches
                // it.
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(stream.url)))
            }

            C.TYPE_DASH -> {
                val factory = DefaultMediaSourceFactory(dataSourceFactory)
                drmSessionManager?.let { manager ->
                    factory.setDrmSessionManagerProvider {
                        manager
                    }
                }
                factory.createMediaSource(MediaItem.fromUri(Uri.parse(stream.url)))
            }

            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(stream.url)))
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    @Throws(UnsupportedDrmException::class)
    private fun buildDrmSessionManagerV18(
        uuid: UUID,
        licenseUrl: String?,
        keyRequestPropertiesArray: Array<String>?,
        userAgent: String,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
    ): DrmSessionManager {

        // License requests use the caller's connect and read timeouts, unlike media requests,
        // which use the fixed 8-second values in buildHttpDataSourceFactory.
        val drmCallback = HttpMediaDrmCallback(
            licenseUrl,
            DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(connectTimeoutMillis)
                .setReadTimeoutMs(readTimeoutMillis)
                .setUserAgent(userAgent)
                .setTransferListener(bandwidthMeter)
        ).apply {
            // The array is read as key/value pairs. An odd trailing element is ignored, so ["A",
            // "1", "B"] sets only A=1.
            keyRequestPropertiesArray?.let { properties ->
                var i = 0
                while (i < properties.size - 1) {
                    this.setKeyRequestProperty(properties[i], properties[i + 1])
                    i += 2
                }
            }
        }
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.newInstance(uuid).run {
                ExoMediaDrm.AppManagedProvider(this)
            })
            .build(drmCallback)
    }


    /**
     * A new factory is made on each read. In order, the arguments are: 10000 ms minimum buffered
     * before switching up, 25000 ms maximum before switching down, 25000 ms to keep after a
     * discard, 0.7 of the measured bandwidth, and a 0.75 buffered fraction of the live edge.
     */
    private val adaptiveTrackSelector: AdaptiveTrackSelection.Factory
        get() {
            val timeline = Clock.DEFAULT
            return AdaptiveTrackSelection.Factory(
                10000,
                25000,
                25000,
                0.7f,
                0.75f,
                timeline
            )
        }

    private fun processError(error: PlaybackException?) {
        // Falling behind the live window is recovered by preparing again, without reporting an
        // error.
        if (error?.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            setState(State.PREPARING, contentType)
        } else {
            stopTimer()
            // The state listener sees ERROR before the error listener is called. Without an
            // exception, the code is 1000 and the message is empty; the message comes from the
            // cause, not from the exception itself.
            var exception: Exception = Exception("Unknown error")
            if (error != null) exception = error
            setState(State.ERROR(exception), contentType)
            val errorCode = error?.errorCode ?: 1000
            val message = error?.cause?.message ?: ""
            val playerError = PlayerError(errorCode, message)
            mOnErrorListener.onError(playerError)
        }
    }

    /**
     * Acts on the first text renderer that has track groups: it is disabled, its overrides are
     * cleared and listeners hear that subtitles are off. Returns false when tracks are not mapped
     * or no such renderer exists.
     */
    fun disableSubtitles(): Boolean {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return false
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            if (mappedTrackInfo.getTrackGroups(rendererIndex).isEmpty) continue
            if (exoPlayer?.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) continue

            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setTunnelingEnabled(mIsTunnelingEnabled)
                    .setRendererDisabled(rendererIndex, true)
                    .clearSelectionOverrides(rendererIndex)
                    .build()
            )
            mOnSubtitlesChangeListener.onSubtitlesChange(false)
            internalOnSubtitlesChangedListener.onSubtitlesChange(false)
            mVideoPlayerListener.onSubtitlesChanged(null)
            selectedSubtitle = null
            return true
        }
        return false
    }

    /**
     * Rejects null or invalid subtitles. Otherwise it re-enables the first text renderer with
     * tracks, using the subtitle's label as the preferred text language, and records the subtitle
     * for later restoring.
     */
    fun enableSubtitles(subtitles: Subtitle?): Boolean {
        if (subtitles == null || !subtitles.isValid) return false
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return false
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {

            if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) continue
            if (exoPlayer?.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) continue

            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setTunnelingEnabled(mIsTunnelingEnabled)
                    .setRendererDisabled(rendererIndex, false)
                    .setPreferredTextLanguage(subtitles.label)
                    .clearSelectionOverrides(rendererIndex)
                    .build()
            )
            mOnSubtitlesChangeListener.onSubtitlesChange(true)
            internalOnSubtitlesChangedListener.onSubtitlesChange(true)
            mVideoPlayerListener.onSubtitlesChanged(subtitles)
            selectedSubtitle = subtitles
            return true
        }
        return false
    }

    /**
     * Walks the queue built by setUpSubtitles; when it runs out, the queue is refilled and
     * subtitles are turned off. With [en, ru] and nothing restored, successive calls give en, ru,
     * off, en, and so on.
     */
    fun selectNextSubtitle() {
        val nextSubtitle = subtitlesQueue.poll()
        if (nextSubtitle != null) {
            enableSubtitles(nextSubtitle)
        } else {
            subtitlesQueue.addAll(getAvailableSubtitles())
            disableSubtitles()
        }
    }

    /**
     * Holds the subtitles not yet visited by selectNextSubtitle. setUpSubtitles rebuilds it on
     * each PREPARED.
     */
    private val subtitlesQueue: Queue<Subtitle> = LinkedList()

    /**
     * Cleared only once disableSubtitlesOnInit has run with mapped tracks, so subtitles start off
     * on the first prepare and later prepares keep the previous choice.
     */
    private var isFirstInit: Boolean = true
    /**
     * Unlike disableSubtitles, it disables every text renderer that has tracks and notifies no
     * listener. Returning early without mapped tracks leaves isFirstInit true.
     */
    private fun disableSubtitlesOnInit() {
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            if (mappedTrackInfo.getTrackGroups(rendererIndex).isEmpty) continue
            if (exoPlayer?.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) continue

            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setTunnelingEnabled(mIsTunnelingEnabled)
                    .setRendererDisabled(rendererIndex, true)
                    .clearSelectionOverrides(rendererIndex)
                    .build()
            )
            selectedSubtitle = null
        }
        isFirstInit = false
    }

    private fun setUpSubtitles(availableSubtitles: List<Subtitle>) {
        if (isFirstInit) {
            disableSubtitlesOnInit()
        }
        // The queue is refilled before the restore below, which then consumes it.
        subtitlesQueue.run {
            clear()
            addAll(availableSubtitles)
        }
        // Polls until it finds an entry equal to the saved subtitle and re-enables that one,
        // leaving only the later entries queued for selectNextSubtitle. If nothing matches, the
        // queue ends empty and selectedSubtitle stays set without being enabled.
        selectedSubtitle?.let { saved ->
            if (subtitlesQueue.isNotEmpty()) {
                while (subtitlesQueue.isNotEmpty()) {
                    if (saved == subtitlesQueue.poll()) {
                        enableSubtitles(saved)
                        return
                    }
                }
            }
        }
    }

    private fun initLoadControl(loadControlsProperties: LoadControlsProperties): DefaultLoadControl {
        // Missing or invalid properties fall back to fixed values: 4000 ms minimum buffer, 5000 ms
        // maximum, 1500 ms before first playback, and 3000 ms after a rebuffer.
        return if (loadControlsProperties.hasNoProperties() || !loadControlsProperties.isValid) {
            Loggi.w(TAG, "Create MINIMUM buffering time load control settings")
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    4000,
                    5000,
                    1500,
                    3000
                )
                .build()
        } else {
            val message = "Create CUSTOM buffering time load control settings: $loadControlsProperties"
            Loggi.w(TAG, message)
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    loadControlsProperties.minBufferMs,
                    loadControlsProperties.maxBufferMs,
                    loadControlsProperties.bufferForPlaybackMs,
                    loadControlsProperties.bufferForPlaybackAfterRebufferMs
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .build()
        }
    }

    private fun buildDataSourceFactory(
        context: Context,
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter,
        valvoroTeleportConfiguration: ValvoroTeleportConfiguration?,
        stream: Stream,
    ): DataSource.Factory {
        // Teleport is used only with a configuration that has an api key, and never for a
        // MainStream; each use replaces teleportApi with a new instance.
        if (valvoroTeleportConfiguration != null && valvoroTeleportConfiguration.apiKey != null && stream !is MainStream) {
            val config = TeleportConfiguration.Builder(valvoroTeleportConfiguration.apiKey)
                .setBufferSizeGetter { totalBufferedDuration.also { bufferedSize -> Loggi.w("P2P_2", bufferedSize.toString()) } }
                .setSegmentAcceptor(VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure2(valvoroTeleportConfiguration))
                .setSegmentTypeGetter(VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure3(valvoroTeleportConfiguration))
                .setUrlCleaner(VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure4)
                .apply {
                    // The script URL is set only when it is non-empty; otherwise the builder keeps
                    // its own setting.
                    if (!valvoroTeleportConfiguration.scriptUrl.isNullOrEmpty()) {
                        setScriptUrl(valvoroTeleportConfiguration.scriptUrl)
                    }
                }
                .build()

            teleportApi = TeleportApi(context, config)
            return TeleportDataSourceFactory(teleportApi!!)
        } else {
            // DefaultDataSource wraps the HTTP factory so that local URIs such as files and assets
            // also resolve, and all transfers still go through the shared meter.
            return DefaultDataSource.Factory(context, buildHttpDataSourceFactory(userAgent, bandwidthMeter))
                .setTransferListener(bandwidthMeter)
        }
    }

    private fun buildHttpDataSourceFactory(
        userAgent: String,
        bandwidthMeter: DefaultBandwidthMeter,
    ): HttpDataSource.Factory {
        // Media requests use fixed 8-second connect and read timeouts; the timeout arguments of
        // prepareVideo reach only the DRM license callback.
        return DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(bandwidthMeter)
            .setConnectTimeoutMs(8_000)
            .setReadTimeoutMs(8_000)
    }

    private fun startTimer() {
        if (!isTimerStarted) {
            isTimerStarted = true
            // Launched in this scope on the main dispatcher; the loop ends when stopTimer cancels
            // the job.
            mTimer = launch {
                // Tick on the main thread once per second while the timer is active
                while (isActive) {
                    withContext(Dispatchers.Main, VideoPlayerStartTimerClosure1x1(this@VideoPlayer))
                    delay(1000L)
                }
            }
        }
    }

    /**
     * Note that height comes before width. In this class the rules are read only by selectQuality
     * and setAutoQuality, so new limits reach the track selector on the next selectQuality call.
     */
    internal fun setMaxResolution(maxHeightPx: Int, maxWidthPx: Int) {
        qualityRules.setMaxResolution(maxHeightPx, maxWidthPx)
    }

    /**
     * Stored in the rules only; like the other setters here, it has an effect through
     * selectQuality.
     */
    internal fun setForceCappingBitrate(cappingBitrate: Int?) {
        qualityRules.setForceCappingBitrate(cappingBitrate)
    }

    internal fun setAestheteCappingBitrate(cappingBitrate: Int?) {
        qualityRules.setAestheteCappingBitrate(cappingBitrate)
    }

    internal fun setAutoCappingIsEnabled(isEnabled: Boolean) {
        qualityRules.setAutoCappingIsEnabled(isEnabled)
    }

    /**
     * Receives the window start plus the position computed in onTimelineChanged, and forwards the
     * same value to both listeners.
     */
    internal fun sendCurrentTimestamp(windowStartTimeMs: Long) {
        mOnMetadataChangeListener.onMetadataChanged(windowStartTimeMs)
        mVideoPlayerListener.onTimeLineChanged(windowStartTimeMs)
    }


    /**
     * Cancels the ticking coroutine and allows startTimer to launch a new one.
     */
    private fun stopTimer() {
        if (isTimerStarted) {
            isTimerStarted = false
            mTimer?.cancel()
        }
    }

    /**
     * Singletons compared with === in the handlers; GEO_BLOCKED and RESTRICTION make playback
     * loop, and ADVERT defers errors.
     */
    sealed class ContentType {
        object NULL : ContentType()
        object ADVERT : ContentType()
        object MAIN : ContentType()
        object GEO_BLOCKED : ContentType()
        object RESTRICTION : ContentType()
    }

    /**
     * Every state except ERROR is a singleton. ERROR carries the exception that setState passes to
     * PlayerCallbacks.onError.
     */
    sealed class State {
        object NULL : State()
        object PREPARING : State()
        object PREPARED : State()
        object STARTED : State()
        object PAUSED : State()
        object STOPPED : State()
        class ERROR(val exception: Exception) : State()
    }


    data class Resolution(val width: Int, val height: Int)

    /**
     * Hears the timestamp computed in onTimelineChanged each time the timeline changes.
     */
    interface OnMetadataChangeListener {
        fun onMetadataChanged(timestamp: Long)

        object Empty : OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) {
            }
        }
    }

    /**
     * Called after each accepted setState with the state actually reached and the content type.
     */
    interface OnStateChangedListener {
        fun onStateChanged(state: State, contentType: ContentType)

        object Empty : OnStateChangedListener {
            override fun onStateChanged(state: State, contentType: ContentType) {

            }
        }
    }

    /**
     * enabled is true when the new volume is not 0.
     */
    interface OnVolumeChangedListener {
        fun onVolumeChanged(enabled: Boolean)

        object Empty : OnVolumeChangedListener {
            override fun onVolumeChanged(enabled: Boolean) {
            }
        }
    }

    /**
     * started is true when buffering begins after preparation, and false once the player leaves
     * buffering.
     */
    interface OnBufferingChangedListener {
        fun onBufferingChanged(started: Boolean)

        object Empty : OnBufferingChangedListener {
            override fun onBufferingChanged(started: Boolean) {
            }
        }
    }

    /**
     * Gets the mapped qualities when video tracks exist, and Quality.list otherwise.
     */
    interface OnFetchAvailableQualitiesListener {
        fun onFetchAvailableQualities(qualities: List<Quality>?)

        object Empty : OnFetchAvailableQualitiesListener {
            override fun onFetchAvailableQualities(qualities: List<Quality>?) {
            }
        }
    }

    interface OnQualityChangeListener {
        fun onQualityChange(quality: Quality?)

        object Empty : OnQualityChangeListener {
            override fun onQualityChange(quality: Quality?) {
            }
        }
    }

    interface OnSubtitlesAvailableListener {
        fun onSubtitlesAvailable(subtitles: List<Subtitle>)

        object Empty : OnSubtitlesAvailableListener {
            override fun onSubtitlesAvailable(subtitles: List<Subtitle>) {
            }
        }
    }

    interface OnSubtitlesChangeListener {
        fun onSubtitlesChange(enabled: Boolean)

        object Empty : OnSubtitlesChangeListener {
            override fun onSubtitlesChange(enabled: Boolean) {
            }
        }
    }

    /**
     * Called once per PREPARED; the value can be C.TIME_UNSET for content without a known
     * duration.
     */
    interface OnDurationChangeListener {
        fun onDurationChange(duration: Long)

        object Empty : OnDurationChangeListener {
            override fun onDurationChange(duration: Long) {
            }
        }
    }

    /**
     * Gets the code and the cause message built in processError.
     */
    interface OnErrorListener {
        fun onError(playerError: PlayerError?)

        object Empty : OnErrorListener {
            override fun onError(playerError: PlayerError?) {
            }
        }
    }

    /**
     * Gets the decoded video size as ExoPlayer reports it, without rotation applied.
     */
    interface OnVideoResolutionChangedListener {
        fun onVideoResolutionChanged(width: Int, height: Int)

        object Empty : OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(width: Int, height: Int) {
            }
        }
    }

    enum class ErrorCode {
        ADVERT,
        MAIN_VIDEO,
        NETWORK,
        LIVE_STREAM,
        REMOTE_CONFIG
    }

    companion object {
        /**
         * Tag for the log lines written by this class.
         */
        private val TAG = VideoPlayer::class.java.simpleName

        /**
         * The unit is sp, which makes 16 sp override the embedded font sizes.
         */
        private const val SUBTITLE_TEXT_SIZE_UNIT = TypedValue.COMPLEX_UNIT_SP
        private const val SUBTITLE_TEXT_SIZE = 16f
    }
}
