package tv.beltenia.app.player.fragments

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import javax.inject.Inject
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.cast.CastHelper
import tv.beltenia.app.cast.CastMediaHolder
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.PlayerCallback
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.radio.player.AudioPlayer

/**
 * The phone app's player screen: plays the media its presenter loads with an ExoPlayer, and shows
 * loading and error states in place of the video. Subclasses load their kind of content.
 *
 * Live content is positioned by wall-clock timestamps in seconds, static content by position.
 */
abstract class PlayerFragment : Fragment(), PlayerContract.View, PlayerContainerContract.PlayerFragment,
    PlayerCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var castHelper: CastHelper

    @Inject
    lateinit var castMediaHolder: CastMediaHolder

    @Inject
    lateinit var playerHolder: PlayerHolder

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    protected var exoPlayer: ExoPlayer? = null
        private set

    protected var playerView: PlayerView? = null
        private set

    private var progressBar: ProgressBar? = null

    private var messageTextView: TextView? = null

    private var subtitleTextView: TextView? = null

    protected var currentMedia: Media? = null
        private set

    private var isPreparing = false

    private var pendingTimestamp = -1

    private var isBackgroundPlaybackAllowed = true

    private var isFullscreen = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> if (isPreparing) {
                    isPreparing = false
                    progressBar?.isVisible = false
                    onPrepared()
                }
                Player.STATE_ENDED -> onPlaybackFinished()
                else -> Unit
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (pendingTimestamp != -1 && seekToTimestampInternal(pendingTimestamp)) {
                pendingTimestamp = -1
            }
        }

        override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
            showError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            playerView = PlayerView(context).also {
                addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            subtitleTextView = TextView(context).apply {
                setTextColor(Color.WHITE)
                isVisible = false
            }.also {
                addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
            }
            messageTextView = TextView(context).apply {
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                isVisible = false
            }.also {
                addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            progressBar = ProgressBar(context).apply { isVisible = false }.also {
                addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new player screen ends playback kept in the background by an earlier one, and the
        // radio, so two streams never play at once.
        playerHolder.releasePlayer()
        audioPlayer.pause()
        exoPlayer = ExoPlayer.Builder(requireContext())
            .setAudioAttributes(androidx.media3.common.AudioAttributes.DEFAULT, true)
            .build()
            .also {
                it.addListener(playerListener)
                playerView?.player = it
            }
    }

    override fun onStop() {
        super.onStop()
        // Playback goes on behind the app only when the user allows it and this screen does too.
        if (!isBackgroundPlaybackAllowed || !preferences.getIsBackgroundPlayback()) {
            exoPlayer?.pause()
        }
    }

    override fun onDestroyView() {
        exoPlayer?.removeListener(playerListener)
        playerView?.player = null
        exoPlayer?.release()
        exoPlayer = null
        playerView = null
        progressBar = null
        messageTextView = null
        subtitleTextView = null
        super.onDestroyView()
    }

    override fun setMedia(media: Media) {
        currentMedia = media
        val player = exoPlayer ?: return
        val mediaItem = MediaItem.Builder()
            .setMediaId(media.content.id)
            .setUri(media.stream.url)
            .setMimeType(MimeTypes.APPLICATION_M3U8)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(media.content.name)
                    .setSubtitle(media.content.subtitle)
                    .build()
            )
            .build()
        isPreparing = true
        progressBar?.isVisible = true
        messageTextView?.isVisible = false
        player.setMediaItem(mediaItem, media.stream.position.takeIf { it > 0 }?.times(1000) ?: C.TIME_UNSET)
        player.prepare()
        player.playWhenReady = true
    }

    override fun setSubtitle(subtitle: String?) {
        subtitleTextView?.text = subtitle
        subtitleTextView?.isVisible = !subtitle.isNullOrBlank()
    }

    /**
     * show == true puts the message area in place of the video (before an error is shown).
     */
    override fun showContent(show: Boolean) {
        playerView?.isVisible = !show
        if (show) {
            exoPlayer?.stop()
            progressBar?.isVisible = false
        }
    }

    override fun showLoading() {
        progressBar?.isVisible = true
        messageTextView?.isVisible = false
    }

    protected fun showMessage(@StringRes message: Int) {
        progressBar?.isVisible = false
        messageTextView?.setText(message)
        messageTextView?.isVisible = true
    }

    override fun showError() = showMessage(R.string.player_error_general)

    override fun showNotFoundError() = showMessage(R.string.player_error_not_found)

    override fun showNotPurchasedError() = showMessage(R.string.player_error_not_purchased)

    override fun showPermissionDeniedError() = showMessage(R.string.player_error_permission_denied)

    override fun showRestrictedAccessError() = showMessage(R.string.player_error_restricted)

    override fun canHandlePlayerCallback(): Boolean = view != null && exoPlayer != null

    override fun getPlayerRect(): Rect {
        val rect = Rect()
        playerView?.getGlobalVisibleRect(rect)
        return rect
    }

    override fun minimize() {
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun isMaximized(): Boolean = isResumed && view?.isShown == true

    /**
     * This player has no menu of its own, so there is nothing to close.
     */
    override fun closeMenu() = Unit

    override fun isMenuOpened(): Boolean = false

    override fun disallowBackgroundPlayback() {
        isBackgroundPlaybackAllowed = false
    }

    override fun isFullscreen(): Boolean = isFullscreen

    open fun onFullscreenChanged(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
    }

    open fun onBackButtonClick() = minimize()

    override fun onNextButtonClick() = Unit

    override fun onPreviousButtonClick() = Unit

    override fun onPlaybackFinished() = Unit

    override fun onPrepared() = Unit

    override fun onMenuButtonClick() = Unit

    override fun onSeekToTimestamp(timestamp: Int) {
        if (!seekToTimestampInternal(timestamp)) {
            pendingTimestamp = timestamp
        }
    }

    /**
     * Seeks a live stream to the epoch-seconds [timestamp]; false while the live window is not
     * known yet.
     */
    private fun seekToTimestampInternal(timestamp: Int): Boolean {
        val player = exoPlayer ?: return false
        val timeline = player.currentTimeline
        if (timeline.isEmpty) return false
        val window = timeline.getWindow(player.currentMediaItemIndex, Timeline.Window())
        if (window.windowStartTimeMs == C.TIME_UNSET) return false
        val positionMs = (timestamp * 1000L - window.windowStartTimeMs).coerceIn(0L, window.durationMs.coerceAtLeast(0L))
        player.seekTo(positionMs)
        return true
    }
}
