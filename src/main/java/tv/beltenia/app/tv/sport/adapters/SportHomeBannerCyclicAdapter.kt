package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ObjectAdapter
import tv.beltenia.app.sport.models.SportHomeBanner

class SportHomeBannerCyclicAdapter(
    presenterSelector: ClassPresenterSelector
) : ObjectAdapter(presenterSelector) {

    val items = arrayListOf<SportHomeBanner>()

    override fun get(position: Int): Any {
        // Modulo maps the huge virtual index back onto the real list, e.g. position 7 with 3
        // banners yields banner 1.
        return items[position % items.size]
    }

    // Reports a practically endless size so the banners can be scrolled in a loop
    override fun size(): Int {
        // Zero when empty keeps get from dividing by zero.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }
}
