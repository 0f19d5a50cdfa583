package tv.beltenia.app.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import okhttp3.OkHttpClient
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.services.ConcurrentWatchTracker
import tv.beltenia.app.player.services.PixelTracker

/**
 * The player that plays in the background (PlaybackService), with its media and the trackers of
 * that media.
 *
 * holderState: 0 - no player, 1 - content loading, 2 - content ready, 3 - the content is watched
 * on another device.
 */
class PlayerHolder(
    val idsManger: IdsManagerContract,
    val authManager: AuthManagerContract,
    val okHttpClient: OkHttpClient,
    val preferences: PreferencesContract,
) {

    var player: ExoPlayer? = null
        private set

    var contentProvider: MediaContentProvider? = null
        private set

    var media: Media? = null
        set(value) {
            field = value
            holderState = when {
                player == null -> STATE_NONE
                value == null -> STATE_LOADING
                else -> STATE_READY
            }
        }

    var pixelTracker: PixelTracker? = null

    private var concurrentWatchTracker: ConcurrentWatchTracker? = null

    var holderState: Int = STATE_NONE
        private set(value) {
            if (field != value) {
                field = value
                holderStateChangedListener?.invoke(value)
            }
        }

    var holderStateChangedListener: ((Int) -> Unit)? = null

    val onIsPlayingChangedListeners = mutableSetOf<(Boolean) -> Unit>()

    val isActive: Boolean
        get() = player != null && contentProvider != null

    private val isPlayingListener = object : androidx.media3.common.Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            onIsPlayingChangedListeners.toList().forEach { it(isPlaying) }
        }
    }

    /**
     * The player screen's player, with the content it steps through, kept here so that
     * PlaybackService can go on playing it when the screen leaves (background playback).
     */
    fun holdPlayer(player: ExoPlayer, contentProvider: MediaContentProvider?) {
        if (this.player !== player) {
            this.player?.removeListener(isPlayingListener)
            player.addListener(isPlayingListener)
        }
        this.player = player
        this.contentProvider = contentProvider
        media = media
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /**
     * Drops the current media and its trackers; the player stays, waiting for the next media.
     */
    fun releaseMedia() {
        concurrentWatchTracker?.dispose()
        concurrentWatchTracker = null
        pixelTracker?.dispose()
        pixelTracker = null
        media = null
    }

    fun releasePlayer() {
        releaseMedia()
        player?.removeListener(isPlayingListener)
        player?.release()
        player = null
        contentProvider = null
        holderState = STATE_NONE
    }

    fun createConcurrentWatchTrackerIfRequired(
        media: Media,
        context: Context,
        onForbiddenListener: () -> Unit,
        valvoro: Boolean,
        onPlaybackForbidden: () -> Unit,
    ) {
        concurrentWatchTracker?.dispose()
        concurrentWatchTracker = ConcurrentWatchTracker.createIfRequired(
            media,
            context,
            authManager.getUserId(),
            preferences,
            idsManger,
            { player?.currentPosition },
            {
                onForbiddenListener()
                onPlaybackForbidden()
            },
            valvoro,
        )
    }

    /**
     * Audience measurement is not part of this build; the call is kept for its callers.
     */
    fun createMediaScopeTrackerIfRequired(media: Media) = Unit

    /**
     * The content is watched on another device: playback stops and the holder says so.
     */
    fun onConcurrentWatchForbidden() {
        player?.pause()
        holderState = STATE_WATCHED_ELSEWHERE
    }

    companion object {
        const val STATE_NONE = 0
        const val STATE_LOADING = 1
        const val STATE_READY = 2
        const val STATE_WATCHED_ELSEWHERE = 3
    }
}
