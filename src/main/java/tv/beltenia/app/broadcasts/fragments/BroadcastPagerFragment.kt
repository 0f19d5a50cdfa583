/*
 * Hosts a day-by-day pager of broadcast lists, and moves its tab strip into the parent fragment's
 * calendar container while resumed. The selected date string is the shared state. It is restored
 * from saved state or set to today, follows page swipes and calendar picks, and is saved on exit.
 * Each resume or pick repopulates the adapter around that date and jumps to its page.
 */
package tv.beltenia.app.broadcasts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.broadcasts.adapters.BroadcastTabsAdapter
import tv.beltenia.app.databinding.FragmentBroadcastPagerBinding
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.sport.fragments.CalendarDialogFragment

class BroadcastPagerFragment : Fragment(), MainFragment.Scroller, CalendarDialogFragment.Listener {

    companion object {
        fun create(): BroadcastPagerFragment {
            return BroadcastPagerFragment()
        }
    }

    private var _binding: FragmentBroadcastPagerBinding? = null
    private val binding get() = _binding!!

    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: BroadcastTabsAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator

    private lateinit var date: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Reads the same key that onSaveInstanceState writes, so a recreated fragment reopens on
        // the last shown date.
        date = if (savedInstanceState != null && savedInstanceState.containsKey("DATE_EXTRA")) {
            savedInstanceState.getString("DATE_EXTRA")!!
        } else {
            TimeSynchronizer.today()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBroadcastPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the binding is cleared, since it links the tab strip to
        // this view's pager.
        tabLayoutMediator.detach()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (parentFragment?.view?.findViewById<ViewGroup>(R.id.calendarContainer))?.addView(tabLayout)
        update()
    }

    /**
     * Removes the tab strip on every pause so that the next onResume can add it again, because a
     * view can have only one parent.
     */
    override fun onPause() {
        (parentFragment?.view?.findViewById<ViewGroup>(R.id.calendarContainer))?.removeView(tabLayout)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = TabLayout(requireContext())
        tabLayout.setTabTextColors(
            getColorCompat(R.color.text_black),
            getColorCompat(R.color.green_official)
        )
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        adapter = BroadcastTabsAdapter(this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps date in step with swipes, so that saved state and the calendar dialog use
                // the page on screen.
                date = adapter.getDate(position)
            }
        })
        // With autoRefresh true, the tabs are rebuilt whenever populate changes the adapter data;
        // with smoothScroll false, a tap on a tab jumps straight to its page.
        tabLayoutMediator =
            TabLayoutMediator(tabLayout, binding.viewPager, true, false) { tab, position ->
                tab.text = adapter.getTitle(position)
            }
        tabLayoutMediator.attach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("DATE_EXTRA", date)
    }

    override fun setDate(calendar: Calendar) {
        date = DateTime.toApiDate(calendar)
        update()
    }

    private fun update() {
        adapter.populate(date)
        val position = adapter.getPosition(date)
        // The jump is posted so it runs after the adapter change, and the view check skips it if
        // the view was destroyed first.
        binding.viewPager.post {
            if (view != null) binding.viewPager.setCurrentItem(position, false)
        }
    }

    override fun scrollUp() {
        // Does nothing without a view, and otherwise forwards the request only to the visible
        // page's fragment when it implements Scroller.
        _binding?.viewPager?.currentItem?.let {
            (adapter.peekFragment(it) as? MainFragment.Scroller)?.scrollUp()
        }
    }

    fun onDatePickerClicked() {
        // Opens the calendar on the current date, and the chosen date comes back through setDate.
        CalendarDialogFragment.create(date)
            .show(childFragmentManager, "calendarDialog")
    }
}
