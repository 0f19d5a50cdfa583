package tv.beltenia.app.sport.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.main.fragments.MainFragment

/**
 * The sport calendar screen: a toolbar with the calendar button over the week pager of broadcasts.
 * The pager puts its day strip into calendarContainer and the month name into monthTextView.
 */
class BroadcastsPagerFragment : Fragment(), MainFragment.Scroller {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sport_pager_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.broadcasts)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { activity?.onBackPressed() }
            menu.add(0, R.id.calendarMenuItem, 0, R.string.menu_calendar)
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.calendarMenuItem) {
                    // The dialog is shown by the pager, which takes the chosen date.
                    pager()?.let { pager ->
                        CalendarDialogFragment.create(pager.date).show(pager.childFragmentManager, "calendarDialog")
                    }
                    true
                } else {
                    false
                }
            }
        }
        if (pager() == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.pagerContainer, BroadcastPagerFragment())
                .commit()
        }
    }

    private fun pager(): BroadcastPagerFragment? =
        childFragmentManager.findFragmentById(R.id.pagerContainer) as? BroadcastPagerFragment

    override fun scrollUp() {
        pager()?.scrollUp()
    }
}
