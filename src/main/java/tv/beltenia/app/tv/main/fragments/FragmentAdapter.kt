/*
 * Backs a ViewPager2 with the mutable items list, using each entry's string id hash as its stable
 * item id so the state adapter can match fragments when the list changes.
 */
package tv.beltenia.app.tv.main.fragments

import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentAdapter(fragment: MainFragment) : FragmentStateAdapter(fragment) {
    val items = arrayListOf<FragmentItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Must agree with getItemId, so both hash the string id; ids with equal hashes count as one
     * item.
     */
    override fun containsItem(itemId: Long): Boolean {
        items.forEach {
            if (it.id.hashCode().toLong() == itemId) {
                return true
            }
        }

        return false
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    /**
     * Compares the full strings rather than hashes, and returns -1 when no entry matches.
     */
    fun indexOf(id: String): Int {
        for ((index, item) in items.withIndex()) {
            if (item.id == id) {
                return index
            }
        }

        return -1
    }

    fun getItem(position: Int): FragmentItem = items[position]

    override fun createFragment(position: Int): androidx.fragment.app.Fragment {
        return items[position].fragment
    }
}
