/*
 * A TV dialog that lets the user pick a date with three D-pad-driven columns for day, month and
 * year, starting from an API date string given to create(). onCreate parses that string into
 * selectedDay, selectedMonth and selectedYear, and onCreateDialog builds every view in code. Each
 * column writes its choice back into those fields through its onSelected callback, and a month or
 * year change clamps the day and rebuilds the day column through dayColumnView. Center or Enter in
 * any column calls submitDate, which formats the date, passes it to a parent fragment that
 * implements Listener, and dismisses the dialog.
 */
package tv.beltenia.app.tv.sport.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.color.MaterialColors
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer

class TvSportDatePickerDialogFragment : DialogFragment() {

    /**
     * Receives the picked date as an API date string. submitDate makes no callback when the parent
     * fragment does not implement this.
     */
    interface Listener {
        fun onSportDatePicked(date: String)
    }

    /**
     * Holds the day of month starting at 1, while the day column's index starts at 0, so day =
     * index + 1.
     */
    internal var selectedDay: Int = 1
    /**
     * Holds a Calendar month starting at 0, which is the same as the month column's index.
     */
    private var selectedMonth: Int = 0
    internal var selectedYear: Int = 0
    /**
     * Holds the initial date from saved state or arguments, and is replaced only in submitDate.
     */
    private lateinit var selectedDate: String
    /**
     * Kept so refreshDayValues can swap the day list when the month or year changes. It is null
     * until onCreateDialog runs.
     */
    internal var dayColumnView: DateColumnView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Saved state wins over arguments. When both are missing, the dialog fails fast with
        // IllegalArgumentException.
        selectedDate = savedInstanceState?.getString(ARG_DATE)
            ?: arguments?.getString(ARG_DATE)
            ?: throw IllegalArgumentException("Some arguments are missed. Use \"create(...)\" method")

        val calendar = DateTime.fromApiDate(selectedDate)
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        selectedMonth = calendar.get(Calendar.MONTH)
        selectedYear = calendar.get(Calendar.YEAR)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            val container = FrameLayout(requireContext())
            container.layoutParams = FrameLayout.LayoutParams(container.context.dip(720), container.context.dip(420))
            // Draws a rounded card with 2dp corners, using the theme attribute color with a
            // fallback color resource.
            container.setBackground(
                roundedDrawable(
                    container.context.dip(2).toFloat(),
                    MaterialColors.getColor(
                        container.context,
                        R.attr.tv_card_background_color,
                        container.getColorCompat(R.color.tv_card_background)
                    )
                )
            )

            val title = TextView(requireContext()).apply {
                text = getString(R.string.date)
                gravity = Gravity.CENTER
                setTextColor(
                    MaterialColors.getColor(
                        container.context,
                        R.attr.tv_secondary_text_color,
                        this.getColorCompat(R.color.tv_secondary_text)
                    )
                )
                textSize = 28f
                includeFontPadding = false
            }

