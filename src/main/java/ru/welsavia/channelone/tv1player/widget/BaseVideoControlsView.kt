/*
 * Base panel for video player controls that turns state changes and user input into calls on two
 * listeners. The show*State methods and hide keep a logical visibility flag and show or hide the
 * toolbar listener, while show, gone and release only change the View's own visibility. Touch
 * gestures (non-TV) and key events (TV) are reported to actionsListener as start, continue and
 * stop interactions. initialize runs from onFinishInflate and reads isTvPlayer, so the TV flag
 * must be set before inflation finishes for the focus setup to match.
 */
package ru.welsavia.channelone.tv1player.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.player.VideoPanel
import ru.welsavia.channelone.tv1player.util.Loggi
import kotlin.math.abs
import kotlin.math.max

@Suppress("Deprecation")
open class BaseVideoControlsView : RelativeLayout, VideoPanel {

    /**
     * Replaced through onActionsListenerChanged; until then every event goes to
     * VideoPanel.emptyActionsListener.
     */
    var actionsListener: VideoPanel.Actions = VideoPanel.emptyActionsListener

    /**
     * Logical shown state returned by isVisible(); it is separate from the View visibility that
     * show, gone and release change.
     */
    private var isVisible: Boolean = false

    /**
     * Chooses the input path: key handling when true, touch tracking and focus/click setup when
     * false.
     */
    var isTvPlayer = false

    var isEnabledRequestFocus = false

    /**
     * Readable by anyone but replaced only through setToolbarListener.
     */
    var valvoroPlayerToolbarListener = VideoPanel.emptyValvoroToolbarListener
        private set

    /**
     * Touch slop is read here, so it stays 0 until initialize runs; views built in code without
     * inflation must call it themselves.
     */
    open fun initialize() {
        if (!isTvPlayer) {
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    open fun setIsEnabledRequestFocus(isEnabled: Boolean) {
        isEnabledRequestFocus = isEnabled
    }

    open fun setIsTvPlayer(isTv: Boolean) {
        isTvPlayer = isTv
    }

    override fun hasSubtitles(hasSubtitles: Boolean) = Unit

    override fun setSubtitle(subtitle: Subtitle?) = Unit

    override fun setQualityButtonVisibility(visible: Boolean) = Unit

    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    open fun setSeekbarProgress(progress: Int) = Unit

    open fun setSeekbarMax(max: Int) = Unit

    override fun showEmptyState() {
        isVisible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showPlayState() {
        Loggi.d("showPlayState ${javaClass.simpleName}")
        isVisible = true
        valvoroPlayerToolbarListener.show()
    }

    override fun showPauseState() {
        isVisible = true
        valvoroPlayerToolbarListener.show()
    }

    final override fun showStopState() {
        isVisible = true
        valvoroPlayerToolbarListener.show()
    }

    /**
     * Unlike the show*State methods, this neither sets isVisible nor shows the toolbar.
     */
    final override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Counterpart of the show*State methods: it hides the toolbar but leaves the View visibility
     * unchanged.
     */
    override fun hide() {
        isVisible = false
        valvoroPlayerToolbarListener.hide()
    }

    final override fun gone() {
        visibility = View.GONE
    }

    override fun enable() {
        isEnabled = true
    }

    override fun disable() {
        isEnabled = false
    }

    /**
     * Same effect as gone.
     */
    final override fun release() {
        visibility = View.GONE
    }

    final override fun onActionsListenerChanged(listener: VideoPanel.Actions) {
        actionsListener = listener
    }

    final override fun isVisible() = isVisible

    /**
     * On touch devices a gesture counts as a click only while it stays within the touch slop
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isTvPlayer) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClick = true
                    // Raw screen coordinates keep the deltas correct even if the view moves during
                    // the gesture.
                    downX = ev.rawX
                    downY = ev.rawY

                    actionsListener.onStartInteractionWithPanel()
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = abs(downX - ev.rawX)
                    val deltaY = abs(downY - ev.rawY)
                    // Example: down at (100, 200), move to (104, 212), slop 8: max(4, 12) = 12 >=
                    // 8, so the gesture is no longer a click.
                    if (max(deltaX, deltaY) >= touchSlop) {
                        isClick = false
                    }
                }

                // Cancel also reports, so each started interaction is closed, with isClick still
                // true if the finger never left the slop.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    actionsListener.onStopInteractionWithPanel(isClick)
                }
            }
        }

        // Children still receive every event; the tracking above only observes.
        return super.dispatchTouchEvent(ev)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Fires for both key down and key up, before the view handles the event.
        if (isTvPlayer) actionsListener.onContinueInteractionWithPanel()
        return super.dispatchKeyEvent(event)
    }

    /**
     * A start is followed at once by a stop with isClick false, so a key press never counts as a
     * click.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (isTvPlayer) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                actionsListener.onStartInteractionWithPanel()
            }
            actionsListener.onStopInteractionWithPanel(false)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * initialize is deferred until after inflation so attributes and children exist.
     */
    final override fun onFinishInflate() {
        super.onFinishInflate()
        initialize()
    }

    override fun setToolbarListener(listener: ValvoroPlayerToolbarListener) {
        valvoroPlayerToolbarListener = listener
    }

    /**
     * Gesture origin, overwritten on every ACTION_DOWN.
     */
    private var downX = 0f
    private var downY = 0f
    private var isClick = false

    private var touchSlop: Float = 0f

    //region View.Constructors
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)
    //endregion
}
