/*
 * Builds and drives the control row of a Leanback TV player: it inflates a custom row layout,
 * creates one set of action objects per view holder, binds them to the primary and secondary
 * buttons, and renders the time labels, seek bar and live indicator. createRowViewHolder wires
 * unhandled keys and seek callbacks to the constructor listeners. onBindRowViewHolder keeps the
 * bound holder and routes every button click to the action listener. Callers set the holder's
 * state fields and then call update() to redraw, and call updateControls(flags) to choose which
 * primary buttons show. Only one holder is kept, and it is cleared on unbind, so key lookup and
 * refocusing do nothing while unbound.
 */
package tv.beltenia.app.tv.player.views

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.leanback.media.PlaybackControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ItemAlignmentFacet
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.RowPresenter

import java.util.Date
import java.util.Formatter
import java.util.Locale

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink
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
 * The three constructor callbacks are the row's only outward channels: keys the layout does not
 * consume, clicks on any action button, and seek bar drag state.
 */
@SuppressLint("RestrictedApi")
class PlaybackControlsRowPresenter(
        internal val onKeyListener: View.OnKeyListener,
        internal val onActionClickListener: OnActionClickedListener,
        private val onSeekListener: (isDragging: Boolean, enabled: Boolean) -> Unit
) : PlaybackRowPresenter() {

    /**
     * Most recently bound holder. It is null before the first bind and after unbind, and
     * getActionForKeyCode and onReappear read it rather than a passed holder.
     */
    internal var viewHolder: ViewHolder? = null

    /**
     * No header and no select dimming. The single alignment definition uses offset 0 at 100
     * percent, so the row aligns on its bottom edge rather than its top.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
        setFacet(ItemAlignmentFacet::class.java, ItemAlignmentFacet().apply {
            setAlignmentDefs(arrayOf(ItemAlignmentFacet.ItemAlignmentDef().apply {
                itemAlignmentOffset = 0
                itemAlignmentOffsetPercent = 100f
            }))
        })
    }

    /**
     * The inflated root is cast to PlaybackControlsRowLayout, so the layout file must use that
     * class or inflation throws. Key events the layout leaves unhandled reach onKeyListener with
     * the row view as their source.
     */
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_playback_controls_row, parent, false) as PlaybackControlsRowLayout
        view.onUnhandledKeyListener = { event -> onKeyListener.onKey(view, event.keyCode, event) }
        return ViewHolder(view).apply {
            seekBar.onSeekListener = onSeekListener
        }
    }

    /**
     * super runs first. The cast assumes the holder came from createRowViewHolder. Each bind
     * replaces the holder's click lambda, which adapts a nullable Action to the Leanback listener.
     */
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        this.viewHolder = holder as ViewHolder
        this.viewHolder?.onActionClickListener = { action -> onActionClickListener.onActionClicked(action) }
    }

    /**
     * Actions are tested in a fixed order: skip previous, rewind, play/pause, fast forward, skip
     * next. The first action that registered keyCode wins, so KEYCODE_MEDIA_PLAY or
     * KEYCODE_MEDIA_PAUSE returns playPauseAction. The favorite, live, scale and quality actions
     * are not checked.
     */
    fun getActionForKeyCode(keyCode: Int): Action? {
        viewHolder?.let {
            val skipNextAction = it.skipNextAction
            val fastForwardAction = it.fastForwardAction
            val playPauseAction = it.playPauseAction
            val rewindAction = it.rewindAction
            val skipPreviousAction = it.skipPreviousAction
            if (skipPreviousAction.respondsToKeyCode(keyCode)) {
                return skipPreviousAction
            } else if (rewindAction.respondsToKeyCode(keyCode)) {
                return rewindAction
            } else if (playPauseAction.respondsToKeyCode(keyCode)) {
                return playPauseAction
            } else if (fastForwardAction.respondsToKeyCode(keyCode)) {
                return fastForwardAction
            } else if (skipNextAction.respondsToKeyCode(keyCode)) {
                return skipNextAction
            }
        }
        return null
    }

    /**
     * Focus is restored only if the row already holds it. It goes to the seek bar when that is
     * shown, and otherwise to the primary control bar.
     */
    override fun onReappear(rowViewHolder: RowPresenter.ViewHolder) {
        if (rowViewHolder.view.hasFocus()) {
            if (viewHolder?.seekBar?.visibility == View.VISIBLE) viewHolder?.seekBar?.requestFocus() else viewHolder?.primaryControlBarLayout?.requestFocus()
        }
    }

    /**
     * Clearing the reference first makes later key lookups return null until the next bind.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        viewHolder = null
        super.onUnbindRowViewHolder(holder)
    }

    /**
     * Each holder makes its own action instances from the root view's context, so a button's
     * state, such as its drawable index, is never shared between holders.
     */
    class ViewHolder(rootView: View) : PlaybackRowPresenter.ViewHolder(rootView) {
        internal val skipPreviousAction: SkipPreviousAction = rootView.context.let { context ->
            SkipPreviousAction(R.id.lb_control_skip_previous.toLong()).apply {
                icon = BaseAction.getStyledDrawable(context, 11)
                label1 = context.getString(R.string.lb_playback_controls_skip_previous)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            }
        }
        internal val rewindAction: RewindAction = rootView.context.let { context ->
            RewindAction(R.id.lb_control_fast_rewind.toLong()).apply {
                icon = BaseAction.getStyledDrawable(context, 8)
                label1 = context.getString(R.string.lb_playback_controls_rewind)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_REWIND)
            }
        }
        internal val playPauseAction: PlayPauseAction = rootView.context.let { context ->
            PlayPauseAction(R.id.lb_control_play_pause.toLong()).apply {
                // Index 0 is play and index 1 is pause, with drawables and labels in the same
                // order. Three key codes map here, so toggle, play and pause keys all resolve to
                // this one action.
                drawables = (arrayOf(
                        BaseAction.getStyledDrawable(context, 5),
                        BaseAction.getStyledDrawable(context, 3))
                )
                labels = (arrayOf(
                        context.getString(R.string.lb_playback_controls_play),
                        context.getString(R.string.lb_playback_controls_pause))
                )
                addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE)
            }
        }
        internal val fastForwardAction: FastForwardAction = rootView.context.let { context ->
            FastForwardAction(R.id.lb_control_fast_forward.toLong()).apply {
                icon = BaseAction.getStyledDrawable(context, 1)
                label1 = context.getString(R.string.lb_playback_controls_fast_forward)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            }
        }
        internal val skipNextAction: SkipNextAction = rootView.context.let { context ->
            SkipNextAction(R.id.lb_control_skip_next.toLong()).apply {
                icon = BaseAction.getStyledDrawable(context, 10)
                label1 = context.getString(R.string.lb_playback_controls_skip_next)
                addKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT)
            }
        }
        internal val favoriteAction: FavoriteAction = rootView.context.let { context ->
            FavoriteAction(R.id.lb_control_favorite.toLong()).apply {
                // Index 0 is the filled heart with the remove label and index 1 is the outline
                // with the add label. update() picks index 0 when isFavorite is true.
                drawables = (arrayOf(
                        context.getDrawableCompat(R.drawable.ic_heart_white),
                        context.getDrawable(R.drawable.ic_heart_outline_white))
                )
                labels = (arrayOf(
                        context.getString(R.string.favorite_remove),
                        context.getString(R.string.favorite_add))
                )
            }
        }
        internal val liveAction: LiveAction = rootView.context.let { context ->
            LiveAction(R.id.lb_control_live.toLong()).apply {
                // Index 0 is the on drawable and index 1 the off drawable. Only one label is
                // given, shared by both states.
                drawables = (arrayOf(
                        context.getDrawableCompat(R.drawable.live_on),
                        context.getDrawable(R.drawable.live_off))
                )
                labels = (arrayOf(context.getString(R.string.sport_broadcast_on_air)))
            }
        }
        internal val scaleToWidthAction: ScaleToWidthAction = rootView.context.let { context ->
            ScaleToWidthAction(R.id.lb_control_live.toLong()).apply {
                drawables = (arrayOf(
                        context.getDrawableCompat(R.drawable.ic_scale_on),
                        context.getDrawable(R.drawable.ic_scale_off))
                )
                // Index 0 pairs with the actual-size label and is chosen when isScaledToWidth is
                // true. Index 1 offers scaling to width.
                labels = (arrayOf(
                        context.getString(R.string.tv_actual_size),
                        context.getString(R.string.tv_scale_to_width))
                )
            }
        }
        internal val qualityAction: QualityAction = rootView.context.let { context ->
            QualityAction(R.id.lb_control_quality.toLong()).apply {
                // One icon per quality, indexed by ordinal
                drawables = (Quality.values().map { context.getDrawableCompat(it.iconRes) }.toTypedArray())
                // There is a single label whatever quality is selected. Only the icon changes with
                // the index.
                labels = (arrayOf(context.getString(R.string.tv_quality_select)))
            }
        }

        /**
         * The layout must contain every one of these ids with a matching view type, or the lookup
         * or the assignment fails when the holder is built.
         */
        internal val titleTextView: TextView = rootView.findViewById(R.id.titleTextView)
        internal val subtitleTextView: TextView = rootView.findViewById(R.id.subtitleTextView)
        internal val seekBar: SeekBar = rootView.findViewById(R.id.seekBar)
        internal val primaryControlBarLayout: ControlBarLayout = rootView.findViewById(R.id.primaryControlBarLayout)
        internal val skipPreviousButton: PrimaryButton = rootView.findViewById(R.id.skipPreviousButton)
        internal val rewindButton: PrimaryButton = rootView.findViewById(R.id.rewindButton)
        internal val playPauseButton: PrimaryButton = rootView.findViewById(R.id.playPauseButton)
        internal val fastForwardButton: PrimaryButton = rootView.findViewById(R.id.fastForwardButton)
        internal val skipNextButton: PrimaryButton = rootView.findViewById(R.id.skipNextButton)
        internal val currentTimeTextView: TextView = rootView.findViewById(R.id.currentTimeTextView)
        internal val liveTimeLayout: View = rootView.findViewById(R.id.liveTimeLayout)
        internal val liveTimeDotView: View = rootView.findViewById(R.id.liveTimeDotView)
        internal val totalTimeTextView: TextView = rootView.findViewById(R.id.totalTimeTextView)
        internal val secondaryControlBarLayout: LinearLayout = rootView.findViewById(R.id.secondaryControlBarLayout)
        internal val favoriteButton: SecondaryButton = rootView.findViewById(R.id.favoriteButton)
        internal val liveButton: SecondaryButton = rootView.findViewById(R.id.liveButton)
        internal val scaleToWidthButton: SecondaryButton = rootView.findViewById(R.id.scaleToWidthButton)
        internal val qualityButton: SecondaryButton = rootView.findViewById(R.id.qualityButton)

        /**
         * One builder and formatter are reused for every time string. formatTimeStatic empties the
         * builder first so outputs do not pile up. The formatter's locale is fixed when the holder
         * is created.
         */
        private val formatBuilder = StringBuilder()
        private val formatter = Formatter(formatBuilder, Locale.getDefault())

        /**
         * State fields that callers set before calling update(), which turns them into view state.
         * update() recomputes and overwrites isLive, so a value set from outside does not survive.
         */
        var isFavorite = false
        var isLive = false
        var isDvr = false
        var isDynamic = false
        var isScaledToWidth = false
        var isSeekable = false
        var isQualityButtonVisible = false
        var isFavoriteButtonVisible = false
        var isScaleToWidthButtonVisible = false
        /**
         * Times start at -1, not TIME_UNSET. Formatting -1 gives (-1 + 500) / 1000 = 0 seconds,
         * shown as "00:00".
         */
        var currentPositionMs: Long = -1L
        var realTimePositionMs: Long = -1L
        var durationMs: Long = -1L
        var bufferedPositionMs: Long = -1L
        var selectedQuality: Quality? = null
        /**
         * Assigned on bind. Button handlers read it at click time, so clicks before the first bind
         * are dropped.
         */
        var onActionClickListener: ((Action?) -> Unit)? = null

        init {
            titleTextView.setTextColor(rootView.context.getColorCompat(R.color.primary_inverse_text))
            subtitleTextView.setTextColor(rootView.context.getColorCompat(R.color.primary_inverse_text))

            // A maximum of 1000 makes progress a per-mille fraction of the duration, matching the
            // scaling by 1000 in update(). The time views and secondary bar stay hidden until
            // update() decides otherwise.
            seekBar.max = 1000
            seekBar.gone()
            currentTimeTextView.gone()
            liveTimeLayout.gone()
            totalTimeTextView.gone()
            secondaryControlBarLayout.gone()

            skipPreviousButton.apply {
                populate(skipPreviousAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(skipPreviousAction) }
            }
            rewindButton.apply {
                populate(rewindAction)
                // Rewind and fast forward use the D-pad center down listener, while the other
                // buttons use the click listener.
                setOnDpadCenterDownListener { onActionClickListener?.invoke(rewindAction) }
            }
            playPauseButton.apply {
                populate(playPauseAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(playPauseAction) }
            }
            fastForwardButton.apply {
                populate(fastForwardAction)
                setOnDpadCenterDownListener { onActionClickListener?.invoke(fastForwardAction) }
            }
            skipNextButton.apply {
                populate(skipNextAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(skipNextAction) }
            }
            // With flags 0 the primary bar is hidden and every primary button becomes INVISIBLE
            // until a caller passes real flags.
            updateControls(0)

            favoriteButton.apply {
                populate(favoriteAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(favoriteAction) }
            }
            liveButton.apply {
                populate(liveAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(liveAction) }
            }
            scaleToWidthButton.apply {
                populate(scaleToWidthAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(scaleToWidthAction) }
            }
            qualityButton.apply {
                populate(qualityAction)
                setOnClickListenerMagic { onActionClickListener?.invoke(qualityAction) }
            }
        }

        /**
         * visibilityFlags is a bitmask of PlaybackControlGlue ACTION_* values. For example,
         * ACTION_REWIND or ACTION_PLAY_PAUSE shows only those two buttons. Hidden buttons are
         * INVISIBLE rather than GONE, so the remaining ones keep their places.
         */
        fun updateControls(visibilityFlags: Int) {
            // Read before the visibility changes, so the focus step below knows whether the bar
            // was hidden when this call began.
            val isShown = primaryControlBarLayout.visibility == View.VISIBLE
            primaryControlBarLayout.setVisible(visibilityFlags != 0)

            skipPreviousButton.visibility = if (visibilityFlags and PlaybackControlGlue.ACTION_SKIP_TO_PREVIOUS != 0) View.VISIBLE else View.INVISIBLE
            rewindButton.visibility = if (visibilityFlags and PlaybackControlGlue.ACTION_REWIND != 0) View.VISIBLE else View.INVISIBLE
            playPauseButton.visibility = if (visibilityFlags and PlaybackControlGlue.ACTION_PLAY_PAUSE != 0) View.VISIBLE else View.INVISIBLE
            // Runs whenever the bar was not visible before this call, even if flags are 0. Focus
            // goes to the seek bar if shown, otherwise to play/pause if shown. At this point only
            // the first three buttons have their new visibility.
            if (!isShown) {
                if (seekBar.visibility == View.VISIBLE) seekBar.requestFocus() else if (playPauseButton.visibility == View.VISIBLE) playPauseButton.requestFocus()
            }
            fastForwardButton.visibility = if (visibilityFlags and PlaybackControlGlue.ACTION_FAST_FORWARD != 0) View.VISIBLE else View.INVISIBLE
            skipNextButton.visibility = if (visibilityFlags and PlaybackControlGlue.ACTION_SKIP_TO_NEXT != 0) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Rounds to the nearest second. For example, 3_599_600 ms becomes (3_599_600 + 500) / 1000
         * = 3600 s and prints "1:00:00", while 59_400 ms becomes 59 s and prints "00:59".
         * TIME_UNSET is treated as 0 and prints "00:00".
         */
        private fun formatTimeStatic(timeMs: Long): String {
            val totalSeconds = (if (timeMs != TIME_UNSET) (timeMs + 500) / 1000L else 0L)
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            formatBuilder.setLength(0)

            return if (hours > 0)
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            else
                formatter.format("%02d:%02d", minutes, seconds).toString()
        }

        fun update() {
            // The product test requires both values to be non-zero. With a duration of 600_000 and
            // a position of 590_000, the gap of 10_000 is under LIVE_THRESHOLD, so the stream
            // counts as live. A position of 0 is never live.
            isLive = (durationMs * currentPositionMs) != 0L && (durationMs - currentPositionMs < LIVE_THRESHOLD)

            // The total time is hidden for dynamic streams and for a zero duration. TIME_UNSET
            // still shows, formatted as "00:00".
            totalTimeTextView.setVisible(!isDynamic && durationMs != 0L)

            currentTimeTextView.apply {
                // For dynamic streams the seek bar exists only with DVR. The label shows
                // wall-clock time from realTimePositionMs, formatted with the default time zone,
                // and it hides at the live edge, where the blinking indicator shows instead.
                if (isDynamic) {
                    seekBar.setVisible(isDvr)
                    setVisible(isDvr && !isLive)
                    text = String.format("%1\$tH:%1\$tM:%1\$tS", Date(realTimePositionMs))

                    updateLiveTimeIndicator(isDvr && isLive)
                } else {
                    // For fixed-length media, the seek bar and elapsed time both follow
                    // isSeekable, and the live indicator is always turned off.
                    seekBar.setVisible(isSeekable)
                    setVisible(isSeekable)
                    text = formatTimeStatic(currentPositionMs)

                    updateLiveTimeIndicator(false)
                }
            }

            seekBar.position = currentPositionMs
            // Progress is per mille of the duration. For example, 90_000 of 360_000 gives 250. The
            // guard avoids dividing by zero or by TIME_UNSET, falling back to 0. Secondary
            // progress applies the same scaling to the buffered position.
            seekBar.progress = if (durationMs != TIME_UNSET && durationMs != 0L) {
                ((currentPositionMs * 1000L) / durationMs).toInt()
            } else {
                0
            }
            seekBar.secondaryProgress = if (durationMs != TIME_UNSET && durationMs != 0L) {
                ((bufferedPositionMs * 1000L) / durationMs).toInt()
            } else {
                0
            }
            totalTimeTextView.text = formatTimeStatic(durationMs)

            // The secondary bar shows whenever the stream is dynamic or any optional secondary
            // button is enabled.
            secondaryControlBarLayout.setVisible(isDynamic || isFavoriteButtonVisible || isScaleToWidthButtonVisible || isQualityButtonVisible)

            favoriteButton.apply {
                setVisible(isFavoriteButtonVisible)
                // The index selects the drawable and label pair, and populate must run after it so
                // the button redraws with the new state.
                favoriteAction.index = if (isFavorite) 0 else 1
                populate(favoriteAction)
            }

            liveButton.apply {
                // The live button is offered only for dynamic DVR streams. Index 0, the on state,
                // marks playback at the live edge.
                setVisible(isDynamic && isDvr)
                liveAction.index = if (isLive) 0 else 1
                populate(liveAction)
            }

            scaleToWidthButton.apply {
                setVisible(isScaleToWidthButtonVisible)
                scaleToWidthAction.index = if (isScaledToWidth) 0 else 1
                populate(scaleToWidthAction)
            }

            qualityButton.apply {
                // The quality button is hidden while nothing is selected. In that case the index
                // and button content keep their previous values.
                setVisible(isQualityButtonVisible && selectedQuality != null)
                selectedQuality?.let {
                    qualityAction.index = it.ordinal
                    populate(qualityAction)
                }
            }
        }

        /**
         * Returns early when the indicator already matches, so the blink is started or stopped
         * only on a real change, not on every update() call.
         */
        private fun updateLiveTimeIndicator(isLive: Boolean) {
            if ((liveTimeLayout.visibility == View.VISIBLE) == isLive) return
            liveTimeLayout.setVisible(isLive)

            liveTimeDotView.apply {
                if (isLive) {
                    startSportLiveBlink()
                } else {
                    stopSportLiveBlink()
                }
            }
        }
    }

    companion object {
        /**
         * A position within 25 seconds of the duration counts as live. TIME_UNSET is a sentinel
         * apart from the -1 initial values, and the formatting and progress code check for it
         * explicitly.
         */
        private const val LIVE_THRESHOLD: Long = 25_000 // 25 sec
        // Marker for an unknown time value
        private const val TIME_UNSET: Long = Long.MIN_VALUE + 1
    }
}
