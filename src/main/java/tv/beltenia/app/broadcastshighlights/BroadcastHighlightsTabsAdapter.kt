/*
 * Feeds a two-page `ViewPager2`: position 0 is a `BroadcastPagerFragment` and position 1 is a
 * `HighlightsFragment`. `getTitle` and `peekFragment` follow the same position mapping. Fragments
 * are found by type in the host's child fragment manager, with a local cache of created pages as
 * fallback.
 */
package tv.beltenia.app.broadcastshighlights

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tv.beltenia.app.R
import tv.beltenia.app.broadcasts.fragments.BroadcastPagerFragment
import tv.beltenia.app.highlights.fragments.HighlightsFragment

class BroadcastHighlightsTabsAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Holds the fragment last created for each position. It is only consulted when the fragment
     * manager does not yet list one of the matching type.
     */
    private val fragmentsCache = SparseArray<Fragment>()

    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> BroadcastPagerFragment.create()
            1 -> HighlightsFragment.create()
            else -> throw RuntimeException("Unable to create fragment for position=$position")
        }

        fragmentsCache.put(position, fragment)

        return fragment
    }

    fun getTitle(position: Int): String {
        return when (position) {
            0 -> fragment.getString(R.string.broadcasts)
            1 -> fragment.getString(R.string.highlights)
            else -> ""
        }
    }

    fun peekFragment(position: Int): Fragment? {
        // Searched first because `FragmentStateAdapter` can restore pages from saved state without
        // calling `createFragment`, which leaves the cache empty.
        return fragment.childFragmentManager.fragments.firstOrNull {
            when (position) {
                0 -> it is BroadcastPagerFragment
                1 -> it is HighlightsFragment
                else -> false
            }
        } ?: fragmentsCache[position]
    }

    override fun getItemCount() = 2
}
