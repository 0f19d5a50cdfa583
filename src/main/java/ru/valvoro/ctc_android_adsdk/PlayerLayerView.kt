/*
 * Wraps an ExoPlayer in the inflated PlayerView and reports its state, play time and playing flag
 * to a delegate. prepareCacheUrl builds the player, optionally with the H.264 decoder order
 * reversed. It registers this view as the player's listener and starts a main-thread loop that
 * runs every 100 ms. It then sets a media source read through the preloading service's cache and
 * prepares it. Each loop tick reports play time, runs pointsHandlers against the position in
 * seconds, and calls updateStatus, which infers buffering from whether the position moved. reset
 * cancels the loop and releases the player, so it must run before another prepareCacheUrl reuses
 * the view.
 */
package ru.valvoro.ctc_android_adsdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.ctc_android_adsdk.view.TrackAction

import tv.beltenia.app.R

@UnstableApi
class PlayerLayerView : FrameLayout, Player.Listener {

    val playerViewV: PlayerView

    /**
     * Raw contentDuration in milliseconds, converted to Double; 0.0 when no player exists.
     */
    val duration: Double
        get() = player?.contentDuration?.toDouble() ?: 0.0

    var nextMedia: MediaSource? = null
        private set
    var listener: PlayerLayerViewDelegate? = null
    var player: ExoPlayer? = null

    private var timerJob: Job? = null
    var lastContentPosition: Long = 0L

    /**
     * The private setter notifies the delegate only on an actual change, so the loop can assign
     * the same state every tick without repeating callbacks.
     */
    var state: PlayerState = PlayerState.NotSetURL
        private set(value) {
            if (field != value) {
                field = value
                listener?.playerStateDidChanged(this, value)
            }
        }

