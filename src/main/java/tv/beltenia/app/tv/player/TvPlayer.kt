/*
 * Wraps an ExoPlayer for the TV player screen and relays its state to the fragment callback. The
 * constructor builds the player with an HTTP data source factory and a track selector, attaches
 * the video surface and a subtitle overlay to the player view, and registers this object as the
 * player's listener. Listener methods then derive live and DVR flags from the current timeline
 * window, rebuild the quality and subtitle track lists, and forward state changes to the callback.
 * Position math turns the window-relative position into wall-clock milliseconds so that seeks can
 * target a Unix timestamp. A timestamp requested before a timeline exists is stored and replayed
 * in onTimelineChanged.
 */
package tv.beltenia.app.tv.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Util
import androidx.media3.common.util.Util.usToMs
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.SubtitleView
import timber.log.Timber
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.player.PlayerContext
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.QualityTrack
import tv.beltenia.app.player.utils.QualityHelper
import tv.beltenia.app.player.views.PlayerView
import tv.beltenia.app.tv.player.fragments.BasePlayerFragment

class TvPlayer(
    context: Context,
    val playerView: PlayerView,
    val callback: BasePlayerFragment,
    private var playerContext: PlayerContext,
    val preferredQualityId: Int,
    isScaleToWidth: Boolean
) : Player.Listener {

    /**
     * Rebuilt on every tracks change from QualityHelper; setQuality looks tracks up here, so a
     * specific quality can only be forced after tracks have been reported.
     */
    private val qualityTracks = ArrayList<QualityTrack>()
    /**
     * Each entry pairs a text track group with a track index inside it, and its position matches
     * the label at the same position in subtitleLabels.
     */
    val subtitleTracks = ArrayList<Pair<TrackGroup, Int>>()

    val subtitleView = SubtitleView(context)
    val subtitleLabels = ArrayList<String>()
    /**
     * Index into subtitleTracks of the text track the player has selected, or -1 when none is;
     * reset on every tracks change.
     */
    var selectedSubtitleIndex = -1

    interface Callback {
        fun onPreparedStateChanged(isPrepared: Boolean)
        fun onPlayCompleted()
        fun onBufferingStateChanged(isBuffering: Boolean)
        fun onSeek(positionMs: Long)
        fun onSeekToTimestamp(timestamp: Int)
        fun onPositionChanged(positionMs: Long, bufferedPositionMs: Long, realtimePositionMs: Long)
        fun onTimelineChanged(isDynamic: Boolean, isSeekable: Boolean, isDvr: Boolean)
    }

    var player: ExoPlayer? = null
    val mediaDataSourceFactory: DefaultDataSource.Factory
    val trackSelector: DefaultTrackSelector

    var isInitialized = false
    var isDynamic = false
    var isSeekable = false
    var isDvr = false

    /**
     * When non-null, this replaces the window-length rule that decides isDvr in onTimelineChanged.
     */
    var isDvrEnabledByStream: Boolean? = null

    var skipToPrevious = false
    var skipToNext = false
    var selectedQuality: Quality? = null
    var selectedPlaybackSpeed = PlaybackSpeed.NORMAL
    var bufferingStart = false
    /**
     * Unix timestamp in seconds that waits for a non-empty timeline, or -1 when nothing is
     * pending.
     */
    var pendingSeekTimestamp = -1
    /**
     * Wall-clock milliseconds that window position zero maps to. -1 means not yet computed, and
     * seekToTimestamp resets it so that the next realtimePosition read pins it again.
     */
    private var dvrStartTimestampMs = -1L

    /**
     * Filled by onTimelineChanged with the current media item's window; seekEndPosition reads its
     * default position.
     */
    private val currentWindow = Timeline.Window()
    private val positionTimer = Timer()

    init {
        // The overlay fills the frame, and onCues pushes each cue group into it.
        playerView.overlayFrame.addView(subtitleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        mediaDataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, "BelteNiaTV androidTV")))

        trackSelector = DefaultTrackSelector(context)

        val builder = ExoPlayer.Builder(context)
        builder.setTrackSelector(trackSelector)
        builder.setAudioAttributes(
            /* audioAttributes = */ AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(),
            /* handleAudioFocus = */ true)
        player = builder.build().apply {
            setVideoSurfaceView(playerView.videoOutputView)
            addListener(this@TvPlayer)
        }
        playerView.setIsScaleToWidth(isScaleToWidth)
    }

    fun canSeek(): Boolean {
        // A static seekable window always qualifies; a live (dynamic) window also has to be a DVR
        // window.
        return isSeekable && (!isDynamic || isDvr)
    }

    private fun canSeekBackward(): Boolean {
        return canSeek() && currentPosition > 0
    }

    private fun canSeekForward(): Boolean {
        return canSeek() && currentPosition < seekEndPosition
    }

    @get:SuppressLint("WrongConstant")
    val currentPosition: Long
        get() = player?.currentPosition ?: 0

    @get:SuppressLint("WrongConstant")
    val duration: Long
        get() {
            return player?.duration ?: 0
        }

    /**
     * Builds a fresh snapshot for resuming playback. A static timeline stores the position in
     * milliseconds, while a live one stores the wall-clock second from realtimePosition. Without a
     * player, the context keeps its defaults.
     */
    fun getPlayerContext(): PlayerContext {
        return PlayerContext().apply {
            player?.let { player ->
                shouldAutoPlay = player.playWhenReady

                isTimelineStatic = playerContext.isTimelineStatic
                playerWindow = player.currentMediaItemIndex
                // Stays unset for live streams, which resume by timestamp instead.
                playerPosition = C.TIME_UNSET
                if (isTimelineStatic) {
                    playerPosition = player.currentPosition
                } else {
                    playerTimestamp = (realtimePosition / 1000).toInt()
                }

                selectedQuality = this@TvPlayer.selectedQuality
            }
        }
    }

    /**
     * Maps the current position to wall-clock milliseconds. The period's offset within the window
     * is subtracted first. The first time a duration is known, the start is pinned as now + offset
     * − duration, so the window end is taken as the current moment. Example: now 1,000,000, offset
     * 0 and duration 60,000 give a start of 940,000, so position 30,000 maps to 970,000. With no
     * player and no start yet, it yields -1.
     */
    @get:SuppressLint("WrongConstant")
    val realtimePosition: Long
        get() {
            var position = 0L
            player?.let { player ->
                position = player.currentPosition
                val period = Timeline.Period()

                var basePosition = 0L
                var timeline = player.currentTimeline
                if (!timeline.isEmpty) {
                    basePosition = usToMs(timeline.getPeriod(player.currentPeriodIndex, period).positionInWindowUs)
                    position -= basePosition
                }

                val duration = player.duration
                if (dvrStartTimestampMs == -1L && duration != C.TIME_UNSET) {
                    dvrStartTimestampMs = System.currentTimeMillis() + basePosition - duration
                }
            }
            return dvrStartTimestampMs + position
        }

    /**
     * Upper bound for seeks. A negative duration, including unset, gives 0. For a dynamic window,
     * it uses the window's default position, or one second before the duration when that default
     * is not positive (floored at 0), unless the result passes the duration. Example: dynamic,
     * default 0 and duration 600,000 give 599,000.
     */
    @get:SuppressLint("WrongConstant")
    val seekEndPosition: Long
        get() {
            val duration = duration
            val isDynamic = isDynamic
            var position = usToMs(currentWindow.defaultPositionUs)
            if (duration < 0) {
                return 0
            }
            if (isDynamic) {
                if (position <= 0) {
                    position = duration - 1000
                    if (position < 0) {
                        position = 0
                    }
                }
                if (position <= duration) {
                    return position
                }
            }
            return duration
        }

    @get:SuppressLint("WrongConstant")
    val supportedActions: Int
        get() {
            // This local shadows the field: it is true for any non-dynamic window and for a live
            // window flagged as DVR.
            val isDvr = !isDynamic || isDvr

            if (!isDvr) {
                return 0
            }

            // play/pause
            var result = 0x40

            if (skipToPrevious) {
                // skip to previous
                result = result or 0x10
            }
            if (skipToNext) {
                // skip to next
                result = result or 0x100
            }

            // The rewind and fast-forward bits need the position to lie strictly inside
            // 0..seekEndPosition.
            if (canSeekBackward()) {
                // rewind
                result = result or 0x20
            }
            if (canSeekForward()) {
                // fast forward
                result = result or 0x80
            }
            return result
        }

    fun isPlaying(): Boolean {
        val player = player ?: return false
        // The buffering state also counts as playing, as long as playback is requested and nothing
        // suppresses it.
        return player.playWhenReady && player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
    }

    private fun notifyBufferingStartEnd() {
        // Until the first ready state, the player is always reported as buffering.
        val isBuffering = bufferingStart || !isInitialized
        callback.onBufferingStateChanged(isBuffering)
    }

    override fun onCues(cueGroup: CueGroup) {
        subtitleView.setCues(cueGroup.cues)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        if (events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED)) {
            callback.updatePlaybackState()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.w(error, "Got player error")
    }

    @SuppressLint("WrongConstant")
    override fun onPlayerStateChanged(playWhenReady: Boolean,
                                      playbackState: Int) {

        // notify events
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                callback.onResumePlayback()
            } else {
                callback.onPausePlayback()
            }
        }

        // update buffering state
        bufferingStart = false
        // Only the first ready state reports preparation, because isInitialized is not cleared
        // anywhere in this class.
        if (playbackState == Player.STATE_READY && !isInitialized) {
            isInitialized = true
            callback.onPreparedStateChanged(true)

        } else if (playbackState == Player.STATE_BUFFERING) {
            bufferingStart = true

        } else if (playbackState == Player.STATE_ENDED) {
            // Completion is reported only within one second of the duration; for example, position
            // 59,500 with duration 60,000 qualifies.
            if (currentPosition + 1000 > duration) {
                callback.onPlayCompleted()
            }
        }
        notifyBufferingStartEnd()
    }

    override fun onRenderedFirstFrame() {
        playerView.shutterView.visibility = View.GONE
        callback.onFirstFrameRendered()
    }

    @SuppressLint("WrongConstant")
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Reset first, so an empty timeline or a missing player leaves every flag false.
        isDynamic = false
        isSeekable = false
        isDvr = false

        val currentItemId = player?.currentMediaItemIndex
        if (currentItemId != null && !timeline.isEmpty) {
            timeline.getWindow(currentItemId, currentWindow)

            isDynamic = currentWindow.isDynamic
            isSeekable = currentWindow.isSeekable

            if (isDynamic && isSeekable && usToMs(currentWindow.durationUs) > 0) {
                // Without a stream override, a live seekable window counts as DVR only if it is
                // longer than 300,000 ms; a 240-second window does not.
                isDvr = isDvrEnabledByStream ?: (usToMs(currentWindow.durationUs) > 300_000)
            }
        }

        // supportedActions reads the flags set just above, so this call must stay after them.
        callback.onSupportedActionsChanged(supportedActions)
        callback.onTimelineChanged(isDynamic, isSeekable, isDvr)

        playerContext.isTimelineStatic = !isDynamic
        if (pendingSeekTimestamp != -1) {
            val timestamp = pendingSeekTimestamp
            // Cleared before the call, because seekToTimestamp stores the timestamp again while
            // the duration is still unknown.
            pendingSeekTimestamp = -1
            seekToTimestamp(timestamp)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        qualityTracks.run {
            clear()
            addAll(QualityHelper.extractQualityTracks(player, trackSelector))
        }

        // An initial quality is chosen only while none is selected. The list is scanned from its
        // end for the first track whose ordinal is at most the saved quality's ordinal, or
        // preferredQualityId when nothing is saved. Example: id 3 with tracks ordered 1, 2, 4
        // picks 2.
        if (qualityTracks.size > 0 && selectedQuality == null) {
            val selectedQuality = playerContext.selectedQuality
            val qualityId = selectedQuality?.ordinal ?: preferredQualityId
            qualityTracks.reversed().firstOrNull { it.quality.ordinal <= qualityId }?.let { qualityTrack ->
                setQuality(qualityTrack.quality)
            }
        }

        callback.onHasQualities(qualityTracks.size > 0)

        subtitleTracks.clear()
        subtitleLabels.clear()
        selectedSubtitleIndex = -1
        tracks.groups.filter { it.mediaTrackGroup.type == C.TRACK_TYPE_TEXT }.forEach { group ->
            for (index in 0 until group.length) {
                if (group.isTrackSupported(index)) {
                    val format = group.getTrackFormat(index)
                    val trackGroup = group.mediaTrackGroup
                    subtitleTracks += trackGroup to index
                    // The label falls back to the language, then to the entry's 1-based position
                    // in subtitleTracks.
                    subtitleLabels.add(format.label ?: format.language ?: subtitleTracks.size.toString())
                    if (group.isTrackSelected(index)) {
                        selectedSubtitleIndex = subtitleTracks.lastIndex
                    }
                }
            }
        }

        val hasSubtitles = subtitleLabels.isNotEmpty()
        val selectedSubtitle = selectedSubtitleIndex >= 0
        // The button is hidden when no supported text track exists, and it is marked selected when
        // one is active.
        callback.playbackControlsView.subtitlesButton.run {
            setVisible(hasSubtitles)
            isSelected = selectedSubtitle
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val (width, height) = videoSize.run { width to height }
        playerView.onVideoSizeChanged(videoSize.pixelWidthHeightRatio, width, height)
        // Read after playerView has processed the new size, so the button reflects the resulting
        // layout.
        playerView.scalableVideoLayout.run {
            val canScaleToWidth = canScaleToWidth
            val isScaleToWidth = isScaleToWidth
            callback.playbackControlsView.run {
                setScaleToWidthButtonVisibility(canScaleToWidth)
                setScaledToWidth(isScaleToWidth)
            }
        }
    }

    fun play() {
        // Does nothing before the first ready state or while already playing.
        if (!isInitialized || isPlaying()) {
            return
        }
        player?.run {
            // Clearing it first means the final assignment always changes it from false to true.
            if (playWhenReady) {
                playWhenReady = false
            }

            // An idle player is prepared, and an ended one moves to its default position before
            // resuming.
            when (playbackState) {
                Player.STATE_IDLE -> {
                    prepare()
                }
                Player.STATE_ENDED -> {
                    seekToDefaultPosition()
                }
            }
            playWhenReady = true
        }
    }

    fun seekTo(position: Long) {
        val player = player ?: return
        if (!canSeek()) {
            return
        }
        // Example: a request of 900,000 with an end of 599,000 seeks to 599,000; negative requests
        // go to 0.
        val targetPosition = position.coerceIn(0, seekEndPosition)
        player.seekTo(targetPosition)
        callback.onSeek(targetPosition)
    }

    /**
     * The timestamp is in Unix seconds. The target is the duration minus how far that moment lies
     * behind now. Example: duration 600,000 and a timestamp 120 s ago give 480,000. If canSeek is
     * false, the request is dropped; without a timeline or duration, it is kept pending.
     */
    fun seekToTimestamp(timestamp: Int) {
        val timeline = player?.currentTimeline

        if (timeline != null && !timeline.isEmpty && duration != C.TIME_UNSET) {
            val realtimeOffset = System.currentTimeMillis() - timestamp * 1000L
            val rewindOffset = duration - realtimeOffset
            val targetPosition = rewindOffset.coerceIn(0, seekEndPosition)
            if (canSeek()) {
                player?.run {
                    seekTo(targetPosition)
                    // Cleared so that realtimePosition pins the start again against the new
                    // position.
                    dvrStartTimestampMs = -1
                    callback.onSeekToTimestamp(timestamp)
                }
            }
        } else {
            pendingSeekTimestamp = timestamp
        }
    }

    fun setQuality(quality: Quality) {
        // Returns until the track selector has mapped track info.
        trackSelector.currentMappedTrackInfo ?: return

        selectedQuality = quality
        playerContext.selectedQuality = quality
        // A quality with no matching track returns before onQualityChanged, but after the
        // selection and the context have already been updated. AUTO clears every video override.
        if (quality != Quality.AUTO) {
            val qualityTrack = qualityTracks.firstOrNull { it.quality == quality } ?: return
            player!!.trackSelectionParameters = player!!.trackSelectionParameters.buildUpon()
                .setOverrideForType(TrackSelectionOverride(qualityTrack.group, qualityTrack.trackIndex))
                .build()
        } else {
            player!!.trackSelectionParameters = player!!.trackSelectionParameters.buildUpon()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .build()
        }
        callback.onQualityChanged(quality)
    }
}
