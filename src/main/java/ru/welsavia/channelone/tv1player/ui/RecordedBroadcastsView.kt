/*
 * A horizontal strip of recorded programs with a date title, a collapse button and two hidden
 * messages about expired viewing rights, all laid out in code inside a ConstraintLayout.
 * setPrograms fills the list while the view is hidden and scrolls to the last program; scroll
 * callbacks keep the title on the date of the visible items. D-pad keys move focus across the list
 * in steps that grow while the key is held. Because the target item may not be bound yet,
 * pendingFocusRequest keeps the wanted position until a scroll-idle callback or a child attach
 * delivers focus. switchOrientation rebuilds the item spacing and the list's vertical constraints
 * for portrait or other orientations.
 */
package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.UNSET
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import ru.welsavia.channelone.tv1player.R.styleable
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.ui.listeners.VisibilityChangeListener
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.util.hide
import ru.welsavia.channelone.tv1player.util.isAndroidTV
import ru.welsavia.channelone.tv1player.util.show
import tv.beltenia.app.R

class RecordedBroadcastsView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
    private val defStyleRes: Int = R.style.vtv_recorded_broadcasts_view
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Gap between items, in pixels, read by getAttributes and passed to the item decoration that
     * switchOrientation builds.
     */
    private var itemSpacing: Int = 0
    /**
     * Spacing for the first item, in pixels, also read by getAttributes and used only when
     * building the item decoration.
     */
    private var firstItemSpacing: Int = 0
    /**
     * Title size in pixels, since both large text views apply it with COMPLEX_UNIT_PX.
     */
    private var titleTextSize: Float = 0f

    /**
     * Formats a date as the day number followed by the full month name in the Russian locale;
     * setTitle may prefix it with a day label.
     */
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("d MMMM", Locale("ru", "RU"))
    private val vodDisableMessageTextViewSmall: TextView
    private val button: ConstraintLayout
    private val titleTextView: TextView
    private val vodDisableMessageTextViewBig: TextView
    private val programsList: RecyclerView
    private val layoutManager: LinearLayoutManager
    private var visibilityChangeListener: VisibilityChangeListener? = null
    private val adapter: ProgramsListAdapter = ProgramsListAdapter()
    /**
     * Adapter position that should receive focus once its view is bound; -1 means no request is
     * pending.
     */
    private var pendingFocusRequest: Int = -1
    /**
     * The decoration currently attached to the list, kept so switchOrientation can remove it
     * before adding a new one.
     */
    private var itemDecoration: ItemSpacingDecoration? = null

    init {
        // Attributes are read first so titleTextSize holds the styled value before the title views
        // below use it.
        getAttributes()

        // Children may draw outside this view's bounds and its padding.
        clipToPadding = false
        clipChildren = false

        val resources = context.resources

        // The button is inflated without attaching so that it can get a generated id, which the
        // ConstraintSet needs, before addView.
        button = LayoutInflater.from(context)
            .inflate(R.layout.collapse_button_view, this, false) as ConstraintLayout
        button.id = generateViewId()
        addView(button)
        // The button stays out of focus traversal until DPAD_DOWN makes it focusable in
        // dispatchKeyEvent.
        button.isFocusable = false

        titleTextView = TextView(context)
        titleTextView.id = generateViewId()
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        titleTextView.setTextColor(context.resources.getColor(android.R.color.white))
        titleTextView.setTypeface(null, Typeface.BOLD)

        vodDisableMessageTextViewBig = TextView(context)
        vodDisableMessageTextViewBig.id = generateViewId()
        vodDisableMessageTextViewBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        vodDisableMessageTextViewBig.setTextColor(context.resources.getColor(android.R.color.white))
        vodDisableMessageTextViewBig.setTypeface(null, Typeface.BOLD)
        vodDisableMessageTextViewBig.text = "У передачи истекли\nправа для просмотра в записи"
        vodDisableMessageTextViewBig.visibility = GONE

        // The small message uses setTextSize with one argument, so 16 is read as scaled pixels,
        // not as raw pixels.
        vodDisableMessageTextViewSmall = TextView(context)
        vodDisableMessageTextViewSmall.id = generateViewId()
        vodDisableMessageTextViewSmall.setTextSize(16f)
        vodDisableMessageTextViewSmall.setTextColor(context.resources.getColor(android.R.color.white))
        vodDisableMessageTextViewSmall.text = "Выберите другую или включите прямой эфир"
        vodDisableMessageTextViewSmall.visibility = GONE

        addView(titleTextView, LayoutParams())
        val params = LayoutParams()
        vodDisableMessageTextViewBig.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        addView(vodDisableMessageTextViewBig, params)
        addView(vodDisableMessageTextViewSmall)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        programsList = RecyclerView(context)
        programsList.id = generateViewId()
        programsList.adapter = adapter
        programsList.layoutManager = layoutManager
        programsList.clipToPadding = false
        programsList.clipChildren = false
        // The decoration added here lasts only until switchOrientation a few lines below replaces
        // it with one built from the styled spacing values.
        if (context.isAndroidTV()) {
            programsList.addItemDecoration(
                ItemSpacingDecoration(
                    context,
                    20,
                    17
                ).also { itemDecoration = it }
            )
        } else {
            programsList.addItemDecoration(
                ItemSpacingDecoration(
                    context,
                    14
                ).also { itemDecoration = it }
            )
        }
        // The list gets focus only when none of its items takes it.
        programsList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Runs before the list is added as a child, so the cloned set has no entry for the list
        // yet; switchOrientation checks containsKey for this case.
        switchOrientation(resources.configuration)

        programsList.layoutParams = LayoutParams()
        addView(programsList)

        programsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Focus is delivered only once scrolling stops, because before that the target
                // item may still be unbound.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pendingFocusRequest != -1) {
                        val holder = programsList.findViewHolderForAdapterPosition(pendingFocusRequest)
                        if (holder != null) {
                            holder.itemView.requestFocus()
                            pendingFocusRequest = -1
                        } else {
                            // If the item is still unbound, the focus request is retried on the
                            // next message-loop pass; pendingFocusRequest stays set, so the attach
                            // listener can also deliver it.
                            programsList.post {
                                programsList.findViewHolderForAdapterPosition(pendingFocusRequest)
                                    ?.itemView?.requestFocus()
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Both lookups return NO_POSITION (-1) while nothing is laid out, and that case is
                // skipped by the check below.
                val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
                if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                    val visibleDates = mutableSetOf<String>()
                    // Collects the date of every visible program, inclusive of both ends; for
                    // example, positions 4 to 7 where all start on the same day give a set of one
                    // date.
                    for (i in firstVisible..lastVisible) {
                        val program = adapter.programs[i]
                        visibleDates.add(TimeUtils.extractDateIso8601(program.start_dt_iso8601))
                    }
                    // The title changes only when every visible item falls on one date; while
                    // items from two days are in view the current title is kept.
                    if (visibleDates.size == 1) {
                        val date = visibleDates.first()
                        if (titleTextView.text != date) {
                            setTitle(date)
                        }
                    }
                }
            }
        })

        // Covers the case where the scroll brings the target item into the window before the idle
        // callback: the first attached view at the pending position takes focus and the request is
        // cleared.
        programsList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (pendingFocusRequest != -1) {
                    val adapterPosition = programsList.getChildAdapterPosition(view)
                    if (adapterPosition == pendingFocusRequest) {
                        view.requestFocus()
                        pendingFocusRequest = -1
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })

        // Two vertical margins are converted from dp to pixels: 16dp above the list in portrait
        // and 25dp under the title.
        val topBottomMarginDp = 16f
        val topBottomMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            topBottomMarginDp,
            context.resources.displayMetrics
        ).toInt()
        val buttonYMarginDp = 25f
        val buttonYMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            buttonYMarginDp,
            context.resources.displayMetrics
        ).toInt()
        // Starts from the current constraints of every child and adds the full layout; it is
        // applied at the end of init, after switchOrientation has already run once.
        ConstraintSet().apply {
            clone(this@RecordedBroadcastsView)
            connect(titleTextView.id, START, PARENT_ID, START)
            connect(titleTextView.id, END, PARENT_ID, END)
            connect(titleTextView.id, TOP, PARENT_ID, TOP)
            // The title sits between the top of the parent and the top of the list; the vertical
            // bias of 1 pushes it down against the list, 25dp above it.
            connect(titleTextView.id, BOTTOM, programsList.id, TOP)
            setMargin(titleTextView.id, BOTTOM, buttonYMarginPx)
            val horizontalMarginDp = 22f
            val horizontalMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                horizontalMarginDp,
                context.resources.displayMetrics
            ).toInt()
            get(titleTextView.id).layout.verticalBias = 1f

            connect(vodDisableMessageTextViewSmall.id, START, PARENT_ID, START)
            connect(vodDisableMessageTextViewSmall.id, END, PARENT_ID, END)
            connect(vodDisableMessageTextViewSmall.id, BOTTOM, programsList.id, TOP)
            // Despite its name, the 22dp value is used here as the bottom gap between the small
            // message and the list.
            setMargin(vodDisableMessageTextViewSmall.id, BOTTOM, horizontalMarginPx)

            connect(vodDisableMessageTextViewBig.id, START, PARENT_ID, START)
            connect(vodDisableMessageTextViewBig.id, END, PARENT_ID, END)
            // The big message is chained above the small one, so both appear stacked over the
            // list.
            connect(vodDisableMessageTextViewBig.id, BOTTOM, vodDisableMessageTextViewSmall.id, TOP)

            connect(programsList.id, TOP, PARENT_ID, TOP)
            connect(programsList.id, START, PARENT_ID, START)
            connect(programsList.id, END, PARENT_ID, END)
            // In portrait the list hangs from the top with a 16dp margin; otherwise it is
            // stretched between parent top and bottom.
            if (context.resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                setMargin(programsList.id, TOP, topBottomMarginPx)
            } else {
                connect(programsList.id, BOTTOM, PARENT_ID, BOTTOM)
            }
            // The button is centred horizontally at the bottom in both branches; only the bottom
            // margin differs, 66dp on Android TV and 9dp elsewhere.
            if (context.isAndroidTV()) {
                connect(button.id, START, PARENT_ID, START)
                connect(button.id, END, PARENT_ID, END)
                connect(button.id, BOTTOM, PARENT_ID, BOTTOM)
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    66f,
                    context.resources.displayMetrics
                ).toInt()
                setMargin(button.id, BOTTOM, margin)
            } else {
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    9f,
                    context.resources.displayMetrics
                ).toInt()
                connect(button.id, BOTTOM, PARENT_ID, BOTTOM)
                setMargin(button.id, BOTTOM, margin)
                connect(button.id, START, PARENT_ID, START)
                connect(button.id, END, PARENT_ID, END)
            }
        }.applyTo(this)

        // Clicking the button hands focus to the list through selectFirstElement.
        button.setOnClickListener {
            selectFirstElement()
        }
    }

    /**
     * Reads the three dimensions from the styled attributes by raw index, falling back to
     * dimension resources when an attribute is absent; the typed array is recycled once read.
     */
    private fun getAttributes() {
        context.obtainStyledAttributes(
            attrs,
            styleable.RecordedBroadcastsView,
            defStyleAttr,
            defStyleRes
        ).apply {
            itemSpacing = getDimensionPixelSize(
                2,
                resources.getDimensionPixelSize(R.dimen.vod_item_spacing)
            )
            firstItemSpacing = getDimensionPixelSize(
                1,
                resources.getDimensionPixelSize(R.dimen.vod_first_item_spacing)
            )
            titleTextSize = getDimension(
                3,
                resources.getDimension(R.dimen.vod_title_text_size)
            )
            recycle()
        }
    }

    /**
     * Turns a date string parsed as yyyy-MM-dd into the title, prefixing it with a today or
     * yesterday label when it matches one of those days.
     */
    private fun setTitle(date: String) {
        val parsedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)
        val now = Calendar.getInstance()
        val todayCalendar = now.clone() as Calendar
        // Yesterday is found by subtracting a day, which also rolls over the year: on 1 January it
        // gives 31 December of the previous year, so the YEAR and DAY_OF_YEAR comparison below
        // still matches.
        val yesterdayCalendar = (now.clone() as Calendar).apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }
        // If parsing yields null, this calendar keeps the current time; the title is then cleared
        // further down, so that isToday value is never shown.
        val calendar = Calendar.getInstance().apply {
            if (parsedDate != null) {
                time = parsedDate
            }
        }
        val isToday = todayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
        val isYesterday = yesterdayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
        val title =
            if (parsedDate != null) dateFormatter.format(parsedDate).let { if (isToday) "Сегодня, $it" else if (isYesterday) "Вчера, $it" else it } else ""
        this.titleTextView.text = title
    }

    /**
     * Handles D-pad presses itself and consumes them; key releases and other keys go to the
     * default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val focusedChild = programsList.findFocus()
            // Despite the name, this holds the item count and serves as the upper bound; the last
            // valid index is one less.
            val selectedItemPosition = programsList.adapter?.itemCount ?: 0
            // If the position lookup throws, the stack trace is printed and the event falls back
            // to the default dispatch without any focus handling.
            val selectedIndex = try {
                programsList.getChildAdapterPosition(focusedChild)
            } catch (e: Exception) {
                e.printStackTrace()
                return super.dispatchKeyEvent(event)
            }
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // DPAD_DOWN always moves focus to the collapse button, making it focusable
                    // first.
                    button.isFocusable = true
                    button.requestFocus()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // DPAD_UP takes the button out of focus traversal again and returns focus to
                    // the list.
                    button.isFocusable = false
                    selectFirstElement()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // With nothing in the list focused, RIGHT only focuses the list, and only if
                    // it has items; the event is consumed either way.
                    if (focusedChild == null) {
                        if ((programsList.adapter?.itemCount ?: 0) > 0) {
                            selectFirstElement()
                        }
                        return true
                    }
                    // The step grows while the key is held; only single steps scroll smoothly
                    val newIndex: Int
                    val smoothScroll: Boolean
                    when {
                        event.repeatCount < 5 -> {
                            // Worked case: focused index 10, 12 items and repeatCount 7 give
                            // min(13, 11) = 11, a jump of three clamped to the last index.
                            newIndex = min(selectedIndex + 1, selectedItemPosition - 1)
                            smoothScroll = true
                        }
                        event.repeatCount < 15 -> {
                            newIndex = min(selectedIndex + 3, selectedItemPosition - 1)
                            smoothScroll = false
                        }
                        event.repeatCount < 30 -> {
                            newIndex = min(selectedIndex + 7, selectedItemPosition - 1)
                            smoothScroll = false
                        }
                        else -> {
                            newIndex = min(selectedIndex + 15, selectedItemPosition - 1)
                            smoothScroll = false
                        }
                    }
                    if (newIndex <= selectedItemPosition - 1) {
                        if (smoothScroll) {
                            programsList.smoothScrollToPosition(newIndex)
                        } else {
                            programsList.scrollToPosition(newIndex)
                        }
                        // The position is recorded before the holder lookup, so if the item is not
                        // bound yet the scroll-idle or attach listeners give it focus later.
                        pendingFocusRequest = newIndex
                        val holder = programsList.findViewHolderForAdapterPosition(newIndex)
                        holder?.itemView?.requestFocus()
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    when {
                        // With nothing focused, LEFT scrolls smoothly to position 0 and asks for
                        // focus there, not one step left.
                        focusedChild == null -> {
                            val itemCount = programsList.adapter?.itemCount ?: 0
                            if (itemCount > 0) {
                                val firstPosition = 0
                                programsList.smoothScrollToPosition(firstPosition)
                                pendingFocusRequest = firstPosition
                                val holder = programsList.findViewHolderForAdapterPosition(firstPosition)
                                holder?.itemView?.requestFocus()
                            }
                            return true
                        }
                        else -> {
                            // Same step ladder as DPAD_RIGHT, clamped at 0: focused index 2 with
                            // repeatCount 20 gives max(-5, 0) = 0.
                            val newPosition: Int
                            val smoothScroll: Boolean
                            when {
                                event.repeatCount < 5 -> {
                                    newPosition = max(selectedIndex - 1, 0)
                                    smoothScroll = true
                                }
                                event.repeatCount < 15 -> {
                                    newPosition = max(selectedIndex - 3, 0)
                                    smoothScroll = false
                                }
                                event.repeatCount < 30 -> {
                                    newPosition = max(selectedIndex - 7, 0)
                                    smoothScroll = false
                                }
                                else -> {
                                    newPosition = max(selectedIndex - 15, 0)
                                    smoothScroll = false
                                }
                            }
                            if (newPosition >= 0) {
                                if (smoothScroll) {
                                    programsList.smoothScrollToPosition(newPosition)
                                } else {
                                    programsList.scrollToPosition(newPosition)
                                }
                                // As with DPAD_RIGHT, the request stays pending so focus lands
                                // once the item is bound.
                                pendingFocusRequest = newPosition
                                val holder = programsList.findViewHolderForAdapterPosition(newPosition)
                                holder?.itemView?.requestFocus()
                            }
                        }
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only non-TV devices get their layout rebuilt when the configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (!context.isAndroidTV()) {
            switchOrientation(newConfig)
        }
    }

    /**
     * Hides both expired-rights messages and brings back the button and, outside portrait, the
     * title, matching switchOrientation, which hides the title in portrait.
     */
    fun releaseProgramIsDisabled() {
        vodDisableMessageTextViewBig.hide()
        vodDisableMessageTextViewSmall.hide()
        if (context.resources.configuration.orientation != ORIENTATION_PORTRAIT) {
            titleTextView.show()
        }
        button.show()
    }

    /**
     * Despite the name, targets the last adapter position, where setPrograms also scrolls; with an
     * empty or missing adapter, position is -1 and nothing happens.
     */
    fun selectFirstElement() {
        val position = programsList.adapter?.itemCount?.minus(1) ?: (-1)

        if (position >= 0) {
            pendingFocusRequest = position
            // Jumps without animation, so the holder may be bound right away; otherwise the
            // pending request set above gives it focus.
            programsList.scrollToPosition(position)

            val holder = programsList.findViewHolderForAdapterPosition(position)
            holder?.itemView?.requestFocus()
        }
    }

    /**
     * Replaces the whole list only while this view is not VISIBLE; calls made while it is shown
     * are ignored.
     */
    fun setPrograms(programs: List<Program>) {
        if (visibility == VISIBLE) {
            return
        }
        adapter.programs = programs
        adapter.notifyDataSetChanged()
        if (programs.isNotEmpty()) {
            // The title takes the date of the last program, the one the list scrolls to.
            setTitle(TimeUtils.extractDateIso8601(programs.last().start_dt_iso8601))
            // Posted so the scroll runs after the adapter change above has been processed; the
            // size is read again inside because the list may have been replaced by then.
            programsList.post {
                val lastPosition = adapter.programs.size - 1
                if (lastPosition >= 0) {
                    programsList.scrollToPosition(lastPosition)
                }
            }
        }
    }

    fun setVisibilityChangeListener(listener: VisibilityChangeListener) {
        visibilityChangeListener = listener
    }

    /**
     * Making the view visible also moves focus into the list, before the listener hears about it;
     * any other visibility reports false.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            selectFirstElement()
            visibilityChangeListener?.onChanged(true)
        } else {
            visibilityChangeListener?.onChanged(false)
        }
    }

    /**
     * Rebuilds the list's vertical layout and item spacing for the given orientation; a null
     * configuration is treated as not portrait.
     */
    fun switchOrientation(newConfig: Configuration?) {
        val constraintSet = ConstraintSet().apply {
            clone(this@RecordedBroadcastsView)
            // The list's bottom constraints and margins are cleared first so the branch below
            // starts clean; the list may have no entry yet when called from init before addView.
            programsList.id.let { id ->
                if (mConstraints.containsKey(id)) {
                    val constraint = mConstraints[id]
                    constraint?.layout?.apply {
                        bottomToTop = UNSET
                        bottomToBottom = UNSET
                        bottomMargin = 0
                        goneBottomMargin = Int.MIN_VALUE
                    }
                }
            }
        }
        // Attributes are read again and the old decoration is swapped for one using the fresh
        // spacing, so no more than one spacing decoration stays attached.
        getAttributes()
        itemDecoration?.let { programsList.removeItemDecoration(it) }
        itemDecoration =
            ItemSpacingDecoration(
                context,
                itemSpacing,
                firstItemSpacing
            ).apply {
                programsList.addItemDecoration(this)
            }
        // Forces the list to measure item offsets again with the new decoration.
        programsList.invalidateItemDecorations()

        constraintSet.apply {
            // Portrait hides the title and gives the list a 16dp top margin; other orientations
            // show the title and pin the list's bottom to the parent.
            if (newConfig?.orientation == ORIENTATION_PORTRAIT) {
                get(titleTextView.id).propertySet.visibility = GONE
                val topBottomMarginDp = 16f
                val topBottomMarginPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    topBottomMarginDp,
                    context.resources.displayMetrics
                ).toInt()
                setMargin(programsList.id, TOP, topBottomMarginPx)
            } else {
                get(titleTextView.id).propertySet.visibility = VISIBLE
                connect(programsList.id, BOTTOM, PARENT_ID, BOTTOM)
            }
        }.applyTo(this)
    }
}
