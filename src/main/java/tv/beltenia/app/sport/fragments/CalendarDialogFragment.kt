/*
 * A date-picker dialog that reports the chosen day to its parent fragment through Listener.
 * onCreate parses the API-format date string, taken from create's arguments or from saved state
 * after recreation, into calendarWidgetDate. The calendar widget edits that object in place, and
 * onSaveInstanceState writes it back so a recreated dialog keeps the pick. onCreate must run
 * before onCreateDialog, which reads the lateinit field.
 */
package tv.beltenia.app.sport.fragments

import android.app.Dialog
import android.os.Bundle
import android.widget.CalendarView
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.GregorianCalendar
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.utils.DateTime

class CalendarDialogFragment : DialogFragment() {

    companion object {
        fun create(date: String): CalendarDialogFragment = CalendarDialogFragment().apply {
            arguments = bundleOf("DATE_EXTRA" to date)
        }
    }

    interface Listener {
        fun setDate(date: Calendar)
    }

    lateinit var calendarWidgetDate: GregorianCalendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        // Saved state is checked first, so a date picked before recreation wins over the original
        // argument; if neither holds the key, creation fails with the exception below.
        calendarWidgetDate = when {
            savedInstanceState?.containsKey("DATE_EXTRA") == true -> DateTime.fromApiDate(savedInstanceState.getString(
                "DATE_EXTRA")!!)
            arguments?.containsKey("DATE_EXTRA") == true -> DateTime.fromApiDate(requireArguments().getString("DATE_EXTRA")!!)
            else -> throw IllegalArgumentException("Some arguments are missed. Use \"create(...)\" method")
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext(), R.style.Ntv_Dialog)
        .setView(ScrollView(context).apply {
            addView(CalendarView(context).apply {
                date = calendarWidgetDate.timeInMillis
                // CalendarView's month is zero-based like Calendar's, so set(year, month, day)
                // takes it unchanged and leaves the time of day as parsed.
                setOnDateChangeListener { _, year, month, dayOfMonth -> calendarWidgetDate[year, month] = dayOfMonth }
            })
        })
        .setPositiveButton(android.R.string.ok) { _, _ -> (parentFragment as? Listener)?.setDate(calendarWidgetDate) }
        .setNegativeButton(android.R.string.cancel, null)
        .setNeutralButton(R.string.today) { _, _ -> (parentFragment as? Listener)?.setDate(Calendar.getInstance()) }
        .create()

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState).also {
        outState.putString("DATE_EXTRA", DateTime.toApiDate(calendarWidgetDate))
    }

}
