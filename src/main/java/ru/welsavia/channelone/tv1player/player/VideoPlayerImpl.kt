package ru.welsavia.channelone.tv1player.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.VideoProperties
import ru.welsavia.channelone.tv1player.player.callbacks.PlayerCallbacks
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModel
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlayerQualityStateBus
import ru.welsavia.channelone.tv1player.util.PlayerStateBus
import ru.welsavia.channelone.tv1player.util.QualityUtils

/**
 * The media3 player behind the kit's VideoPlayer: one ExoPlayer for the whole screen, shared by the
 * sessions the view model starts. The content type carries the wanted state; setState applies it to
 * the ExoPlayer and tells every listener.
 */
class VideoPlayerImpl(
    private val context: Context,
    private val isTunnelingEnabled: Boolean,
) : CommonPlayerInterface {

    private val trackSelector = DefaultTrackSelector(context).apply {
        if (isTunnelingEnabled) setParameters(buildUponParameters().setTunnelingEnabled(true))
    }

    private var exoPlayer: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private val window = Timeline.Window()

    private var playbackStateListener: PlaybackStateListener? = null
    private var bandwidthEstimateListener: BandwidthEstimateListener? = null
    private var bufferingListener: ValvoroTVPlayerViewModel? = null
    private var drmChangeListener: ValvoroTVPlayerViewModel? = null

    private var isP2pEnabled = false
    private var isAutoCappingEnabled = false
    private var maxHeight = Int.MAX_VALUE
    private var maxWidth = Int.MAX_VALUE
    private var forceCappingBitrate = Int.MAX_VALUE
    private var aestheteCappingBitrate = Int.MAX_VALUE
    private var isBuffering = false

    override var contentType: VideoPlayer.ContentType = VideoPlayer.ContentType.NULL()
        private set

    override val currentState: VideoPlayer.State
        get() = contentType.state

    override val currentPosition: Long
        get() = exoPlayer?.currentPosition ?: 0L

    override val liveWindowDuration: Long
        get() {
            val player = exoPlayer ?: return C.TIME_UNSET
            if (player.currentTimeline.isEmpty) return C.TIME_UNSET
            return player.currentTimeline.getWindow(player.currentMediaItemIndex, window).durationMs
        }

    override val totalBufferedDuration: Long
        get() = exoPlayer?.totalBufferedDuration ?: 0L

    override val availableVideoProperties: List<VideoProperties>
        get() {
            val tracks = exoPlayer?.currentTracks ?: return emptyList()
            return tracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.flatMap { group ->
                (0 until group.length).filter { group.isTrackSupported(it) }.map { index ->
                    val format = group.getTrackFormat(index)
                    VideoProperties(format.height, format.width, format.bitrate)
                }
            }.sortedByDescending { it.height }
        }

    /**
     * The wall-clock time of the position played now; without a live window it is the device clock.
     */
    override fun getCurrentTimestamp(): Long {
        val player = exoPlayer ?: return System.currentTimeMillis()
        if (player.currentTimeline.isEmpty) return System.currentTimeMillis()
        val current = player.currentTimeline.getWindow(player.currentMediaItemIndex, window)
        return if (current.windowStartTimeMs != C.TIME_UNSET) {
            current.windowStartTimeMs + player.currentPosition
        } else {
            System.currentTimeMillis()
        }
    }

    override fun getLiveOffset(): Long = exoPlayer?.currentLiveOffset?.takeIf { it != C.TIME_UNSET } ?: 0L

    /**
     * Loads a source for the given content; playback follows the state of that content.
     */
    override fun prepare(sourceInfo: SourceInfo, drmInfo: DrmInfo?, contentType: VideoPlayer.ContentType) {
        val player = exoPlayer ?: createPlayer()
        val itemBuilder = MediaItem.Builder().setUri(sourceInfo.stream.url)
        when (sourceInfo.videoType) {
            VideoType.HLS -> itemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8)
            VideoType.MPD, VideoType.MPDP -> itemBuilder.setMimeType(MimeTypes.APPLICATION_MPD)
            VideoType.UNKNOWN -> Unit
        }
        drmInfo?.let { drm ->
            val headers = drm.drmKeyRequestProperties.toList().chunked(2)
                .filter { it.size == 2 }
                .associate { it[0] to it[1] }
            itemBuilder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(DrmUtils.getDrmUuid(drm.drmScheme))
                    .setLicenseUri(drm.drmLicenseUrl)
                    .setLicenseRequestHeaders(headers)
                    .build()
            )
        }
        player.setMediaItem(itemBuilder.build())
        player.prepare()
        setState(contentType)
    }

    private fun createPlayer(): ExoPlayer {
        val player = ExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(trackSelector)
            .build()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                val buffering = playbackState == Player.STATE_BUFFERING
                if (buffering != isBuffering) {
                    isBuffering = buffering
                    bufferingListener?.onBufferingChanged(buffering)
                }
                when (playbackState) {
                    Player.STATE_READY -> if (currentState == VideoPlayer.State.PREPARING) {
                        setState(contentType.copyWithState(
                            if (player.playWhenReady) VideoPlayer.State.STARTED else VideoPlayer.State.PREPARED
                        ))
                    }
                    Player.STATE_ENDED -> setState(contentType.copyWithState(VideoPlayer.State.ENDED))
                    else -> Unit
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Loggi.e("VideoPlayerImpl", error)
                setState(contentType.copyWithState(VideoPlayer.State.ERROR(error)))
            }

            override fun onTracksChanged(tracks: Tracks) {
                PlayerQualityStateBus.postPlayerQualityState(
                    PlayerQualityState.AvailableQualitiesChanged(QualityUtils.qualityMapper(availableVideoProperties))
                )
            }
        })
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                bandwidthEstimateListener?.onBandwidthEstimate(bitrateEstimate)
            }

            override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
                drmChangeListener?.onDrmChange(DrmState(true, player.currentMediaItem?.localConfiguration
                    ?.drmConfiguration?.scheme?.toString().orEmpty()))
            }
        })
        playerView?.player = player
        exoPlayer = player
        return player
    }

    override fun setState(contentType: VideoPlayer.ContentType) {
        this.contentType = contentType
        val player = exoPlayer
        when (contentType.state) {
            VideoPlayer.State.STARTED -> player?.playWhenReady = true
            VideoPlayer.State.PAUSED, VideoPlayer.State.PREPARED -> player?.playWhenReady = false
            VideoPlayer.State.STOPPED, VideoPlayer.State.NULL -> player?.stop()
            else -> Unit
        }
        playbackStateListener?.onPlaybackStateChanged(contentType)
        PlayerStateBus.postPlayerState(PlayerState.PlayerStateChanged(contentType))
    }

    override fun isBufferingActive(): Boolean = isBuffering

    override fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
    }

    /**
     * Moves to the next text track; after the last one subtitles are switched off.
     */
    override fun selectNextSubtitle() {
        val player = exoPlayer ?: return
        val textGroups = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        val options = textGroups.flatMap { group -> (0 until group.length).map { group to it } }
        if (options.isEmpty()) return
        val selected = options.indexOfFirst { (group, index) -> group.isTrackSelected(index) }
        val next = selected + 1
        val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT)
        if (next < options.size) {
            val (group, index) = options[next]
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
        } else {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        }
        player.trackSelectionParameters = builder.build()
    }

    /**
     * Peer-to-peer delivery applies to the next source that is loaded.
     */
    override fun enableP2p() {
        isP2pEnabled = true
    }

    override fun disableP2p() {
        isP2pEnabled = false
    }

    override fun setMaxResolution(height: Int, width: Int) {
        maxHeight = height
        maxWidth = width
        applyCapping()
    }

    override fun setAutoCappingIsEnabled(isEnabled: Boolean) {
        isAutoCappingEnabled = isEnabled
        applyCapping()
    }

    override fun setForceCappingBitrate(maxBitrateBps: Int?) {
        forceCappingBitrate = maxBitrateBps ?: Int.MAX_VALUE
        applyCapping()
    }

    override fun setAestheteCappingBitrate(maxBitrateBps: Int?) {
        aestheteCappingBitrate = maxBitrateBps ?: Int.MAX_VALUE
        applyCapping()
    }

    private fun applyCapping() {
        val builder = trackSelector.buildUponParameters()
            .setMaxVideoBitrate(minOf(forceCappingBitrate, aestheteCappingBitrate))
        if (isAutoCappingEnabled) {
            builder.setMaxVideoSize(maxWidth, maxHeight)
        } else {
            builder.clearVideoSizeConstraints()
        }
        trackSelector.setParameters(builder)
    }

    override fun setDisplay(playerView: PlayerView?) {
        if (this.playerView !== playerView) {
            this.playerView?.player = null
        }
        this.playerView = playerView
        playerView?.player = exoPlayer
    }

    /**
     * Frees the ExoPlayer; the screen calls it once it is gone.
     */
    fun release() {
        playerView?.player = null
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun setPlaybackStateListener(listener: PlaybackStateListener) {
        playbackStateListener = listener
    }

    override fun setBandwidthEstimateListener(listener: BandwidthEstimateListener) {
        bandwidthEstimateListener = listener
    }

    override fun setBufferingListener(listener: ValvoroTVPlayerViewModel) {
        bufferingListener = listener
    }

    override fun setDrmChangeListener(listener: ValvoroTVPlayerViewModel) {
        drmChangeListener = listener
    }
}
