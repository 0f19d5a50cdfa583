/*
 * Drives the bottom playback bar of a TV player. It binds leanback Actions to image buttons, maps
 * player state (position, duration, live and DVR flags) onto a 0–1000 seek bar and time labels,
 * and routes remote-control keys between its buttons, seek bar and programme header. Callers push
 * state through setters such as setDuration or setIsFavorite, or through the public position
 * fields followed by updateTimeline, and each setter redraws what depends on it. Clicks and seeks
 * leave through the listeners assigned in setCallbacks. onFinishInflate must run before any
 * setter, because it assigns all the lateinit view fields, and several updates post
 * requestDefaultFocus when they hide the focused view.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Action
import java.util.Date
import java.util.Formatter
import java.util.Locale
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.models.PlaybackSpeed
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.utils.PreviewHelper
import tv.beltenia.app.tv.player.actions.BaseAction
import tv.beltenia.app.tv.player.actions.FastForwardAction
import tv.beltenia.app.tv.player.actions.FavoriteAction
import tv.beltenia.app.tv.player.actions.LiveAction
import tv.beltenia.app.tv.player.actions.PlayPauseAction
import tv.beltenia.app.tv.player.actions.QualityAction
import tv.beltenia.app.tv.player.actions.RewindAction
import tv.beltenia.app.tv.player.actions.ScaleToWidthAction
import tv.beltenia.app.tv.player.actions.SkipNextAction
import tv.beltenia.app.tv.player.actions.SkipPreviousAction

/**
 * Expects an inflated layout containing every id looked up in onFinishInflate. The flags below are
 * plain state that take effect only when an update method such as updateTimeline,
 * updateSecondaryControls, updateDvrControls or updateContentText reads them.
 */
class TvBottomPlaybackControlsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Receives the Action behind a clicked button. The listeners set by bindButton read this field
     * at click time, so it may be assigned after binding.
     */
    internal var onActionClickListener: ((Action) -> Unit)? = null
    internal var onWatchMoreListener: (() -> Unit)? = null
    private var onHideControlsListener: (() -> Unit)? = null
    private var onInteractionListener: (() -> Unit)? = null
    /**
     * Last resort for keys that neither this view's own navigation nor super.dispatchKeyEvent
     * consumed; returning true marks the key as handled.
     */
    var onUnhandledKeyListener: ((KeyEvent) -> Boolean)? = null
    private var onSeekFeedbackListener: ((Long) -> Unit)? = null
    var onPreviousChannel: (() -> Unit)? = null
    var onNextChannel: (() -> Unit)? = null
    var onRecommendations: (() -> Unit)? = null
    var onSpeed: (() -> Unit)? = null
    var onSubtitles: (() -> Unit)? = null
    var onRestart: (() -> Unit)? = null
    /**
     * Selects the live-stream branch of updateTimeline (clock times, DVR offset) instead of the
     * file branch (elapsed mm:ss).
     */
    var isDynamic = false
    /**
     * Recomputed by updateTimeline from position and duration, so a value set directly is
     * overwritten on the next timeline update.
     */
    var isLive = false
    var isSeekable = false
    var isDvr = false
    var isFavorite = false
    var channelLogoUrl: String? = null
    var isCompactRadioControls = false
    var channelHasDvr = false
    var isChannelMenu = false
    var menuTitle: String? = null
    var menuSubtitle: String? = null
    /**
     * Used only in channel-menu mode, where updateContentText appends it to the subtitle line.
     */
    var channelRemainingMinutes: Int? = null
    private var isFavoriteButtonVisible = false
    private var isScaleToWidthButtonVisible = false
    private var isScaledToWidth = false
    private var isSettingsButtonVisible = false
    /**
     * Bit mask tested by updateControls; the flag meanings are noted there.
     */
    var supportedActions = 0

    internal lateinit var timelineLayout: View
    internal lateinit var seekBar: SeekBar
    private lateinit var primaryControlsLayout: View
    private lateinit var secondaryControlsLayout: View
    lateinit var skipPreviousButton: ImageButton
    lateinit var playPauseButton: ImageButton
    lateinit var skipNextButton: ImageButton
    private lateinit var favoriteButton: ImageButton
    private lateinit var liveButton: TextView
    private lateinit var scaleToWidthButton: ImageButton
    private lateinit var qualityButton: ImageButton
    private lateinit var currentTimeTextView: TextView
    private lateinit var totalTimeTextView: TextView
    private lateinit var precisionPreviewImageView: ImageView
    private lateinit var precisionTimeTextView: TextView
    lateinit var subtitlesButton: ImageButton
    private lateinit var watchMoreButton: TextView
    private lateinit var recommendationsButton: TextView
    private lateinit var restartButton: TextView
    private lateinit var speedButton: TextView
    private lateinit var programmeInfoLayout: View
    private lateinit var channelNavigationLayout: View
    private lateinit var menuTitleView: TextView
    private lateinit var menuSubtitleView: TextView
    private lateinit var menuLogoView: ImageView
    private lateinit var previousChannelView: TextView
    private lateinit var nextChannelView: TextView

    /**
     * The key codes registered on these actions let getActionForKeyCode map hardware media keys to
     * the same actions the buttons fire.
     */
    private val skipPreviousAction = SkipPreviousAction(R.id.lb_control_skip_previous.toLong()).apply {
        icon = BaseAction.getStyledDrawable(context, 11)
        label1 = context.getString(R.string.lb_playback_controls_skip_previous)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    private val rewindAction = RewindAction(R.id.lb_control_fast_rewind.toLong()).apply {
        icon = BaseAction.getStyledDrawable(context, 8)
        label1 = context.getString(R.string.lb_playback_controls_rewind)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND)
    }

    /**
     * Two-state action: index 0 selects the first drawable and label (play), index 1 the second
     * (pause). updatePlayPauseState switches between them.
     */
    internal val playPauseAction = PlayPauseAction(R.id.lb_control_play_pause.toLong()).apply {
        drawables = arrayOf(
            BaseAction.getStyledDrawable(context, 5),
            BaseAction.getStyledDrawable(context, 3),
        )
        index = 0
        labels = (
            arrayOf(
                context.getString(R.string.lb_playback_controls_play),
                context.getString(R.string.lb_playback_controls_pause),
            )
        )
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    private val fastForwardAction = FastForwardAction(R.id.lb_control_fast_forward.toLong()).apply {
        icon = BaseAction.getStyledDrawable(context, 1)
        label1 = context.getString(R.string.lb_playback_controls_fast_forward)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
    }

    private val skipNextAction = SkipNextAction(R.id.lb_control_skip_next.toLong()).apply {
        icon = BaseAction.getStyledDrawable(context, 10)
        label1 = context.getString(R.string.lb_playback_controls_skip_next)
        addKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    /**
     * Index 0 is the filled heart with the remove label, index 1 the outline with the add label.
     * updateSecondaryControls picks 0 when isFavorite is true.
     */
    private val favoriteAction = FavoriteAction(R.id.lb_control_favorite.toLong()).apply {
        drawables = arrayOf(
            context.getDrawable(R.drawable.ic_heart_white),
            context.getDrawable(R.drawable.ic_heart_outline_white),
        )
        index = 0
        labels = (
            arrayOf(
                context.getString(R.string.favorite_remove),
                context.getString(R.string.favorite_add)
            )
        )
    }

    private val liveAction = LiveAction(R.id.lb_control_live.toLong()).apply {
        label1 = context.getString(R.string.sport_broadcast_on_air)
    }

    /**
     * Index 0 (collapse icon, actual-size label) is used while the video is scaled to width, and
     * index 1 otherwise.
     */
    private val scaleToWidthAction = ScaleToWidthAction(R.id.lb_control_live.toLong()).apply {
        drawables = arrayOf(
            context.getDrawable(R.drawable.ic_tv_player_collapse),
            context.getDrawable(R.drawable.ic_tv_player_expand),
        )
        index = 0
        labels = (
            arrayOf(
                context.getString(R.string.tv_actual_size),
                context.getString(R.string.tv_scale_to_width)
            )
        )
    }

    /**
     * Its labels are replaced in updateSecondaryControls once a quality has been selected.
     */
    private val qualityAction: QualityAction = QualityAction(context)

    /**
     * Built once on first use. mutate keeps the red tint off other users of the same drawable.
     * Bounds are set because setCompoundDrawablesRelative draws with the bounds already on the
     * drawable.
     */
    private val timelineLiveDot: Drawable? by lazy {
        context.getDrawable(R.drawable.dot_red)?.mutate()?.apply {
            setTint(context.getColor(R.color.red))
            val dotSize = resources.getDimensionPixelSize(R.dimen.tv_player_live_dot_size)
            setBounds(0, 0, dotSize, dotSize)
        }
    }

    /**
     * Formatter appends into this builder, so formatTimeStatic clears it before every call;
     * otherwise each result would also contain the earlier ones.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * -1 means not yet known. updateTimeline treats a negative position as not live and a
     * non-positive duration as a zero-progress bar.
     */
    var currentPositionMs = -1L
    var realTimePositionMs = -1L
    var durationMs = -1L
    var bufferedPositionMs = -1L
    /**
     * Upper limit for seeking. 0 or any negative value means no limit, and updateTimeline then
     * falls back to durationMs.
     */
    var seekEndPositionMs = 0L

    private var previewHelper: PreviewHelper? = null
    /**
     * Uptime of the last preview request, used to limit preview loads to one per 200 ms; 0 lets
     * the next request through at once.
     */
    private var lastStaticPreviewUpdateTimeMs = 0L
    /**
     * Starts as null so the first updateLiveButton call always applies its state.
     */
    private var renderedLiveState: Boolean? = null // live state last applied to the live button
    private var selectedQuality: Quality? = null

    /**
     * Resolves every view and sets the initial hidden state. All lateinit fields used elsewhere
     * are assigned here, so no other method may run before inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        timelineLayout = findViewById(R.id.timelineLayout)
        seekBar = findViewById(R.id.seekBar)
        primaryControlsLayout = findViewById(R.id.primaryControlBarLayout)
        secondaryControlsLayout = findViewById(R.id.secondaryControlBarLayout)
        skipPreviousButton = findViewById(R.id.skipPreviousButton)
        playPauseButton = findViewById(R.id.playPauseButton)
        skipNextButton = findViewById(R.id.skipNextButton)
        favoriteButton = findViewById(R.id.favoriteButton)
        liveButton = findViewById(R.id.liveButton)
        scaleToWidthButton = findViewById(R.id.scaleToWidthButton)
        qualityButton = findViewById(R.id.qualityButton)
        currentTimeTextView = findViewById(R.id.currentTimeTextView)
        totalTimeTextView = findViewById(R.id.totalTimeTextView)
        precisionPreviewImageView = findViewById(R.id.precisionPreviewImageView)
        precisionTimeTextView = findViewById(R.id.precisionTimeTextView)
        watchMoreButton = findViewById(R.id.watchMoreButton)
        recommendationsButton = findViewById(R.id.recommendationsButton)
        restartButton = findViewById(R.id.restartButton)
        speedButton = findViewById(R.id.speedButton)
        programmeInfoLayout = findViewById(R.id.programmeInfoLayout)
        channelNavigationLayout = findViewById(R.id.channelNavigationLayout)
        menuTitleView = findViewById(R.id.menuTitleView)
        menuSubtitleView = findViewById(R.id.menuSubtitleView)
        menuLogoView = findViewById(R.id.menuLogoView)
        previousChannelView = findViewById(R.id.previousChannelView)
        nextChannelView = findViewById(R.id.nextChannelView)

        watchMoreButton.setOnClickListener { onWatchMoreListener?.invoke() }
        recommendationsButton.setOnClickListener { onRecommendations?.invoke() }
        programmeInfoLayout.setOnClickListener { recommendationsButton.requestFocus() }
        restartButton.setOnClickListener { onRestart?.invoke() }
        speedButton.setOnClickListener { onSpeed?.invoke() }
        // Takes only key-down presses of a confirm key. D-pad arrows and key-ups return false, so
        // seeking and dispatchKeyEvent still see them.
        seekBar.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_A
            ) {
                // Confirm on the seek bar acts as a click on watch-more. performClick runs that
                // button's listener even when the button is hidden.
                watchMoreButton.performClick()
                return@setOnKeyListener true
            }
            false
        }
        subtitlesButton = findViewById<ImageButton>(R.id.subtitlesButton).apply {
            setImageResource(R.drawable.ic_tv_player_subtitles)
            contentDescription = context.getString(R.string.tv_player_subtitles)
            setOnClickListener { onSubtitles?.invoke() }
        }
        subtitlesButton.gone()
        speedButton.gone()

        // updateTimeline scales progress to 0–1000, so this max is what a full bar means.
        seekBar.max = 1000
        seekBar.gone()
        currentTimeTextView.gone()
        totalTimeTextView.gone()
        precisionPreviewImageView.gone()
        precisionTimeTextView.gone()
        secondaryControlsLayout.gone()

        bindButton(skipPreviousButton, skipPreviousAction)
        bindButton(playPauseButton, playPauseAction)
        bindButton(skipNextButton, skipNextAction)
        bindButton(favoriteButton, favoriteAction)
        bindButton(scaleToWidthButton, scaleToWidthAction)
        bindButton(qualityButton, qualityAction)
        // The live button has no bound icon. It forwards liveAction on click and recolours its dot
        // whenever its focus changes.
        liveButton.setOnClickListener { onActionClickListener?.invoke(liveAction) }
        liveButton.setOnFocusChangeListener { _, _ -> updateLiveIndicator() }

        // Passing 0 hides or blanks all three primary buttons until the caller reports what the
        // player supports.
        updateControls(0)
    }

    /**
     * Outside compact mode the bar claims at least half the height it is offered, for example 540
     * px of a 1080 px exact or at-most spec. An unspecified spec has no size to halve, so the
     * minimum drops to 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        minimumHeight = if (isCompactRadioControls || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            0
        } else {
            (MeasureSpec.getSize(heightMeasureSpec) * 0.5f).toInt()
        }
        // minimumHeight is set before super measures because LinearLayout reads the suggested
        // minimum during this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returning false tells the framework the content does not overlap, so alpha can be applied
     * without an offscreen buffer.
     */
    override fun hasOverlappingRendering(): Boolean = false

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // In compact mode, focus entering the bar lands on play/pause when that button is shown.
        // Otherwise the normal search picks the descendant.
        if (isCompactRadioControls && playPauseButton.isShown && playPauseButton.requestFocus(direction, previouslyFocusedRect)) {
            return true
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * Wires the callbacks into this view and into the seek bar. The seek bar's precision and
     * position callbacks come back to setPrecisionMode and updateStaticPrecisionOverlay in this
     * view.
     */
    fun setCallbacks(
        onActionClick: (Action) -> Unit,
        onWatchMore: () -> Unit,
        onHideControls: () -> Unit,
        onInteraction: () -> Unit,
        onUnhandledKey: (KeyEvent) -> Boolean,
        onSeekToPosition: ((Long) -> Unit)?,
        onSeekGestureChanged: ((Boolean) -> Unit)?,
        onSeekFeedback: ((Long) -> Unit)?,
    ) {
        onActionClickListener = onActionClick
        onWatchMoreListener = onWatchMore
        onHideControlsListener = onHideControls
        onInteractionListener = onInteraction
        onUnhandledKeyListener = onUnhandledKey
        onSeekFeedbackListener = onSeekFeedback
        // The seek bar uses the same feedback callback for discrete steps, and setPrecisionMode
        // uses it to send 0 when precision mode starts.
        seekBar.setOnDiscreteSeek(onSeekFeedback)
        seekBar.onSeekToPositionListener = onSeekToPosition
        seekBar.onPrecisionModeChanged = ::setPrecisionMode
        seekBar.onSeekPositionChanged = ::updateStaticPrecisionOverlay
        seekBar.onSeekGestureChanged = onSeekGestureChanged
    }

    /**
     * Shares the helper with the seek bar and starts loading it. The static precision preview
     * stays hidden until the helper reports isReady.
     */
    fun setPreviewHelper(helper: PreviewHelper?) {
        previewHelper = helper
        seekBar.previewHelper = helper
        helper?.load()
    }

    /**
     * Records the supported-action mask, repositions the secondary bar and shows or hides the
     * three primary buttons according to the mask.
     */
    fun updateControls(supportedActions: Int) {
        this.supportedActions = supportedActions
        // Captured before visibilities change, so a focused button that becomes hidden can be
        // replaced afterwards.
        val hadFocus = findFocus()
        // Primary controls appear only in compact radio mode with at least one supported action;
        // in full mode the whole row stays hidden.
        val hasPrimaryControls = isCompactRadioControls && supportedActions != 0
        primaryControlsLayout.setVisible(hasPrimaryControls)
        (secondaryControlsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // In compact mode without primary controls, the secondary bar is pinned to both parent
            // edges and so centred. In every other case only its end is pinned, which places it
            // against the parent's end.
            if (isCompactRadioControls && !hasPrimaryControls) {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 0
                marginEnd = 0
            } else {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = 0
                marginEnd = 0
            }
            secondaryControlsLayout.layoutParams = this
        }
        // Action flags: 0x10 skip previous, 0x40 play/pause, 0x100 skip next
        skipPreviousButton.visibility = when {
            // Full layout uses INVISIBLE so a missing button keeps its slot, while compact layout
            // uses GONE to close the gap. With a mask of 0x50, skip previous and play/pause are
            // shown and skip next is hidden.
            supportedActions and 0x10 != 0 -> View.VISIBLE
            isCompactRadioControls -> View.GONE
            else -> View.INVISIBLE
        }
        playPauseButton.visibility = when {
            supportedActions and 0x40 != 0 -> View.VISIBLE
            isCompactRadioControls -> View.GONE
            else -> View.INVISIBLE
        }
        skipNextButton.visibility = when {
            supportedActions and 0x100 != 0 -> View.VISIBLE
            isCompactRadioControls -> View.GONE
            else -> View.INVISIBLE
        }
        // Posting lets the request run after this visibility change takes effect. It happens only
        // when the previously focused view is no longer shown.
        if (hadFocus != null && !hadFocus.isShown) {
            post { requestDefaultFocus() }
        }
    }

    fun updatePlayPauseState(isPlaying: Boolean) {
        // While playing, index 1 shows the pause icon and label, so the button always offers the
        // opposite of the current state.
        playPauseAction.index = if (isPlaying) 1 else 0
        // icon and label1 are read after index changes, so the button picks up the entry for the
        // new state.
        playPauseButton.setImageDrawable(playPauseAction.icon)
        playPauseButton.contentDescription = playPauseAction.label1
    }

    /**
     * Stores the raw duration and redraws the timeline, where live state and progress are derived
     * from it.
     */
    fun setDuration(durationMs: Long) {
        this.durationMs = durationMs
        updateTimeline()
    }

    fun setContentTitle(title: String?) {
        menuTitle = title
        updateContentText()
    }

    fun setContentSubtitle(subtitle: String?) {
        menuSubtitle = subtitle
        updateContentText()
    }

    /**
     * Telecasts feed the seek bar's programme timeline. The timeline is redrawn so the new
     * segments use the current bounds.
     */
    fun setTelecasts(telecasts: List<Telecast>) {
        seekBar.setTelecasts(telecasts)
        updateTimeline()
    }

    fun setFavoriteButtonVisibility(visible: Boolean) {
        isFavoriteButtonVisible = visible
        updateSecondaryControls()
    }

    fun setWatchMoreVisible(visible: Boolean) {
        watchMoreButton.setVisible(visible)
    }

    fun setWatchMoreText(resId: Int) {
        watchMoreButton.setText(resId)
    }

    fun setRecommendationsVisible(visible: Boolean) {
        recommendationsButton.setVisible(visible)
    }

    fun setScaleToWidthButtonVisibility(visible: Boolean) {
        isScaleToWidthButtonVisible = visible
        updateSecondaryControls()
    }

    fun setScaledToWidth(scaledToWidth: Boolean) {
        isScaledToWidth = scaledToWidth
        updateSecondaryControls()
    }

    fun setSettingsButtonVisibility(visible: Boolean) {
        isSettingsButtonVisible = visible
        updateSecondaryControls()
    }

    fun setSelectedQuality(quality: Quality) {
        selectedQuality = quality
        updateSecondaryControls()
    }

    fun setIsFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
        updateSecondaryControls()
    }

    /**
     * Formats whole speeds without a decimal: 1.0 becomes 1x and 1.5 becomes 1.5x. Hiding the
     * button while it is focused posts a default-focus request.
     */
    fun setSpeed(speed: PlaybackSpeed, enabled: Boolean) {
        val hadFocus = speedButton.hasFocus()
        val value = speed.value
        speedButton.text = buildString {
            if (value % 1F == 0F) {
                append(value.toInt())
            } else {
                append(value)
            }
            append("x")
        }
        speedButton.setVisible(enabled)
        if (hadFocus && !enabled) {
            post(::requestDefaultFocus)
        }
    }

    fun isSeekGestureActive(): Boolean = seekBar.isSeekGestureActive

    /**
     * Reserves end padding in the programme header while the playback actions are visible. In
     * channel-menu mode this method does nothing.
     */
    fun setPlaybackActionsVisible(visible: Boolean) {
        if (isChannelMenu) {
            return
        }
        programmeInfoLayout.setPadding(
            0,
            0,
            if (visible) resources.getDimensionPixelSize(R.dimen.tv_player_actions_reserved_width) else 0,
            0,
        )
    }

    /**
     * Channel-menu only. Hides the header and channel arrows during precision seeking using
     * INVISIBLE, so they keep their space and the timeline does not move.
     */
    fun updateChannelHeaderVisibility() {
        if (!isChannelMenu) {
            return
        }
        val visibility = if (seekBar.isPrecisionMode) INVISIBLE else VISIBLE
        programmeInfoLayout.visibility = visibility
        channelNavigationLayout.visibility = visibility
    }

    /**
     * In channel-menu mode the roles swap: a non-blank subtitle becomes the main line, and the
     * title moves down, joined to the remaining-time text by a middle dot. With title News,
     * subtitle Evening and 12 minutes left, the views show Evening, then News · followed by the
     * formatted remaining-minutes string.
     */
    fun updateContentText() {
        val title = if (isChannelMenu) {
            menuSubtitle?.takeIf(String::isNotBlank) ?: menuTitle
        } else {
            menuTitle
        }
        menuTitleView.text = title
        menuSubtitleView.text = if (isChannelMenu) {
            listOfNotNull(menuTitle, channelRemainingMinutes?.let {
                context.getString(R.string.tv_player_remaining_minutes, it)
            })
                .joinToString(" · ")
        } else {
            menuSubtitle
        }
        // The subtitle view collapses whenever the composed text is null or blank.
        menuSubtitleView.setVisible(menuSubtitleView.text?.isNotBlank() == true)
    }

    /**
     * Switches the timeline between normal and precision seeking. It runs when the seek bar
     * reports a change of precision mode.
     */
    internal fun setPrecisionMode(enabled: Boolean) {
        updateChannelHeaderVisibility()
        if (enabled) {
            // Resets the external seek feedback to 0 when precision mode starts.
            onSeekFeedbackListener?.invoke(0L)
        }
        // Only a live DVR stream gets the tall, full-width programme timeline. Every other case
        // keeps the compact height and a floating time overlay.
        val shouldShowDvrPrecise = enabled && isDynamic && isDvr
        val layoutParams = timelineLayout.layoutParams
        layoutParams.height = resources.getDimensionPixelSize(
            if (shouldShowDvrPrecise) R.dimen.tv_player_timeline_precise_height
            else R.dimen.tv_player_timeline_compact_height
        )
        timelineLayout.layoutParams = layoutParams
        seekBar.layoutParams = (seekBar.layoutParams as MarginLayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            // Side margins equal the declared widths of the time labels, so the bar sits between
            // them. The precise DVR timeline drops the margins and spans the full width.
            leftMargin = if (shouldShowDvrPrecise) 0 else currentTimeTextView.layoutParams.width
            marginStart = if (shouldShowDvrPrecise) 0 else currentTimeTextView.layoutParams.width
            rightMargin = if (shouldShowDvrPrecise) 0 else totalTimeTextView.layoutParams.width
            marginEnd = if (shouldShowDvrPrecise) 0 else totalTimeTextView.layoutParams.width
        }
        // Live precision mode hides the current time because the programme timeline shows it.
        // Static content keeps the label but shows 0 while the overlay carries the seek time.
        currentTimeTextView.setVisible(!enabled || !isDynamic)
        if (!isDynamic) {
            currentTimeTextView.text = formatTimeStatic(if (enabled) 0L else currentPositionMs)
        }
        totalTimeTextView.setVisible((!isDynamic && durationMs != 0L) || (isDynamic && isDvr && !enabled))
        val showStaticPreview = enabled && !shouldShowDvrPrecise && previewHelper?.isReady == true
        precisionTimeTextView.setVisible(enabled && !shouldShowDvrPrecise)
        precisionPreviewImageView.setVisible(showStaticPreview)
        // Reset so the first overlay update in this mode loads a preview immediately instead of
        // waiting out the 200 ms limit.
        lastStaticPreviewUpdateTimeMs = 0L
        if (enabled && !shouldShowDvrPrecise) {
            updateStaticPrecisionOverlay(seekBar.seekPositionMs)
        }
        // Reports interaction and requests layout, because heights and margins changed above.
        onInteractionListener?.invoke()
        requestLayout()
    }

    /**
     * Places the time label and preview over the seek point for non-live content in precision
     * mode. In any other case it returns without changes.
     */
    fun updateStaticPrecisionOverlay(positionMs: Long) {
        if (!seekBar.isPrecisionMode || isDynamic) return
        precisionTimeTextView.text = formatTimeStatic(positionMs)
        // Posted so the label's width reflects the new text. With a 1600 px seek bar, a seek at 30
        // of 60 minutes and a 120 px label, fraction is 0.5 and translationX is 800 − 60 = 740.
        precisionTimeTextView.post {
            // Keep the overlay centred over the current seek position.
            val seekDurationMs = seekBar.durationMs
            val fraction = if (seekDurationMs > 0) seekBar.seekPositionMs.toFloat() / seekDurationMs else 0f
            precisionTimeTextView.translationX = seekBar.width * fraction - precisionTimeTextView.width / 2f
        }
        if (previewHelper?.isReady == true) {
            precisionPreviewImageView.visible()
            precisionPreviewImageView.post {
                val seekDurationMs = seekBar.durationMs
                val fraction = if (seekDurationMs > 0) seekBar.seekPositionMs.toFloat() / seekDurationMs else 0f
                precisionPreviewImageView.translationX = seekBar.width * fraction - precisionPreviewImageView.width / 2f
            }
            val now = SystemClock.uptimeMillis()
            // Preview loads are limited to one per 200 ms of uptime. Updates in between move the
            // image without requesting a new preview.
            if (now - lastStaticPreviewUpdateTimeMs >= 200L) {
                lastStaticPreviewUpdateTimeMs = now
                previewHelper?.loadPreview(precisionPreviewImageView, positionMs)
            }
        }
    }

    /**
     * Every call replaces the button's icon, tint, description and click listener, so rebinding
     * after an index or label change refreshes what the button shows.
     */
    fun bindButton(button: ImageButton, action: Action) {
        button.setImageDrawable(action.icon)
        button.imageTintList = context.getColorStateList(R.color.tv_player_menu_text)
        button.contentDescription = action.label1
        button.setOnClickListener { onActionClickListener?.invoke(action) }
    }

    /**
     * Shows the secondary bar when any of its contents may apply. Each button then gets its own
     * visibility and is rebound to reflect current state.
     */
    fun updateSecondaryControls() {
        secondaryControlsLayout.setVisible(isSeekable ||
                isDynamic ||
                isFavoriteButtonVisible ||
                isScaleToWidthButtonVisible ||
                isSettingsButtonVisible)
        updateDvrControls()
        favoriteButton.setVisible(isFavoriteButtonVisible)
        favoriteAction.index = if (isFavorite) 0 else 1
        bindButton(favoriteButton, favoriteAction)
        scaleToWidthButton.setVisible(isScaleToWidthButtonVisible)
        scaleToWidthAction.index = if (isScaledToWidth) 0 else 1
        bindButton(scaleToWidthButton, scaleToWidthAction)
        qualityButton.setVisible(isSettingsButtonVisible)
        // Once a quality is known, the quality action carries a single label that joins the
        // video-quality string and the quality's name with a colon. bindButton turns that label
        // into the button's description.
        selectedQuality?.let { quality ->
            qualityAction.labels = (
                arrayOf("${qualityAction.context.getString(R.string.video_quality)}: ${qualityAction.context.getString(quality.nameRes)}")
            )
        }
        bindButton(qualityButton, qualityAction)
    }

    /**
     * Shows restart and live only where they apply, and restores focus if one of them was focused
     * and is now hidden.
     */
    fun updateDvrControls() {
        val hadFocus = findFocus()?.takeIf { it == restartButton || it == liveButton }
        // Outside the channel menu both buttons depend only on playback flags. Inside it they also
        // need the channel to have DVR and DVR to be active.
        val isChannelVisible = !isChannelMenu || (channelHasDvr && isDvr)
        restartButton.setVisible(isSeekable && !isCompactRadioControls && isChannelVisible)
        liveButton.setVisible(isDynamic && isDvr && isChannelVisible)
        updateLiveButton()
        if (hadFocus != null && !hadFocus.isShown) {
            post { requestDefaultFocus() }
        }
    }

    /**
     * Applies isLive to the live button and the current-time dot only when it differs from the
     * last applied value, so repeated timeline ticks do no drawable work.
     */
    fun updateLiveButton() {
        if (renderedLiveState == isLive) {
            return
        }
        renderedLiveState = isLive
        liveButton.isActivated = isLive
        liveButton.contentDescription = liveAction.label1
        // The red dot in front of the current-time label appears only while live.
        currentTimeTextView.setCompoundDrawablesRelative((if (isLive) timelineLiveDot else null), null, null, null)
        updateLiveIndicator()
    }

    /**
     * Builds a freshly tinted dot on each call. Focus takes precedence over live state: a focused
     * button shows the button text colour, otherwise red when live and grey when not.
     */
    fun updateLiveIndicator() {
        // Returns without changes if the drawable cannot be loaded.
        val drawable = context.getDrawable(R.drawable.dot_red)?.mutate() ?: return
        drawable.setTint(
            context.getColor(
                when {
                    liveButton.hasFocus() -> R.color.text_button
                    isLive -> R.color.red
                    else -> R.color.grey_light
                }
            )
        )
        val size = resources.getDimensionPixelSize(R.dimen.tv_player_live_dot_size)
        drawable.setBounds(0, 0, size, size)
        liveButton.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    /**
     * Gives the button a square size from sizeRes and a fixed margin on both sides. The dimension
     * named by marginRes is applied as padding on all four sides.
     */
    fun resizePrimaryButton(button: ImageButton, sizeRes: Int, marginRes: Int) {
        val size = resources.getDimensionPixelSize(sizeRes)
        val margin = resources.getDimensionPixelSize(R.dimen.tv_player_radio_button_margin)
        button.layoutParams = (button.layoutParams as MarginLayoutParams).apply {
            width = size
            height = size
            marginStart = margin
            marginEnd = margin
        }
        val padding = resources.getDimensionPixelSize(marginRes)
        button.setPadding(padding, padding, padding, padding)
    }

    /**
     * Derives live state, DVR offset and seek-bar bounds from the position fields, then updates
     * labels and progress. Callers run it after changing currentPositionMs, realTimePositionMs,
     * durationMs, bufferedPositionMs or seekEndPositionMs.
     */
    fun updateTimeline() {
        val wasLive = isLive
        // Hysteresis: a live stream leaves live only after falling 45 s behind, and a non-live one
        // enters live only within 25 s. With seekEnd 3,600,000 and position 3,570,000, a stream
        // already live stays live (≥ 3,555,000), but one that was not live does not become live (<
        // 3,575,000).
        val liveTolerance = if (isLive) 45_000 else 25_000
        val safeSeekEndPositionMs = seekEndPositionMs.takeIf { it > 0 }
        // A positive seek end is capped at the duration; otherwise the duration itself is the end.
        val seekEnd = safeSeekEndPositionMs?.let { minOf(it, durationMs) } ?: durationMs
        isLive = isDynamic && durationMs > 0 && currentPositionMs >= 0 && currentPositionMs >= seekEnd - liveTolerance
        // The DVR offset maps stream positions to real time. realTime 10,000,000 with position
        // 3,000,000 gives 7,000,000, so the timeline spans 7,000,000 to duration + 7,000,000.
        val dvrOffset = if (isDynamic && realTimePositionMs >= 0 && currentPositionMs >= 0) {
            realTimePositionMs - currentPositionMs
        } else {
            0L
        }
        // This local shadows the field: it holds the timeline end in real time, while
        // this.durationMs stays the raw duration.
        val durationMs = this.durationMs.coerceAtLeast(0) + dvrOffset
        val seekEndMs = seekEnd
        if (!seekBar.isSeekGestureActive || (this.durationMs > 0 && durationMs > dvrOffset)) {
            // During a programme-timeline gesture the absolute position is kept. Start 7,000,000
            // plus precise 1,000,000 gives 8,000,000; after the window moves to 7,005,000, the
            // precise position becomes 995,000, clamped to 0..seekEndPositionMs.
            val preservedProgramPosition = if (seekBar.isSeekGestureActive && seekBar.isProgramTimelineEnabled) {
                seekBar.timelineStartMs + seekBar.precisePositionMs
            } else {
                null
            }
            seekBar.timelineStartMs = dvrOffset
            seekBar.timelineEndMs = durationMs
            seekBar.durationMs = this.durationMs.coerceAtLeast(0)
            seekBar.seekEndPositionMs = seekEndMs.coerceIn(0L, seekBar.durationMs)
            if (seekBar.isSeekGestureActive) {
                seekBar.precisePositionMs = preservedProgramPosition
                    ?.let { (it - seekBar.timelineStartMs).coerceIn(0L, seekBar.seekEndPositionMs) }
                    ?: seekBar.precisePositionMs.coerceIn(0L, seekBar.seekEndPositionMs)
                // The telecast under the thumb is looked up again because the relative position
                // may have changed.
                seekBar.preciseTelecast = seekBar.telecastAtPosition(seekBar.precisePositionMs)
            }
            seekBar.invalidate()
        }
        val showProgramTimeline = isDynamic && isDvr
        val isPrecisionMode = seekBar.isPrecisionMode
        // The timeline mode is not changed during precision mode unless the programme timeline is
        // to be shown.
        if (!isPrecisionMode || showProgramTimeline) {
            seekBar.setProgramTimelineEnabled(showProgramTimeline)
        }
        totalTimeTextView.setVisible((!isDynamic && this.durationMs != 0L) || (showProgramTimeline && !isPrecisionMode))
        // Live streams show the timeline only with DVR, and other content only when seekable;
        // precision mode always shows it.
        timelineLayout.setVisible(isPrecisionMode || if (isDynamic) isDvr else isSeekable)
        if (isDynamic) {
            seekBar.setVisible(isPrecisionMode || isDvr)
            currentTimeTextView.setVisible(isDvr && !isPrecisionMode)
            // Live streams show the uppercased live text at the edge. Otherwise the label shows
            // the wall-clock time of realTimePositionMs as HH:MM:SS in the default time zone, and
            // the total label shows the current clock time.
            currentTimeTextView.text = if (isLive) context.getString(R.string.live).uppercase() else "%1\$tH:%1\$tM:%1\$tS".format(Date(realTimePositionMs))
            if (showProgramTimeline) {
                totalTimeTextView.text = "%1\$tH:%1\$tM:%1\$tS".format(Date(System.currentTimeMillis()))
            }
        } else {
            seekBar.setVisible(isPrecisionMode || isSeekable)
            currentTimeTextView.setVisible(isSeekable)
            currentTimeTextView.text = formatTimeStatic(if (isPrecisionMode) 0L else currentPositionMs)
        }
        // Progress is not overwritten while the user is dragging, so the thumb stays where the
        // gesture left it.
        if (!seekBar.isSeekGestureActive) {
            // At the live edge the bar is drawn full. Position 900,000 of 3,600,000 gives progress
            // 250 of 1000, and the buffered position is scaled the same way. The compared
            // constant, zero and negative durations all yield 0.
            val displayedPosition = if (isLive) this.durationMs else currentPositionMs
            seekBar.position = currentPositionMs
            seekBar.progress = if (this.durationMs != -9223372036854775807L && this.durationMs > 0) (displayedPosition * 1000 / this.durationMs).toInt() else 0
            seekBar.secondaryProgress = if (this.durationMs != -9223372036854775807L && this.durationMs > 0) (bufferedPositionMs * 1000 / this.durationMs).toInt() else 0
        }
        if (!this.isDynamic) {
            totalTimeTextView.text = formatTimeStatic(this.durationMs)
        }
        // updateLiveButton also skips repeats on its own, but here it is called only when live
        // state changed.
        if (wasLive != isLive) {
            updateLiveButton()
        }
    }

    /**
     * Rounds to the nearest second and prints h:mm:ss from one hour upward, otherwise mm:ss.
     * 3,725,400 ms gives 3,725 s, shown as 1:02:05; 59,600 ms gives 60 s, shown as 01:00; -1 gives
     * 00:00.
     */
    fun formatTimeStatic(positionMs: Long): String {
        // The compared constant prints as zero.
        val totalSeconds = (if (positionMs == -9223372036854775807L) 0L else (positionMs + 500) / 1000)
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * Checks the transport actions in a fixed order and returns the first that registered the key
     * code. Favourite, live, scale and quality register no key codes here and are never returned.
     */
    fun getActionForKeyCode(keyCode: Int): BaseAction? {
        if (skipPreviousAction.respondsToKeyCode(keyCode)) return skipPreviousAction
        if (rewindAction.respondsToKeyCode(keyCode)) return rewindAction
        if (playPauseAction.respondsToKeyCode(keyCode)) return playPauseAction
        if (fastForwardAction.respondsToKeyCode(keyCode)) return fastForwardAction
        if (skipNextAction.respondsToKeyCode(keyCode)) return skipNextAction
        return null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key-down counts as interaction, even when it is consumed later.
        if (event.action == KeyEvent.ACTION_DOWN) onInteractionListener?.invoke()
        // Left and right go to a focused seek bar first, on both down and up, and are consumed
        // when the seek bar handles them.
        if ((event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && seekBar.hasFocus() && seekBar.dispatchKeyEvent(event)) {
            return true
        }
        if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            val keyCode = event.keyCode
            // In the programme header, left and right switch channel when the matching arrow is
            // shown, and the key is consumed either way.
            if (programmeInfoLayout.hasFocus()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (previousChannelView.isShown) onPreviousChannel?.invoke()
                } else if (nextChannelView.isShown) {
                    onNextChannel?.invoke()
                }
                return true
            }
            // Horizontal focus moves through this fixed order among shown, enabled and focusable
            // buttons instead of a geometric search, skipping hidden ones. At either end the key
            // is consumed and focus stays where it is.
            val orderedButtons = listOf(
                watchMoreButton,
                recommendationsButton,
                skipPreviousButton,
                playPauseButton,
                skipNextButton,
                liveButton,
                restartButton,
                favoriteButton,
                subtitlesButton,
                scaleToWidthButton,
                speedButton,
                qualityButton,
            ).filter { it.isShown && it.isEnabled && it.isFocusable }
            val currentIndex = orderedButtons.indexOf(findFocus())
            // A focused view outside this list falls through to normal handling.
            if (currentIndex >= 0) {
                val nextIndex = if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) currentIndex - 1 else currentIndex + 1
                orderedButtons.getOrNull(nextIndex)?.requestFocus()
                return true
            }
        }
        // Up from the timeline goes to the header in the channel menu or hides the controls. Up
        // from the header hides them. Up from the action rows goes to the seek bar, then the
        // header, and otherwise hides the controls.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
            val focus = findFocus()
            if (focus != null && focus.isDescendantOf(timelineLayout)) {
                if (isChannelMenu) {
                    programmeInfoLayout.visible()
                    programmeInfoLayout.requestFocus()
                    return true
                }
                onHideControlsListener?.invoke()
                return true
            }
            if (focus == programmeInfoLayout) {
                onHideControlsListener?.invoke()
                return true
            }
            if ((focus == watchMoreButton || focus == recommendationsButton || focus?.isDescendantOf(secondaryControlsLayout) == true)) {
                if (seekBar.isShown) {
                    seekBar.requestFocus()
                    return true
                }
                if (isChannelMenu) {
                    programmeInfoLayout.requestFocus()
                    return true
                }
                onHideControlsListener?.invoke()
                return true
            }
        }
        // Down moves from the header to the seek bar or watch-more, and from the seek bar to the
        // first shown action. From recommendations it opens them instead of moving focus.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
            val focus = findFocus()
            if (focus == programmeInfoLayout) {
                if (seekBar.isShown) {
                    seekBar.requestFocus()
                    return true
                }
                watchMoreButton.requestFocus()
                return true
            }
            if (focus == seekBar) {
                when {
                    watchMoreButton.isShown -> watchMoreButton.requestFocus()
                    recommendationsButton.isShown -> recommendationsButton.requestFocus()
                    else -> qualityButton.requestFocus()
                }
                return true
            }
            if (focus == recommendationsButton) {
                onRecommendations?.invoke()
                return true
            }
            // From either button row, down opens watch-more if it is shown, otherwise
            // recommendations. The key is consumed even when neither is shown.
            if (focus == watchMoreButton || focus?.isDescendantOf(primaryControlsLayout) == true || focus?.isDescendantOf(secondaryControlsLayout) == true) {
                when {
                    watchMoreButton.isShown -> onWatchMoreListener?.invoke()
                    recommendationsButton.isShown -> onRecommendations?.invoke()
                }
                return true
            }
        }
        // The unhandled-key listener runs only if normal dispatch did not consume the key.
        return super.dispatchKeyEvent(event) || onUnhandledKeyListener?.invoke(event) == true
    }

    /**
     * Walks up the parent chain, counting the view itself, and stops at the first parent that is
     * not a View, such as the view root.
     */
    private fun View.isDescendantOf(ancestor: View?): Boolean {
        var current: View? = this
        while (current != null) {
            if (current == ancestor) {
                return true
            }
            current = current.parent as? View
        }
        return false
    }

    /**
     * Requests focus on the first available target in priority order and leaves focus unchanged if
     * none is available. The third branch checks only the seek bar's own visibility flag, not its
     * ancestors.
     */
    fun requestDefaultFocus() {
        when {
            isChannelMenu && seekBar.isShown -> seekBar.requestFocus()
            playPauseButton.isShown -> playPauseButton.requestFocus()
            seekBar.visibility == VISIBLE -> seekBar.requestFocus()
            watchMoreButton.isShown -> watchMoreButton.requestFocus()
            recommendationsButton.isShown -> recommendationsButton.requestFocus()
            qualityButton.isShown -> qualityButton.requestFocus()
        }
    }

    /**
     * Returns the controls card's end padding and the distance from the top of the timeline (or of
     * the controls, when the timeline is not visible) to this view's bottom, plus a fixed spacing.
     * With height 1080, top 760 and spacing 24, the second value is 344.
     */
    fun getRestrictionInsets(): Pair<Int, Int> {
        val targetView = if (timelineLayout.visibility == VISIBLE) timelineLayout else findViewById<View>(R.id.controlsLayout)
        val bounds = Rect()
        targetView.getDrawingRect(bounds)
        // Converts the target's bounds into this view's coordinates, so its top can be compared
        // with height.
        offsetDescendantRectToMyCoords(targetView, bounds)
        return Pair(
            findViewById<View>(R.id.controlsCard).paddingEnd,
            resources.getDimensionPixelSize(R.dimen.tv_player_restriction_spacing) + (height - bounds.top).coerceAtLeast(0)
        )
    }
}
