/*
 * A player container that stacks a drag view above a content view and slides the drag view between
 * a full-width top position and a scaled-down minimized position at the bottom. onFinishInflate
 * finds both children and builds the ViewDragHelper, and measure, layout and touch handling all
 * rely on those lateinit fields. onMeasure and onLayout size and place the children for the
 * fullscreen, minimized and normal states, scaling the drag view when minimized. Touches pass
 * through onInterceptTouchEvent and onTouchEvent into the helper, while maximize and minimize
 * animate through smoothSlideTo and computeScroll and then notify the EventListener.
 */
package tv.beltenia.app.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.min
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip

class DraggableLayout(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs, 0) {
    var eventListener: EventListener? = null
    var isMinimized = false
    var isFullscreen = false
    var isInPictureInPictureMode = false
        set(value) {
            // Returning on an unchanged value avoids cancelling an ongoing drag and relayouting
            // for nothing.
            if (field == value) return
            field = value
            // The setter can run before onFinishInflate creates the helper, so the isInitialized
            // check keeps it from touching an unset lateinit.
            if (::viewDragHelper.isInitialized) {
                viewDragHelper.cancel()
            }
            if (value) {
                // Picture-in-picture shows the drag view unscaled
                if (::dragView.isInitialized) {
                    dragView.scaleX = 1f
                    dragView.scaleY = 1f
                }
            }
            // Relayout so onMeasure gives the drag view the full height and onLayout reapplies the
            // scale rule.
            requestLayout()
        }
    private val dragViewId: Int
    private val contentViewId: Int
    lateinit var dragView: View
    lateinit var contentView: View
    internal lateinit var viewDragHelper: ViewDragHelper
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Combined with isFullscreen and isMinimized in updateDraggingState to decide isEnabled.
     */
    private var isDraggingRequested = true
    /**
     * Set by onLayout when it skips a layout pass because the drag helper is not idle.
     */
    internal var pendingLayoutRequest = false
    private val viewDragHelperCallback: DraggableLayoutViewDragHelperCallbackClosure
    /**
     * Compared with the ACTION_UP x so a tap moving less than 10 px is told apart from a
     * horizontal drag.
     */
    private var lastTouchActionDownXPosition = 0f

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.DraggableLayout)) {
            // Styleable indices: 1 is the drag view id, 0 is the content view id
            dragViewId = getResourceId(1, -1)
            // The content view falls back to R.id.contentLayout, while the drag view id falls back
            // to -1.
            contentViewId = getResourceId(0, R.id.contentLayout)
            recycle()
        }

        // Only the callback exists after init; the helper that uses it is built in
        // onFinishInflate.
        viewDragHelperCallback = DraggableLayoutViewDragHelperCallbackClosure(this, context)
    }

    /**
     * Exact pixel equality, so this is true only once the drag view sits flush with the edge.
     */
    internal fun isDragViewAtBottom(): Boolean = dragView.bottom == height

    internal fun isDragViewAtRight(): Boolean = dragView.right == width

    override fun computeScroll() {
        if (isInEditMode) return

        // Each frame advances the animation started by smoothSlideTo and reposts until settling
        // reports it is done.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Moves the parent-local touch point to screen space and tests it against the view's screen
     * origin, with its size multiplied by its scale; a 1080 px wide view at scaleX 0.5 is hit only
     * across 540 px.
     */
    private fun isViewHit(view: View, sx: Int, sy: Int): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)

        val parentLocation = IntArray(2)
        this.getLocationOnScreen(parentLocation)

        val screenX = parentLocation[0] + sx
        val screenY = parentLocation[1] + sy
        return (screenX >= viewLocation[0]) &&
            (screenX < viewLocation[0] + view.width.toFloat() * view.scaleX) &&
            (screenY >= viewLocation[1]) &&
            (screenY < viewLocation[1] + view.height.toFloat() * view.scaleY)
    }

    fun maximize() {
        isMinimized = false
        // isMinimized is set first so isEnabled reflects the new state.
        updateDraggingState()
        contentView.y = dragView.measuredHeight.toFloat()
        contentView.alpha = 1f
        // Offset 0 gives x = 0 and y = paddingTop, the top position.
        smoothSlideTo(0f)
        eventListener?.onLayoutMaximized()
    }

    fun minimize() {
        isMinimized = true
        updateDraggingState()
        // Offset 1 puts the drag view at y = paddingTop + height - dragView.height, e.g. 1313 for
        // a 1920 px layout with a 607 px drag view.
        smoothSlideTo(1f)
        eventListener?.onLayoutMinimized()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The size of the root changed. Cancel any existing gestures.
        viewDragHelper.abort()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return

        dragView = findViewById(dragViewId)
        contentView = findViewById(contentViewId)

        viewDragHelper = ViewDragHelper.create(this, viewDragHelperCallback)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        val action = ev.actionMasked
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val actionIndex = ev.actionIndex
                activePointerId = ev.getPointerId(actionIndex)
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                viewDragHelper.cancel()
                return false
            }
        }
        val interceptForDrag = viewDragHelper.shouldInterceptTouchEvent(ev)
        val interceptForTap = viewDragHelper.isViewUnder(dragView, ev.x.toInt(), ev.y.toInt())

        // Intercepts only over the drag view, and then either when the helper starts a drag or
        // when minimized, so taps on the minimized view reach onTouchEvent instead of its
        // children.
        return (interceptForDrag || isMinimized) && interceptForTap
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Laying out mid-drag would snap the drag view back to its state position, so the pass is
        // skipped and recorded.
        if (viewDragHelper.viewDragState != ViewDragHelper.STATE_IDLE) {
            pendingLayoutRequest = true
            return
        }

        // Layout all child views
        if (isFullscreen) {
            // Fullscreen: the drag view fills the bounds and the content view is pushed below the
            // bottom edge.
            dragView.layout(
                l,
                t,
                r,
                b
            )

            contentView.layout(
                l,
                b,
                r,
                b + contentView.measuredHeight
            )
        } else  if (isMinimized) {
            // Minimized: the drag view's bottom meets the layout's bottom and the content view
            // sits below it.
            dragView.layout(
                l,
                b - dragView.measuredHeight,
                r,
                b
            )

            contentView.layout(
                l,
                b,
                r,
                b + contentView.measuredHeight
            )
        } else {
            // Normal: the drag view spans the top and the content view fills the rest beneath it.
            dragView.layout(
                l,
                t,
                r,
                dragView.measuredHeight
            )

            contentView.layout(
                l,
                dragView.measuredHeight,
                r,
                b
            )

            contentView.y = dragView.measuredHeight.toFloat()
            contentView.alpha = 1f
        }

        // For 1080x1920 bounds minimizedSize is 540, giving scaleX 540/1080 = 0.5 and scaleY
        // 540/607/1.7777778 ≈ 0.5 for a 607 px drag view.
        val minimizedSize = min(r, b) / 2f
        val scaleX = minimizedSize / dragView.measuredWidth
        val scaleY = minimizedSize / dragView.measuredHeight / 1.7777778f

        dragView.scaleX = if(isMinimized && !isInPictureInPictureMode) scaleX else 1f
        dragView.scaleY = if(isMinimized && !isInPictureInPictureMode) scaleY else 1f
        // The pivot sits 30 px from the right and dip(20) from the bottom, so scaling shrinks the
        // view toward that corner.
        dragView.pivotX = (dragView.width - 30).toFloat()
        dragView.pivotY = (dragView.height - context.dip(20)).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // For a 1080x1920 spec this is 1080 / 1.7777778 = 607, so the content view gets 1313;
        // fullscreen or picture-in-picture gives the drag view the whole height and the content
        // view 0.
        val minimizedViewHeight = (min(width, height) / 1.7777778f).toInt()

        val dragViewHeight = if (!isFullscreen && !isInPictureInPictureMode) minimizedViewHeight else height
        val contentViewHeight = if (!isFullscreen && !isInPictureInPictureMode) height - minimizedViewHeight else 0

        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val dargViewHeightSpec = MeasureSpec.makeMeasureSpec(dragViewHeight, MeasureSpec.EXACTLY)
        dragView.measure(widthSpec, dargViewHeightSpec)

        val contentViewSpec = MeasureSpec.makeMeasureSpec(contentViewHeight, MeasureSpec.EXACTLY)
        contentView.measure(widthSpec, contentViewSpec)

        setMeasuredDimension(width, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        val action = ev.actionMasked
        if (action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
            activePointerId = ev.getPointerId(ev.actionMasked)
        }

        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
            return false
        }

        // The helper sees every event first, before the checks below can return early.
        viewDragHelper.processTouchEvent(ev)

        val isHeaderOut = dragView.left >= width
        val isViewClosed = dragView.right <= 0

        // Once the drag view is fully off either side horizontally, the touch is not consumed.
        if (isHeaderOut || isViewClosed) {
            return false
        }

        val isHeaderTouched = isViewHit(dragView, ev.x.toInt(), ev.y.toInt())
        val isContentTouched = isViewHit(contentView, ev.x.toInt(), ev.y.toInt())

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> lastTouchActionDownXPosition = ev.x
            MotionEvent.ACTION_UP -> {
                // A near-stationary tap on the minimized drag view restores the full layout.
                if(abs(ev.x - lastTouchActionDownXPosition) < 10f && ev.action != MotionEvent.ACTION_MOVE && isHeaderTouched && isMinimized) {
                    maximize()
                }
            }
        }

        // Children of the drag view get real events only while it sits at the top; otherwise they
        // get a synthesized ACTION_CANCEL so they drop any gesture in progress.
        when(dragView.top) {
            0 -> dragView.dispatchTouchEvent(ev)
            else -> {
                val event = MotionEvent.obtain(
                    ev.downTime,
                    ev.eventTime,
                    MotionEvent.ACTION_CANCEL,
                    ev.x,
                    ev.y,
                    ev.metaState
                )
                dragView.dispatchTouchEvent(event)
            }
        }

        // The event is consumed when it lands on either child, using their scaled screen bounds.
        return isHeaderTouched || isContentTouched
    }

    fun setDraggingEnabled(enabled: Boolean) {
        isDraggingRequested = enabled
        updateDraggingState()
    }

    fun setIsFullscreen(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
        // Drops any drag in progress; no relayout is requested here.
        viewDragHelper.cancel()
        updateDraggingState()
    }

    fun smoothSlideTo(slideOffset: Float) {
        val topBound = paddingTop
        val x = ((width - dragView.width) * slideOffset).toInt()
        val y = (topBound + slideOffset * (height - dragView.height)).toInt()

        if (viewDragHelper.smoothSlideViewTo(dragView, x, y)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun updateDraggingState() {
        // Enabled only when requested and either not fullscreen or minimized; fullscreen and
        // maximized disables it, so both touch methods return false.
        isEnabled = isDraggingRequested && (!isFullscreen || isMinimized)
    }

    /**
     * Of these callbacks, this class itself calls only onLayoutMinimized and onLayoutMaximized.
     */
    interface EventListener {
        fun onLayoutMinimized()
        fun onLayoutMaximized()
        fun onLayoutClosed()
        fun onSliding()
    }
}
