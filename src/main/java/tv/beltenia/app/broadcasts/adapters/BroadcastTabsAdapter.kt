package tv.beltenia.app.broadcasts.adapters

import android.util.SparseArray
import androidx.fragment.app.Fragment
import tv.beltenia.app.base.adapters.DayTabsAdapter
import tv.beltenia.app.sport.fragments.BroadcastsFragment

/**
 * A week of day tabs centred on the chosen date, today titled as such.
 */
class BroadcastTabsAdapter(fragment: Fragment) : DayTabsAdapter(fragment, -3..3, true) {

    /**
     * Maps a tab position to the fragment created for it. A later creation for the same position
     * overwrites the entry.
     */
    private val fragmentsCache = SparseArray<Fragment>()

    override fun getItemInternal(date: String): Fragment {
        val fragment = BroadcastsFragment.newInstance(date)
        fragmentsCache.put(getPosition(date), fragment)
        return fragment
    }

    /**
     * Returns null for positions whose fragment has not been created through this adapter yet.
     */
    fun peekFragment(position: Int): Fragment? = fragmentsCache.get(position)
}
