/*
 * Drives the on-screen controls for a live stream. initialize() binds the child views, sends
 * button clicks to actionsListener and sends committed seek positions to seekBarListener, and the
 * show* and hide methods switch which controls are visible for the empty, loading, playing, paused
 * and hidden states. The seek bar counts seconds from the start of the current program:
 * setProgramTimes sets programStartTimeMs and the bar's maximum, and updateCurrentProgress then
 * moves the thumb from wall-clock time. Flags such as programTitleIsVisible, progressBarIsVisible,
 * isFeedbackAvailable and isHasSubtitles are read during state changes, so changing one takes
 * effect on the next such call. Methods that touch the lateinit views need initialize() to have
 * run first.
 */
package ru.welsavia.channelone.tv1player.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.util.hide
import ru.welsavia.channelone.tv1player.util.show
import tv.beltenia.app.R

open class LiveStreamControlsView : BaseVideoControlsView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    lateinit var progressBar: ProgressBar
    lateinit var playButton: ImageButton
    lateinit var pauseButton: ImageButton
    lateinit var controlPanel: View
    lateinit var programTitlePanel: View
    lateinit var qualityButton: ImageButton
    lateinit var feedbackButton: ImageButton
    lateinit var subtitlesButton: Button
    private lateinit var programTitle: TextView
    lateinit var seekBar: SeekBar

    lateinit var recordedBroadcasts: LinearLayout
    lateinit var liveButton: LinearLayout
    lateinit var watchFromBeginningButton: Button
    private lateinit var startTime: TextView
    private lateinit var endTime: TextView

    private var currentSubtitleLabel: String? = null

    /**
     * UTC milliseconds at which the current program starts; 0 marks it as unknown, and
     * updateCurrentProgress does nothing while the value is 0 or negative.
     */
    internal var programStartTimeMs: Long = 0

    /**
     * Read only by showLoading, which uses it to decide whether the spinner appears.
     */
    @JvmField
    var progressBarIsVisible: Boolean = true

    /**
     * Read by initialize, hide, showPlayState and showPauseState to decide whether the title panel
     * takes part in those changes.
     */
    @JvmField
    var programTitleIsVisible = true

    /**
     * Starts false, so the seek bar only displays progress until setSeekBarInteractive(true) is
     * called.
     */
    private var isSeekBarInteractionEnabled = false

    /**
     * While the bar has focus, for example as a remote user moves the thumb, updateCurrentProgress
     * skips its updates so playback ticks do not overwrite the position being chosen.
     */
    private var isSeekBarOnFocus = false

    private var isFeedbackAvailable = true

    fun setFeedbackAvailabile(isAvailable: Boolean) {
        isFeedbackAvailable = isAvailable
    }

    /**
     * Set by hasSubtitles and read by showPlayState and showPauseState to decide whether the
     * subtitles button is shown.
     */
    private var isHasSubtitles: Boolean = false

    override fun initialize() {
        super.initialize()

        progressBar = findViewById(R.id.progress_bar)
        playButton = findViewById(R.id.play_button)
        pauseButton = findViewById(R.id.pause_button)
        controlPanel = findViewById(R.id.seek_bar_panel)
        programTitlePanel = findViewById(R.id.program_title_panel)
        qualityButton = findViewById(R.id.qualityButton)
        feedbackButton = findViewById(R.id.feedback_button)
        subtitlesButton = findViewById(R.id.subtitlesButton)
        programTitle = findViewById(R.id.program_title)
        seekBar = findViewById(R.id.seekbar)
        startTime = findViewById(R.id.startTime)
        endTime = findViewById(R.id.endTime)
        recordedBroadcasts = findViewById(R.id.recordedBroadcasts)
        liveButton = findViewById(R.id.go_live_button)
        watchFromBeginningButton = findViewById(R.id.watch_from_beginning_button)

        // The flag is checked only at initialization here; setting it to true later does not bring
        // back a panel that was set to GONE at this point.
        if (!programTitleIsVisible) {
            programTitlePanel.visibility = View.GONE
        }
        seekBar.isEnabled = isSeekBarInteractionEnabled

        // The centre D-pad key commits the seek: progress is in seconds, so progress 90 becomes an
        // offset of 90000 ms from the program start. Returning true consumes that key; every other
        // key returns false, so the SeekBar's own left/right handling still runs.
        seekBar.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    val newProgress = seekBar.progress * 1000L
                    seekBarListener?.invoke(newProgress)
                    true
                }
                else -> false
            }
        }

        // Touch seeking commits only when the finger is lifted, so a drag produces one seek
        // instead of one per progress change.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val newProgress = seekBar.progress * 1000L
                seekBarListener?.invoke(newProgress)
            }
        })

        seekBar.setOnFocusChangeListener { _, hasFocus ->
            isSeekBarOnFocus = hasFocus
        }

        playButton.setOnClickListener { actionsListener.onPlayClick() }
        pauseButton.setOnClickListener { actionsListener.onPauseClick() }
        qualityButton.setOnClickListener { actionsListener.onQualityClick() }
        feedbackButton.setOnClickListener { actionsListener.onFeedbackClick() }
        subtitlesButton.setOnClickListener { actionsListener.onSubtitlesClick() }
        recordedBroadcasts.setOnClickListener { actionsListener.onRecordedBroadcastsClick() }
        watchFromBeginningButton.setOnClickListener {
            actionsListener.onWatchFromBeginningClick()
        }

        // Ends in the empty state, so every control starts hidden until a show* method is called.
        showEmptyState()
    }

    fun setSeekBarInteractive(isEnabled: Boolean) {
        isSeekBarInteractionEnabled = isEnabled
        seekBar.isEnabled = isSeekBarInteractionEnabled
    }

    internal var seekBarListener: ((Long) -> Unit)? = null
    fun setSeekbarListener(listener: (Long) -> Unit) {
        seekBarListener = listener
    }

    /**
     * Toggles the enabled state of the progress bar, both playback buttons and the control panel
     * only; the quality, feedback and subtitles buttons keep their current enabled state.
     */
    private fun setEnabledState(isEnabled: Boolean) {
        progressBar.isEnabled = isEnabled
        playButton.isEnabled = isEnabled
        pauseButton.isEnabled = isEnabled
        controlPanel.isEnabled = isEnabled
    }

    override fun disable() {
        isEnabled = false
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "disable()")
        setEnabledState(false)
    }

    override fun enable() {
        isEnabled = true
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "enable()")
        setEnabledState(true)
    }

    /**
     * Uses INVISIBLE, which keeps the views' layout space. The feedback button is changed only
     * when feedback is available; otherwise its visibility stays as the last show* method set it.
     * Background alpha 0 makes the background fully transparent.
     */
    override fun hide() {
        super.hide()
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "hide()")
        progressBar.visibility = View.INVISIBLE
        playButton.visibility = View.INVISIBLE
        pauseButton.visibility = View.INVISIBLE
        controlPanel.visibility = View.INVISIBLE
        seekBar.visibility = View.INVISIBLE
        subtitlesButton.visibility = View.INVISIBLE
        qualityButton.visibility = View.INVISIBLE
        if (isFeedbackAvailable) {
            feedbackButton.visibility = View.INVISIBLE
        }
        background?.alpha = 0
        if (programTitleIsVisible) {
            programTitlePanel.visibility = View.INVISIBLE
        }
    }

    override fun hideLoading() {
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "hideLoading()")
        progressBar.hide()
    }

    override fun showEmptyState() {
        super.showEmptyState()
        progressBar.hide()
        playButton.hide()
        pauseButton.hide()
        controlPanel.hide()
        programTitlePanel.hide()
        subtitlesButton.hide()
        qualityButton.hide()
        feedbackButton.hide()

        // Clearing the stored label keeps it in step with the cleared button text, which
        // setSubtitle compares against before it writes.
        subtitlesButton.text = ""
        currentSubtitleLabel = ""

        background?.alpha = 0
    }

    override fun showLoading() {
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "showLoading()")
        // With progressBarIsVisible false the loading state shows no spinner at all.
        if (progressBarIsVisible) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
        playButton.hide()
        pauseButton.hide()
        controlPanel.visibility = View.INVISIBLE
        programTitlePanel.hide()
        subtitlesButton.hide()
        qualityButton.hide()

        feedbackButton.hide()

        subtitlesButton.text = ""
        currentSubtitleLabel = ""

        background?.alpha = 0
    }

    override fun showPlayState() {
        super.showPlayState()
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "showPlayState()")
        progressBar.hide()
        playButton.hide()
        pauseButton.show()
        controlPanel.show()
        seekBar.show()

        // Full background opacity while controls are visible, in contrast with alpha 0 in the
        // hidden, empty and loading states.
        background?.alpha = 255
        if (programTitleIsVisible) {
            programTitlePanel.show()
        }

        // On TV, and when focus requests are allowed, focus goes to the pause button, the only
        // playback button visible in this state, so the D-pad has a starting point.
        if (isTvPlayer && isEnabledRequestFocus) {
            pauseButton.requestFocus()
        }
        qualityButton.show()
        if (isFeedbackAvailable) {
            feedbackButton.show()
        } else {
            feedbackButton.hide()
        }

        if (isHasSubtitles) {
            subtitlesButton.show()
        } else {
            subtitlesButton.hide()
        }
    }

    override fun showPauseState() {
        super.showPauseState()
        progressBar.hide()
        playButton.show()
        pauseButton.hide()
        controlPanel.show()
        seekBar.show()

        background?.alpha = 255
        if (programTitleIsVisible) {
            programTitlePanel.show()
        }

        // Here the play button is the visible one, so it receives focus.
        if (isTvPlayer && isEnabledRequestFocus) {
            playButton.requestFocus()
        }
        qualityButton.show()

        if (isFeedbackAvailable) {
            feedbackButton.show()
        } else {
            feedbackButton.hide()
        }

        if (isHasSubtitles) {
            subtitlesButton.show()
        } else {
            subtitlesButton.hide()
        }
    }

    override fun setSubtitle(subtitle: Subtitle?) {
        super.setSubtitle(subtitle)
        // A null subtitle maps to an empty label, and an unchanged label returns early without
        // rewriting the button text.
        val labelText = subtitle?.label ?: ""
        if (labelText == currentSubtitleLabel) return

        currentSubtitleLabel = labelText

        subtitlesButton.text = labelText
    }

    override fun setQualityButtonVisibility(isVisible: Boolean) {
        qualityButton.isVisible = isVisible
    }

    /**
     * Обновить прогресс сикбара (в секундах от начала программы) по текущему времени
     * в миллисекундах
     */
    open fun updateCurrentProgress(currentTimeMs: Long) {
        // Example: the program starts at 10:00:00 and the current time is 10:05:30, so
        // progressSeconds is 330; with max 3600 the thumb moves to 330. Times before the start or
        // after the end leave the bar where it is.
        if (programStartTimeMs <= 0 || isSeekBarOnFocus) return

        val progressSeconds = (currentTimeMs - programStartTimeMs) / 1000
        if (progressSeconds < 0 || progressSeconds > seekBar.max) return

        setSeekbarProgress(progressSeconds.toInt())
    }

    fun setVodAvailable(available: Boolean) {
        recordedBroadcasts.isVisible = available
    }

    fun setProgramTimes(program: Program) {
        val startTimeMs = TimeUtils.iso8601ToUtcMillis(program.start_dt_iso8601)
        val stopTimeMs = TimeUtils.iso8601ToUtcMillis(program.stop_dt_iso8601)

        // Unparseable times, or a stop that is not after the start, reset the program start to 0,
        // which also stops updateCurrentProgress, and show placeholder times.
        if (startTimeMs == null || stopTimeMs == null || startTimeMs >= stopTimeMs) {
            programStartTimeMs = 0
            seekBar.max = 0
            startTime.text = "--:--"
            endTime.text = "--:--"
            return
        }
        programStartTimeMs = startTimeMs

        // Integer division drops leftover milliseconds; a program lasting 3,600,500 ms gives a
        // maximum of 3600.
        val durationSeconds = (stopTimeMs - startTimeMs) / 1000
        seekBar.max = durationSeconds.toInt()

        startTime.text = TimeUtils.formatMillisToTimeString(startTimeMs)
        endTime.text = TimeUtils.formatMillisToTimeString(stopTimeMs)
    }

    fun setWatchFromBeginningButtonVisible(isVisible: Boolean) {
        watchFromBeginningButton.isVisible = isVisible
    }

    override fun setSeekbarProgress(progress: Int) {
        seekBar.progress = progress
    }

    override fun setSeekbarMax(max: Int) {
        seekBar.max = max
    }

    fun setProgramTitle(programTitle: String) {
        this.programTitle.text = programTitle
    }

    fun setStartTime(startTime: String) {
        this.startTime.text = startTime
    }

    fun setEndTime(endTime: String) {
        this.endTime.text = endTime
    }

    /**
     * Applies the visibility at once and also stores it, because showPlayState and showPauseState
     * set the button's visibility again from the stored flag.
     */
    override fun hasSubtitles(hasSubtitles: Boolean) {
        subtitlesButton.isVisible = hasSubtitles
        isHasSubtitles = hasSubtitles
        Loggi.d(LiveStreamControlsView::class.java.simpleName, "hasSubtitles(): hasSubtitles = $hasSubtitles")
    }

    fun setFeedbackActivation(isActivated: Boolean) {
        feedbackButton.isActivated = isActivated
    }

    /**
     * Only stores the flag; the panel changes on the next call that reads it.
     */
    fun setProgramTitleIsVisible(isVisible: Boolean) {
        this.programTitleIsVisible = isVisible
    }

    /**
     * Only stores the flag; the next showLoading call applies it.
     */
    fun setProgressBarVisibility(isVisible: Boolean) {
        this.progressBarIsVisible = isVisible
    }
}
