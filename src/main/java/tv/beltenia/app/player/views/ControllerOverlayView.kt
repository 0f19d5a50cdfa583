/*
 * Draws the player's control overlay and keeps it in step with a Media3 Player, the host's
 * Callback and the cast state. Button clicks, media keys, seek-bar drags and taps are turned into
 * Callback calls or direct Player changes. Player events arrive through a listener field that
 * setPlayer moves from the old player to the new one, and most of them end in updateAll. A
 * main-looper LocalHandler runs three delayed tasks: the repeating progress refresh, the auto-hide
 * countdown that show and hideDeferred start, and the hiding of the seek-tap feedback. Call
 * dispose when the view is released so popups, pending messages and the cast listener are cleared.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState

import java.lang.ref.WeakReference
import java.util.Date

import kotlin.math.max
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import ru.rustore.sdk.pay.internal.HjLambda0
import ru.rustore.sdk.pay.internal.HjLambda1
import ru.rustore.sdk.pay.internal.HjLambda2

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ViewMediaControllerBinding
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.utils.PreviewHelper
import tv.beltenia.app.tv.pin.TVPinDialogsManagerLambda4

/**
 * Overlay with the playback controls, the seek layouts and the cast button of the player.
 */
class ControllerOverlayView(context: Context) : FrameLayout(context),
    SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Message codes for localHandler, one per delayed task; removing one code cancels only that
     * task.
     */
    companion object {
        private const val UPDATE_PROGRESS_MESSAGE = 100
        private const val HIDE_MESSAGE = 101
        private const val HIDE_SEEK_LAYOUT_MESSAGE = 102

        /**
         * Puts the ripple hotspot under the touch and sets pressed true and then false at once, so
         * the ripple plays once without the view staying pressed. The x uses rawX minus view.left,
         * while the y uses the event's local y.
         */
        @JvmStatic
        fun forceRipple(view: View, event: MotionEvent) {
            (view.background as? RippleDrawable)?.let {
                it.setHotspot(event.rawX - view.left, event.y)
            }
            view.isPressed = true
            view.isPressed = false
        }
    }

    /**
     * Host side of the overlay: the view reads state such as fullscreen or DVR support from it and
     * forwards most user actions to it instead of acting on the player itself.
     */
    interface Callback {
        fun isPlayingLocally(): Boolean
        fun isFullscreen(): Boolean
        fun isDvrEnabledByStream(): Boolean
        fun canFullscreen(): Boolean
        fun canShowMenu(): Boolean
        fun canScaleToWidth(): Boolean
        fun previousButtonClick()
        fun nextButtonClick()
        fun backButtonClick()
        fun toggleFullscreen()
        fun toggleScaleToWidth()
        fun menuButtonClick()
        fun debugButtonClick()
        fun togglePlayWhenReady()
        fun seekForward()
        fun seekBackward()
        fun seekTo(positionMs: Long)
        fun seekToLive()
        fun setIsSystemUiVisible(isVisible: Boolean)
        fun onQualityChanged(quality: Quality)
        fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed)
        fun getPositionCorrelatedToRealTimeMs(positionMs: Long): Long
    }

    /**
     * Uses the main looper, so tasks run on the UI thread. The weak reference keeps pending
     * delayed messages from holding the view, and a message that arrives after the view is
     * collected is ignored.
     */
    class LocalHandler(owner: ControllerOverlayView) : Handler(Looper.getMainLooper()) {
        @JvmField
        val ownerReference = WeakReference(owner)

        override fun handleMessage(msg: Message) {
            ownerReference.get()?.run {
                when (msg.what) {
                    // Passing false lets the refresh run only while the controller is visible;
                    // updateProgress schedules the next message itself, so the refresh repeats.
                    UPDATE_PROGRESS_MESSAGE -> updateProgress(false)
                    HIDE_MESSAGE -> hide()
                    HIDE_SEEK_LAYOUT_MESSAGE -> hideSeekLayout()
                }
            }
        }
    }

    @JvmField
    val binding = ViewMediaControllerBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var callback: Callback? = null

    /**
     * Live and scale-to-width icons are built on first use and reused after that.
     */
    private val liveOff: Drawable by lazy(ControllerOverlayViewLambda0(0, this))
    private val liveOn: Drawable by lazy(TVPinDialogsManagerLambda4(1, this))
    private val scaleOn: Drawable by lazy(ControllerOverlayViewLambda7(0, this))
    private val scaleOff: Drawable by lazy(ControllerOverlayViewLambda8(this))

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while true, updateProgress leaves
     * the thumb and the current time to the user's drag.
     */
    @JvmField
    var isDragging = false
    /**
     * Set by updateNavigation; picks the live button icon.
     */
    @JvmField
    var isLive = false
    /**
     * Mirrors the current window's isDynamic flag and switches the current time text to wall-clock
     * time.
     */
    @JvmField
    var isDynamic = false
    /**
     * Written by updateNavigation: for dynamic windows it needs DVR allowed and a slider;
     * otherwise it follows the window's seekability.
     */
    @JvmField
    var isSeekAllowed = false

    @JvmField
    val localHandler = LocalHandler(this)

    @JvmField
    var player: Player? = null
    /**
     * Reused by every getWindow call in updateNavigation, so no new window object is made per
     * refresh.
     */
    @JvmField
    val currentWindow = Timeline.Window()

    @JvmField
    var selectedQuality: Quality? = null
    @JvmField
    var selectedPlaybackSpeed: PlaybackSpeed? = null

    /**
     * Seconds shown in the seek feedback, raised by 10 per tap. Zero means no feedback is active,
     * and hide keeps the bottom layout while it is above zero.
     */
    @JvmField
    var seekSeconds = 0

    /**
     * While this popup is showing, hide returns at once.
     */
    @JvmField
    var activePopup: WeakReference<PopupWindow?>? = null

    // the duration a controller is displayed before auto hide
    @JvmField
    var showDurationMs = 5.seconds.toInt(DurationUnit.MILLISECONDS)

    @JvmField
    var availableQualities: List<Quality> = emptyList()
    @JvmField
    var availablePlaybackSpeeds: List<PlaybackSpeed> = emptyList()

    @JvmField
    var castContext: CastContext? = null

    /**
     * Listeners are kept in fields so the same instances can later be removed, from the
     * CastContext in dispose and from the old player in setPlayer.
     */
    @JvmField
    val castStateListener = ControllerOverlayViewLambda5(this)
    @JvmField
    val playerEventListener = ControllerOverlayViewPlayerEventListenerClosure(this)
    /**
     * Gets every touch that onTouch does not consume on the seek layouts.
     */
    @JvmField
    val gestureDetector = GestureDetector(context, ControllerOverlayViewGestureDetectorClosure(this))

    init {
        if (!isInEditMode) App.component

        binding.previousButton.setOnClickListener(ControllerOverlayViewLambda9(this))
        binding.playButton.setOnClickListener(ControllerOverlayViewLambda10(this))
        binding.nextButton.setOnClickListener(ControllerOverlayViewLambda11(this))
        binding.backButton.setOnClickListener(HjLambda0(2, this))
        binding.scaleToWidthButton.setOnClickListener(HjLambda1(1, this))
        binding.qualityButton.setOnClickListener(HjLambda2(3, this))
        binding.playbackSpeedButton.setOnClickListener(ControllerOverlayViewLambda1(0, this))
        binding.menuButton.setOnClickListener(ControllerOverlayViewLambda2(0, this))
        binding.liveButton.setOnClickListener(ControllerOverlayViewLambda3(0, this))
        binding.fullscreenButton.setOnClickListener(ControllerOverlayViewLambda4(0, this))

        binding.progressSeekBar.setOnSeekBarChangeListener(this)
        // Progress is in thousandths of the duration: position 30000 ms of 120000 ms gives 250.
        binding.progressSeekBar.max = 1000

        binding.seekBackwardLayout.setOnTouchListener(this)
        binding.seekForwardLayout.setOnTouchListener(this)

        // Touches on the overlay itself also go through onTouch and on to the gesture detector.
        setOnTouchListener(this)

        // Quality, speed and preview controls start hidden until the host turns them on.
        setQualityButtonVisibility(false)
        setPlaybackSpeedButtonVisibility(false)
        binding.previewSeekBarLayout.gone()

        // With no player yet, this shows the buffering bar and the play icon.
        updateAll()
    }

    /**
     * Dismisses the popup if it still exists and drops the reference in both cases.
     */
    fun dismissActivePopup() {
        activePopup?.get()?.dismiss()
        activePopup = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val player = player
        if (player != null && event.action == KeyEvent.ACTION_DOWN) {
            // Only the three media keys are consumed, and only when a player is set; they also
            // show the controller. Other keys on ACTION_DOWN, key-up events and the no-player case
            // go to the default dispatch.
            when (event.keyCode) {
                // Play/pause toggling goes through the callback, while the PLAY and PAUSE keys set
                // playWhenReady on the player directly.
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> callback?.togglePlayWhenReady()
                KeyEvent.KEYCODE_MEDIA_PLAY -> player.playWhenReady = true
                KeyEvent.KEYCODE_MEDIA_PAUSE -> player.playWhenReady = false
                else -> return super.dispatchKeyEvent(event)
            }
            // Showing also restarts the auto-hide countdown.
            show()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Dismisses the active popup, removes pending messages and unregisters the cast state listener.
     */
    fun dispose() {
        // Pending progress and hide messages are removed so no task runs on a released view.
        dismissActivePopup()
        localHandler.run {
            removeMessages(UPDATE_PROGRESS_MESSAGE)
            removeMessages(HIDE_MESSAGE)
        }
        // The listener was added in setCastContext and must be removed, or the CastContext keeps
        // calling this view.
        castContext?.removeCastStateListener(castStateListener)
    }

    /**
     * Hide an active controller.
     */
    fun hide() {
        // An auto-hide that fires while a popup is open does nothing and is not rescheduled, so
        // the controls stay up until the next show or hide.
        if (activePopup?.get()?.isShowing == true) {
            return
        }

        binding.run {
            topLayout.gone()
            buttonsLayout.gone()

            // don't hide the bottom layout when in seek mode
            if (seekSeconds <= 0) bottomLayout.gone()
        }
        // The host is asked to hide the system UI together with the controls.
        callback?.setIsSystemUiVisible(false)

        // Stops the progress refresh and any pending auto-hide, since hidden controls need
        // neither.
        localHandler.run {
            removeMessages(UPDATE_PROGRESS_MESSAGE)
            removeMessages(HIDE_MESSAGE)
        }
    }

    /**
     * This method starts a countdown to auto hide the controller.
     */
    fun hideDeferred() {
        localHandler.run {
            removeMessages(HIDE_MESSAGE)
            // A showDurationMs of zero or less turns auto-hide off. Each call starts the full
            // countdown again, 5000 ms by default.
            if (showDurationMs > 0) sendEmptyMessageDelayed(HIDE_MESSAGE, showDurationMs.toLong())
        }
    }

    /**
     * Hides the seek layout (that shows how many seconds have been seeked per tap).
     */
    fun hideSeekLayout() {
        // Resetting the count makes the next tap start again at 10 seconds.
        seekSeconds = 0
        binding.run {
            seekBackwardLayout.invisible()
            seekForwardLayout.invisible()
            // The bottom layout was kept only for the seek feedback, so it is removed only when
            // the controller itself is hidden.
            if (!isVisible()) bottomLayout.gone()
        }
        localHandler.removeMessages(HIDE_SEEK_LAYOUT_MESSAGE)
    }

    /**
     *  Returns whether the controller is showing.
     */
    fun isVisible(): Boolean {
        // Only topLayout is checked; show and hide switch it together with the button and bottom
        // layouts.
        return binding.topLayout.visibility == View.VISIBLE
    }

    /**
     * Called when the user is changing the slider's position.
     * @param seekBar The SeekBar whose progress has changed
     * @param progress The current progress level in the range 0..max of the SeekBar.
     * @param fromUser True if the progress change was initiated by the user.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // An unknown duration counts as 0, so every drag position maps to 0. With duration
            // 600000 and progress 250, position is 150000 ms.
            val duration = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0
            val position = duration * progress / 1000
            updateCurrentTime(position)
            binding.previewSeekBarLayout.run {
                if (isShowing) {
                    // Thumb x in pixels: progress 500 of max 1000 on a 1000 px layout gives 500.
                    val seekBarPosX = progress.toFloat() / seekBar.max * width
                    val w = imageView.width / 2.toFloat()
                    // Centres the preview image on the thumb but pins it to an edge near the ends.
                    // With width 1000 and image width 200: thumb 50 gives 0, 500 gives 400 and 950
                    // gives 800.
                    val posX = when {
                        seekBarPosX < w -> 0f
                        seekBarPosX < (width - w) -> seekBarPosX - w
                        else -> width.toFloat() - imageView.width
                    }
                    imageView.x = posX
                    // A thumbnail is requested only when the helper exists and reports isReady as
                    // true; a null isReady counts as not ready.
                    previewHelper?.let {
                        if (it.isReady == true) {
                            SingletonImageLoader.get(imageView.context).enqueue(
                                ImageRequest.Builder(imageView.context)
                                    .data(it.getPath(position))
                                    .target(imageView)
                                    .build()
                            )
                        }
                    }
                } else {
                    // The first user change while the preview is not showing starts the preview
                    // layout's own tracking.
                    onStartTrackingTouch()
                }
            }
        }
    }

    /**
     * Called when the user starts dragging the controller's progress.
     * @param seekBar The SeekBar
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // remove hide message to show the controller while dragging
        localHandler.removeMessages(HIDE_MESSAGE)
        // Stops updateProgress from moving the thumb while the user drags it.
        isDragging = true
        binding.run {
            currentTimeTextView.visible()
            previewSeekBarLayout.onStartTrackingTouch()
        }
    }

    /**
     * Called when the user stops dragging the controller's progress and updates the current
     * position in the player.
     * @param seekBar The SeekBar
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isDragging = false
        // Uses the same thousandths-to-ms mapping as onProgressChanged, then restarts the
        // auto-hide countdown that was cancelled when the drag began.
        callback?.seekTo((player?.duration?.takeIf { d -> d != C.TIME_UNSET } ?: 0) * seekBar.progress / 1000)
        hideDeferred()
        binding.previewSeekBarLayout.run {
            if (isShowing) {
                // Fades the preview image out and clears isShowing, so the next drag starts the
                // preview again.
                ViewCompat.animate(imageView).alpha(0f).start()
                isShowing = false
            }
        }
    }

    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_DOWN on a seek layout is consumed, so each press counts as one seek step;
        // all other events and views go to the gesture detector.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            //handle touch events if seek forward/backward view has been touched
            when (v) {
                binding.seekBackwardLayout -> {
                    seekBackward(motionEvent)
                    return true
                }
                binding.seekForwardLayout -> {
                    seekForward(motionEvent)
                    return true
                }
            }
        }
        // handle general gesture events on the view
        return gestureDetector.onTouchEvent(motionEvent)
    }

    /**
     * Inverse of the seek mapping: 45000 ms of 90000 ms gives 500. An unknown or zero duration
     * gives 0 and avoids a division by zero.
     */
    fun progressBarValue(position: Long): Int {
        val duration = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0
        return if (duration == C.TIME_UNSET || duration == 0L) {
            0
        } else {
            ((position * 1000) / duration).toInt()
        }
    }

    /**
     * Seek backward - emits callback to activity, hides the seek forward layout and shows the
     * seek backward layout to give user feedback
     *
     * @param motionEvent Touch event that triggered seekBackward()
     */
    fun seekBackward(motionEvent: MotionEvent) {
        // Taps in the first 10 seconds (position up to 10000 ms) give no callback and no feedback.
        val position = player?.currentPosition ?: 0
        if (position <= 10000) return
        callback?.seekBackward()
        binding.run {
            // Changing direction resets the count, so the new side starts at 10 seconds.
            if (seekForwardLayout.visibility == View.VISIBLE) {
                seekSeconds = 0
                seekForwardLayout.invisible()
            }
            showSeekLayout(seekBackwardLayout, seekBackwardTextView)
            forceRipple(seekBackwardLayout, motionEvent)
        }
    }

    /**
     * Seek forward - emits callback to activity, hides the seek backward layout and shows the
     * seek forward layout to give user feedback
     *
     * @param motionEvent Touch event that triggered seekForward()
     */
    fun seekForward(motionEvent: MotionEvent) {
        // Taps at or past the end are ignored; with no player, position and duration are both 0
        // and the tap is ignored.
        val position = player?.currentPosition ?: 0
        val duration = player?.duration ?: 0
        if (position >= duration) return
        callback?.seekForward()
        binding.run {
            if (seekBackwardLayout.visibility == View.VISIBLE) {
                seekSeconds = 0
                seekBackwardLayout.invisible()
            }
            showSeekLayout(seekForwardLayout, seekForwardTextView)
            forceRipple(seekForwardLayout, motionEvent)
        }
    }

    fun setCallback(playerExtension: Callback) {
        this.callback = playerExtension
        // Fullscreen and menu button visibility are read only here, so later changes on the host
        // side need this method called again.
        val canFullscreen = playerExtension.canFullscreen()
        binding.fullscreenButton.setVisible(canFullscreen)
        val canShowMenu = callback?.canShowMenu() ?: false
        binding.menuButton.setVisible(canShowMenu)
    }

    fun setCastContext(castContext: CastContext) {
        this.castContext = castContext

        // Button setup uses the application context.
        val context = context.applicationContext
        CastButtonFactory.setUpMediaRouteButton(
            context,
            binding.mediaRouteButton
        )

        castContext.addCastStateListener(castStateListener)
        val castState = castContext.castState
        // The button is hidden when no cast device is found; changes after this reach the view
        // through castStateListener.
        binding.mediaRouteButton.setVisible(castState != CastState.NO_DEVICES_AVAILABLE)
    }

    fun setPlaybackSpeedButtonVisibility(isVisible: Boolean) {
        binding.playbackSpeedButton.setVisible(isVisible)
    }

    fun setPlaybackSpeedText(speed: PlaybackSpeed) {
        // The button shows the speed's string resource.
        binding.playbackSpeedButton.setText(speed.titleRes)
    }

    /**
     * Set the Player object to control using this overlay view.
     *
     * @param player Player
     */
    fun setPlayer(player: Player?) {
        // check if player is already set
        if (this.player === player) return

        // The listener is moved from the old player to the new one, so events come only from the
        // current player; a null player just detaches it.
        val listener = playerEventListener
        this.player?.removeListener(listener)

        this.player = player
        player?.addListener(listener)

        updateAll()
    }

    fun setPreviewHelper(helper: PreviewHelper?) {
        binding.previewSeekBarLayout.run {
            setPreviewHelper(helper)
            // The preview layout is visible only while a helper is set.
            setVisible(helper != null)
        }
    }

    fun setQualityButtonVisibility(isVisible: Boolean) {
        binding.qualityButton.setVisible(isVisible)
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitleTextView.setText(subtitle)
    }

    fun setSubtitleVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the text's space in the layout.
        binding.subtitleTextView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitle(title: String?) {
        binding.titleTextView.setText(title)
    }

    fun setTitleVisibility(isVisible: Boolean) {
        binding.titleTextView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows an active controller.
     */
    fun show() {
        // showDurationMs is saved before the refresh and restored after it, so the countdown uses
        // the value in effect when show was called.
        val oldShowDuration = showDurationMs

        binding.run {
            topLayout.visible()
            buttonsLayout.visible()
            bottomLayout.visible()
        }

        callback?.setIsSystemUiVisible(true)
        // Among other updates, updateAll ends any seek feedback and resets seekSeconds.
        updateAll()
        showDurationMs = oldShowDuration

        // schedule the controller to be hidden if enabled
        hideDeferred()
    }

    /**
     * Shows seek backward/forward layout
     *
     * @param layout   View to show
     * @param textView TextView within layout
     */
    fun showSeekLayout(layout: View, textView: TextView) {
        // Navigation and progress are updated with true, so they run even while the controller is
        // hidden.
        if (layout.visibility != View.VISIBLE) layout.visible()
        updateNavigation(true)
        updateProgress(true)
        if (binding.bottomLayout.visibility != View.VISIBLE) binding.bottomLayout.visible()
        // Each tap adds 10, so three quick taps show 30 through the plural resource.
        seekSeconds += 10
        textView.text = resources.getQuantityString(R.plurals.x_seconds, seekSeconds, seekSeconds)
        localHandler.run {
            removeMessages(HIDE_SEEK_LAYOUT_MESSAGE)
            // The feedback hides 750 ms after the last tap, and each tap restarts that delay.
            sendEmptyMessageDelayed(HIDE_SEEK_LAYOUT_MESSAGE, 750)
        }
    }

    /**
     * Updates all layouts and hides the seek layout.
     */
    fun updateAll() {
        updateBuffering()
        updatePlayPauseButton()
        if (isVisible()) {
            val isFullscreen = callback?.isFullscreen() ?: false
            // The fullscreen icon changes only while the controller is visible.
            binding.fullscreenButton.setImageResource(if (isFullscreen) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen)
        }
        updateNavigation(false)
        updateProgress(false)
        // A full refresh always ends the seek feedback.
        hideSeekLayout()
    }

    /**
     * Updates and adapts the buffering progress bar.
     */
    fun updateBuffering() {
        // A missing player counts as buffering, so the spinner shows. Buttons show only when the
        // controller is visible and not buffering.
        val isBuffering = player == null || player!!.playbackState == Player.STATE_IDLE || player!!.playbackState == Player.STATE_BUFFERING
        binding.bufferingProgressBar.setVisible(isBuffering)
        binding.buttonsLayout.setVisible(isVisible() && !isBuffering)
    }

    fun updateCurrentTime(displayPosition: Long) {
        // Dynamic windows show wall-clock HH:MM:SS from the callback's correlated time in the
        // default time zone; with no callback, time 0 is formatted. Static windows use a
        // position-based format.
        val currentTimeText = if (isDynamic) {
            val realTimeMs = callback?.getPositionCorrelatedToRealTimeMs(displayPosition) ?: 0
            String.format("%1\$tH:%1\$tM:%1\$tS", Date(realTimeMs))
        } else {
            PlayerUtil.getCurrentTimeForStaticTimeline(displayPosition)
        }
        binding.currentTimeTextView.text = currentTimeText
    }

    /**
     * Updates the live button and the visibility of the time views, the seek bar and the play button.
     */
    fun updateNavigation(navigationOnly: Boolean) {
        // Does nothing while hidden unless called with true, as the seek feedback does.
        if (!isVisible() && !navigationOnly) {
            return
        }

        val timeline = player?.currentTimeline
        var isSeekable = false
        var showSlider = false

        binding.run {
            // With no timeline or an empty one, isSeekable stays false and isDynamic keeps its
            // last value.
            if (timeline != null && !timeline.isEmpty) {
                val windowIndex = player?.currentMediaItemIndex ?: 0
                timeline.getWindow(windowIndex, currentWindow)
                isSeekable = currentWindow.isSeekable

                isDynamic = currentWindow.isDynamic
                // The slider shows for live streams only when they are seekable and the window is
                // longer than 5 minutes: a 10-minute window shows it, a 3-minute one does not.
                showSlider = isDynamic &&
                        isSeekable && Util.usToMs(currentWindow.durationUs) > 300000 // 5min

                // update/reset live button layout
                val duration = player?.duration ?: 0
                val position = player?.currentPosition ?: 0
                // Live means both values are non-zero and the position is within 25 s of the end:
                // duration 600000 and position 580000 differ by 20000, so the stream counts as
                // live.
                isLive = duration * position != 0L && duration - position < 25000
                liveButton.setImageDrawable(if (isLive) liveOn else liveOff)
            }

            totalTimeTextView.setVisible(!isDynamic)
            liveButton.setVisible(isDynamic)

            // DVR counts as disabled only when a callback exists and returns false; with no
            // callback it is not disabled.
            val dvrDisabled = callback?.isDvrEnabledByStream() == false

            if (isDynamic) {
                currentTimeTextView.setVisible(!dvrDisabled && showSlider)
                progressSeekBar.setVisible(!dvrDisabled && showSlider)

                playButton.visibility = VISIBLE

                isSeekAllowed = !dvrDisabled && showSlider
            } else {
                currentTimeTextView.setVisible(isSeekable)
                progressSeekBar.setVisible(isSeekable)

                playButton.visibility = VISIBLE

                isSeekAllowed = isSeekable
            }
        }
    }

    /**
     * Updates and adapts the play/pause button.
     */
    fun updatePlayPauseButton() {
        val player = player
        // The pause icon shows only when play is requested, nothing suppresses playback and the
        // state is READY or BUFFERING; in all other cases the play icon shows.
        val shouldShowPauseButton = player != null &&
                player.playWhenReady &&
                player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE &&
                (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)

        binding.playButton.setImageResource(if (shouldShowPauseButton) R.drawable.ic_pause else R.drawable.ic_play)
    }

    /**
     * Updates the controller's progress including the current time.
     */
    fun updateProgress(navigationOnly: Boolean) {
        // Skipped while hidden unless called with true.
        if (!isVisible() && !navigationOnly) return
        val duration = (player?.duration ?: 0)
        // The position is clamped to at least 0 and at most the duration.
        val position = max(player?.currentPosition ?: 0, 0).coerceAtMost(duration)
        binding.run {
            totalTimeTextView.text = PlayerUtil.getCurrentTimeForStaticTimeline(duration)
            if (!isDragging) {
                updateCurrentTime(position)
                progressSeekBar.progress = progressBarValue(position)
            }
            // Secondary progress shows the buffered position on the same thousandths scale.
            progressSeekBar.secondaryProgress = progressBarValue(
                player?.bufferedPosition ?: 0
            )
        }
        // remove scheduled updates
        localHandler.removeMessages(UPDATE_PROGRESS_MESSAGE)
        // With no player, the state counts as IDLE and no further refresh is scheduled.
        val state = player?.playbackState ?: Player.STATE_IDLE
        // schedule the progress update if the player is in one of these states
        if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            // default timeout is 1s
            var delayMs: Long = 1000
            val player = player
            if (player?.playWhenReady == true && state == Player.STATE_READY) {
                // calculate the next update delay so that the UI is updated when the position
                // reaches the next full second; delays below 200ms are extended by a second.
                delayMs = (1000 - position % 1000)
                // Position 12850 gives 150 ms, which is under 200, so the delay becomes 1150 ms;
                // position 12300 gives 700 ms.
                if (delayMs < 200) delayMs += 1000
            }

            localHandler.sendEmptyMessageDelayed(
                UPDATE_PROGRESS_MESSAGE,
                delayMs
            )
        }
    }

    fun updateScaleToWidthButtonIcon(isScaledToWidth: Boolean) {
        // Uses the lazily built scale icons.
        binding.scaleToWidthButton.setImageDrawable(if (isScaledToWidth) scaleOn else scaleOff)
    }
}
