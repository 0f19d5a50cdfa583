/*
 * Feeds ViewPager2 one ChannelsFragment per category and passes each one the category id and the
 * shared behaviorParams. Item ids are the hash of the category id, so getItemId and containsItem
 * must use the same formula, or FragmentStateAdapter cannot keep or drop saved fragments
 * correctly.
 */
package tv.beltenia.app.channels.adapters

import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import tv.beltenia.app.channels.fragments.ChannelTabsFragment
import tv.beltenia.app.channels.fragments.ChannelsFragment
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.ChannelsBehaviorParams

class ChannelTabsAdapter(
    val fragment: ChannelTabsFragment,
    val behaviorParams: ChannelsBehaviorParams,
    items: List<Category>
) : FragmentStateAdapter(fragment) {

    /**
     * A separate copy, so later changes to the caller's list don't change the pages.
     */
    val items: ArrayList<Category> = ArrayList(items)
    /**
     * Keyed by the position each fragment was created for; a later fragment for the same position
     * replaces the entry.
     */
    val fragmentsCache =
        SparseArray<ChannelsFragment>()

    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.id.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val id = items[position].id
        return ChannelsFragment().apply {
            arguments = bundleOf("CATEGORY_ID_EXTRA" to id)
            behaviorParams = this@ChannelTabsAdapter.behaviorParams
        }.also {
            fragmentsCache.put(position, it)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    /**
     * Id match wins; otherwise the name is matched, and -1 comes back when neither matches.
     */
    fun getPosition(categoryId: String, name: String?): Int {
        return items.indexOfFirst { it.id == categoryId }
                .takeIf { it != -1 }
                ?: (items.indexOfFirst { it.name == name })
    }
}
