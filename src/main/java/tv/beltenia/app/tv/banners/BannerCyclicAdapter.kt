/*
 * Leanback adapter that shows a banner list as a practically endless row by reporting
 * Int.MAX_VALUE items and mapping each position back into the list.
 */
package tv.beltenia.app.tv.banners

import android.content.Context
import androidx.leanback.widget.ObjectAdapter
import tv.beltenia.app.banners.Banner

class BannerCyclicAdapter(context: Context) : ObjectAdapter(BannerPresenterSelector(context)) {
    val items = ArrayList<Banner>()

    fun updateItems(items: List<Banner>) {
        this.items.apply {
            clear()
            addAll(items)
        }
        notifyChanged()
    }

    override fun get(position: Int): Any {
        // With 3 banners, position 7 maps to 7 % 3 = 1; an empty list reports size 0.
        return items[position % items.size]
    }

    override fun size(): Int {
        return if (items.size < 2) {
            items.size
        } else {
            // Practically endless, so the banners repeat cyclically
            Int.MAX_VALUE
        }
    }
}
