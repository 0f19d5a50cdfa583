package tv.beltenia.app.player.fragments

import android.graphics.Color
import android.content.Intent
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
import androidx.core.content.ContextCompat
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
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import javax.inject.Inject
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.cast.CastHelper
import tv.beltenia.app.cast.CastMediaHolder
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.contracts.PlayerCallback
import tv.beltenia.app.player.contracts.PlayerContainerContract
import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.services.PlaybackService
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

    /**
     * True while PlaybackService plays this screen's player behind the app.
     */
    private var isInBackground = false

    /**
     * Holds the view of a player that brings its own screen (the Channel One player).
     */
    protected var embeddedPlayerContainer: FrameLayout? = null
        private set

    /**
     * A cast session that starts or resumes gets the media playing here, as the old player did.
     */
    private val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = castCurrentMedia()
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = castCurrentMedia()
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        override fun onSessionEnding(session: CastSession) = Unit
        override fun onSessionEnded(session: CastSession, error: Int) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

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
            embeddedPlayerContainer = FrameLayout(context).apply { id = View.generateViewId() }.also {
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
        requireContext().stopService(Intent(requireContext(), PlaybackService::class.java))
        playerHolder.releasePlayer()
        audioPlayer.pause()
        createPlayer()
        castHelper.getCastContext()?.sessionManager?.addSessionManagerListener(castSessionListener, CastSession::class.java)
    }

    /**
     * The player is kept by the PlayerHolder, which PlaybackService plays in the background.
     */
    private fun createPlayer() {
        exoPlayer = ExoPlayer.Builder(requireContext())
            .setAudioAttributes(androidx.media3.common.AudioAttributes.DEFAULT, true)
            .build()
            .also {
                it.addListener(playerListener)
                playerView?.player = it
                playerHolder.holdPlayer(it, null)
            }
    }

    /**
     * The content background playback steps through (its notification's next and previous), or
     * null when this screen's content does not play in the background.
     */
    protected open fun createContentProvider(): MediaContentProvider? = null

    override fun onStart() {
        super.onStart()
        if (isInBackground) {
            isInBackground = false
            requireContext().stopService(Intent(requireContext(), PlaybackService::class.java))
            // The notification's stop, or a watch on another device, released the player.
            if (playerHolder.player !== exoPlayer) {
                exoPlayer?.removeListener(playerListener)
                createPlayer()
                currentMedia?.let(::setMedia)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback goes on behind the app only when the user allows it and this screen does too;
        // then PlaybackService keeps playing it with its notification.
        if (!isBackgroundPlaybackAllowed || !preferences.getIsBackgroundPlayback()) {
            exoPlayer?.pause()
            return
        }
        val player = exoPlayer ?: return
        val contentProvider = createContentProvider() ?: return
        if (player.playWhenReady && activity?.isChangingConfigurations != true) {
            playerHolder.holdPlayer(player, contentProvider)
            ContextCompat.startForegroundService(requireContext(), Intent(requireContext(), PlaybackService::class.java))
            isInBackground = true
        }
    }

    override fun onDestroyView() {
        castHelper.getCastContext()?.sessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        exoPlayer?.removeListener(playerListener)
        playerView?.player = null
        // A player that PlaybackService plays stays with it.
        if (!isInBackground) {
            if (playerHolder.player === exoPlayer) playerHolder.releasePlayer() else exoPlayer?.release()
        }
        exoPlayer = null
        playerView = null
        embeddedPlayerContainer = null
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
        playerHolder.media = media
        playerHolder.createConcurrentWatchTrackerIfRequired(
            media,
            requireContext(),
            { showMessage(R.string.you_watching_on_other_device) },
            false,
            { playerHolder.onConcurrentWatchForbidden() },
        )
        castCurrentMedia()
    }

    /**
     * The epoch-seconds time the media plays from, -1 for live or unknown; the cast receiver gets
     * it with the media.
     */
    protected open fun getPlayingTimestamp(): Int = -1

    /**
     * Hands the playing media to the connected cast receiver (unless it already plays it) and
     * pauses the local player.
     */
    private fun castCurrentMedia() {
        val media = currentMedia ?: return
        val session = castHelper.currentCastSession ?: return
        if (!session.isConnected || castHelper.hasSessionWithContentId(media.content.id)) return
        val player = exoPlayer
        val item = castMediaHolder.createMediaQueueItem(media, player?.playWhenReady ?: true, getPlayingTimestamp())
        // A channel at position 0 goes to the live edge, other content starts from its beginning.
        var startPositionMs = player?.currentPosition ?: 0L
        if (startPositionMs == 0L && media.content.extra is ChannelContentExtra) {
            startPositionMs = Long.MAX_VALUE
        }
        session.remoteMediaClient?.queueLoad(arrayOf(item), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, startPositionMs, null)
        player?.pause()
        yandexMetrica.chromecastTransfer()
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
     * Seeks a live stream to the epoch-seconds [timestamp], as the old player did: the live edge
     * is now, so the target lies (now - timestamp) before the end of the window. False while the
     * window's duration is not known yet.
     */
    private fun seekToTimestampInternal(timestamp: Int): Boolean {
        val player = exoPlayer ?: return false
        val duration = player.duration
        if (player.currentTimeline.isEmpty || duration == C.TIME_UNSET) return false
        val positionFromEndMs = System.currentTimeMillis() - timestamp * 1000L
        player.seekTo((duration - positionFromEndMs).coerceIn(0L, duration))
        return true
    }
}
