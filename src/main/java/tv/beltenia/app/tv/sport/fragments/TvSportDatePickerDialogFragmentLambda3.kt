/*
 * Applies a year picked by index: it stores the parsed year, shrinks the day if needed, and
 * rebuilds the day column's values and selection when that column exists.
 */
package tv.beltenia.app.tv.sport.fragments

internal class TvSportDatePickerDialogFragmentLambda3(
    private val fragment: TvSportDatePickerDialogFragment,
    private val years: ArrayList<String>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val selectedYear = years[index].toInt()
        fragment.selectedYear = selectedYear
        // Clamp the day to the length of the month in the newly selected year
        val daysInNewMonth = fragment.maxDay()
        if (fragment.selectedDay > daysInNewMonth) fragment.selectedDay = daysInNewMonth
        fragment.dayColumnView?.let { dayColumn ->
            val dayValues = fragment.dayValues()
            dayColumn.values = dayValues
            // A day of 29 clamped to 28 maps to index 27, and coerceIn keeps the index inside the
            // values.
            dayColumn.selectedIndex = (fragment.selectedDay - 1).coerceIn(dayValues.indices)
            dayColumn.render(0)
        }
    }
}
