/*
 * Shows one week of broadcast days as ViewPager2 pages, with a custom strip of day tabs that is
 * moved into the parent's calendar container while the fragment is resumed. The chosen day is held
 * in date, and setDate, week swipes and page selection all change it. update() finds the Monday of
 * that week, reloads the adapter when the week changed, refreshes the month title and selects the
 * day's page. Swiping past the first or last page, or flicking across the tab strip, calls
 * shiftWeekToEdge to jump a week, and isDateApplying keeps the page callback from writing the date
 * back while update() selects a page.
 */
package tv.beltenia.app.sport.fragments

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.adapters.DayTabsAdapter
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.databinding.FragmentBroadcastPagerBinding
import tv.beltenia.app.main.fragments.MainFragment

class BroadcastPagerFragment : Fragment(),
    MainFragment.Scroller,
    CalendarDialogFragment.Listener {

    companion object {
        private const val DATE_EXTRA = "DATE_EXTRA"
    }

    /**
     * Day in the API string form used by DateTime.fromApiDate and toApiDate; it is set in onCreate
     * and saved in onSaveInstanceState.
     */
    internal lateinit var date: String
    /**
     * Touch-down point and page recorded by the pager's touch listener; a later move is measured
     * against them to detect a swipe past an edge page.
     */
    internal var datePagerDownX = 0f
    internal var datePagerDownY = 0f
    internal var datePagerDownItem = 0

    private var _binding: FragmentBroadcastPagerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    internal val binding: FragmentBroadcastPagerBinding
        get() = _binding!!
    internal lateinit var adapter: SportDayTabsAdapter
    private lateinit var tabLayout: SportDateTabLayout
    /**
     * True from the moment update() posts a page selection until one more post after
     * setCurrentItem; while true, onPageSelected ignores pages and shiftWeekToEdge does nothing.
     */
    internal var isDateApplying = false
    private lateinit var tabLayoutMediator: TabLayoutMediator

    class SportDateTabLayout(
        context: Context,
        private val onWeekSwipe: (Boolean) -> Unit
    ) : TabLayout(context, null) {

        private val touchSlop: Int =
            ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f

        /**
         * Watches the whole gesture before the tabs see it: a release more than twice the touch
         * slop away horizontally, and more horizontal than vertical, counts as a week swipe
         * instead of a tap.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val dx = event.x - downX
                    val dy = event.y - downY
                    if (abs(dx) > touchSlop * 2 &&
                        abs(dx) > abs(dy)
                    ) {
                        // dx < 0 means the finger moved left, which asks for the next week; the
                        // callback is posted so the week change runs after this dispatch ends.
                        post { onWeekSwipe(dx < 0) }
                        // Returning true without calling super keeps this ACTION_UP away from the
                        // tabs.
                        return true
                    }
                }
            }
            return super.dispatchTouchEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
        // Saved state wins over the arguments, and today's date is used only when neither holds
        // one.
        date = savedInstanceState?.getString(DATE_EXTRA)
            ?: arguments?.getString(DATE_EXTRA)
                    ?: TimeSynchronizer.today()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentBroadcastPagerBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops the mediator from rebuilding tabs from a pager that is about to be
        // dropped.
        tabLayoutMediator.detach()
        isDateApplying = false

        binding.viewPager.adapter = null

        _binding = null
    }

    override fun onPause() {
        super.onPause()
        (tabLayout.parent as? ViewGroup)?.removeView(tabLayout)
    }

    override fun onResume() {
        super.onResume()

        parentFragment?.view?.findViewById<ViewGroup>(R.id.calendarContainer)
            ?.also { container ->
                (tabLayout.parent as? ViewGroup)?.removeView(tabLayout)
                // The strip is removed from any old parent first, because a View that already has
                // a parent cannot be added to another.
                container.addView(tabLayout)
            }

        update()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DATE_EXTRA, date)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabLayout = SportDateTabLayout(requireContext(), ::shiftWeekToEdge)
            .apply {
                val tabHeight = resources.getDimensionPixelSize(R.dimen.sport_date_tab_size)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight)
                minimumHeight = tabHeight
                setPadding(0, 0, 0, 0)
                tabGravity = TabLayout.GRAVITY_FILL
                tabMode = TabLayout.MODE_FIXED
                tabRippleColor = null
                setSelectedTabIndicator(null)
            }

        adapter = SportDayTabsAdapter(this)
        binding.viewPager.adapter = adapter

        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so item touch
        // listeners go there.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        datePagerDownX = e.x
                        datePagerDownY = e.y
                        datePagerDownItem = binding.viewPager.currentItem
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - datePagerDownX
                        val dy = e.y - datePagerDownY
                        val completeDown = abs(dx) > abs(dy)
                                && abs(dx) > touchSlop * 2
                        // Short or mostly vertical moves are left to the pager.
                        if (!completeDown) return false

                        val lastItem = adapter.itemCount - 1
                        val directionForward = dx < 0
                        // A week shift only happens when the gesture started on the last page
                        // moving forward or on the first page moving back; otherwise the pager
                        // turns pages normally.
                        val swipingEdgeItem = if (directionForward) datePagerDownItem == lastItem else datePagerDownItem == 0
                        return if (swipingEdgeItem) {
                            // After true is returned, the rest of the gesture goes to
                            // onTouchEvent, which ignores it, so this runs at most once per
                            // gesture.
                            shiftWeekToEdge(directionForward)
                            true
                        } else {
                            false
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (isDateApplying) return
                // Positions outside the adapter's dates are ignored, and date keeps its value.
                val newDate = (if (position in adapter.dates.indices) adapter.getDate(position) else null)
                    ?: return
                date = newDate
                updateMonthTitle()
            }
        })

        tabLayoutMediator =
            TabLayoutMediator(tabLayout, binding.viewPager, true, false) { tab, position ->
                val view = layoutInflater.inflate(
                    R.layout.view_sport_date_tab,
                    tabLayout,
                    false
                )
                val secondText: TextView = view.findViewById(R.id.weekDayTextView)
                val firstText: TextView = view.findViewById(R.id.dayTextView)

                // A title of two lines, such as a weekday name above a day number, fills both
                // views; with limit 2 any further newlines stay in the second part.
                val dates = adapter.getTitle(position).split('\n', limit = 2)
                if (dates.size == 1) {
                    secondText.gone()
                    firstText.text = dates.first()
                } else {
                    secondText.visible()
                    secondText.text = dates.first()
                    firstText.text = dates.last()
                }

                tab.setCustomView(view)

                tabLayout.post {
                    val viewWidth = tabLayout.width
                    // The strip's width is spread evenly over the pages, for example 1080 px over
                    // 7 pages is 154.28, which rounds to 154.
                    val itemWidth = (viewWidth.toFloat() / adapter.itemCount).roundToInt()
                    tabLayout.minimumWidth = itemWidth
                    updateMonthTitle()
                }
            }

        tabLayoutMediator.attach()
    }

    override fun scrollUp() {
        // The view may already be gone, so the nullable field is read here instead of binding.
        val binding = _binding ?: return
        val position = binding.viewPager.currentItem
        (adapter.fragmentsCache[position] as? MainFragment.Scroller)?.scrollUp()
    }

    //region Date management

    override fun setDate(calendar: Calendar) {
        date = DateTime.toApiDate(calendar)
        update()
    }

    /**
     * Moves the shown range so that it holds the given day.
     */
    internal fun offsetDateRange(start: Calendar) {
        setDate(start)
    }

    private fun shiftWeekToEdge(forward: Boolean) {
        if (isDateApplying || _binding == null) return

        val calendar = DateTime.fromApiDate(date)
        // Walks back one day at a time to the week's Monday, which takes at most six steps.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1)
        }
        // From Monday, +7 lands on next Monday, the first page of the next week, and -1 lands on
        // the previous Sunday, the last page of the previous week; update() then loads that week
        // and selects that day.
        calendar.add(Calendar.DATE, if (forward) 7 else -1)

        date = DateTime.toApiDate(calendar)
        update()
    }

    private fun update() {
        val sourceWeekStartDate = date.let {
            val calendar = DateTime.fromApiDate(it)
            while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                calendar.add(Calendar.DATE, -1)
            }
            DateTime.toApiDate(calendar)
        }
        // The adapter is repopulated and its cache emptied only when the week changes; a day
        // inside the shown week only moves the selection.
        if (sourceWeekStartDate != adapter.sourceWeekStartDate) {
            adapter.sourceWeekStartDate = sourceWeekStartDate
            adapter.fragmentsCache.clear()
            adapter.populate(sourceWeekStartDate)
        }

        updateMonthTitle()

        // Select the given date.
        val position = adapter.getPosition(date)
        // A date that is not among the pages leaves the selection unchanged, and isDateApplying
        // stays false.
        if (position < 0) return

        isDateApplying = true
        binding.viewPager.post {
            // The view may have been destroyed before the post ran, so the binding is read again
            // and the flag cleared.
            val binding = _binding
            if (binding == null) {
                isDateApplying = false
                return@post
            }

            // Selecting without animation fires onPageSelected, which isDateApplying makes ignore
            // it.
            binding.viewPager.setCurrentItem(position, false)
            // After setting the current item we must wait one frame before allowing the listener
            // to update the date again.
            binding.viewPager.post {
                isDateApplying = false
            }
        }
    }

    private fun updateMonthTitle() {
        // The pattern asks for the full month name, and the date is passed as whole seconds since
        // the epoch.
        val monthTitle = DateTime.fromApiDate(date).let { calendar ->
            DateTime.format("%1\$tB", (calendar.timeInMillis / 1000).toInt())
        }.replaceFirstChar {
            // Month names come in lowercase in some locales, so only the first letter is raised.
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        // The title lives in the parent's view; if it is missing, nothing is updated.
        val currentMonthTextView = parentFragment?.view?.findViewById<TextView>(R.id.monthTextView)
            ?: return
        currentMonthTextView.text = monthTitle
    }

    class SportDayTabsAdapter(fragment: BroadcastPagerFragment) :
        DayTabsAdapter(fragment, 0 until 7, false) {

        /**
         * Monday of the week now loaded; update() compares it against the date's Monday to decide
         * whether to repopulate.
         */
        var sourceWeekStartDate: String = ""
        /**
         * Page fragments keyed by their position, filled as pages are created and cleared when the
         * week changes; scrollUp reads from it.
         */
        val fragmentsCache = SparseArray<Fragment>()

        override fun getItemInternal(date: String) =
            BroadcastsFragment.newInstance(date)
                .also {
                    // The position comes from the same date, so a page made again for a position
                    // replaces the older entry.
                    fragmentsCache.put(getPosition(date), it)
                }
    }

    //endregion
}