            // Pins the title near the top with a 58dp top margin and 48dp height. Both fall back
            // to 0 when there is no activity.
            container.addView(
                title,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, activity?.dipF(48)?.toInt() ?: 0, Gravity.TOP
                ).apply {
                    topMargin = activity?.dipF(58)?.toInt() ?: 0
                }
            )

            // Example: index 14 maps to selectedDay 15.
            val dayView = DateColumnView(
                dayValues(), selectedDay - 1,
                onSelected = { selectedDay = it + 1 },
                onSubmit = ::submitDate
            )
            dayColumnView = dayView

            // DateFormatSymbols.months has 13 entries for Gregorian calendars, so only the first
            // 12 are kept and their indices match Calendar.MONTH. Names are title-cased because
            // some locales return them in lowercase.
            val monthNames = DateFormatSymbols.getInstance(Locale.getDefault()).months
            val monthValues = ArrayList(
                monthNames.take(12).map { it.replaceFirstChar { char -> char.titlecase(Locale.getDefault()) } }
            )
            val monthView = DateColumnView(
                monthValues, selectedMonth,
                onSelected = { selectedMonth = it; selectedDay = selectedDay.coerceAtMost(maxDay()); refreshDayValues() },
                onSubmit = ::submitDate
            )

            // Current time corrected by the server time offset (in seconds)
            val now = GregorianCalendar().apply {
                timeInMillis = ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) * 1000L
            }
            val currentYear = now.get(Calendar.YEAR)
            // The list has seven entries, from five years back to one year ahead.
            val years = ArrayList((currentYear - 5..currentYear + 1).map { it.toString() })
            // A date outside that range is moved to the nearest end, so the year is always in the
            // list. The indexOf fallback to 0 only covers a miss.
            selectedYear = selectedYear.coerceIn(currentYear - 5, currentYear + 1)
            val yearIndex = years.indexOf(selectedYear.toString()).takeIf { it >= 0 } ?: 0
            val yearView = DateColumnView(
                years, yearIndex,
                onSelected = { index ->
                    selectedYear = years[index].toInt()
                    selectedDay = selectedDay.coerceAtMost(maxDay())
                    refreshDayValues()
                },
                onSubmit = ::submitDate
            )

            // Lays out the day column at 90dp, the month column at 132dp with 24dp on each side,
            // and the year column at 90dp.
            val columns = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                addView(dayView, LinearLayout.LayoutParams(context.dip(90), ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(
                    monthView,
                    LinearLayout.LayoutParams(context.dip(132), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        marginStart = context.dip(24)
                        marginEnd = context.dip(24)
                    }
                )
                addView(yearView, LinearLayout.LayoutParams(context.dip(90), ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            container.addView(
                columns,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                ).apply {
                    topMargin = activity?.dipF(24)?.toInt() ?: 0
                }
            )

            // Posted so the day column takes the first D-pad focus once the view is attached.
            container.post { dayView.requestFocus() }
            setContentView(container)
            // A transparent window lets the rounded corners of the container show through.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves selectedDate, which is the initial date unless a submit has already replaced it.
        outState.putString(ARG_DATE, selectedDate)
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 720 by 420 dp, the same as the container. It uses 0 when there is no
        // activity.
        dialog?.window?.setLayout(activity?.dipF(720)?.toInt() ?: 0, activity?.dipF(420)?.toInt() ?: 0)
    }

    /**
     * Rebuilds the day list for the current month and year, clamps the index into it, and redraws
     * without animation.
     */
    private fun refreshDayValues() {
        dayColumnView?.let { view ->
            val values = dayValues()
            view.values = values
            view.selectedIndex = (selectedDay - 1).coerceIn(values.indices)
            view.render(0)
        }
    }

    /**
     * Returns the strings "1" through maxDay().
     */
    internal fun dayValues(): ArrayList<String> {
        return ArrayList((1..maxDay()).map { it.toString() })
    }

    /**
     * Returns the real length of the selected month. Example: February in a leap year gives 29.
     */
    internal fun maxDay(): Int {
        return GregorianCalendar(selectedYear, selectedMonth, 1)
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    internal fun submitDate() {
        // Clamps once more before building the date, because a lenient GregorianCalendar would
        // roll an overflowing day into the next month.
        selectedDay = selectedDay.coerceAtMost(maxDay())
        selectedDate = DateTime.toApiDate(
            GregorianCalendar(selectedYear, selectedMonth, selectedDay)
        )
        (parentFragment as? Listener)?.onSportDatePicked(selectedDate)
        dismiss()
    }

    /**
     * A five-row column that takes focus as one unit. Up and down move selectedIndex, and the rows
     * show a window of values centred on it.
     */
    internal inner class DateColumnView(
        var values: ArrayList<String>,
        selectedIndex: Int,
        private val onSelected: (Int) -> Unit,
        internal val onSubmit: () -> Unit
    ) : LinearLayout(requireContext()) {

        /**
         * Holds exactly five rows, and render treats row 2 as the centre.
         */
        private val itemViews = ArrayList(List(5) { TextView(context) })
        private val selectedTextColor = getColorCompat(R.color.primary_inverse_text)
        private val primaryTextColor =
            MaterialColors.getColor(context, R.attr.tv_primary_text_color, getColorCompat(R.color.tv_primary_text))
        private val secondaryTextColor =
            MaterialColors.getColor(context, R.attr.tv_secondary_text_color, getColorCompat(R.color.tv_secondary_text))
        /**
         * The three backgrounds are templates. render gives each row its own copy through
         * constantState so rows never share drawable state.
         */
        private val focusedSelectedBackground =
            roundedDrawable(context.dip(6).toFloat(), getColorCompat(R.color.green_official))
        private val selectedBackground =
            roundedDrawable(context.dip(6).toFloat(), getColorCompat(R.color.sport_date_picker_inactive))
        private val normalBackground =
            roundedDrawable(context.dip(6).toFloat(), getColorCompat(R.color.tv_card_background_selected))
        /**
         * values must not be empty, because coerceIn over an empty range throws.
         */
        var selectedIndex: Int = selectedIndex.coerceIn(values.indices)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            isFocusable = true
            // Blocking descendants keeps focus on the column itself, so its key listener receives
            // the D-pad events.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            itemViews.forEach { item ->
                item.gravity = Gravity.CENTER
                item.includeFontPadding = false
                item.textSize = 15f
                item.setTextColor(primaryTextColor)
                addView(
                    item,
                    LayoutParams(LayoutParams.MATCH_PARENT, context.dip(34)).apply {
                        topMargin = context.dip(4)
                        bottomMargin = context.dip(4)
                    }
                )
            }
            // Redraws on focus change so the highlight swaps between the green focused style and
            // the inactive style.
            onFocusChangeListener = OnFocusChangeListener { _, _ -> render(0) }
            setOnKeyListener { _, keyCode, event ->
                if (event.action != KeyEvent.ACTION_DOWN) {
                    false
                } else when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> { moveSelection(-1); true }
                    KeyEvent.KEYCODE_DPAD_DOWN -> { moveSelection(1); true }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { onSubmit(); true }
                    else -> false
                }
            }
            render(0)
        }

        internal fun moveSelection(delta: Int) {
            // Selection stops at either end and does not wrap. When it is already at an end,
            // onSelected is not called and nothing is redrawn.
            val newIndex = (selectedIndex + delta).coerceIn(values.indices)
            if (newIndex == selectedIndex) {
                return
            }
            selectedIndex = newIndex
            onSelected(selectedIndex)
            render(delta)
        }

        /**
         * A delta of 0 draws in place. Any other value animates, and its sign sets the slide
         * direction.
         */
        fun render(delta: Int) {
            itemViews.forEachIndexed { index, item ->
                item.animate().cancel()
                // The middle of the five rows shows the selected value
                val offset = index - 2
                // Example: with selectedIndex 0, rows 0 and 1 fall outside values and are hidden,
                // and row 2 shows values[0].
                val valueIndex = selectedIndex + offset
                if (valueIndex !in values.indices) {
                    item.text = null
                    item.isInvisible = true
                    item.translationY = 0f
                    return@forEachIndexed
                }

                val isSelected = offset == 0
                // Opacity fades with distance from the centre: 1.0 at the centre, 0.7 next to it,
                // and 0.35 at the edges.
                val alpha = when (offset) {
                    -1, 1 -> 0.7f
                    0 -> 1.0f
                    else -> 0.35f
                }
                item.text = values[valueIndex]
                item.isVisible = true
                if (isSelected) {
                    item.background = if (isFocused) {
                        focusedSelectedBackground.constantState?.newDrawable()
                    } else {
                        selectedBackground.constantState?.newDrawable()
                    }
                    item.setTextColor(selectedTextColor)
                } else {
                    item.background = normalBackground.constantState?.newDrawable()
                    item.setTextColor(
                        if (isFocused)
                            primaryTextColor
                        else
                            secondaryTextColor
                    )
                }

                if (delta == 0) {
                    item.alpha = alpha
                    item.translationY = 0f
                } else {
                    item.alpha = 0f
                    // Example: delta 1 starts each row transparent, 10dp lower, then slides it up
                    // and fades it in over 140 ms.
                    item.translationY = context.dip(10) * delta.toFloat()
                    item.animate()
                        .alpha(alpha)
                        .translationY(0f)
                        .setDuration(140)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        }
    }

    companion object {
        /**
         * The same key is used for fragment arguments and for saved state.
         */
        private const val ARG_DATE = "DATE_EXTRA"

        /**
         * date must be in the format DateTime.fromApiDate parses, or onCreate will not get a
         * usable calendar.
         */
        fun create(date: String): TvSportDatePickerDialogFragment {
            return TvSportDatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DATE, date)
                }
            }
        }

        @JvmStatic
        private fun roundedDrawable(radius: Float, color: Int): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(color)
            }
        }
    }
}
