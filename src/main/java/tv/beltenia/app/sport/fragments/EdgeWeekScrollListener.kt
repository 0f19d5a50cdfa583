package tv.beltenia.app.sport.fragments

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import kotlin.math.abs

import tv.beltenia.app.base.utils.DateTime

/**
 * Тач-листенер для ленты дней: горизонтальный свайп за край диапазона
 * (с первого дня назад или с последнего вперёд) сдвигает диапазон дат
 * на один день.
 */
class EdgeWeekScrollListener(
    private val fragment: BroadcastPagerFragment,
    private val touchSlop: Int,
) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.datePagerDownX = e.x
                fragment.datePagerDownY = e.y
                // The page at touch-down is kept so the edge check can require both ends of the
                // gesture on the same edge day.
                fragment.datePagerDownItem = fragment.binding.viewPager.currentItem
            }
            MotionEvent.ACTION_UP -> {
                val dx = e.x - fragment.datePagerDownX
                val dy = e.y - fragment.datePagerDownY

                // The swipe must be longer than twice the touch slop, e.g. a slop of 8 px needs
                // more than 16 px.
                val threshold = touchSlop * 2
                // Mostly-horizontal swipes only, and none while a date is still being applied.
                if (abs(dx) > threshold && abs(dx) > abs(dy) && !fragment.isDateApplying) {
                    val lastIndex = fragment.adapter.dates.size - 1
                    // Сдвиг только если и касание началось, и пейджер стоит
                    // на крайнем дне: свайп вправо на первом — назад,
                    // свайп влево на последнем — вперёд.
                    val delta = when {
                        dx > 0f && fragment.datePagerDownItem == 0 &&
                            fragment.binding.viewPager.currentItem == 0 -> -1
                        dx < 0f && fragment.datePagerDownItem == lastIndex &&
                            fragment.binding.viewPager.currentItem == lastIndex -> 1
                        else -> return false
                    }
                    // The new range start is the current date moved by one day, back or forward.
                    val start = DateTime.fromApiDate(fragment.date).apply {
                        add(Calendar.DATE, delta)
                    }
                    // Posting runs offsetDateRange only after this touch event has been
                    // dispatched, so the range is not changed while the RecyclerView is still
                    // handling the gesture.
                    fragment.binding.viewPager.post { fragment.offsetDateRange(start) }
                    // Returning true intercepts the rest of the gesture.
                    return true
                }
            }
        }
        return false
    }
}
