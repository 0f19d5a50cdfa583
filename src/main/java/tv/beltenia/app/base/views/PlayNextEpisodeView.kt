/*
 * Shows an end-of-playback overlay that either counts down to playing the next item automatically
 * or offers a single action with a cancel button, and can swap the poster for a scaled sports
 * broadcast card. Callers first call setLayout to inflate a layout and find its optional child
 * views; each later method only touches the views that layout actually contains. startTimer and
 * showAction choose the mode, and both stop the shared timer and undo any broadcast card first.
 * showBroadcastCard changes constraints and the play button; resetBroadcastCard restores the
 * defaults captured in setLayout. Size and layout changes rerun updateBroadcastCardLayout while
 * the card is shown.
 */
package tv.beltenia.app.base.views

import android.content.Context
import android.os.SystemClock
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import coil3.dispose
import coil3.load
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.player.views.PlaybackActionProgressView
import tv.beltenia.app.sport.adapters.SportBroadcastCardBinder
import tv.beltenia.app.sport.adapters.SportBroadcastCardData
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.formatSportBroadcastCardStatus

/**
 * The view is built with no attributes and stays empty until setLayout inflates content into it;
 * every child reference stays null until then, so earlier calls do nothing.
 */
class PlayNextEpisodeView @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Shared by startTimer, showAction, stopTimer and onDetachedFromWindow; each of them calls
     * stop on it so that only one countdown runs.
     */
    val timer: Timer = Timer()
    /**
     * The integer scale of a plain ProgressBar: a fraction of 0.4 becomes progress 40 out of 100.
     */
    private val timerMax = 100

    var actionButton: TextView? = null
    private var cancelButton: View? = null
    private var playButton: View? = null
    private var contentLayout: View? = null
    private var nameTextView: TextView? = null
    private var numberTextView: TextView? = null
    private var progressBar: View? = null
    private var replayButton: View? = null
    private var thumbnailImageView: ImageView? = null
    private var timerTextView: TextView? = null
    private var broadcastCardContainer: FrameLayout? = null
    private var broadcastCardBinding: ViewBroadcastItemBinding? = null
    private var broadcastCardBinder: SportBroadcastCardBinder? = null
    /**
     * Gates resetBroadcastCard and the size and layout listeners, so card layout work only runs
     * while the card is showing.
     */
    var isBroadcastCardVisible = false
    /**
     * Kept from the last showBroadcastCard call so that layoutBroadcastCardContent can pick the
     * tablet center width for score or no score.
     */
    private var broadcastCardIsScoreShown = false

    /**
     * The defaults below are captured once in setLayout, before any card styling, and
     * resetBroadcastCard puts them back.
     */
    private var defaultTimerTextSize = 0f
    private var defaultPlayButtonBackground: Drawable? = null
    private var defaultPlayButtonDrawable: Drawable? = null
    private var defaultPlayButtonPadding = intArrayOf(0, 0, 0, 0)
    private var defaultMobileConstraints: ConstraintSet? = null

    // Таймаут автозапуска следующего эпизода
    var timeoutMillis: Long = 0

    var onPlayNextListener: (() -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null

    /**
     * Must run before any other method. Any id missing from the inflated layout just leaves its
     * field null, and the matching feature is skipped through the safe calls.
     */
    fun setLayout(layoutResId: Int) {
        inflate(context, layoutResId, this)

        // Инициализация view
        cancelButton = findViewById(R.id.cancelButton)
        contentLayout = findViewById(R.id.contentLayout)
        nameTextView = findViewById(R.id.nameTextView)
        // TextView marquee ellipsizing, if the layout enables it, only scrolls while the view is
        // selected.
        nameTextView?.isSelected = true
        numberTextView = findViewById(R.id.numberTextView)
        actionButton = findViewById(R.id.actionButton)
        playButton = findViewById(R.id.playButton)
        progressBar = findViewById(R.id.progressBar)
        replayButton = findViewById(R.id.replayButton)
        thumbnailImageView = findViewById(R.id.thumbnailImageView)
        timerTextView = findViewById(R.id.timerTextView)
        broadcastCardContainer = findViewById<FrameLayout>(R.id.broadcastCardContainer)?.apply {
            // This recomputes the card layout when the container moves or resizes, but only while
            // the card is shown and the container has a nonzero width, so a zero-width pass is
            // skipped.
            addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
                if (isBroadcastCardVisible && right - left > 0) {
                    updateBroadcastCardLayout()
                }
            }
        }
        // The size is captured in pixels and later restored with COMPLEX_UNIT_PX. A value of 0
        // marks it as unknown, and resetBroadcastCard then skips restoring it.
        defaultTimerTextSize = timerTextView?.textSize ?: 0f
        (playButton as? ImageView)?.let { playButtonView ->
            defaultPlayButtonBackground = playButtonView.background
            defaultPlayButtonDrawable = playButtonView.drawable
            defaultPlayButtonPadding = intArrayOf(
                playButtonView.paddingLeft,
                playButtonView.paddingTop,
                playButtonView.paddingRight,
                playButtonView.paddingBottom,
            )
        }
        // A snapshot of the freshly inflated constraints. updateBroadcastCardLayout rewrites them,
        // and resetBroadcastCard applies this snapshot to undo that.
        defaultMobileConstraints = (contentLayout as? ConstraintLayout)?.let { layout ->
            ConstraintSet().also { it.clone(layout) }
        }

        // Кнопка "Смотреть сразу"
        actionButton?.setOnClickListener {
            // The action button and the play button both lead to the same next-item listener.
            onPlayNextListener?.invoke()
        }
        // Кнопка воспроизведения следующего эпизода
        playButton?.setOnClickListener {
            onPlayNextListener?.invoke()
        }
        // Кнопка "Отмена"
        cancelButton?.setOnClickListener {
            onCancelListener?.invoke()
        }

        // Настройка прогресс-бара
        (progressBar as? ProgressBar)?.apply {
            // A determinate bar with max 100 matches how updateProgress scales its 0..1 fraction.
            isIndeterminate = false
            max = timerMax
        }
    }

    // Обновление таймера с отображением оставшегося времени
    fun updateTimerText(resourceId: Int, millis: Long) {
        // The count rounds up, so the label never shows 0 while time remains: 14001 ms shows 15,
        // 14000 ms shows 14, and 0 ms shows 0.
        val seconds = ceil(millis / 1000.0).toInt()
        timerTextView?.let {
            // The string resource must take one integer format argument for the seconds.
            val text = context.getString(resourceId, seconds)
            it.text = text
        }
    }

    // Обновление прогресс-бара
    fun updateProgress(value: Float) {
        (progressBar as? PlaybackActionProgressView)?.progress = value
        (progressBar as? ProgressBar)?.progress = (value * timerMax).toInt()
    }


    // Показ экрана действия (следующий эпизод или повтор)
    fun showAction(
        posterImage: String?,
        title: String,
        name: String?,
        number: String?,
        actionText: String,
        isSportMobile: Boolean = false,
        withBackground: Boolean = false,
    ) {
        // Stopping the countdown and removing the card first means switching from the timer mode
        // to the action mode never leaves the automatic jump pending.
        timer.stop()
        resetBroadcastCard()
        // The 50% black backdrop is only used when the caller asks for it; otherwise the view is
        // transparent.
        setBackgroundColor(if (withBackground) context.getColor(R.color.black_50) else Color.TRANSPARENT)
        applyMobileActionLayout(isSportMobile)
        thumbnailImageView?.isVisible = true
        thumbnailImageView?.load(posterImage)
        timerTextView?.text = title
        nameTextView?.text = name
        // In the sport mobile variant the name is always hidden; otherwise it shows only when it
        // has visible text.
        nameTextView?.isVisible = !isSportMobile && !name.isNullOrBlank()
        // The sport mobile variant shows no label. Otherwise the number is used, and the name is
        // used only when the layout has no nameTextView to hold it. Example: number null, name "Ep
        // 2", nameTextView present gives null, so the label is hidden.
        val fallbackLabel = number.takeIf { !isSportMobile } ?: name.takeIf { !isSportMobile && nameTextView == null }
        numberTextView?.text = fallbackLabel
        numberTextView?.isVisible = !fallbackLabel.isNullOrBlank()
        progressBar?.isVisible = false
        playButton?.isVisible = false
        replayButton?.isVisible = false
        // The replay listener is cleared as well as hidden, so a replay handler from earlier
        // cannot fire.
        replayButton?.setOnClickListener(null)
        actionButton?.text = actionText
        actionButton?.isVisible = true

        // These focus ids keep directional focus on the two buttons. The action button points to
        // itself on every side except left, which goes to cancel, and cancel points right and
        // forward back to the action button.
        actionButton?.nextFocusUpId = R.id.actionButton
        actionButton?.nextFocusDownId = R.id.actionButton
        actionButton?.nextFocusLeftId = R.id.cancelButton
        actionButton?.nextFocusRightId = R.id.actionButton
        actionButton?.nextFocusForwardId = R.id.actionButton
        cancelButton?.nextFocusUpId = R.id.cancelButton
        cancelButton?.nextFocusDownId = R.id.cancelButton
        cancelButton?.nextFocusLeftId = R.id.cancelButton
        cancelButton?.nextFocusRightId = R.id.actionButton
        cancelButton?.nextFocusForwardId = R.id.actionButton

        // Posting the request defers it until the visibility changes above have been applied.
        post { actionButton?.requestFocus() }
    }

    // Запуск таймера на автоматический переход
    fun startTimer(
        posterImage: String?,
        title: String,
        name: String?,
        timerTextResId: Int,
        buttonTitle: Int,
        millis: Int? = null,
    ) {
        timer.stop()
        resetBroadcastCard()
        setBackgroundColor(Color.TRANSPARENT)
        // Always uses the wide, non-sport sizing, whatever the previous showAction call chose.
        applyMobileActionLayout(false)

        // Показываем все UI элементы
        timerTextView?.isVisible = true
        nameTextView?.isVisible = true
        numberTextView?.isVisible = true
        thumbnailImageView?.isVisible = true
        playButton?.isVisible = true
        progressBar?.isVisible = true
        actionButton?.isVisible = false
        replayButton?.isVisible = false
        replayButton?.setOnClickListener(null)

        // The same focus loop as in showAction, with the play button taking the action button's
        // place.
        playButton?.nextFocusUpId = R.id.playButton
        playButton?.nextFocusDownId = R.id.playButton
        playButton?.nextFocusLeftId = R.id.cancelButton
        playButton?.nextFocusRightId = R.id.playButton
        playButton?.nextFocusForwardId = R.id.playButton
        cancelButton?.nextFocusUpId = R.id.cancelButton
        cancelButton?.nextFocusDownId = R.id.cancelButton
        cancelButton?.nextFocusLeftId = R.id.cancelButton
        cancelButton?.nextFocusRightId = R.id.playButton
        cancelButton?.nextFocusForwardId = R.id.playButton

        // Фон и кликабельность контейнера
        contentLayout?.setBackgroundResource(R.color.black_50)
        // A clickable, focusable backdrop takes touches that would otherwise reach views behind
        // the overlay.
        contentLayout?.isClickable = true
        contentLayout?.isFocusable = true

        cancelButton?.isVisible = true
        nameTextView?.isVisible = true
        numberTextView?.isVisible = true
        playButton?.isVisible = true
        progressBar?.isVisible = true

        // Показываем постер и очищаем кнопку повтора
        thumbnailImageView?.isVisible = true
        timerTextView?.isVisible = true
        replayButton?.isVisible = false
        replayButton?.setOnClickListener(null)
        thumbnailImageView?.load(posterImage)

        // Устанавливаем название и номер эпизода
        this.nameTextView?.text = title
        // When nameTextView exists it holds the title and this label holds the name. Without it,
        // this label holds the title.
        this.numberTextView?.text = if (this.nameTextView != null) name else title
        // The label is hidden whenever it ended up with null or empty text.
        this.numberTextView?.isVisible = this.numberTextView?.text.isNullOrEmpty().not()

        // Сохраняем таймаут
        this.timeoutMillis = (millis?.toLong() ?: 15000L)

        // The full timeout is shown before the first tick: the 15000 ms default shows 15 seconds.
        updateTimerText(timerTextResId, timeoutMillis)
        (playButton as? TextView)?.setText(buttonTitle)
        updateProgress(0f)
        // Elapsed time is measured against the monotonic clock instead of counting ticks, so the
        // countdown stays correct even if callbacks are late or skipped.
        val startedAt = SystemClock.elapsedRealtime()
        timer.start(50) {
            // The timer is started with 50 and a callback. Each run recomputes the remaining time
            // from startedAt.
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            val leftMillis = timeoutMillis - elapsed
            // The label and bar only update while time remains, so neither ever shows a negative
            // value.
            if (leftMillis >= 0) {
                updateTimerText(timerTextResId, leftMillis)
                val floatProgress = timeoutMillis.let {
                    // The progress falls from 1 to 0. With a 15000 ms timeout and 3000 ms elapsed,
                    // the progress is 1 - 0.2 = 0.8.
                    1f - (elapsed.toFloat() / it)
                }
                updateProgress(floatProgress)
            }
            // The timer stops once the countdown has run out.
            if (elapsed >= timeoutMillis) {
                // The timer stops before the listener runs, so the timer is already stopped when
                // the listener starts.
                timer.stop()
                onPlayNextListener?.invoke()
            }
        }
        // Focus starts on the play button, which fits the focus loop set above.
        playButton?.requestFocus()
    }

    fun stopTimer() {
        timer.stop()
        // Also undoes any broadcast card, just like the mode switches.
        resetBroadcastCard()
    }

    /**
     * Switches between a compact variant and a regular variant. Poster widths are dip(112) or
     * dip(200), margins dip(8) or dip(16), and action button height dip(36) or dip(44).
     */
    fun applyMobileActionLayout(isSportMobile: Boolean) {
        val posterWidth = if (isSportMobile) 112 else 200
        // If the poster is not inside a ConstraintLayout, the method returns here and none of the
        // timer or button adjustments below are applied.
        val posterParams = thumbnailImageView?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        posterParams.width = context.dip(posterWidth)
        thumbnailImageView?.layoutParams = posterParams
        val spacing = context.dip(if (isSportMobile) 8 else 16)
        // The compact variant limits the title to one line, and the regular one allows two.
        timerTextView?.maxLines = if (isSportMobile) 1 else 2
        timerTextView?.layoutParams?.let { params ->
            (params as? ConstraintLayout.LayoutParams)?.apply {
                setMargins(spacing, spacing, spacing, spacing)
                timerTextView?.layoutParams = this
            }
        }
        val buttonHeight = context.dip(if (isSportMobile) 36 else 44)
        val buttonMinWidth = context.dip(if (isSportMobile) 160 else 184)
        val buttonTopMargin = context.dip(if (isSportMobile) 6 else 12)
        actionButton?.apply {
            // Both the TextView minimums and the View minimums are set, so neither one holds the
            // button smaller than the chosen width or height.
            minWidth = buttonMinWidth
            minimumWidth = buttonMinWidth
            minHeight = buttonHeight
            minimumHeight = buttonHeight
        }
        actionButton?.layoutParams?.let { params ->
            (params as? ConstraintLayout.LayoutParams)?.apply {
                height = buttonHeight
                topMargin = buttonTopMargin
                actionButton?.layoutParams = this
            }
        }
    }

    fun showBroadcastCard(
        broadcast: Broadcast,
        eventName: String,
        statusText: String?,
        isScoreShown: Boolean,
    ) {
        // Without a container in the layout there is no place for the card, and nothing changes,
        // including the visibility flag.
        val container = broadcastCardContainer ?: return
        // The card binding is inflated and added once, then reused on later calls.
        val binding = broadcastCardBinding ?: ViewBroadcastItemBinding.bind(
            LayoutInflater.from(context).inflate(
            R.layout.view_broadcast_item,
            container,
            false,
            )
        ).also { broadcastBinding ->
            broadcastBinding.root.apply {
                // The card is display only: it takes no clicks and no focus, so directional focus
                // stays on the overlay buttons.
                isClickable = false
                isFocusable = false
                foreground = null
            }
            container.addView(broadcastBinding.root)
            broadcastCardBinding = broadcastBinding
        }
        // Images from the previous bind are released before the card is bound again.
        releaseBroadcastCardImages()
        // The binder is also created only once and is tied to the single binding.
        val binder = broadcastCardBinder ?: SportBroadcastCardBinder(
            binding,
            true,
        ).also { broadcastCardBinder = it }
        binder.bind(
            SportBroadcastCardData(
                eventName,
                broadcast,
                statusText,
                isScoreShown,
                false,
            )
        )
        isBroadcastCardVisible = true
        broadcastCardIsScoreShown = isScoreShown
        binding.upcomingContentLayout.isVisible = false
        binding.eventNameTextView.isVisible = true
        binding.statusLayout.isVisible = true
        // The time label is overwritten after bind. It shows the formatted time, or the badge text
        // when the formatted time is null.
        val detachedStatus = binding.timeTextView
        detachedStatus.text = formatSportBroadcastCardStatus(
            context,
            broadcast.startTime,
            broadcast.endTime,
        ).let { status -> status.time ?: status.badgeText }
        detachedStatus.setTextColor(context.getColor(R.color.white_80))
        binding.centerLabelTextView.isVisible = false
        // The two-team row shows only when there are exactly two members. Null members or any
        // other count use the single-name line instead.
        binding.teamsLayout.isVisible = broadcast.members?.size == 2
        binding.singleNameTextView.isVisible = broadcast.members?.size != 2
        // The play button is restyled only in a ConstraintLayout layout, and resetBroadcastCard
        // restores the saved background, drawable and padding.
        if (contentLayout is ConstraintLayout) {
            binding.centerTextView.isVisible = false
            (playButton as? ImageView)?.apply {
                background = null
                setImageResource(R.drawable.ic_play_circle)
                context.dip(10).let { padding ->
                    setPadding(padding, padding, padding, padding)
                }
            }
        }

        // The poster's pending image load is disposed and the poster hidden, because the card
        // takes its place.
        thumbnailImageView?.dispose()
        thumbnailImageView?.isVisible = false
        nameTextView?.isVisible = false
        numberTextView?.isVisible = false
        container.isVisible = true
        // Layout runs once right away, and the posted requests run another pass after the
        // container is visible and has been measured.
        updateBroadcastCardLayout()
        post {
            container.requestLayout()
            requestLayout()
        }
    }

    fun resetBroadcastCard() {
        // Returns early when no card is shown, so stopTimer, the mode switches and detach can all
        // call this without undoing anything twice.
        if (!isBroadcastCardVisible) return
        isBroadcastCardVisible = false
        // The card binding stays attached to the container but is hidden, and showBroadcastCard
        // reuses it later.
        broadcastCardContainer?.isVisible = false
        releaseBroadcastCardImages()
        (contentLayout as? ConstraintLayout)?.let { layout ->
            defaultMobileConstraints?.applyTo(layout)
        }
        if (defaultTimerTextSize > 0f) {
            timerTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTimerTextSize)
        }
        (playButton as? ImageView)?.apply {
            background = defaultPlayButtonBackground
            setImageDrawable(defaultPlayButtonDrawable)
            setPadding(
                defaultPlayButtonPadding[0],
                defaultPlayButtonPadding[1],
                defaultPlayButtonPadding[2],
                defaultPlayButtonPadding[3],
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching stops the countdown, so the next-item listener cannot fire for a view that is
        // off screen.
        timer.stop()
        resetBroadcastCard()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Card sizes depend on this view's own width and height, so they are recalculated on every
        // resize while the card shows.
        if (isBroadcastCardVisible) {
            updateBroadcastCardLayout()
        }
    }

    /**
     * Fits the card in a 16:9 box. A non-ConstraintLayout layout takes the container's width. A
     * ConstraintLayout layout sizes the card from the space left under the title and rewires the
     * constraints around it.
     */
    fun updateBroadcastCardLayout() {
        val container = broadcastCardContainer ?: return
        val layout = contentLayout as? ConstraintLayout ?: run {
            val fallbackMobileCardWidth = context.dip(360)
            // Before the first measure the container width is 0, so the fallback width dip(360) is
            // used.
            val targetCardWidth = container.width.takeIf { it > 0 } ?: fallbackMobileCardWidth
            // The height follows 16:9: a width of 640 px gives a height of 360 px.
            val cardHeight = (targetCardWidth * 9f / 16f).roundToInt()
            if (container.layoutParams.height != cardHeight) {
                container.layoutParams = container.layoutParams.apply { height = cardHeight }
            }
            layoutBroadcastCardContent(
                width = targetCardWidth,
                height = cardHeight,
                isTablet = true,
            )
            return
        }

        // Falls back to the screen width and to dip(230) before this view is measured.
        val parentWidth = width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val parentHeight = height.takeIf { it > 0 } ?: context.dip(230)
        // Parents shorter than dip(280) get a 12sp title and a smaller preferred card.
        val isShorterThanPreview = parentHeight < context.dip(280)
        timerTextView?.let { timer ->
            if (isShorterThanPreview) {
                timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            } else {
                timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTimerTextSize)
            }
            val timerHorizontalInsets = context.dip(112)
            val measuredWidth = (parentWidth - timerHorizontalInsets).coerceAtLeast(context.dip(80))
            // The line count is estimated from the text width over the available width, then
            // clamped to 1..2. Example: 900 px of text over 600 px gives ceil(1.5) = 2 lines.
            val timerLines = ceil(timer.paint.measureText(timer.text.toString()) / measuredWidth)
                .toInt()
                .coerceIn(1, 2)
            timer.maxLines = timerLines
            val timerHeight = ceil(timer.paint.fontSpacing * timerLines).toInt()
            val playButtonSize = context.dip(48)
            val videoTopY = timerHeight + context.dip(20)
            // The video area height is never less than dip(36), even when the title fills the
            // parent.
            val availableVideoHeight = (parentHeight - videoTopY).coerceAtLeast(context.dip(36))
            // This is the widest 16:9 card that fits the height: 400 px of height allows 711 px of
            // width.
            val widthForAvailableHeight = (availableVideoHeight * 16f / 9f).roundToInt()
            // The card width is the smallest of three values: the preferred width, the parent
            // width minus dip(32), and the width the height allows. It is never below 1 px.
            val targetCardWidth = min(
                context.dip(
                    if (resources.getBoolean(R.bool.isTablet)) {
                        360
                    } else if (isShorterThanPreview) {
                        220
                    } else {
                        320
                    }
                ),
                min(parentWidth - context.dip(32), widthForAvailableHeight),
            ).coerceAtLeast(1)
            val cardHeight = (targetCardWidth * 9f / 16f).roundToInt()
            layoutBroadcastCardContent(
                width = targetCardWidth,
                height = cardHeight,
                isTablet = false,
            )

            // The edits work on a copy of the current constraints and take effect only through
            // applyTo below.
            val constraints = ConstraintSet().apply {
                clone(layout)
                getConstraint(container.id).layout.mWidth = targetCardWidth
                getConstraint(container.id).layout.mHeight = cardHeight
                connect(timer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, context.dip(4))
                connect(timer.id, ConstraintSet.BOTTOM, container.id, ConstraintSet.TOP, context.dip(4))
                connect(timer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, context.dip(56))
                connect(timer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, context.dip(56))
                // The title and the card form a packed vertical chain, so they stay together and
                // are centered as a group.
                getConstraint(timer.id).layout.verticalChainStyle = ConstraintSet.CHAIN_PACKED
                connect(container.id, ConstraintSet.TOP, timer.id, ConstraintSet.BOTTOM, context.dip(4))
                connect(container.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, context.dip(4))
                // The progress ring is centered over the card at the play button's size, and the
                // play button is centered on the ring.
                connect(R.id.progressBar, ConstraintSet.TOP, container.id, ConstraintSet.TOP)
                connect(R.id.progressBar, ConstraintSet.BOTTOM, container.id, ConstraintSet.BOTTOM)
                connect(R.id.progressBar, ConstraintSet.START, container.id, ConstraintSet.START)
                connect(R.id.progressBar, ConstraintSet.END, container.id, ConstraintSet.END)
                getConstraint(R.id.progressBar).layout.mWidth = playButtonSize
                getConstraint(R.id.progressBar).layout.mHeight = playButtonSize
                getConstraint(R.id.playButton).layout.mWidth = context.dip(48)
                getConstraint(R.id.playButton).layout.mHeight = context.dip(48)
                connect(R.id.playButton, ConstraintSet.TOP, R.id.progressBar, ConstraintSet.TOP)
                connect(R.id.playButton, ConstraintSet.BOTTOM, R.id.progressBar, ConstraintSet.BOTTOM)
                connect(R.id.playButton, ConstraintSet.START, R.id.progressBar, ConstraintSet.START)
                connect(R.id.playButton, ConstraintSet.END, R.id.progressBar, ConstraintSet.END)
            }
            constraints.applyTo(layout)
        }
    }

    fun releaseBroadcastCardImages() {
        // The five card image views get their loads disposed and their drawables cleared, so old
        // images do not show when the card is bound again.
        broadcastCardBinder?.recycle()
        broadcastCardBinding?.let { binding ->
            listOf(
                binding.backgroundImageView,
                binding.member1LogoImageView,
                binding.member2LogoImageView,
                binding.upcomingMember1LogoImageView,
                binding.upcomingMember2LogoImageView,
            ).forEach { imageView ->
                imageView.dispose()
                imageView.setImageDrawable(null)
            }
        }
    }

    /**
     * Lays out the card at a fixed base size, then expresses every requested size in that base
     * space by dividing by scale. isTablet chooses sp-based text, fixed logos and the
     * score-dependent center width.
     */
    fun layoutBroadcastCardContent(
        width: Int,
        height: Int,
        isTablet: Boolean,
    ) {
        val binding = broadcastCardBinding ?: return
        val sportCard = binding.root
        val timePeriod = binding.timeTextView
        val statusLayout = binding.statusLayout
        val teamsLayout = binding.teamsLayout
        val singleNameTextView = binding.singleNameTextView
        val eventNameTextView = binding.eventNameTextView
        val teamNameTextViews = listOf(binding.team1TextView, binding.team2TextView)

        // The base is the card dimension at 16:9, and scale is the target width over it. A base of
        // 320 and a width of 480 gives scale 1.5.
        val baseWidth = resources.getDimensionPixelSize(R.dimen.sport_broadcast_card_width)
        val baseHeight = (baseWidth * 9f / 16f).roundToInt()
        val scale = width.toFloat() / baseWidth
        binding.rootLayout.layoutParams = binding.rootLayout.layoutParams.apply {
            this.width = baseWidth
            this.height = baseHeight
        }
        sportCard.layoutParams = sportCard.layoutParams.apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        sportCard.scaleContentToWidth(baseWidth, baseHeight)
        broadcastCardBinding?.let { binding ->
            if (scale > 0f) {
                binding.eventNameTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_event_text_size, spSize = 8f)
                binding.upcomingEventNameTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_event_text_size, spSize = 8f)
                binding.team1TextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_team_text_size, spSize = 13f)
                binding.team2TextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_team_text_size, spSize = 13f)
                binding.upcomingMember1TextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_team_text_size, spSize = 13f)
                binding.upcomingMember2TextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_team_text_size, spSize = 13f)
                binding.singleNameTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_single_text_size, spSize = 15f)
                binding.timeTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_status_text_size, spSize = 11f)
                binding.upcomingTimeTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_status_text_size, spSize = 10f)
                binding.centerLabelTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_center_label_text_size, spSize = 8f)
                binding.centerTextView.useSportTextSize(scale, isTablet, R.dimen.sport_broadcast_center_text_size, spSize = 17f)
            }
        }

        val horizontalPadding = context.dip(16)
        val topPadding = (if (isTablet) context.dip(12) else context.dip(8))
        val bodySpacing = context.dip(6)
        val eventHeight = ceil(eventNameTextView.lineHeight * scale).toInt()
        val statusHeight = ceil(timePeriod.lineHeight * scale).toInt()
        // Measured in target pixels: the body starts below the top padding, the event line and one
        // spacing, and it keeps space at the bottom for the status line. It is never shorter than
        // dip(32).
        val bodyTop = topPadding + eventHeight + bodySpacing
        val bodyHeight = (height - bodyTop - topPadding - statusHeight - bodySpacing)
            .coerceAtLeast(context.dip(32))

        (eventNameTextView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP
            // refSize turns target pixels into base pixels: a dip(16) of 16 px at scale 1.5
            // becomes 11.
            topMargin = topPadding.refSize(scale)
            leftMargin = horizontalPadding.refSize(scale)
            rightMargin = horizontalPadding.refSize(scale)
            eventNameTextView.layoutParams = this
        }

        (teamsLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = bodyHeight.refSize(scale)
            gravity = Gravity.TOP
            topMargin = bodyTop.refSize(scale)
            leftMargin = horizontalPadding.refSize(scale)
            rightMargin = horizontalPadding.refSize(scale)
            teamsLayout.layoutParams = this
        }

        (statusLayout.layoutParams as FrameLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            bottomMargin = topPadding.refSize(scale)
            leftMargin = horizontalPadding.refSize(scale)
            rightMargin = horizontalPadding.refSize(scale)
            statusLayout.layoutParams = this
        }

        val eventLineHeight = ceil(teamNameTextViews.maxOf { it.lineHeight } * scale).toInt()
        // Tablets use a fixed dip(88) logo. Other layouts scale the logo dimension to the target
        // size.
        val optionalLogoSize = if (isTablet) {
            context.dip(88)
        } else {
            (resources.getDimension(R.dimen.sport_broadcast_team_logo_size) * scale).roundToInt()
        }
        val minLogoSize = context.dip(20)
        val maxLogoByHeight = bodyHeight - eventLineHeight - bodySpacing
        val logoSize = min(
            optionalLogoSize,
            maxLogoByHeight.takeIf { it >= minLogoSize } ?: minLogoSize,
        )
        listOf(binding.member1LogoImageView, binding.member2LogoImageView).forEach { logoView ->
            logoView.layoutParams = logoView.layoutParams.apply {
                this.width = logoSize.refSize(scale)
                this.height = logoSize.refSize(scale)
            }
        }
        teamNameTextViews.forEach { teamName ->
            teamName.layoutParams = (teamName.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = bodySpacing.refSize(scale)
            }
        }

        // On tablets the center column width depends on whether the score is shown. Elsewhere it
        // is dip(48).
        val optionalCenterWidth = if (isTablet) {
            resources.getDimensionPixelSize(
                if (broadcastCardIsScoreShown) {
                    R.dimen.lb_sport_broadcast_center_width
                } else {
                    R.dimen.lb_sport_broadcast_center_hidden_width
                }
            )
        } else {
            context.dip(48)
        }
        binding.centerLayout.layoutParams = binding.centerLayout.layoutParams.apply {
            this.width = optionalCenterWidth.refSize(scale)
        }
        (singleNameTextView.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            topMargin = bodyTop.refSize(scale)
            leftMargin = horizontalPadding.refSize(scale)
            rightMargin = horizontalPadding.refSize(scale)
            singleNameTextView.layoutParams = this
        }
        // The single name is kept to one line so that it stays within the body area.
        singleNameTextView.maxLines = 1
    }

    private fun TextView.useSportTextSize(scale: Float, isTablet: Boolean, sizeResId: Int, spSize: Float) {
        // Autosize is switched off first; otherwise it would override the fixed size set below.
        if (TextViewCompat.getAutoSizeTextType(this) != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
        val targetPx = if (isTablet) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize, resources.displayMetrics)
        } else {
            resources.getDimension(sizeResId)
        }
        // The target size is divided by scale so it is expressed in base pixels. A 24 px target at
        // scale 1.5 is set as 16 px.
        val layoutSpSize = targetPx / scale
        // Changes of 0.1 px or less are skipped, which avoids resetting the text size on every
        // layout pass with the same size.
        if (abs(textSize - layoutSpSize) > 0.1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutSpSize)
        }
    }

    companion object {
        /**
         * Divides by scale and rounds, so 10 / 1.5 = 6.67 becomes 7. It is only called where scale
         * has come from a positive base width.
         */
        private fun Int.refSize(scale: Float): Int = (this / scale).roundToInt()
    }

}