    /**
     * Like state, the delegate is called only when the value flips, and it reads the new value
     * back from the view.
     */
    var isPlaying: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listener?.playerIsPlaying(this)
            }
        }

    /**
     * Each action stays only while its process call returns true; the loop builds a new list every
     * tick.
     */
    var pointsHandlers: ArrayList<TrackAction> = ArrayList()

    fun pause() {
        player?.playWhenReady = false
        isPlaying = false
    }

    fun seek(seconds: Double) {
        // Seconds become milliseconds, so 1.5 seeks to 1500 ms.
        player?.seekTo((seconds * 1000).toLong())
    }

    /**
     * Stops the polling loop and releases the player, so the next prepareCacheUrl starts clean.
     */
    fun reset() {
        timerJob?.cancel()
        timerJob = null
        pointsHandlers = ArrayList()
        player?.removeListener(this)
        player?.release()
        // Unbinds the released player from the view before the reference is dropped.
        playerViewV.player = null
        player = null
        nextMedia = null
        lastContentPosition = 0L
        state = PlayerState.NotSetURL
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Counts as playing only when nothing is loading and playback is requested.
        isPlaying = !isLoading && player?.playWhenReady == true
    }

    override fun onPlayerError(error: PlaybackException) {
        state = PlayerState.Error
        listener?.playerStateDidChanged(this, PlayerState.Error)
    }

    /**
     * Inflates with this view as the root; playerViewV is a non-null val, so it has to be found
     * here.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_player_layer_v, this, true)
        playerViewV = findViewById(R.id.playerViewV)
        isFocusable = false
    }

    fun prepareCacheUrl(
        url: String,
        forceMediaCodecFallback: Boolean,
        preLoadingService: VideoPreLoadingService
    ) {
        val exoPlayerBuilder = ExoPlayer.Builder(context)

        if (forceMediaCodecFallback) {
            val renderersFactory = DefaultRenderersFactory(context.applicationContext)

            // Prefers extension renderers over platform ones; decoder fallback lets initialization
            // move to the next listed decoder if one fails.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            renderersFactory.setEnableDecoderFallback(true)

            // Reverse the AVC decoder order so the device's first-choice decoder is tried last
            renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
                val decoderInfos = MediaCodecUtil.getDecoderInfos(
                    mimeType,
                    requiresSecureDecoder,
                    requiresTunnelingDecoder
                )

                // Only H.264 is reordered, and a copy is reversed, so decoders [A, B, C] are tried
                // as [C, B, A].
                if (MimeTypes.VIDEO_H264 == mimeType) {
                    val reversedButCopy = decoderInfos.toMutableList()
                    reversedButCopy.reverse()

                    return@setMediaCodecSelector reversedButCopy
                } else {
                    return@setMediaCodecSelector decoderInfos
                }
            }

            exoPlayerBuilder.setRenderersFactory(renderersFactory)
        }

        if (preLoadingService != null) {
            val factory = DefaultMediaSourceFactory(preLoadingService.cacheDataSourceFactory)
            exoPlayerBuilder.setMediaSourceFactory(factory)
        }

        val player = exoPlayerBuilder.build()

        player.addListener(this)

        playerViewV.player = player
        playerViewV.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Runs on the main thread until reset cancels timerJob; each tick ends with a 100 ms
        // delay.
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                listener?.let {
                    val position = player.contentPosition
                    val durations = player.contentDuration

                    it.playerPlayTimeDidChange(this@PlayerLayerView)
                }

                val newTracks = ArrayList<TrackAction>()
                for (action in pointsHandlers) {
                    // Position goes from milliseconds to seconds, so 2500 ms becomes 2.5.
                    val isProcessed = action.process(player.contentPosition / 1000.0)
                    if (isProcessed) {
                        newTracks.add(action)
                    }
                }
                // Actions whose process returned false are dropped here.
                pointsHandlers = newTracks

                updateStatus()
                delay(100)
            }
        }

        this.player = player
        // Reads through the cache data source factory, so preloaded data can be reused.
        nextMedia = DefaultMediaSourceFactory(preLoadingService.cacheDataSourceFactory).createMediaSource(
            MediaItem.fromUri(Uri.parse(url))
        )

        val localNextMedia = nextMedia
        if (localNextMedia == null) {
            listener?.playerStateDidChanged(this, PlayerState.Error)
        } else {
            player?.setMediaSource(localNextMedia)
            player?.prepare()
        }
    }

    // Derives the buffering state from playback progress and handles the end of playback
    private fun updateStatus() {
        // If the position moved from 1200 to 1300 ms since the last tick, the state is
        // BufferFinished. If it didn't move, the state is Error when the player holds an error,
        // else Buffering.
        val progressState = if ((player?.contentPosition ?: 0L) > lastContentPosition) {
            PlayerState.BufferFinished
        } else {
            if (player?.playerError != null) {
                PlayerState.Error
            } else {
                PlayerState.Buffering
            }
        }
        // Kept for the comparison on the next tick.
        lastContentPosition = player?.contentPosition ?: 0L
        if (player?.playbackState != Player.STATE_ENDED) {
            state = progressState
        }

        if (player?.playbackState == Player.STATE_ENDED) {
            // Skipped once the state is already PlayedToTheEnd, so later ticks after the end don't
            // repeat these notifications.
            if (state != PlayerState.PlayedToTheEnd) {
                listener?.let {
                    val position = player?.contentPosition
                    val durations = player?.contentDuration

                    it.playerPlayTimeDidChange(this@PlayerLayerView)
                }

                val newTracks = ArrayList<TrackAction>()
                for (action in pointsHandlers) {
                    // Actions get the duration in whole seconds from long division, so 12900 ms
                    // becomes 12.0.
                    val isProcessed = action.process(((player?.contentDuration ?: 0L) / 1000).toDouble())
                    if (isProcessed) {
                        newTracks.add(action)
                    }
                }
            }
            // Set after the end-of-playback notifications. The progress-based state above is not
            // applied while the player has ended.
            state = PlayerState.PlayedToTheEnd
            isPlaying = false
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // STATE_IDLE matches no branch and leaves state unchanged.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                state = PlayerState.Buffering
            }

            Player.STATE_READY -> {
                state = PlayerState.ReadyToPlay
            }

            Player.STATE_ENDED -> {
                state = PlayerState.PlayedToTheEnd
            }
        }
    }

}
