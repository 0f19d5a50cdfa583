/*
 * Wraps a Valvoro live player fragment for the channel screen: the constructor builds the fragment
 * from a config URL and attaches state, quality and dialog listeners, and the class then serves as
 * a lifecycle observer and as the media controller's callback. onStart finds the player, controls
 * and surface views inside the fragment's view and wires them to the player and to this object;
 * onStop unhooks and drops them, so the view fields are set only between those two calls.
 * Controller actions for fullscreen, scaling, seeking to live and quality are applied to the
 * player view and reported to ChannelsPlayerFragment. Play requests go through the audio focus
 * controller and set playWhenReady, which together with the player state gives isPlaying.
 */
package tv.beltenia.app.player

import android.graphics.Color
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import ru.welsavia.channelone.tv1player.entities.Quality as ValvoroQuality
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerView
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.model.Content as ValvoroContent
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import tv.beltenia.app.R
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.sortedForDisplay
import tv.beltenia.app.player.utils.SystemUiHelper
import tv.beltenia.app.player.utils.isAtLivePosition
import tv.beltenia.app.player.utils.toAppQuality
import tv.beltenia.app.player.views.ValvoroMediaControllerView

class ValvoroPlayer(
    private val fragmentManager: FragmentManager,
    configUrl: String,
    fullscreen: Boolean,
    googleAdId: String?,
    private val systemUiHelper: SystemUiHelper?,
    private val callback: ChannelsPlayerFragment,
    internal val onPictureInPictureParamsChanged: () -> Unit,
) : DefaultLifecycleObserver, ValvoroMediaControllerView.Callback {

    /**
     * Reused window passed to isAtLivePosition; seekToLive reads its defaultPositionUs only after
     * that live check has run with it.
     */
    private val liveWindow = Timeline.Window()

    internal val playerFragment: ValvoroTVPlayerFragment
    internal var valvoroPlayer: ValvoroTvPlayerApi? = null
    internal var valvoroQualities: Map<Quality, ValvoroQuality> = emptyMap()
    private var content: Content? = null

    var isReleased: Boolean = false

    /**
     * False whenever valvoroPlayer is not a ValvoroTVPlayerView, since the null state is not in
     * the list.
     */
    val isPlaying: Boolean
        get() = playWhenReady && (valvoroPlayer as? ValvoroTVPlayerView)?.state in listOf(
            VideoPlayer.State.STARTED, VideoPlayer.State.PREPARING, VideoPlayer.State.PREPARED
        )

    var fullscreen: Boolean = false
        set(value) {
            field = value
            if (value) systemUiHelper?.enterFullscreen()
            else systemUiHelper?.exitFullscreen()
            mediaControllerView?.updateFullscreenMode()
        }

    private var playerView: PlayerView? = null
    private var videoSurfaceView: View? = null
    private var controlsLayout: View? = null
    internal var mediaControllerView: ValvoroMediaControllerView? = null
    internal var mediaRouteButton: View? = null

    internal var audioFocusController: AudioFocusController? = null
    internal var playbackStateListener: ((Boolean) -> Unit)? = null

    private var areControlsVisible: Boolean = true

    private var resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT

    var hasRatioMismatch: Boolean = false

    var scaleToWidthMode: Int
        get() = resizeMode
        /**
         * Private, so scale changes go through toggleScaleToWidth, and each one is pushed straight
         * to the current PlayerView.
         */
        private set(value) {
            resizeMode = value
            restoreResizeMode()
        }

    val isScaleToWidthMode: Boolean
        get() = scaleToWidthMode == AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

    /**
     * Within this class only onPlaybackRequested changes it, so it records the last accepted play
     * or pause request.
     */
    var playWhenReady: Boolean = true
        internal set

    private val videoSurfaceLayoutChangeListener = OnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
        if (l != oldL || t != oldT || r != oldR || b != oldB) {
            onPictureInPictureParamsChanged.invoke()
        }
    }

    init {
        val playerStateListener = ValvoroPlayerStateListener(this)
        val valvoroPlayerListener = ValvoroPlayerValvoroPlayerListenerClosure(this)
        // An empty configUrl throws IllegalArgumentException here, after the listener objects are
        // built but before any fragment exists.
        require(configUrl.isNotEmpty()) { "valvoro configUrl can't be empty" }

        val builder = PlayerLiveFragmentBuilder()
        builder.setBundleArgs(remoteConfigUrl = configUrl, isTv = false)
        builder.setGoogleAdId(googleAdId)

        // Both bundle edits are skipped when the builder has no bundle; otherwise tunneling is
        // turned off and the custom controls layout is supplied.
        builder.bundle?.apply {
            putBoolean("is_tunneling_enabled", false)
        }

        builder.bundle?.apply {
            putInt("arg_res_live_stream_controls", R.layout.view_valvoro_controller_overlay)
        }

        playerFragment = builder.result.apply {
            setValvoroTVPlayerListener(valvoroPlayerListener)
            setPlayerStateListener(playerStateListener)
            setOnFetchAvailableQualityListener(ValvoroPlayerQualitiesListener(this@ValvoroPlayer))
            dialogButtonListener = ValvoroPlayerDialogButtonListener(this@ValvoroPlayer)
        }

        this.fullscreen = fullscreen
    }

    fun setAudioFocusController(audioFocusController: AudioFocusController?) {
        this.audioFocusController = audioFocusController
    }

    fun setStateListener(listener: ((Boolean) -> Unit)?) {
        this.playbackStateListener = listener
        // The new listener immediately gets the current state, so it need not wait for the next
        // playback change.
        listener?.invoke(isPlaying)
    }

    fun setContent(content: Content) {
        this.content = content
    }

    override fun onStart(owner: LifecycleOwner) {
        // A released player is never rebound; requireView throws if the fragment has no view yet,
        // so this must run after the fragment's view exists.
        if (isReleased) return
        val fragment = playerFragment
        val rootView = fragment.requireView().apply {
            setBackgroundColor(Color.BLACK)
        }
        controlsLayout = rootView.findViewById(R.id.controls_layout)
        playerView = rootView.findViewById(R.id.player_view)
        playerView?.setShutterBackgroundColor(Color.BLACK)
        videoSurfaceView = playerView?.videoSurfaceView
        videoSurfaceView?.addOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
        // Posted so the picture-in-picture params are recomputed once the surface has been laid
        // out.
        videoSurfaceView?.post {
            onPictureInPictureParamsChanged()
        }
        mediaControllerView = rootView.findViewById(R.id.live_stream_controls)
        mediaRouteButton = rootView.findViewById(R.id.mediaRouteButton)

        // Views are looked up again on each start, so saved visibility and resize mode are
        // reapplied to them.
        controlsLayout?.isVisible = areControlsVisible
        restoreResizeMode()
        // The stored mismatch flag is what canScaleToWidth checks.
        playerView?.setAspectRatioListener { targetAspectRatio, naturalAspectRatio, aspectRatioMismatch ->
            hasRatioMismatch = aspectRatioMismatch
        }
        mediaControllerView?.setPlayer(valvoroPlayer)
        mediaControllerView?.setCallback(this)

        updateQualityControls()

        fragment.setBufferingPlayerListener(mediaControllerView?.bufferingChangesListener)
        content?.let { mediaControllerView?.setContent(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Every view reference and listener set in onStart is released here, and the controller
        // loses its player and callback, so a stopped fragment keeps no link back to this object.
        videoSurfaceView?.removeOnLayoutChangeListener(videoSurfaceLayoutChangeListener)
        videoSurfaceView = null
        playerView?.setAspectRatioListener(null)
        playerView = null
        controlsLayout = null
        mediaControllerView?.run {
            activeQualityPopup?.dismiss()
            activeQualityPopup = null
            player = null
            callback = null
        }
        mediaControllerView = null
    }

    override fun toggleFullscreen() {
        fullscreen = !fullscreen
        callback.onFullscreenChanged(fullscreen)
    }

    override fun toggleScaleToWidth() {
        scaleToWidthMode = when (isScaleToWidthMode) {
            true -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        }
        mediaControllerView?.updateScaleControl()
    }

    override fun seekToLive() {
        val player = valvoroPlayer as? ValvoroTVPlayerView ?: return
        // Taken before seeking, in whole seconds, and reported only if a seek or content switch
        // happens.
        val currentTimestamp = (System.currentTimeMillis() / 1000).toInt()

        when (player.contentType) {
            is VideoPlayer.ContentType.MAIN -> {
                val isAtLivePosition = this.isAtLivePosition
                // With live status known, the window's default position is used if non-negative
                // (5,000,000 µs gives 5000 ms); otherwise, or when status is null, the player
                // duration is used; a negative result returns without notifying.
                var snapToPositionMs: Long? = isAtLivePosition?.let {
                    Util.usToMs(liveWindow.defaultPositionUs).takeIf { p -> p >= 0L }
                }
                snapToPositionMs = snapToPositionMs ?: player.duration
                if (snapToPositionMs >= 0L) {
                    player.seekTo(snapToPositionMs)
                } else {
                    return
                }
            }

            is VideoPlayer.ContentType.VOD, is VideoPlayer.ContentType.DVR -> {
                // DVR or VOD playback returns to live by switching the content instead of seeking.
                player.setContent(ValvoroContent.LIVE())
            }

            else -> return
        }
        callback.onSeekToTimestamp(currentTimestamp)
    }

    override fun canFullscreen(): Boolean {
        // Without a helper, fullscreen is treated as available.
        return systemUiHelper?.isFullscreenAvailable ?: true
    }

    override fun canScaleToWidth(): Boolean {
        // Scaling to width is offered only when the video and view ratios differ and fullscreen is
        // possible.
        return hasRatioMismatch && canFullscreen()
    }

    override val isFullscreen: Boolean get() {
        return fullscreen
    }

    override val isScaledToWidth: Boolean get() {
        return isScaleToWidthMode
    }

    override val isAtLivePosition: Boolean? get() {
        // Null when there is no ValvoroTVPlayerView, the content type is none of the three, or the
        // PlayerView or its player is missing.
        return when ((valvoroPlayer as? ValvoroTVPlayerView)?.contentType) {
            is VideoPlayer.ContentType.DVR, is VideoPlayer.ContentType.VOD -> false
            is VideoPlayer.ContentType.MAIN -> playerView?.player?.isAtLivePosition(liveWindow)
            else -> null
        }
    }

    override fun backButtonClick() {
        callback.onBackButtonClick()
    }

    override fun nextButtonClick() {
        callback.onNextButtonClick()
    }

    override fun previousButtonClick() {
        callback.onPreviousButtonClick()
    }

    override fun menuButtonClick() {
        callback.onMenuButtonClick()
    }

    override fun onPlaybackRequested(play: Boolean): Boolean {
        // Returns false without touching state when released or no player is set.
        if (isReleased || valvoroPlayer == null) return false
        // A play request counts as granted only if a controller exists and grants focus, so with
        // no controller the play is refused and the view paused; a pause request counts as
        // granted.
        val isFocusGranted = if (play) audioFocusController?.requestFocus(true) == true else true
        playWhenReady = play && isFocusGranted
        // On pause, focus is given up and playWhenReady cleared, but pause() is called here only
        // when a play request is refused.
        if (!play) {
            audioFocusController?.abandonFocus()
        }
        if (!isFocusGranted) {
            (valvoroPlayer as? ValvoroTVPlayerView)?.pause()
        }
        playbackStateListener?.invoke(isPlaying)
        return isFocusGranted
    }

    override fun qualityChanged(quality: Quality) {
        val player = valvoroPlayer as? ValvoroTVPlayerView ?: return
        // Qualities missing from the map are ignored, so the view is never sent an unmapped value.
        val valvoroQuality = valvoroQualities[quality] ?: return
        player.setQuality(valvoroQuality)
        // Reapplied because switching quality can reset the view's resize mode.
        restoreResizeMode()
        mediaControllerView?.setQualities(valvoroQualities.keys.sortedForDisplay(), quality)
    }

    fun restoreResizeMode() {
        // Applies the mode now and again after a post, but only if the same PlayerView is still
        // attached and the mode was changed in between.
        val capturedPlayerView = playerView ?: return
        capturedPlayerView.resizeMode = scaleToWidthMode
        capturedPlayerView.post {
            if (playerView == capturedPlayerView && capturedPlayerView.resizeMode != scaleToWidthMode) {
                capturedPlayerView.resizeMode = scaleToWidthMode
            }
        }
    }

    fun updateQualityControls() {
        val valvoroQuality = (valvoroPlayer as? ValvoroTVPlayerView)?.quality
        // With no player or no current quality, the controls show AUTO as selected.
        val appQuality = valvoroQuality?.toAppQuality() ?: Quality.AUTO
        mediaControllerView?.setQualities(valvoroQualities.keys.sortedForDisplay(), appQuality)
    }
}
