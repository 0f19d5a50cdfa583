/*
 * Player control overlay built on a live-stream controls view: it turns button taps into calls on
 * a host Callback and shows the host's fullscreen, scale-to-width and live-position state through
 * icons and visibility. The host wires it up through setCallback, setContent, setPlayer and
 * setQualities. The overridden state methods (loading, empty, pause, play, progress) recompute the
 * previous/next and live-button visibility each time. Touches go to a GestureDetector, and the
 * quality button opens a PopupWindow list built from the sorted qualities.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.isVisible

import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.listeners.OnBufferingPlayerListener
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView

import tv.beltenia.app.R
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.sortedForDisplay

class ValvoroMediaControllerView(
    context: Context,
    attributeSet: AttributeSet?
) : LiveStreamControlsView(context, attributeSet, 0), View.OnTouchListener {

    /**
     * Every read is null-safe, so with no callback the fullscreen, scale and live controls stay
     * hidden and play/pause taps do nothing.
     */
    internal var callback: Callback? = null

    /**
     * Held so that opening the selector again dismisses the old popup first; the popup's dismiss
     * listener sets it back to null.
     */
    internal var activeQualityPopup: PopupWindow? = null
    /**
     * Kept in display order, and popup row positions index straight into this list.
     */
    private var availableQualities: List<Quality> = emptyList()
    private lateinit var backButton: View
    internal lateinit var bottomLayout: View
    internal lateinit var brightnessVolumeOverlayView: BrightnessVolumeOverlayView
    internal lateinit var buttonsLayout: View
    private lateinit var fullscreenButton: ImageView
    /**
     * Stored by setContent but only applied when a state change calls
     * applyNavigationButtonsVisibility.
     */
    private var hasNextButton = false
    private var hasPreviousButton = false
    internal lateinit var isLiveImageView: ImageView
    private lateinit var menuButton: View
    private lateinit var nextButton: View
    internal var player: ValvoroTvPlayerApi? = null
    private lateinit var previousButton: View
    /**
     * Set only by setQualities and used only to pre-check a row in the selector.
     */
    private var selectedQuality: Quality? = null
    private lateinit var scaleToWidthButton: ImageView
    private lateinit var subtitleTextView: TextView
    private lateinit var titleTextView: TextView
    internal lateinit var topLayout: View

    private val controlsVisibilityListener = ControlsVisibilityListener(this)
    val bufferingChangesListener: OnBufferingPlayerListener = BufferingChangesListener(this)
    private val gestureDetector = GestureDetector(context, GestureDetectorListener(this))

    /**
     * The view is its own touch listener, so every touch on it reaches onTouch and from there the
     * gesture detector.
     */
    init {
        setOnTouchListener(this)
    }

    interface Callback {
        /**
         * Null means unknown: the live indicator stays hidden and its click is ignored, the same
         * as true.
         */
        val isAtLivePosition: Boolean?
        val isFullscreen: Boolean
        val isScaledToWidth: Boolean

        fun canFullscreen(): Boolean
        fun canScaleToWidth(): Boolean
        fun backButtonClick()
        fun menuButtonClick()
        fun previousButtonClick()
        fun nextButtonClick()
        fun toggleFullscreen()
        fun toggleScaleToWidth()
        fun qualityChanged(quality: Quality)
        /**
         * Returns whether the base actions listener should also be told about the play or pause
         * tap.
         */
        fun onPlaybackRequested(play: Boolean): Boolean
        fun seekToLive()
    }

    override fun initialize() {
        brightnessVolumeOverlayView = findViewById(R.id.brightnessVolumeOverlayView)
        backButton = findViewById(R.id.backButton)
        bottomLayout = findViewById(R.id.bottomLayout)
        buttonsLayout = findViewById(R.id.buttonsLayout)
        fullscreenButton = findViewById(R.id.fullscreenButton)
        isLiveImageView = findViewById(R.id.isLiveImageView)
        menuButton = findViewById(R.id.menuButton)
        nextButton = findViewById(R.id.nextButton)
        previousButton = findViewById(R.id.previousButton)
        scaleToWidthButton = findViewById(R.id.scaleToWidthButton)
        subtitleTextView = findViewById(R.id.subtitleTextView)
        titleTextView = findViewById(R.id.titleTextView)
        topLayout = findViewById(R.id.topLayout)

        // These base-class fields are assigned before super.initialize() so they are already set
        // when the base setup runs.
        pauseButton = findViewById(R.id.pause_button)
        playButton = findViewById(R.id.play_button)
        progressBar = findViewById(R.id.progress_bar)
        qualityButton = findViewById(R.id.qualityButton)

        super.initialize()

        // Starts in loading, which hides the previous/next buttons and the live indicator until
        // playback state arrives.
        showLoading()

        // The tap reaches actionsListener only when the callback exists and returns true; a false
        // or missing callback blocks it.
        playButton.setOnClickListener {
            if (this.callback?.onPlaybackRequested(true) == true) {
                actionsListener?.onPlayClick()
            }
        }
        pauseButton.setOnClickListener {
            if (callback?.onPlaybackRequested(false) == true) {
                actionsListener?.onPauseClick()
            }
        }
        backButton.setOnClickListener {
            callback?.backButtonClick()
        }
        menuButton.setOnClickListener {
            callback?.menuButtonClick()
        }
        previousButton.setOnClickListener {
            callback?.previousButtonClick()
        }
        nextButton.setOnClickListener {
            callback?.nextButtonClick()
        }
        // The host toggles first, then the icon and visibility are read back from the callback's
        // updated state.
        scaleToWidthButton.setOnClickListener {
            callback?.toggleScaleToWidth()
            updateScaleControl()
        }
        qualityButton.setOnClickListener {
            showQualitySelector()
        }
        fullscreenButton.setOnClickListener {
            callback?.toggleFullscreen()
            updateFullscreenMode()
        }
        // Acts only with a player attached and when the host reports exactly false, meaning
        // playback is behind live; then the indicator is refreshed.
        isLiveImageView.setOnClickListener {
            if (player == null) return@setOnClickListener
            if (callback?.isAtLivePosition != false) return@setOnClickListener

            callback?.seekToLive()

            updateLiveButtonVisibility()
        }
    }

    /**
     * The return value is the detector's result, so unrecognised touches are reported as not
     * consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Refreshes both toggle controls right away, because they read their state from the callback.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
        updateScaleControl()
        updateFullscreenMode()
    }

    fun setContent(content: Content) {
        titleTextView.text = content.name
        titleTextView.isSelected = true // For marquee

        // Previous/next visibility does not change here; it waits for the next showPauseState,
        // showPlayState or similar call.
        hasPreviousButton = content.hasPrevious
        hasNextButton = content.hasNext
    }

    fun setPlayer(player: ValvoroTvPlayerApi?) {
        this.player = player
        player?.setToolbarListener(controlsVisibilityListener)
    }

    /**
     * The button is hidden for an empty list, which matches showQualitySelector returning early on
     * no qualities.
     */
    fun setQualities(qualities: List<Quality>, selectedQuality: Quality?) {
        availableQualities = qualities.sortedForDisplay()
        this.selectedQuality = selectedQuality
        qualityButton.isVisible = availableQualities.isNotEmpty()
    }

    fun setSubtitle(subtitle: String?) {
        subtitleTextView.text = subtitle
    }

    /**
     * Empty and loading both hide navigation and the live indicator, whatever hasPrevious or
     * hasNext say.
     */
    override fun showEmptyState() {
        super.showEmptyState()
        applyNavigationButtonsVisibility(visible = false)
        isLiveImageView.isVisible = false
    }

    override fun showLoading() {
        super.showLoading()
        applyNavigationButtonsVisibility(visible = false)
        isLiveImageView.isVisible = false
    }

    override fun showPauseState() {
        super.showPauseState()
        applyNavigationButtonsVisibility(visible = true)
        updateLiveButtonVisibility()
    }

    override fun showPlayState() {
        super.showPlayState()
        applyNavigationButtonsVisibility(visible = true)
        updateLiveButtonVisibility()
    }

    /**
     * Runs on each progress update, so the live indicator follows the host's live-position state
     * during playback.
     */
    override fun updateCurrentProgress(progress: Long) {
        super.updateCurrentProgress(progress)
        updateLiveButtonVisibility()
    }

    /**
     * Updates navigation buttons (previous/next) visibility.
     */
    internal fun applyNavigationButtonsVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the layout from shifting when the buttons appear; a
        // button is shown only when both the state allows it and the content has that neighbour.
        previousButton.visibility =
            if (visible && hasPreviousButton) View.VISIBLE else View.INVISIBLE
        nextButton.visibility =
            if (visible && hasNextButton) View.VISIBLE else View.INVISIBLE
    }

    private fun showQualitySelector() {
        // The callback is captured once, so item clicks in this popup go to the callback that
        // existed when it opened.
        val callback = callback ?: return
        if (availableQualities.isEmpty()) return
        activeQualityPopup?.dismiss()

        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.valvoro_media_controller_more_repeat, null, false)
        val listView = contentView.findViewById<ListView>(R.id.valvoroMoreRepeatListView)

        // Row labels come from each quality's string resource, in the same order as
        // availableQualities.
        val options = availableQualities.map { context.getString(it.nameRes) }.toTypedArray()
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.adapter = ArrayAdapter(
            context,
            R.layout.valvoro_media_controller_more_repeat_item,
            options
        )

        val currentQuality = selectedQuality
        // Falls back to row 0 when nothing is selected or the selection is not in the list, e.g.
        // selected absent from three entries gives indexOfFirst -1, takeIf null, index 0.
        val selectedIndex = currentQuality
            ?.let { selected -> availableQualities.indexOfFirst { it == selected } }
            ?.takeIf { it >= 0 }
            ?: 0
        listView.setItemChecked(selectedIndex, true)

        val width = context.resources.getDimensionPixelSize(R.dimen.quality_popup_width)
        // The final true makes the popup focusable, so it takes touches and key events while it is
        // open.
        val popupWindow = PopupWindow(
            contentView,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            // With no background drawable, the inflated layout supplies the whole popup look.
            setBackgroundDrawable(null)
            animationStyle = 0
            setOnDismissListener { activeQualityPopup = null }
        }

        // getOrNull guards against a position outside the list; the host is notified before the
        // popup closes.
        listView.setOnItemClickListener { _, _, position, _ ->
            val quality = availableQualities.getOrNull(position) ?: return@setOnItemClickListener
            callback.qualityChanged(quality)
            popupWindow.dismiss()
        }

        activeQualityPopup = popupWindow
        val verticalOffset = context.resources.getDimensionPixelSize(R.dimen.quality_popup_offset_y)
        // Anchored below the quality button, shifted down by the dimension offset.
        popupWindow.showAsDropDown(qualityButton, 0, verticalOffset)
    }

    internal fun updateFullscreenMode() {
        // A missing callback counts as not fullscreen, and then the exit icon is never chosen.
        val isFullscreen = callback?.isFullscreen == true
        fullscreenButton.setImageResource(
            if (isFullscreen) {
                R.drawable.ic_fullscreen_exit
            } else {
                R.drawable.ic_fullscreen
            }
        )
        fullscreenButton.isVisible = callback?.canFullscreen() == true

        // Outside fullscreen these keep their space but stay hidden
        titleTextView.visibility = if (isFullscreen) View.VISIBLE else View.INVISIBLE
        subtitleTextView.visibility = if (isFullscreen) View.VISIBLE else View.INVISIBLE
        menuButton.visibility = if (isFullscreen) View.VISIBLE else View.INVISIBLE
    }

    internal fun updateLiveButtonVisibility() {
        // Shown only when the host reports false (behind live); true or null hides it.
        isLiveImageView.isVisible = callback?.isAtLivePosition == false
    }

    internal fun updateScaleControl() {
        // Same pattern as fullscreen: the icon follows the current state, and the button shows
        // only if the host allows scaling.
        val isScaledToWidth = callback?.isScaledToWidth == true
        scaleToWidthButton.setImageResource(
            if (isScaledToWidth) {
                R.drawable.ic_scale_on
            } else {
                R.drawable.ic_scale_off
            }
        )
        scaleToWidthButton.isVisible = callback?.canScaleToWidth() == true
    }
}
